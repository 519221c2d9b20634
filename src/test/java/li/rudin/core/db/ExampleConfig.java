/*
 * Test config for the example persistence unit. It reads and writes the schema version through
 * native SQL on schema_version and maps each version to a script path.
 */
package li.rudin.core.db;

import javax.persistence.EntityManager;

public class ExampleConfig implements AutoversionDatabaseConfig{
	public String getName(){
		return "example";
	}

	public long getSchemaVersion(EntityManager em){
		// getSingleResult expects exactly one row.
		return (Integer)em.createNativeQuery("select version from schema_version").getSingleResult();
	}

	public void setSchemaVersion(EntityManager em, long newVersion){
		em.createNativeQuery("update schema_version set version = ?1").setParameter(1, newVersion).executeUpdate();
	}

	public String getSchema(long version){
		// For example, version 2 maps to /db/example/2.sql.
		return "/db/example/" + version + ".sql";
	}
}
