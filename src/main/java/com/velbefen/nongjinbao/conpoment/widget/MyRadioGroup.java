package com.velbefen.nongjinbao.conpoment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons may sit in nested rows: RadioGroup itself follows only its direct
 * RadioButtons, so the ones inside a row report their check here, keeping one checked in all.
 */
public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // All addView overloads end here; buttons added to a row after this are not followed.
        super.addView(child, index, params);
        if (child instanceof ViewGroup) {
            follow((ViewGroup) child);
        }
    }

    private void follow(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                // Replaces any listener the button had; check() finds and unchecks the previous
                // button by id, nested ones too.
                button.setOnCheckedChangeListener((b, isChecked) -> {
                    if (isChecked) {
                        check(b.getId());
                    }
                });
                // A button checked in the layout becomes the group's checked id.
                if (button.isChecked()) {
                    check(button.getId());
                }
            } else if (view instanceof ViewGroup) {
                follow((ViewGroup) view);
            }
        }
    }
}
