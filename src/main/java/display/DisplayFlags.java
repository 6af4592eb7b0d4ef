package display;

/**
 * Requested display flags: the immersive variants and the margins of the status mode.
 */
public final class DisplayFlags {
    public boolean fullRight;
    public boolean fullLeft;
    public boolean noImmersive;
    /**
     * Fields default to false and 0: no flag set and no margin.
     */
    public int marginStart;
    public int marginEnd;
}
