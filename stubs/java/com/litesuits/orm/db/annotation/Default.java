/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working ORM over
 * Android's SQLite, with only the members this app calls.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Default {
    String value();
}
