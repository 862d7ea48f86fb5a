package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.ActivityManager;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.PhoneFormatCheckUtils;
import com.velbefen.nongjinbao.conpoment.widget.TimeButton;
import com.velbefen.nongjinbao.entity.LoginDTO;
import com.velbefen.nongjinbao.entity.PsdCodeDTO;
import com.velbefen.nongjinbao.entity.WebSideDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration by phone, SMS code and password, with an optional referrer and the site picked from
 * appWebSide; "from_wx" marks a registration coming from the WeChat login.
 */
public class RegistActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_code)
    TimeButton mBtnCode;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.et_psd_again)
    EditText mEtPsdAgain;
    @BindView(R.id.et_referrer)
    EditText mEtReferrer;
    @BindView(R.id.sp_website)
    Spinner mSpWebsite;
    private Activity mActivity;
    private Api mApi;
    private List<WebSideDTO.WebSideBean> mWebSides;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == -1) {
                return;
            }
            try {
                switch (msg.what) {
                    case 44:    //站点
                        mWebSides = mGson.fromJson(msg.obj.toString(), WebSideDTO.class).getWebSide();
                        List<String> names = new ArrayList<>();
                        for (WebSideDTO.WebSideBean bean : mWebSides) {
                            names.add(bean.getName());
                        }
                        mSpWebsite.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, names));
                        break;
                    case 3:     //获取验证码
                        IToast.show(mGson.fromJson(msg.obj.toString(), PsdCodeDTO.class).getMsg());
                        break;
                    case 2:     //注册
                        LoginDTO loginDTO = mGson.fromJson(msg.obj.toString(), LoginDTO.class);
                        IToast.show(loginDTO.getMsg());
                        if (loginDTO.getStatus().equals("1")) {
                            if (loginDTO.getUserId() != null) {
                                LoginActivity.saveUser(loginDTO);
                                ActivityManager.remove(LoginActivity.class);
                            }
                            finish();
                        }
                        break;
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("注册");
        mActivity = this;
        mApi = new Api(handler, this);
        mApi.appWebSide(44);
    }

    @OnClick({R.id.iv_back, R.id.btn_code, R.id.btn_regist})
    public void onViewClicked(View view) {
        String mobile = mEtMobile.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_code:
                // TimeButton checks the number after this and starts its countdown
                mBtnCode.setMobile(mobile);
                if (PhoneFormatCheckUtils.isPhoneLegal(mobile)) {
                    mApi.registCode(3, mobile);
                }
                break;
            case R.id.btn_regist:
                if (mobile.isEmpty()) {
                    IToast.show("请输入手机号");
                } else if (mEtCode.getText().toString().isEmpty()) {
                    IToast.show("请输入验证码");
                } else if (mEtPsd.getText().toString().isEmpty()) {
                    IToast.show("登录密码不能为空");
                } else {
                    int site = mSpWebsite.getSelectedItemPosition();
                    mApi.regist(2, mobile, mEtCode.getText().toString(), mEtPsd.getText().toString(),
                            mEtPsdAgain.getText().toString(), getIntent().getBooleanExtra("from_wx", false) ? "weixin" : "android",
                            mEtReferrer.getText().toString(), site < 0 ? "" : mWebSides.get(site).getId());
                }
                break;
        }
    }
}
