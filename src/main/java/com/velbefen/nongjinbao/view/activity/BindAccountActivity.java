/*
 * Shows a form that binds an existing account by mobile number and password, then signs the user
 * in when the server accepts it. Pressing the bind button runs bindCheck and, if it passes, sends
 * appWeinxinBinding with request code 37. The reply comes back through the handler as a LoginDTO.
 * On success the session values are written to SPUtils and MainActivity is opened, while the
 * register button forwards the incoming from_wx flag to RegistActivity. The checkbox switches the
 * password field between masked and visible text.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.ActivityManager;
import com.velbefen.nongjinbao.conpoment.utils.CountDownTimerUtils;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.entity.LoginDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

public class BindAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.btn_bind_account)
    Button mBtnBindAccount;
    @BindView(R.id.btn_regist)
    Button mBtnRegist;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    private Activity mActivity;
    private CountDownTimerUtils mCountDownTimerUtils;
    private Api mApi;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages with arg1 set to -1 are dropped before any parsing.
            if (msg.arg1 == -1) {
                return;
            }
            switch (msg.what) {
                case 37:
                    try {
                        LoginDTO loginDTO =
                                mGson.fromJson(msg.obj.toString(), LoginDTO.class);

                        // Only status "1" counts as success; any other status shows the server's
                        // message and leaves the form open.
                        if ("1".equals(loginDTO.getStatus())) {
                            // Stored under the keys other screens read back, such as "userid" in
                            // BindCardActivity and CompanyRealActivity.
                            SPUtils.getInstance().put("islogin", "1");
                            SPUtils.getInstance().put("token",loginDTO.getToken());
                            SPUtils.getInstance().put("userid",loginDTO.getUserId());
                            SPUtils.getInstance().put("isnew",loginDTO.getIsNew());
                            SPUtils.getInstance().put("isPerson",loginDTO.getIsPerson());
                            // After opening the main screen, this screen finishes and
                            // LoginActivity is also removed through ActivityManager.
                            startActivity(new Intent(mActivity, MainActivity.class));
                            finish();
                            ActivityManager.remove(LoginActivity.class);
                        } else {
                            IToast.show(loginDTO.getMsg());
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("绑定账号");
        mActivity = this;
        // Built with this activity's handler, so replies to mApi requests reach handleMessage
        // above.
        mApi = new Api(handler, this);
        // The listener is attached at startup so the first toggle of the checkbox already changes
        // the password field.
        setPasswordShowListener();
    }

    /**
     * Checks the mobile field first and then the password, toasting only the first empty one. It
     * returns true only when both are non-empty and does not check the number's format.
     */
    private boolean bindCheck() {
        boolean bindCheck = false;
        if (mEtMobile.getText().toString().isEmpty()) {
            IToast.show("请输入手机号");
        } else if (mEtPsd.getText().toString().isEmpty()) {
            IToast.show("登录密码不能为空");
        } else {
            bindCheck = true;
        }
        return bindCheck;
    }

    @OnClick({R.id.iv_back, R.id.btn_bind_account,  R.id.btn_regist,R.id.checkbox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftInput();
                finish();
                break;
            case R.id.btn_bind_account:
                if (bindCheck()) {
                    // Code 37 is the case the handler parses as a LoginDTO.
                    mApi.appWeinxinBinding(37, mEtMobile.getText().toString(), mEtPsd.getText().toString());
                }
                break;
            case R.id.btn_regist:
                Intent intent=new Intent(mActivity,RegistActivity.class);
                // Defaults to false when this screen was opened without from_wx.
                intent.putExtra("from_wx",getIntent().getBooleanExtra("from_wx",false));
                startActivity(intent);
                // This screen finishes so it is not left under the registration screen.
                finish();
                break;
            case R.id.checkbox:
                // Attaches the same listener again; the visibility change itself happens in that
                // listener when the checked state flips.
                setPasswordShowListener();
                break;
        }
    }

    private void setPasswordShowListener() {
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The cursor position is saved because changing the input type can move the caret.
                // For "abc" the length is 3, so the caret is put back after the last character.
                int pos = mEtPsd.getText().length();
                // Checked gives visible password text and unchecked gives masked text, both within
                // the text class.
                mEtPsd.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                mEtPsd.setSelection(pos);
            }
        });
    }

    /**
     * Hides the soft keyboard for this activity before it closes.
     */
    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }
}
