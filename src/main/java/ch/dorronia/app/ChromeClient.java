/*
 * Connects the web page's camera and file-input requests to native Android handling. A camera
 * request that still needs the user's consent is stored in the activity's field pr, and a
 * file-chooser callback is stored in cb. MainActivity later completes each one from the matching
 * system result.
 */
package ch.dorronia.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClient extends WebChromeClient {
    private final MainActivity activity;
    public ChromeClient(MainActivity act){ activity=act; }

    // Seite fragt Kamera-Zugriff an → nativer Prompt
    @Override public void onPermissionRequest(PermissionRequest req){
        if(activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            // The request is stored so that onRequestPermissionsResult can grant or deny it once
            // the user answers.
            activity.pr = req;
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 7);
        } else {
            req.grant(req.getResources());
        }
    }

    // HTML <input type=file> → nativer Datei-Picker
    @Override public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> cb, FileChooserParams p){
        // A callback that is still pending is answered with null before it is replaced, so the
        // page is not left waiting.
        if(activity.cb != null) activity.cb.onReceiveValue(null);
        activity.cb = cb;
        activity.startActivityForResult(p.createIntent(), 1);
        // Returning true tells WebView that cb will be answered later.
        return true;
    }
}
