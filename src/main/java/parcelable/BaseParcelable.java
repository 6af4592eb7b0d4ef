package parcelable;

import android.os.Parcelable;

/**
 * A Parcelable without file descriptors.
 */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // No file descriptor bit, so subclasses must not write file descriptors.
        return 0;
    }
}
