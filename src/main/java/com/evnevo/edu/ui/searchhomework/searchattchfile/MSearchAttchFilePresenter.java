/*
 * Lets the view ask for either the first page or the next page of a search.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile;

import com.evnevo.edu.ui.base.BasePresenter;

public interface MSearchAttchFilePresenter extends BasePresenter {
    public void searchAttchResource(boolean reset, String content);
}
