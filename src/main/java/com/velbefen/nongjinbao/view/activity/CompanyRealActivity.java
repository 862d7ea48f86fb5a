/*
 * Submits enterprise verification details: legal representative name and ID number, company name,
 * business address and organization code. Pressing the submit button runs checkCompanyReal, and if
 * every field is filled it calls companyReal with request code 33 and the stored user id. The
 * handler parses the reply as a CompanyRealDTO. It always shows the server message and closes the
 * screen only on status "1".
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
import com.velbefen.nongjinbao.entity.CompanyRealDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

public class CompanyRealActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.et_id_card_no)
    EditText mEtIdCardNo;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_site)
    EditText mEtSite;
    @BindView(R.id.et_organization_number)
    EditText mEtOrganizationNumber;
    @BindView(R.id.btn_invest)
    Button mBtnInvest;
    private Api mApi;
    private Activity mActivity;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages with arg1 of -1 are ignored.
            if (msg.arg1 == -1) {
                return;
            }
            switch (msg.what) {

                case 33:
                    CompanyRealDTO dto=mGson.fromJson(msg.obj.toString(),CompanyRealDTO.class);
                    // Success hides the keyboard and finishes; any other status keeps the form
                    // open for corrections.
                    if (dto.getStatus().equals("1")) {
                        IToast.show(dto.getMsg());
                        hideSoftInput();
                        finish();
                    } else {
                        IToast.show(dto.getMsg());
                    }
                    break;

            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_company_real;
    }

    @Override
    protected void initViews() {
        // keyboardEnable(true) asks ImmersionBar to adjust the layout when the soft keyboard opens
        // over the form.
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).keyboardEnable(true).init();
        mTvTitle.setText("企业认证");
        mActivity=this;
        // Built with this handler, so the companyReal reply reaches case 33.
        mApi=new Api(handler,this);
    }

    /**
     * Checks name, ID number, company name, address and organization code in that order, toasting
     * only the first empty one. It tests emptiness only, not format.
     */
    private boolean checkCompanyReal() {
        boolean checkCompanyReal = false;
        if (mEtName.getText().toString().isEmpty()) {
            IToast.show("请输入法人姓名");
        } else if (mEtIdCardNo.getText().toString().isEmpty()) {
            IToast.show("请输入法人身份证号码");
        } else if (mEtCompanyName.getText().toString().isEmpty()) {
            IToast.show("请输入公司名字");
        } else if (mEtSite.getText().toString().isEmpty()) {
            IToast.show("请输入经营地址");
        } else if (mEtOrganizationNumber.getText().toString().isEmpty()) {
            IToast.show("请输入组织机构代码");
        } else {
            checkCompanyReal = true;
        }
        return checkCompanyReal;
    }

    @OnClick({R.id.iv_back, R.id.btn_invest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_invest:
                if (checkCompanyReal()) {
                    // The argument order differs from the check order: the ID number comes before
                    // the name.
                    mApi.companyReal(33,
                            SPUtils.getInstance().getString("userid"),
                            mEtIdCardNo.getText().toString(),
                            mEtName.getText().toString(),
                            mEtCompanyName.getText().toString(),
                            mEtSite.getText().toString(),
                            mEtOrganizationNumber.getText().toString());
                }
                break;
        }
    }


    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }
}
