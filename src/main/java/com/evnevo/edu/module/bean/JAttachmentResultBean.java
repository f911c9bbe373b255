/*
 * Carries a single file string from an upload reply and hands it out through
 * JPreditionUtils.checkNotEmpty; there is no setter.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.getUploadFileResult().
 */
public class JAttachmentResultBean extends JRetrofitBaseBean {

    private String file;

    public String getFile() {
        return JPreditionUtils.checkNotEmpty(file);
    }
}
