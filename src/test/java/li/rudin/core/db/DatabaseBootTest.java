/*
 * Starts a Weld SE container and checks two things: DatabaseBoot.init keeps the example database
 * at schema version 1, and init rejects a config whose stored version cannot be read.
 */
package li.rudin.core.db;

import static org.junit.Assert.*;

import javax.persistence.EntityManager;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.Test;

public class DatabaseBootTest{
	@Test
	public void upgradesOnceAtStartup(){
		try(WeldContainer container = new Weld().initialize()){
			ExampleConfig config = new ExampleConfig();
			EntityManager em = container.select(EntityManagerProducer.class).get().getOrCreateEntityManager("example");
			// Version 1 is expected both before and after init, so running init on this database
			// must leave the version unchanged.
			assertEquals(1, config.getSchemaVersion(em));
			DatabaseBoot boot = container.select(DatabaseBoot.class).get();
			boot.init(config);
			assertEquals(1, config.getSchemaVersion(em));
			try{
				// no stored version: script 0 fails on the upgraded database
				boot.init(new ExampleConfig(){
					public long getSchemaVersion(EntityManager em){
						throw new RuntimeException();
					}
				});
				fail();
			}
			catch(IllegalArgumentException e){
				assertEquals("Could not update schema to version: 0", e.getMessage());
			}
		}
	}
}
