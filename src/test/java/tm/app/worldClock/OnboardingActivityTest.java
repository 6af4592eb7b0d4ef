package tm.app.worldClock;

import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding: started once by the launcher, page by page to the main screen. */
public class OnboardingActivityTest extends AppTest {

    /** The view of the shown page, checked to be page with only its dot highlighted. */
    private static View page(OnboardingActivity activity, int page) {
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(page, pager.getCurrentItem());
        for (int i = 0; i < activity.dotViews.length; i++) {
            // Each dot's drawable is compared through the resource id it was created from, so the
            // selected and unselected states are told apart by resource, not by pixels.
            assertEquals(i == page ? R.drawable.pager_dot_selected : R.drawable.pager_dot_unselected,
                    shadowOf(activity.dotViews[i].getDrawable()).getCreatedFromResId());
        }
        // The first child of a ViewPager2 is its internal RecyclerView, and the holder at the
        // page's position gives the page's root view.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page).itemView;
    }

    private static String visibility(View page) {
        // The codes are View constants: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE. So "4 4 0"
        // means only the centred add button shows.
        return page.findViewById(R.id.clocksList).getVisibility() + " " + page.findViewById(R.id.buttonAddClock).getVisibility()
                + " " + page.findViewById(R.id.buttonAddClockCenter).getVisibility();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next activity that was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchRunsOnboardingOnceThroughToTheMainScreen() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Widget pinning is reported as supported, so the click on the widget page further down
        // can place a real widget.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        Activity main = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        // Peeking leaves the intent in the queue, so started(main) can still read it, and the same
        // intent then builds the onboarding activity.
        var onboarding = shadowOf(main).peekNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
        // A second launch neither finishes nor starts anything, which shows the first launch
        // recorded that onboarding ran.
        Activity again = Robolectric.buildActivity(WorldClockActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());

        var controller = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup();
        var activity = controller.get();
        // The remote-config default "dark_blue".
        assertEquals(R.drawable.onboarding_background_dark_blue_gradient,
                shadowOf(activity.findViewById(R.id.activityLayout).getBackground()).getCreatedFromResId());
        // The intro's animation has ended; with no clocks only the centred button shows.
        View addClocks = page(activity, 1);
        assertEquals("4 4 0", visibility(addClocks));
        addClocks.findViewById(R.id.buttonAddClockCenter).performClick();
        assertEquals(AddClockActivity.class.getName(), started(activity));
        addClock("Asia/Tokyo");
        // Pausing and resuming makes the page reload the clocks, picking up Tokyo, which was
        // stored while the add screen would have been shown.
        controller.pause().resume();
        addClocks = page(activity, 1);
        assertEquals(1, ((RecyclerView) addClocks.findViewById(R.id.clocksList)).getAdapter().getItemCount());
        // With one clock, "0 0 4" means the list and the top add button are visible and the
        // centred button is hidden.
        assertEquals("0 0 4", visibility(addClocks));

        activity.findViewById(R.id.buttonClose).performClick();
        page(activity, 2).findViewById(R.id.imageViewNotificationsDigitalClock).performClick();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2001));

        // The launcher places the widget and calls back, which moves on to the last page.
        activity.findViewById(R.id.buttonClose).performClick();
        page(activity, 3).findViewById(R.id.widget_4x1).performClick();
        // One 4x1 widget now exists, which the pin support set at the start made possible.
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, WorldClockWidget.class)).length);
        // Page 4 is reached with no click; the widget callback moved the pager on.
        page(activity, 4);
        activity.findViewById(R.id.buttonClose).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(WorldClockActivity.class.getName(), started(activity));
        String events = "";
        for (var event : FirebaseAnalytics.getInstance(app).queue.events) {
            events += event.name + ",";
        }
        // Passing events as the message prints the whole event list if the check fails;
        // tutorial_complete must be the last event logged.
        assertTrue(events, events.contains("tutorial_begin,") && events.endsWith("tutorial_complete,"));
    }
}
