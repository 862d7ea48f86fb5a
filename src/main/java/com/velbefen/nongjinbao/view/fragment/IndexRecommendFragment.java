/*
 * Fills the home screen's recommend tab from three sources. Platform totals and the intro video
 * come from values stored in SPUtils. Two notices are copied from the host MainActivity. One
 * featured loan comes back through the Api into the fragment's Handler. initViews creates the Api
 * bound to that Handler, shows the totals and video, requests the loan and wires the notice
 * listeners, and onResume repeats the totals, notice and loan steps so the tab refreshes each time
 * it reappears. The loan response is kept in dto and the notices in bean1 and bean2, and the click
 * handlers read those fields when tapped, so taps before the data arrives open nothing.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.app.MainApplication;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.StringUtil;
import com.velbefen.nongjinbao.entity.FirstBorrowDTO;
import com.velbefen.nongjinbao.entity.ToIndexDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.activity.IndexNoticeWebActivity;
import com.velbefen.nongjinbao.view.activity.IndexWebviewActivity;
import com.velbefen.nongjinbao.view.activity.InvestDetailActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;
import com.velbefen.nongjinbao.view.activity.RegistActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IndexRecommendFragment extends BaseFragment {
    @BindView(R.id.tv_count_total_oreders)
    TextView mTvCountTotalOreders;
    @BindView(R.id.tv_count_total_turnover)
    TextView mTvCountTotalTurnover;
    @BindView(R.id.tv_count_total_income)
    TextView mTvCountTotalIncome;
    @BindView(R.id.tv_count_total_runTime)
    TextView mTvCountTotalRunTime;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard mVideoplayer;
    @BindView(R.id.iv_new_bag)
    ImageView mIvNewBag;
    @BindView(R.id.tv_people_one)
    TextView mTvPeopleOne;
    @BindView(R.id.tv_notice_title_one)
    TextView mTvNoticeTitleOne;
    @BindView(R.id.tv_time_one)
    TextView mTvTimeOne;
    @BindView(R.id.tv_people_two)
    TextView mTvPeopleTwo;
    @BindView(R.id.tv_notice_title_two)
    TextView mTvNoticeTitleTwo;
    @BindView(R.id.tv_time_two)
    TextView mTvTimeTwo;
    @BindView(R.id.about_us)
    LinearLayout mAboutUs;
    @BindView(R.id.depository_bank)
    LinearLayout mDepositoryBank;
    @BindView(R.id.risk_control_system)
    LinearLayout mRiskControlSystem;
    @BindView(R.id.credit_strength)
    LinearLayout mCreditStrength;
    Unbinder unbinder;
    @BindView(R.id.img_one)
    ImageView mImgOne;
    @BindView(R.id.tv_img_one)
    ImageView mTvImgOne;
    @BindView(R.id.ll_notice_one)
    LinearLayout mLlNoticeOne;
    @BindView(R.id.ll_notice_two)
    LinearLayout mLlNoticeTwo;
    @BindView(R.id.tv_invest_title)
    TextView mTvInvestTitle;
    @BindView(R.id.tv_apr)
    TextView mTvApr;
    @BindView(R.id.tv_invest_day)
    TextView mTvInvestDay;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.ll_index_invest)
    LinearLayout mLlIndexInvest;
    @BindView(R.id.iv_invest_btn)
    ImageView mIvInvestBtn;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;

    private MainApplication mMainApplication;
    /**
     * Set by refreshNotice from MainActivity and read by the notice click listeners; stays null
     * until the delayed read finds both notices.
     */
    private ToIndexDTO.PlatformnNews1Bean bean1;
    private ToIndexDTO.PlatformnNews2Bean bean2;
    /**
     * Formats notice times as year-month-day; one instance serves both notices, and it is only
     * used inside the main-thread Runnable.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Last parsed featured-loan response; null until the first reply with code 14 parses, and read
     * again by the invest click handler.
     */
    private FirstBorrowDTO dto;
    /**
     * Keeps exactly two decimals, so 42.5 is shown as "42.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Captured in initViews and used as the context for the invest-detail intent.
     */
    private Activity mActivity;
    private MainActivity mMainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // attached to MainActivity.
        mMainActivity = (MainActivity) context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_index_recommend;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint({"SetTextI18n", "NewApi"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies whose arg1 is -1 are ignored entirely, so the views keep their previous
            // content.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    // 14 is the same code firstBorrow passes to the Api, which is how the loan
                    // reply is recognised here.
                    case 14:
                        try {
                            // Any exception from parsing or from a null field in the reply is
                            // caught below, leaving the loan card as it was.
                            dto = mGson.fromJson(msg.obj.toString(), FirstBorrowDTO.class);
                            // Only status "1" updates the card; any other status leaves the
                            // previous loan shown.
                            if (dto.getStatus().equals("1")) {
                                mTvInvestTitle.setText(dto.getBorrow().getName());
                                mTvApr.setText(dto.getBorrow().getApr() + "%");
                                // is_day "0" means the limit is in months, so a time_limit of 3
                                // shows "3个月", otherwise "3天".
                                if (dto.getBorrow().getIs_day().equals("0")) {
                                    mTvInvestDay.setText(dto.getBorrow().getTime_limit() + "个月");
                                } else {
                                    mTvInvestDay.setText(dto.getBorrow().getTime_limit() + "天");
                                }

                                /**处理进度条水平方向数动画*/
                                mPb.setProgress((int) (dto.getBorrow().getAccount_yes() / dto.getBorrow().getAccount() * 100));
                                // The progress is set first and then animated from 0 to the same
                                // value over 3000 ms, so the bar visibly sweeps up; ObjectAnimator
                                // reaches the bar through its setProgress method.
                                @SuppressLint("ObjectAnimatorBinding")
                                ObjectAnimator animator = ObjectAnimator.ofInt(mPb, "progress", 0, (int) (dto.getBorrow().getAccount_yes() / dto.getBorrow().getAccount() * 100));
                                animator.setDuration(3000);
                                animator.start();
                                // The percentage text uses the same ratio as the bar, formatted by
                                // df to two decimals.
                                mTvPercent.setText(df.format((dto.getBorrow().getAccount_yes() / dto.getBorrow().getAccount() * 100)) + "%");

                                //标题icon
                                if (dto.getBorrow().getType().equals("1")) {
                                    mIvTitle.setBackgroundResource(R.drawable.icon_zhunong);
                                } else if (dto.getBorrow().getType().equals("5")) {
                                    mIvTitle.setBackgroundResource(R.drawable.icon_noob);
                                } else if (dto.getBorrow().getType().equals("6")) {
                                    mIvTitle.setBackgroundResource(R.drawable.icon_zhuye);
                                } else if (dto.getBorrow().getType().equals("7")) {
                                    mIvTitle.setBackgroundResource(R.drawable.icon_zhushang);
                                } else if (dto.getBorrow().getType().equals("9")) {
                                    mIvTitle.setBackgroundResource(R.drawable.icon_dxb);
                                }

                                // Status "3" leaves the button enabled, while "4", "5" and "6"
                                // show their image and disable it; any other status keeps the
                                // previous image and enabled state.
                                if (dto.getBorrow().getStatus().equals("3")) {
                                    mIvInvestBtn.setBackgroundResource(R.drawable.icon_invest_hot_sale);
                                } else if (dto.getBorrow().getStatus().equals("5")) {
                                    mIvInvestBtn.setBackgroundResource(R.drawable.icon_invest_sold_out);
                                    mIvInvestBtn.setEnabled(false);
                                } else if (dto.getBorrow().getStatus().equals("6")) {
                                    mIvInvestBtn.setBackgroundResource(R.drawable.icon_invest_repayment);
                                    mIvInvestBtn.setEnabled(false);
                                } else if (dto.getBorrow().getStatus().equals("4")) {
                                    mIvInvestBtn.setBackgroundResource(R.drawable.icon_invest_audit);
                                    mIvInvestBtn.setEnabled(false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void initViews() {
        mActivity = getActivity();
        // The Api delivers its replies to this handler, so it must be built before firstBorrow
        // runs.
        mApi = new Api(handler, getContext());

        initCountTotal();
        initVideo();

        firstBorrow();

        onClick();
    }

    public void firstBorrow() {
        // Without an Api, as before initViews has run, the request is skipped.
        if (mApi != null) {
            // The stored user id is sent; SPUtils returns an empty string when none was saved.
            mApi.firstBorrow(14, String.valueOf(SPUtils.getInstance().getString("userid")));
        }
    }

    public void initCountTotal() {
        // The totals are read from stored strings and get their units appended, so a missing key
        // shows only "笔" or "天".
        mTvCountTotalOreders.setText(SPUtils.getInstance().getString("countTotalOreders") + "笔");
        mTvCountTotalTurnover.setText(SPUtils.getInstance().getString("countTotalTurnover"));
        mTvCountTotalIncome.setText(SPUtils.getInstance().getString("countTotalIncome"));
        mTvCountTotalRunTime.setText(SPUtils.getInstance().getString("countTotalRunTime") + "天");
    }

    private void initVideo() {
        // The video address is read from the stored "movie" value and played in the normal inline
        // window mode.
        mVideoplayer.setUp(SPUtils.getInstance().getString("movie")
                , JZVideoPlayer.SCREEN_WINDOW_NORMAL, "农金宝");
        // The thumbnail is loaded by Glide from a fixed address into the player's own thumbnail
        // view.
        Glide.with(getActivity())
                .load(Uri.parse("http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640"))
                .into(mVideoplayer.thumbImageView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume rereads the stored totals, schedules a new notice read and requests the
        // featured loan again.
        initCountTotal();
        refreshNotice();
        firstBorrow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every JZ player, so the video does not keep playing after the tab is
        // left.
        JZVideoPlayer.releaseAllVideos();
    }

    public void refreshNotice() {
        // The notices are read from MainActivity two seconds after resume, on the main thread.
        // They stay blank if either notice is still null then, and nothing is read once the
        // fragment has left its activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                bean1 = ((MainActivity) getActivity()).platformnNews1;
                bean2 = ((MainActivity) getActivity()).platformnNews2;
                if (bean1 != null && bean2 != null) {
                    mTvNoticeTitleOne.setText(StringUtil.replaceNull(bean1.getTitle()));
                    // updateTime is a count of seconds and is multiplied by 1000 for Date;
                    // Long.valueOf throws NumberFormatException if it is not a numeric string.
                    Date date1 = new Date(Long.valueOf(bean1.getUpdateTime()) * 1000);
                    mTvTimeOne.setText(sdf.format(date1));
                    mTvNoticeTitleTwo.setText(StringUtil.replaceNull(bean2.getTitle()));
                    Date date2 = new Date(Long.valueOf(bean2.getUpdateTime()) * 1000);
                    mTvTimeTwo.setText(sdf.format(date2));

                    // An empty litpic leaves the image view as it was; only a non-empty address is
                    // handed to Glide.
                    if (!bean1.getLitpic().equals("")) {
                        Glide.with(getActivity()).load(bean1.getLitpic()).into(mImgOne);
                    }
                    if (!bean2.getLitpic().equals("")) {
                        Glide.with(getActivity()).load(bean2.getLitpic()).into(mTvImgOne);
                    }
                }
            }
        }, 2000);
    }

    /**
     * These listeners read bean1 and bean2 at click time, and those are only set once
     * refreshNotice() has run; until then a tap does nothing.
     */
    public void onClick() {
        mLlNoticeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean1 == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), IndexNoticeWebActivity.class);
                // The notice page receives the article address and title as the "url" and "title"
                // extras.
                intent.putExtra("url", bean1.getArticleurl());
                intent.putExtra("title", bean1.getTitle());
                startActivity(intent);
            }
        });
        mLlNoticeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean2 == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), IndexNoticeWebActivity.class);
                intent.putExtra("url", bean2.getArticleurl());
                intent.putExtra("title", bean2.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife routes taps on these seven views here; the notice rows use the listeners set up
     * in onClick instead.
     */
    @OnClick({R.id.iv_new_bag, R.id.about_us, R.id.depository_bank, R.id.risk_control_system, R.id.credit_strength, R.id.ll_index_invest, R.id.iv_invest_btn})
    public void OnClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_new_bag:
                // SPUtils returns an empty string for a missing "islogin", so a user who never
                // logged in goes to registration and a logged-in user only sees a toast.
                if (SPUtils.getInstance().getString("islogin").isEmpty()) {
                    intent = new Intent(getActivity(), RegistActivity.class);
                    startActivity(intent);
                } else {
                    IToast.show("您已登录");
                }

                break;
            case R.id.about_us:
                intent = new Intent(getActivity(), IndexWebviewActivity.class);
                intent.putExtra("url", SPUtils.getInstance().getString("aboutUs"));
                // Each info page opens the same web activity with its stored address and a
                // distinct status tag: "2" about us, "4" depository bank, "3" risk control, "5"
                // credit strength.
                intent.putExtra("status", "2");
                startActivity(intent);
                break;
            case R.id.depository_bank:
                intent = new Intent(getActivity(), IndexWebviewActivity.class);
                intent.putExtra("url", SPUtils.getInstance().getString("depositoryBank"));
                intent.putExtra("status", "4");
                startActivity(intent);
                break;
            case R.id.risk_control_system:
                intent = new Intent(getActivity(), IndexWebviewActivity.class);
                intent.putExtra("url", SPUtils.getInstance().getString("riskControlSystem"));
                intent.putExtra("status", "3");
                startActivity(intent);
                break;
            case R.id.credit_strength:
                intent = new Intent(getActivity(), IndexWebviewActivity.class);
                intent.putExtra("url", SPUtils.getInstance().getString("creditStrength"));
                intent.putExtra("status", "5");
                startActivity(intent);
                break;
            case R.id.ll_index_invest:
            case R.id.iv_invest_btn:
                try {
                    // Before any loan has loaded, dto is null, so the call throws inside the try
                    // and is caught and nothing opens; an empty borrow id also opens nothing.
                    if (!dto.getBorrow().getId().equals("")) {
                        intent = new Intent(mActivity, InvestDetailActivity.class);
                        intent.putExtra("title", dto.getBorrow().getName());
                        // The detail screen gets the loan name as "title" and its id as
                        // "borrow_id".
                        intent.putExtra("borrow_id", dto.getBorrow().getId());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
        }
    }
}
