package com.meltetor.sports.common.widget;

public class Selector extends android.widget.LinearLayout {
    public Selector(android.content.Context context) {
        super(context);
    }

    public Selector(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private int currentSelected;
    private java.lang.String currentSelectedName;
    private java.util.List items;
    private java.lang.Object onItemClickListener;
    private java.lang.Object onItemReClickListener;
    private int selectItem;
    private int selectItem2;
    private int selectItemNoAction;

    public int getCurrentSelected() {
        return currentSelected;
    }
    public java.lang.String getCurrentSelectedName() {
        return currentSelectedName;
    }
    public void initItems() {
    }
    public void setItems(java.util.List p0) {
        this.items = p0;
    }
    public void setItems(java.lang.String p0, java.lang.String p1) {
    }
    public void setOnItemClickListener(java.lang.Object p0) {
        this.onItemClickListener = p0;
    }
    public void setOnItemReClickListener(java.lang.Object p0) {
        this.onItemReClickListener = p0;
    }
    public void setSelectItem(int p0) {
        this.selectItem = p0;
    }
    public void setSelectItem2(int p0) {
        this.selectItem2 = p0;
    }
    public void setSelectItemNoAction(int p0) {
        this.selectItemNoAction = p0;
    }
}
