/*
 * Adapts a list of ProblemData groups, each with ItemData children, for a StickyExpandListview.
 * setProblems replaces the list and notifies the view. Group rows and the pinned header share the
 * title and arrow ids, so configureHeader repeats the binding from getGroupView, and both read the
 * expanded state from the list view. Child descriptions pass through buildDescription, which turns
 * one phrase into a link opening PostDetailActivity. getHeaderState tells the list view whether to
 * hide, show or push the pinned header.
 */
package com.meltetor.sports.user.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.StickyExpandListview;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.ProblemData;
import com.meltetor.sports.user.ui.account.activity.PostDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProblemAdapter extends BaseExpandableListAdapter implements StickyExpandListview.HeaderAdapter {
    /**
     * Null until setProblems is first called; every accessor checks for null so the list can
     * render empty before data arrives.
     */
    private List<ProblemData> problems;
    /**
     * Kept to ask isGroupExpanded when drawing arrows; the adapter does not track expansion
     * itself.
     */
    private StickyExpandListview listView;

    public ProblemAdapter(StickyExpandListview listView) {
        this.listView = listView;
    }

    public void setProblems(List<ProblemData> problems) {
        // A null argument becomes an empty list, so getGroupCount reports 0 afterwards.
        this.problems = problems == null ? new ArrayList<>() : problems;
        notifyDataSetChanged();
    }

    /**
     * desc must not be null. When desc contains R.string.p8 formatted with the app label, that
     * part becomes blue and clickable. The kept tail starts right after the formatted match.
     */
    private SpannableStringBuilder buildDescription(String desc) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The link phrase is built at runtime by putting the app label into R.string.p8, so it
        // must appear with the same label in the description text to match.
        String strTemp = AppUtils.getFormattedString(R.string.p8, AppUtils.getAppLabel());
        if (desc.contains(strTemp)) {
            int index = desc.indexOf(strTemp);
            String stringStart = desc.substring(0, index);
            String lastStr = strTemp;
            // The tail starts after the match's end: for desc "Ask X now" with phrase "X" at index
            // 4, the start is "Ask " and the tail is " now". Only the first occurrence becomes a
            // link.
            String stringLast = desc.substring(stringStart.length() + lastStr.length());

            builder.append(stringStart);
            SpannableString s = new SpannableString(strTemp);
            // Two spans cover the same range: one handles taps, the other colours the phrase blue.
            s.setSpan(new ClickSpannable(),0,strTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#67B6FF")),0,strTemp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(s);
            builder.append(stringLast);
        } else {
            builder.append(desc);
        }
        return builder;
    }

    /**
     * Opens PostDetailActivity from the tapped view's context.
     */
    private class ClickSpannable extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            PostDetailActivity.start(widget.getContext());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the styling from super but turns off the underline that ClickableSpan draws by
            // default.
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Position -1 means no group sits at the top, and a missing header view is skipped; both
        // leave the header as it was.
        if (groupPosition > -1 && header != null) {
            TextView title = (TextView) header.findViewById(R.id.sYq);
            ImageView icon = (ImageView) header.findViewById(R.id.sY0);
            // The arrow turns 180 degrees for an expanded group and 0 for a collapsed one,
            // matching getGroupView.
            if (listView.isGroupExpanded(groupPosition)){
                icon.setRotation(180f);
            }else {
                icon.setRotation(0f);
            }
            ProblemData problemData = (ProblemData) getGroup(groupPosition);
            if (problemData != null) {
                title.setText(problemData.getProblemTitle());
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Out-of-range group or child positions return null. getChildView then skips binding, and
        // the view keeps whatever it showed before.
        if (problems != null && problems.size() > groupPosition && groupPosition >= 0) {
            List<ProblemData.ItemData> itemData = problems.get(groupPosition).getItemData();
            if (itemData != null && itemData.size() > childPosition) {
                return itemData.get(childPosition);
            }
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, both here and in getGroupId.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lvn, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.sY5);
        TextView desc = (TextView) convertView.findViewById(R.id.sUu);

        ProblemData.ItemData itemData = (ProblemData.ItemData) getChild(groupPosition, childPosition);
        if (itemData != null) {
            title.setText(itemData.getTitle());
            // LinkMovementMethod is what sends taps to ClickSpannable, so without it the link
            // would be coloured but not clickable.
            desc.setMovementMethod(LinkMovementMethod.getInstance());
            desc.setText(buildDescription(itemData.getDesc()));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Checks for a negative position, a null or empty list, an index past the end and a null
        // group before reading; a group with no item list counts as 0 children.
        if (groupPosition >= 0 && problems != null && !problems.isEmpty() && problems.size() > groupPosition && problems.get(groupPosition) != null) {

            List<ProblemData.ItemData> itemData = problems.get(groupPosition).getItemData();
            if (itemData != null) {
                count = itemData.size();
            }
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when the position is past the end of the list.
        if (problems != null && problems.size() > groupPosition) {
            return problems.get(groupPosition);
        }

        return null;
    }

    @Override
    public int getGroupCount() {
        return problems == null ? 0 : problems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lvx, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.sYq);
        ImageView icon = (ImageView) convertView.findViewById(R.id.sY0);
        // Reads expansion from the list view rather than the isExpanded argument.
        if (listView.isGroupExpanded(groupPosition)){
            icon.setRotation(180f);
        }else {
            icon.setRotation(0f);
        }
        ProblemData problemData = (ProblemData) getGroup(groupPosition);
        if (problemData != null) {
            title.setText(problemData.getProblemTitle());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 0: header hidden, 1: header visible, 2: last child of the group
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (groupPosition == -1) {
            return 0;
        } else if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
