package com.velbefen.nongjinbao.conpoment.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Verification-code button: disabled for 60 s showing the seconds left, then enabled and
 * clickable again for a new code.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private Button mButton;

    public CountDownTimerUtils(Button button) {
        super(60 * 1000, 1000);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick, so the button stays disabled for the whole count.
        mButton.setEnabled(false);
        // Rounds up so the first tick reads 60, not 59: 59,990 ms gives 60.
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setText("重新获取验证码");
        mButton.setEnabled(true);
        mButton.setClickable(true);
    }
}
