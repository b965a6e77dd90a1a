/*
 * Binds a mixed favourites list of news items, community posts and micro videos, choosing a layout
 * per item type registered in the constructor. In convert, types 11 and 12 get no data, and type 0
 * rows show only a date with its weekday. Other news and post rows show text, counts and images,
 * and report a click on xQv to clickListener as an id plus item type. Title and cover clicks go to
 * detail screens through ARouter. Micro video rows size their cover from itemWidth, which the
 * constructor computes once. The video route also receives pageNum and pageSize, which callers
 * keep current.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NumberFormat;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.multiview.ImageInfo;
import com.meltetor.sports.common.widget.multiview.NineGridView;
import com.meltetor.sports.common.widget.multiview.NineGridViewClickAdapter;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.entity.CollectionNewsList;
import com.meltetor.sports.user.entity.CommunityPostList;
import com.meltetor.sports.user.entity.MicroVideoList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import kotlin.jvm.functions.Function2;

/**
 * 内容收藏列表
 */

public class CollectionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Width of one column in pixels, set once in the constructor; micro video covers are loaded at
     * this width and their height is scaled from it.
     */
    private int itemWidth;
    /**
     * Paging state set from outside; the only use shown is in openVideoDetail, which sends both as
     * strings so the detail screen can keep loading the same list.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * Receives the item id and item type when xQv is tapped; while null, those taps do nothing.
     */
    public Function2<String, Integer, Integer> clickListener;

    /**
     * Pool of drawables; randomPlaceholder picks one per micro video bind.
     */
    private final int[] placeholderIds = new int[]{
            R.drawable.ogy,
            R.drawable.ovc,
            R.drawable.ogu,
            R.drawable.ovr,
            R.drawable.ova,
    };

    /**
     * Types 1 and 4 share one layout, and so do types 2 and 5; convert tells them apart by item
     * type. With a screen 1080 px wide and dp_17 resolving to 51 px, itemWidth is 540 - 51 = 489.
     */
    public CollectionAdapter(List<MultiItemEntity> data, Activity context) {
        super(data);
        addItemType(0, R.layout.l75);
        addItemType(1, R.layout.l7k);
        addItemType(2, R.layout.l7d);
        addItemType(3, R.layout.l7l);
        addItemType(4, R.layout.l7k);
        addItemType(5, R.layout.l7d);
        addItemType(11, R.layout.l76);
        addItemType(12, R.layout.l73);
        itemWidth = (int) (ScreenUtils.getScreenWidth(context) * 1.0F / 2 - context.getResources().getDimension(R.dimen.dp_17));
    }

    /**
     * A null date becomes "". If the date equals today's "yyyy-MM-dd" string it gets " / 今天";
     * otherwise the weekday name from getWeekdayIndex is appended. When parsing fails the
     * exception is caught, week stays "" and the result ends in " / ".
     */
    private String formatDateWithWeek(String date) {
        String firstDate = (date == null) ? "" : date;
        if (isToday(firstDate)) {
            return firstDate + " / 今天";
        }
        String week = "";
        try {
            int dayForWeek = getWeekdayIndex(firstDate);
            switch (dayForWeek) {
                case 1:
                    week = "星期一";
                    break;
                case 2:
                    week = "星期二";
                    break;
                case 3:
                    week = "星期三";
                    break;
                case 4:
                    week = "星期四";
                    break;
                case 5:
                    week = "星期五";
                    break;
                case 6:
                    week = "星期六";
                    break;
                case 7:
                    week = "星期日";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstDate + " / " + week;
    }

    // 返回1-7    1是周一 7是周日
    public int getWeekdayIndex(String date) throws Exception {
        // DateFormat.parse reads from the start of the string and may ignore trailing text, but it
        // throws when no leading "yyyy-MM-dd" can be read.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormat.parse(date));
        // Calendar numbers Sunday 1 through Saturday 7; Sunday is moved to 7 and every other day
        // shifts down one, so a Wednesday (4) becomes 3.
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayForWeek == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = dayForWeek - 1;
        }
        return dayForWeek;
    }

    /**
     * Picks a random entry from placeholderIds with a new Random each call; if the pick throws, it
     * returns ogu from baselib instead.
     */
    private int randomPlaceholder() {
        try {
            return placeholderIds[new Random().nextInt(placeholderIds.length)];
        } catch (Exception e) {
            e.printStackTrace();
            return com.meltetor.sports.baselib.R.drawable.ogu;
        }
    }

    /**
     * Exact string comparison with today's date in the default time zone, so any other format,
     * such as one with a time part, never counts as today.
     */
    private boolean isToday(String date) {
        String firstDate = (date == null) ? "" : date;
        Date nowDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowDateStr = dateFormat.format(nowDate);
        return firstDate.equals(nowDateStr);
    }

    /**
     * Visibility is always applied. The margin is set only when the view's params are
     * LinearLayout.LayoutParams; otherwise the cast fails, the exception is caught, and only
     * visibility changes.
     */
    private void setVisibilityAndTopMargin(View view, int visibility, int topMargin) {
        view.setVisibility(visibility);
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int pos) {
        // These two types have layouts but nothing to bind.
        if (item.getItemType() == 11 || item.getItemType() == 12) return;
        if (item instanceof CollectionNewsList) {
            CollectionNewsList newsItem = (CollectionNewsList) item;
            // Type 0 is a date header row. Its date comes from the footprint date, or from the
            // created date when that is empty.
            if (item.getItemType() == 0) {
                if (!TextUtils.isEmpty(newsItem.getFootprintDate())) {
                    ((TextView) helper.getView(R.id.xQy)).setText(formatDateWithWeek(newsItem.getFootprintDate()));
                } else {
                    ((TextView) helper.getView(R.id.xQy)).setText(formatDateWithWeek(newsItem.getCreatedDate()));
                }
                // Header rows stop here so none of the content views below are looked up.
                return;
            }

            ((TextView) helper.getView(R.id.xQ7)).setText(newsItem.getTitle());
            helper.getView(R.id.xQv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) clickListener.invoke(newsItem.getId(), item.getItemType());
                }
            });
            // Types 4 and 5 hide xQv, so their rows never send the clickListener callback.
            if (item.getItemType() == 4 || item.getItemType() == 5) {
                helper.getView(R.id.xQv).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.xQg)).setText(newsItem.getCommentCount() + "");
            // The cover picture wins, and imgUrl is the fallback when the cover is null or empty.
            String imgUrl = TextUtils.isEmpty(newsItem.getCoverPicture()) ? newsItem.getImgUrl() : newsItem.getCoverPicture();
            ImgLoadUtil.loadPlain(mContext, imgUrl, (ImageView) helper.getView(R.id.xQo));
            helper.getView(R.id.xQ7).setOnClickListener(v -> openNewsDetail(newsItem, v));
        }

        if (item instanceof CommunityPostList) {
            CommunityPostList postItem = (CommunityPostList) item;
            // Post header rows always use the created date, because posts have no footprint date
            // here.
            if (item.getItemType() == 0) {
                ((TextView) helper.getView(R.id.xQy)).setText(formatDateWithWeek(postItem.getCreatedDate()));
                return;
            }
            ImgLoadUtil.loadPlain(mContext, postItem.getHeadImgUrl(), (ImageView) helper.getView(R.id.xQo));
            ((TextView) helper.getView(R.id.xQ7)).setText(postItem.getContent());
            helper.getView(R.id.xQv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) clickListener.invoke(postItem.getId(), item.getItemType());
                }
            });
            if (item.getItemType() == 4 || item.getItemType() == 5) {
                helper.getView(R.id.xQv).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.mW4)).setText(postItem.getNickname() + "");
            ((TextView) helper.getView(R.id.v)).setText(TimeUtil.formatPostTime(postItem.getCreatedDate()));
            ((TextView) helper.getView(R.id.xQg)).setText(postItem.getSonNum() + "");
            ((TextView) helper.getView(R.id.xQs)).setText(postItem.getLikeCount() + "");

            // A post shows either the video card or the image grid, never both, depending on
            // whether videoUrl is empty.
            CardView videoCard = helper.getView(R.id.oTm);
            NewsPrepareView ntPre = helper.getView(R.id.oT2);
            NineGridView nt = helper.getView(R.id.oT);
            // Every branch sets the visibility of both views, so a recycled row never keeps the
            // media area of a post it showed before.
            if (TextUtils.isEmpty(postItem.videoUrl)) {
                //图片
                if (postItem.getPostImgLists() != null && !postItem.getPostImgLists().isEmpty()) {
                    // Each image URL is wrapped only as a thumbnail URL.
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    for (int i = 0; i < postItem.getPostImgLists().size(); i++) {
                        ImageInfo imageInfo1 = new ImageInfo();
                        imageInfo1.thumbnailUrl = postItem.getPostImgLists().get(i);
                        imageInfo.add(imageInfo1);
                    }
                    nt.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                    setVisibilityAndTopMargin(videoCard, View.GONE, 0);
                    setVisibilityAndTopMargin(nt, View.VISIBLE, (int) mContext.getResources().getDimension(R.dimen.dp_5));
                } else {
                    setVisibilityAndTopMargin(nt, View.GONE, 0);
                    setVisibilityAndTopMargin(videoCard, View.GONE, 0);
                }
            } else {
                //视频
                ImageView videoPlayIcon = (ImageView) ntPre.findViewById(com.meltetor.sports.baselib.R.id.oBj);
                // The thumbnail callback loads whichever URL the prepare view passes in, with the
                // alternate placeholder.
                ntPre.setThumbURL(postItem.getImgUrl());
                ntPre.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                    @Override
                    public void onLoadThumb(ImageView mThumb, String videoUrl) {
                        ImgLoadUtil.loadWithAltPlaceholder(mContext, videoUrl, mThumb);
                    }
                });

                // The post's imgUrl is also loaded directly into the prepare view's oBj image.
                ImgLoadUtil.loadWithAltPlaceholder(mContext, postItem.getImgUrl(), videoPlayIcon);

                setVisibilityAndTopMargin(videoCard, View.VISIBLE, (int) mContext.getResources().getDimension(R.dimen.dp_5));
                setVisibilityAndTopMargin(nt, View.GONE, 0);
            }
            helper.getView(R.id.xQ7).setOnClickListener(v -> openTopicDetail(postItem, v));
        }

        // The cover height follows the video's aspect ratio. With width 720, high 1280 and
        // itemWidth 489, the height is 1280 / 720 * 489 ≈ 869.3, truncated to 869. Without both
        // sizes positive, dp_217 is used.
        if (item instanceof MicroVideoList) {
            MicroVideoList microVideoList = (MicroVideoList) item;
            ImageView ivCover = helper.getView(R.id.f80);
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
            int width = microVideoList.getWidth();
            int high = microVideoList.getHigh();
            if (width > 0 && high > 0) {
                layoutParams.height = (int) (high * 1.0F / width * itemWidth);
            } else {
                layoutParams.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_217);
            }
            ivCover.setLayoutParams(layoutParams);
            helper.setText(R.id.k, microVideoList.getTitle());
            // Counts arrive as strings; they are parsed, cast to int, then formatted for display.
            helper.setText(R.id.f85, NumberFormat.formatCount((int) StringParser.parseNumber(microVideoList.getLikeCount())));
            helper.setText(R.id.f8i, NumberFormat.formatCount((int) StringParser.parseNumber(microVideoList.getPageViews())));

            // The image is requested at the same itemWidth by height size as the view, with a
            // random placeholder.
            ImgLoadUtil.loadResizedWithPlaceholder(mContext,microVideoList.getCoverPicture(),ivCover,randomPlaceholder(),itemWidth,layoutParams.height);
            // pos is captured at bind time and becomes the "position" route parameter.
            ivCover.setOnClickListener(v -> openVideoDetail(microVideoList,pos,v));
        }

    }

    /**
     * Opens the news detail route with the news id, NEWS_TYPE true and IS_REVIEW "2".
     */
    private void openNewsDetail(CollectionNewsList newsToList, View view) {
        ARouter.getInstance().build("/INFORMATION/PHisActivity").withString("NEWS_ID", newsToList.getId()).withBoolean("NEWS_TYPE", true).withString("IS_REVIEW", "2").navigation(mContext);
    }

    private void openTopicDetail(CommunityPostList topic, View view) {
        ARouter.getInstance().build("/INFORMATION/MatRActivityDialog").withString("topicId", topic.getId()).navigation(mContext);
    }

    /**
     * Every value goes in as a String, and the raw HashMap travels as one Serializable extra named
     * "params". pageNum and pageSize are read from the public fields at click time, not at bind
     * time.
     */
    private void openVideoDetail(MicroVideoList videoList, int pos, View view) {
        HashMap params = new HashMap();
        params.put("frome", "2");
        params.put("authorId", videoList.getUserId());
        params.put("type", "3");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("isEnableLoadMore", "true");
        params.put("isReset", "false");
        params.put("position", pos + "");
        ARouter.getInstance().build("/INFORMATION/UserVedioDetail").withSerializable("params", params).navigation(mContext);
    }

}
