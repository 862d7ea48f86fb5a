/*
 * Collects a name and an ID card number, checks them locally, and submits them as the signed-in
 * user's real-name verification. Pressing the bind button runs realNameCheck, and the request is
 * sent with code 5 only if that check passes; the keyboard is hidden either way. The handler
 * toasts the server's message for each parsed reply and closes the screen only when the status is
 * "1".
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.IdentityCardCheckUtils;
import com.velbefen.nongjinbao.entity.RealNameDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

public class RealNameActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_identity_card)
    EditText mEtIdentityCard;
    @BindView(R.id.btn_bind_id_card)
    Button mBtnBindIdCard;
    private Activity mActivity;
    private Api mApi;

    @Override
    protected int getContentView() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initViews() {
        mActivity = this;
        // The Api is given this activity's handler; case 5 in that handler matches the code passed
        // to realApprove.
        mApi = new Api(handler, this);
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        mTvTitle.setText("实名认证");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages whose arg1 is -1 are skipped without any feedback.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 5:
                        try {
                            // A malformed reply is caught below and leaves the screen as it is.
                            RealNameDTO realNameDTO = mGson.fromJson(msg.obj.toString(), RealNameDTO.class);
                            if ("1".equals(realNameDTO.getStatus())) {
                                IToast.show(realNameDTO.getMsg());
                                finish();
                            }else {
                                IToast.show(realNameDTO.getMsg());
                            }
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure, so only that failure's toast is shown:
     * empty name, then empty ID number, then a number that IdentityCardCheckUtils.isIdcard
     * rejects. Returns true only when all three pass. Spaces count as input, since only isEmpty is
     * tested.
     */
    private boolean realNameCheck(){
        boolean valid = false;
        if (mEtName.getText().toString().isEmpty()){
            IToast.show("请输入名字!");
        }else if (mEtIdentityCard.getText().toString().isEmpty()){
            IToast.show("请输入身份证号码!");
        }else if (!IdentityCardCheckUtils.isIdcard(mEtIdentityCard.getText().toString())){
            IToast.show("请输入正确的身份证号码");
        }else {
            valid = true;
        }
        return valid;
    }

    @OnClick({R.id.iv_back, R.id.btn_bind_id_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind_id_card:
                if (realNameCheck()){
                    // The user id is read from the default SPUtils store, and the ID number is
                    // passed before the name, in realApprove's parameter order.
                    mApi.realApprove(5,String.valueOf(SPUtils.getInstance().getString("userid")),
                            mEtIdentityCard.getText().toString()
                            ,mEtName.getText().toString());
                }
                // Runs whether or not validation passed, so the keyboard also closes when an error
                // toast is shown.
                hideSoftInput();
                break;
        }
    }

    public void hideSoftInput(){
        KeyboardUtils.hideSoftInput(this);

    }
}
