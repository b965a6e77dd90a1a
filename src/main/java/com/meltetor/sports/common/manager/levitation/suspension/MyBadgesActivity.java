/*
 * Lists every saved floating badge as a row and lets the user open or remove each one. initData
 * copies SuspensionManager's map into badges, sorts it by sortTime and inflates one row per entry
 * into badgeContainer, and onNewIntent repeats this. Removal runs through processClick and
 * removeBadge, which update the manager and hide the row, while openBadge routes by type and
 * closes the screen. The static visible flag is true from initData until onDestroy, and
 * SuspensionWindow.show returns early while it is set.
 */
package com.meltetor.sports.common.manager.levitation.suspension;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.utils.HeaderDrawingUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.STCircleImageView;
import com.meltetor.sports.utils.DpUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyBadgesActivity extends SystemBarActivity {
    public static boolean visible = false;
    private LinearLayout dismissLayout;
    private LinearLayout badgeContainer;
    /**
     * Sorted snapshot of the manager's values; when the rows are built, index i matches child i of
     * badgeContainer.
     */
    List<SuspensionData> badges = new LinkedList<>();

    @Override
    public int getLayoutId() {
        return R.layout.oyd;
    }

    @Override
    protected void bindEvent() {
        // Any touch on this layout, not just a tap, closes the screen.
        dismissLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyBadgesActivity.this.finish();
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        dismissLayout = findViewById(R.id.zP);
        badgeContainer = findViewById(R.id.z9);
    }

    @Override
    protected void initData() {
        visible = true;
        badges.clear();
        for (Map.Entry<String, SuspensionData> item : SuspensionManager.getInstance().getDataMap().entrySet()) {
            badges.add(item.getValue());
        }
        // Ascending sortTime, so older entries come first: sortTime 100 against 250 gives -150,
        // which puts the first one above.
        Collections.sort(badges, new Comparator<SuspensionData>() {
            @Override
            public int compare(SuspensionData o1, SuspensionData o2) {
                return (int) (o1.sortTime - o2.sortTime);
            }
        });
        // With nothing to list, the dismiss area is hidden.
        if (badges.size() > 0) {
            dismissLayout.setVisibility(View.VISIBLE);
        } else {
            dismissLayout.setVisibility(View.GONE);
        }
        // Clearing first keeps a rebuild from onNewIntent from doubling the rows.
        badgeContainer.removeAllViews();
        for (int ii = 0; ii < badges.size(); ii++) {
            final SuspensionData item = badges.get(ii);
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.oo6, null);
            STCircleImageView iconView = itemView.findViewById(R.id.o9h);
            // Type 4 with non-blank text shows a drawn bitmap of its first character, so text "
            // Goal " becomes "G". Every other case loads getIconUrl, with types 2 to 5 using one
            // placeholder and the rest another.
            if (item.getType() == 4) {
                if (!TextUtils.isEmpty(item.getText().trim())) {
                    iconView.setImageBitmap(HeaderDrawingUtils.createTextBitmap(item.getText().trim().substring(0, 1), 1));
                } else {
                    ImgLoadUtil.loadWithLglPlaceholder(MyBadgesActivity.this, badges.get(ii).getIconUrl(), iconView);
                }
            } else if (item.getType() == 5) {
                ImgLoadUtil.loadWithLglPlaceholder(MyBadgesActivity.this, badges.get(ii).getIconUrl(), iconView);
            } else if (item.getType() > 1 && item.getType() < 6) {
                ImgLoadUtil.loadWithLglPlaceholder(MyBadgesActivity.this, badges.get(ii).getIconUrl(), iconView);
            } else {
                ImgLoadUtil.loadWithOdnPlaceholder(MyBadgesActivity.this, badges.get(ii).getIconUrl(), iconView);
            }

            TextView titleView = itemView.findViewById(R.id.t);
            titleView.setText(item.getText());

            ImageView removeIcon = itemView.findViewById(R.id.o9);
            // The activity itself is the listener; processClick recognises this view by its id and
            // casts this tag back.
            removeIcon.setTag(new RemoveBean(ii, item.id));
            removeIcon.setOnClickListener(this);

            View contentView = itemView.findViewById(R.id.o9m);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBadge(item);
                }
            });
            badgeContainer.addView(itemView);
            // Rows after the first get a 16dp gap. The row was inflated with no parent, so its
            // params exist only after addView, which gives it LinearLayout params and makes the
            // cast hold.
            if (ii > 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                lp.topMargin = DpUtil.dpToPx(16.0F);
            }
        }

    }

    /**
     * When the screen is brought back with a new intent while still alive, it rebuilds its rows
     * from the current map.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    protected void processClick(View v) {
        super.processClick(v);
        Object tag = v.getTag();
        if (v.getId() == R.id.o9 && tag != null) {
            removeBadge((RemoveBean) tag);
            // Removing the last badge closes the screen.
            if (badges.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Removes the badge with the matching id from the manager, which persists the rest and
     * notifies SuspensionWindow, and from the local list, then slides its row out. The row is only
     * set GONE and stays in badgeContainer, so the positions stored in the other rows' RemoveBeans
     * still point at the right children. Any exception, such as no child at that position, is
     * printed and swallowed.
     */
    private void removeBadge(RemoveBean bean) {
        try {
            if (badges.size() > 0) {
                SuspensionData tempD = null;
                if (badges != null) {
                    for (SuspensionData d : badges) {
                        if (d.id.equals(bean.key)) {
                            tempD = d;
                        }
                    }
                }
                if (tempD != null) {
                    SuspensionManager.getInstance().remove(tempD.id);
                    badges.remove(tempD);
                }
            }

            // bean.position indexes the container, not the shrunken badges list.
            final View badgeView = badgeContainer.getChildAt(bean.position);
            Animation anim = AnimationUtils.loadAnimation(MyBadgesActivity.this, R.anim.pop_hide_right);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    badgeView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            badgeView.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openBadge(SuspensionData data) {
        // Types 3 and below open a match screen with a mapped kind: 1 gives 2, 2 gives 5, 3 gives
        // 3, and 0 or less keeps 1. The id must parse as an int; if it does not, the exception is
        // printed and nothing opens.
        if (data.getType() <= 3) {
            int type = 1;
            if (data.getType() == 1) {
                type = 2;
            } else if (data.getType() == 2) {
                type = 5;
            } else if (data.getType() == 3) {
                type = 3;
            }
            try {
                RouterIntent.startMatchActivity(this, Integer.parseInt(data.id), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.getType() == 4) {
            ARouter.getInstance().build("/INFORMATION/PHisActivity").withString("NEWS_ID", data.id).withBoolean("NEWS_TYPE", true).withString("IS_REVIEW", "2").navigation(this, 0);
        } else if (data.getType() == 5) {
            ARouter.getInstance().build("/INFORMATION/MatRActivityDialog").withString("topicId", data.id).withBoolean("isToFirst", true).navigation(this);
        } else if (data.getType() > 5) {
            RouterIntent.startDetailActivity(this, data.id, data.extra);
        }
        // The list closes whatever the type, even when nothing was opened.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        visible = false;
        // visible is cleared first, since show returns early while it is true.
        SuspensionWindow.getInstance().show();
    }

    /**
     * Ties a remove icon to its row: position is the child index in badgeContainer at build time,
     * and key is the badge id.
     */
    static class RemoveBean {
        int position;
        String key;

        public RemoveBean(int position, String key) {
            this.position = position;
            this.key = key;
        }
    }
}
