package telemetry.flags;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int MUTABLE_FLAG;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // FLAG_MUTABLE exists only from SDK 31.
        int flag = PendingIntent.FLAG_MUTABLE;
        if (sdk < Build.VERSION_CODES.S) {
            // Older releases would reject or misread the bit, so the flag falls back to 0 there.
            if (sdk >= Build.VERSION_CODES.R) {
                // Preview builds on SDK 30 with a single-letter codename from S to Z count as S or later
                String codename = Build.VERSION.CODENAME;
                if (codename.length() != 1 || codename.charAt(0) < 'S' || codename.charAt(0) > 'Z') {
                    flag = 0;
                }
            } else {
                flag = 0;
            }
        }
        MUTABLE_FLAG = flag;
    }
}
