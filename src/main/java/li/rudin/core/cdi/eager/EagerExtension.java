/*
 * Creates beans annotated with Eager as soon as the container has validated deployment. The
 * container calls collect once per discovered bean, which records the annotated ones in
 * eagerBeans. It then calls load, which asks the BeanManager for a reference to each recorded
 * bean. Recording must finish before load runs.
 */
package li.rudin.core.cdi.eager;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.event.Observes;
import javax.enterprise.inject.spi.AfterDeploymentValidation;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.Extension;
import javax.enterprise.inject.spi.ProcessBean;

public class EagerExtension implements Extension{
	private final List<Bean<?>> eagerBeans = new ArrayList<>();

	void collect(@Observes ProcessBean<?> event){
		if(event.getAnnotated().isAnnotationPresent(Eager.class)){
			eagerBeans.add(event.getBean());
		}
	}

	void load(@Observes AfterDeploymentValidation event, BeanManager beanManager){
		for(Bean<?> bean : eagerBeans){
			// a call on the client proxy creates the instance and runs its @PostConstruct
			beanManager.getReference(bean, bean.getBeanClass(), beanManager.createCreationalContext(bean)).toString();
		}
	}
}
