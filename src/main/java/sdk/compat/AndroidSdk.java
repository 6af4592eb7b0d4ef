/*
 * Reads the Android SDK level once, by reflection, so this class also loads where android.os.Build
 * is missing.
 */
package sdk.compat;

public abstract class AndroidSdk {
	public static final Integer SDK_VERSION;

	static {
		Integer sdkVersion = null;
		// Read reflectively; stays null when not running on Android
		try {
			Object sdkValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
			if (sdkValue instanceof Integer) {
				sdkVersion = (Integer) sdkValue;
			}
		} catch (Throwable ignored) {
			sdkVersion = null;
		}
		// A zero or negative level is stored as null, the same as unknown.
		if (sdkVersion != null && (sdkVersion <= 0)) {
			sdkVersion = null;
		}
		SDK_VERSION = sdkVersion;
	}
}
