/*
 * Refreshes the add-clock activity's list on every text change, so the list follows what the user
 * types.
 */
package app.clock.widget;

import android.text.Editable;
import android.text.TextWatcher;

import tm.app.worldClock.AddClockActivity;

public final class AddClockTextWatcher implements TextWatcher {
    public final AddClockActivity activity;

    public AddClockTextWatcher(AddClockActivity addClockActivity) {
        this.activity = addClockActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only this callback acts; the before and after hooks are left empty.
        this.activity.refreshList();
    }
}
