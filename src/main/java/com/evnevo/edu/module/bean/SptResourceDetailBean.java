/*
 * Groups resources by chapter: each DataBean pairs a chapter name with a list of
 * ElementRsBean.DataBean entries, reusing that type instead of declaring its own. The chapter name
 * goes through JPreditionUtils.checkNotEmpty, and the lists are returned as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchSptResource().
 */
public class SptResourceDetailBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String chapterName;
        private List<ElementRsBean.DataBean> rsList;

        public String getChapterName() {
            return JPreditionUtils.checkNotEmpty(chapterName);
        }

        public List<ElementRsBean.DataBean> getRsList() {
            return rsList;
        }
    }
}
