/*
 * Drop-down popup that lists strings and highlights one as selected. onContentViewCreated creates
 * the list view and adapter; showItems then fills the list and scrolls to the selected row. A row
 * click stores the new index, passes the position and string to the listener, dismisses when
 * autoDismiss is set, and redraws the rows so the highlight moves. selectedIndex is shared by
 * showItems, bind and the click handler.
 */
package com.meltetor.sports.sdty3.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.widget.xpopup.impl.PartShadowPopupView;
import com.meltetor.sports.common.widget.xpopup.interfaces.OnSelectListener;
import com.meltetor.sports.sdty3.R;

import java.util.ArrayList;
import java.util.List;

public class CompetetionDropDownDialog extends PartShadowPopupView {

    private RecyclerView recyclerView;
    private EasyAdapter<String> adapter;
    private OnSelectListener listener;
    /**
     * Index of the highlighted row, starting at 0. It is not checked against the list size, so an
     * out-of-range value highlights no row.
     */
    private int selectedIndex = 0;

    public CompetetionDropDownDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * adapter and recyclerView are only assigned in onContentViewCreated(), so this must not be called before it has
     * run. items should hold Strings, since bind receives each entry as a String.
     */
    public CompetetionDropDownDialog showItems(List items, int selectedIndex) {
        // Stored before setData so that any rows bound from the new data already see the new
        // highlight.
        this.selectedIndex = selectedIndex;
        adapter.setData(items);
        recyclerView.scrollToPosition(selectedIndex);
        return this;

    }

    public CompetetionDropDownDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // When the popup does not draw its own background, the content holder gets the popup
        // background or white, and its elevation is set to 0.
        if (!popupInfo.drawsOwnBackground) {
            // When drawsOwnBackground is false and no popup background is set, plain white is the fallback.
            if (getPopupBackground() == null) {
                contentHolder.setBackgroundColor(Color.WHITE);
            } else {
                contentHolder.setBackgroundDrawable(getPopupBackground());
            }
            contentHolder.setElevation(0);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.on7, container, false);
    }

    @Override
    protected void onContentViewCreated(@NonNull View contentView) {
        super.onContentViewCreated(contentView);
        recyclerView = contentView.findViewById(R.id.hPx);

        adapter = new EasyAdapter<String>(new ArrayList<>(), R.layout.o1j) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull String s, int i) {
                TextView tvTitle = holder.getView(R.id.wQ);
                tvTitle.setText(s);
                // The selected row uses the fixed color_67B6FF. Other rows use the skin color from
                // SkinCompatResources, so they follow the current skin.
                tvTitle.setTextColor(selectedIndex == i ? AppUtils.getColorById(R.color.color_67B6FF) : SkinCompatResources.getInstance().getColor(R.color.skin_505B71_CCFFFFFF));

                // The divider is hidden only on the last row. With three items, rows 0 and 1 show
                // it.
                holder.getView(R.id.n).setVisibility(i == getData().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stored before notifyDataSetChanged so the redraw moves the highlight to the
                // clicked row.
                selectedIndex = position;
                if (listener != null) listener.onSelect(position, adapter.getData().get(position));
                if (CompetetionDropDownDialog.this.popupInfo.autoDismiss) dismiss();
                // The rows are redrawn even after dismiss, so the highlight is current if this
                // popup is shown again.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);


    }

}
