// Stand-in for the Google Analytics for Firebase measurement API that other SDKs call.
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement calls that the analytics wrapper forwards to the task queue.
 */
@SuppressWarnings("rawtypes")
public interface AnalyticsApi {
    void beginAdUnitExposure(String adUnitId);

    void endAdUnitExposure(String adUnitId);

    void setConditionalUserProperty(Bundle bundle);

    void clearConditionalUserProperty(String name, String eventName, Bundle bundle);

    List getConditionalUserProperties(String origin, String prefix);

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    String getAppInstanceId();

    void logEvent(String origin, String name, Bundle bundle);

    long generateEventId();

    int getMaxUserProperties(String name);

    Map getUserProperties(String origin, String prefix, boolean includeInternal);
}
