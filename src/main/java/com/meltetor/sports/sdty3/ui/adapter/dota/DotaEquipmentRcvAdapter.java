/*
 * Builds each item view in code as an ImageView of the width and height given to the constructor,
 * so no layout file is used, and binds it by loading the image address at that position. The
 * number of items shown is capped at count, so a longer list is cut off and a shorter one shows
 * only its own entries.
 */
package com.meltetor.sports.sdty3.ui.adapter.dota;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.common.utils.ImgLoadUtil;

import java.util.List;

/** The equipment icons of a player in a battle, each a square of the given size. */
public class DotaEquipmentRcvAdapter extends RecyclerView.Adapter<DotaEquipmentRcvAdapter.Holder> {
    private final Context context;
    private final List<String> images;
    private final int count;
    private final int width;
    private final int height;

    public DotaEquipmentRcvAdapter(Context context, List<String> images, int count, int width, int height) {
        this.context = context;
        this.images = images;
        this.count = count;
        this.width = width;
        this.height = height;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(context);
        // RecyclerView.LayoutParams matches the RecyclerView parent; the width and height are
        // pixel values as passed.
        iv.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(iv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The cast holds because every holder is made from an ImageView in onCreateViewHolder, and
        // position stays below images.size() because getItemCount caps it.
        ImgLoadUtil.load(context, images.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // With count 6, a list of 4 images shows 4 and a list of 9 shows 6; a null list shows
        // none.
        return images == null ? 0 : Math.min(count, images.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
