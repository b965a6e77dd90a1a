/*
 * One shared instance answers, through a callback, whether the logged-in user is an anchor. It
 * fetches that user's personal info and reads its anchor flag. Every request's Disposable goes
 * into a single CompositeDisposable. bindLifecycle is what ties that container to a screen, so
 * checks started before any bind are only dropped when some later-bound owner is destroyed.
 */
package com.meltetor.sports.sdty1.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Tells whether the logged-in user is already an anchor, from the user's personal info. Requests
 * still running when the bound lifecycle ends are dropped.
 */
public class AnchorApplyInfoHelper {
    private static final AnchorApplyInfoHelper INSTANCE = new AnchorApplyInfoHelper();

    private final PersonalHttpApi httpApi = new PersonalHttpApi();
    /**
     * Shared across every caller of the singleton, so the ON_DESTROY of any one bound owner
     * disposes the requests started for all owners.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static AnchorApplyInfoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A null owner is ignored. The observer added here is not removed, and clear(), unlike
     * dispose(), leaves the container open, so checks started after a destroy are still tracked
     * and delivered.
     */
    public void bindLifecycle(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposables.clear();
            }
        });
    }

    public void checkAnchorApplyInfo(OnCallback callback) {
        // When logged out, onResult(false) is called synchronously before this method returns and
        // no request is sent; callback itself is not null-checked.
        if (!LoginManager.isLogin()) {
            callback.onResult(false);
            return;
        }
        // The logged-in id is turned into a string for the request, and the returned Disposable is
        // added so that a bound ON_DESTROY can cancel it.
        disposables.add(httpApi.getPersonalInfo(String.valueOf(LoginManager.getUserId()), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                // A null body counts as "not an anchor" rather than as an error.
                callback.onResult(info != null && info.isAnchor());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Only the message reaches the caller; errorCode is dropped here.
                callback.onError(errorMsg);
            }
        }));
    }

    public interface OnCallback {
        void onResult(boolean isAnchor);

        void onError(String msg);
    }
}
