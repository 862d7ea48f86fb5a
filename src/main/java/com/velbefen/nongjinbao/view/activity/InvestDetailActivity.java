/*
 * Shows one borrow's terms, fetched on creation with request code 13, and decides where a tap on
 * invest leads. The handler parses the reply into dto, and on status "1" initDetial fills the
 * labels, picks the button text from the borrow status, builds the calculator dialog and copies
 * the terms into fields that are later passed to InvestActivity. mCalculatorDialog stays null
 * until that succeeds, so click cases test it to tell whether details have loaded. Login,
 * real-name and bank-card flags from SPUtils send the user to login, verification or card binding
 * before InvestActivity opens. Either the main button or the calculator's invest callback can lead
 * there.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.velbefen.nongjinbao.conpoment.utils.ToastUtil;
import com.velbefen.nongjinbao.entity.InvestDetailDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.dialog.CalculatorDialog;
import com.gyf.barlibrary.ImmersionBar;

public class InvestDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tv_apr)
    TextView mTvApr;
    @BindView(R.id.tv_invest_day)
    TextView mTvInvestDay;
    @BindView(R.id.tv_start_money)
    TextView mTvStartMoney;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.btn_calculator)
    Button mBtnCalculator;
    @BindView(R.id.btn_invest)
    Button mBtnInvest;
    @BindView(R.id.tv_number_of_investment)
    TextView mTvNumberOfInvestment;
    @BindView(R.id.ll_number_of_investment)
    LinearLayout mLlNumberOfInvestment;
    @BindView(R.id.tv_financing_amount)
    TextView mTvFinancingAmount;
    @BindView(R.id.ll_financing_amount)
    LinearLayout mLlFinancingAmount;
    @BindView(R.id.ll_risk_warning)
    LinearLayout mLlRiskWarning;
    @BindView(R.id.ll_invest_detail)
    LinearLayout mLlInvestDetail;

    private Api mApi;
    private String mBorrowId;
    private String mTitle;
    private CalculatorDialog mCalculatorDialog;
    private Activity mActivity;
    private InvestDetailDTO dto;  //项目详情返回的数据
    private String mInvestStatus;

    /**
     * Copied from dto in initDetial and forwarded to InvestActivity under the same key names. The
     * borrow id arrives as "borrow_id" and leaves as "borrowId".
     */
    private String apr, is_day, time_limit, type, lowest_account,loanAgreement;
    private String risk_url,invest_detail;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of -1 ends handling. Case 13 matches the request code given in initData.
            if (msg.arg1 == -1) return;
            switch (msg.what) {
                //项目详情接口
                case 13:
                    try {
                        dto = mGson.fromJson(msg.obj.toString(), InvestDetailDTO.class);
                        // Only status "1" renders the details. Any other status, or a parse
                        // failure, leaves the terms and mCalculatorDialog unset and shows the same
                        // toast.
                        if (dto.getStatus().equals("1")) {
                            initDetial();
                        } else {
                            ToastUtil.showToast(mActivity, "服务器开了个小差");
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                        ToastUtil.showToast(mActivity, "服务器开了个小差");
                    }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_invest_detail; //放入LayoutId
    }

    @Override
    protected void initViews() {
        //设置沉浸式状态栏
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        // The handler must be passed here so the detail reply requested by initData reaches
        // handleMessage.
        mApi = new Api(handler, this);
        mActivity = this;
        mTitle = getIntent().getStringExtra("title");
        mBorrowId = getIntent().getStringExtra("borrow_id");
        mTvTitle.setText("项目详情");
        mRlActionbar.setBackground(getResources().getDrawable(R.drawable.icon_invest_btn_background));
        initData();
        hideSoftInput();
    }

    @Override
    protected void onResume() {
        // Runs each time this screen comes to the front, including the first start, so the
        // refresh_userinfo broadcast is sent again, for example after returning from login or card
        // binding.
        super.onResume();
        //刷新信息
        sendBroadcast(new Intent("refresh_userinfo"));
    }

    /**
     * Requests details with code 13 and the user id stored in SPUtils. The reply arrives later, so
     * nothing on screen is filled until the handler calls initDetial.
     */
    private void initData() {
        //项目详情
       mApi.toInvestByBorrowId(13,mBorrowId,String.valueOf(SPUtils.getInstance().getString("userid")));
    }


    @SuppressLint("SetTextI18n")
    private void initDetial() {
        mTvApr.setText(dto.getBorrow().getApr() + "%");
        // Same day/month rule as InvestActivity: only "0" means months.
        if (dto.getBorrow().getIs_day().equals("0")) {
            mTvInvestDay.setText(dto.getBorrow().getTime_limit() + "个月");
        } else {
            mTvInvestDay.setText(dto.getBorrow().getTime_limit() + "天");
        }
        mTvStartMoney.setText(dto.getBorrow().getLowest_account() + "元");
        // The subtraction runs before the concatenation because + and - are evaluated left to
        // right, so the remaining amount is shown. An account of 100000 with 40000 already raised
        // gives 60000 followed by 元.
        mTvAccount.setText(dto.getBorrow().getAccount() - dto.getBorrow().getAccount_yes() + "元");
        mTvNumberOfInvestment.setText(dto.getTendererMapSize() + "人");
        mTvFinancingAmount.setText(dto.getBorrow().getAccount() + "元");
        //3为立即出借
        if (dto.getBorrow().getStatus().equals("3")) {
            mInvestStatus = "立即出借";
            //5为待收益
        } else if (dto.getBorrow().getStatus().equals("5")) {
            mInvestStatus = "待收益";
            mBtnInvest.setEnabled(false);
            //6为已完结
        } else if (dto.getBorrow().getStatus().equals("6")) {
            mInvestStatus = "已完结";
            mBtnInvest.setEnabled(false);
            //4为待审核
        } else if (dto.getBorrow().getStatus().equals("4")) {
            mInvestStatus = "待审核";
            mBtnInvest.setEnabled(false);
        }
        // Status "3" keeps the button enabled, while "4", "5" and "6" disable it. Any other status
        // leaves mInvestStatus as it was, so the label and the calculator get that older value.
        mBtnInvest.setText(mInvestStatus);
        //计算器
        mCalculatorDialog = CalculatorDialog.newInstance();
        // The calculator gets the same terms plus the status label. Creating it here is what marks
        // the details as loaded for onViewClicked.
        mCalculatorDialog.setParams(dto.getBorrow().getApr(),dto.getBorrow().getIs_day(),dto.getBorrow().getTime_limit(),mInvestStatus);

        apr = dto.getBorrow().getApr();
        is_day = dto.getBorrow().getIs_day();
        time_limit = dto.getBorrow().getTime_limit();
        type = dto.getBorrow().getType();
        lowest_account = dto.getBorrow().getLowest_account();
        risk_url =dto.getBorrowRisk();
        loanAgreement = dto.getLoanAgreement();
        // Appends the borrow id as a query parameter, so a base address X becomes X?borrowId=
        // followed by mBorrowId.
        invest_detail = dto.getBorrowDetails()+"?borrowId="+mBorrowId;
    }


    @OnClick({R.id.iv_back, R.id.btn_calculator, R.id.btn_invest, R.id.ll_number_of_investment, R.id.ll_invest_detail, R.id.ll_risk_warning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_calculator:
                // The calculator, detail and risk actions all need a successful load, which is
                // tested by checking that mCalculatorDialog is non-null.
                if(mCalculatorDialog!=null){
                    toggleCalculator(view);
                }else {
                    IToast.show("服务器开了一个小差");
                }
                break;
            case R.id.btn_invest:
                if(mCalculatorDialog!=null){
                    // Checks run in order. An empty islogin flag sends the user to login. A
                    // realname that is neither empty nor the text "null" counts as verified. After
                    // that, only a bankcardstatus of "0" reaches InvestActivity, and any other
                    // value opens card binding.
                    if (SPUtils.getInstance().getString("islogin").isEmpty()){
                        startActivity(new Intent(this, LoginActivity.class));
                    }else if (!SPUtils.getInstance().getString("realname").equals("null")
                            && !SPUtils.getInstance().getString("realname").equals("")) {
                        if (!SPUtils.getInstance().getString("bankcardstatus").equals("0")) {
                            IToast.show("请先绑定银行卡");
                            startActivity(new Intent(mActivity, BindCardActivity.class));
                        } else {
                            Intent intent = new Intent(mActivity, InvestActivity.class);
                            intent.putExtra("title", mTitle);
                            intent.putExtra("borrowId", mBorrowId);
                            intent.putExtra("apr", apr);
                            intent.putExtra("is_day", is_day);
                            intent.putExtra("time_limit", time_limit);
                            intent.putExtra("type", type);
                            intent.putExtra("lowest_account", lowest_account);
                            intent.putExtra("loanAgreement", loanAgreement);
                            startActivity(intent);
                            // This screen finishes after launching InvestActivity, so leaving that
                            // screen does not return here.
                            finish();
                        }
                    } else {
                        // Unverified users are routed by isPerson: "0" goes to personal
                        // verification and "1" to company verification. Any other value does
                        // nothing.
                        if (SPUtils.getInstance().getString("isPerson").equals("0")) {
                            //0个人账户
                            IToast.show("请先实名认证");
                            startActivity(new Intent(mActivity, RealNameActivity.class));
                        } else if (SPUtils.getInstance().getString("isPerson").equals("1")) {
                            //1企业用户
                            IToast.show("请先企业认证");
                            startActivity(new Intent(mActivity, CompanyRealActivity.class));
                        }
                    }
                }else {
                    IToast.show("服务器开了一个小差");
                }

                break;
            case R.id.ll_number_of_investment:
                // The tender log page needs only the borrow id from the launching intent, so it
                // opens even before details load.
                Intent intent = new Intent(mActivity, TenderLogsActivity.class);
                intent.putExtra("borrowId", mBorrowId);
                startActivity(intent);
                break;
            case R.id.ll_invest_detail:
                if (mCalculatorDialog == null) {
                    IToast.show("服务器开了一个小差");
                    break;
                }
                Intent in = new Intent(mActivity, InvestDetailWebActivity.class);
                // The detail and risk cases differ only in the URL and the status extra: "1" for
                // details and "2" for risk.
                in.putExtra("url",invest_detail);
                in.putExtra("status","1");
                startActivity(in);
                break;
            case R.id.ll_risk_warning:
                if (mCalculatorDialog == null) {
                    IToast.show("服务器开了一个小差");
                    break;
                }
                Intent intent1 = new Intent(mActivity, InvestDetailWebActivity.class);
                intent1.putExtra("url",risk_url);
                intent1.putExtra("status","2");
                startActivity(intent1);
                break;
        }
    }
    //计算器出借
    private void toggleCalculator(View view) {
        // Shows the dialog, raises the keyboard on the clicked view, then registers the listener.
        // Both callbacks capture that same view so they can hide the keyboard from it.
        mCalculatorDialog.show(getFragmentManager(), "BottomDialog");
        KeyboardUtils.showSoftInput(view);
        mCalculatorDialog.setOnlistener(new CalculatorDialog.onCalculatorListener() {
            @Override
            public void invest() {

                KeyboardUtils.hideSoftInput(view);
                mCalculatorDialog.dismiss();
                // Enterprise users without a real name go to company verification as on the main
                // button; any other user without one goes to personal verification. A missing card
                // opens binding without a toast.
                if (dto.getStatus().equals("1")) {
                    // Login is checked first, as on the main button. Reaching InvestActivity also
                    // finishes this screen.
                    if (SPUtils.getInstance().getString("islogin").isEmpty()){
                        startActivity(new Intent(InvestDetailActivity.this, LoginActivity.class));
                    }else if (!SPUtils.getInstance().getString("realname").equals("null")
                            && !SPUtils.getInstance().getString("realname").equals("")) {
                        if (!SPUtils.getInstance().getString("bankcardstatus").equals("0")) {
                            startActivity(new Intent(mActivity, BindCardActivity.class));
                        } else {
                            Intent intent = new Intent(mActivity, InvestActivity.class);
                            intent.putExtra("title", mTitle);
                            intent.putExtra("borrowId", mBorrowId);
                            intent.putExtra("apr", apr);
                            intent.putExtra("is_day", is_day);
                            intent.putExtra("time_limit", time_limit);
                            intent.putExtra("type", type);
                            intent.putExtra("lowest_account", lowest_account);
                            intent.putExtra("loanAgreement", loanAgreement);
                            startActivity(intent);
                            finish();
                        }
                    }else if (SPUtils.getInstance().getString("isPerson").equals("1")) {
                        //1企业用户
                        IToast.show("请先企业认证");
                        startActivity(new Intent(mActivity, CompanyRealActivity.class));
                    }else {
                        IToast.show("请先实名认证");
                        startActivity(new Intent(mActivity, RealNameActivity.class));
                    }
                } else {
                    IToast.show("服务器开了一个小差");
                }
            }

            @Override
            public void dismiss() {
                // Closing without investing only hides the keyboard and the dialog. The listener
                // stays set until the next toggleCalculator call replaces it.
                KeyboardUtils.hideSoftInput(view);
                mCalculatorDialog.dismiss();
            }
        });

    }

    //强制隐藏输入法键盘
    public void hideSoftInput() {
        // Called at the end of initViews so that no keyboard is open when the detail screen first
        // appears.
        KeyboardUtils.hideSoftInput(InvestDetailActivity.this);
    }

}
