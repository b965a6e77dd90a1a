/*
 * Builds a form in code in the constructor: a title field, four option fields, a numeric days
 * field, and Cancel and OK buttons. showWithVote refills the fields from a Vote and shows the
 * dialog. OK runs confirm, which gathers the trimmed non-empty options, requires a title and at
 * least two options, and hands a new Vote to the listener. OK never dismisses the dialog, and
 * Cancel dismisses it only when no listener is set, so the listener decides when the dialog
 * closes.
 */
package com.meltetor.sports.common.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltetor.sports.common.data.bean.Vote;
import com.meltetor.sports.common.data.bean.VoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a post's vote: a title, up to four options (two at least) and how many days it runs. OK hands the
 * filled Vote (end date in epoch milliseconds) to the DialogListener, Cancel calls its cancel().
 */
public class VoteEditDialog extends android.app.Dialog {
    private static final int MAX_OPTIONS = 4;
    /**
     * 86,400,000 ms. The long literal keeps the whole product in long arithmetic.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final EditText titleEdit;
    private final EditText daysEdit;
    private final List<EditText> optionEdits = new ArrayList<>();
    private DialogListener<Vote> dialogListener;

    public VoteEditDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 48 px at density 3.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleEdit = new EditText(context);
        titleEdit.setHint("title");
        root.addView(titleEdit);
        for (int i = 0; i < MAX_OPTIONS; i++) {
            EditText option = new EditText(context);
            option.setHint("option " + (i + 1));
            optionEdits.add(option);
            root.addView(option);
        }
        daysEdit = new EditText(context);
        daysEdit.setHint("days");
        daysEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        root.addView(daysEdit);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.cancel();
            } else {
                dismiss();
            }
        });
        ok.setOnClickListener(v -> confirm());
    }

    public VoteEditDialog setDialogListener(DialogListener<Vote> listener) {
        this.dialogListener = listener;
        return this;
    }

    /** Shows the dialog filled from the given vote, or empty for null. */
    public void showWithVote(Vote vote) {
        titleEdit.setText(vote == null ? "" : vote.getVoteTitle());
        // Only the first four options fit: extra ones are left out, and fields without a matching
        // option are cleared.
        List<VoteItem> options = vote == null ? null : vote.getOptionList();
        for (int i = 0; i < optionEdits.size(); i++) {
            optionEdits.get(i).setText(options != null && i < options.size() ? options.get(i).getContent() : "");
        }
        // The days field is always emptied, so confirming without typing a number gives a one-day
        // vote.
        daysEdit.setText("");
        show();
    }

    private void confirm() {
        String title = titleEdit.getText().toString().trim();
        List<VoteItem> options = new ArrayList<>();
        // Blank fields are skipped, so options typed in fields 1 and 3 become a two-item list in
        // that order.
        for (EditText edit : optionEdits) {
            String text = edit.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                VoteItem item = new VoteItem();
                item.setContent(text);
                options.add(item);
            }
        }
        // With no title or with fewer than two options, a toast is shown, nothing is sent and the
        // dialog stays open.
        if (TextUtils.isEmpty(title) || options.size() < 2) {
            Toast.makeText(getContext(), "title and two options", Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty or non-numeric text keeps 1 day, and 0 or a negative number is raised to 1. For 3
        // days the end is now plus 259,200,000 ms, stored as a decimal string.
        long days = 1;
        try {
            days = Math.max(1, Long.parseLong(daysEdit.getText().toString().trim()));
        } catch (NumberFormatException ignored) {
        }
        Vote vote = new Vote();
        vote.setVoteTitle(title);
        vote.setOptionList(options);
        vote.setEndDate(String.valueOf(System.currentTimeMillis() + days * DAY_MS));
        if (dialogListener != null) {
            dialogListener.onResult(vote);
        }
    }
}
