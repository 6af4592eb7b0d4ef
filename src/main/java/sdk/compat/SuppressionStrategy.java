/*
 * Attaches a suppressed exception to its cause, choosing an approach by SDK level.
 */
package sdk.compat;

import platform.PlatformHelper;
import support.NullChecks;

public class SuppressionStrategy extends PlatformHelper {
	@Override
	public final void addSuppressed(Throwable throwable, Throwable throwable2) {
		NullChecks.checkNotNullParameter(throwable, "cause");
		NullChecks.checkNotNullParameter(throwable2, "exception");
		Integer sdkVersion = AndroidSdk.SDK_VERSION;
		// A null level means not on Android, so Throwable.addSuppressed is used there, as it is
		// from 19 up.
		if (sdkVersion == null || sdkVersion >= 19) {
			throwable.addSuppressed(throwable2);
		} else {
			super.addSuppressed(throwable, throwable2);
		}
	}
}
