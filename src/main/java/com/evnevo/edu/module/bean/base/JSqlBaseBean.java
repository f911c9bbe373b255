package com.evnevo.edu.module.bean.base;

public class JSqlBaseBean {
}
