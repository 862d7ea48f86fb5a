package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.entity.LoginDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

import wechat.WeChatSignIn;

/**
 * Login by phone and password, or by WeChat: a WeChat account bound to no user yet goes on to
 * BindAccountActivity, which closes this screen when it logs in.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    private Activity mActivity;
    private Api mApi;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == -1) {
                return;
            }
            switch (msg.what) {
                case 1:     //登录
                case 38:    //微信登录
                    try {
                        LoginDTO loginDTO = mGson.fromJson(msg.obj.toString(), LoginDTO.class);
                        if (loginDTO.getStatus().equals("1")) {
                            saveUser(loginDTO);
                            finish();
                        } else if (msg.what == 38 && loginDTO.getStatus().equals("2")) {
                            // "2": the WeChat account is bound to no user yet
                            Intent intent = new Intent(mActivity, BindAccountActivity.class);
                            intent.putExtra("from_wx", true);
                            startActivity(intent);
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

    /** Stores the logged-in user as BindAccountActivity does. */
    static void saveUser(LoginDTO loginDTO) {
        SPUtils.getInstance().put("islogin", "1");
        SPUtils.getInstance().put("token", loginDTO.getToken());
        SPUtils.getInstance().put("userid", loginDTO.getUserId());
        SPUtils.getInstance().put("isnew", loginDTO.getIsNew());
        SPUtils.getInstance().put("isPerson", loginDTO.getIsPerson());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("登录");
        mActivity = this;
        mApi = new Api(handler, this);
    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_regist, R.id.btn_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                if (mEtMobile.getText().toString().isEmpty()) {
                    IToast.show("请输入手机号");
                } else if (mEtPsd.getText().toString().isEmpty()) {
                    IToast.show("登录密码不能为空");
                } else {
                    mApi.login(1, mEtMobile.getText().toString(), mEtPsd.getText().toString(), "android");
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mActivity, ForgetpwdActivity.class));
                break;
            case R.id.tv_regist:
                startActivity(new Intent(mActivity, RegistActivity.class));
                break;
            case R.id.btn_wechat:
                WeChatSignIn.signIn(new WeChatSignIn.Listener() {
                    @Override
                    public void onComplete(String unionid, String nickname, String headimgurl) {
                        mApi.appWeinxinLogin(38, unionid, nickname, headimgurl);
                    }

                    @Override
                    public void onCancel() {
                        IToast.show("微信登录已取消");
                    }
                });
                break;
        }
    }
}
