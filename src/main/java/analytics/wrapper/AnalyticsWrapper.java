package analytics.wrapper;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.u_2;

import java.util.List;
import java.util.Map;

import measurement.AnalyticsApi;

/**
 * Forwards each AnalyticsApi call to the delegate, mostly by queueing a task on it.
 */
public final class AnalyticsWrapper implements AnalyticsApi {
	public final j0_2 delegate;

	public AnalyticsWrapper(j0_2 delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void beginAdUnitExposure(String adUnitId) {
		j0_2 delegate = this.delegate;
		// Throws NullPointerException here if the delegate is null, before any task is built.
		delegate.getClass();
		// The trailing int picks which action the shared task class performs; 1 here begins
		// exposure, 0 in endAdUnitExposure ends it.
		delegate.ʿ(new o0_2(delegate, adUnitId, 1));
	}

	@Override
	public final void setConditionalUserProperty(Bundle bundle) {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		delegate.ʿ(new k0_2(delegate, bundle, 0));
	}

	@Override
	public final void clearConditionalUserProperty(String name, String eventName, Bundle bundle) {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		delegate.ʿ(new m0_2(delegate, name, eventName, bundle, 1));
	}

	@Override
	public final String getCurrentScreenName() {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		u_2 result = new u_2();
		delegate.ʿ(new p0_2(delegate, result, 4));
		// Waits up to 500 ms for the queued task to fill the result; a value that is not a String
		// comes back as null.
		return (String) u_2.V(result.N(500L), String.class);
	}

	@Override
	public final String getCurrentScreenClass() {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		u_2 result = new u_2();
		// Same task class as getCurrentScreenName; only the selector 2 versus 4 chooses screen
		// class over screen name.
		delegate.ʿ(new p0_2(delegate, result, 2));
		return (String) u_2.V(result.N(500L), String.class);
	}

	@Override
	public final void logEvent(String origin, String name, Bundle bundle) {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		delegate.ʿ(new s0_2(delegate, origin, name, bundle, true));
	}

	@Override
	public final long generateEventId() {
		// Calls the delegate directly rather than queueing a task.
		return delegate.ʻ();
	}

	@Override
	public final List getConditionalUserProperties(String origin, String prefix) {
		return delegate.ʽ(origin, prefix);
	}

	@Override
	public final int getMaxUserProperties(String name) {
		return delegate.ʺ(name);
	}

	@Override
	public final String getGmpAppId() {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		u_2 result = new u_2();
		delegate.ʿ(new p0_2(delegate, result, 1));
		return (String) u_2.V(result.N(500L), String.class);
	}

	@Override
	public final String getAppInstanceId() {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		u_2 result = new u_2();
		delegate.ʿ(new p0_2(delegate, result, 0));
		// Waits only 50 ms, a tenth of the other getters, so a slow answer returns sooner.
		return (String) u_2.V(result.N(50L), String.class);
	}

	@Override
	public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
		return delegate.ʾ(origin, prefix, includeInternal);
	}

	@Override
	public final void endAdUnitExposure(String adUnitId) {
		j0_2 delegate = this.delegate;
		delegate.getClass();
		delegate.ʿ(new o0_2(delegate, adUnitId, 0));
	}
}
