package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Settings: change the login or trading password, or log out (back to the tabs, where
 * MainActivity clears the rest of the user's values once "islogin" is gone).
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("设置");
    }

    @OnClick({R.id.iv_back, R.id.tv_login_psd, R.id.tv_trading_psd, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login_psd:
                startActivity(new Intent(this, ForgetpwdActivity.class));
                break;
            case R.id.tv_trading_psd:
                startActivity(new Intent(this, ForgetTradingPsdActivity.class));
                break;
            case R.id.btn_logout:
                SPUtils.getInstance().remove("islogin");
                SPUtils.getInstance().remove("token");
                SPUtils.getInstance().remove("userid");
                SPUtils.getInstance().remove("isnew");
                SPUtils.getInstance().remove("isPerson");
                finish();
                break;
        }
    }
}
