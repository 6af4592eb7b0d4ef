package support;

/**
 * Argument checks.
 */
public final class NullChecks {
    private NullChecks() {}

    /** Refuses a null value for the parameter of the given name. */
    public static void checkNotNullParameter(Object value, String name) {
        // Only null is refused; an empty or blank value passes.
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
