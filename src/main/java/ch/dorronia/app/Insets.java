/*
 * Pads the listened view by the system window insets on all four sides.
 */
package ch.dorronia.app;

import android.view.View;
import android.view.WindowInsets;

public class Insets implements View.OnApplyWindowInsetsListener {
    @Override public WindowInsets onApplyWindowInsets(View v, WindowInsets i){
        v.setPadding(i.getSystemWindowInsetLeft(), i.getSystemWindowInsetTop(), i.getSystemWindowInsetRight(), i.getSystemWindowInsetBottom());
        // Consumed, so descendant views get no further system window insets to apply.
        return i.consumeSystemWindowInsets();
    }
}
