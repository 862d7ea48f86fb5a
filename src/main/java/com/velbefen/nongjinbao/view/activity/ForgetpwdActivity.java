/*
 * Password-reset screen: the user asks for a verification code for a phone number, then submits
 * the phone, the code and a new password. Each button first validates the fields and, only if they
 * pass, calls Api with request code 22 (send code) or 23 (reset). handleMessage matches the
 * replies by those same codes and parses them with mGson. A successful code reply locks the code
 * button and starts a countdown on it, and a successful reset closes the screen.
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

public class ForgetpwdActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    /**
     * Built in initViews with this activity's handler. Replies to its calls are read in
     * handleMessage by msg.what, which must equal the request code passed to the call.
     */
    private Api mApi;
    private Activity mActivity;
    @BindView(R.id.btn_code)
    Button mBtnCode;
    @BindView(R.id.btn_forget_pwd)
    Button mBtnForgetPwd;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    /**
     * Created on the first successful code reply and kept after that, so a later successful
     * request calls start() on the same instance.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getContentView() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        mTvTitle.setText("修改密码");
        // This must run before any click is handled, because both requests go through mApi.
        mApi = new Api(handler, this);
        mActivity = this;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of -1 is treated as a failed request. Such messages fall through here, so no
            // toast appears and the button state is unchanged.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 22:    //获取验证码
                        PsdCodeDTO dto = mGson.fromJson(msg.obj.toString(), PsdCodeDTO.class);
                        // Status "1" means success. Any other status only shows the server's
                        // message and leaves the code button enabled for another try.
                        if (dto.getStatus().equals("1")) {
                            //获取验证码倒计时
                            mBtnCode.setEnabled(false);
                            mBtnCode.setClickable(false);
                            mBtnCode.setText("已发送");
                            if (mCountDownTimerUtils == null) {
                                mCountDownTimerUtils = new CountDownTimerUtils((Button) findViewById(R.id.btn_code));
                            }
                            mCountDownTimerUtils.start();
                            IToast.show(dto.getMsg());
                        } else {
                            IToast.show(dto.getMsg());
                        }
                        break;
                    case 23:    //修改密码
                        RetrievePsdDTO retrievePsdDTO = mGson.fromJson(msg.obj.toString(), RetrievePsdDTO.class);
                        // Same success rule as the code reply. The keyboard is hidden while this
                        // activity still owns the focused field, and only then is the screen
                        // finished.
                        if (retrievePsdDTO.getStatus().equals("1")) {
                            IToast.show(retrievePsdDTO.getMsg());
                            hideSoftInput();
                            finish();
                        } else {
                            IToast.show(retrievePsdDTO.getMsg());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 忘记密码判断
     */
    private boolean forgetPwdcheck() {
        // The checks run in order and stop at the first failure, with one toast each. For example,
        // a valid phone with an empty code shows only the code prompt and never reaches the
        // password checks. A password length of 6 to 16 passes; lengths 5 and 17 fail.
        if (mEdtPhone.getText().toString().isEmpty()) {
            IToast.show("请输入手机号!");
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(mEdtPhone.getText().toString())) {
            IToast.show("请输入正确的手机号!");
        } else if (mEtCode.getText().toString().isEmpty()) {
            IToast.show("请输入验证码!");
        } else if (mEdtPwd.getText().toString().isEmpty()) {
            IToast.show("请输入密码!");
        } else if (mEdtPwd.getText().toString().length() < 6 || mEdtPwd.getText().toString().length() > 16) {
            IToast.show("密码的长度必须为6-16位");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 判断手机号
     */
    private boolean checkPhoneIsCorrect(EditText edtPhone) {
        // Used only before requesting a code, and looser than the submit check: any 11-character
        // text, such as "12345678901", passes without PhoneFormatCheckUtils. The full phone format
        // test happens only on submit.
        if (!EmptyUtils.isEmpty(edtPhone.getText()) && edtPhone.getText().length() > 0) {
            if (edtPhone.getText().toString().length() != 11) {
                IToast.show("手机号长度不正确!");
            } else {
                return true;
            }
        } else {
            IToast.show("请输入手机号!");
        }
        return false;
    }

    @OnClick({R.id.btn_code, R.id.btn_forget_pwd, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:     //获取验证码
                if (checkPhoneIsCorrect(mEdtPhone)) {
                    // Request code 22 routes the reply to the verification-code branch of
                    // handleMessage.
                    mApi.code(22, mEdtPhone.getText().toString());
                }
                break;
            case R.id.btn_forget_pwd:
                if (forgetPwdcheck()) {
                    // The arguments go in the order phone, new password, code. The reply comes
                    // back under request code 23.
                    mApi.retrievePwd(23, mEdtPhone.getText().toString(), mEdtPwd.getText().toString(), mEtCode.getText().toString());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }
}
