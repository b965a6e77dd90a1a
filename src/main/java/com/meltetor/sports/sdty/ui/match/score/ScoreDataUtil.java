/*
 * Counts and reorders match schedule and score entries inside a mixed adapter list, keyed on each
 * MatchScheduleScoreBean's dataType. Both methods skip any entry that is not such a bean.
 * countDataTypes returns its tallies in the same 2, 1, 3, 4 order that sortByDataType puts the
 * beans in. sortByDataType reorders the beans in place and leaves every other entry in its slot.
 */
package com.meltetor.sports.sdty.ui.match.score;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 赛程和即时比分数据处理类
 */

public class ScoreDataUtil {

    /**
     * 统计类型数量
     */
    public static int[] countDataTypes(List<MultiItemEntity> dataTypes) {
        int total = 0;
        int dataType1Sum = 0;
        int dataType2Sum = 0;
        int dataType3Sum = 0;
        int dataType4Sum = 0;
        if (dataTypes != null) {
            for (MultiItemEntity entity : dataTypes) {
                if (entity instanceof MatchScheduleScoreBean) {
                    int dataType = ((MatchScheduleScoreBean) entity).getDataType();
                    switch (dataType) {
                        case 1:
                            dataType1Sum += 1;
                            break;
                        case 2:
                            dataType2Sum += 1;
                            break;
                        case 3:
                            dataType3Sum += 1;
                            break;
                        case 4:
                            dataType4Sum += 1;
                            break;
                    }
                    // Beans whose dataType is outside 1–4 still add to total but to no bucket, so
                    // total can exceed the sum of the four buckets.
                    total += 1;
                }
            }
        }
        // The order is total, then types 2, 1, 3, 4. Example: types [2, 1, 1, 5] give {4, 1, 2, 0,
        // 0}.
        return new int[]{total, dataType2Sum, dataType1Sum, dataType3Sum, dataType4Sum};
    }

    /**
     * 根据dataType分类 大小顺序（2->1->3->4）
     */
    public static void sortByDataType(List<MultiItemEntity> dataTypes) {
        if (dataTypes == null) {
            return;
        }
        // Only beans are sorted, so headers and other item kinds keep their original positions in
        // the list.
        List<MultiItemEntity> beans = new ArrayList<>();
        for (MultiItemEntity entity : dataTypes) {
            if (entity instanceof MatchScheduleScoreBean) {
                beans.add(entity);
            }
        }
        Collections.sort(beans, new Comparator<MultiItemEntity>() {
            @Override
            public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                if (o1 instanceof MatchScheduleScoreBean && o2 instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean bean1 = (MatchScheduleScoreBean) o1;
                    MatchScheduleScoreBean bean2 = (MatchScheduleScoreBean) o2;
                    // Type 2 always sorts first and the rest sort ascending. Example: 3, 2, 1, 4
                    // becomes 2, 1, 3, 4. Collections.sort is stable, so beans with equal types
                    // keep their relative order.
                    if (bean1.dataType == 2 && bean2.dataType != 2) {
                        return -1;
                    } else if (bean1.dataType != 2 && bean2.dataType == 2) {
                        return 1;
                    } else {
                        return bean1.dataType - bean2.dataType;
                    }
                }
                return 0;
            }
        });
        // The sorted beans go back into exactly the slots that held beans. next advances only on
        // those slots, so it ends equal to beans.size().
        int next = 0;
        for (int i = 0; i < dataTypes.size(); i++) {
            if (dataTypes.get(i) instanceof MatchScheduleScoreBean) {
                dataTypes.set(i, beans.get(next++));
            }
        }
    }
}
