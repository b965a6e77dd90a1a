package com.meltetor.sports.widget;

public class QrCodeDownloadView extends android.widget.FrameLayout {
    public QrCodeDownloadView(android.content.Context context) {
        super(context);
    }

    public QrCodeDownloadView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public void setData(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) {
    }
}
