/*
 * A two-button dialog with a message line that uses the same layout and flow as InvestLoginDialog:
 * one shared static instance, setParams before show, and texts plus a 250dp by 100dp window
 * applied in onResume. The left button runs the listener and then closes, the right button only
 * closes, and onDestroy drops the shared instance.
 */
package com.velbefen.nongjinbao.view.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;

public class PhoneDialog extends DialogFragment {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private View mRootView;
    private static PhoneDialog instance;
    private OnButtonClickedListener listener;
    /**
     * The empty defaults mean unset texts show blank rather than failing.
     */
    private String topText = "";
    private String bottomLeftText = "";
    private String bottomRightText = "";

    /**
     * Creates the instance on first use and returns the same one until the dialog is destroyed.
     */
    public static PhoneDialog getInstance() {
        if (instance == null) {
            instance = new PhoneDialog();
        }
        return instance;
    }

    /**
     * Only stores the values, and the views get them in the next onResume, so change them before
     * show.
     */
    public void setParams(OnButtonClickedListener listener, String topText, String bottomLeftText, String bottomRightText) {
        this.listener = listener;
        this.topText = topText;
        this.bottomLeftText = bottomLeftText;
        this.bottomRightText = bottomRightText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system re-creates (after a rotation, say) has no listener or texts, so it
        // closes; the caller's next setParams and show open the dialog again.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with no parent drops the root's layout size, so onResume sets the window size
        // instead.
        mRootView = inflater.inflate(R.layout.dialog_phone, null);
        ButterKnife.bind(this, mRootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return mRootView;
    }

    @Override
    public void onResume() {
        // The window exists only once the dialog has started, so its 250dp by 100dp size is set
        // here.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dimen_250dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_100dp));
        mTvContent.setText(topText);
        mTvLeft.setText(bottomLeftText);
        mTvRight.setText(bottomRightText);
        super.onResume();
    }

    @OnClick({R.id.tv_right, R.id.tv_left})
    void onClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_left:
                // The callback runs while the dialog is still showing, and then the dialog closes;
                // there is no null check, so setParams must come first.
                listener.onCheckButtonClicked();
                dismiss();
                break;
            case R.id.tv_right:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with the dialog, so it keeps no listener of a closed screen.
        if (instance == this) {
            instance = null;
        }
    }

    public interface OnButtonClickedListener {
        void onCheckButtonClicked();
    }

}
