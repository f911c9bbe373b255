/*
 * Holds app-wide constants: a debug switch and the project's package name.
 */
package com.evnevo.edu.service.alive;

public class Contants {
    /**
     * 是否是调试模式
     */
    public static final boolean DEBUG = true;

    /**
     * 在清单文件中，我们设置的项目的包名
     */
    public static final String PACKAGE_NAME = "com.evnevo.edu";//教育的
}
