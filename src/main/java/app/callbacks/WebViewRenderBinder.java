/*
 * Sets a WebViewRenderProcessClient on the WebView, with the client's callbacks delivered through
 * the given Executor.
 */
package app.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcessClient;

import java.util.concurrent.Executor;

public abstract class WebViewRenderBinder {
    public static void setRenderClient(WebView view, Executor executor, WebViewRenderProcessClient client) {
        view.setWebViewRenderProcessClient(executor, client);
    }
}
