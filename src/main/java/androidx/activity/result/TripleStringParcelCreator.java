package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.token.TripleStringParcel;

/**
 * Reads a TripleStringParcel as its writeToParcel writes it through ParcelWriter.
 */
public final class TripleStringParcelCreator implements Parcelable.Creator<TripleStringParcel> {

    /** The int picked this creator in the app's shared creator class; only this one exists. */
    public TripleStringParcelCreator(int unused) {
    }

    @Override
    public TripleStringParcel createFromParcel(Parcel source) {
        source.readInt(); // object id
        int length = source.readInt();
        // The length counts from just after itself, so end is where this object's data stops,
        // unknown fields included.
        int end = source.dataPosition() + length;
        String valueOne = null;
        String valueTwo = null;
        String valueThree = null;
        while (source.dataPosition() < end) {
            int fieldId = source.readInt();
            String value = source.readString();
            switch (fieldId) {
                case 1:
                    valueOne = value;
                    break;
                case 2:
                    valueTwo = value;
                    break;
                case 3:
                    valueThree = value;
                    break;
                default:
                    // A field this version does not know is skipped.
                    break;
            }
        }
        // Jumping to end leaves the parcel just past this object, whatever the loop read, so the
        // next read starts at the following value.
        source.setDataPosition(end);
        return new TripleStringParcel(valueOne, valueTwo, valueThree);
    }

    @Override
    public TripleStringParcel[] newArray(int size) {
        return new TripleStringParcel[size];
    }
}
