/*
 * Fills MonthlyRankActivity.quanyiList from the Intent's serializable "list_data" extra during
 * routing injection.
 */
package com.meltetor.sports.user.ui.member.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class MonthlyRankActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MonthlyRankActivity monthlyRankActivity = (MonthlyRankActivity) obj;
        // The cast to ArrayList is unchecked, so the element type is not verified, and a missing
        // extra leaves the field null.
        monthlyRankActivity.quanyiList = (ArrayList) monthlyRankActivity.getIntent().getSerializableExtra("list_data");
    }
}
