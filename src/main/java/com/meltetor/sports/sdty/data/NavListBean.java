/*
 * Holds one navigation entry as Gson maps it and lets it cross Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the nine fields in the same
 * order, because a Parcel is read back positionally.
 */
package com.meltetor.sports.sdty.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NavListBean implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("display")
    public int display;
    @SerializedName("sort")
    public int sort;
    @SerializedName("status")
    public int status;
    @SerializedName("origin")
    public int origin;
    @SerializedName("type")
    public int type;
    @SerializedName("match_status")
    public int match_status;
    @SerializedName("alias")
    public String alias;

    /**
     * Empty constructor for Gson and for callers that fill the public fields directly.
     */
    public NavListBean() {
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<NavListBean> CREATOR = new Creator<NavListBean>() {
        @Override
        public NavListBean createFromParcel(Parcel in) {
            return new NavListBean(in);
        }

        @Override
        public NavListBean[] newArray(int size) {
            return new NavListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, name, display, sort, status, origin, type, match_status, alias;
        // any field added must go at the same position in both methods.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.display);
        dest.writeInt(this.sort);
        dest.writeInt(this.status);
        dest.writeInt(this.origin);
        dest.writeInt(this.type);
        dest.writeInt(this.match_status);
        dest.writeString(this.alias);
    }

    protected NavListBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.display = in.readInt();
        this.sort = in.readInt();
        this.status = in.readInt();
        this.origin = in.readInt();
        this.type = in.readInt();
        this.match_status = in.readInt();
        this.alias = in.readString();
    }
}
