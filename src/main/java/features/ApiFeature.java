package features;

/**
 * A named API feature that a client declares.
 */
public final class ApiFeature {
    public final String name;

    public ApiFeature(String name) {
        // Held as given; nothing here checks for null or duplicates.
        this.name = name;
    }
}
