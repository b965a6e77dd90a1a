// Stand-in for the maker's androidx.core.app.CustomDialogFragment (in no AndroidX artifact): a DialogFragment with an after-view hook.
package androidx.core.app;

import androidx.fragment.app.DialogFragment;

public abstract class CustomDialogFragment extends DialogFragment {

    /** Called by subclasses once their view is set up. */
    protected void initAfterView() {
    }
}
