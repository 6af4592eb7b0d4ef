/*
 * Click handler whose action code decides what the target object is and what a tap does. Codes 0
 * to 3 pin the 1x1, 2x1, 4x1 or resizable widget through OnboardingAdapter.pinWidget. Codes 4 to 6
 * advance the pager of the OnboardingAdapter target. Any other code treats the target as an
 * AddClockActivity, hides the keyboard and submits the form.
 */
package app.clock.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tm.app.worldClock.AddClockActivity;
import tm.app.worldClock.WorldClockWidget;
import tm.app.worldClock.WorldClockWidget1x1;
import tm.app.worldClock.WorldClockWidget2x1;
import tm.app.worldClock.WorldClockWidgetResizable;

public final class OnboardingActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public OnboardingActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The result is discarded; the call only makes a null target fail here with
                // NullPointerException.
                this.target.getClass();
                OnboardingAdapter.pinWidget(view.getContext(), WorldClockWidget1x1.class, "1x1");
                return;
            case 1:
                this.target.getClass();
                OnboardingAdapter.pinWidget(view.getContext(), WorldClockWidget2x1.class, "2x1");
                return;
            case 2:
                this.target.getClass();
                OnboardingAdapter.pinWidget(view.getContext(), WorldClockWidget.class, "4x1");
                return;
            case 3:
                this.target.getClass();
                OnboardingAdapter.pinWidget(view.getContext(), WorldClockWidgetResizable.class, "Resizable");
                return;
            case 4:
            case 5:
            case 6:
                ((OnboardingAdapter) this.target).host.nextPage();
                return;
            default:
                AddClockActivity addClockActivity = (AddClockActivity) this.target;
                InputMethodManager inputMethodManager = (InputMethodManager) addClockActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = addClockActivity.getCurrentFocus();
                // Either value may be null, for example when no view has focus. The keyboard step
                // is then skipped, but submit still runs.
                if (currentFocus != null && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                addClockActivity.submit();
                return;
        }
    }
}
