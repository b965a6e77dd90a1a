package com.meltetor.sports.sdty1.ui.home.listener;

/**
 * Outcome of a like (praise) request.
 */
public interface PraiseResultListener {
    void onSuccess();

    void onFailure();
}
