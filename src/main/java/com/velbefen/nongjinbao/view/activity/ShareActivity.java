/*
 * Fetches the logged-in user's referral link and lets the user pass it as plain text to the system
 * share chooser. initViews sends the share request with request code 39 and the user id kept in
 * SPUtils. The Api delivers the reply to the handler, which parses it into a ShareDTO and shows
 * the link, or toasts the server's message when the status is not "1". The share button sends
 * whatever text the link view holds at that moment.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.velbefen.nongjinbao.entity.ShareDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

/** Invite friends: shows the user's referral link and hands it to Android's share sheet. */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_url)
    TextView mTvUrl;
    private Api mApi;

    /**
     * Receives the Api's replies on the main thread; msg.what carries the request code given to
     * the Api call, here 39.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failed request arrives with arg1 set to -1, so it is dropped before any parsing of
            // msg.obj.
            if (msg.arg1 == -1) {
                return;
            }
            switch (msg.what) {
                case 39:    //我的推荐
                    ShareDTO dto = mGson.fromJson(msg.obj.toString(), ShareDTO.class);
                    if ("1".equals(dto.getStatus())) {
                        mTvUrl.setText(dto.getUrl());
                    } else {
                        IToast.show(dto.getMsg());
                    }
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("邀请好友");
        mApi = new Api(handler, this);
        mApi.share(39, SPUtils.getInstance().getString("userid"));
    }

    @OnClick({R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Reads the view rather than the DTO, so a tap before the reply arrives shares the
                // view's earlier text.
                intent.putExtra(Intent.EXTRA_TEXT, mTvUrl.getText().toString());
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
        }
    }
}
