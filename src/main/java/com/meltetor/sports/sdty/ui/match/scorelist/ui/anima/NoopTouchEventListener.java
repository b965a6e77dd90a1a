/*
 * Implements the pass-through layout's touch listener while adding no members of its own.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.anima;

import com.meltetor.sports.sdty.ui.match.score.widget.PenetrateFrameLayout;

public final class NoopTouchEventListener implements PenetrateFrameLayout.TouchEventListener {
}
