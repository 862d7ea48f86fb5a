/*
 * A login prompt dialog with a login button and a decline button, served through one shared static
 * instance. Callers get it with getInstance, call setParams and show it; onResume sizes the window
 * to 300dp by 200dp and writes the button texts. The login button runs the listener and closes,
 * the other only closes, and onDestroy clears the shared instance.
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
     * Lazily creates the static instance returned to every caller until the dialog is destroyed.
     */
    public static LoginDialog getInstance() {
        if (instance == null) {
            instance = new LoginDialog();
        }
        return instance;
    }

    /**
     * bottomLeftText goes on the decline button and bottomRightText on the login button, and both
     * are applied in onResume.
     */
    public void setParams(OnButtonClickedListener listener, String bottomLeftText, String bottomRightText) {
        this.listener = listener;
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
        // No parent is given when inflating, so the size set in onResume decides the window's
        // size.
        mRootView = inflater.inflate(R.layout.dialog_no_login, null);
        ButterKnife.bind(this, mRootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return mRootView;
    }

    @Override
    public void onResume() {
        // Sizing the window needs the started dialog, hence onResume, and it runs again each time
        // the dialog resumes.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dimen_300dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_200dp));
        mBtnNoLogin.setText(bottomLeftText);
        mBtnLogin.setText(bottomRightText);
        super.onResume();
    }

    @OnClick({  R.id.btn_login, R.id.btn_no_login})
    void onClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_login:
                // Runs the listener before closing; the listener must be set, as it is not checked
                // here.
                listener.onCheckButtonClicked();
                dismiss();
                break;
            case R.id.btn_no_login:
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
