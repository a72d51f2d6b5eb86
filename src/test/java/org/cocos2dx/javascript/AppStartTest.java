package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestBase {

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, then checks once more, so a condition met
     * at the very end still passes.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void startFetchesCloudConfigAndActivatesFirstLaunch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> "http://appapi.example/share/pig".equals(Constant.SHARE_URL)));
        assertTrue(Constant.IsOpen);
        assertEquals(200, Constant.TX_shangxian);
        assertEquals(4, Constant.tixian.length);
        assertNotNull(Constant.user_ID);
        assertTrue(waitFor(() -> !(boolean) SPUtils.get(app, "IsNewUser", true)));
    }

    @Test
    public void installErrorKeepsTheUserNew() throws Exception {
        Thread.sleep(1000); // the start's own activation lands first
        Context app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"code\":500,\"msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        // The flag is set to true first, so the assertion shows that the failed install kept it
        // true.
        SPUtils.put(app, "IsNewUser", true);
        try {
            ((PigApplication) app).onCreate();
            Thread.sleep(1000);
            assertTrue((boolean) SPUtils.get(app, "IsNewUser", false));
        } finally {
            System.setProperty("http.proxyPort", port);
            failing.stop(0);
        }
    }

    @Test
    public void failedConfigFetchLeavesConstantAsItWas() throws Exception {
        Thread.sleep(1000); // the start's own fetch lands first
        String port = System.getProperty("http.proxyPort");
        // Nothing normally listens on port 1, so the rerun's fetch fails to connect.
        System.setProperty("http.proxyPort", "1");
        // A marker value: any write by the failed fetch would replace it.
        Constant.SHARE_URL = "before";
        try {
            ((PigApplication) RuntimeEnvironment.getApplication()).onCreate();
            Thread.sleep(1000);
            assertEquals("before", Constant.SHARE_URL);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

}
