/*
 * Groups JPhotoBean images under one folder name and path with a cover image; two folders are
 * equal when both path and name match ignoring case.
 */
package com.evnevo.edu.module.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JPhotoFolderBean implements Serializable {

    public String name;
    public String path;
    public JPhotoBean cover;
    public ArrayList<JPhotoBean> images;

    @Override
    public boolean equals(Object o) {
        try {
            JPhotoFolderBean other = (JPhotoFolderBean) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes both keys with JPhotoBean.caseInsensitiveHash, so the hash agrees with
        // equalsIgnoreCase.
        return 31 * JPhotoBean.caseInsensitiveHash(path) + JPhotoBean.caseInsensitiveHash(name);
    }

}
