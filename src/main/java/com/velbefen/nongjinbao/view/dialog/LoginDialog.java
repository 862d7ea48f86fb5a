package com.velbefen.nongjinbao.view.dialog;

import android.app.DialogFragment;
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

/**
 * Shared single instance; the texts and listener belong to whichever caller last called setParams.
 */
public class LoginDialog extends DialogFragment {
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.btn_no_login)
    TextView mBtnNoLogin;
    private View mRootView;
    private static LoginDialog instance;
    private OnButtonClickedListener listener;
    private String bottomLeftText = "";
    private String bottomRightText = "";

    /**
     * Lazily creates the one static instance returned to every caller.
     */
    public static LoginDialog getInstance() {
        if (instance == null) {
            instance = new LoginDialog();
        }
        return instance;
    }

    public void setParams(OnButtonClickedListener listener, String bottomLeftText, String bottomRightText) {
        this.listener = listener;
        this.bottomLeftText = bottomLeftText;
        this.bottomRightText = bottomRightText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the window size is fixed later in onResume.
        mRootView = inflater.inflate(R.layout.dialog_no_login, null);
        ButterKnife.bind(this, mRootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return mRootView;
    }

    @Override
    public void onResume() {
        // Fixed 300dp by 200dp window; the button texts are applied again on every resume.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dimen_300dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_200dp));
        mBtnNoLogin.setText(bottomLeftText);
        mBtnLogin.setText(bottomRightText);
        super.onResume();
    }

    @OnClick({  R.id.btn_login, R.id.btn_no_login})
    void onClicked(View view) {
        switch (view.getId()) {

            // The login button runs the callback, which needs setParams to have set a listener,
            // then closes.
            case R.id.btn_login:
                listener.onCheckButtonClicked();
                dismiss();
                break;
            // The no-login button only closes the dialog.
            case R.id.btn_no_login:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnButtonClickedListener {
        void onCheckButtonClicked();
    }

}
