/*
 * Holds a response telling whether a file exists and what its path is, on top of the
 * JRetrofitBaseBean fields.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class JFileExistBean extends JRetrofitBaseBean {
    /**
     * An int flag rather than a boolean, and it defaults to 0 when absent; nothing here says which
     * value means the file exists.
     */
    private int isexist;
    private String filepath;

    @Override
    public String toString() {
        // Includes the inherited error and message fields, and prints filepath raw rather than
        // through the checked getter.
        return "JFileExistBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", isexist=" + isexist +
                ", filepath='" + filepath + '\'' +
                '}';
    }

    public int getIsexist() {
        return isexist;
    }

    public void setIsexist(int isexist) {
        this.isexist = isexist;
    }

    public String getFilepath() {
        return JPreditionUtils.checkNotEmpty(filepath);
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
