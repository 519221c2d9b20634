/*
 * Keeps one EntityManager per persistence unit name for the whole application. The first request
 * for a name builds that unit's factory and a manager, and later requests for the same name get
 * the cached instance.
 */
package li.rudin.core.db;

import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;

@ApplicationScoped
public class EntityManagerProducer{
	private final Map<String, EntityManager> entityManagers = new HashMap<>();

	public EntityManager getOrCreateEntityManager(String name){
		return entityManagers.computeIfAbsent(name, n -> Persistence.createEntityManagerFactory(n).createEntityManager());
	}
}
