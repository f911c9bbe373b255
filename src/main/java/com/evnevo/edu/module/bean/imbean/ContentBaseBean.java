package com.evnevo.edu.module.bean.imbean;

public class ContentBaseBean {
}
