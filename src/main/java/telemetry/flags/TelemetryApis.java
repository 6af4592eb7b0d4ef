/*
 * Declares the client telemetry API feature and lists it in a one-element array.
 */
package telemetry.flags;

import features.ApiFeature;

public abstract class TelemetryApis {

	/**
	 * Client telemetry API feature.
	 */
	public static final ApiFeature CLIENT_TELEMETRY_API = new ApiFeature("CLIENT_TELEMETRY");
	public static final ApiFeature[] apis = new ApiFeature[]{CLIENT_TELEMETRY_API};
}
