package util;

/**
 * Joins view id arrays.
 */
public abstract class IdArrays {

    /**
     * The arrays' ids one after the other, in the order given.
     */
    public static int[] combine(int[]... arrays) {
        // Sizes are summed first, so the result is allocated once; no arrays give an empty result,
        // and a null array throws.
        int length = 0;
        for (int[] array : arrays) {
            length += array.length;
        }
        int[] result = new int[length];
        int position = 0;
        for (int[] array : arrays) {
            System.arraycopy(array, 0, result, position, array.length);
            position += array.length;
        }
        return result;
    }
}
