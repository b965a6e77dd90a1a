/*
 * Builds the header shown above the news list: a looping banner carousel and a flipper of one-line
 * bullet items. attachHeader inflates a fresh header on each call and fills in the banner and the
 * bullets. It then sets a section's top margin according to whether any bullets exist, and swaps
 * the result in as the adapter's only header. Banner taps are resolved by position and passed to
 * BannerClickManager, while bullet taps go to NavigateToDetailUtil by jump type. Any exception
 * while building is caught and printed.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.BannerClickManager;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.banner.MZBannerView;
import com.meltetor.sports.common.widget.banner.holder.MZViewHolder;
import com.meltetor.sports.common.widget.banner.transformer.ScaleInTransformer;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.bean.hot.BulletBlocks;
import com.meltetor.sports.sdty1.ui.home.bean.hot.SpecialBlocks;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

public class InfoHotHeaderHelper {

    //设置banner
    private static void setupBanner(Context context, List<CommonBannerInfo> bannerInfos, View headerView) {
        // The indicator look is set before the empty check. With no banners, the view is simply
        // hidden and not started.
        MZBannerView bannerView = headerView.findViewById(R.id.zX);
        bannerView.setIndicatorRes(R.drawable.ojb, R.drawable.otb);
        bannerView.setIndicatorPadding(0, DisplayUtil.dp2px(3), 0, 0);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT, (int) context.getResources().getDimension(R.dimen.dp_12));

        if (bannerInfos == null || bannerInfos.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setDelayedTime(5000);
        // A single banner neither loops nor shows an indicator. Two or more loop with a 5000 ms
        // delay between pages.
        bannerView.setCanLoop(bannerInfos.size() > 1);
        bannerView.setIndicatorVisible(bannerInfos.size() > 1 ? true : false);
        // The page factory builds holders that share this same list, so a click position indexes
        // straight into it.
        bannerView.setPages(bannerInfos, () -> createBannerHolder(bannerInfos, context));
        bannerView.setPagePadding((int) context.getResources().getDimension(R.dimen.dp_6), (int) context.getResources().getDimension(R.dimen.dp_6));
        bannerView.setViewPagerTransformer(new ScaleInTransformer(0.8f, (int) bannerView.getContext().getResources().getDimension(R.dimen.dp_5)));
        // Autoplay starts only after the pages, padding and transformer are in place.
        bannerView.start();
    }

    private static MZViewHolder createBannerHolder(List<CommonBannerInfo> bannerInfos, Context context) {
        // The click lambda maps a page position back to its banner and hands it on to
        // onBannerClick.
        return new BannerViewHolder(bannerInfos.size(), (v, position) -> onBannerClick(bannerInfos, context, v, position));
    }

    /**
     * Holds one page's views. createView stores the image and title views in fields, and onBind
     * writes to those fields, so onBind depends on createView having run first on the same holder.
     */
    static class BannerViewHolder implements MZViewHolder<CommonBannerInfo> {
        private ImageView imageView;
        private TextView titleView;
        private int itemCount;
        private MZBannerView.BannerPageClickListener clickListener;
        /**
         * Captured once at construction; onBind derives the image load width from it.
         */
        private int screenWidth;

        BannerViewHolder(int count, MZBannerView.BannerPageClickListener listener) {
            itemCount = count;
            clickListener = listener;
            screenWidth = ScreenUtils.getScreenWidth();
        }

        /**
         * Does nothing when no listener was supplied.
         */
        private void onPageClick(int position, View view) {
            if (clickListener != null) {
                clickListener.onPageClick(imageView, position);
            }
        }

        @Override
        public View createView(Context context, int position) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ohh, null);
            imageView = (ImageView) itemView.findViewById(R.id.lT2);
            titleView = (TextView) itemView.findViewById(R.id.eO);
            return itemView;
        }

        @Override
        public void onBind(Context context, int position, CommonBannerInfo data, View view) {
            // Despite its name, radius is the load width: the screen width minus 24dp, with a
            // height of 150dp. Example: at 1080 px and density 3 the image loads at 1008 by 450
            // px.
            final int radius = (int) ((screenWidth - AppUtils.getDimension2(com.meltetor.sports.baselib.R.dimen.dp_24)));
            final int height = (int) AppUtils.getDimension2(com.meltetor.sports.baselib.R.dimen.dp_150);
            ImgLoadUtil.loadResizedWithPlaceholder(context, data.getImgUrl(), imageView, R.drawable.lpz, radius, height);
            titleView.setText(data.getTitle());
            imageView.setOnClickListener((v) -> onPageClick(position, v));
        }
    }

    /**
     * The position indexes the shared banner list. The context is cast to Activity, so a header
     * built with any other context fails on the first banner tap, outside attachHeader's catch.
     */
    private static void onBannerClick(List<CommonBannerInfo> bannerInfos, Context context, View view, int position) {
        CommonBannerInfo bean = bannerInfos.get(position);
        BannerClickManager.handleClick((Activity) context, bean);
    }

    //点击事件
    private static void onBulletClick(Context context, int palyType, String linkId, String linkUrl, int matchId, int sportId, View view) {
        // The jump type decides which of the link id, URL or match and sport ids the navigation
        // uses.
        NavigateToDetailUtil.navigateByJumpType(context, palyType, linkId, linkUrl, matchId, sportId);
    }

    //设置数据
    private static boolean setupBulletFlipper(Context context, List<BulletBlocks> bulletNews, View headerView) {
        LinearLayout flipperLayout = headerView.findViewById(R.id.fGs);
        ViewFlipper flipper = headerView.findViewById(R.id.fGw);
        // Old bullets are cleared before the empty check, so a rebuild with no data leaves no
        // stale entries behind.
        flipper.removeAllViews();
        if (bulletNews == null || bulletNews.isEmpty()) {
            flipperLayout.setVisibility(View.GONE);
            return false;
        }
        flipperLayout.setVisibility(View.VISIBLE);
        flipper.requestLayout();
        for (BulletBlocks bulletInfo : bulletNews) {
            String bulletText = bulletInfo.getTitle();
            View bulletView = View.inflate(context, R.layout.ohm, null);
            ((TextView) bulletView.findViewById(R.id.eV)).setText(TextUtils.isEmpty(bulletText) ? "----" : bulletText);
            flipper.addView(bulletView);

            final String linkId = bulletInfo.getJumpId();
            final int playType = bulletInfo.getJumpType();
            final String linkUrl = bulletInfo.getJumpUrl();
            // The jump id is kept both as the raw string and as an int match id, and the sport id
            // is parsed the same way.
            final int matchId = StringParser.toInt(bulletInfo.getJumpId());
            final int sportId = StringParser.toInt(bulletInfo.getSportId());

            bulletView.setOnClickListener(v -> onBulletClick(context, playType, linkId, linkUrl, matchId, sportId, v));
        }

        // Auto-flipping only happens with more than one bullet. Returning true tells attachHeader
        // that the bullet bar is visible.
        flipper.setAutoStart(bulletNews.size() > 1 ? true : false);
        return true;
    }

    public static void attachHeader(InfoNewsListAdapter adapter, Context context, List<CommonBannerInfo> banners, List<BulletBlocks> bulletNews, SpecialBlocks specials) {
        try {
            View header = View.inflate(context, R.layout.oqg, null);
            setupBanner(context, banners, header);
            boolean hasBullets = setupBulletFlipper(context, bulletNews, header);
            ((LinearLayout.LayoutParams)header.findViewById(R.id.fGm).getLayoutParams()).topMargin = (int)(hasBullets? context.getResources().getDimension(R.dimen.dp_m_2):context.getResources().getDimension(R.dimen.dp_4));
            // Removing first keeps this as the only header, and notifyDataSetChanged refreshes the
            // list with it.
            adapter.removeAllHeaderView();
            adapter.addHeaderView(header, 0);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
