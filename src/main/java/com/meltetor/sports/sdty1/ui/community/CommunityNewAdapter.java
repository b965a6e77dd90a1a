/*
 * Adapter for the media grid of a post being written, held as CommunityImageVideoItem rows whose
 * item type selects the cell. setMedia rebuilds every row list: it turns paths into picture or
 * video rows and appends the add row when allowed. removeMedia reads the current paths back
 * through getMediaPaths, drops one and calls setMedia again. convert draws each row and wires the
 * add row to the listener given to setAddImageListener.
 */
package com.meltetor.sports.sdty1.ui.community;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.community.data.CommunityImageVideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Media of a new post: pictures (1001) or one video (1002), and the add button (1003) while more
 * may be added. A picture's delete mark removes it.
 */
public class CommunityNewAdapter extends BaseQuickAdapter<CommunityImageVideoItem, BaseViewHolder> {
    public static final int TYPE_IMAGE = 1001;
    public static final int TYPE_VIDEO = 1002;
    public static final int TYPE_ADD = 1003;
    /**
     * The add row is appended only while there are fewer pictures than this. 8 pictures give 9
     * rows, including the add row; 9 pictures also give 9 rows, with no add button.
     */
    public static final int MAX_IMAGES = 9;

    /**
     * May stay null, in which case tapping the add cell does nothing.
     */
    private View.OnClickListener addImageListener;

    public CommunityNewAdapter() {
        super(R.layout.sdty1_item_community_media, new ArrayList<>());
    }

    public void setAddImageListener(View.OnClickListener addImageListener) {
        this.addImageListener = addImageListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityImageVideoItem item, int position) {
        ImageView image = helper.getView(R.id.sdty1_media_image);
        View delete = helper.getView(R.id.sdty1_media_delete);
        if (item.getItemType() == TYPE_ADD) {
            image.setImageResource(R.drawable.sdty1_add_media);
            delete.setVisibility(View.GONE);
            image.setOnClickListener(addImageListener);
            return;
        }
        // Cells are reused, so a cell that once showed the add button must lose its click listener
        // here.
        image.setOnClickListener(null);
        // Local paths are turned into file URIs first; a null path reaches ImgLoadUtil as null.
        ImgLoadUtil.load(mContext, item.getPath() == null ? null : toUri(item.getPath()), image);
        delete.setVisibility(View.VISIBLE);
        // The position is read when the mark is tapped, because earlier removals can shift rows
        // after this cell was bound.
        delete.setOnClickListener(v -> removeMedia(helper.getAdapterPosition()));
    }

    private static String toUri(String path) {
        return path.startsWith("http") || path.startsWith("file:") ? path : android.net.Uri.fromFile(new File(path)).toString();
    }

    /** Paths of the chosen pictures or video, in order. */
    public List<String> getMediaPaths() {
        List<String> paths = new ArrayList<>();
        for (CommunityImageVideoItem item : getData()) {
            // Skips the add row, so the list holds only real media, in row order.
            if (item.getItemType() != TYPE_ADD) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    public boolean isVideo() {
        // Only the first row is checked, because setMedia never puts a video alongside other rows.
        return !getData().isEmpty() && getData().get(0).getItemType() == TYPE_VIDEO;
    }

    /** Replaces the media with these paths and puts the add button back where allowed. */
    public void setMedia(List<String> paths, boolean video) {
        List<CommunityImageVideoItem> items = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                items.add(new CommunityImageVideoItem(path, video ? TYPE_VIDEO : TYPE_IMAGE));
                // With video set, only the first path becomes a row.
                if (video) break;
            }
        }
        // A video gets no add row. With null paths and no video, the grid holds just the add row.
        if (!video && items.size() < MAX_IMAGES) {
            items.add(new CommunityImageVideoItem(null, TYPE_ADD));
        }
        // setNewData replaces the data and redraws the whole grid.
        setNewData(items);
    }

    private void removeMedia(int position) {
        // The add row, always last, hides its delete mark, so a position coming from a media cell
        // indexes the same entry in getMediaPaths.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        List<String> paths = getMediaPaths();
        boolean video = isVideo();
        paths.remove(position);
        // Removing the only video passes video as false, so the empty grid gets the add row back.
        // One video leaves just the add row; three pictures with index 1 removed leave two
        // pictures and the add row.
        setMedia(paths, video && !paths.isEmpty());
    }
}
