package ch.dorronia.app;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.webkit.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String PAGE = "file:///android_asset/index.html", D = "https://x.org/";
    MainActivity a; ShadowWebView w; WebChromeClient chrome;

    @Before public void start(){ start(null); }
    void start(String d){
        a = Robolectric.buildActivity(MainActivity.class, new Intent(null, d == null ? null : Uri.parse(d))).setup().get();
        w = shadowOf(a.web); chrome = w.getWebChromeClient();
    }

    @Test public void launch() throws Exception {
        assertTrue(a.web.getSettings().getJavaScriptEnabled() && chrome instanceof ChromeClient
            && w.getJavascriptInterface("BSAndroid") instanceof Bridge && a.getAssets().open("index.html").read() > 0);
        assertEquals(PAGE, w.getLastLoadedUrl());
    }
}
