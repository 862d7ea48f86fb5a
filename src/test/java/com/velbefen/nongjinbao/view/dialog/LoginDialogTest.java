/*
 * Drives the logged-out login dialog through MainActivity under Robolectric, with TestServer
 * started. Each test finds the AmountFragment among the support manager's fragments, taps its
 * recharge button and drains the main looper so that the dialog the tap raises is showing. The
 * first test then taps the dialog's login button and expects LoginActivity to be the next started
 * screen. The second rebuilds the activity and checks that the dialog is gone.
 */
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
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Test
    public void visitorIsSentToTheLoginScreen() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop taps every AmountFragment it finds without selecting a tab, so setup alone must
        // create that page's view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AmountFragment) {
                f.getView().findViewById(R.id.btn_recharge).performClick();
            }
        }
        // Idling runs the work the tap posted before the dialog is read through
        // LoginDialog.getInstance.
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = LoginDialog.getInstance();
        dialog.getDialog().findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogClosesWhenTheScreenIsRebuilt() throws Exception {
        TestServer.start();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AmountFragment) {
                f.getView().findViewById(R.id.btn_recharge).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginDialog.getInstance().getDialog().isShowing());
        screen.recreate(); // as a rotation does: the re-created dialog has no listener or texts
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is drained first so the dismissal brought by the rebuild has run; the
        // framework fragment manager is queried here, not the support one.
        assertNull(screen.get().getFragmentManager().findFragmentByTag(""));
    }
}
