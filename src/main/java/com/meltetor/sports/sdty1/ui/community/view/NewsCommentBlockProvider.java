/*
 * Shows a popup list of report reasons anchored below a view and submits the chosen reason
 * together with a URL. The constructor starts loading reasons at once: the comment reason list
 * when reportType is 3, the general list otherwise. Each successful load is followed by a local
 * entry whose text is string q1. showReportPopup builds the PopupWindow, picks a background and
 * padding depending on whether the list fits below the anchor, and dims either the activity window
 * or a supplied overlay; dismissing the popup undoes that dimming. Picking any reason except the
 * q1 entry calls submitReport, which sends users who are not logged in to login.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.BlockToast;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.adapter.TipOffAdapter;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

public class NewsCommentBlockProvider {
    /**
     * Shared by the load callbacks, the popup adapter and the click handler. It starts empty, so a
     * popup opened before a load succeeds only shows a toast and retries the load.
     */
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    private Activity activity;
    private LifecycleOwner lifecycleOwner;
    /**
     * Chooses the reason list in loadReasons and is sent with every report.
     */
    private int reportType;
    private List<ReportAuthorReason> reasons = new ArrayList<>();

    /**
     * Reasons load asynchronously from here, so they may still be empty at the first
     * showReportPopup.
     */
    public NewsCommentBlockProvider(Activity activity, LifecycleOwner lifecycleOwner, int reportType) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.reportType = reportType;
        loadReasons();
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha ： 0.0~1.0
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        // Alpha applies to the whole activity window. Any exception is printed and ignored.
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交举报
     *
     * @param newsUrl 新闻Url
     */
    private void submitReport(String newsUrl, ReportAuthorReason reason) {
        // The login redirect and return happen only when activity is non-null. With a null
        // activity and no user, execution goes on to the checks below.
        if (LoginManager.getLoginUser() == null) {
            if (activity != null) {
                NavigateToDetailUtil.toLogin(activity);
                return;
            }
        }

        if (lifecycleOwner==null || reason == null) {
            return;
        }

        // Sends the reason text, URL, reason id and reportType. The callback is tied to
        // lifecycleOwner. The block toast shows only for response code 200, and any failure shows
        // the gr string.
        httpApi.report(
                reason.getReason(),
                newsUrl,
                reason.getId(),
                reportType,
                new LifecycleCallback<Response>(lifecycleOwner) {
                    @Override
                    public void onSuccess(Response result) {
                        if (result.getCode() == 200) {
                            BlockToast.showBlockToast(activity, 1);
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.show(AppUtils.getStringById(R.string.gr));
                    }
                });

    }


    private void loadReasons() {
        // The two branches differ only in the endpoint; each success replaces the list and then
        // appends the q1 entry.
        if (reportType == 3) {
            httpApi.getCommentReportReasons(new ApiCallback<List<ReportAuthorReason>>() {
                @Override
                public void onSuccess(List<ReportAuthorReason> reasonList) {
                    reasons.clear();
                    reasons.addAll(reasonList);
                    // This entry has only its text set. onReasonClicked recognizes it by that text
                    // and just closes the popup.
                    ReportAuthorReason reason = new ReportAuthorReason();
                    reason.setReason(AppUtils.getStringById(R.string.q1));
                    reasons.add(reason);
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        } else {
            httpApi.getReportReasons(new ApiCallback<List<ReportAuthorReason>>() {
                @Override
                public void onSuccess(List<ReportAuthorReason> reasonList) {
                    reasons.clear();
                    reasons.addAll(reasonList);
                    ReportAuthorReason reason = new ReportAuthorReason();
                    reason.setReason(AppUtils.getStringById(R.string.q1));
                    reasons.add(reason);
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }

    }


    /**
     * A position outside the current list is ignored. The popup is dismissed in every case,
     * whether or not a report is sent.
     */
    private void onReasonClicked(String reportUrl, PopupWindow popupWindow, BaseQuickAdapter adapter, View view, int position) {
        if (reasons.size() > position) {
            ReportAuthorReason reason = reasons.get(position);
            if (!reason.getReason().equals(AppUtils.getStringById(R.string.q1))) {
                //提交举报
                submitReport(reportUrl, reason);
            }
        }

        popupWindow.dismiss();
    }


    /**
     * Mirrors the dimming branch in showReportPopup. Without the overlay pair, window alpha goes
     * back to 1. Otherwise the overlay changes from the shown #cc000000 to #aa000000 and parent is
     * hidden.
     */
    private void onPopupDismissed(View popContent, View parent) {
        if (popContent == null || parent == null) {
            setWindowAlpha(activity, 1f);
        } else {
            popContent.setBackgroundColor(Color.parseColor("#aa000000"));
            parent.setVisibility(View.GONE);
        }

    }

    /**
     * 获取View的参考尺寸
     */
    private int toMeasureSpec(int childSize) {
        // WRAP_CONTENT becomes UNSPECIFIED and any other value becomes EXACTLY. For example, 300
        // gives EXACTLY 300. In showReportPopup the popup height is WRAP_CONTENT, so the list is
        // measured at its natural height.
        int bothSpec = View.MeasureSpec.UNSPECIFIED;
        if (childSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            bothSpec = View.MeasureSpec.UNSPECIFIED;
        } else {
            bothSpec = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(childSize), bothSpec);
    }


    /**
     * 显示举报列表
     */
    public void showReportPopup(View popContent, View parent, View dropView, String newsUrl) {
        // With a null activity, nothing is built or shown.
        if (activity != null) {
            PopupWindow popupWindow = new PopupWindow(activity);
            int layout = R.layout.o5t;

            View contentView = LayoutInflater.from(activity).inflate(layout, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.fIm);
            FrameLayout container = contentView.findViewById(R.id.fIw);
            popupWindow.setContentView(contentView);

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)); // click outside popupWindow to dismiss
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);


            // The popup already built is dropped without being shown.
            if (reasons.isEmpty()) {
                loadReasons();
                ToastUtils.show(AppUtils.getStringById(R.string.gr));
                return;
            }

            BaseQuickAdapter adapter = new TipOffAdapter(reasons);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> onReasonClicked(newsUrl, popupWindow, quickAdapter, view, position));

            popupWindow.setOnDismissListener(() -> onPopupDismissed(popContent, parent));

            // Measures the content at the full display width with unconstrained height, which
            // gives the list's natural height for the fit test below.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), toMeasureSpec(popupWindow.getHeight()));
            int popupMeasureHeight = popupWindow.getContentView().getMeasuredHeight();

            // Measures the anchor at its current laid-out size, because its height sets the upward
            // shift.
            dropView.measure(toMeasureSpec(dropView.getWidth()), toMeasureSpec(dropView.getHeight()));
            int dropMeasureHeight = dropView.getMeasuredHeight();

            int[] localDropView = new int[2];
            dropView.getLocationOnScreen(localDropView);
            // The anchor's top edge in screen coordinates.
            int posDropView = localDropView[1];

            int screenHeight = ScreenUtils.getScreenHeight(activity);
            int initReduceHeight = 0;
            // When the popup is taller than the space from the anchor's top to the screen bottom,
            // the popup is moved up by its height minus the anchor's height. For example, a 600 px
            // popup and a 40 px anchor give a shift of 560 px. This branch uses the lnh background
            // and moves the 7dp padding to the bottom; the other branch uses lnm with the padding
            // on top.
            if (popupMeasureHeight > (screenHeight - posDropView)) {
                container.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.lnh));
                initReduceHeight = popupWindow.getContentView().getMeasuredHeight() - dropMeasureHeight;
                recyclerView.setPadding(
                        (int) activity.getResources().getDimension(R.dimen.dp_18),
                        0,
                        (int) activity.getResources().getDimension(R.dimen.dp_17),
                        (int) activity.getResources().getDimension(R.dimen.dp_7)
                );
            } else {
                container.setBackground(SkinCompatResources.getDrawable(activity, R.drawable.lnm));
                recyclerView.setPadding(
                        (int) activity.getResources().getDimension(R.dimen.dp_18),
                        (int) activity.getResources().getDimension(R.dimen.dp_7),
                        (int) activity.getResources().getDimension(R.dimen.dp_17),
                        0
                );
            }

            // A zero shift leaves it as a normal drop-down under the anchor.
            PopupWindowCompat.showAsDropDown(
                    popupWindow,
                    dropView,
                    0,
                    -initReduceHeight,
                    Gravity.RIGHT
            );
            // Dimming uses either the window alpha or the overlay, the same choice that
            // onPopupDismissed reverses.
            if (popContent == null || parent == null) {
                setWindowAlpha(activity, 0.6f);
            } else {
                popContent.setBackgroundColor(Color.parseColor("#cc000000"));
                parent.setVisibility(View.VISIBLE);
            }


        }
    }


}
