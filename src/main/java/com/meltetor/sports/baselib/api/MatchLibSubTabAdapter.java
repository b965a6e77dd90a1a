/*
 * Binds a list of selectable text chips, each backed by a SelectorBean. convert sets the text and
 * selected state and picks one of two skin-aware background drawables. selectItem keeps a single
 * selection by clearing every bean before it marks one. It then redraws the whole list.
 */
package com.meltetor.sports.baselib.api;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.R;

public class MatchLibSubTabAdapter extends BaseQuickAdapter<MatchLibSubTabAdapter.SelectorBean, BaseViewHolder> {
    public MatchLibSubTabAdapter() {
        super(R.layout.ovw);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectorBean selectorBean, int position) {
        TextView textView = holder.getView(R.id.q4);
        RelativeLayout linearLayout = holder.getView(R.id.dB);
        textView.setSelected(selectorBean.selected);
        if (selectorBean.selected) {
            linearLayout.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.o32));
        } else {
            linearLayout.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.lmw));
        }
        textView.setText(selectorBean.text);
        textView.setSelected(selectorBean.selected);
    }

    /**
     * The position must be a valid index into getData(), or get(position) throws after every flag
     * has already been cleared.
     */
    public void selectItem(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = false;
        }
        getData().get(position).selected = true;
        notifyDataSetChanged();
    }

    /**
     * The same bean type backs MatchLibTabAdapter, which reads and writes its selected flag
     * directly.
     */
    public static class SelectorBean {
        public String text;
        public boolean selected;

        public SelectorBean(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }
}
