/*
 * Robolectric tests drive MainActivity through its lifecycle and its WebView shadow, checking the
 * loaded page, deep links passed in the page's hash, back navigation, file upload, camera
 * permission and window-inset padding. Each test starts from an activity set up by start, whose
 * WebView shadow and chrome client are kept in fields that the assertions then read.
 */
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
    /**
     * PAGE is the asset page every load is checked against; D serves as both the deep-link URI and
     * the picked file's URI.
     */
    static final String PAGE = "file:///android_asset/index.html", D = "https://x.org/";
    MainActivity a; ShadowWebView w; WebChromeClient chrome;

    @Before public void start(){ start(null); }
    void start(String d){
        // With d null the launch Intent carries no data, and the launch test then expects PAGE
        // alone to be loaded.
        a = Robolectric.buildActivity(MainActivity.class, new Intent(null, d == null ? null : Uri.parse(d))).setup().get();
        w = shadowOf(a.web); chrome = w.getWebChromeClient();
    }

    @Test public void launch() throws Exception {
        assertTrue(a.web.getSettings().getJavaScriptEnabled() && chrome instanceof ChromeClient
            && w.getJavascriptInterface("BSAndroid") instanceof Bridge && a.getAssets().open("index.html").read() > 0);
        assertEquals(PAGE, w.getLastLoadedUrl());
    }

    @Test public void deepLink(){
        // A new intent without data after a deep-link launch must not replace the deep-link page.
        start(D); a.onNewIntent(new Intent());
        assertEquals(PAGE + "#" + D, w.getLastLoadedUrl());
    }

    @Test public void newIntent(){
        a.onNewIntent(new Intent(null, Uri.parse(D)));
        assertEquals(PAGE + "#" + D, w.getLastLoadedUrl());
    }

    @Test public void back(){
        // Back goes back in WebView history while it can; once it can't, the activity finishes, so
        // goBack is counted exactly once.
        w.setCanGoBack(true); a.onBackPressed();
        assertFalse(a.isFinishing());
        w.setCanGoBack(false); a.onBackPressed();
        assertTrue(w.getGoBackInvocations() == 1 && a.isFinishing());
    }

    @Test @SuppressWarnings("unchecked") public void fileUpload(){
        var p = mock(WebChromeClient.FileChooserParams.class); var old = mock(ValueCallback.class); var cb = mock(ValueCallback.class);
        when(p.createIntent()).thenReturn(new Intent());
        // A second chooser request answers the pending callback with null before the picker is
        // started with request code 1.
        chrome.onShowFileChooser(a.web, old, p); chrome.onShowFileChooser(a.web, cb, p);
        verify(old).onReceiveValue(null);
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // -1 is RESULT_OK; parseResult turns the returned data URI into a one-element array for
        // the callback.
        a.onActivityResult(1, -1, new Intent(null, Uri.parse(D)));
        verify(cb).onReceiveValue(new Uri[]{Uri.parse(D)});
    }

    PermissionRequest ask(int answer){
        var r = mock(PermissionRequest.class);
        chrome.onPermissionRequest(r);
        // Answer 1 means no permission dialog follows, as the camera permission is already
        // granted; 0 (granted) or -1 (denied) is delivered under request code 7.
        if(answer != 1) a.onRequestPermissionsResult(7, null, new int[]{answer});
        return r;
    }
    @Test public void camera(){
        verify(ask(-1)).deny();
        assertEquals(7, shadowOf(a).getLastRequestedPermission().requestCode);
        // A fresh activity keeps the earlier denial from affecting the grant check.
        start(null); verify(ask(0)).grant(any());
        shadowOf(a).grantPermissions("android.permission.CAMERA"); verify(ask(1)).grant(any());
    }

    @Test public void insets(){
        var root = (View) a.web.getParent();
        // Insets 1, 2, 3, 4 must come back as left, top, right and bottom padding on the WebView's
        // parent, read together as "1234".
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(1, 2, 3, 4)).build());
        assertEquals("1234", "" + root.getPaddingLeft() + root.getPaddingTop() + root.getPaddingRight() + root.getPaddingBottom());
    }
}
