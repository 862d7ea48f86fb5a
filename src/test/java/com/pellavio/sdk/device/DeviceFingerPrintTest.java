package com.pellavio.sdk.device;

import android.content.Context;

import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.client.cache.FeatureProvider;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import com.pellavio.sdk.device.interfaces.ResultInterfaces;
import com.velbefen.nongjinbao.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import payment.PaymentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The fingerprint run as the pay screen starts it, against the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerPrintTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private PaymentServer server;

    @Before
    public void setUp() throws Exception {
        server = new PaymentServer(0);
        System.setProperty("pellavio.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void runFingerprint(String session) throws Exception {
        PellavioDeviceFingerPrint fingerPrint = new PellavioDeviceFingerPrint(context, session, "PRODUCT_DEVICE_SERVER", "SyncBlock");
        // The callback is registered after execute has been called; the wait below keeps running
        // the main looper until an outcome is logged.
        fingerPrint.execute();
        fingerPrint.onRespResult(new ResultInterfaces() {
            @Override
            public void respSuccess(String respSucc) {
                results.add("success " + respSucc);
            }

            @Override
            public void respError(String respError) {
                results.add("error " + respError);
            }
        });
        TestServer.await(() -> !results.isEmpty());
    }

    @Test
    public void deviceCodeIsReportedForTheSession() throws Exception {
        runFingerprint("rm_1");
        assertEquals("success 初始化成功", results.get(0));
        assertEquals("1 " + FRMS.getInstance().get(), server.reports.get("rm_1"));
    }

    @Test
    public void noChannelReplyEndsInRespError() throws Exception {
        // Removing the /dfp/ handler leaves the fingerprint fetch with no reply, which the run
        // reports as an error.
        server.http.removeContext("/dfp/");
        runFingerprint("rm_2");
        assertEquals("error 初始化失败", results.get(0));
        assertEquals("0 ", server.reports.get("rm_2"));
    }

    @Test
    public void frmsGetTimingOutThrowsWhatBsCatches() throws Exception {
        // A 1 ms limit on get is too short for the fetch, so the call throws TimeoutException.
        FRMS.getInstance().setURL(server.url() + "/dfp/");
        FRMS.getInstance().startup(context);
        try {
            FRMS.getInstance().get(1L, true);
            fail("no timeout");
        } catch (TimeoutException e) {
            // the fetch goes on (feature collection takes seconds here) and caches the id for the next call
            for (long end = System.currentTimeMillis() + 60000; FeatureProvider.getInstance().getCachedValue(context) == null; ) {
                assertTrue("no id cached", System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
    }
}
