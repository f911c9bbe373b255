/*
 * Holds an int code and a payload object; obtain always allocates a fresh instance.
 */
package com.evnevo.edu.utils.audio;

public class AudioStateMessage {
    public int what;
    public Object obj;


    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }
}
