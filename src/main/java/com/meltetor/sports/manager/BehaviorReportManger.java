/*
 * Singleton that stores user behaviours and uploads them along two paths. report() hands an entity
 * to a main-looper handler that keeps one pending entity per behaviour type, records it, and
 * uploads it straight from the record callback. record() instead feeds a blocking queue that one
 * background worker drains. Both paths skip entities already flagged uploaded.
 */
package com.meltetor.sports.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.BaseBehavior;
import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.baselib.repository.BehaviorRepository;
import com.meltetor.sports.common.callback.ApiCallback;

import java.util.LinkedHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BehaviorReportManger {

    /**
     * Only the main looper touches this map, through report's posted runnable and handleMessage,
     * so it needs no locking; it holds at most one entity per type.
     */
    private LinkedHashMap<BaseBehavior.BehaviorType, BehaviorEntity> pendingBehaviors = new LinkedHashMap<>();

    private final Handler handler;

    private MatchHttpApi httpApi = new MatchHttpApi();
    /**
     * The queue is unbounded, so put() in enqueue never waits for space.
     */
    private final BlockingQueue<BehaviorEntity> queue = new LinkedBlockingQueue<>();
    private final Thread worker = new Thread(this::consumeQueue);

    static {
        // start the worker thread when the class is loaded
        getInstance().worker.start();
    }

    public static BehaviorReportManger getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The worker's loop: take() blocks until an entity arrives. An interrupt restores the flag and
     * ends the loop, and after that nothing drains the queue.
     */
    private void consumeQueue() {
        while (true) {
            try {
                BehaviorEntity entity = queue.take();
                uploadEntity(entity);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    private void uploadEntity(BehaviorEntity entity) {
        if (entity.isUpSuc()) {
            return;
        }
        httpApi.reportBehavior(entity, new UploadCallback(entity));
    }

    /** A successful upload marks the stored record uploaded; a failed one leaves it for the next report. */
    private static class UploadCallback implements ApiCallback<String> {
        private final BehaviorEntity entity;

        UploadCallback(BehaviorEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onSuccess(String data) {
            BehaviorRepository.markUploaded(entity);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }
    }

    /**
     * Reports a behaviour: it waits as the pending one of its type until the main-thread handler
     * records it (once a day per user and type) and uploads it.
     */
    public void report(BehaviorEntity entity) {
        if (entity == null) {
            return;
        }
        // The type value doubles as the message's what. If the same type is reported twice before
        // the handler runs, the second put replaces the first entity, the first message handles
        // the second entity, and the second message finds nothing.
        handler.post(() -> {
            pendingBehaviors.put(entity.getBevaviorTypeName(), entity);
            handler.sendEmptyMessage(entity.getBevaviorTypeName().getValue());
        });
    }

    /** Records a behaviour at once and queues it for upload on the worker thread. */
    public void record(BehaviorEntity entity) {
        BehaviorReportManger$1 callback = new BehaviorReportManger$1();
        callback.manager = this;
        BehaviorRepository.recordBehavior(entity, callback);
    }

    public void enqueue(BehaviorEntity entity) {
        try {
            queue.put(entity);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; in that case the entity is not queued.
            Thread.currentThread().interrupt();
        }
    }

    private static class Holder {
        private static final BehaviorReportManger INSTANCE = new BehaviorReportManger();
    }

    private BehaviorReportManger(){
        // The handler runs on the main looper, so the pending-map work stays on the main thread
        // whichever thread calls report.
        handler = new BehaviorHandler(Looper.getMainLooper(), this);
    }

    private static class BehaviorHandler extends Handler {

        private final BehaviorReportManger owner;

        public BehaviorHandler(Looper looper, BehaviorReportManger owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // remove rather than get, so each pending entity is handled once; an entity of type
            // NONE is dropped without being recorded.
            BehaviorEntity entity = owner.pendingBehaviors.remove(BaseBehavior.BehaviorType.typeOfValue(msg.what));
            if(entity!=null&&entity.getBevaviorTypeName()!= BaseBehavior.BehaviorType.NONE) {
                BehaviorRepository.recordBehavior(entity, new DatabaseManager.DatabaseCallback<BehaviorEntity>() {
                    @Override
                    public void onSuccess(BehaviorEntity entity) {
                        if (entity != null && !entity.isUpSuc()) {
                            // Uploads on the callback's own thread instead of going through the
                            // worker queue.
                            owner.uploadEntity(entity);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }

}
