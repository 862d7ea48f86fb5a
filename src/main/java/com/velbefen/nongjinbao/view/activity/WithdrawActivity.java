/*
 * Lets the user withdraw money to their bound bank card. On start it asks for the card of the user
 * id stored under "userid" in SPUtils (code 16) and shows the bank name with the card number's
 * last four digits. Pressing the withdraw button checks that the amount and trade password are
 * filled, then sends a cash request (code 17). The handler closes the screen on status "1", opens
 * a login dialog on "2", and otherwise just shows the server message. An eye checkbox toggles
 * whether the password is visible, and the title bar's right text opens the withdrawal history.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.velbefen.nongjinbao.entity.MyBankCardDTO;
import com.velbefen.nongjinbao.entity.WithDrawDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.dialog.InvestLoginDialog;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 说明 提现
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tv_bank_number)
    TextView mTvBankNumber;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.ll_bank)
    LinearLayout mLlBank;

    private Activity mActivity;
    private Api mApi;

    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    @BindView(R.id.check_eye)
    CheckBox mCheckBox;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with arg1 -1 are ignored here, so a failed call leaves the card fields and
            // the screen as they are.
            if (msg.arg1 != -1) {
                switch (msg.what) {

                    case 16:
                        MyBankCardDTO dto = mGson.fromJson(msg.obj.toString(), MyBankCardDTO.class);
                        if ("1".equals(dto.getStatus())) {
                            String mBankNumber = dto.getBankCard().getBank_cardno();
                            // Only the final four characters are shown, e.g. "1234567890123456"
                            // becomes "3456".
                            mTvBankNumber.setText(mBankNumber.substring(mBankNumber.length() - 4));
                            mTvBank.setText(dto.getBankCard().getBank_name());
                        } else {
                            IToast.show("服务器开了个小差");
                        }
                        break;
                    case 17:
                        WithDrawDTO withDrawDTO = mGson.fromJson(msg.obj.toString(), WithDrawDTO.class);
                        if (withDrawDTO.getStatus().equals("1")) {
                            IToast.show(withDrawDTO.getMsg());
                            finish();
                        } else if (withDrawDTO.getStatus().equals("2")) {
                            logindialog();
                            IToast.show(withDrawDTO.getMsg());
                        } else {
                            IToast.show(withDrawDTO.getMsg());
                        }
                        break;
                }
            }
        }
    };



    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).
                titleBar(R.id.rl_actionbar).
                statusBarDarkFont(true).
                keyboardEnable(true).
                init();
        mTvTitle.setText("提现");
        mTvRighttext.setText("提现记录");
        mTvRighttext.setTextColor(getResources().getColor(R.color.color_ffffff));
        mActivity = this;
        mApi = new Api(handler, this);
        setPasswordShowListener();
        bankCard();
    }
    private void bankCard(){
        mApi.myBankCard(16,
                String.valueOf(SPUtils.getInstance().getString("userid")));
    }

    private boolean checkWithdraw() {
        boolean isPass = true;
        // The amount is checked before the password, so only the first empty field gets a toast;
        // non-empty text is sent as typed, with no numeric check here.
        if (mEdtMoney.getText().toString().isEmpty()) {
            IToast.show("提现金额不能为空");
            isPass = false;
        } else if (mEdtPwd.getText().toString().isEmpty()) {
            IToast.show("交易密码不能为空");
            isPass = false;
        }
        return isPass;
    }

    @OnClick({R.id.iv_back, R.id.check_eye, R.id.tv_righttext, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                if (checkWithdraw()) {
                    // Arguments go in the order user id, trade password, amount, all as strings
                    // taken straight from the stored preference and the two fields.
                    mApi.cashApply(17, SPUtils.getInstance().getString("userid"), mEdtPwd.getText().toString(), mEdtMoney.getText().toString());
                }
                break;
            case R.id.iv_back:
                // The keyboard is hidden before finish because the amount or password field may
                // still have focus.
                hideSoftInput();
                finish();
                break;
            case R.id.check_eye:
                // The visibility toggle itself runs in the checked-change listener; this call only
                // installs that listener again.
                setPasswordShowListener();
                break;
            case R.id.tv_righttext:
                startActivity(new Intent(mActivity, WithdrawRecordActivity.class));
                break;
        }
    }

    private void setPasswordShowListener() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type moves the cursor, so the length is read first and the
                // cursor is put back at the end of the text. Checked shows the password as visible
                // text; unchecked masks it.
                int passwordLength = mEdtPwd.getText().length();
                mEdtPwd.setInputType(isChecked ? EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                mEdtPwd.setSelection(passwordLength);
            }
        });
    }
    private void logindialog() {
        // The check-button callback opens LoginActivity; if starting it throws, the error is only
        // logged and the user stays on this screen.
        InvestLoginDialog loginDialog = InvestLoginDialog.getInstance();
        loginDialog.setParams(new InvestLoginDialog.OnButtonClickedListener() {
            @Override
            public void onCheckButtonClicked() {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                try {
                    startActivity(intent);
                }catch (Exception e){
                    Log.e("==",e.getMessage());
                }
            }
        }, "您的用户信息已过期请重新登录", "立即登录", "暂不登录");
        loginDialog.show(mActivity.getFragmentManager(), "");
    }
    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);//隐藏软键盘
    }
}
