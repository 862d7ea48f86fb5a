/*
 * Exercises the account page, the fourth bottom tab, against TestServer, with login state kept in
 * SPUtils. start() builds MainActivity and selects tab 3. click() and open() tap a view on that
 * page and drain the main looper, and open() also returns the next started intent. Tests switch
 * state by writing SPUtils keys and then running pause().resume(); the assertions after resume
 * show that the page has re-read the keys. The upload test plays the picker and camera screens
 * through answer(), and the refresh test follows toMyAccount replies into both the account and
 * amount tabs.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.activity.ConnectUsWebActivity;
import com.velbefen.nongjinbao.view.activity.HelpCenterActivity;
import com.velbefen.nongjinbao.view.activity.LoginActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;
import com.velbefen.nongjinbao.view.activity.SettingActivity;
import com.velbefen.nongjinbao.view.activity.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /**
     * This is a canned toMyAccount reply. Its total "1000.00" and collection "150.00" appear on
     * the amount tab, and its mobilePhone appears as the account label once the reply is handled.
     */
    private static final String ACCOUNT = "{\"status\":\"1\",\"mobilePhone\":\"13800000000\",\"bankStatus\":\"0\",\"realName\":\"Zhang\","
            + "\"account\":{\"total\":\"1000.00\",\"use_money\":\"800.00\",\"no_use_money\":\"50.00\",\"collection\":\"150.00\"}}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AccountFragment account;
    /**
     * This is the default SPUtils store; values put here are the ones the pages read on resume and
     * on taps.
     */
    private final SPUtils sp = SPUtils.getInstance();

    @Before
    public void setUp() throws Exception {
        // TestServer is started before each test, and each test registers any canned reply with
        // TestServer.reply before start() builds the activity.
        TestServer.start();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Tab index 3 is the account page.
        account = tab(3, AccountFragment.class);
    }

    /** Taps the bottom bar's tab and gives its page. */
    private <T> T tab(int position, Class<T> type) {
        ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).selectTab(position);
        // The first matching fragment in the support manager wins, and findFirst().get() throws
        // NoSuchElementException when none of the type is present.
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        account.getView().findViewById(id).performClick();
        // Idling after the tap lets posted work, such as showing a dialog or popup, run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent open(int id) {
        click(id);
        // The result is null when the tap started nothing, and the callers' getComponent would
        // then throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedOutAndLoggedInStatesAndEntries() throws Exception {
        start();
        assertEquals("未登录", text(account, R.id.tv_is_login));
        assertEquals(LoginActivity.class.getName(), open(R.id.iv_logo).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), open(R.id.ll_sign_in).getComponent().getClassName());

        // Login is simulated by these keys alone, and the pause/resume below makes the page show
        // the stored phone.
        sp.put("islogin", "1");
        sp.put("phone", "13800000000");
        controller.pause().resume();
        assertEquals("13800000000", text(account, R.id.tv_is_login));
        assertEquals(SignInActivity.class.getName(), open(R.id.ll_sign_in).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), open(R.id.iv_setting).getComponent().getClassName());
        assertEquals(HelpCenterActivity.class.getName(), open(R.id.ll_help_center).getComponent().getClassName());
        Intent contact = open(R.id.ll_connect_us);
        assertEquals(ConnectUsWebActivity.class.getName(), contact.getComponent().getClassName());
        // The contact row passes the status extra "6" to ConnectUsWebActivity.
        assertEquals("6", contact.getStringExtra("status"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.ll_phone);
        // The phone dialog is taken as the latest dialog Robolectric recorded, not through its own
        // class.
        TextView call = ShadowDialog.getLatestDialog().findViewById(R.id.tv_left);
        assertEquals("呼叫", call.getText().toString());
        call.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** Opens the avatar menu and taps one of its entries. */
    private void menu(int id) {
        click(R.id.iv_logo);
        // The avatar menu is a popup window, so it is read from the application shadow rather than
        // from the fragment's view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the started picker, camera or crop screen: writes a picture where it goes and answers OK. */
    private void answer(File picked) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // With a picked file, the picture is written there. Otherwise the target is the started
        // intent's EXTRA_OUTPUT Uri, whose path has its leading "/external" cut and is resolved
        // under external storage; for example, "/external/x.jpg" becomes x.jpg in that directory.
        File out = picked != null ? picked : new File(Environment.getExternalStorageDirectory(),
                started.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath().substring("/external".length()));
        try (OutputStream os = new FileOutputStream(out)) {
            // A 40×40 PNG gives a file of non-zero size, which the upload pattern below requires.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // An album answer carries the file's Uri as data, while the camera-side answers carry no
        // data intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked == null ? null : new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void albumOrCameraPictureIsUploaded() throws Exception {
        // The reply's msg is the toast text awaited below, which marks the upload as handled.
        TestServer.reply("uploadHeadSculpture", "{\"status\":\"1\",\"msg\":\"头像上传成功\"}");
        sp.put("islogin", "1");
        sp.put("userid", "7");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        menu(R.id.pickPhotoBtn);
        answer(new File(activity.getCacheDir(), "pick.png"));
        TestServer.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // userId 7 comes from the stored userid, and the file part must report a size of at least
        // one byte.
        assertTrue(TestServer.request("uploadHeadSculpture").matches("uploadHeadSculpture userId=7&file=<file [1-9]\\d* bytes>"));

        // The request log is cleared so the await below can only be satisfied by an upload from
        // the camera path.
        PlatformServer.requests.clear();
        menu(R.id.takePhotoBtn);
        // There are two answers: the first for the screen takePhotoBtn starts, the second for the
        // screen started after that answer. Each writes to its own output Uri.
        answer(null);
        answer(null);
        TestServer.await(() -> TestServer.request("uploadHeadSculpture") != null);
    }

    @Test
    public void accountRefreshStoresClearsAndAnswersTheBroadcast() throws Exception {
        TestServer.reply("toMyAccount", ACCOUNT);
        sp.put("islogin", "1");
        sp.put("userid", "7");
        start();
        AmountFragment amount = tab(2, AmountFragment.class);
        // Awaiting the reply's mobilePhone on the account label shows that the toMyAccount reply
        // has been handled before the amount tab is read.
        TestServer.await(() -> "13800000000".equals(text(account, R.id.tv_is_login)));
        assertEquals("1000.00", text(amount, R.id.tv_total));
        assertEquals("150.00", text(amount, R.id.tv_collection));
        // The request's userId comes from the stored userid "7".
        assertTrue(TestServer.request("toMyAccount").endsWith("userId=7"));

        // After islogin is reset and the page resumes, the stored total and phone are emptied and
        // the label returns to the logged-out text.
        sp.put("islogin", "");
        controller.pause().resume();
        assertEquals("", sp.getString("total"));
        assertEquals("", sp.getString("phone"));
        assertEquals("未登录", text(account, R.id.tv_is_login));

        sp.put("userid", "8");
        // The refresh_userinfo broadcast on its own triggers a new toMyAccount, using the userid
        // stored at that moment, 8.
        activity.sendBroadcast(new Intent("refresh_userinfo"));
        TestServer.await(() -> TestServer.request("toMyAccount").endsWith("userId=8"));
    }
}
