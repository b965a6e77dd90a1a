/*
 * Provider registered with the router that keeps the context passed to init and hands out a new
 * anchor list adapter on each createAdapter call.
 */
package com.meltetor.sports.main.routerApi;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.main.anchor.adapter.AnchorsAdapter;
import com.meltetor.sports.routerApi.IAnchorDetailProvider;

import java.util.ArrayList;

@Route(path = "/LIVE/AnchorDetailProvider")
public class AnchorDetailProvider implements IAnchorDetailProvider {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    private Context context;
    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public BaseQuickAdapter<AnchorInfo, BaseViewHolder> createAdapter() {
        // Each call starts the adapter with its own empty list, so adapters never share data.
        return new AnchorsAdapter(new ArrayList<>());
    }
}
