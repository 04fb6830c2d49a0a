/*
 * Robolectric tests that start MainActivity and check its Capacitor bridge from the page's side.
 * They fetch files through the bridge's local server and post plugin calls through the web view's
 * JavaScript interface. Answers are then read back from the last script the web view evaluated.
 */
package it.bridemex.agricolusfarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance per test, so each test starts its own activity and bridge.
     */
    private final Bridge bridge = Robolectric.setupActivity(MainActivity.class).getBridge();

    @Test
    public void startShowsTheBundledPageWithTheBridgeScript() throws Exception {
        assertEquals("http://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
        String page = new String(get("/").getData().readAllBytes());
        assertTrue(page.contains("<head>\n<script") && page.contains("placeholder"));
        // A path with no bundled file must give a 404 rather than a fallback page.
        assertEquals(404, get("/missing.js").getStatusCode());
    }

    @Test
    public void pageCallsGetTheirPluginsAnswer() {
        assertTrue(call("WebView").contains("\"success\":true"));
        assertTrue(call("Missing").contains("unable to find plugin : Missing"));
    }

    private WebResourceResponse get(String path) {
        Uri url = Uri.parse("http://localhost" + path);
        // The proxy stands in for a real request: getUrl returns the built URL, and any other
        // method, such as getRequestHeaders, gets an empty map.
        return bridge.getLocalServer().shouldInterceptRequest((WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { WebResourceRequest.class }, (proxy, method, args) -> method.getName().equals("getUrl") ? url : new HashMap<>()));
    }

    private String call(String pluginId) {
        MessageHandler page = (MessageHandler) shadowOf(bridge.getWebView()).getJavascriptInterface("androidBridge");
        page.postMessage("{type:'message',callbackId:'1',pluginId:'" + pluginId + "',methodName:'getServerBasePath'}");
        // The task handler's looper is drained before the main looper, so the queued plugin call
        // runs first and its answer then reaches the web view.
        shadowOf(ReflectionHelpers.<Handler>getField(bridge, "taskHandler").getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(bridge.getWebView()).getLastEvaluatedJavascript();
    }
}
