// Stand-in for the skin-support SkinCompatManager (repackaged): holds the loaded skin; only the app's own (default) skin exists here.
package com.github.skin.support;

public class SkinCompatManager {

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private String skinName = "";

    /** The single manager. */
    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** Goes back to the app's own (default) skin. */
    public void restoreDefaultTheme() {
        skinName = "";
    }

    /** Whether the app's own (default) skin is in use. */
    public boolean isDefaultSkin() {
        return skinName.isEmpty();
    }
}
