/*
 * Shows a bottom sheet that estimates the interest on a typed amount from a loan's annual rate and
 * term, with an invest button. The caller must call setParams before the dialog is shown, because
 * onCreateView reads isDay, limitDay, rate and the status text, and onCreate closes any instance
 * whose isDay is still null. Each text change computes amount × rate / 100 over a 360-day or
 * 12-month year, times the term, with the amount capped at 1,000,000,000. An optional
 * onCalculatorListener hears invest from the button and dismiss when the dialog is removed.
 */
package com.velbefen.nongjinbao.view.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.velbefen.nongjinbao.R;

import java.text.DecimalFormat;

public class CalculatorDialog extends DialogFragment {
    private TextView mTvRate, mTvTimeLimit;
    private EditText mEtAmount;
    private TextView mTvResult;
    private Button mBtToggleCalculator, mBtInvest;
    /**
     * Annual rate in percent as text, for example "8" for 8%, which must parse as a double.
     */
    private String rate;
    /**
     * "1" means limitDay counts days and "0" means it counts months; any other value shows no term
     * and no result.
     */
    private String isDay;
    /**
     * Term length as text, which must parse as an integer, and is read as months when isDay is
     * "0".
     */
    private String limitDay;
    private String limitMonth;
    /**
     * Text shown on the invest button; two status texts also disable the button.
     */
    private String investStataus;
    private onCalculatorListener mOnCalculatorListener;

    /**
     * The arguments are empty, because everything the dialog needs comes from setParams and lives
     * only in fields, so it is lost when the system re-creates the fragment.
     */
    public static CalculatorDialog newInstance() {
        Bundle args = new Bundle();

        CalculatorDialog fragment = new CalculatorDialog();

        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Stores the inputs that onCreateView and the text watcher read; it must be called before
     * show.
     */
    public void setParams(String rate, String isDay, String limitDay,String investStatus) {
        this.rate = rate;
        this.isDay = isDay;
        this.limitDay = limitDay;
        this.investStataus = investStatus;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog exists, so the window can be pinned to the bottom edge at full
        // width and 200dp high; the transparent background lets the layout's own background show.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = SizeUtils.dp2px(200);
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initListener() {
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start >= 0) {
                    try {
                        // Double.valueOf throws only for empty text or a lone decimal point, so
                        // whole and decimal amounts alike reach the cap check.
                        double num = Double.valueOf(s.toString());

                        DecimalFormat df = new DecimalFormat("0.00");
                        // Amounts above 1,000,000,000 are replaced with the cap, and setText runs
                        // this watcher again with the capped text. This pass then writes the
                        // capped result and returns.
                        if (num > 1000000000) {
                            mEtAmount.setText(String.valueOf(1000000000));
                            if (isDay.equals("1")) {
                                // For a daily term the result is amount × rate / 360 / 100 × days;
                                // for example 10000 at rate "8" for 30 days gives 10000 × 8 / 360
                                // / 100 × 30 = 66.67 after "0.00" formatting.
                                mTvResult.setText(df.format(1000000000 * Double.valueOf(rate) / 360 / 100 * Integer.valueOf(limitDay)) + "元");
                            } else if (isDay.equals("0")) {
                                // For a monthly term the result is amount × rate / 12 / 100 ×
                                // months; for example 10000 at rate "12" for 3 months gives
                                // 300.00.
                                mTvResult.setText(df.format(1000000000 * Double.valueOf(rate) / 12 / 100 * Integer.valueOf(limitDay)) + "元");

                            }

                            return;
                        }

                    } catch (NumberFormatException e) {
                        // Unparseable text is only logged, and the code below still runs and
                        // treats empty or "." input as zero.
                        Log.e("ontextchanged", "==" + e.toString());
                    }

                    DecimalFormat df = new DecimalFormat("0.00");
                    String realAmount;
                    // Empty input or a lone decimal point counts as 0, so the result shows 0.00
                    // instead of failing.
                    if (mEtAmount.getText().toString().trim().equals("") || mEtAmount.getText().toString().trim().equals(".")) {
                        realAmount = "0";
                    } else
                        realAmount = mEtAmount.getText().toString().trim();
                    if (isDay.equals("1")) {
                        // Double.valueOf accepts decimal input, so decimals produce a result.
                        mTvResult.setText(df.format(Double.valueOf(realAmount) * Double.valueOf(rate) / 360 / 100 * Integer.valueOf(limitDay)) + "元");
                    } else if (isDay.equals("0")) {
                        // The monthly formula is the same as in the capped branch, but uses the
                        // typed amount.
                        mTvResult.setText(df.format(Double.valueOf(realAmount) * Double.valueOf(rate) / 12 / 100 * Integer.valueOf(limitDay)) + "元");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtToggleCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, then closes; the close reaches the listener through
                // onDestroy.
                KeyboardUtils.hideSoftInput(v);
                CalculatorDialog.this.dismiss();
            }
        });
        mBtInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invest only notifies the listener, so the dialog stays open unless the listener
                // closes it.
                if (mOnCalculatorListener != null) {
                    mOnCalculatorListener.invest();
                }

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system re-creates (after a rotation, say) has no rate or term, so it
        // closes; the screen builds a new calculator when its loan detail arrives again.
        if (isDay == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which happens
        // after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_calculator, container, false);
        mEtAmount = view.findViewById(R.id.et_amount);
        mTvResult = view.findViewById(R.id.tv_result);
        mTvRate = view.findViewById(R.id.tv_rate);
        mTvTimeLimit = view.findViewById(R.id.tv_timelimit);
        mBtToggleCalculator = view.findViewById(R.id.btn_toggle_calculator);
        mBtInvest = view.findViewById(R.id.btn_invest);
        mBtInvest.setText(investStataus);
        //已售罄(待收益)或已完结时不能出借
        if("待收益".equals(investStataus)||"已完结".equals(investStataus)){

                mBtInvest.setEnabled(false);
        }
        // Reads isDay directly, so setParams must already have run; the check in onCreate closes
        // instances where it has not.
        if (isDay.equals("1")) {
            mTvTimeLimit.setText("出借期限：" +  limitDay + "天") ;
        } else if (isDay.equals("0")) {
            mTvTimeLimit.setText("出借期限：" + limitDay + "个月"  );

        }
        mTvRate.setText("合同预定年化率：" + rate  + "%");
        // Plays the slide-in on the content view each time a view is created.
        slideToUp(view);
        // Listeners go on each new view once, so the text watcher is not added again when the
        // dialog starts again.
        initListener();
        return view;
    }

    /**
     * Stores the listener, which may stay null because every call checks it first.
     */
    public void setOnlistener(onCalculatorListener pOnCalculatorListener) {
        mOnCalculatorListener = pOnCalculatorListener;
    }

    private void slideToUp(View view) {
        // Moves the view from one full height below its place (Y 1.0 relative to itself) up to its
        // place (Y 0.0), with X unchanged.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(400);
        // fillAfter together with fill enabled keeps the view at its end position once the 400 ms
        // run is over.
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Callbacks to the screen that opened the calculator: invest comes from the invest button, and
     * dismiss comes from onDestroy when the dialog is being removed.
     */
    public interface onCalculatorListener {
        void dismiss();

        void invest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener hears dismiss whenever the dialog is closed and removed, not only when the
        // close button is used; a screen destroyed with the dialog open (a rotation, say) has
        // already saved its state and can no longer dismiss it.
        if (mOnCalculatorListener != null && isRemoving()) {
            mOnCalculatorListener.dismiss();

        }
    }
}
