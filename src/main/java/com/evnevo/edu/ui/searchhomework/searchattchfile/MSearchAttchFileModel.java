/*
 * Declares paged attachment search, with a fixed page size of 20 items.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile;

import com.evnevo.edu.ui.base.BaseModel;

public interface MSearchAttchFileModel extends BaseModel {
    static final int pageSize = 20;

    void searchAttchResource(boolean reset, String content, OnRequestStateListener listener);
}
