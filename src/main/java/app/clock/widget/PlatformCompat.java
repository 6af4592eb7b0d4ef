/*
 * Static one-line wrappers over platform calls. They cover system-service lookups for
 * UiModeManager and UserManager, a permission check, a permission request and AudioTrack builder
 * setup. Each returns or forwards the platform result unchanged.
 */
package app.clock.widget;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.os.UserManager;

public abstract class PlatformCompat {

    public static Object getUiModeManager(Context context) {
        return context.getSystemService(UiModeManager.class);
    }

    public static int checkUsageStatsPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for UPDATE_DEVICE_STATS.
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    public static void noOp() {
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The answer reaches the activity's onRequestPermissionsResult under request code 12345,
        // which a handler there must match.
        activity.requestPermissions(permissions, 12345);
    }

    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static AudioTrack.Builder setStreamTransferMode(AudioTrack.Builder builder) {
        // With MODE_STREAM, audio data is written to the track while it plays rather than loaded
        // once up front.
        return builder.setTransferMode(AudioTrack.MODE_STREAM);
    }

    public static void setPreferredAudioDevice(AudioTrack audioTrack, AudioDeviceInfo audioDeviceInfo) {
        audioTrack.setPreferredDevice(audioDeviceInfo);
    }
}
