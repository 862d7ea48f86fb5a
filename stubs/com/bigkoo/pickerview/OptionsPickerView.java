/*
 * Lists the items as single choices in an AlertDialog instead of the library's wheel views; one
 * column only, so the second and third index are always 0.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Replacement of Android-PickerView 3.x's OptionsPickerView (written from the callers): a
 * one-column picker over the given items in a dialog; "确定" hands the chosen index to the
 * listener, "取消" closes it.
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mItems;
    private int mSelected;

    private OptionsPickerView(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        mItems = optionsItems;
        mSelected = 0;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(labels, mSelected, (dialog, which) -> mSelected = which)
                .setPositiveButton("确定", (dialog, which) -> mListener.onOptionsSelect(mSelected, 0, 0, null))
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
