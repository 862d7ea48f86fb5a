/*
 * Signs the logged-in user in for the day as soon as the screen opens and shows the server's
 * answer. initViews sends the sign-in request with request code 21 and the user id from SPUtils.
 * The handler parses the reply into a SignInDTO and puts its message both in the text view and in
 * a toast, whatever the outcome. A failed request, marked by an arg1 of -1, changes nothing on
 * screen.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.entity.SignInDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

/** Daily sign-in of the logged-in user; shows the server's message. */
public class SignInActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    private Api mApi;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == -1) {
                return;
            }
            switch (msg.what) {
                case 21:    //签到
                    SignInDTO dto = mGson.fromJson(msg.obj.toString(), SignInDTO.class);
                    mTvSignIn.setText(dto.getMsg());
                    IToast.show(dto.getMsg());
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("每日签到");
        mApi = new Api(handler, this);
        // Sent on every opening of the screen; the code keeps no record of an earlier sign-in.
        mApi.signIn(21, SPUtils.getInstance().getString("userid"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
