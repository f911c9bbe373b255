package com.evnevo.edu.module.bean;

public class DeviceLinkBean {
}
