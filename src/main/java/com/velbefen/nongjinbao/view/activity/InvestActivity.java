/*
 * Collects an investment amount, a trading password and, for borrows whose type is "9", a second
 * password, then submits them through Api and handles the JSON reply in the handler. initViews
 * reads the borrow terms from the launching intent, fills the header and adds a text watcher that
 * recomputes projected earnings on every change to the amount. A coupon picked in
 * DiscountCouponActivity comes back through onActivityResult. Its id and rate are kept in fields
 * that the submit call and the watcher read later. Request code 20 ties the submit call to its
 * reply branch, and code 19 ties the coupon picker to its result branch.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.StringUtil;
import com.velbefen.nongjinbao.entity.InvestDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.dialog.InvestLoginDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.text.DecimalFormat;

public class InvestActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_apr)
    TextView mTvApr;
    @BindView(R.id.tv_invest_day)
    TextView mTvInvestDay;
    @BindView(R.id.et_invest_money)
    EditText mEtInvestMoney;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.ll_dxb_pwd)
    LinearLayout mLlDxbPwd;
    @BindView(R.id.tv_discount_coupon)
    TextView mTvDiscountCoupon;
    @BindView(R.id.ll_choose_discount_coupon)
    LinearLayout mLlChooseDiscountCoupon;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_purchase_agreement)
    TextView mTvPurchaseAgreement;
    @BindView(R.id.btn_invest)
    Button mBtnInvest;
    @BindView(R.id.et_dxb_password)
    EditText mEtDxbPassword;

    private Api mApi;

    private String title;
    private String is_day;
    private String borrowId;
    private String time_limit;
    private String apr;
    private String type;
    private String lowest;


    private Activity mActivity;
    private String loanAgreement;
    private DecimalFormat df;
    private String name;
    private String id;
    private String lowest_account;
    private String red_account;
    private String red_apr;
    private String redBagId;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == -1) return;
            switch (msg.what) {
                case 20:
                    try {
                        InvestDTO dto = mGson.fromJson(msg.obj.toString(), InvestDTO.class);
                        // Status "1" closes the screen after the toast, so the keyboard is hidden
                        // first. Status "2" opens the login dialog as well as showing the message.
                        // Any other status only shows the server message. A parse failure is
                        // swallowed and nothing is shown.
                        if (dto.getStatus().equals("1")) {
                            IToast.show(dto.getMsg());
                            hideSoftInput();
                            finish();
                        } else if (dto.getStatus().equals("2")) {
                            //2为会话过期，重新登陆
                            logindialog();
                            IToast.show(dto.getMsg());
                        } else {
                            IToast.show(dto.getMsg());
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }

            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_invest; //放入LayoutId
    }

    @Override
    protected void initViews() {
        //设置沉浸式状态栏
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        // Api is given this handler, so every reply requested from this screen arrives in
        // handleMessage above. It has to exist before any click can submit.
        mApi = new Api(handler, this);
        mActivity = this;
        initData();
    }

    private void initData() {
        df = new DecimalFormat("0.00");
        // These keys match the extras InvestDetailActivity puts before starting this screen.
        // is_day and type are compared below, and apr and time_limit are parsed by the earnings
        // watcher, so they must be present.
        title = getIntent().getStringExtra("title");
        is_day = getIntent().getStringExtra("is_day");
        borrowId = getIntent().getStringExtra("borrowId");
        time_limit = getIntent().getStringExtra("time_limit");
        apr = getIntent().getStringExtra("apr");
        type = getIntent().getStringExtra("type");
        lowest = getIntent().getStringExtra("lowest_account");

        mTvAccount.setText(SPUtils.getInstance().getString("usemoney"));
        mTvTitle.setText("出借");
        mTvApr.setText(apr + "%");
        mEtInvestMoney.setHint(lowest + "元起投");
        //1 为天标
        if (is_day.equals("0")) {
            mTvInvestDay.setText(time_limit + "个月");
        } else {
            mTvInvestDay.setText(time_limit + "天");
        }
        //9为定向标，需输入定向标交易密码
        if (type.equals("9")) {
            mLlDxbPwd.setVisibility(View.VISIBLE);
        } else {
            mLlDxbPwd.setVisibility(View.GONE);
        }

        countEarning();
    }

    /**
     * Checks run in a fixed order: agreement box, amount, password, then the second password only
     * when its row is visible. The first failure shows its own toast and makes the method return
     * false. Only non-emptiness is tested, not the size or format of the amount.
     */
    private boolean checkInvest() {
        boolean flag = true;
        if (mCheckbox.isChecked()) {
            if (!mEtInvestMoney.getText().toString().isEmpty()) {
                if (!mEtPassword.getText().toString().isEmpty()) {
                    if ((mLlDxbPwd.getVisibility() == View.VISIBLE
                            && !mEtDxbPassword.getText().toString().isEmpty()) || mLlDxbPwd.getVisibility() == View.GONE) {
                        flag = true;
                    } else {
                        flag = false;
                        IToast.show("请输入定向标交易密码");
                    }
                } else {
                    flag = false;
                    IToast.show("请输入交易密码");
                }
            } else {
                flag = false;
                IToast.show("请输入正确的出借金额");
            }
        } else {
            flag = false;
            IToast.show("请先同意借款协议");
        }
        return flag;
    }

    /**
     * Holds the last projected earnings and is overwritten on every change of the amount field.
     */
    double earnAccount = 0;

    /**
     * Adds one watcher to the amount field. It reads apr, red_apr, is_day and time_limit at each
     * change, so a coupon rate stored later by onActivityResult takes effect from the next edit.
     */
    private void countEarning() {
        mEtInvestMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //预期收益
                double rate = Double.parseDouble(apr);
                // The coupon rate is added in percentage points, so apr "8" with a coupon rate of
                // "1" gives 9 before the division by 100.
                if(red_apr!=null && !red_apr.isEmpty()) {
                    rate = rate + Double.parseDouble(red_apr);
                }

                //天标
                if (is_day.equals("1")) {
                    //预期收益=年利率*投资期限(天)*投资金额/360
                    earnAccount = ((rate / 100) / 360) * Double.parseDouble(time_limit)
                            * Integer.parseInt(StringUtil.replaceNullToZero(s.toString()));

                } else {//月标 预期收益=年利率*投资期限（月）*投资金额/12
                    // Month example: rate 12, time_limit 3 and amount 10000 give 0.12/12*3*10000 =
                    // 300. Day example: rate 10, time_limit 30 and amount 1000 give
                    // 0.10/360*30*1000 = 8.333….
                    earnAccount = ((rate / 100) / 12) * Double.parseDouble(time_limit)
                            * Integer.parseInt(StringUtil.replaceNullToZero(s.toString()));
                }
                // DecimalFormat "0.00" rounds to two places, so 8.333… shows as 8.33元 and 300
                // shows as 300.00元.
                mTvEarnings.setText(df.format(earnAccount) + "元");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.btn_invest, R.id.ll_choose_discount_coupon, R.id.tv_purchase_agreement, R.id.checkbox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftInput();
                finish();
                break;
            case R.id.btn_invest:
                // Submits with request code 20, so the handler's case 20 receives the reply.
                // redBagId stays null until a coupon is returned, and the second password text is
                // sent even when its row is hidden.
                if (checkInvest())
                    mApi.invest(20, SPUtils.getInstance().getString("userid"), mEtInvestMoney.getText().toString(),
                            mEtPassword.getText().toString(), borrowId, redBagId, mEtDxbPassword.getText().toString());
                break;
            case R.id.ll_choose_discount_coupon:
                Intent intent = new Intent(this, DiscountCouponActivity.class);
                intent.putExtra("flag", "1");
                // Clearing the amount fires the watcher and resets the shown earnings, so the
                // figure is recomputed with the new coupon rate once the user types again.
                mEtInvestMoney.setText("");
                // Code 19 must match the case in onActivityResult.
                startActivityForResult(intent, 19);
                break;
            case R.id.tv_purchase_agreement:
                Intent in = new Intent(mActivity, IndexWebviewActivity.class);
                in.putExtra("status", "7");
                // The agreement URL is read from the launching intent at the moment of the click.
                in.putExtra("url", getIntent().getStringExtra("loanAgreement"));
                startActivity(in);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 19:
                // Only a confirmed pick is applied, so cancelling keeps any coupon chosen earlier.
                // The "apr" extra here is the coupon's rate and is stored as red_apr for the
                // watcher. The id becomes redBagId for the next submit.
                if (resultCode == RESULT_OK) {
                    id = data.getStringExtra("id");
                    lowest_account = data.getStringExtra("lowest_account");
                    name = data.getStringExtra("title");
                    red_account = data.getStringExtra("red_account");
                    red_apr = data.getStringExtra("apr");
                    mTvDiscountCoupon.setText(name);
                    redBagId = id;
                }
                break;

        }
    }

    //强制隐藏输入法键盘
    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(InvestActivity.this);
    }

    /**
     * Shows the re-login dialog for a status "2" reply. Its confirm button opens LoginActivity,
     * and a failure to start that activity is only logged, leaving this screen open.
     */
    private void logindialog() {
        InvestLoginDialog loginDialog = InvestLoginDialog.getInstance();
        loginDialog.setParams(new InvestLoginDialog.OnButtonClickedListener() {
            @Override
            public void onCheckButtonClicked() {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("==", e.getMessage());
                }
            }
        }, "您的用户信息已过期请重新登录", "立即登录", "暂不登录");
        loginDialog.show(mActivity.getFragmentManager(), "");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放沉浸式状态栏
        ImmersionBar.with(this).destroy();
    }

}
