/*
 * Binds a team's transfer list, where item type 1 is a section header that carries a direction
 * label and a fee, and item type 2 is one player's transfer row. getFeeString builds a small HTML
 * snippet for both types. Its colour depends on whether the transfer is incoming or outgoing, and
 * only headers get the direction word. Player rows shorten long names, build a position, height
 * and weight summary, and cut the start time down to its first token.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.PlayerTransferIn;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;

import java.util.List;

public class MatchLibTeamDetailTransferAdapter extends BaseMultiItemQuickAdapter<PlayerTransferIn, BaseViewHolder> {
    public MatchLibTeamDetailTransferAdapter( @Nullable List<PlayerTransferIn> data ) {
        super(data);
        addItemType(1, R.layout.ocx);
        addItemType(2, R.layout.ocj);
    }

    /**
     * A transferType of 1 counts as incoming (red fee, label "转入"), and any other value counts as
     * outgoing (green fee, label "转出"). The fee shows one decimal, or "-" when it is null,
     * followed by the unit as given. For example, an outgoing fee of 12.0 with a null unit gives a
     * green "12.0". The label is added only when itemType is 1.
     */
    String getFeeString(PlayerTransferIn item ,int itemType){
        String playerhtml = "";
        String feeString = "";
        if(item.getTransferType() == 1){
            if(itemType == 1){
                playerhtml = "<font  color=#959db0>转入</font>";
            }
            feeString = "<font color=#ff4343>"
                    + (item.getTransferFee() != null ?String.format("%.1f" , item.getTransferFee()) : "-")
                    + ( item.getTransferFeeUnit() != null ? item.getTransferFeeUnit() : "")
                    + "</font>";
        }else {
            if(itemType == 1){
                playerhtml = "<font color=#959db0>转出</font>";
            }
            feeString = "<font color=#009900>"
                    + (item.getTransferFee() != null ?String.format("%.1f" , item.getTransferFee()) : "-")
                    + (item.getTransferFeeUnit() != null ? item.getTransferFeeUnit() : "")
                    + "</font>";
        }
        // For player rows playerhtml stays empty, so only the coloured fee is returned.
        return playerhtml + feeString;
    }
    @Override
    protected void convert(BaseViewHolder helper, PlayerTransferIn item, int position) {
        Log.d("打印转会球员记录",item.getTransferType()+"&&&&"+item.getItemType());
        int itemType = item.getItemType();
        if (itemType == 1) {
            TextView yellowCardTv = (TextView) helper.getView(R.id.mIj);
            yellowCardTv.setText(Html.fromHtml(getFeeString(item , itemType)));
            // The header at adapter position 0 is labelled "来自" (from), and every later header is
            // labelled "去往" (to). This relies on the list starting with the header of the incoming
            // section.
            if (position == 0) {
                TextView textView = (TextView) helper.getView(R.id.m2x);
                textView.setText("来自");
            } else {
                TextView textView = (TextView) helper.getView(R.id.m2x);
                textView.setText("去往");
            }
        } else {
            ImageView mainLogoIv = (ImageView) helper.getView(R.id.mH);
            ImgLoadUtil.loadPlain(mContext, item.getPlayerPicUrl(), mainLogoIv);
            String name = item.getPlayerCnName();
            // A name longer than seven characters keeps its first seven and gets "..." added, so a
            // nine-character name shows seven characters plus "..."; a name of exactly seven
            // characters is left unchanged.
            if (!TextUtils.isEmpty(name) && name.length() > 7) {
                name = name.substring(0, 7) + "...";
            }
            TextView mainNameTv = (TextView) helper.getView(R.id.q4);
            mainNameTv.setText(name);

            // Each missing part is replaced by a "-" placeholder, and units are always appended.
            // For example, position "F", height "185" and an empty weight give "F/185cm/-kg".
            String positionStr = TextUtils.isEmpty(item.getPlayerPosition()) ? "-" : item.getPlayerPosition();
            positionStr += "/";
            String height = TextUtils.isEmpty(item.getPlayerHeight()) ? "-cm" : item.getPlayerHeight() + "cm";
            positionStr += height;
            positionStr += "/";
            String weight = TextUtils.isEmpty(item.getPlayerWeight()) ? "-kg" : item.getPlayerWeight() + "kg";
            positionStr += weight;

            TextView mainYellowCardTv = (TextView) helper.getView(R.id.m0u);
            mainYellowCardTv.setText(positionStr);

            TextView mainTime = (TextView) helper.getView(R.id.lQj);
            mainTime.setText(item.getTypeName());

            String name2 = item.getTransferTeamCnAlias();
            // The other team's alias is cut to five characters plus "..." by the same rule as the
            // player name.
            if (!TextUtils.isEmpty(name2) && name2.length() > 5) {
                name2 = name2.substring(0, 5) + "...";
            }
            TextView mainRedCardTv = (TextView) helper.getView(R.id.mIw);
            mainRedCardTv.setText(name2);

            TextView mainFavoriteTv = (TextView) helper.getView(R.id.v);
            // Only the text before the first space is kept, which drops a time-of-day part; a
            // value with no space is shown whole.
            String time = item.getStartTime().split(" ")[0];
            mainFavoriteTv.setText(time);

            TextView yellowCardTv = (TextView) helper.getView(R.id.gO);
            // The same fee snippet as the header is used here, but without the direction label,
            // since itemType is 2.
            yellowCardTv.setText(Html.fromHtml(getFeeString(item , itemType)));
        }
    }
}
