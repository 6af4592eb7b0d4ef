package telemetry.flags;

import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int MUTABLE_FLAG;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // 33554432 is the platform's FLAG_MUTABLE bit (1 << 25), which exists only from SDK 31.
        int flag = 33554432;
        if (sdk < 31) {
            // Older releases would reject or misread the bit, so the flag falls back to 0 there.
            if (sdk >= 30) {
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
