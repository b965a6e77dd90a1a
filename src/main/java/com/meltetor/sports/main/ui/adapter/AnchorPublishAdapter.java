/*
 * Shows the media of a new post with a single layout. convert toggles views by item type: the add
 * cell shows only the add view and gets addListener, while other items load their path into the
 * image and show a delete button. Delete reports the holder's position at the time of the tap, not
 * the bound position, so it stays correct after earlier items are removed.
 */
package com.meltetor.sports.main.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.CommunityImageVideoItem;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.util.ArrayList;

/**
 * The media of an anchor's new post: picked images (1001) or one video (1002), each with a delete
 * button, and the "+" cell (1003) that adds more. Taps on "+" go to the add listener.
 */
public class AnchorPublishAdapter extends BaseQuickAdapter<CommunityImageVideoItem, BaseViewHolder> {
    /**
     * Type codes compared against getItemType(). convert only tests for TYPE_ADD, so images and
     * videos are bound the same way.
     */
    public static final int TYPE_IMAGE = 1001;
    public static final int TYPE_VIDEO = 1002;
    public static final int TYPE_ADD = 1003;
    private View.OnClickListener addListener;
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public AnchorPublishAdapter() {
        super(R.layout.main_item_publish_media, new ArrayList<>());
    }

    public void setAddListener(View.OnClickListener addListener) {
        this.addListener = addListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityImageVideoItem item, int position) {
        boolean add = item.getItemType() == TYPE_ADD;
        helper.setVisibleGone(R.id.main_publish_add, add);
        helper.setVisibleGone(R.id.main_publish_image, !add);
        helper.setVisibleGone(R.id.main_publish_delete, !add);
        if (add) {
            // addListener is read at bind time, so it must be set before the add cell binds. While
            // it is null, the add view gets no listener.
            helper.getView(R.id.main_publish_add).setOnClickListener(addListener);
            return;
        }
        ImgLoadUtil.load(mContext, item.getPath(), helper.getView(R.id.main_publish_image));
        helper.getView(R.id.main_publish_delete).setOnClickListener(v -> {
            if (deleteListener != null) {
                // getAdapterPosition is read at tap time. Per RecyclerView, it is NO_POSITION (-1)
                // for a holder that is no longer bound.
                deleteListener.onDelete(helper.getAdapterPosition());
            }
        });
    }
}
