/*
 * Base class for BaseQuickAdapter list adapters that render TemplateDataBean items; it keeps the
 * context for its subclasses. newInstance picks a subclass from the bean's model type. Each
 * subclass supplies its own row layout and overrides convert to fill in the row.
 */
package com.evnevo.edu.ui.template;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.module.bean.TemplateDataBean;

public class BaseTemplateAdapter extends BaseQuickAdapter<TemplateDataBean, BaseViewHolder> {

    protected Context context;

    /**
     * Passing null as the data leaves the adapter empty until items are supplied through the base
     * adapter.
     */
    public BaseTemplateAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId, null);
        this.context = context;
    }

    /**
     * Model types 1, 2 and 3 map to the first, second and third template adapters. Any other value
     * throws a RuntimeException that names the type, so a null adapter is never returned.
     */
    public static BaseTemplateAdapter newInstance(Context context, @NonNull TemplateDataBean templateDataBean) {
        BaseTemplateAdapter templateAdapter = null;

        switch (templateDataBean.getModelType()) {
            case 1:
                templateAdapter = new FirstTemplateAdapter(context);
                break;
            case 2:
                templateAdapter = new SecondTemplateAdapter(context);
                break;
            case 3:
                templateAdapter = new ThirdTemplateAdapter(context);
                break;

            default:
                throw new RuntimeException("未定义的模板类型 - " + templateDataBean.getModelType());
        }
        return templateAdapter;
    }

    /**
     * Fills nothing at this level.
     */
    @Override
    protected void convert(BaseViewHolder helper, TemplateDataBean item) {

    }
}
