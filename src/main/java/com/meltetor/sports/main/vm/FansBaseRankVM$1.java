/*
 * Turns the fans rank response into the rankList state of FansBaseRankVM. A non-empty list goes to
 * publishRankList, while a null or empty list is reported as failure code -1. The outer field must
 * be set before the callback fires, because both methods dereference it.
 */
package com.meltetor.sports.main.vm;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.List;

class FansBaseRankVM$1 extends ScopeCallback<List<AnchorRankBean>> {
    FansBaseRankVM outer;
    @Override
    public void onFailed(int errCode, String errMsg) {
        // An empty message is replaced by a fixed default text, which also covers the empty-result
        // case that onSuccess routes here.
        outer.rankList.setFailed(errCode, TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
    }

    @Override
    public void onSuccess(List<AnchorRankBean> anchorRankBeans) {
        if (anchorRankBeans == null || anchorRankBeans.isEmpty()) {
            onFailed(-1,"");
        } else {
            outer.publishRankList(anchorRankBeans);
        }
    }

    protected FansBaseRankVM$1() {
        super(null);
    }
}
