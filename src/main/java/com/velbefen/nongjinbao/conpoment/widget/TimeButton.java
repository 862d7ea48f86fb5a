/*
 * A button that runs a verification-code countdown after a click with a valid phone number.
 * onClick checks the number set through setMobile, then initTimer creates a Timer whose task posts
 * a message each second to handler. The handler shows the remaining seconds and subtracts 1000 ms
 * from time; when time drops below 0 it re-enables the button, restores textBefore, and clearTimer
 * cancels the timer. The button stays disabled during the countdown, so it takes no new clicks
 * until the countdown ends. onCreate restores a countdown from the start time and length saved in
 * map.
 */
package com.velbefen.nongjinbao.conpoment.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.PhoneFormatCheckUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class TimeButton extends Button implements View.OnClickListener {

    /**
     * Countdown length in milliseconds, 60 seconds by default; setLength changes it for the next
     * countdown.
     */
    private long length = 60 * 1000;
    private String textAfter = "秒后重新获取";
    private String textBefore = "点击获取验证码";
    private final String TIME = "time";
    private final String CTIME = "ctime";
    private OnClickListener mOnClickListener;
    private Timer timer;
    private TimerTask timerTask;
    private long time;
    Map<String, Long> map = new HashMap<>();
    private String phone = null;

    public TimeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setMobile(String mPhone) {
        this.phone = mPhone;
    }

    /**
     * Created without a Looper, so it handles messages on the thread that built the button; the
     * Timer thread only posts messages, and the text changes happen here. From 60000 ms it shows
     * 60, 59, ... 0; time then becomes -1000 and the button resets, 61 ticks in all.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // 每秒刷新一次倒计时文字，time 以毫秒计
            TimeButton.this.setText(time / 1000 + textAfter);
            time -= 1000;
            if (time < 0) {
                TimeButton.this.setEnabled(true);
                TimeButton.this.setText(textBefore);
                clearTimer();
            }
        }

    };

    private void initTimer() {
        time = length;
        // A fresh Timer and task are made for each countdown, since a cancelled Timer cannot
        // schedule again.
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Both are nulled so the next initTimer starts from new objects.
     */
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the button itself is handed to the framework, which is how the constructors
        // register it. Any other listener is stored and called from onClick before the phone
        // check, so it cannot replace the countdown; a later outside listener replaces an earlier
        // one.
        if (l instanceof TimeButton) {
            super.setOnClickListener(l);
        } else {
            this.mOnClickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        // An empty or malformed number shows a toast and leaves the button enabled with no
        // countdown.
        if (TextUtils.isEmpty(phone)) {
            IToast.show("请输入手机号!");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            IToast.show("请输入正确的手机号!");
        } else {
            initTimer();
            // Shows the full length at once; the task runs with no delay and shows the same value
            // again before the first decrement.
            this.setText(time / 1000 + textAfter);
            this.setEnabled(false);
            timer.schedule(timerTask, 0, 1000);
        }
    }

    // 根据保存的时间恢复未结束的倒计时
    public void onCreate(Bundle bundle) {
        if (map != null && map.size() > 0) {
            // Time left is start time plus length minus now, so a positive result here means the
            // countdown has already run out. E.g. start 1000, length 60000 and now 21000 give
            // -40000, so 40 seconds remain.
            long time = System.currentTimeMillis() - map.get(CTIME) - map.get(TIME);
            // Cleared so the saved values are used only once.
            map.clear();
            if (time > 0) {
                return;
            } else {
                initTimer();
                // Set after initTimer, which would otherwise reset time to the full length.
                this.time = Math.abs(time);
                timer.schedule(timerTask, 0, 1000);
                this.setText(this.time / 1000 + textAfter);
                this.setEnabled(false);
            }


        }
    }

    /**
     * Returns this so the setters can be chained.
     */
    public TimeButton setTextAfter(String text) {
        this.textAfter = text;
        return this;
    }

    /**
     * Also applies the text at once, unlike setTextAfter, whose text shows only on the next tick.
     */
    public TimeButton setTextBefore(String text) {
        this.textBefore = text;
        this.setText(textBefore);
        return this;
    }

    public TimeButton setLength(Long len) {
        this.length = len;
        return this;
    }
}
