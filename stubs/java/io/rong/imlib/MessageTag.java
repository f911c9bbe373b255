/*
 * Stand-in for the RongCloud IM client library (io.rong.imlib), which no registry serves: names a
 * message content class with its object name, as the in-process client reads it.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Object name ("RC:TxtMsg", "ZDY:kickedNotify", ...) and storage flag of a message content class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 0;
}
