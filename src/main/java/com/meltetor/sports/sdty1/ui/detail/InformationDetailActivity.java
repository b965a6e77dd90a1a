/*
 * Shows one news article. It reads the article id and flags from the intent, then loads the
 * article detail and fills in the title, the optional video-url text and the WebView HTML. After a
 * successful load it reports the reading. initView must run before initData, because the load
 * callback writes to the views found in initView. The disposable of the reading report is added to
 * disposables, which ScopedSystemBarActivity clears on destroy.
 */
package com.meltetor.sports.sdty1.ui.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.ResourceConfigApi;
import com.meltetor.sports.common.api.StatisticsHttpApi;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.ArticleDetailBean;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.home.widget.InfoShareDialog;
import com.mty.codec.digest.DigestUtils;

/**
 * A news article: its title and HTML content, a share action (InfoShareDialog, which reports
 * the share) and the reading report of the reward. Extras: NEWS_ID, IS_REVIEW (review state of
 * the author's own article) and NEWS_TYPE (true for a video article).
 */
@Route(path = "/INFORMATION/InformationDetailActivity")
public class InformationDetailActivity extends ScopedSystemBarActivity {
    private final InforMationHttpApi httpApi = new InforMationHttpApi();
    /**
     * Used for the detail request, the share dialog and the reading report alike; it is null when
     * the NEWS_ID extra is absent.
     */
    protected String newsId;
    protected String isReview;
    protected boolean videoNews;
    protected TextView titleView;
    protected TextView videoView;
    protected WebView contentView;

    @Override
    public int getLayoutId() {
        return R.layout.sdty1_activity_news_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        newsId = intent.getStringExtra("NEWS_ID");
        isReview = intent.getStringExtra("IS_REVIEW");
        // Defaults to false when the extra is absent.
        videoNews = intent.getBooleanExtra("NEWS_TYPE", false);
        titleView = findViewById(R.id.sdty1_news_title);
        videoView = findViewById(R.id.sdty1_news_video);
        contentView = findViewById(R.id.sdty1_news_content);
        findViewById(R.id.sdty1_news_share).setOnClickListener(v -> new InfoShareDialog(this, newsId).show());
    }

    @Override
    protected void initData() {
        // On success, hidePageLoading runs before anything else; on failure, the error page is
        // shown instead.
        showPageLoading();
        httpApi.loadArticleDetail(newsId, new ScopeCallback<ArticleDetailBean>(this) {
            @Override
            public void onSuccess(ArticleDetailBean bean) {
                hidePageLoading();
                InfoNews news = bean == null ? null : bean.getNews();
                // A null bean or a bean without news shows the empty page rather than blank views.
                if (news == null) {
                    showPageEmpty();
                    return;
                }
                titleView.setText(news.getTitle());
                String videoUrl = news.getVideoUrl();
                // The video-url view keeps its layout visibility unless a non-empty url arrives.
                if (!TextUtils.isEmpty(videoUrl)) {
                    videoView.setText(videoUrl);
                    videoView.setVisibility(View.VISIBLE);
                }
                // Prefers the parsed HTML and falls back to the raw content; a null result becomes
                // an empty string before it reaches the WebView.
                String html = TextUtils.isEmpty(bean.getHtmlParseData()) ? news.getContent() : bean.getHtmlParseData();
                contentView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
                // Reached only after an article has been shown, so failed or empty loads are never
                // reported.
                reportLook();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showPageError(errorMsg);
            }
        });
    }

    /**
     * Reports the reading of the article for its reward: the server time of the reading and the
     * MD5 of the news id with that time.
     */
    private void reportLook() {
        // The same decimal string is both hashed and sent, so the server can recompute the hash
        // from the id and the time.
        String timestamp = String.valueOf(ResourceConfigApi.getServerTime());
        // With id 42 and time 1000, the signature is md5Hex of "421000". Both callbacks are empty,
        // so the report's outcome never changes the page.
        disposables.add(new StatisticsHttpApi().reportNewsLook(newsId, DigestUtils.md5Hex(newsId + timestamp), timestamp,
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String answer) {
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }
                }));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Looked up by id on every call instead of being cached.
        return findViewById(R.id.sdty1_news_placeholder);
    }
}
