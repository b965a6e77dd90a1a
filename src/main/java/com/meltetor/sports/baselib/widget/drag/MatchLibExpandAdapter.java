/*
 * Feeds a StickyExpandListview with groups and their MatchLib children, both drawn by getGroupView
 * and getChildView from one row layout through bindRow. setNewData replaces the groups and
 * setEditMode flips the follow toggles, each followed by notifyDataSetChanged so every row
 * rebinds. Each bind installs a fresh toggle listener that reports positions, plus the list view
 * held from construction, to OnChildSelectClickListener. The same list view answers
 * isGroupExpanded for getHeaderState, which together with configureHeader drives the pinned group
 * header.
 */
package com.meltetor.sports.baselib.widget.drag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.entity.MatchLib;
import com.meltetor.sports.baselib.entity.MatchLibGroup;
import com.meltetor.sports.baselib.widget.StickyExpandListview;
import com.meltetor.sports.common.utils.ImgLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The match database's groups (regions, or e-sports tournaments) with their tournaments as
 * children. In edit mode every row shows its follow toggle (R.id.aJ, selected when followed);
 * tapping it reports the row to the child-select listener, with child position -1 for a group.
 */
public class MatchLibExpandAdapter extends BaseExpandableListAdapter implements StickyExpandListview.HeaderAdapter {

    /** Told which row's follow toggle was tapped. */
    public interface OnChildSelectClickListener {
        /**
         * childPosition is the child index, or -1 when a group's own toggle was tapped; id is the
         * matching getGroupId or getChildId value, which is just the position.
         */
        void onChildSelect(ExpandableListView elv, View view, int groupPosition, int childPosition, long id);
    }

    private final StickyExpandListview listView;
    /**
     * Owned copy of the groups; getData hands out this live list, so edits made through it show
     * only after the adapter is notified.
     */
    private final List<MatchLibGroup> data = new ArrayList<>();
    private boolean editMode;
    private OnChildSelectClickListener childSelectListener;

    public MatchLibExpandAdapter(StickyExpandListview listView) {
        this.listView = listView;
    }

    public List<MatchLibGroup> getData() {
        return data;
    }

    public void setNewData(List<MatchLibGroup> groups) {
        data.clear();
        if (groups != null) {
            data.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setOnChildSelectClickListener(OnChildSelectClickListener listener) {
        this.childSelectListener = listener;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MatchLibGroup group = getGroup(groupPosition);
        // eSport groups report no children even when their list is filled, so they never expand
        // and are followed from their own row; an out-of-range position also gives 0 through
        // getGroup's null.
        if (group == null || group.isESport || group.getList() == null) {
            return 0;
        }
        return group.getList().size();
    }

    @Override
    public MatchLibGroup getGroup(int groupPosition) {
        return groupPosition >= 0 && groupPosition < data.size() ? data.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MatchLibGroup group = getGroup(groupPosition);
        return group == null || group.getList() == null ? null : group.getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(View convertView, ViewGroup parent) {
        // Groups and children share this layout, which is why each bind sets the arrow, the toggle
        // and the left padding itself.
        return convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_match_lib_row, parent, false);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = row(convertView, parent);
        MatchLibGroup group = getGroup(groupPosition);
        // The alias wins whenever it is non-null, even if empty; a null group binds a blank title
        // and a null logo.
        bindRow(view, group == null ? "" : (group.getCnAlias() != null ? group.getCnAlias() : group.getCnName()),
                group == null ? null : group.getLogoUrl());
        View arrow = view.findViewById(R.id.a2);
        arrow.setVisibility(group != null && !group.isESport ? View.VISIBLE : View.GONE);
        arrow.setRotation(isExpanded ? 180f : 0f);
        View follow = view.findViewById(R.id.aJ);
        // A group's toggle shows only in edit mode and only for eSport groups; other groups show
        // their toggles on their child rows.
        boolean toggle = editMode && group != null && group.isESport;
        follow.setVisibility(toggle ? View.VISIBLE : View.GONE);
        follow.setSelected(group != null && group.isFollow());
        // Rows are recycled, so a new listener is set on every bind; the lambda captures this
        // bind's positions, and -1 marks a group.
        follow.setOnClickListener(v -> {
            if (childSelectListener != null) {
                childSelectListener.onChildSelect(listView, view, groupPosition, -1, getGroupId(groupPosition));
            }
        });
        // Left padding returns to 0 so a view that carried the child indent sits flush as a group
        // row.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = row(convertView, parent);
        MatchLib child = (MatchLib) getChild(groupPosition, childPosition);
        bindRow(view, child == null ? "" : (child.getCnAlias() != null ? child.getCnAlias() : child.getCnName()),
                child == null ? null : child.getLogoUrl());
        view.findViewById(R.id.a2).setVisibility(View.GONE);
        View follow = view.findViewById(R.id.aJ);
        follow.setVisibility(editMode ? View.VISIBLE : View.GONE);
        follow.setSelected(child != null && child.isFollow());
        follow.setOnClickListener(v -> {
            if (childSelectListener != null) {
                childSelectListener.onChildSelect(listView, view, groupPosition, childPosition, getChildId(groupPosition, childPosition));
            }
        });
        // 24 dp in pixels: at density 3 that is 72 px of indent, at density 1.5 it is 36.
        int indent = (int) (24 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    private void bindRow(View view, String name, String logo) {
        ((TextView) view.findViewById(R.id.aS)).setText(name == null ? "" : name);
        ImageView logoView = view.findViewById(R.id.aR);
        ImgLoadUtil.load(view.getContext(), logo, logoView);
    }

    /** The pinned header shows while a group's row or its children are at the top. */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        if (groupPosition < 0) {
            return PINNED_HEADER_GONE;
        }
        int childCount = getChildrenCount(groupPosition);
        // For a group with 4 children, child 3 at the top gives PUSHED_UP. A group with no
        // children has childCount - 1 == -1, so its own row (childPosition -1) already takes this
        // branch, before the expanded check.
        if (childPosition == childCount - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /** The pinned header shows the name of the group at the top of the list. */
    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        MatchLibGroup group = getGroup(groupPosition);
        // The header may be the title TextView itself or a layout holding one under R.id.aS; with
        // no title or no group the header keeps its old text.
        TextView title = header instanceof TextView ? (TextView) header : header.findViewById(R.id.aS);
        if (title != null && group != null) {
            title.setText(group.getCnAlias() != null ? group.getCnAlias() : group.getCnName());
        }
    }
}
