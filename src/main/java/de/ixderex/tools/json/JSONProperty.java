/*
 * Runtime marker for fields the JSON serializer writes, with an optional output name and date
 * pattern.
 */
package de.ixderex.tools.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONProperty {
	/**
	 * Empty means the serializer uses the field name itself.
	 */
	String name() default "";
	String dateformat() default "yyyy.MM.dd HH:mm:ss";
}
