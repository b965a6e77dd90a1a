/*
 * Builds a header block in code: a top row with the company and odds-type texts at equal widths,
 * followed by three rows of three equal-width cells. Callers fill each row through a setter that
 * takes three strings, and can register a click listener on the company text. The views are
 * created once in the constructor; afterwards only their text changes.
 */
package com.meltetor.sports.sdty.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Head of the same-odds history: company (tappable), odds type, result counts, rates and odds. */
public class IndexHistoryHeadView extends LinearLayout {

    private final TextView companyText;
    private final TextView typeText;
    /**
     * Each array holds the three cells of one row, filled by row() in the constructor; the setters
     * assume all three entries exist.
     */
    private final TextView[] multTexts = new TextView[3];
    private final TextView[] rateTexts = new TextView[3];
    private final TextView[] valueTexts = new TextView[3];

    public IndexHistoryHeadView(Context context) {
        this(context, null);
    }

    public IndexHistoryHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        companyText = new TextView(context);
        typeText = new TextView(context);
        // Zero width with weight 1 splits the row's width equally among its children.
        top.addView(companyText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        top.addView(typeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(top);
        row(context, multTexts);
        row(context, rateTexts);
        row(context, valueTexts);
    }

    /**
     * Creates one cell per array slot, so a row's size is the array length; rows are added in call
     * order, which fixes their top-to-bottom order.
     */
    private void row(Context context, TextView[] cells) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new TextView(context);
            row.addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(row);
    }

    public void setCompanyClickListener(OnClickListener listener) {
        companyText.setOnClickListener(listener);
    }

    public void setCompanyName(String name) { companyText.setText(name); }

    public void setTypeName(String name) { typeText.setText(name); }

    public void setMultTv03Texts(String a, String b, String c) { set(multTexts, a, b, c); }

    public void setRates(String a, String b, String c) { set(rateTexts, a, b, c); }

    public void setValues(String a, String b, String c) { set(valueTexts, a, b, c); }

    private static void set(TextView[] cells, String a, String b, String c) {
        // Null strings become empty text, and cells are written in positions 0, 1, 2 from left to
        // right.
        cells[0].setText(a == null ? "" : a);
        cells[1].setText(b == null ? "" : b);
        cells[2].setText(c == null ? "" : c);
    }

    /**
     * Returns the text on screen, so it reflects the last setCompanyName call, or is empty when
     * none was made.
     */
    public CharSequence getCompanyName() { return companyText.getText(); }
}
