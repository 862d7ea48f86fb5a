/*
 * A two-button confirm dialog with a message line, served through one shared static instance.
 * Callers get it with getInstance, call setParams, then show it; onResume writes the texts into
 * the inflated dialog_phone view and sizes the window to 250dp by 100dp. The left button runs the
 * listener and closes, the right button only closes, and onDestroy clears the shared instance.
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

public class InvestLoginDialog extends DialogFragment {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_right)
      TextView mTvRight;
    private View mRootView;
    private static InvestLoginDialog instance;
    private OnButtonClickedListener listener;
    /**
     * The texts default to empty strings, so any text that is never set shows blank.
     */
    private String topText = "";
    private String bottomLeftText = "";
    private String bottomRightText = "";

    /**
     * Lazily creates the static instance; it holds the last listener given to setParams until the
     * dialog is destroyed.
     */
    public static InvestLoginDialog getInstance() {
        if (instance == null) {
            instance = new InvestLoginDialog();
        }
        return instance;
    }

    /**
     * The texts are applied in onResume, so values set while the dialog is showing appear only on
     * its next resume.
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
        // Inflated with no parent, so the window size comes from onResume rather than from the
        // layout root's size.
        mRootView = inflater.inflate(R.layout.dialog_phone, null);
        ButterKnife.bind(this, mRootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return mRootView;
    }

    @Override
    public void onResume() {
        // The size is set here because the window exists only once the dialog has started; it is
        // 250dp wide by 100dp high, taken from dimension resources.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dimen_250dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_100dp));
        mTvContent.setText(topText);
        mTvLeft.setText(bottomLeftText);
        mTvRight.setText(bottomRightText);
        super.onResume();
    }

    @OnClick({  R.id.tv_right, R.id.tv_left})
    void onClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_left:
                // The listener is called before dismiss and is not null-checked, so setParams must
                // have supplied one.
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
