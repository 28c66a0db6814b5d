// Stands in for Robolectric's own TabHost shadow, not for a part of the app: that shadow adds each tab button to
// the TabHost itself (not to its TabWidget) with no tap listener, so the buttons lie over the content at the top
// left and a tap on one switches nothing. With these two empty shadows TabHost and TabSpec run Android's own code.
package stubs.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowFrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
