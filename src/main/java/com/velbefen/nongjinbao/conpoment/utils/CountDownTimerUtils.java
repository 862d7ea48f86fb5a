package com.velbefen.nongjinbao.conpoment.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Verification-code button: disabled for 60 s showing the seconds left, then enabled with its
 * own text again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private Button mButton;
    private CharSequence mText;

    public CountDownTimerUtils(Button button) {
        super(60 * 1000, 1000);
        mButton = button;
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
