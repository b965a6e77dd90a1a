package com.meltetor.sports.user.data;

/**
 * A picture picked for a report; a null uri is the add button.
 */
public class ReportPhotoBean {

    private android.net.Uri reportPhotoUri;

    public android.net.Uri getReportPhotoUri() {
        return reportPhotoUri;
    }

    public void setReportPhotoUri(android.net.Uri reportPhotoUri) {
        this.reportPhotoUri = reportPhotoUri;
    }
}
