// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding AAR is not served here):
// the one member that the app's hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
