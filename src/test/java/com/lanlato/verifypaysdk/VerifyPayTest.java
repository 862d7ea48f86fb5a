package com.lanlato.verifypaysdk;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlato.verifypaysdk.view.component.widget.ManDaoH5View;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.activity.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import payment.PaymentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge through the payment screen; the page's side of the bridge is played by the test. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPayTest {
    private PaymentServer pay;
    private RechargeActivity recharge;
    /**
     * Intent the recharge screen started for a result, kept to rebuild the pay screen and to hand
     * the result back.
     */
    private Intent payIntent;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        pay = new PaymentServer(0);
        System.setProperty("pellavio.server", pay.url());
    }

    @After
    public void tearDown() {
        pay.stop();
    }

    /** RechargeActivity's order ("0000") opens the pay screen through PellavioPayUtil.toPay. */
    private pellavioVerifyPayTitle openPayScreen() throws Exception {
        // Status "0000" is the order reply that sends the recharge screen on to the pay screen,
        // with T100 as its trade number.
        TestServer.reply("sdkRecharge", "{\"status\":\"0000\",\"tradeNo\":\"T100\",\"msg\":\"ok\"}");
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.edt_money)).setText("100");
        recharge.findViewById(R.id.btn_recharge).performClick();
        // The order request runs off the main thread, so the test waits until the pay screen's
        // intent has been started.
        TestServer.await(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        payIntent = shadowOf(recharge).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(pellavioVerifyPayTitle.class, payIntent).setup().get();
    }

    private static WebView webView(pellavioVerifyPayTitle screen) {
        // The pay screen's content is a LinearLayout whose first child is the ManDaoH5View, and
        // that view's second child is the WebView.
        LinearLayout root = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) ((ManDaoH5View) root.getChildAt(0)).getChildAt(1);
    }

    /** The page calls mandaobridge://Module/Method/rid and answers getParams with json (as a JSON string, as
     * evaluateJavascript hands it over); returns the reply url. */
    private static String bridge(WebView web, String call, String json) {
        // The SDK answers a bridge URL by evaluating script that asks the page for its parameters,
        // and the test feeds that script's callback the JSON as a quoted JavaScript string.
        // Backslashes are escaped before quotes, since the other order would double the
        // backslashes just added; {"a":1} becomes "{\"a\":1}".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mandaobridge://" + call);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        // The SDK's answer is a URL it loads, which carries the request id in single quotes, as in
        // 'r1'.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void rechargePaysThroughTheBridge() throws Exception {
        pellavioVerifyPayTitle screen = openPayScreen();
        WebView web = webView(screen);
        assertEquals(pay.url() + "/verifypay/index.html", shadowOf(web).getLastLoadedUrl());
        // Opening the page sends one telemetry line containing |Open| and |T100|CERT_PAY|.
        TestServer.await(() -> pay.telemetry.size() == 1);
        assertTrue(pay.telemetry.get(0).contains("|Open|") && pay.telemetry.get(0).contains("|T100|CERT_PAY|"));

        // Init's reply carries the order's trade number as transId.
        assertTrue(bridge(web, "UI/Init/r1", "{}").contains("'r1'") && shadowOf(web).getLastLoadedUrl().contains("\"transId\":\"T100\""));
        // Data saved under a key comes back from ReadData under the same key.
        bridge(web, "Storage/SaveData/r2", "{\"key\":\"card\",\"data\":\"6222\"}");
        assertTrue(bridge(web, "Storage/ReadData/r3", "{\"key\":\"card\"}").contains("\"data\":\"6222\""));
        // Toast and Alert calls are shown with native widgets, which the shadows can inspect.
        bridge(web, "UI/Toast/r4", "{\"content\":\"请稍候\",\"options\":{\"duration\":1000}}");
        assertEquals("请稍候", ShadowToast.getTextOfLatestToast());
        bridge(web, "UI/Alert/r5", "{\"content\":\"银行卡已绑定\",\"options\":{\"title\":\"提示\",\"confirmBtn\":{\"title\":\"确定\"}}}");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // LoadFinish with an rmdata session runs the device fingerprint, whose report for that
        // session starts with "1 " on success.
        bridge(web, "UI/LoadFinish/r6", "{\"rmdata\":\"rm_T100\"}");
        TestServer.await(() -> pay.reports.containsKey("rm_T100"));
        assertTrue(pay.reports.get("rm_T100").startsWith("1 "));

        pay.setPaid("T100");
        bridge(web, "Remote/Ajax/r7", "{\"url\":\"" + pay.url() + "/verifypay/query\",\"params\":{\"transId\":\"T100\"}}");
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl().contains("'r7'"));
        String paid = android.util.Base64.encodeToString("{\"transId\":\"T100\",\"paid\":true,\"msg\":\"支付成功\"}".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"data\":\"" + paid + "\""));

        // Exit closes the pay screen. Robolectric does not deliver the result by itself, so the
        // test passes it to the recharge screen, whose toast then shows the message without the
        // bracketed trade number.
        bridge(web, "UI/Exit/r8", "{\"code\":\"1\",\"message\":\"[T100]支付成功\"}");
        assertTrue(screen.isFinishing());
        shadowOf(recharge).receiveResult(payIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeServesOnlyTheSdksOwnPages() throws Exception {
        WebView web = webView(openPayScreen());
        // help is a page outside the SDK: the client loads it in the same WebView but answers no
        // bridge call made while it is shown, so no script is evaluated.
        String own = shadowOf(web).getLastLoadedUrl(), help = "https://help.example/faq.html";
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, help);
        client.onPageStarted(web, help, null);
        client.onPageFinished(web, help);
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "mandaobridge://UI/Init/r1");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getWebChromeClient().onJsPrompt(web, help, "您的邮箱", "", new JsPromptResult(r -> { }));
        // Once the SDK's own page starts and finishes again, bridge calls are answered as before.
        client.onPageStarted(web, own, null);
        client.onPageFinished(web, own);
        assertTrue(bridge(web, "UI/Init/r2", "{}").contains("'r2'"));
    }

    /** In the test environment: the page's title bar, a page it opens, and stored text with quotes. */
    @Test
    public void titleNewPageAndStoredTextFollowThePage() throws Exception {
        openPayScreen();
        // Environment "2" goes as an intent extra to a second pay screen built from the same
        // intent.
        pellavioVerifyPayTitle screen = Robolectric.buildActivity(pellavioVerifyPayTitle.class, payIntent.putExtra("environment", "2")).setup().get();
        WebView web = webView(screen);
        String style = "\"style\":{\"font_color\":\"#333333\",\"font_size\":\"16\"}";
        bridge(web, "UI/NavTitle/r1", "{\"background_color\":\"#ffffff\",\"splitline_color\":\"#edf0f2\",\"leftBtn\":{\"title\":\"返回\",\"icon\":\"\",\"action\":\"back\"," + style
                + "},\"headMain\":{\"title\":\"收银台\",\"icon\":\"\"," + style + "},\"headSub\":{\"title\":\"\"},\"rightBtn\":{\"title\":\"\",\"icon\":\"\",\"action\":\"\"}}");
        // The title bar is the WebView's sibling before it, and its first child is the left
        // button, which NavTitle makes visible with its title.
        TextView left = (TextView) ((ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("返回", left.getText().toString());

        // A JumpTo with target _new starts another activity, and the environment extra goes with
        // it.
        bridge(web, "UI/JumpTo/r2", "{\"target\":\"_new\",\"view\":\"" + pay.url() + "/verifypay/bank.html\"}");
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("environment"));

        // The saved data holds literal double quotes, escaped once for the JSON.
        bridge(web, "Storage/SaveData/r3", "{\"key\":\"note\",\"data\":\"他说\\\"好\\\"\"}");
        // inside the script's '...' the JSON's \" has to read \\" for the page's JSON.parse to get the quote
        assertTrue(bridge(web, "Storage/ReadData/r4", "{\"key\":\"note\"}").contains("\"data\":\"他说\\\\\"好\\\\\"\""));
    }

    @Test
    public void overlappingAjaxRepliesKeepTheirOwnRequest() throws Exception {
        WebView web = webView(openPayScreen());
        pay.setPaid("T100");
        bridge(web, "Remote/Ajax/r1", "{\"url\":\"" + pay.url() + "/verifypay/query\",\"params\":{\"transId\":\"T100\"}}");
        bridge(web, "Remote/Ajax/r2", "{\"url\":\"" + pay.url() + "/verifypay/query\",\"params\":{\"transId\":\"T200\"}}");
        Set<String> replies = new HashSet<>();
        // Both replies may land between polls and each overwrites the last loaded URL. The looper
        // therefore runs one task at a time and every native2web URL is collected, with the wait
        // bounded at 10 s.
        for (long end = System.currentTimeMillis() + 10000; replies.size() < 2; Thread.sleep(20)) {
            assertTrue("replies " + replies, System.currentTimeMillis() < end);
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (shadowOf(web).getLastLoadedUrl().contains("native2web")) replies.add(shadowOf(web).getLastLoadedUrl());
            }
        }
        // The '=' padding is cut from the expected Base64 so the substring match holds whether or
        // not the reply keeps it.
        String paid = android.util.Base64.encodeToString("{\"transId\":\"T100\",\"paid\":true,\"msg\":\"支付成功\"}".getBytes("UTF-8"), android.util.Base64.NO_WRAP).replace("=", "");
        String unpaid = android.util.Base64.encodeToString("{\"transId\":\"T200\",\"paid\":false,\"msg\":\"订单未支付\"}".getBytes("UTF-8"), android.util.Base64.NO_WRAP).replace("=", "");
        // Each reply must pair its own request id with its own order's answer: r1 with T100 paid,
        // and r2 with T200 unpaid.
        assertTrue(replies.toString(), replies.stream().anyMatch(u -> u.contains("'r1'") && u.contains(paid))
                && replies.stream().anyMatch(u -> u.contains("'r2'") && u.contains(unpaid)));
    }

    @Test
    public void loadErrorEndsTheScreenWithCodeZero() throws Exception {
        pellavioVerifyPayTitle screen = openPayScreen();
        WebView web = webView(screen);
        // A load error on the page closes the screen with result code 1002 and a code extra of
        // "0".
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
        assertTrue(screen.isFinishing());
        assertEquals(1002, shadowOf(screen).getResultCode());
        assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void pageTimeoutEndsTheScreen() throws Exception {
        pellavioVerifyPayTitle screen = openPayScreen();
        WebView web = webView(screen);
        // The page starts but never finishes. The loop runs the main looper for up to 20 s until
        // the timeout closes the screen, which then shows the toast asserted below.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        for (long end = System.currentTimeMillis() + 20000; !screen.isFinishing(); Thread.sleep(100)) {
            assertTrue("still open", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络连接超时，请检查您的网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redirectedPageDoesNotTimeOutOnceLoaded() throws Exception {
        pellavioVerifyPayTitle screen = openPayScreen();
        WebView web = webView(screen);
        String page = shadowOf(web).getLastLoadedUrl();
        // A redirect starts a second URL and only that one finishes; the screen must stay open
        // through 11 s of polling afterwards.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebViewClient().onPageStarted(web, page + "?transId=T100", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, page + "?transId=T100");
        for (long end = System.currentTimeMillis() + 11000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("closed after loading", screen.isFinishing());
        }
    }
}
