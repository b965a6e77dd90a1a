/*
 * Backs the anchor fans ranking. loadRank fetches the ranking for an anchor, and fillRankList pads
 * it to ten rows before publishing it on rankList. followAnchor sends a follow request and reports
 * the outcome by toast and a follow-change event. isCurrentUser compares an id with the logged-in
 * user.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankFansVM extends BaseViewModel {
    /**
     * 数据仓库
     */

    private LiveHttpApi api = new LiveHttpApi();

    public AnchorRankFansVM(@NonNull Application application) {
        super(application);

    }

    public LiveDataWrap<List<AnchorRankBean>> rankList = new LiveDataWrap<>();

    /**
     * Adds placeholder beans to the given list in place, so the list must be mutable. Examples:
     * null or empty gives ten placeholders; 3 entries get 7 more; 10 get none; with 12 entries
     * count is -2, the loop never runs and all 12 are published.
     */
    public void fillRankList(List<AnchorRankBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        // pad the list up to ten entries with placeholders
        int count = 10;
        if (!list.isEmpty()) {
            count = count - list.size();
        }
        if (count != 0) {
            for (int x = 0; x < count; x++) {
                list.add(new AnchorRankBean("虚位以待", "-100"));
            }
        }
        rankList.setData(list);
    }

    /**
     * Failures publish code -1 with a default text when the server message is empty; a null or
     * empty success still publishes ten placeholder rows.
     */
    public void loadRank(int anchorId) {
        api.getAnchorRank(anchorId, new ScopeCallback<List<AnchorRankBean>>(this) {
            @Override
            public void onFailed(int code, String message) {
                rankList.setError(-1, TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
            }

            @Override
            public void onSuccess(List<AnchorRankBean> data) {
                if (data == null || data.isEmpty()) {
                    fillRankList(null);
                } else {
                    fillRankList(data);
                }
            }
        });
    }

    /**
     * On success the follow-change event carries true and this anchorId so other observers can
     * update their follow state; on failure only a toast appears.
     */
    public void followAnchor(final String anchorId) {
        api.followAnchor(anchorId, new ScopeCallback(this) {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.show("关注失败");
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("关注成功");

                FollowState.postFollowChangeEvent(true, anchorId);
            }
        });
    }

    /**
     * 校验是否当前用户, 不提示文案
     */
    public boolean isCurrentUser(String appUserId) {
        // True only for a non-zero logged-in id whose decimal text equals appUserId exactly: id 42
        // matches "42" but not "042". Empty input or id 0 gives false.
        if (TextUtils.isEmpty(appUserId)) {
            return false;
        }
        long userId = LoginManager.getUserId();
        if (userId == 0) {
            return false;
        }
        if (String.valueOf(userId).equals(appUserId)) {
            return true;
        }
        return false;
    }
}
