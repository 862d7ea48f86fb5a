/*
 * Logs out from the settings screen with a stored login flag and user id. The test expects both to
 * read back as empty strings and the screen to be finishing.
 */
package com.velbefen.nongjinbao.view.activity;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void logoutClearsTheUser() {
        SPUtils.getInstance().put("islogin", "1");
        SPUtils.getInstance().put("userid", "7");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_logout).performClick();
        // Idling lets any work posted by the logout click finish before the stored values are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SPUtils.getInstance().getString("islogin"));
        assertEquals("", SPUtils.getInstance().getString("userid"));
        assertTrue(activity.isFinishing());
    }
}
