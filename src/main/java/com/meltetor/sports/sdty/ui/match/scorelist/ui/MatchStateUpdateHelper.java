/*
 * Moves a match row in a BaseQuickAdapter when its status advances and keeps the status-2 header
 * count in step. moveMatchToStatus changes the status, removes the row and, for status 2, inserts
 * a new row at the top and calls updateHeaderForStatus. That method counts rows by data type
 * through countMatchesByStatus and either inserts a header or rewrites an existing one. Headers
 * are MatchScoreRootBean items of type 0, and the status-2 header is the one whose value contains
 * the text "即将".
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.data.MatchScoreRootBean;

import org.jetbrains.annotations.Nullable;

/**
 * Helper class for updating match state in the adapter.
 */
public class MatchStateUpdateHelper {

    private BaseQuickAdapter adapter;

    public MatchStateUpdateHelper(@Nullable BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Counts non-header MatchScheduleScoreBean rows whose data type equals statusType; only 1 and
     * 2 are counted, so any other value, or a null adapter, gives 0.
     */
    private final int countMatchesByStatus(int statusType) {
        int count = 0;
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(i);
                if (multiItemEntity != null && multiItemEntity.getItemType() != 0 && multiItemEntity instanceof MatchScheduleScoreBean) {
                    if (statusType == 1) {
                        if (((MatchScheduleScoreBean) multiItemEntity).getDataType() != 1) continue;
                        count++;
                    } else if (statusType == 2) {
                        if (((MatchScheduleScoreBean) multiItemEntity).getDataType() != 2) continue;
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Finds a header whose value contains "即将"; unlike countMatchesByStatus it doesn't check for a
     * null adapter.
     */
    private boolean hasUpcomingHeader() {
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(i);
            if (multiItemEntity != null && multiItemEntity.getItemType() == 0 && multiItemEntity instanceof MatchScoreRootBean
                    && ((MatchScoreRootBean) multiItemEntity).value.contains("即将")) {
                return true;
            }
        }
        return false;
    }

    private final void updateHeaderForStatus(int statusType) {
        int nowCount = countMatchesByStatus(statusType);
        // If no dataType-1 items are left and no status-2 header exists, a new header carrying the
        // status-2 count is inserted at position 0. This method assumes a non-null adapter.
        if (statusType == 2 && countMatchesByStatus(1) == 0 && !hasUpcomingHeader()) {
            String upComing = AppUtils.getStringById(R.string.bx);
            if (!TextUtils.isEmpty(upComing)) {
                this.adapter.addData(0, new MatchScoreRootBean(String.format(upComing, nowCount)));
            }
        } else {
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(i);
                if (multiItemEntity != null && multiItemEntity.getItemType() == 0 && multiItemEntity instanceof MatchScoreRootBean) {
                    MatchScoreRootBean scoreRoot = (MatchScoreRootBean) multiItemEntity;
                    // Only the first header with that text is changed, and for a statusType other
                    // than 2 the loop changes nothing; with a count of 0 the header is notified
                    // and then removed.
                    if (statusType == 2 && scoreRoot.value.contains("即将")) {
                        scoreRoot.value = String.format(AppUtils.getStringById(R.string.bx), nowCount);
                        this.adapter.notifyItemChanged(i);
                        if (nowCount == 0) {
                            this.adapter.remove(i);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * A change goes ahead from 1 to 2 or from 2 to 3, and any other target that differs from the
     * current status isn't checked and also goes ahead; an equal status or a row that isn't a
     * match does nothing.
     */
    public final void moveMatchToStatus(int pos, int statusTo) {
        MultiItemEntity multiItemEntity = (MultiItemEntity) this.adapter.getItem(pos);
        if (multiItemEntity != null && multiItemEntity instanceof MatchScheduleScoreBean) {
            MatchScheduleScoreBean match = (MatchScheduleScoreBean) multiItemEntity;
            if (statusTo != match.getMatch().getStatus()) {
                if (statusTo == 2) {
                    if (match.getMatch().getStatus() != 1) {
                        return;
                    }
                } else if (statusTo == 3 && match.getMatch().getStatus() != 2) {
                    return;
                }
                match.getMatch().setStatus(statusTo);
                // For any target other than 2, such as 3, the row is only removed and no row or
                // header is added.
                this.adapter.remove(pos);
                if (statusTo == 2) {
                    // The header is updated after the insert, so its count includes the moved
                    // match. Both inserts use index 0, which leaves a freshly added header above
                    // the match.
                    MatchScheduleScoreBean newMatch = new MatchScheduleScoreBean(match.getMatch(), 1, 2);
                    this.adapter.addData(0, newMatch);
                    updateHeaderForStatus(statusTo);
                }
            }
        }
    }

}
