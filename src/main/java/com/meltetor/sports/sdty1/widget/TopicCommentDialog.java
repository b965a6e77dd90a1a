package com.meltetor.sports.sdty1.widget;

import android.content.Context;

import com.meltetor.sports.common.widget.DialogInterface;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * Bottom menu of a comment (reply, copy, report...), listed like the report reasons; picking an
 * entry goes to the listener.
 */
public class TopicCommentDialog extends TipOffDialog {

    public TopicCommentDialog(Context context) {
        super(context);
    }

    public void setItems(List<ReportAuthorReason> items) {
        setReasons(items);
    }

    public void setOnItemSelectListener(DialogInterface<ReportAuthorReason> listener) {
        setOnSelectListener(listener);
    }
}
