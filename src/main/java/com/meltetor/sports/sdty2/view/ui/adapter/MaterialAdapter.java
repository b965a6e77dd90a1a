/*
 * Binds MaterialData rows for BaseMultiItemQuickAdapter. convert fills the author, title, price
 * and result icon, then calls bindMatchData, which subclasses can override to change the match
 * line. showAuthor applies to all rows and is read on each bind.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialConfigUtil;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.MaterialDetailAuthor;

import java.util.ArrayList;

/**
 * Material rows: the author (R.id.fP5, a tap goes to the item-child listener), title, match
 * (R.id.f9j), price and result. The author line can be hidden, e.g. in an author's own list.
 */
public class MaterialAdapter extends BaseMultiItemQuickAdapter<MaterialData, BaseViewHolder> {
    private String anchorUserId = "";
    private int listType;
    private boolean showAuthor = true;

    public MaterialAdapter() {
        // Item types 0 and 1 share one layout, so the type makes no visual difference here.
        super(new ArrayList<>());
        addItemType(0, R.layout.sdty2_item_material);
        addItemType(1, R.layout.sdty2_item_material);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setShowAuthor(boolean showAuthor) {
        this.showAuthor = showAuthor;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialData item, int position) {
        MaterialDetailAuthor author = item.getAuthorVo();
        // Visibility is set on every bind because holders are recycled; a row must not keep a
        // previous row's state.
        helper.getView(R.id.fP5).setVisibility(showAuthor ? View.VISIBLE : View.GONE);
        helper.getView(R.id.sdty2_material_name).setVisibility(showAuthor ? View.VISIBLE : View.GONE);
        if (showAuthor && author != null) {
            helper.setText(R.id.sdty2_material_name, author.getNickname());
            ImageView avatar = helper.getView(R.id.fP5);
            if (!TextUtils.isEmpty(author.getHeadUrl())) {
                ImgLoadUtil.load(mContext, author.getHeadUrl(), avatar);
            } else {
                // An empty head URL clears the image for the same reason.
                avatar.setImageDrawable(null);
            }
        } else {
            // Rows without an author, or with the author hidden, clear the name and avatar so a
            // recycled holder shows nothing stale.
            helper.setText(R.id.sdty2_material_name, "");
            ((ImageView) helper.getView(R.id.fP5)).setImageDrawable(null);
        }
        helper.setText(R.id.sdty2_material_title, item.getTitle());
        // A price of "0", null or empty shows 免费; any other value is shown as the raw string.
        helper.setText(R.id.sdty2_material_price, "0".equals(item.getPrice()) || TextUtils.isEmpty(item.getPrice()) ? "免费" : item.getPrice());
        ImageView result = helper.getView(R.id.sdty2_material_result);
        // An icon of 0 means the result has no icon, so the view is hidden and no resource is set.
        int icon = MaterialConfigUtil.getProphecyResultIcon(item.getProphecyResult());
        result.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        if (icon != 0) {
            result.setImageResource(icon);
        }
        bindMatchData(helper, item, position);
        helper.addOnClickListener(R.id.fP5);
    }

    /** The match line: league and teams. */
    protected void bindMatchData(BaseViewHolder holder, MaterialData data, int position) {
        // Hidden when the host team name is empty. The league is followed by two spaces only when
        // present, so league null, host "A" and guest null give "A VS ".
        holder.getView(R.id.f9j).setVisibility(TextUtils.isEmpty(data.getHostTeamName()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.f9j, (data.getLeagueName() == null ? "" : data.getLeagueName() + "  ")
                + (data.getHostTeamName() == null ? "" : data.getHostTeamName()) + " VS "
                + (data.getGuestTeamName() == null ? "" : data.getGuestTeamName()));
    }
}
