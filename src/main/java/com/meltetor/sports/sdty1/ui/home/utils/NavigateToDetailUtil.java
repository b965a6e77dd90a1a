/*
 * Turns taps into screen launches through static methods: news and video pages open by ARouter
 * path with a NEWS_ID extra, image previews by an Intent to ImageViewPagerActivity, and user,
 * material, expert list, search and match screens by their own start methods. Many methods are
 * one-line aliases that forward to one implementation, so behaviour changes belong in the target;
 * for example, openUserProfile, openUserHomePage and navigateToUserHome all reach toUserDetail
 * with 0. The class keeps no state of its own, and its login checks read LoginManager on each
 * call.
 */
package com.meltetor.sports.sdty1.ui.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.ui.activity.ImageViewPagerActivity;
import com.meltetor.sports.main.ui.activity.ReportUserActivity;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.LiveVideoParams;
import com.meltetor.sports.sdty1.data.MaterialDetailParams;
import com.meltetor.sports.sdty1.ui.community.view.ThemeSelectActivity;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty2.view.ui.activity.MaterialExpertListActivity;
import com.meltetor.sports.sdty2.view.ui.activity.MobLiveActivity;
import com.meltetor.sports.sdty2.view.ui.activity.MyProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the detail screens of news, posts, material, users and matches, and the login screen.
 */
public class NavigateToDetailUtil {

    /**
     * The isVideo flag of navigateToDetail and toDetail chooses between these two routes, with
     * true giving the video path.
     */
    public static final String PATH_NEWS_DETAIL = "/INFORMATION/InformationDetailActivity";
    public static final String PATH_VIDEO_DETAIL = "/INFORMATION/PHisActivity";

    /** Jump types of the home bullet news: news article, news video, web page, match. */
    public static final int JUMP_NEWS = 1;
    /**
     * navigateByJumpType switches on these values; any other jump type, such as 0 or 5, opens
     * nothing.
     */
    public static final int JUMP_VIDEO = 2;
    public static final int JUMP_WEB = 3;
    public static final int JUMP_MATCH = 4;

    // ---------------------------------------------------------------- login

    public static boolean isLogin() {
        // isLoggedIn and isSelf both come through this one call, so a change to the login check
        // here covers them.
        return LoginManager.isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** True when userId is the logged-in user's id. */
    public static boolean isSelf(String userId) {
        // isLogin is tested first, so the user id is not read when logged out. The id is turned
        // into text before comparing, so a logged-in id of 42 matches "42", and a null userId
        // gives false.
        return isLogin() && String.valueOf(LoginManager.getUserId()).equals(userId);
    }

    public static void toLogin(Activity activity) {
        // A null activity is ignored instead of being passed to the router.
        if (activity != null) {
            RouterIntent.toLogin(activity);
        }
    }

    public static void goLogin(Activity activity) {
        toLogin(activity);
    }

    // ---------------------------------------------------------------- news

    /** Opens a news article, or its video page when isVideo is set. */
    public static void navigateToDetail(Context context, String newsId, boolean isVideo) {
        ARouter.getInstance().build(isVideo ? PATH_VIDEO_DETAIL : PATH_NEWS_DETAIL)
                .withString("NEWS_ID", newsId)
                .navigation(context);
    }

    public static void openDetail(Context context, String newsId, boolean isVideo) {
        navigateToDetail(context, newsId, isVideo);
    }

    /** Opens a published article of the user's zone; reviewStatus tells the page it may be unreviewed. */
    public static void toDetail(Context context, String newsId, boolean isVideo, String reviewStatus) {
        // Uses the same routes as navigateToDetail, plus an IS_REVIEW extra that carries
        // reviewStatus unchanged.
        ARouter.getInstance().build(isVideo ? PATH_VIDEO_DETAIL : PATH_NEWS_DETAIL)
                .withString("NEWS_ID", newsId)
                .withString("IS_REVIEW", reviewStatus)
                .navigation(context);
    }

    /** The detail button of the news home: featured news (0) or featured posts (1). */
    public static void navigate(Context context, int index) {
        ThemeSelectActivity.start(context, index);
    }

    /** A home bullet or banner item: news, video, web page or match by its jump type. */
    public static void navigateByJumpType(Context context, int jumpType, String linkId, String linkUrl, int matchId, int sportId) {
        // Each case uses only the arguments it needs: news and video use linkId, web uses linkUrl,
        // and match uses matchId and sportId. For example, jumpType 4 with matchId 9 and sportId 1
        // calls toMatchDetail(context, 9, 1).
        switch (jumpType) {
            case JUMP_NEWS:
                navigateToDetail(context, linkId, false);
                break;
            case JUMP_VIDEO:
                navigateToDetail(context, linkId, true);
                break;
            case JUMP_WEB:
                WebActivity.start(context, linkUrl, "", true, 1);
                break;
            case JUMP_MATCH:
                toMatchDetail(context, matchId, sportId);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- pictures and videos

    public static void openImagePreview(Context context, List<String> urls, int position) {
        // Nothing opens for a null context, a null list or an empty list; the empty check also
        // keeps the clamp below from working with urls.size() - 1 equal to -1.
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        // Copies into an ArrayList because putStringArrayListExtra accepts only that type,
        // whatever List the caller passed.
        intent.putStringArrayListExtra("IMAGE_URLS", new ArrayList<>(urls));
        // Clamps the start index into range: with 3 urls, position 7 becomes 2 and -1 becomes 0.
        intent.putExtra("POSITION", Math.max(0, Math.min(position, urls.size() - 1)));
        context.startActivity(intent);
    }

    /**
     * Pictures of a news item or post with its share data (title, urls, content, id and content
     * type "1" news / "2" post).
     */
    public static void openImagePreview(Context context, List<String> urls, int position, String title, String webShareUrl,
                                        String content, String shareUrl, String id, String type) {
        openImagePreview(context, urls, position);
    }

    public static void toImagePreview(Context context, List<String> urls, int position, String title, String webShareUrl,
                                      String content, String shareUrl, String id, String type) {
        openImagePreview(context, urls, position);
    }

    public static void navigateToImageDetail(Context context, List<String> urls, int position, String title, String webShareUrl,
                                             String content, String shareUrl, String id, String type) {
        openImagePreview(context, urls, position);
    }

    public static void openNewsWithImages(Context context, List<String> urls, int position, String title, String webShareUrl,
                                          String content, String shareUrl, String id, String type) {
        openImagePreview(context, urls, position);
    }

    /** The pictures of the post at position in the community list. */
    public static void openMediaPreview(Activity activity, List<CommunityPost> posts, int position, String title, String webShareUrl,
                                        String content, String shareUrl, String id, String type) {
        // Returns without opening anything for a null list, an out-of-range position or a null
        // post at that position.
        if (posts == null || position < 0 || position >= posts.size() || posts.get(position) == null) {
            return;
        }
        // Opens the chosen post's own image list from its first image; the null and empty checks
        // of openImagePreview still apply to that list.
        openImagePreview(activity, posts.get(position).getPostImgLists(), 0);
    }

    public static void toVideoPlay(Context context, String videoUrl, String coverUrl) {
        LiveVideoParams params = new LiveVideoParams();
        params.setPlayUrl(videoUrl);
        params.setThumbUrl(coverUrl);
        ReportUserActivity.start(context, params);
    }

    public static void navigateToVideoPlayer(Context context, String videoUrl, String coverUrl) {
        toVideoPlay(context, videoUrl, coverUrl);
    }

    // ---------------------------------------------------------------- users

    public static void toUserDetail(Context context, String userId, int indexType) {
        // indexType goes unchanged to AccResetPwActivity.launch; the three aliases below always
        // pass 0.
        AccResetPwActivity.launch(context, userId, indexType);
    }

    public static void openUserProfile(Context context, String userId) {
        toUserDetail(context, userId, 0);
    }

    public static void openUserHomePage(Context context, String userId) {
        toUserDetail(context, userId, 0);
    }

    public static void navigateToUserHome(Context context, String userId) {
        toUserDetail(context, userId, 0);
    }

    // ---------------------------------------------------------------- material and matches

    public static void toMaterialDetail(Activity activity, String materialId) {
        // MyProfileActivity.start2 needs a LifecycleOwner, so a null activity or one that is not a
        // LifecycleOwner makes this call do nothing.
        if (activity instanceof LifecycleOwner) {
            MyProfileActivity.start2((LifecycleOwner) activity, new MaterialDetailParams(materialId));
        }
    }

    public static void navigateToDetail(Activity activity, String materialId) {
        toMaterialDetail(activity, materialId);
    }

    /** The expert list opened on the given tab. */
    public static void toMaterialList(Activity activity, int tabIndex) {
        MaterialExpertListActivity.startWithTab(activity, tabIndex);
    }

    public static void openRankList(Activity activity, int tabIndex) {
        toMaterialList(activity, tabIndex);
    }

    public static void openMaterialPage(Activity activity, int tabIndex) {
        toMaterialList(activity, tabIndex);
    }

    /** The material search page. */
    public static void openDetail(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            MobLiveActivity.startFrom((LifecycleOwner) activity);
        }
    }

    public static void toMatchDetail(Context context, Object matchId, Object sportId) {
        // Both ids are typed Object, so ints or Strings can be passed. matchId goes on as text,
        // while sportId is turned to text and given to StringParser.toInt to get the int the
        // router takes.
        RouterIntent.startMatchActivity(context, String.valueOf(matchId), StringParser.toInt(String.valueOf(sportId)));
    }

    // ---------------------------------------------------------------- share and like views

    public static void bindShareClick(View view, Context context, ShareSdkParamBean bean) {
        // A null view gets no listener. The context is checked on each click, so with a
        // non-Activity context the tap does nothing.
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ShareSdkUtils.share((Activity) context, bean);
            }
        });
    }

    public static void bindShareView(View view, Context context, ShareSdkParamBean bean) {
        bindShareClick(view, context, bean);
    }

    /** A short pop of the like icon. */
    public static void playLikeAnimation(Context context, View view) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // One repeat in REVERSE mode plays the grow and then the shrink back, 200 ms each, so the
        // icon is back at its normal size after about 400 ms.
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }

    public static void bindLikeView(Context context, ImageView view) {
        playLikeAnimation(context, view);
    }
}
