/*
 * Drives the recharge flow. On start it requests the user's bound card with code 16 and shows the
 * bank name and the last four digits of the card. Tapping recharge with a non-empty amount
 * requests an order with code 32. A "0000" status passes the trade number to
 * PellavioPayUtil.toPay, "2" opens a re-login dialog, and any other status only toasts the server
 * message. The two replies use different success values: "1" for the card and "0000" for the
 * order.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlato.verifypaysdk.PellavioPayUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.entity.MyBankCardDTO;
import com.velbefen.nongjinbao.entity.SDKRecahrgeDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.dialog.InvestLoginDialog;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Shows the bound bank card, starts a recharge order, and hands the returned trade number to the
 * PellavioPay SDK.
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.ll_bank)
    LinearLayout mLlBank;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_bank_number)
    TextView mTvBankNumber;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    private Activity mActivity;
    /**
     * environment and timeOut are passed unchanged to PellavioPayUtil.toPay.
     */
    private String environment = "1";
    private int timeOut = 10;
    private Api mApi;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        mTvTitle.setText("充值");
        mTvRighttext.setText("充值记录");
        mTvRighttext.setTextColor(getResources().getColor(R.color.color_ffffff));
        mActivity = this;
        mApi = new Api(handler, this);
        // This is the only card request in this class, so the bank shown stays as first loaded.
        bankCard();
    }

    private void bankCard() {
        mApi.myBankCard(16,
                String.valueOf(SPUtils.getInstance().getString("userid")));
    }

    @OnClick({R.id.iv_back, R.id.btn_recharge, R.id.tv_righttext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftInput();
                finish();
                break;
            case R.id.tv_righttext:
                startActivity(new Intent(mActivity, RechargeRecordActivity.class));
                break;
            case R.id.btn_recharge:
                // Only emptiness is checked here; the amount text is sent as typed, with no format
                // or range check in this class.
                if (!mEdtMoney.getText().toString().isEmpty()) {
                    mApi.sdkRecharge(32, SPUtils.getInstance().getString("userid")
                            , mEdtMoney.getText().toString());
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 32:
                        SDKRecahrgeDTO sdkDto = mGson.fromJson(msg.obj.toString(), SDKRecahrgeDTO.class);
                        // "0000" is the only status that leads to payment.
                        if (sdkDto.getStatus().equals("0000")) {
                            // 创建BaofooPayUtil对象
                            PellavioPayUtil payUtil = new PellavioPayUtil(mActivity);
                            payUtil.setIsSkipResult(false);
                            payUtil.toPay(sdkDto.getTradeNo(), "white", environment, timeOut);
                        } else if (sdkDto.getStatus().equals("2")) {
                            // Status "2" both opens the login dialog and toasts the server's
                            // message.
                            logindialog();
                            IToast.show(sdkDto.getMsg());
                        } else {
                            IToast.show(sdkDto.getMsg());
                        }
                        break;
                    case 16:
                        MyBankCardDTO dto = mGson.fromJson(msg.obj.toString(), MyBankCardDTO.class);
                        // On status "1" the card number is cut to its last four characters, for
                        // example "6222000012345678" shows as "5678"; this assumes the number has
                        // at least four characters. Any other status shows a fixed toast instead
                        // of the server message.
                        if("1".equals(dto.getStatus())){
                            String mBankNumber = dto.getBankCard().getBank_cardno();
                            mTvBankNumber.setText(mBankNumber.substring(mBankNumber.length()-4));
                            mTvBank.setText(dto.getBankCard().getBank_name());
                        }else {
                            IToast.show("服务器开了个小差");
                        }
                        break;
                }
            }
        }
    };

    /**
     * 获取返回信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the request code is 1001, the result code is 1002 and an Intent came
        // back; all other results are ignored.
        if (requestCode == 1001 && resultCode == 1002 && data != null) {
            data.getStringExtra("code");
            String message = data.getStringExtra("message");
            // Shows only the text after the last "]", for example "[E01]Card declined" gives "Card
            // declined"; a message without "]" shows nothing.
            if (message.contains("]")) {
                IToast.show(message.substring(message.lastIndexOf("]") + 1));
            }
        }
    }

    /**
     * Builds the re-login prompt. Its check button opens LoginActivity, and a failure to start it
     * is logged instead of thrown. The dialog is shown through the framework FragmentManager with
     * an empty tag.
     */
    private void logindialog() {
        final InvestLoginDialog loginDialog = InvestLoginDialog.getInstance();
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
        }, "您的用户信息已过期请重新登录",
                "立即登录", "暂不登录");
        loginDialog.show(mActivity.getFragmentManager(), "");
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }
}
