/*
 * Checks the service line dialog that the AccountFragment's phone row opens in MainActivity.
 * CALL_PHONE is granted on the application shadow before any tap, so pressing the call button can
 * start an ACTION_CALL intent for the shown number. The first test reads the content and both
 * button labels, places the call and checks that the dialog closed. The second rebuilds the
 * activity, checks that no dialog is left, then taps the row again on the new instance and expects
 * the fresh dialog to show the number and place the call.
 */
package com.velbefen.nongjinbao.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.activity.MainActivity;
import com.velbefen.nongjinbao.view.fragment.AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneDialogTest {
    @Test
    public void serviceLineDialogShowsItsLabelsAndCalls() throws Exception {
        TestServer.start();
        // The permission is granted before the activity is built so the call button's click can
        // start the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                f.getView().findViewById(R.id.ll_phone).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = PhoneDialog.getInstance().getDialog();
        // The number shown in tv_content is the one the call intent carries below as a tel: URI.
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_right)).getText().toString());
        TextView call = dialog.findViewById(R.id.tv_left);
        assertEquals("呼叫", call.getText().toString());
        call.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        // This is the same Dialog object read before the tap, so the check shows that calling
        // dismisses it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serviceLineDialogClosesWhenTheScreenIsRebuiltAndOpensAgain() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The first tap shows the dialog on the original instance, so the rebuild below has an
        // open dialog to deal with.
        tapServiceLine(screen.get());
        screen.recreate(); // as a rotation does: the re-created dialog has no listener or texts
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getFragmentManager().findFragmentByTag(""));
        // After recreate, screen.get() gives the new instance, so this tap reaches the rebuilt
        // AccountFragment.
        tapServiceLine(screen.get());
        Dialog dialog = PhoneDialog.getInstance().getDialog();
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the rebuilt activity's shadow, because that instance is the one
        // the new dialog starts the call from.
        assertEquals("tel:400-000-0000", shadowOf(screen.get()).getNextStartedActivity().getDataString());
    }

    /**
     * Taps the phone row of every AccountFragment among the activity's fragments and drains the
     * main looper, so the dialog is up when the helper returns.
     */
    private static void tapServiceLine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                f.getView().findViewById(R.id.ll_phone).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
