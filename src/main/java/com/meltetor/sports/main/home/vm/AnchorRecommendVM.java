/*
 * Supplies the anchor recommendation screen with a random anchor, follow and unfollow calls, and a
 * merge of two anchor lists. loadRandomAnchor sends the request with an AnchorRecommendVM$2
 * callback. For a logged-in user that callback defers to checkLoginGift, which uses the login gift
 * list to decide whether the anchor reaches randomResult. mergeAnchors combines two lists by
 * anchor id and orders the result by hotness, highest first.
 */
package com.meltetor.sports.main.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.anchor.RandomAnchorInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.baselib.data.live.data.itemdata.LoginGift;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AnchorRecommendVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<List<MultiItemEntity>>> itemsResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<RandomAnchorInfo>> randomResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Anchor>> anchorResult = new MutableLiveData<>();

    /**
     * Parses both hot values to long and returns only the sign of the difference, largest first:
     * "120" against "80" gives 40, so -1, and the 120 anchor sorts ahead.
     */
    private Comparator hotComparator = new Comparator<AnchorInfo>() {
        @Override
        public int compare(AnchorInfo o1, AnchorInfo o2) {
            String anchorHot = o1.getAnchorHot();
            String anchorHot1 = o2.getAnchorHot();
            long o = StringParser.toLong(anchorHot) - StringParser.toLong(anchorHot1);
            return o > 0 ? -1 : o < 0 ? 1 : 0;
        }
    };

    public AnchorRecommendVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the anchor at most once, and only if some gift has status 0. A null or empty list, or
     * one with no status-0 gift, posts nothing, so randomResult keeps its old value. A failed gift
     * request still posts the anchor as a success.
     */
    final void checkLoginGift(RandomAnchorInfo anchorInfo) {
        ScopeCallback<List<LoginGift>> apiCallback = new ScopeCallback<List<LoginGift>>(this) {
            @Override
            public void onSuccess(List<LoginGift> t) {
                if (t != null && !t.isEmpty()) {
                    for (LoginGift item : t) {
                        if (item.getStatus() == 0) {
                            LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                            result.setSuccess(anchorInfo);
                            randomResult.setValue(result);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String str) {
                LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                result.setSuccess(anchorInfo);
                randomResult.setValue(result);
            }
        };
        httpApi.getLoginGifts(apiCallback);
    }

    /** Fetches the random anchor; AnchorRecommendVM$2 posts it to randomResult. */
    public void loadRandomAnchor() {
        AnchorRecommendVM$2 apiCallback = new AnchorRecommendVM$2();
        // Assigned before the request starts so the callback can reach this view model when it
        // returns.
        apiCallback.viewModel = this;
        onScopeStart(httpApi.getRandomAnchor(apiCallback));
    }

    public boolean isLoggedIn() {
        return LoginManager.isLoggedIn();
    }

    /**
     * A true unfollow calls the unfollow endpoint, false calls the follow endpoint; the caller's
     * callback receives the outcome directly.
     */
    public void followAnchor(boolean unfollow, String anchorId, LifecycleCallback<String> apiCallback) {
        if (unfollow) {
            httpApi.unfollowAnchor(anchorId, apiCallback);
        } else {
            httpApi.followAnchor(anchorId, apiCallback);
        }
    }

    public void reset(){
    }


    /**
     * Neither input list is changed, but anchors from list1 are the same objects and can get their
     * hot value overwritten. A list2 entry that is null or has an empty id is dropped. An entry
     * whose id matches one already in result copies its hot there; otherwise it is appended.
     * Example: list1 [A hot 5] and list2 [A hot 9, B hot 7] give [A hot 9, B hot 7].
     */
    public List<AnchorInfo> mergeAnchors(List<AnchorInfo> list1, List<AnchorInfo> list2){
        List<AnchorInfo> result = new ArrayList<>();
        List<AnchorInfo> other = new ArrayList<>();
        if(list1 != null && !list1.isEmpty()){
            result.addAll(list1);
        }
        if(list2 != null && !list2.isEmpty()){
            other.addAll(list2);
        }

        Iterator<AnchorInfo> otherIterator = other.iterator();
        while (otherIterator.hasNext()){
            AnchorInfo anchorInfo = otherIterator.next();
            if(anchorInfo == null){
                continue;
            }
            String anchorId = anchorInfo.getAnchorId();
            if(TextUtils.isEmpty(anchorId)){
                continue;
            }

            boolean finded = false;
            Iterator<AnchorInfo> resultItr = result.iterator();
            while (resultItr.hasNext()){
                AnchorInfo anchor = resultItr.next();
                if(anchor == null){
                    continue;
                }

                // Only the first match is updated; since appended entries join result, a later
                // list2 entry with a repeated id updates the earlier one instead of being added
                // twice.
                if(anchorId.equals(anchor.getAnchorId())){
                    finded = true;
                    anchor.setAnchorHot(anchorInfo.getAnchorHot());
                    break;
                }
            }

            if(!finded){
                result.add(anchorInfo);
            }

        }
        // Collections.sort is stable, so anchors with equal hot keep their merge order.
        Collections.sort(result, hotComparator);
        return result;
    }
}
