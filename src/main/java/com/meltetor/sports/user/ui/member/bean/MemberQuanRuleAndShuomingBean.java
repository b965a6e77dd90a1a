/*
 * Makes a right and its description Parcelable, so they can travel in a Bundle. The write and read
 * order must match: name first, then description.
 */
package com.meltetor.sports.user.ui.member.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member right with its description; passed between the member pages in a Bundle.
 */
public class MemberQuanRuleAndShuomingBean implements Parcelable {

    private String privilegeName;
    private String privilegeDesc;

    /**
     * Used for plain construction; the Parcel constructor is the one used for restoring.
     */
    public MemberQuanRuleAndShuomingBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. Swapping either side would swap the name and
     * the description.
     */
    protected MemberQuanRuleAndShuomingBean(Parcel in) {
        privilegeName = in.readString();
        privilegeDesc = in.readString();
    }

    /**
     * The Parcelable contract requires this public static CREATOR field to rebuild objects and
     * arrays.
     */
    public static final Creator<MemberQuanRuleAndShuomingBean> CREATOR = new Creator<MemberQuanRuleAndShuomingBean>() {
        @Override
        public MemberQuanRuleAndShuomingBean createFromParcel(Parcel in) {
            return new MemberQuanRuleAndShuomingBean(in);
        }

        @Override
        public MemberQuanRuleAndShuomingBean[] newArray(int size) {
            return new MemberQuanRuleAndShuomingBean[size];
        }
    };

    public String getPrivilegeName() {
        return privilegeName;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the one the Parcel constructor reads back.
        dest.writeString(privilegeName);
        dest.writeString(privilegeDesc);
    }
}
