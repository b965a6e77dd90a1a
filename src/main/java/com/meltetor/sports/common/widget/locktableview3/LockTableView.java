/*
 * Turns a list of rows of TableCells into nested LinearLayouts inside the given container each
 * time show runs. The setters store settings and return this for chaining; nothing is built until
 * show or setTableData is called. Each cell becomes a TextView styled by whether it lies in row 0.
 * With the first column locked, column-0 cells go into a fixed vertical column; all other cells go
 * into their row's line. The lines sit in a horizontally scrolling body that takes the width left
 * beside the fixed column. Every TextView built is kept in cells, which show clears before it
 * rebuilds.
 */
package com.meltetor.sports.common.widget.locktableview3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltetor.sports.common.widget.locktableview2.TableCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of TableCells built into a container. Row 0 is the header; with the first column locked it
 * stays put while the other columns scroll sideways. Colours are colour resource ids.
 */
public class LockTableView {
    private final Context context;
    private final ViewGroup container;
    private ArrayList<ArrayList<TableCell>> tableData;
    private boolean lockFirstColumn;
    private boolean lockFirstRow;
    private int maxColumnWidth;
    private int minColumnWidth;
    private int minRowHeight;
    private int maxRowHeight;
    /**
     * A fixed width in pixels for each column index. A column listed here ignores the minimum and
     * maximum width settings.
     */
    private final Map<Integer, Integer> columnWidths = new HashMap<>();
    /**
     * Applied in sp units through COMPLEX_UNIT_SP.
     */
    private int textSize = 12;
    /**
     * The colour fields hold colour resource ids, and 0 means unset, so the TextView keeps its
     * default text colour or background.
     */
    private int headTextColor;
    private int contentTextColor;
    private int headBackgroundColor;
    private int contentBackgroundColor;
    private int cellPadding;
    /**
     * Shown for a null cell, or for a cell whose text is null or empty.
     */
    private String nullableString = "";
    /**
     * Filled in build order, row by row and left to right. For rows of equal length, the cell at
     * row r and column c is at index r*columns+c.
     */
    private final List<TextView> cells = new ArrayList<>();

    public LockTableView(Context context, ViewGroup container, ArrayList<ArrayList<TableCell>> tableData) {
        this.context = context;
        this.container = container;
        this.tableData = tableData;
    }

    public LockTableView setLockFirstColumn(boolean lock) {
        this.lockFirstColumn = lock;
        return this;
    }

    public LockTableView setLockFirstRow(boolean lock) {
        this.lockFirstRow = lock;
        return this;
    }

    public LockTableView setMaxColumnWidth(int width) {
        this.maxColumnWidth = width;
        return this;
    }

    public LockTableView setMinColumnWidth(int width) {
        this.minColumnWidth = width;
        return this;
    }

    public LockTableView setMinRowHeight(int height) {
        this.minRowHeight = height;
        return this;
    }

    public LockTableView setMaxRowHeight(int height) {
        this.maxRowHeight = height;
        return this;
    }

    public LockTableView setColumnWidth(int column, int width) {
        columnWidths.put(column, width);
        return this;
    }

    public LockTableView setTextSize(int sp) {
        this.textSize = sp;
        return this;
    }

    public LockTableView setHeadTextColor(int colorRes) {
        this.headTextColor = colorRes;
        return this;
    }

    public LockTableView setContentTextColor(int colorRes) {
        this.contentTextColor = colorRes;
        return this;
    }

    public LockTableView setHeadBackgroundColor(int colorRes) {
        this.headBackgroundColor = colorRes;
        return this;
    }

    public LockTableView setContentBackgroundColor(int colorRes) {
        this.contentBackgroundColor = colorRes;
        return this;
    }

    public LockTableView setCellPadding(int padding) {
        this.cellPadding = padding;
        return this;
    }

    public LockTableView setNullableString(String text) {
        this.nullableString = text;
        return this;
    }

    /** Replaces the rows and builds the table again with the settings made so far. */
    public void setTableData(ArrayList<ArrayList<TableCell>> tableData) {
        this.tableData = tableData;
        show();
    }

    public List<TextView> getCells() {
        return cells;
    }

    public LockTableView show() {
        // Old views and the cells list are cleared first, so null or empty data leaves the
        // container blank.
        container.removeAllViews();
        cells.clear();
        if (tableData == null || tableData.isEmpty()) {
            return this;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout fixedColumn = new LinearLayout(context);
        fixedColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < tableData.size(); r++) {
            List<TableCell> row = tableData.get(r);
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            // A null row still adds an empty line.
            for (int c = 0; row != null && c < row.size(); c++) {
                TextView cell = cell(row.get(c), r == 0, c);
                // Column-0 cells are stacked in the fixed column instead of their line, so they
                // stay still while the scroll view moves.
                if (c == 0 && lockFirstColumn) {
                    fixedColumn.addView(cell);
                } else {
                    line.addView(cell);
                }
            }
            body.addView(line);
        }
        if (lockFirstColumn) {
            root.addView(fixedColumn);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(body);
        // A width of 0 with weight 1 gives the scroll view all the width left after the fixed
        // column.
        root.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private TextView cell(TableCell data, boolean head, int column) {
        TextView view = new TextView(context);
        // The text falls back to nullableString. A subText is added on a second line even when the
        // main text fell back.
        String text = data == null || TextUtils.isEmpty(data.getText()) ? nullableString : data.getText();
        if (data != null && data.getSubText() != null) {
            text = text + "\n" + data.getSubText();
        }
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        int textColor = head ? headTextColor : contentTextColor;
        if (textColor != 0) {
            view.setTextColor(ContextCompat.getColor(context, textColor));
        }
        int background = head ? headBackgroundColor : contentBackgroundColor;
        if (background != 0) {
            view.setBackgroundColor(ContextCompat.getColor(context, background));
        }
        Integer fixed = columnWidths.get(column);
        // Width example: with no fixed width, a minimum of 80 and a maximum of 60 give 60. A
        // minimum and maximum both of 0 give 0, which becomes WRAP_CONTENT below.
        int width = fixed != null ? fixed : Math.max(minColumnWidth, 0);
        if (maxColumnWidth > 0 && fixed == null) {
            width = Math.min(width, maxColumnWidth);
            view.setMaxWidth(maxColumnWidth);
        }
        // The height is minRowHeight, capped by a positive maxRowHeight; for example a minimum of
        // 120 and a maximum of 100 give 100. With no minimum the height wraps, and a positive
        // maximum still limits the view through setMaxHeight.
        int height = minRowHeight > 0 ? minRowHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (maxRowHeight > 0 && height > maxRowHeight) {
            height = maxRowHeight;
        }
        if (maxRowHeight > 0) {
            view.setMaxHeight(maxRowHeight);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, height));
        cells.add(view);
        return view;
    }
}
