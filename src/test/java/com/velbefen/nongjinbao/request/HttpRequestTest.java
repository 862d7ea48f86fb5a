/*
 * Checks how Api hands a reply to its handler: the request code comes back as what, the body as
 * obj, and arg1 tells success (0) from failure (-1).
 */
package com.velbefen.nongjinbao.request;

import android.os.Handler;
import android.os.Message;

import com.velbefen.nongjinbao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler keeps a copy, since the looper recycles each Message after dispatch.
            replies.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void replyReachesTheHandlerAsWhatAndObj() throws Exception {
        TestServer.reply("toIndex", "{\"status\":\"1\"}");
        new Api(handler, RuntimeEnvironment.getApplication()).toIndex(11);
        TestServer.await(() -> !replies.isEmpty());
        assertEquals(11, replies.get(0).what);
        // 0 marks success; the screens' handlers drop only -1.
        assertEquals(0, replies.get(0).arg1);
        assertEquals("{\"status\":\"1\"}", replies.get(0).obj);
    }

    @Test
    public void failedRequestArrivesWithArg1MinusOne() throws Exception {
        // No reply is registered for toIndex here, so the request fails.
        new Api(handler, RuntimeEnvironment.getApplication()).toIndex(11);
        TestServer.await(() -> !replies.isEmpty());
        assertEquals(11, replies.get(0).what);
        assertEquals(-1, replies.get(0).arg1);
    }
}
