/*
 * Binds selectable price options for publishing. Each option shows its price, or "免费" for a price
 * of "0". A type icon is chosen by whether the type equals "QZ", and that icon is hidden for free
 * options. Disabled options are dimmed and made non-interactive.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishPrice;

import java.util.List;

public class MaterialPublishPriceAdapter extends BaseQuickAdapter<MaterialPublishPrice, BaseViewHolder> {
    public MaterialPublishPriceAdapter(List<MaterialPublishPrice> items) {
        super(R.layout.oqk, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPublishPrice item, int i) {
        ViewGroup view = helper.getView(R.id.fT);
        ImageView type = helper.getView(R.id.f9h);
        TextView price = helper.getView(R.id.u2);
        String priceText = item.getPrice();
        // The container is forced visible on every bind, so a recycled view never stays hidden.
        view.setVisibility(View.VISIBLE);
        view.setSelected(item.isSelected());
        type.setBackgroundResource("QZ".equals(item.getType()) ? R.drawable.o__ : R.drawable.o_2);
        /**价格为0时显示"免费"**/
        priceText = "0".equals(priceText) ? "免费" : priceText;
        price.setText(priceText);
        // This reads the raw price rather than priceText, so it still sees "0" after the text has
        // been replaced.
        type.setVisibility("0".equals(item.getPrice()) ? View.GONE : View.VISIBLE);

        boolean isActive = item.isEnable();
        // Disabled options are also dimmed to half opacity, so they look distinct as well as
        // refusing input.
        view.setEnabled(isActive);
        if (isActive) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.5f);
        }

    }
}
