/*
 * Binds system message rows with an icon chosen by message type, a group header, and the content
 * text. The header appears only when a row starts a new group. Grouping compares each row's differ
 * text with the row above it in the adapter's list, so the list must already be ordered by that
 * text for each group to get a single header.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MesTypeListBeen;

import java.util.List;

public class SystemMesListAdapter extends BaseQuickAdapter<MesTypeListBeen, BaseViewHolder> {


    public SystemMesListAdapter(@Nullable List<MesTypeListBeen> data) {
        super(R.layout.luk, data);

    }

    @Override
    protected void convert(BaseViewHolder items, MesTypeListBeen item, int pos) {
        // Types 9, 10 and 11 share one icon. Type 1, type 12 and any type not listed here,
        // including 7 and 8, all get the l7a icon.
        switch (item.getType()) {
            case 1:
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
            case 2:
                items.setImageResource(R.id.f1w, R.drawable.l7l);
                break;
            case 3:
                items.setImageResource(R.id.f1w, R.drawable.l7c);
                break;
            case 4:
                items.setImageResource(R.id.f1w, R.drawable.lvy);
                break;
            case 5:
                items.setImageResource(R.id.f1w, R.drawable.l7e);
                break;
            case 6:
                items.setImageResource(R.id.f1w, R.drawable.l7z);
                break;
            case 9:
                items.setImageResource(R.id.f1w, R.drawable.lgc);
                break;
            case 10:
                items.setImageResource(R.id.f1w, R.drawable.lgc);
                break;
            case 11:
                items.setImageResource(R.id.f1w, R.drawable.lgc);
                break;
            case 12:
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
            default:
                items.setImageResource(R.id.f1w, R.drawable.l7a);
                break;
        }

        // 与上一条分组文字相同时隐藏分组标题
        if (pos == 0 || TextUtils.isEmpty(item.getDifferText())
                || !item.getDifferText().equals(mData.get(pos - 1).getDifferText())) {
            // Reached for the first row, for empty differ text, or when the text differs from the
            // previous row. For differ texts A, A, B the header shows at rows 0 and 2 and hides at
            // row 1; an empty text still shows the header, just blank.
            TextView headCategory = items.getView(R.id.x1x);
            headCategory.setText(item.getDifferText());
            ViewUtils.setVisibility(headCategory, View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden header takes no space in the row.
            ViewUtils.setVisibility((TextView) items.getView(R.id.x1x), View.GONE);
        }

        items.setText(R.id.x11, item.getContent());
    }
}
