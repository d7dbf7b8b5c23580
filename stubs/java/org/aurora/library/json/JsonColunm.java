// Stand-in for the outside library org.aurora.library (JSON mapping annotation).
package org.aurora.library.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that {@link JsonUtil} reads and writes, under the JSON key {@link #name()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonColunm {

	/** The JSON key of the field. */
	String name();
}
