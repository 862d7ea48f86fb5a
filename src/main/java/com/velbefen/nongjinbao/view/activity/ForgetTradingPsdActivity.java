/*
 * Resets the user's trading password with an SMS code. Tapping the code button checks that the
 * phone field holds 11 characters and asks Api to send a code with request 22; tapping submit runs
 * fuller checks and sends phone, new password and code with request 24. Replies come back on the
 * handler: a sent code disables the code button and starts a countdown on it, and a successful
 * reset hides the keyboard and closes the screen. A reply with any status other than "1" only
 * shows its message.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.CountDownTimerUtils;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.PhoneFormatCheckUtils;
import com.velbefen.nongjinbao.entity.PsdCodeDTO;
import com.velbefen.nongjinbao.entity.RetrievePsdDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

public class ForgetTradingPsdActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_code)
    Button mBtnCode;
    @BindView(R.id.btn_forget_pwd)
    Button mBtnForgetPwd;
    private Api mApi;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies flagged with arg1 -1 are dropped without any feedback.
            if (msg.arg1 == -1)
                return;
            switch (msg.what) {
                case 24://找回交易密码
                    // Status "1" means success; either way the server's message is shown to the
                    // user.
                    RetrievePsdDTO retrievePsdDTO = mGson.fromJson(msg.obj.toString(), RetrievePsdDTO.class);
                    if (retrievePsdDTO.getStatus().equals("1")) {
                        IToast.show(retrievePsdDTO.getMsg());
                        hideSoftInput();
                        finish();
                    } else {
                        IToast.show(retrievePsdDTO.getMsg());
                    }
                    break;
                case 22://获取验证码
                    PsdCodeDTO psdCodeDTO = mGson.fromJson(msg.obj.toString(), PsdCodeDTO.class);
                    if (psdCodeDTO.getStatus().equals("1")) {
                        // The button is disabled and relabelled right away, before the countdown
                        // starts, so a second code request cannot be sent meanwhile.
                        mBtnCode.setEnabled(false);
                        mBtnCode.setClickable(false);
                        mBtnCode.setText("已发送");
                        //倒计时
                        if (mCountDownTimerUtils == null) {
                            mCountDownTimerUtils = new CountDownTimerUtils((Button) findViewById(R.id.btn_code));
                        }
                        mCountDownTimerUtils.start();
                        IToast.show(psdCodeDTO.getMsg());
                    } else {
                        IToast.show(psdCodeDTO.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created on the first sent code and cancelled in onDestroy; stays null if no code was ever
     * sent.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_trading_psd;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("修改交易密码");
        mApi = new Api(handler, this);
        mActivity = this;
    }

    /**
     * Checks run in field order and stop at the first failure, so one message is shown per tap.
     * Example: a valid phone and code with a 5-character password fails the length check; 6 to 16
     * characters pass.
     */
    private boolean forgetPwdcheck() {
        if (mEdtPhone.getText().toString().isEmpty()) {
            IToast.show("请输入手机号!");
            return false;
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(mEdtPhone.getText().toString())) {
            IToast.show("请输入正确的手机号!");
            return false;
        } else if (mEtCode.getText().toString().isEmpty()) {
            IToast.show("请输入验证码!");
            return false;
        } else if (mEdtPwd.getText().toString().isEmpty()) {
            IToast.show("请输入密码!");
            return false;
        } else if (mEdtPwd.getText().toString().length() < 6 || mEdtPwd.getText().toString().length() > 16) {
            IToast.show("密码的长度必须为6-16位");
            return false;
        }
        return true;
    }

    /**
     * 检查手机号是否已输入且长度为11位
     */
    private boolean checkPhoneIsCorrect(EditText edtPhone) {
        boolean isCorrect;
        if (!EmptyUtils.isEmpty(edtPhone.getText()) && edtPhone.getText().length() > 0) {
            //判断输入的手机号码长度
            if (edtPhone.getText().toString().length() != 11) {
                IToast.show("手机号长度不正确!");
                isCorrect = false;
            } else {
                isCorrect = true;
            }
        } else {
            IToast.show("请输入手机号!");
            isCorrect = false;
        }
        return isCorrect;
    }

    @OnClick({R.id.iv_back, R.id.btn_code, R.id.btn_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_code:
                // Only the length check runs before requesting a code; the format check comes at
                // submit.
                if (checkPhoneIsCorrect(mEdtPhone))
                    mApi.code(22, mEdtPhone.getText().toString());
                break;
            case R.id.btn_forget_pwd:
                if (forgetPwdcheck())
                    mApi.retrieveTradingPwd(24, mEdtPhone.getText().toString(), mEdtPwd.getText().toString(), mEtCode.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown would keep running and holding the button after the screen is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    public void hideSoftInput() {
        // Called before finish after a successful reset so the keyboard does not stay up over the
        // previous screen.
        KeyboardUtils.hideSoftInput(this);
    }
}
