package com.evnevo.edu.module.bean;

/**
 * Entry of the (unused) device link lists of the address screens; no member is read yet.
 */
public class DeviceLinkBean {
}
