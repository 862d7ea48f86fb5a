package com.velbefen.nongjinbao;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import server.PlatformServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the platform stand-in on this machine, fed with each test's reply files. */
public final class TestServer {
    private static File dir;

    /** Starts the stand-in once, points the app at it and clears the replies and requests of the last test. */
    public static void start() throws Exception {
        // dir is static, so the server and its port last for the whole test run; later calls only
        // reset its state.
        if (dir == null) {
            dir = Files.createTempDirectory("replies").toFile();
            int port = PlatformServer.start(0, dir).getAddress().getPort();
            System.setProperty("njb.server", "http://127.0.0.1:" + port);
        }
        // Clears the last test's reply files; a request with no reply file written fails (arg1 -1,
        // see HttpRequestTest).
        for (File f : dir.listFiles()) {
            f.delete();
        }
        PlatformServer.requests.clear();
        // ButterKnife re-enables clicks from a posted task, which a test's end may drop: enable them again.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target.
        enabled.setBoolean(null, true);
    }

    /** The stand-in answers the request `name` with `json`. */
    public static void reply(String name, String json) throws Exception {
        Files.write(new File(dir, name + ".json").toPath(), json.getBytes("UTF-8"));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock because the looper only moves when idle() is called.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the stand-in has had `n` requests and their replies have reached the main looper. */
    public static void awaitRequests(final int n) throws Exception {
        await(() -> PlatformServer.requests.size() >= n);
        // Reaching the count does not mean the replies have been posted; the 200 ms lets the reply
        // threads post before the final idle.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last request named `name` ("name field=value&..."), or null. */
    public static String request(String name) {
        String found = null;
        // Iterates over a copy, since server threads may add requests in the meantime.
        for (String r : PlatformServer.requests.toArray(new String[0])) {
            // The trailing space keeps "toBank" from matching "toBankCard".
            if (r.startsWith(name + " ")) {
                found = r;
            }
        }
        return found;
    }

    /** Drags the view by dy pixels and lets go. */
    public static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // With dy 200: down at y 200, moves to 300 and 400, up at 400.
        int[][] events = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}};
        for (int[] e : events) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 200 + e[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down against a server that now fails every request: its spinner must stop. */
    public static void failedRefreshEnds(SmartRefreshLayout list) throws Exception {
        // start() removes the reply files, so the refresh request gets no answer.
        start();
        pull(list, 200);
        // Exactly one request, the refresh; the spinner must stop even though it failed.
        await(() -> PlatformServer.requests.size() == 1 && !spinning(list));
    }

    /** Whether the layout still shows its refresh or load-more spinner. */
    private static boolean spinning(SmartRefreshLayout layout) throws Exception {
        boolean spinning = false;
        for (String name : new String[] {"mRefreshing", "mLoading"}) {
            Field field = SmartRefreshLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            spinning |= field.getBoolean(layout);
        }
        return spinning;
    }
}
