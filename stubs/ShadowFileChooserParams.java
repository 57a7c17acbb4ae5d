// Stand-in for the device's WebView provider, which Robolectric lacks: reads the picker's result.
import android.content.Intent;
import android.net.Uri;

@org.robolectric.annotation.Implements(android.webkit.WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {
    @org.robolectric.annotation.Implementation protected static Uri[] parseResult(int res, Intent d){
        return res == -1 && d != null && d.getData() != null ? new Uri[]{d.getData()} : null;
    }
}
