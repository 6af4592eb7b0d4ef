/*
 * Calls refreshList on the given add-clock activity whenever a text field's editor action fires.
 */
package app.clock.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import tm.app.worldClock.AddClockActivity;

public final class AddClockEditorActionListener implements TextView.OnEditorActionListener {
    public final AddClockActivity activity;

    public AddClockEditorActionListener(AddClockActivity addClockActivity) {
        this.activity = addClockActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.activity.refreshList();
        // False leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
