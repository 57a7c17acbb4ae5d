/*
 * Shows the bundled index.html in a full-screen WebView, with a Bridge object exposed to page
 * scripts as BSAndroid. ChromeClient fills the shared fields cb and pr, each holding at most one
 * pending request. onActivityResult and onRequestPermissionsResult complete these requests and
 * clear the fields. Any intent data, at launch or later, is passed to the page as the URL
 * fragment.
 */
package ch.dorronia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class MainActivity extends Activity {
    public WebView web; public ValueCallback<Uri[]> cb; public PermissionRequest pr;

    @Override @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle b){
        super.onCreate(b);
        // This has to run before setContentView, which is called at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        web = new WebView(this);
        WebSettings s = web.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(true);
        s.setAllowUniversalAccessFromFileURLs(true);
        // Schrift immer 100 % – unabhängig vom System-Schriftgrad.
        s.setTextZoom(100);
        s.setMediaPlaybackRequiresUserGesture(false);

        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new ChromeClient(this));
        web.addJavascriptInterface(new Bridge(this), "BSAndroid");

        String data = getIntent().getDataString();
        String url = "file:///android_asset/index.html";
        if(data != null) url += "#" + data; // Deep-Link als Hash an die Startseite
        web.loadUrl(url);

        web.setBackgroundColor(0xFF0B1120);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF0B1120);
        root.addView(web);
        root.setOnApplyWindowInsetsListener(new Insets());
        setContentView(root);
    }

    @Override protected void onNewIntent(Intent i){
        super.onNewIntent(i);
        if(web != null){
            String d = i.getDataString();
            if(d != null) web.loadUrl("file:///android_asset/index.html#" + d);
        }
    }

    @Override public void onBackPressed(){ if(web != null && web.canGoBack()) web.goBack(); else super.onBackPressed(); }

    @Override protected void onActivityResult(int rq, int res, Intent data){ // File-Picker-Rückgabe
        // parseResult gives null for a cancelled pick. Clearing cb makes sure the callback is
        // answered only once.
        if(cb != null){ cb.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(res, data)); cb=null; }
        super.onActivityResult(rq, res, data);
    }

    @Override public void onRequestPermissionsResult(int rq, String[] perms, int[] res){ // Kamera-Erlaubnis
        // The request is taken out of the field before it is answered. The request code is not
        // checked. An empty or missing result counts as a denial.
        if(pr != null){ PermissionRequest r=pr; pr=null;
            if(res!=null && res.length>0 && res[0]==PackageManager.PERMISSION_GRANTED) r.grant(r.getResources()); else r.deny(); }
    }
}
