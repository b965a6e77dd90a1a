package com.meltetor.sports.common.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The image preview its callers open by route with IMG_ARRAY and IMG_INDEX: the common image pager,
 * fed under the names it reads. The pager has no share button, so HIDDEN_SHARE has nothing to hide.
 */
@Route(path = "/INFORMATION/SubmitFeedbackActivity")
public class SubmitFeedbackActivity extends ImageViewPagerActivity {

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("IMG_ARRAY")) {
            intent.putStringArrayListExtra("IMAGE_URLS", intent.getStringArrayListExtra("IMG_ARRAY"));
            intent.putExtra("POSITION", intent.getIntExtra("IMG_INDEX", 0));
        }
        super.getIntentData();
    }
}
