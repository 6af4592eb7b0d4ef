package compat;

/**
 * Unchecked cast to the type the caller expects.
 */
public final class Casts {
    private Casts() {}

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) {
        // Nothing is checked here; a wrong type throws ClassCastException where the result is
        // used.
        return (T) value;
    }
}
