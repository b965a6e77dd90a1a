/*
 * Lists the posts a user has viewed. The parent's load fills the paging map with the user id, and
 * this request sends it to getUserHistory with the base scope callback.
 */
package com.meltetor.sports.sdty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Paged list of the posts a user has viewed.
 */
public class PersonalPostHistoryPresenter extends PersonalPostListPresenter {

    public PersonalPostHistoryPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    protected Disposable request(Map<String, String> map) {
        return httpApi.getUserHistory(map, getScopeCallback());
    }
}
