/*
 * RecyclerView adapter that always reports 15 rows. Each row is inflated from layout o0q, and
 * onBindViewHolder puts nothing into it. setmOnItemClickListerer stores a listener in a public
 * field, and the listener interface declares no methods.
 */
package com.meltetor.sports.micro_video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty1.R;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and then reused for every later
        // holder.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.o0q, parent, false);
        return new MyViewHolder(view);
    }

    public void setmOnItemClickListerer(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed, so exactly 15 empty rows appear whatever the adapter is given.
        return 15;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
    }
}
