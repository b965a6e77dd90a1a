package com.meltetor.sports.baselib.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.meltetor.sports.baselib.entity.BehaviorEntityDao;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.BaseBehavior;
import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.manager.BehaviorReportManger;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * A reported behaviour lands in the Room table once a day per user and type; a row from
 * an earlier day is reset to today with its attempts cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorRepositoryTest {

    private static final String TYPE = BaseBehavior.BehaviorType.FLOAT_WINDOW_CLOSE.getType();

    private static BehaviorEntity behavior(String content) {
        BehaviorEntity entity = new BehaviorEntity();
        entity.setUserId("u1");
        entity.setBehaviorType(TYPE);
        entity.setUploadContent(content);
        return entity;
    }

    private static BehaviorEntity recordAndWait(BehaviorEntity entity) throws InterruptedException {
        BehaviorEntity[] out = new BehaviorEntity[1];
        CountDownLatch done = new CountDownLatch(1);
        BehaviorRepository.recordBehavior(entity, new DatabaseManager.DatabaseCallback<BehaviorEntity>() {
            @Override
            public void onSuccess(BehaviorEntity result) {
                out[0] = result;
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                done.countDown();
            }
        });
        // The answer comes on the main thread, which this test runs.
        Waits.until(() -> done.getCount() == 0);
        return out[0];
    }

    private static List<BehaviorEntity> rowsAfter(BehaviorEntityDao dao, int count) throws InterruptedException {
        Waits.until(() -> dao.getAll().size() >= count);
        return dao.getAll();
    }

    @Test
    public void behaviourIsStoredOncePerDayAndOldRowsAreReset() throws Exception {
        BehaviorEntityDao dao = DatabaseManager.getInstance().getDatabase().getBehaviorEntityDao();
        dao.deleteAll();
        String today = TimeUtil.formatTime(System.currentTimeMillis(), "MM-dd");

        BehaviorReportManger.getInstance().record(behavior("first"));
        List<BehaviorEntity> rows = rowsAfter(dao, 1);
        assertEquals(1, rows.size());
        BehaviorEntity stored = rows.get(0);
        assertEquals("u1", stored.getUserId());
        assertEquals(TYPE, stored.getBehaviorType());
        assertEquals(today, stored.getEntryDate());
        assertEquals(0, stored.getUploadTimes());
        assertFalse(stored.isUpSuc());

        // The same user and type on the same day gives back the stored row, not a new one.
        BehaviorEntity again = recordAndWait(behavior("second"));
        assertNotNull(again);
        assertEquals(stored.id, again.id);
        assertEquals("first", again.getUploadContent());
        assertEquals(1, dao.getAll().size());

        // A row from an earlier day is reset to today with the new content and no attempts.
        stored.setEntryDate("01-01".equals(today) ? "01-02" : "01-01");
        stored.setUploadTimes(3);
        stored.setIsUploadSuccess(true);
        dao.insert(stored);
        BehaviorEntity reset = recordAndWait(behavior("third"));
        assertNotNull(reset);
        assertEquals(stored.id, reset.id);
        assertEquals(today, reset.getEntryDate());
        assertEquals(0, reset.getUploadTimes());
        assertEquals("third", reset.getUploadContent());
        assertFalse(reset.isUpSuc());
    }
}
