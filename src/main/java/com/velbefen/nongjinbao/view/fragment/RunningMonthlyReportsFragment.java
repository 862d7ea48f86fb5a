/*
 * Shows a monthly operating report image and opens its article when the image is tapped. initViews
 * builds an Api bound to the fragment's handler and sends request code 34. The reply comes back to
 * handleMessage with what equal to 34, and its JSON is parsed into dto. A status of "1" loads the
 * report's litpic path, prefixed by the njb.server system property or its default, into the image;
 * any other status shows a toast. The click method then reads dto for the article URL.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.entity.RunningReportDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.activity.RunningWebActivity;
import com.squareup.picasso.Picasso;

public class RunningMonthlyReportsFragment extends BaseFragment {
    @BindView(R.id.iv_running)
    ImageView mIvRunning;
    private Api mApi;
    private Activity mActivity;
    private RunningReportDTO dto;

    @Override
    protected int getContentView() {
        return R.layout.fragment_running_monthly_reports;
    }

    @Override
    protected void initViews() {
        mActivity = getActivity();
        // The handler field is set by its initializer during construction, so it already exists
        // when it is passed here.
        mApi = new Api(handler, getActivity());
        refreshData();
    }

    @OnClick(R.id.iv_running)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_running:
                // dto is only set once the request with code 34 has answered, so a tap does
                // nothing until a report has loaded.
                if (dto == null || dto.getMonthlyOperatingReport() == null) {
                    break;
                }
                Intent intent = new Intent(mActivity, RunningWebActivity.class);
                intent.putExtra("url", dto.getMonthlyOperatingReport().getArticleurl());
                startActivity(intent);
                break;
        }
    }

    private void refreshData() {
        mApi.runningMonthlyReports(34);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages whose arg1 is -1 are dropped without changing dto or the image.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 34:
                        // dto is replaced even when the status is not "1", so a later tap still
                        // uses whatever report this reply carried.
                        dto = mGson.fromJson(msg.obj.toString(), RunningReportDTO.class);
                        if (dto.getStatus().equals("1"))
                            Picasso.with(getActivity()).load(System.getProperty("njb.server", "http://203.0.113.10:8090") + dto.getMonthlyOperatingReport().getLitpic()).into(mIvRunning);
                        else
                            IToast.show("服务器开了一个小差");
                        break;
                }
            }
        }
    };
}
