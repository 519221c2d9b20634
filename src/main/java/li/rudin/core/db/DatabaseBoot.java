/*
 * Brings each injected database configuration's schema up to date when the bean is created. For
 * every configuration it gets an entity manager by the configuration's name and reads the stored
 * schema version. It then applies numbered scripts one after another, recording each version in
 * its own transaction once that script commits. The script path for a version comes from the
 * configuration, and upgrading stops at the first version with no matching class resource.
 */
package li.rudin.core.db;

import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import li.rudin.core.cdi.eager.Eager;

import org.slf4j.Logger;

@ApplicationScoped
@Eager
public class DatabaseBoot{
	@Inject
	Instance<AutoversionDatabaseConfig> configs;
	@Inject
	EntityManagerProducer emProducer;
	@Inject
	Logger logger;
	
	@PostConstruct
	public void init(){
		// Configurations are upgraded one at a time, and an exception from one stops the rest.
		Iterator<AutoversionDatabaseConfig> it = configs.iterator();
		while(it.hasNext()){
			init(it.next());
		}
	}

	private void injectSchema(EntityManager em, String schemaUrl){
		EntityTransaction tx = em.getTransaction();
		tx.begin();
		logger.info("Injecting script from url: {}", schemaUrl);
		em.createNativeQuery("runscript from 'classpath:" + schemaUrl + "';").executeUpdate();
		em.flush();
		tx.commit();
	}

	private void updateSchema(EntityManager em, AutoversionDatabaseConfig dbConfig, long version) throws Exception{
		// apply consecutive schema scripts until no script exists for the next version
		while(true){
			String schemaUrl = dbConfig.getSchema(version);
			if(DatabaseBoot.class.getResource(schemaUrl) == null){
				break;
			}
			logger.debug("Found schema with version: {}", version);
			injectSchema(em, schemaUrl);
			EntityTransaction tx = em.getTransaction();
			tx.begin();
			dbConfig.setSchemaVersion(em, version);
			tx.commit();
			logger.info("Updated database schema version: {}", version);
			version++;
		}
	}
	
	public void init(AutoversionDatabaseConfig dbConfig){
		logger.info("Setting up embedded database: {}", dbConfig.getName());
		EntityManager em = emProducer.getOrCreateEntityManager(dbConfig.getName());
		// Stays -1 when reading fails, so the first script tried is version 0; a stored 3 starts
		// at 4.
		long version = -1;
		try{
			version = dbConfig.getSchemaVersion(em);
		}
		catch(Exception e){
			logger.info("Schema versioning not present, defaulting to 0");
		}
		version++;
		try{
			updateSchema(em, dbConfig, version);
		}
		catch(Exception e){
			// The error message names the first version attempted, not necessarily the one that
			// failed.
			em.getTransaction().rollback();
			throw new IllegalArgumentException("Could not update schema to version: " + version, e);
		}
	}
}
