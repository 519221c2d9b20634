/*
 * Contract a database supplies so its schema can be versioned and upgraded automatically.
 */
package li.rudin.core.db;

import javax.persistence.EntityManager;

public interface AutoversionDatabaseConfig{
	String getName();
	long getSchemaVersion(EntityManager em);
	void setSchemaVersion(EntityManager em, long newVersion);
	String getSchema(long version);
}
