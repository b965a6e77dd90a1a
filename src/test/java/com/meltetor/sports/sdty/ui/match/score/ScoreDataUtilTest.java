/*
 * Sorts a mixed list of score rows by group with ScoreDataUtil.sortByDataType, then checks the
 * resulting order and the per-group counts from countDataTypes, including an unknown group and a
 * null list.
 */
package com.meltetor.sports.sdty.ui.match.score;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The followed-matches tab lists its rows by group, group 2 first and then 1, 3, 4, and
 * counts each group for its headers.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreDataUtilTest {

    /**
     * Rows differ only in the group given as the third constructor argument.
     */
    private static MatchScheduleScoreBean row(int dataType) {
        return new MatchScheduleScoreBean(null, 1, dataType);
    }

    @Test
    public void followedRowsSortGroupTwoFirstAndCountPerGroup() {
        MatchScheduleScoreBean a3 = row(3), a2 = row(2), a1 = row(1), a4 = row(4), b2 = row(2);
        List<MultiItemEntity> rows = new ArrayList<>(Arrays.asList(a3, a2, a1, a4, b2));

        ScoreDataUtil.sortByDataType(rows);

        assertSame(a2, rows.get(0));
        assertSame("rows of one group keep their order", b2, rows.get(1));
        assertSame(a1, rows.get(2));
        assertSame(a3, rows.get(3));
        assertSame(a4, rows.get(4));

        rows.add(row(7));
        // There are six rows: group 2 holds a2 and b2, groups 1, 3 and 4 hold one each, and group
        // 7 adds only to the total of 6.
        assertArrayEquals("total, then groups 2, 1, 3, 4; an unknown group counts only in the total",
                new int[]{6, 2, 1, 1, 1}, ScoreDataUtil.countDataTypes(rows));
        // A null list still yields all five slots, each zero.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, ScoreDataUtil.countDataTypes(null));
    }
}
