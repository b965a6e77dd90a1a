/*
 * Tells DiffUtil how the hot-match list changed between the adapter's current entries and a
 * freshly loaded list of HotMatchScoreBean. A null list counts as empty, and rows are matched by
 * matchId. A matched pair counts as unchanged only when every compared match field is equal. Old
 * entries are cast to HotMatchScoreBean, so the old list is expected to hold only those.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import java.util.List;

public class HotMatchDiffCallback extends DiffUtil.Callback {

    private List<MultiItemEntity> oldList;
    private List<HotMatchScoreBean> newList;

    /**
     * Stores both references as given; neither list is copied.
     */
    public HotMatchDiffCallback(List<MultiItemEntity> oldList, List<HotMatchScoreBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null old list reports size 0, so DiffUtil treats every new item as inserted.
        if (oldList == null) {
            return 0;
        }
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        if (newList == null) {
            return 0;
        }
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A position at or past the list size leaves its bean null, and any null bean makes the
        // result false.
        HotMatchScoreBean oldme = null;
        HotMatchScoreBean newme = null;
        if (oldItemPosition < getOldListSize()) {
            oldme = (HotMatchScoreBean) oldList.get(oldItemPosition);
        }

        if (newItemPosition < getNewListSize()) {
            newme = newList.get(newItemPosition);
        }

        // An equal matchId marks the same row, e.g. a match whose score changed keeps its row and
        // only gets a content check.
        return oldme != null && newme != null && oldme.match.matchId == newme.match.matchId;

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HotMatchScoreBean oldme = null;
        HotMatchScoreBean newme = null;
        if (oldItemPosition < getOldListSize()) {
            oldme = (HotMatchScoreBean) oldList.get(oldItemPosition);
        }

        if (newItemPosition < getNewListSize()) {
            newme = newList.get(newItemPosition);
        }

        // Two items equal in all the fields checked below are treated as unchanged and are not
        // rebound.
        if (oldme == null || newme == null) {
            return false;
        }

        // The first field that differs ends the check with false, which makes DiffUtil report the
        // row as changed so it is rebound.
        if (oldme.match.timePlayed != newme.match.timePlayed) {
            return false;
        }

        if (oldme.match.matchTime != newme.match.matchTime) {
            return false;
        }

        if (oldme.match.focus != newme.match.focus) {
            return false;
        }
        if (oldme.match.getHasHot() != newme.match.getHasHot()) {
            return false;
        }

        if (oldme.match.getHasTips() != newme.match.getHasTips()) {
            return false;
        }

        if (oldme.match.getHasLive() != newme.match.getHasLive()) {
            return false;
        }
        if (oldme.match.getAnimUrl() != newme.match.getAnimUrl()) {
            return false;
        }
        // Game scores and normal scores are compared separately for each side, so a change in any
        // one of the four marks the row as changed.
        if (oldme.match.hostGameScore != newme.match.hostGameScore) {
            return false;
        }

        if (oldme.match.guestGameScore != newme.match.guestGameScore) {
            return false;
        }

        if (oldme.match.homeTeamNormalScore != newme.match.homeTeamNormalScore) {
            return false;
        }

        if (oldme.match.awayTeamNormalScore != newme.match.awayTeamNormalScore) {
            return false;
        }

        if (oldme.match.hostCorner != newme.match.hostCorner) {
            return false;
        }
        if (oldme.match.guestCorner != newme.match.guestCorner) {
            return false;
        }
        return true;
    }
}
