/*
 * Holds one public static constant, a directory name string.
 */
package com.evnevo.edu.support;

public class Config {

    /* 组合成员图片的目录 */
    public static final String dir_synthesized_image = "GROUPIM";

}
