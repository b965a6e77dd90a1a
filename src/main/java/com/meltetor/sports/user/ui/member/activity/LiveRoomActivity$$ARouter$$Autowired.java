/*
 * Copies the "ischangeDailyTask" boolean extra from the launching Intent into
 * LiveRoomActivity.changeDailyTask when routing arguments are injected into that activity.
 */
package com.meltetor.sports.user.ui.member.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveRoomActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) obj;
        // The field's current value is the default, so it stays unchanged when the Intent lacks
        // the extra.
        liveRoomActivity.changeDailyTask = liveRoomActivity.getIntent().getBooleanExtra("ischangeDailyTask", liveRoomActivity.changeDailyTask);
    }
}
