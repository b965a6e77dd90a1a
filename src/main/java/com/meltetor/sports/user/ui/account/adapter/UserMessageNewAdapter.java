/*
 * Binds message summary rows: an unread badge, title, differ text and content, then three tap
 * targets and a type-based icon. Taps on the row, the title view and the action view each switch
 * on the message type. Depending on the type they open MDetActivity, follow an ARouter route, or
 * open the password screen; the row and action handlers also post the type on
 * KEY_USER_MESSAGE_READ. For type 4 the destination comes from the item's string map. The icon
 * step runs after the listeners are attached, so the clickability it sets on the child views is
 * the value that stays.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.config.zone.ZoneConfig;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UserMessageListBeen;
import com.meltetor.sports.user.ui.account.activity.MDetActivity;

import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class UserMessageNewAdapter extends BaseQuickAdapter<UserMessageListBeen, BaseViewHolder> {
    /**
     * Used for MDetActivity.start and every ARouter navigation here; LikeClickListener also reads
     * it.
     */
    Context context;

    public UserMessageNewAdapter(Context context, @Nullable List<UserMessageListBeen> data) {
        super(R.layout.lul, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder items, UserMessageListBeen item, int pos) {

        // A count of zero or below hides the badge. Otherwise the badge shows the item's own
        // unread text, not the raw count.
        if (item.getUnreadCount() <= 0) {
            items.getView(R.id.xFy).setVisibility(View.GONE);
        } else {
            TextView xFy = (TextView) items.getView(R.id.xFy);
            xFy.setText(item.getUnReadNumText());
            xFy.setVisibility(View.VISIBLE);
        }

        items.setText(R.id.x1f, item.getTitle());
        items.setText(R.id.x12, item.getDifferText());
        items.setText(R.id.x1i, item.getContent());

        // Listeners are set on every bind, so a reused row view gets closures over the current
        // item instead of the one it showed before.
        bindListeners(items, item);

        // Must run after bindListeners: setOnClickListener marks a view clickable, and
        // setItemsClickable then sets the final flag.
        setIconByType(items, item);

    }

    private void bindListeners(BaseViewHolder items, UserMessageListBeen item) {
        setItemClickListener(items, item);
        bindTitleClick(items, item);
        bindActionClick(items, item);
    }

    private void setItemClickListener(BaseViewHolder items, UserMessageListBeen item) {
        // 根据消息类型设置不同的点击事件
        items.itemView.setOnClickListener(v -> handleItemClick(item, items, v));
    }

    /**
     * Types 1, 2, 3, 5, 12 and 9, 10, 11 open MDetActivity titled with the item title; 7 and 8
     * open the same ARouter route. Each of these posts the read event. Any other type clears the
     * row's listener during the tap, so later taps do nothing until the row is bound again.
     */
    private void handleItemClick(UserMessageListBeen item, BaseViewHolder items, View v) {
        switch (item.getType()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 12:
                MDetActivity.start(context, item.getTitle(), item.getType(), item.senderUserId);
                // 已读
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 7:
                ARouter.getInstance().build("/INFORMATION/MemChQActivity").navigation(context);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 8:
                ARouter.getInstance().build("/INFORMATION/MemChQActivity").navigation(context);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 9:
            case 10:
            case 11:
                MDetActivity.start(context, item.getTitle(), item.getType(), item.senderUserId);
                // 已读
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            default:
                items.itemView.setOnClickListener(null);
                break;
        }
    }

    public void bindActionClick(BaseViewHolder items, UserMessageListBeen item) {
        items.getView(R.id.x1q).setOnClickListener(v -> handleLikeClick(item, v));
    }

    /**
     * Handles taps on the action view. Type 2 opens the detail screen with the fixed title 点赞列表,
     * type 4 routes by the item's map, and type 6 opens the password screen for the sender with
     * type 0. Every other type does nothing and posts no read event.
     */
    private void handleLikeClick(UserMessageListBeen item, View v) {
        switch (item.getType()) {
            case 2:
                MDetActivity.start(context, "点赞列表", item.getType(), item.senderUserId);
                // 已读
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 4:
                // Any exception from routeByMessageMap, including the switch meeting a missing
                // "type" entry, is printed and swallowed; the read event below is still posted.
                try {
                    routeByMessageMap(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
            case 6:
                // When the user module is disabled this returns before navigating, so no read
                // event is posted for this tap.
                if (!ZoneConfig.isUserModuleEnabled()) return;
                ARouter.getInstance().build("/USER/ForgotPasswordActivity")
                        .withString("userId", String.valueOf(item.senderUserId))
                        .withInt("type", 0)
                        .navigation(context);
                LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                break;
        }
    }

    /**
     * Picks a destination from the map's "type" entry and does nothing when the map is null or the
     * entry is a string other than "1" to "4". It is called from handleLikeClick inside a try.
     */
    public void routeByMessageMap(UserMessageListBeen item) {
        Map<String, String> map = item.map;
        if (map == null) return;

        switch (map.get("type")) {
            case "1": {
                String newsType = item.map.get("newsType");
                String newsId = item.map.get("newsId");
                // newsType "1" opens the information detail route and "0" opens the PHis route;
                // any other value, or none, navigates nowhere.
                if ("1".equals(newsType)) {
                    navigateToNews("/INFORMATION/InformationDetailActivity", newsId);
                } else if ("0".equals(newsType)) {
                    navigateToNews("/INFORMATION/PHisActivity", newsId);
                }
                break;
            }
            case "2": {
                String mainPostId = item.map.get("mainPostId");
                ARouter.getInstance().build("/INFORMATION/MatRActivityDialog").withString("topicId", mainPostId).withBoolean("isToFirst", true).navigation(context);
                break;
            }
            case "3":
                try {
                    String mainCommentId = item.map.get("mainCommentId");
                    String commentId = item.map.get("commentId");
                    String newsId = item.map.get("newsId");
                    String newsType = item.map.get("newsType");
                    // Integer.valueOf throws NumberFormatException on a missing or non-numeric id;
                    // the catch below prints it and no screen opens.
                    ARouter.getInstance().build("/INFORMATION/LiveSeResActivity")
                            .withInt("MAIN_COMMENT_ID", Integer.valueOf(commentId))
                            .withInt("COMMENT_ID", Integer.valueOf(mainCommentId))
                            .withInt("COMMENT_TYPE", 1)
                            .withString("NEWS_ID", newsId)
                            .withString("COMMENT_NEWS_TYPE", newsType)
                            .navigation(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "4":
                final String mainPostId = item.map.get("mainPostId");
                final String postId = item.map.get("postId");
                // This case runs only when the entry equals "4", so TOPIC_TYPE always receives 4.
                final String type = item.map.get("type");
                try {
                    // As in case "3", a missing or non-numeric id throws while parsing, and the
                    // catch prints it without navigating.
                    ARouter.getInstance().build("/INFORMATION/MSpeRulActivity")
                            .withInt("MAIN_TOPIC_ID", Integer.valueOf(postId))
                            .withInt("TOPIC_ID", Integer.valueOf(mainPostId))
                            .withInt("TOPIC_TYPE", Integer.valueOf(type))
                            .navigation(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public void bindTitleClick(BaseViewHolder items, UserMessageListBeen item) {
        items.getView(R.id.x1f).setOnClickListener(v -> handleForgotPasswordClick(item, v));
    }

    /**
     * Handles taps on the title view. For types 2, 4 and 6 it opens the password screen for the
     * sender with type 0, but only when the user module is enabled. Unlike the other two handlers
     * it posts no read event.
     */
    private void handleForgotPasswordClick(UserMessageListBeen item, View v) {
        switch (item.getType()) {
            case 2:
            case 4:
            case 6:
                if (!ZoneConfig.isUserModuleEnabled()) return;
                ARouter.getInstance().build("/USER/ForgotPasswordActivity")
                        .withString("userId", String.valueOf(item.senderUserId))
                        .withInt("type", 0)
                        .navigation(context);
                break;
        }
    }

    /**
     * tabName is used as the ARouter path, and the news id travels with fixed extras: NEWS_TYPE
     * true and IS_REVIEW "2".
     */
    protected void navigateToNews(String tabName, String newsId) {
        ARouter.getInstance().build(tabName)
                .withString("NEWS_ID", newsId)
                .withBoolean("NEWS_TYPE", true)
                .withString("IS_REVIEW", "2")
                .navigation(context);
    }

    /**
     * Sets the f1w icon and the child clickability from the type. Types 1, 7, 8 and 12 share the
     * l7a icon and 9 to 11 share lgc. Types 2, 4, 6 and any unlisted type pass false; all others
     * pass true.
     */
    private void setIconByType(BaseViewHolder items, UserMessageListBeen item) {
        switch (item.getType()) {
            case 1:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
            case 2:
                setItemsClickable(items, item, false);
                items.setImageResource(R.id.f1w, R.drawable.l7l);
                break;
            case 3:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.l7c);
                break;
            case 4:
                setItemsClickable(items, item, false);
                items.setImageResource(R.id.f1w, R.drawable.lvy);
                break;
            case 5:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.l7e);
                break;
            case 6:
                setItemsClickable(items, item, false);
                items.setImageResource(R.id.f1w, R.drawable.l7z);
                break;
            case 7:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
            case 8:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
            case 9:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.lgc);
                break;
            case 10:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.lgc);
                break;
            case 11:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.lgc);
                break;
            case 12:
                setItemsClickable(items, item, true);
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
            default:
                setItemsClickable(items, item, false);
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
        }
    }

    /**
     * Each of the three child views gets the opposite of isEnable. For example, type 2 passes
     * false, leaving the title and action views clickable for their handlers, while type 1 passes
     * true and makes them not clickable.
     */
    private void setItemsClickable(BaseViewHolder items, UserMessageListBeen item, boolean isEnable) {
        items.getView(R.id.x1f).setClickable(!isEnable);
        items.getView(R.id.x1q).setClickable(!isEnable);
        items.getView(R.id.xFu).setClickable(!isEnable);
    }
}
