package support;

import android.os.Parcel;

/**
 * Writes a self-describing object to a Parcel: a header (object id, byte length of the body),
 * then one (field id, string) record per field.
 */
public final class ParcelWriter {
    private ParcelWriter() {}

    /** Writes the header with a length to be filled in; returns where the body starts. */
    public static int beginObjectHeader(Parcel dest, int objectId) {
        dest.writeInt(objectId);
        // Placeholder for the body length, which finishObjectHeader overwrites once the body is
        // written.
        dest.writeInt(0);
        return dest.dataPosition();
    }

    /** Writes one field; a null string is written as null and reads back as null. */
    public static void writeString(Parcel dest, int fieldId, String value) {
        dest.writeInt(fieldId);
        dest.writeString(value);
    }

    /** Fills in the body length of the header whose body starts at start. */
    public static void finishObjectHeader(Parcel dest, int start) {
        int end = dest.dataPosition();
        // The length int sits just before start, where beginObjectHeader wrote it; 4 is its size
        // in bytes.
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }
}
