/*
 * Implements AnalyticsApi by forwarding every call to a MeasurementQueue. Ad exposure, conditional
 * user property changes and event logging are wrapped in task objects and handed to execute, with
 * no wait for a result. The string reads create a ResultHolder, queue a ReadValueTask chosen by an
 * integer code, block on the holder for a bounded time, and return the result as a String. Event
 * ids, conditional user property lists, maximum user property counts and user property maps are
 * called straight on the delegate, with no task.
 */
package analytics.wrapper;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementQueue;
import com.google.android.gms.internal.measurement.SetConditionalUserPropertyTask;
import com.google.android.gms.internal.measurement.ClearConditionalUserPropertyTask;
import com.google.android.gms.internal.measurement.AdExposureTask;
import com.google.android.gms.internal.measurement.ReadValueTask;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.ResultHolder;

import java.util.List;
import java.util.Map;

import measurement.AnalyticsApi;

public final class AnalyticsWrapper implements AnalyticsApi {
	public final MeasurementQueue delegate;

	public AnalyticsWrapper(MeasurementQueue delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void beginAdUnitExposure(String adUnitId) {
		MeasurementQueue delegate = this.delegate;
		// Dereferences the delegate, so a null one throws NullPointerException here, before any
		// task is built.
		delegate.getClass();
		// endAdUnitExposure uses the same task class; the trailing 1 here and 0 there select
		// between the two actions.
		delegate.execute(new AdExposureTask(delegate, adUnitId, 1));
	}

	@Override
	public final void setConditionalUserProperty(Bundle bundle) {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		delegate.execute(new SetConditionalUserPropertyTask(delegate, bundle, 0));
	}

	@Override
	public final void clearConditionalUserProperty(String name, String eventName, Bundle bundle) {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		delegate.execute(new ClearConditionalUserPropertyTask(delegate, name, eventName, bundle, 1));
	}

	@Override
	public final String getCurrentScreenName() {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		ResultHolder result = new ResultHolder();
		delegate.execute(new ReadValueTask(delegate, result, 4));
		// Blocks on the holder with a bound of 500; castOrNull passes the value through only when
		// it is a String.
		return (String) ResultHolder.castOrNull(result.await(500L), String.class);
	}

	@Override
	public final String getCurrentScreenClass() {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		ResultHolder result = new ResultHolder();
		delegate.execute(new ReadValueTask(delegate, result, 2));
		return (String) ResultHolder.castOrNull(result.await(500L), String.class);
	}

	@Override
	public final void logEvent(String origin, String name, Bundle bundle) {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		// The trailing true is passed to LogEventTask unchanged.
		delegate.execute(new LogEventTask(delegate, origin, name, bundle, true));
	}

	@Override
	public final long generateEventId() {
		// Runs directly on the delegate rather than being queued as a task.
		return delegate.generateEventId();
	}

	@Override
	public final List getConditionalUserProperties(String origin, String prefix) {
		return delegate.getConditionalUserProperties(origin, prefix);
	}

	@Override
	public final int getMaxUserProperties(String name) {
		return delegate.getMaxUserProperties(name);
	}

	@Override
	public final String getGmpAppId() {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		ResultHolder result = new ResultHolder();
		delegate.execute(new ReadValueTask(delegate, result, 1));
		return (String) ResultHolder.castOrNull(result.await(500L), String.class);
	}

	@Override
	public final String getAppInstanceId() {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		ResultHolder result = new ResultHolder();
		delegate.execute(new ReadValueTask(delegate, result, 0));
		// Uses a bound of 50, shorter than the 500 used by the other string reads.
		return (String) ResultHolder.castOrNull(result.await(50L), String.class);
	}

	@Override
	public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
		return delegate.getUserProperties(origin, prefix, includeInternal);
	}

	@Override
	public final void endAdUnitExposure(String adUnitId) {
		MeasurementQueue delegate = this.delegate;
		delegate.getClass();
		delegate.execute(new AdExposureTask(delegate, adUnitId, 0));
	}
}
