// Stand-in for the skin-support SkinPreference (repackaged): the saved skin settings.
package com.github.skin.support.utils;

public class SkinPreference {

    private static final SkinPreference INSTANCE = new SkinPreference();

    public static SkinPreference getInstance() {
        return INSTANCE;
    }

    /** Writes the settings out; nothing is pending here. */
    public void commitEditor() {
    }
}
