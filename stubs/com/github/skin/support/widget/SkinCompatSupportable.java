// Stand-in for the skin-support SkinCompatSupportable (repackaged): a view or screen that redraws itself for a new skin.
package com.github.skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
