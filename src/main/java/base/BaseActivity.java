package base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base class of the app's activities.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The plain onPause, for subclasses whose own onPause does more.
     */
    public final void pauseBase() {
        // Reaches FragmentActivity's onPause, past any subclass override.
        super.onPause();
    }

    /**
     * The plain onResume, for subclasses whose own onResume does more.
     */
    public final void resumeBase() {
        // Reaches FragmentActivity's onResume, past any subclass override.
        super.onResume();
    }
}
