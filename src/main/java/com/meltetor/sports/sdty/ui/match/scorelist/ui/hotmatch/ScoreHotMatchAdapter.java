/*
 * Adapter for the hot-match list, which mixes several sports in one RecyclerView. The constructor
 * builds one handler per sport, registers each handler's item types and layouts, then adds type 10
 * directly. Binding dispatches on item type to the matching handler. A full bind goes through
 * convert with isRebindAll true, while a bind carrying payloads calls the dispatcher directly with
 * false, which only the type 11 branch treats differently.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import java.util.List;

public class ScoreHotMatchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Holds the same list reference handed to super; it is read directly when a payload bind
     * arrives.
     */
    private List<MultiItemEntity> items;
    private HotMatchDataFootballAniHandler aniHandler;
    private HotMatchDataFootballHandler footballHandler;
    private HotMatchDataBasketballHandler basketballHandler;
    private HotMatchDataTennisHandler tennisHandler;
    private HotMatchDataBaseballHandler baseballHandler;

    public ScoreHotMatchAdapter(Context context, List<MultiItemEntity> itmes) {
        super(itmes);

        this.items = itmes;

        aniHandler = new HotMatchDataFootballAniHandler(context);
        footballHandler = new HotMatchDataFootballHandler(context);
        basketballHandler = new HotMatchDataBasketballHandler(context);
        tennisHandler = new HotMatchDataTennisHandler(context);
        baseballHandler = new HotMatchDataBaseballHandler(context);

        registerItemTypes(aniHandler.getItemTypes());
        registerItemTypes(footballHandler.getItemTypes());
        registerItemTypes(basketballHandler.getItemTypes());
        registerItemTypes(tennisHandler.getItemTypes());
        registerItemTypes(baseballHandler.getItemTypes());

        // Type 10 has a layout but no branch in bindByItemType, so its rows are shown as inflated
        // with no data bound.
        addItemType(10, R.layout.ors);
    }

    /**
     * A null list is skipped; each entry maps its type value to its layout.
     */
    private void registerItemTypes(List<HotMatchDataHandler.ItemType> itemTypeList) {
        if (itemTypeList != null) {
            for (HotMatchDataHandler.ItemType type : itemTypeList) {
                addItemType(type.type, type.layoutRes);
            }
        }
    }

    /**
     * Both the type value and the class must match; an item that fails these checks is left
     * unbound. Type 11 gets the animation bind on a full rebind and only the score bind on a
     * partial one. The other sports bind fully either way.
     */
    private void bindByItemType(BaseViewHolder holder, MultiItemEntity item, int position, boolean isRebindAll) {
        if (item.getItemType() == 1 && item instanceof HotMatchScoreBean) { //足球
            footballHandler.bindMatchItem(holder, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 11 && item instanceof HotMatchScoreBean) { //足球动画
            if (isRebindAll) {
                aniHandler.bindAnimationItem(holder, (HotMatchScoreBean) item, position);
            } else {
                aniHandler.bindScoreItem(holder, (HotMatchScoreBean) item, position);
            }
        } else if (item.getItemType() == 2 && item instanceof HotMatchScoreBean) { //篮球
            basketballHandler.bindMatchItem(holder, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 5 && item instanceof HotMatchScoreBean) { //网球
            tennisHandler.bindItem(holder, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 3 && item instanceof HotMatchScoreBean) { //棒球
            baseballHandler.bindMatchItem(holder, (HotMatchScoreBean) item, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        bindByItemType(helper, item, position, true);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the library does a full bind that ends in convert. With payloads, the
        // item at position is rebound with isRebindAll false, and a position past the end of items
        // falls back to a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            if (items.size() > position) {
                bindByItemType(holder, items.get(position), position, false);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}
