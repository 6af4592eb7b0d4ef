package compat;

/**
 * Which way WorldClockPreferencesActivity removes an entry from its screen: variant 0 looks up
 * the entry's parent group and removes it there (variant 17 would keep it).
 */
public final class PreferenceSupport {

    public static final PreferenceSupport INSTANCE = new PreferenceSupport();

    /**
     * Fixed at 0, so the parent-group removal is always taken.
     */
    public final int variant = 0;
}
