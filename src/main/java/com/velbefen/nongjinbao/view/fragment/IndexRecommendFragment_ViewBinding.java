/*
 * Wires the views of IndexRecommendFragment's layout into its fields and routes clicks on seven of
 * them to the fragment's single OnClick method, then undoes all of it in unbind. The constructor
 * looks up each view by id under source, and an absent id or a view of the wrong type ends in an
 * exception that names the field. The seven clickable views are also kept here, so that unbind can
 * remove their listeners after it has set the fragment's fields to null. unbind works only once,
 * because it clears target before doing anything else.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.velbefen.nongjinbao.R;

public class IndexRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs, and null after that; unbind treats null as the sign that
   * the bindings are already gone.
   */
  private IndexRecommendFragment target;

  /**
   * These seven references exist only so unbind can take the click listeners off the same View
   * objects it set them on.
   */
  private View viewInvestBtn;
  private View viewLlIndexInvest;
  private View viewIvNewBag;
  private View viewRiskControlSystem;
  private View viewDepositoryBank;
  private View viewCreditStrength;
  private View viewAboutUs;

  /**
   * Must run on the main thread. source is the root view searched by id, and every bound field of
   * target is overwritten with the view found there.
   */
  @UiThread
  public IndexRecommendFragment_ViewBinding(final IndexRecommendFragment target, View source) {
    this.target = target;

    View view;
    // The view is first fetched as a plain View so the same reference can be cast into the field,
    // given a listener and stored for unbind. The quoted text is only used in the exception raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_invest_btn, "field 'mIvInvestBtn' and method 'OnClick'");
    // castView checks the type, so a layout that puts some other widget under this id fails here
    // rather than later at first use.
    target.mIvInvestBtn = Utils.castView(view, R.id.iv_invest_btn, "field 'mIvInvestBtn'", ImageView.class);
    viewInvestBtn = view;
    // Every listener in this constructor calls the same target.OnClick with the clicked view, so
    // the fragment tells the sources apart by id. The debouncing base class drops a click that
    // arrives while an earlier one is still being handled, so a fast double tap reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The views from here to the video player are display-only: each is found and cast in one step
    // and gets no listener.
    target.mTvInvestTitle = Utils.findRequiredViewAsType(source, R.id.tv_invest_title, "field 'mTvInvestTitle'", TextView.class);
    target.mTvApr = Utils.findRequiredViewAsType(source, R.id.tv_apr, "field 'mTvApr'", TextView.class);
    target.mTvInvestDay = Utils.findRequiredViewAsType(source, R.id.tv_invest_day, "field 'mTvInvestDay'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mTvCountTotalOreders = Utils.findRequiredViewAsType(source, R.id.tv_count_total_oreders, "field 'mTvCountTotalOreders'", TextView.class);
    target.mTvCountTotalTurnover = Utils.findRequiredViewAsType(source, R.id.tv_count_total_turnover, "field 'mTvCountTotalTurnover'", TextView.class);
    target.mTvCountTotalRunTime = Utils.findRequiredViewAsType(source, R.id.tv_count_total_runTime, "field 'mTvCountTotalRunTime'", TextView.class);
    target.mTvCountTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_count_total_income, "field 'mTvCountTotalIncome'", TextView.class);
    // The player field is typed as the video library's standard player, so the layout must declare
    // that class under this id.
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", JZVideoPlayerStandard.class);
    // The whole invest row is clickable as well as the button above, and both lead to the same
    // OnClick.
    view = Utils.findRequiredView(source, R.id.ll_index_invest, "field 'mLlIndexInvest' and method 'OnClick'");
    target.mLlIndexInvest = Utils.castView(view, R.id.ll_index_invest, "field 'mLlIndexInvest'", LinearLayout.class);
    viewLlIndexInvest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_bag, "field 'mIvNewBag' and method 'OnClick'");
    target.mIvNewBag = Utils.castView(view, R.id.iv_new_bag, "field 'mIvNewBag'", ImageView.class);
    viewIvNewBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These ten lookups fill the two notice rows and the title image, again without listeners.
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
    target.mTvNoticeTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_notice_title_one, "field 'mTvNoticeTitleOne'", TextView.class);
    target.mTvPeopleOne = Utils.findRequiredViewAsType(source, R.id.tv_people_one, "field 'mTvPeopleOne'", TextView.class);
    target.mTvTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_time_one, "field 'mTvTimeOne'", TextView.class);
    target.mLlNoticeOne = Utils.findRequiredViewAsType(source, R.id.ll_notice_one, "field 'mLlNoticeOne'", LinearLayout.class);
    target.mTvImgOne = Utils.findRequiredViewAsType(source, R.id.tv_img_one, "field 'mTvImgOne'", ImageView.class);
    target.mTvNoticeTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_notice_title_two, "field 'mTvNoticeTitleTwo'", TextView.class);
    target.mTvPeopleTwo = Utils.findRequiredViewAsType(source, R.id.tv_people_two, "field 'mTvPeopleTwo'", TextView.class);
    target.mTvTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_time_two, "field 'mTvTimeTwo'", TextView.class);
    target.mLlNoticeTwo = Utils.findRequiredViewAsType(source, R.id.ll_notice_two, "field 'mLlNoticeTwo'", LinearLayout.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    // The remaining four clickable rows follow the same find, cast, store and listen pattern as
    // the first three.
    view = Utils.findRequiredView(source, R.id.risk_control_system, "field 'mRiskControlSystem' and method 'OnClick'");
    target.mRiskControlSystem = Utils.castView(view, R.id.risk_control_system, "field 'mRiskControlSystem'", LinearLayout.class);
    viewRiskControlSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.depository_bank, "field 'mDepositoryBank' and method 'OnClick'");
    target.mDepositoryBank = Utils.castView(view, R.id.depository_bank, "field 'mDepositoryBank'", LinearLayout.class);
    viewDepositoryBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_strength, "field 'mCreditStrength' and method 'OnClick'");
    target.mCreditStrength = Utils.castView(view, R.id.credit_strength, "field 'mCreditStrength'", LinearLayout.class);
    viewCreditStrength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'mAboutUs' and method 'OnClick'");
    target.mAboutUs = Utils.castView(view, R.id.about_us, "field 'mAboutUs'", LinearLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Detaches the fragment from its views. After this call the fragment must not read any of the
   * fields listed below.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexRecommendFragment target = this.target;
    // A second call finds target already null and throws, so unbinding twice shows up at once
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later step throws, the binding already
    // counts as released.
    this.target = null;

    // Each bound field is set to null so the fragment no longer holds the view hierarchy once its
    // view is gone.
    target.mIvInvestBtn = null;
    target.mTvInvestTitle = null;
    target.mTvApr = null;
    target.mTvInvestDay = null;
    target.mPb = null;
    target.mTvPercent = null;
    target.mTvCountTotalOreders = null;
    target.mTvCountTotalTurnover = null;
    target.mTvCountTotalRunTime = null;
    target.mTvCountTotalIncome = null;
    target.mVideoplayer = null;
    target.mLlIndexInvest = null;
    target.mIvNewBag = null;
    target.mImgOne = null;
    target.mTvNoticeTitleOne = null;
    target.mTvPeopleOne = null;
    target.mTvTimeOne = null;
    target.mLlNoticeOne = null;
    target.mTvImgOne = null;
    target.mTvNoticeTitleTwo = null;
    target.mTvPeopleTwo = null;
    target.mTvTimeTwo = null;
    target.mLlNoticeTwo = null;
    target.mIvTitle = null;
    target.mRiskControlSystem = null;
    target.mDepositoryBank = null;
    target.mCreditStrength = null;
    target.mAboutUs = null;

    // Each listener captured target, so removing it breaks the link from the view back to the
    // fragment. The stored reference is then dropped as well.
    viewInvestBtn.setOnClickListener(null);
    viewInvestBtn = null;
    viewLlIndexInvest.setOnClickListener(null);
    viewLlIndexInvest = null;
    viewIvNewBag.setOnClickListener(null);
    viewIvNewBag = null;
    viewRiskControlSystem.setOnClickListener(null);
    viewRiskControlSystem = null;
    viewDepositoryBank.setOnClickListener(null);
    viewDepositoryBank = null;
    viewCreditStrength.setOnClickListener(null);
    viewCreditStrength = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
  }
}
