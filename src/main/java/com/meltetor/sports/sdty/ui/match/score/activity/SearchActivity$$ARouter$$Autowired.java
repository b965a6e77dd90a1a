package com.meltetor.sports.sdty.ui.match.score.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    // getStringExtra returns null when the extra is absent, so the "" default is kept in that case.
    String sportType = substitute.getIntent().getStringExtra("sport_type");
    if (sportType != null) {
      substitute.sportType = sportType;
    }
  }
}
