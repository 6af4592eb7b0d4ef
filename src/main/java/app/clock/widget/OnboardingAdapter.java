/*
 * Supplies the pages of the onboarding pager, one per entry in an ordered list of page-type codes
 * built once in the constructor. Each code picks a layout in onCreateViewHolder, where the fixed
 * buttons are wired. onBindViewHolder adds work done at each bind for the intro and add-clocks
 * pages. Page listeners call back into the host to advance, so the adapter keeps no page position
 * of its own.
 */
package app.clock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import recycler.ItemAdapter;
import clockui.ClockAdapter;
import clockui.ReorderCallback;
import recycler.ItemViewHolder;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockActivity;

public final class OnboardingAdapter extends ItemAdapter {
    /**
     * Owner of the pager. Calling nextPage() on it is how the intro animation, the intro title and
     * the end page move on.
     */
    public final androidx.fragment.app.OnboardingHost host;
    /**
     * Boxed Integer page codes in display order; getItemViewType reads them back by position.
     */
    public final ArrayList pageTypes;

    public OnboardingAdapter(Context context, androidx.fragment.app.OnboardingHost host) {
        this.host = host;
        ArrayList arrayList = new ArrayList();
        this.pageTypes = arrayList;
        // Pages run in this order: intro 1002, add clocks 1000, notifications 1003 from API 24,
        // widget pinning 1001 from API 26 when the launcher supports pin requests, and end 1004.
        // On API 24 or 25 this gives four pages; below 24 it gives three.
        arrayList.add(1002);
        arrayList.add(1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            arrayList.add(1003);
        }
        // These are the same two checks pinWidget makes, so the pin buttons only appear where
        // pinWidget will not throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported()) {
            arrayList.add(1001);
        }
        arrayList.add(1004);
    }

    /**
     * Logs the widget name, then throws RuntimeException below API 26 or on a launcher without pin
     * support. Otherwise it asks for cls to be pinned, passing an immutable broadcast
     * PendingIntent with request code 0 for the callback.
     */
    public static void pinWidget(Context context, Class cls, String name) {
        tracking.EventLogger.logEvent(context, "Pin Widget: ".concat(name));
        int i = Build.VERSION.SDK_INT;
        if (i < Build.VERSION_CODES.O) {
            throw new RuntimeException("Trying to pin widget with Android " + i);
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
            throw new RuntimeException("Trying to pin widget with unsupporting launcher");
        }
        NotificationChannelHelper.requestPinAppWidget(appWidgetManager, new ComponentName(context, cls), PendingIntent.getBroadcast(context, 0, new Intent("WidgetHelper.pinWidget"), PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public final int getItemCount() {
        return this.pageTypes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((Integer) this.pageTypes.get(position)).intValue();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        PageHolder pageHolder = (PageHolder) holder;
        int viewType = getItemViewType(position);
        View view = pageHolder.itemView;
        // Only the add-clocks (1000) and intro (1002) pages need work at bind time; every other
        // page returns at once.
        if (viewType != 1000) {
            if (viewType != 1002) {
                return;
            }
            // The intro title fades in over 1500 ms, then a second animation holds full opacity
            // from 1500 to 2500 ms, so the set ends 2.5 s after it starts.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(1500L);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 1.0f);
            alphaAnimation2.setStartOffset(1500L);
            alphaAnimation2.setDuration(1000L);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(alphaAnimation2);
            // When the set ends, the listener moves to the next page, so the intro advances by
            // itself. Tapping the title (code 6) advances sooner.
            animationSet.setAnimationListener(new OnboardingAnimationListener(this));
            View titleView = view.findViewById(R.id.textViewTitle);
            titleView.setOnClickListener(new OnboardingActionListener(6, this));
            titleView.startAnimation(animationSet);
            return;
        }
        // Code 2 falls to the default branch of NotificationAddListener, which starts
        // AddClockActivity.
        NotificationAddListener notificationAddListener = new NotificationAddListener(2);
        RecyclerView recyclerView = view.findViewById(R.id.clocksList);
        // Attaching a ReorderCallback helper lets the clocks be reordered by drag.
        ItemTouchHelper touchHandler = new ItemTouchHelper(new ReorderCallback());
        touchHandler.attachToRecyclerView(recyclerView);
        // Clocks are loaded from storage at bind time, so the page shows what storage holds
        // whenever it is bound.
        ArrayList clocks = storage.ClockStore.loadClocks(view.getContext());
        WorldClockActivity.setupClocksList(view.getContext(), recyclerView, clocks, true, touchHandler, true);
        ((ClockAdapter) recyclerView.getAdapter()).notifyChanged();
        // With no clocks, the list and the top button are hidden and only the centred button is
        // shown and wired. Otherwise the top button is used.
        View addButton = clocks.size() == 0 ? view.findViewById(R.id.buttonAddClockCenter) : view.findViewById(R.id.buttonAddClock);
        if (clocks.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.buttonAddClock).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.buttonAddClockCenter).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.buttonAddClock).setVisibility(View.VISIBLE);
            view.findViewById(R.id.buttonAddClockCenter).setVisibility(View.INVISIBLE);
        }
        // Only the button chosen above gets the listener, matching whichever of the two is
        // visible.
        addButton.setOnClickListener(notificationAddListener);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        View inflate;
        if (viewType == 1000) {
            inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.onboarding_add_clocks, recyclerView, false);
        } else if (viewType == 1001) {
            View inflate2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.onboarding_place_widget, recyclerView, false);
            // Each of the four preview tiles pins a different widget class, through
            // OnboardingActionListener codes 0 to 3.
            inflate2.findViewById(R.id.widget_1x1).setOnClickListener(new OnboardingActionListener(0, this));
            inflate2.findViewById(R.id.widget_2x1).setOnClickListener(new OnboardingActionListener(1, this));
            inflate2.findViewById(R.id.widget_4x1).setOnClickListener(new OnboardingActionListener(2, this));
            inflate2.findViewById(R.id.widget_resizable).setOnClickListener(new OnboardingActionListener(3, this));
            inflate = inflate2;
        } else if (viewType == 1002) {
            inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.onboarding_intro, recyclerView, false);
        } else if (viewType == 1003) {
            inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.onboarding_enable_notifications, recyclerView, false);
            View analogClockButton = inflate.findViewById(R.id.imageViewNotificationsAnalogClock);
            // Codes 0 and 1 turn on the digital and analog notification clocks.
            inflate.findViewById(R.id.imageViewNotificationsDigitalClock).setOnClickListener(new NotificationAddListener(0));
            analogClockButton.setOnClickListener(new NotificationAddListener(1));
            // The analog notification clock is offered only on API 31 and above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                analogClockButton.setVisibility(View.GONE);
            } else {
                analogClockButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Any code not in the list built by the constructor ends here and fails.
            if (viewType != 1004) {
                throw new RuntimeException("Unsupported onboarding page type: " + viewType);
            }
            inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.onboarding_end, recyclerView, false);
            // A tap anywhere on the end page and a tap on the close button both advance the pager.
            inflate.setOnClickListener(new OnboardingActionListener(4, this));
            inflate.findViewById(R.id.buttonCloseOnboarding).setOnClickListener(new OnboardingActionListener(5, this));
        }
        // All page types share one holder type, and the inflated layout alone tells them apart.
        return new PageHolder(inflate);
    }
}
