/*
 * Connects the views of the company verification screen to the fields of a CompanyRealActivity and
 * routes taps on the back icon and the invest button to its onViewClicked. The constructor looks
 * up each view by id under a root view and assigns it to the target. unbind later nulls those
 * fields and removes the two click listeners, so each binding instance can be unbound only once.
 */
package com.velbefen.nongjinbao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbefen.nongjinbao.R;

public class CompanyRealActivity_ViewBinding implements Unbinder {
  private CompanyRealActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these two views after the target's
   * fields are cleared.
   */
  private View ivBackView;
  private View btnInvestView;

  @UiThread
  public CompanyRealActivity_ViewBinding(CompanyRealActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyRealActivity_ViewBinding(final CompanyRealActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both stored in a field and given a click handler, so it is looked up as a
    // plain View first and cast afterwards; the description names both uses for the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the tapped view so onViewClicked can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRighttext = Utils.findRequiredViewAsType(source, R.id.tv_righttext, "field 'mTvRighttext'", TextView.class);
    target.mRlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'mRlActionbar'", RelativeLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'mEtIdCardNo'", EditText.class);
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtSite = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'mEtSite'", EditText.class);
    target.mEtOrganizationNumber = Utils.findRequiredViewAsType(source, R.id.et_organization_number, "field 'mEtOrganizationNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_invest, "field 'mBtnInvest' and method 'onViewClicked'");
    target.mBtnInvest = Utils.castView(view, R.id.btn_invest, "field 'mBtnInvest'", Button.class);
    btnInvestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRealActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRighttext = null;
    target.mRlActionbar = null;
    target.mEtName = null;
    target.mEtIdCardNo = null;
    target.mEtCompanyName = null;
    target.mEtSite = null;
    target.mEtOrganizationNumber = null;
    target.mBtnInvest = null;

    // Listeners are removed through the locally saved views, because the target's fields no longer
    // reference them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnInvestView.setOnClickListener(null);
    btnInvestView = null;
  }
}
