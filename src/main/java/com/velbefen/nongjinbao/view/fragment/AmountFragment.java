/*
 * Shows the asset tab: total, available, pending and frozen amounts read as strings through
 * SPUtils, or "****" for each when "islogin" is not "1". One status button and the recharge and
 * withdraw buttons all walk the same chain of stored flags: logged in, then a real name (personal
 * or company check chosen by "isPerson"), then "bankcardstatus" equal to "0". The status label
 * mirrors the first unmet step; pressing a button opens the screen for that step, or its own
 * target once every step passes. Both display methods run from initViews and again on each
 * onResume, so values saved by other screens appear on return.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.view.activity.BindCardActivity;
import com.velbefen.nongjinbao.view.activity.CompanyRealActivity;
import com.velbefen.nongjinbao.view.activity.LoginActivity;
import com.velbefen.nongjinbao.view.activity.MyBorrowActivity;
import com.velbefen.nongjinbao.view.activity.MyInvestActivity;
import com.velbefen.nongjinbao.view.activity.RealNameActivity;
import com.velbefen.nongjinbao.view.activity.RechargeActivity;
import com.velbefen.nongjinbao.view.activity.WithdrawActivity;
import com.velbefen.nongjinbao.view.dialog.LoginDialog;

public class AmountFragment extends BaseFragment {
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_use_money)
    TextView mTvUseMoney;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.tv_freeze_money)
    TextView mTvFreezeMoney;
    @BindView(R.id.ll_my_invest)
    LinearLayout mLlMyInvest;
    @BindView(R.id.ll_my_borrow)
    LinearLayout mLlMyBorrow;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;

    /**
     * Cached in initViews and used as the context for every Intent and for the dialog's fragment
     * manager.
     */
    private Activity mActivity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_amount;
    }

    @Override
    protected void initViews() {
        mActivity = getActivity();
        initAccount();
        approve();
    }

    /**
     * 数据展示
     */
    public void initAccount() {
        // Figures show only when "islogin" is exactly "1"; approve and the click handlers test
        // only for emptiness, so another non-empty value masks the figures but still counts as
        // logged in there.
        if (SPUtils.getInstance().getString("islogin").equals("1")) {
            mTvTotal.setText(SPUtils.getInstance().getString("total"));
            mTvUseMoney.setText(SPUtils.getInstance().getString("usemoney"));
            // The stored keys are read as written; "colleation" feeds the pending amount shown in
            // mTvCollection.
            mTvCollection.setText(SPUtils.getInstance().getString("colleation"));
            mTvFreezeMoney.setText(SPUtils.getInstance().getString("nousemoney"));
        } else {
            mTvTotal.setText("****");
            mTvUseMoney.setText("****");
            mTvCollection.setText("****");
            mTvFreezeMoney.setText("****");
        }
    }

    /**
     * Checks run in order and the first unmet one sets the label. Example: "islogin" "1",
     * "realname" set, "bankcardstatus" "1" gives the unbound-card label. Only "0" in
     * "bankcardstatus" counts as bound.
     */
    public void approve() {
        if (SPUtils.getInstance().getString("islogin").isEmpty()) {
            mBtnLogin.setText("未登录");
        } else if (SPUtils.getInstance().getString("realname").equals("null") ||
                SPUtils.getInstance().getString("realname").equals("")) {
            // If "realname" is missing and "isPerson" is neither "0" nor "1", no branch matches
            // and the label keeps its previous text.
            if (SPUtils.getInstance().getString("isPerson").equals("0")) {
                mBtnLogin.setText("未实名认证");
            } else if (SPUtils.getInstance().getString("isPerson").equals("1")) {
                mBtnLogin.setText("未企业认证");
            }
        } else if (!SPUtils.getInstance().getString("bankcardstatus").equals("0")) {
            mBtnLogin.setText("未绑定银行卡");
        } else {
            mBtnLogin.setText("已完成认证");
        }
    }

    @OnClick({R.id.ll_my_invest, R.id.ll_my_borrow, R.id.btn_login, R.id.btn_recharge, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_my_invest:
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    logindialog();
                } else {
                    startActivity(new Intent(mActivity, MyInvestActivity.class));
                }
                break;
            case R.id.ll_my_borrow:
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    logindialog();
                } else {
                    startActivity(new Intent(mActivity, MyBorrowActivity.class));
                }
                break;
            case R.id.btn_login:
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // Same chain as approve: each unmet step shows a toast and opens that step's
                    // screen; when all pass, only a toast is shown.
                    if (SPUtils.getInstance().getString("realname").equals("null") ||
                            SPUtils.getInstance().getString("realname").equals("")) {
                        if (SPUtils.getInstance().getString("isPerson").equals("0")) {
                            IToast.show("请先实名认证");
                            startActivity(new Intent(mActivity, RealNameActivity.class));
                        } else if (SPUtils.getInstance().getString("isPerson").equals("1")) {
                            IToast.show("请先企业认证");
                            startActivity(new Intent(mActivity, CompanyRealActivity.class));
                        }
                    } else if (!SPUtils.getInstance().getString("bankcardstatus").equals("0")) {
                        IToast.show("请先绑定银行卡");
                        startActivity(new Intent(mActivity, BindCardActivity.class));
                    } else {
                        IToast.show("您已完成所有认证");
                    }
                }
                break;
            // Recharge and withdraw repeat the chain and open their own screen only when it
            // passes; logged-out users get the login dialog instead of LoginActivity.
            case R.id.btn_recharge:
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    logindialog();
                } else {
                    if (SPUtils.getInstance().getString("realname").equals("null") ||
                            SPUtils.getInstance().getString("realname").equals("")) {
                        if (SPUtils.getInstance().getString("isPerson").equals("0")) {
                            IToast.show("请先实名认证");
                            startActivity(new Intent(mActivity, RealNameActivity.class));
                        } else if (SPUtils.getInstance().getString("isPerson").equals("1")) {
                            IToast.show("请先企业认证");
                            startActivity(new Intent(mActivity, CompanyRealActivity.class));
                        }
                    } else if (!SPUtils.getInstance().getString("bankcardstatus").equals("0")) {
                        IToast.show("请先绑定银行卡");
                        startActivity(new Intent(mActivity, BindCardActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, RechargeActivity.class));
                    }
                }
                break;
            case R.id.btn_withdraw:
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    logindialog();
                } else {
                    if (SPUtils.getInstance().getString("realname").equals("null") ||
                            SPUtils.getInstance().getString("realname").equals("")) {
                        if (SPUtils.getInstance().getString("isPerson").equals("0")) {
                            IToast.show("请先实名认证");
                            startActivity(new Intent(mActivity, RealNameActivity.class));
                        } else if (SPUtils.getInstance().getString("isPerson").equals("1")) {
                            IToast.show("请先企业认证");
                            startActivity(new Intent(mActivity, CompanyRealActivity.class));
                        }
                    } else if (!SPUtils.getInstance().getString("bankcardstatus").equals("0")) {
                        IToast.show("请先绑定银行卡");
                        startActivity(new Intent(mActivity, BindCardActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, WithdrawActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * The two strings are the dialog's labels; only the confirm callback is handled here, and it
     * opens LoginActivity, logging any failure to start it.
     */
    private void logindialog() {
        LoginDialog loginDialog = LoginDialog.getInstance();
        loginDialog.setParams(new LoginDialog.OnButtonClickedListener() {
            @Override
            public void onCheckButtonClicked() {
                Intent intent = new Intent(mActivity,LoginActivity.class);
                try {
                    startActivity(intent);
                }catch (Exception e){
                    Log.e("==",e.getMessage());
                }
            }
        }, "暂不登录", "立即登录");
        loginDialog.show(mActivity.getFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each resume because login, verification and balance values may have
        // changed on other screens.
        initAccount();
        approve();
    }
}
