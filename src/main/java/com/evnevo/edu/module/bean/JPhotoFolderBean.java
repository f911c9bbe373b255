package com.evnevo.edu.module.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JPhotoFolderBean implements Serializable {

    public String name;
    public String path;
    public JPhotoBean cover;
    public ArrayList<JPhotoBean> images;

    /**
     * Folders match when both path and name are equal ignoring case. Other types fall back to
     * Object.equals.
     */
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
        return 31 * caseInsensitiveHash(path) + caseInsensitiveHash(name);
    }

    private static int caseInsensitiveHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

}
