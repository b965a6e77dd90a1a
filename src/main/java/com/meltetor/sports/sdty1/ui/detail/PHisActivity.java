package com.meltetor.sports.sdty1.ui.detail;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A video article: the same screen as a news article, its video url shown above the content.
 */
@Route(path = "/INFORMATION/PHisActivity")
public class PHisActivity extends InformationDetailActivity {
}
