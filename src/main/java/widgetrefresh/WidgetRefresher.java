package widgetrefresh;

import android.content.Context;
import android.content.Intent;

import tm.app.worldClock.NotificationClock;
import tm.app.worldClock.WorldClockWidget;
import tm.app.worldClock.WorldClockWidget1x1;
import tm.app.worldClock.WorldClockWidget2x1;
import tm.app.worldClock.WorldClockWidgetResizable;
import tm.app.worldClock.WorldClockWidgetResizable2Col;

/**
 * Broadcasts one of the app's refresh actions to its widget providers and to NotificationClock.
 */
public abstract class WidgetRefresher {

    /**
     * Every receiver that must hear refresh actions is listed here; a widget class left out never
     * gets them. The broadcasts go out in this order.
     */
    private static final Class<?>[] RECEIVERS = {
            WorldClockWidget.class, WorldClockWidget2x1.class, WorldClockWidget1x1.class,
            WorldClockWidgetResizable.class, WorldClockWidgetResizable2Col.class, NotificationClock.class
    };

    public static void requestRefresh(Context context, String action) {
        // Explicit intents: implicit broadcasts no longer reach manifest receivers from API 26 on.
        for (Class<?> receiver : RECEIVERS) {
            context.sendBroadcast(new Intent(action).setClass(context, receiver));
        }
    }
}
