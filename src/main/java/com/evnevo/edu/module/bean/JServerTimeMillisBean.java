/*
 * Holds one server date-time string that can be read but has no setter.
 */
package com.evnevo.edu.module.bean;

public class JServerTimeMillisBean {

    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }
}
