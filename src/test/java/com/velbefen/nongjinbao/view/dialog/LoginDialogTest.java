package com.velbefen.nongjinbao.view.dialog;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.activity.LoginActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;
import com.velbefen.nongjinbao.view.fragment.AmountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Test
    public void visitorIsSentToTheLoginScreen() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AmountFragment) {
                f.getView().findViewById(R.id.btn_recharge).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = LoginDialog.getInstance();
        dialog.getDialog().findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
