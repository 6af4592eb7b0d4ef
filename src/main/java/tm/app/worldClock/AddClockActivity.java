/*
 * Builds one searchable entry per platform time zone when the screen is created. refreshList then
 * filters that fixed list by the search text, sorts it by displayMode and puts the result into the
 * adapter. A tapped row arrives through onZoneClicked and is held in selectedZone. submit turns
 * the selection into a stored clock titled by cityOf, or says that nothing is selected.
 */
package tm.app.worldClock;

import app.clock.widget.AddClockEditorActionListener;
import app.clock.widget.AddClockTextWatcher;
import app.clock.widget.ClockItem;
import app.clock.widget.DialogClickListener;
import app.clock.widget.OnboardingActionListener;
import app.clock.widget.TimeZoneInfo;
import app.clock.widget.ZoneAdapter;
import app.clock.widget.ZoneClickListener;
import app.clock.widget.ZoneEntry;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;

import storage.ClockStore;
import timezone.TimeZoneIds;

/**
 * Lets the user find a time zone, select it and add it as a new clock.
 */
public class AddClockActivity extends BaseActivity implements ZoneClickListener {

    /**
     * List order: 1 by name, 2 by GMT offset (west to east), 3 by city.
     */
    public int displayMode = 1;

    /**
     * Built once in onCreate and never filtered in place; refreshList copies from it, so the full
     * list survives any search.
     */
    public ArrayList<ZoneEntry> allZones;
    /**
     * Null until a row is tapped; submit checks it before storing anything.
     */
    public ZoneEntry selectedZone = null;

    public EditText searchField;
    public Button orderButton;
    public TextView selectedView;
    public RecyclerView zoneList;
    public ZoneAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clock);
        setTitle(R.string.add_clock);

        // One entry per platform zone: the id as name (underscores as spaces, so "new york"
        // finds America/New_York) and the current offset, daylight time included.
        allZones = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String id : TimeZone.getAvailableIDs()) {
            // getOffset counts daylight time and is in milliseconds, so dividing by 60000 gives
            // minutes; for example, Asia/Tokyo gives 32400000 ms, which is 540.
            int currentOffset = TimeZone.getTimeZone(id).getOffset(now) / 60000;
            String offsetText = getString(R.string.add_clock_current_offset,
                    ClockItem.formatGmtOffset("GMT", currentOffset));
            allZones.add(new ZoneEntry(id.replace('_', ' '), offsetText, new TimeZoneInfo(id)));
        }

        selectedView = findViewById(R.id.add_clock_selected);
        selectedView.setText(R.string.add_clock_nothing_selected);

        zoneList = findViewById(R.id.add_clock_list);
        zoneList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZoneAdapter(new ArrayList());
        adapter.listener = this;
        zoneList.setAdapter(adapter);

        orderButton = findViewById(R.id.add_clock_order);
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderDialog();
            }
        });

        findViewById(R.id.add_clock_add).setOnClickListener(new OnboardingActionListener(7, this));

        searchField = findViewById(R.id.add_clock_search);
        searchField.addTextChangedListener(new AddClockTextWatcher(this));
        searchField.setOnEditorActionListener(new AddClockEditorActionListener(this));

        // This call must come after searchField, orderButton and adapter are set, because
        // refreshList reads all three; with the field still empty it shows every zone.
        refreshList();
    }

    /**
     * Offers the three list orders; the choice sets displayMode.
     */
    public final void showOrderDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_clock_order_title)
                .setItems(new CharSequence[] {
                        getString(R.string.add_clock_order_by_name),
                        getString(R.string.add_clock_order_by_offset),
                        getString(R.string.add_clock_order_by_city)},
                        new DialogClickListener(this, 0))
                .show();
    }

    /**
     * Shows the zones whose name contains the search text (ignoring case), in displayMode order.
     */
    public final void refreshList() {
        // A blank search gives the empty string, which every name contains, so nothing is filtered
        // out; lower-casing both sides with Locale.ROOT makes the match ignore case.
        String filter = searchField.getText().toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<ZoneEntry> shown = new ArrayList<>();
        for (ZoneEntry entry : allZones) {
            if (entry.displayName.toLowerCase(Locale.ROOT).contains(filter)) {
                shown.add(entry);
            }
        }

        int orderName;
        if (displayMode == 2) {
            orderName = R.string.add_clock_order_by_offset;
            Collections.sort(shown, new Comparator<ZoneEntry>() {
                @Override
                public int compare(ZoneEntry a, ZoneEntry b) {
                    // Sorts by raw offset, which leaves out daylight time, while each row shows
                    // the current offset; so in summer Europe/Paris shows an hour more than its
                    // place here. Equal offsets fall back to the natural order that mode 1 uses.
                    int byOffset = Integer.compare(a.timeZone.getRawOffset(), b.timeZone.getRawOffset());
                    return byOffset != 0 ? byOffset : a.compareTo(b);
                }
            });
        } else if (displayMode == 3) {
            orderName = R.string.add_clock_order_by_city;
            Collections.sort(shown, new Comparator<ZoneEntry>() {
                @Override
                public int compare(ZoneEntry a, ZoneEntry b) {
                    // Compares the last part of each id, e.g. America/New_York gives "New York";
                    // zones with the same city fall back to the natural order.
                    int byCity = cityOf(a.timeZoneId).compareToIgnoreCase(cityOf(b.timeZoneId));
                    return byCity != 0 ? byCity : a.compareTo(b);
                }
            });
        } else {
            // Any mode other than 2 or 3, including the default 1, sorts by name.
            orderName = R.string.add_clock_order_by_name;
            Collections.sort(shown);
        }
        orderButton.setText(getString(R.string.add_clock_order_button, getString(orderName)));

        // Replaces the contents of the existing adapter, so the listener set in onCreate stays
        // attached.
        adapter.items.clear();
        adapter.items.addAll(shown);
        adapter.notifyDataSetChanged();
    }

    /**
     * The city part of a zone id, as the main screen titles its clocks.
     */
    public static String cityOf(String zoneId) {
        String[] parts = TimeZoneIds.split(zoneId);
        // String.split drops trailing empty parts, so an id made only of slashes gives no parts
        // and is returned unchanged; an id with no slash, such as UTC, is its own city.
        return parts.length > 0 ? parts[parts.length - 1] : zoneId;
    }

    @Override
    public final void onZoneClicked(ZoneEntry zoneEntry) {
        selectedZone = zoneEntry;
        selectedView.setText(getString(R.string.add_clock_selected, zoneEntry.displayName));
    }

    /**
     * Stores the selected zone as a new clock and closes; with none selected, says so instead.
     */
    public final void submit() {
        if (selectedZone == null) {
            selectedView.setText(R.string.add_clock_select_first);
            return;
        }
        String zoneId = selectedZone.timeZoneId;
        // The city becomes the title and the zone's long name in the default locale becomes the
        // description, e.g. Asia/Tokyo gives Tokyo and Japan Standard Time.
        ClockStore.addClock(this, zoneId, cityOf(zoneId), TimeZone.getTimeZone(zoneId).getDisplayName());
        setResult(RESULT_OK);
        finish();
    }
}
