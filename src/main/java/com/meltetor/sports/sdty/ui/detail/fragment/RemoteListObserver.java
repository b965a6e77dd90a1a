package com.meltetor.sports.sdty.ui.detail.fragment;

import com.meltetor.sports.common.livedata.LiveDataObserver;

import java.util.List;

/** Shows a list answer in a RemoteListFragment: the rows on success, the message on a failure. */
class RemoteListObserver<T> extends LiveDataObserver<List<T>> {

    private final RemoteListFragment<T> fragment;

    RemoteListObserver(RemoteListFragment<T> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<T> data) {
        fragment.show(data);
    }

    @Override
    public void onError(int code, String message) {
        fragment.showStatus(message);
    }
}
