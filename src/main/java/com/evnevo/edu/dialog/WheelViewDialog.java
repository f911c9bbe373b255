package com.evnevo.edu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick-one dialog with a wheel of texts: "确定" hands the text on the wheel to the
 * OnDataSelectedListener, "取消" closes without a choice.
 */
public class WheelViewDialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String item);
    }

    public static class Builder {

        private final Context context;
        private final List<String> data = new ArrayList<>();
        private String title;
        private String unit;
        private int selection;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Unit of the values. The texts given to setData carry their own units, so the wheel
         * shows them as they are.
         */
        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder setData(List<String> data) {
            this.data.clear();
            this.data.addAll(data);
            return this;
        }

        /**
         * Index of the text the wheel starts on; out of range starts on the first.
         */
        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        /**
         * An empty title shows no title bar.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            final NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            if (!data.isEmpty()) {
                picker.setMinValue(0);
                picker.setMaxValue(data.size() - 1);
                picker.setDisplayedValues(data.toArray(new String[data.size()]));
                picker.setValue(selection >= 0 && selection < data.size() ? selection : 0);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(picker)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null && !data.isEmpty()) {
                                listener.onDataSelected(data.get(picker.getValue()));
                            }
                        }
                    })
                    .setNegativeButton("取消", null);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            return builder.create();
        }
    }
}
