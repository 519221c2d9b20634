/*
 * Runtime-retained marker that EagerExtension looks for when choosing beans to create at startup.
 */
package li.rudin.core.cdi.eager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Eager{
}
