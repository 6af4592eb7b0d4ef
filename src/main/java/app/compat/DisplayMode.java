/*
 * Holds an immersive mode and start and end margins, built from display flags by fromFlags; only
 * the full-right mode counts as locked.
 */
package app.compat;

import display.DisplayFlags;

public final class DisplayMode {

    static final int IMMERSIVE_NONE = 0;

    static final int IMMERSIVE_STATUS = 1;

    static final int IMMERSIVE_FULL_LEFT = 2;

    static final int IMMERSIVE_FULL_RIGHT = 3;

    public int mode = IMMERSIVE_NONE;

    public int marginStart = 0;
    public int marginEnd = 0;

    public final boolean isLocked() {
        return mode == IMMERSIVE_FULL_RIGHT;
    }

    public DisplayMode() {}

    /**
     * Any variant other than 4 stores firstMargin as the start margin and secondMargin as the end
     * margin.
     */
    public DisplayMode(int mode, int firstMargin, int secondMargin, int variant) {
        // variant 4 takes the margins in end, start order
        if (variant != 4) {
            this.mode = mode;
            this.marginStart = firstMargin;
            this.marginEnd = secondMargin;
            return;
        }
        this.mode = mode;
        this.marginEnd = firstMargin;
        this.marginStart = secondMargin;
    }

    public DisplayMode(int unused) {}

    /**
     * Checks fullRight, then fullLeft, then noImmersive, so the first flag that is set wins; only
     * the status mode keeps margins, and variant 4 swaps them back, so flags with marginStart 8
     * and marginEnd 16 give marginStart 8 and marginEnd 16.
     */
    public static DisplayMode fromFlags(DisplayFlags flags) {
        if (flags.fullRight) {
            return new DisplayMode(IMMERSIVE_FULL_RIGHT, 0, 0, 4);
        } else if (flags.fullLeft) {
            return new DisplayMode(IMMERSIVE_FULL_LEFT, 0, 0, 4);
        } else if (flags.noImmersive) {
            return new DisplayMode(IMMERSIVE_NONE, 0, 0, 4);
        } else {
            return new DisplayMode(IMMERSIVE_STATUS, flags.marginEnd, flags.marginStart, 4);
        }
    }

}
