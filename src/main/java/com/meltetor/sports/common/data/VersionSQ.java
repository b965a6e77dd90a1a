/*
 * Update-check record parsed from JSON that can be passed between Android components as a
 * Parcelable. Gson maps the JSON keys isOpen and isUpgrade onto openFlag and forceFlag.
 * writeToParcel and the Parcel constructor must use the same field order, and CREATOR rebuilds
 * each instance through that constructor.
 */
package com.meltetor.sports.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionSQ  implements Parcelable {

    private String downloadUrl; //下载地址
    private String imgPath; //信息图片地址

    /**
     * The JSON key stays isOpen even if this field is renamed, because the annotation fixes the
     * mapping.
     */
    @SerializedName("isOpen")
    private int openFlag;

    @SerializedName("isUpgrade")
    private int forceFlag; //是否强制升级

    /**
     * A no-argument constructor, so Gson can create instances directly.
     */
    public VersionSQ() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    /**
     * The output uses the label VersionShuoQiu and calls forceFlag upgradeFlag, so log text does
     * not match the field names.
     */
    @Override
    public String toString() {
        return "VersionShuoQiu{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", openFlag=" + openFlag +
                ", upgradeFlag=" + forceFlag +
                '}';
    }

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order downloadUrl, imgPath, openFlag, forceFlag must match the reads in
     * VersionSQ(Parcel). Swapping the two int writes would load openFlag into forceFlag and the
     * other way round.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeString(this.imgPath);
        dest.writeInt(this.openFlag);
        dest.writeInt(this.forceFlag);
    }

    /**
     * Reads back in exactly the write order; readString returns null for a string that was written
     * as null.
     */
    protected VersionSQ(Parcel in) {
        this.downloadUrl = in.readString();
        this.imgPath = in.readString();
        this.openFlag = in.readInt();
        this.forceFlag = in.readInt();
    }

    /**
     * Android uses this to rebuild single instances through the Parcel constructor, and arrays
     * through newArray.
     */
    public static final Parcelable.Creator<VersionSQ> CREATOR = new Parcelable.Creator<VersionSQ>() {
        @Override
        public VersionSQ createFromParcel(Parcel source) {
            return new VersionSQ(source);
        }

        @Override
        public VersionSQ[] newArray(int size) {
            return new VersionSQ[size];
        }
    };
}
