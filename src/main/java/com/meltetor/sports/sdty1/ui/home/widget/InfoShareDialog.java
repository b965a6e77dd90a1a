/*
 * Bottom-anchored dialog that offers five share choices for one news item. onCreate sets the
 * layout, pins the window to the bottom at full width with a window animation, and then initViews
 * builds items with ids 1 to 5. initViews shows these items in a four-column grid and wires the
 * child clicks and the close button. Tapping a choice shows a toast for its id and reports the
 * share for the newsId given to the constructor; the click handler itself never dismisses. An
 * exception during setup is printed and swallowed, so the dialog still shows whatever was set up
 * before the failure.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.StatisticsHttpApi;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.adapter.InfoShareAdapter;
import com.meltetor.sports.sdty1.ui.home.bean.InfoShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯分享
 */
public class InfoShareDialog extends Dialog {

    /**
     * Used for the toasts and for the grid layout manager.
     */
    private Context context;

    /**
     * Sent with every share report; it is set once in the constructor.
     */
    private String newsId;

    private InfoShareAdapter adapter;

    private TextView closeView;

    /**
     * Needs adapter and closeView to be assigned first, which is why initViews calls it last.
     */
    private void setListeners() {
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        closeView.setOnClickListener(this::onCloseClick);
    }

    /**
     * Ids start at 1 to match the switch in onItemChildClick; with five items and four columns,
     * the fifth item sits alone on a second row.
     */
    private List<InfoShareBean> createShareItems() {
        List<InfoShareBean> mList = new ArrayList<>();
        int count = 5;
        for (int i = 1; i <= count; i++) {
            InfoShareBean bean = new InfoShareBean();
            bean.setId(i);
            mList.add(bean);
        }
        return mList;
    }

    private void initViews() {
        RecyclerView shareRecyclerView = findViewById(R.id.vJ);
        closeView = findViewById(R.id.vN);
        // Four columns per row.
        shareRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        List<InfoShareBean> mList = createShareItems();
        adapter = new InfoShareAdapter(mList);
        shareRecyclerView.setAdapter(adapter);
        setListeners();
    }

    /**
     * Only clicks on child R.id.w9 are handled. Ids 1 to 4 each show their own toast, and any
     * other id, such as 5, gets the default toast; the share is then reported with the id as its
     * platform.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.w9) {
            Object object = adapter.getItem(position);
            if (object instanceof InfoShareBean) {
                InfoShareBean bean = (InfoShareBean) object;
                int shareId = bean.getId();
                switch (shareId) {
                    case 1:
                        ToastUtils.showWithDuration(context, AppUtils.getStringById(R.string.x6), 0);
                        break;
                    case 2:
                        ToastUtils.showWithDuration(context, AppUtils.getStringById(R.string.x3), 0);
                        break;
                    case 3:
                        ToastUtils.showWithDuration(context, AppUtils.getStringById(R.string.xd), 0);
                        break;
                    case 4:
                        ToastUtils.showWithDuration(context, AppUtils.getStringById(R.string.xl), 0);
                        break;
                    default:
                        ToastUtils.showWithDuration(context, AppUtils.getStringById(R.string.xe), 0);
                }
                // Runs for every id, including those that take the default toast, and sends the id
                // as text, for example "3". The callback ignores the result.
                new StatisticsHttpApi().reportShare(newsId, String.valueOf(shareId), new ShareReport());
            }
        }
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    public InfoShareDialog(Context context, String newsId) {
        super(context);
        this.context = context;
        this.newsId = newsId;
    }

    /** The share count is the server's; its answer changes nothing on screen. */
    private static final class ShareReport implements ApiCallback<String> {
        @Override
        public void onSuccess(String s) {
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before initViews, because findViewById only finds views once the content is
        // set.
        setContentView(R.layout.o74);
        try {
            // A touch outside the dialog cancels it, in addition to the close button.
            setCanceledOnTouchOutside(true);
            Window win = this.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Gravity at the bottom combined with a MATCH_PARENT width makes the dialog span the
            // screen's lower edge.
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            //设置窗口动画
            win.setWindowAnimations(R.style.dialog_bottom);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
