/*
 * Holds three strings and writes them into a Parcel as one framed object, with the strings
 * numbered 1 to 3 inside a header. Instances are rebuilt from a parcel through CREATOR.
 */
package parcel.token;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;
import support.ParcelWriter;

public final class TripleStringParcel extends BaseParcelable {
    public static final Parcelable.Creator<TripleStringParcel> CREATOR = new androidx.activity.result.TripleStringParcelCreator(29);
    public final String valueOne;
    public final String valueTwo;
    public final String valueThree;

    public TripleStringParcel(String valueOne, String valueTwo, String valueThree) {
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position is passed to finishObjectHeader once all three fields are
        // written, so that the header encloses them.
        int headerStart = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.valueOne);
        ParcelWriter.writeString(dest, 2, this.valueTwo);
        ParcelWriter.writeString(dest, 3, this.valueThree);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
