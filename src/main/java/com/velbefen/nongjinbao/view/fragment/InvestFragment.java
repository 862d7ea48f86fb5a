/*
 * Shows three lending lists as pages of a ViewPager with tabs, and a slide-in filter panel whose
 * choices are applied to the page currently shown. initViews sets up the title bar, creates the
 * three page fragments once and hands them to an adapter built on the child fragment manager. The
 * filter icon opens a PopupWindow whose three radio groups write lowestAccount, timeLimit and apr
 * as codes from "0" upward. Confirm passes all three to setFilterParams on the current page,
 * resets them to "0" and closes the panel. The adapter keeps the typed page fields in step with
 * the fragments list, and Confirm depends on that.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.conpoment.widget.MyRadioGroup;

import java.util.ArrayList;

public class InvestFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rightimage)
    ImageView mRightImg;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.ll_invest)
    LinearLayout mLlInvest;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Typed handles to the pages so Confirm can call setFilterParams. They are replaced in
     * instantiateItem when the manager returns restored instances.
     */
    private NoobExclusiveFragment mNoobExclusiveFragment;
    private OrdinaryItemsFragment mOrdinaryItemsFragment;
    private VipItemsFragment mVipItemsFragment;
    private Activity mActivity;

    /**
     * titles and fragments are parallel lists where index i is the tab label and the page at
     * position i. getCount reads one list and getPageTitle the other, so both must keep the same
     * length.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private PopupWindow mPopWindow;

    /**
     * Filter codes pending while the panel is open; "0" is the first choice in each group and also
     * the value after Confirm.
     */
    private String lowestAccount = "0";
    private String timeLimit = "0";
    private String apr = "0";

    @Override
    protected int getContentView() {
        return R.layout.fragment_invest;
    }

    @Override
    protected void initViews() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("出借");
        mRightImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_filtrate));

        mActivity = getActivity();
        // The pages are made once per fragment: when the view is created again, the child
        // fragment manager still holds them and the adapter shows those same instances.
        if (fragments.isEmpty()) {
            mNoobExclusiveFragment = new NoobExclusiveFragment();
            mOrdinaryItemsFragment = new OrdinaryItemsFragment();
            mVipItemsFragment = new VipItemsFragment();
            titles.add("新手专享");
            titles.add("普通项目");
            titles.add("定向标");
            fragments.add(mNoobExclusiveFragment);
            fragments.add(mOrdinaryItemsFragment);
            fragments.add(mVipItemsFragment);
        }

        // With three pages and a limit of three, every page stays within the limit of whichever
        // one is current, so switching tabs tears none of them down.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The child manager makes the pages belong to this fragment rather than to the activity.
        mViewPager.setAdapter(new InvestFragmentAdapter(getChildFragmentManager()));
        // The tab labels come from getPageTitle, so tab order follows the titles list.
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * Only the filter icon is bound, so the switch has a single case.
     */
    @OnClick({R.id.rightimage})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.rightimage:
                showPopupWindow();
                break;
        }
    }

    /**
     * 自定义一个适配器
     */
    private class InvestFragmentAdapter extends FragmentPagerAdapter {

        public InvestFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the system restores this fragment, the child manager hands back the page it
            // restored instead of the new one, so the held pages follow the one shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The casts assume the list order new-user, ordinary, directed. Adding or reordering a
            // page means changing these lines and the Confirm switch together.
            fragments.set(position, fragment);
            mNoobExclusiveFragment = (NoobExclusiveFragment) fragments.get(0);
            mOrdinaryItemsFragment = (OrdinaryItemsFragment) fragments.get(1);
            mVipItemsFragment = (VipItemsFragment) fragments.get(2);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in initViews instead of a new one. The base adapter asks
            // for it only when the manager has no fragment at this position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 筛选界面
     */
    public void showPopupWindow(){
        // Each call builds a new panel, new radio groups and new listeners, so nothing from a
        // previous opening is reused.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow_filter,null);
        // 700 pixels wide and as tall as the parent. Passing true as focusable lets the panel take
        // touches and be closed with Back.
        mPopWindow = new PopupWindow(contentView,700,ViewGroup.LayoutParams.MATCH_PARENT,true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        //设置焦点，获取触摸事件
        mPopWindow.setFocusable(true);

        // 设置背景透明度,范围是0-1,0为全透明,1为不透明。
        final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Dims the activity window to 0.4 while the panel is open. The dismiss listener below sets
        // it back to 1.0, so every way of closing the panel (outside tap, Back or Confirm) undoes
        // the dimming.
        lp.alpha = 0.4f;
        mActivity.getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().setAttributes(lp);
            }
        });

        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        // A drawable with no bitmap draws nothing, so the panel stays see-through while still
        // having a background. Older Android versions need a background before an outside touch
        // will dismiss a PopupWindow.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // The first button of each group is kept so the reset button can check it again.
        final RadioButton radioButton1 = contentView.findViewById(R.id.radioButton1);
        final RadioButton radioButton6 = contentView.findViewById(R.id.radioButton6);
        final RadioButton radioButton12 = contentView.findViewById(R.id.radioButton12);
        final MyRadioGroup myRadioGroup1 = contentView.findViewById(R.id.radioGroup1);
        final MyRadioGroup myRadioGroup2 = contentView.findViewById(R.id.radioGroup2);
        final MyRadioGroup myRadioGroup3 = contentView.findViewById(R.id.radioGroup3);

        myRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside this group leave lowestAccount unchanged. radioButton1 maps to "0",
                // so the default value matches the reset button.
                switch (checkedId){
                    case R.id.radioButton1:
                        lowestAccount = "0";
                        break;
                    case R.id.radioButton2:
                        lowestAccount = "1";
                        break;
                    case R.id.radioButton3:
                        lowestAccount = "2";
                        break;
                    case R.id.radioButton4:
                        lowestAccount = "3";
                        break;
                    case R.id.radioButton5:
                        lowestAccount = "4";
                        break;
                }
            }
        });
        myRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Six term choices map to "0" through "5"; for example, checking radioButton8 sets
                // timeLimit to "2".
                switch (checkedId){
                    case R.id.radioButton6:
                        timeLimit = "0";
                        break;
                    case R.id.radioButton7:
                        timeLimit = "1";
                        break;
                    case R.id.radioButton8:
                        timeLimit = "2";
                        break;
                    case R.id.radioButton9:
                        timeLimit = "3";
                        break;
                    case R.id.radioButton10:
                        timeLimit = "4";
                        break;
                    case R.id.radioButton11:
                        timeLimit = "5";
                        break;
                }
            }
        });
        myRadioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Five rate choices map to "0" through "4", following the same scheme as the other
                // two groups.
                switch (checkedId){
                    case R.id.radioButton12:
                        apr = "0";
                        break;
                    case R.id.radioButton13:
                        apr = "1";
                        break;
                    case R.id.radioButton14:
                        apr = "2";
                        break;
                    case R.id.radioButton15:
                        apr = "3";
                        break;
                    case R.id.radioButton16:
                        apr = "4";
                        break;
                }
            }
        });
        Button btn_reset = contentView.findViewById(R.id.btn_reset);
        Button btn_confirm = contentView.findViewById(R.id.confirm);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearCheck reports -1, which matches no case in the listeners, so the value is
                // set back to "0" by the first-button check that follows it.
                myRadioGroup1.clearCheck();
                radioButton1.setChecked(true);
                myRadioGroup2.clearCheck();
                radioButton6.setChecked(true);
                myRadioGroup3.clearCheck();
                radioButton12.setChecked(true);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current tab index picks the page, and 0, 1 and 2 match the order of the
                // fragments list. Any other index sends nothing.
                switch (mViewPager.getCurrentItem()){
                    case 0:
                        mNoobExclusiveFragment.setFilterParams(lowestAccount,timeLimit,apr);
                        break;
                    case 1:
                        mOrdinaryItemsFragment.setFilterParams(lowestAccount,timeLimit,apr);
                        break;
                    case 2:
                        mVipItemsFragment.setFilterParams(lowestAccount,timeLimit,apr);
                        break;
                }
                // The codes go back to "0" after being sent, so the next panel starts from the
                // first choice in every group.
                lowestAccount = "0";
                timeLimit = "0";
                apr = "0";
                // Dismissing runs the listener above, which restores full window brightness.
                mPopWindow.dismiss();
            }
        });
        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_invest, null);
        // The view passed here only supplies a window token. Gravity.RIGHT with zero offsets pins
        // the panel to the right edge of the screen.
        mPopWindow.showAtLocation(rootview, Gravity.RIGHT, 0, 0);
    }
}
