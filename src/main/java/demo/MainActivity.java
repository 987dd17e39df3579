package demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The game screen: the game's H5 build, loaded from the app's assets into a WebView, with JSBridge
 * as the page's script interface.
 */
public class MainActivity extends Activity {

    static final String GAME_URL = "file:///android_asset/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSBridge(), JSBridge.NAME);
        JSBridge.mWebView = webView;
        setContentView(webView);
        webView.loadUrl(GAME_URL);
    }
}
