/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: picks
 * one item from a list, or an item and one of its sub-items from a linked second list.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        /**
         * The selected position in each list; -1 for a list that was not given.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, false, true);
        this.listener = builder.listener;
        setTitle(builder.title);
        wheel1 = addWheel(null);
        wheel2 = addWheel(null);
        for (NumberPicker wheel : new NumberPicker[]{wheel1, wheel2}) {
            if (builder.textColorCenter != null) {
                wheel.setTextColor(builder.textColorCenter);
            }
            if (builder.contentTextSize > 0) {
                wheel.setTextSize(builder.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                wheel2.setValue(0);
                updateSecondWheel();
            }
        });
    }

    /**
     * One list only.
     */
    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * options2Items.get(i) holds the choices shown for options1Items.get(i).
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        setWheelTexts(wheel1, texts(options1Items));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        updateSecondWheel();
    }

    private void updateSecondWheel() {
        if (options2Items == null) {
            return;
        }
        int index = wheel1.getValue();
        List<T> items = index < options2Items.size() ? options2Items.get(index) : null;
        setWheelTexts(wheel2, texts(items));
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener == null || options1Items == null || options1Items.isEmpty()) {
            return;
        }
        int option2 = -1;
        if (options2Items != null) {
            int index = wheel1.getValue();
            List<T> items = index < options2Items.size() ? options2Items.get(index) : null;
            if (items == null || items.isEmpty()) {
                // No sub-item to pick for this item.
                return;
            }
            option2 = wheel2.getValue();
        }
        listener.onOptionsSelect(wheel1.getValue(), option2, -1, v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        /**
         * Kept for the builder's API; the platform wheel draws its own divider.
         */
        private Integer dividerColor;
        private Integer textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * This stub stores the color but never applies it, unlike Android-PickerView, whose wheels
         * paint their divider lines in the given color.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * In sp.
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
