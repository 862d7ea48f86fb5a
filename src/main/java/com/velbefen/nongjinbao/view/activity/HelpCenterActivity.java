/*
 * Help centre menu. Each of the six category rows opens HelpCenterItemActivity with a "type" extra
 * from "1" to "6", and the back arrow closes the screen. In that activity the extra picks both the
 * list title and the category sent to the server, so these strings must match its checks.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class HelpCenterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.ll_regist)
    LinearLayout mLlRegist;
    @BindView(R.id.ll_invest)
    LinearLayout mLlInvest;
    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;
    @BindView(R.id.ll_help_noun)
    LinearLayout mLlHelpNoun;
    @BindView(R.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(R.id.ll_question)
    LinearLayout mLlQuestion;

    @Override
    protected int getContentView() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        mTvTitle.setText("帮助中心");
    }

    /**
     * Every id listed here needs its own case below. A listed view with no case would receive taps
     * and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_regist, R.id.ll_help_noun, R.id.ll_invest, R.id.ll_money, R.id.ll_question, R.id.ll_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Mapping by row id: ll_regist "1", ll_invest "2", ll_help_noun "3", ll_account "4",
            // ll_question "5", ll_money "6". The cases are not in field order, so rely on the
            // strings, not on position.
            case R.id.ll_regist:
                Intent intent = new Intent(this, HelpCenterItemActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_invest:
                Intent intent1 = new Intent(this, HelpCenterItemActivity.class);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.ll_help_noun:
                Intent intent2 = new Intent(this, HelpCenterItemActivity.class);
                intent2.putExtra("type", "3");
                startActivity(intent2);
                break;
            case R.id.ll_account:
                Intent intent3 = new Intent(this, HelpCenterItemActivity.class);
                intent3.putExtra("type", "4");
                startActivity(intent3);
                break;
            case R.id.ll_question:
                Intent intent4 = new Intent(this, HelpCenterItemActivity.class);
                intent4.putExtra("type", "5");
                startActivity(intent4);
                break;
            case R.id.ll_money:
                Intent intent5 = new Intent(this, HelpCenterItemActivity.class);
                intent5.putExtra("type", "6");
                startActivity(intent5);
                break;
        }
    }
}
