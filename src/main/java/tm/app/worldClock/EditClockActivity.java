/*
 * Finds the clock whose index matches the intent extra and fills three fields from it. save writes
 * the edited values back into that same ClockItem and hands it to ClockStore, and delete removes
 * the clock by its index. Both paths set RESULT_OK and close the screen.
 */
package tm.app.worldClock;

import app.clock.widget.ClockItem;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import base.BaseActivity;

import java.util.ArrayList;

import storage.ClockStore;

/**
 * Edits a clock's title, description and manual offset in minutes, or deletes the clock.
 */
public class EditClockActivity extends BaseActivity {

    public ClockItem clock;

    public EditText titleField;
    public EditText descriptionField;
    public EditText offsetField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is the clock's index; an index that matches no clock closes the screen.
        int clockId = getIntent().getIntExtra("EXTRA_EDIT_CLOCK_ID", -1);
        ArrayList<ClockItem> clocks = ClockStore.loadClocks(this);
        // The loop does not stop at a match, so if two clocks shared an index the last one would
        // be edited.
        for (ClockItem item : clocks) {
            if (item.index == clockId) {
                clock = item;
            }
        }
        // Returns before setContentView, so the views are never inflated and the fields stay null.
        if (clock == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_edit_clock);
        setTitle(R.string.edit_clock);

        titleField = findViewById(R.id.edit_clock_title);
        descriptionField = findViewById(R.id.edit_clock_description);
        offsetField = findViewById(R.id.edit_clock_offset);
        titleField.setText(clock.title);
        descriptionField.setText(clock.description);
        offsetField.setText(String.valueOf(clock.offsetMinutes));

        findViewById(R.id.edit_clock_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        findViewById(R.id.edit_clock_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
            }
        });
    }

    /**
     * Writes the fields to the clock and closes; an offset that is not a whole number is refused.
     */
    public final void save() {
        String offsetText = offsetField.getText().toString().trim();
        // A blank offset means no shift, 0.
        int offsetMinutes = 0;
        if (!offsetText.isEmpty()) {
            try {
                // parseInt accepts a sign, as in "-90" or "+30"; "1.5", "abc" or a value beyond
                // int range throws and is refused.
                offsetMinutes = Integer.parseInt(offsetText);
            } catch (NumberFormatException e) {
                offsetField.setError(getString(R.string.edit_clock_offset_invalid));
                // Returning here leaves both the clock and the store untouched and keeps the
                // screen open.
                return;
            }
        }
        // Title and description are stored as typed, without trimming.
        clock.title = titleField.getText().toString();
        clock.description = descriptionField.getText().toString();
        clock.offsetMinutes = offsetMinutes;
        ClockStore.updateClock(this, clock);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Removes the clock and closes.
     */
    public final void delete() {
        ClockStore.deleteClock(this, clock.index);
        setResult(RESULT_OK);
        finish();
    }
}
