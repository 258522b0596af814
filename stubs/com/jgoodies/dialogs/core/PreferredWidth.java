// Stand-in for com.jgoodies.dialogs.core (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.core;

/** A width hint for a pane's message text. */
public enum PreferredWidth {
    LARGER(480);

    private final int pixels;

    PreferredWidth(int pixels) {
        this.pixels = pixels;
    }

    public int pixels() {
        return pixels;
    }
}
