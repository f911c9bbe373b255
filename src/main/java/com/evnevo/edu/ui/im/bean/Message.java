/*
 * Declares an empty message bean type with no fields or methods.
 */
package com.evnevo.edu.ui.im.bean;

public class Message {
}
