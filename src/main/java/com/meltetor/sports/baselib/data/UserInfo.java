/*
 * Holds the signed-in user's profile. It is stored as a Room row in table user_info keyed by uid
 * and passed between screens as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * write and read the fourteen fields in the same order and with the same types; changing one side
 * alone shifts every later field. Each field has a plain getter and setter pair.
 */
package com.meltetor.sports.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_info")
public class UserInfo implements Parcelable {
    private String token;
    private String nickName;
    /**
     * uid is the primary key and marked NonNull, so a row can be stored only with a uid set. Being
     * a boxed Long, it can still be null in memory.
     */
    @PrimaryKey
    @NonNull
    private Long uid;
    private String mobile;
    private String areaNo;
    private String tk;
    private String img;
    private String modifyPwd;
    private String personalDesc;
    private int integralAmount;
    /**
     * balance and rawBalance are two separate strings; updating one does not update the other.
     */
    private String balance;
    private String isRes;
    private String rawBalance;
    private int experienceLevel;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getModifyPwd() {
        return modifyPwd;
    }

    public void setModifyPwd(String modifyPwd) {
        this.modifyPwd = modifyPwd;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public int getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsRes() {
        return isRes;
    }

    public void setIsRes(String isRes) {
        this.isRes = isRes;
    }

    public String getRawBalance() {
        return rawBalance;
    }

    public void setRawBalance(String rawBalance) {
        this.rawBalance = rawBalance;
    }

    public int getExperienceLevel() {
        return experienceLevel;
    }

    public void setExperienceLevel(int experienceLevel) {
        this.experienceLevel = experienceLevel;
    }

    // Screens hand the user to each other in an Intent extra "info" and read it with getParcelableExtra.
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            // Starts from the no-argument constructor and assigns the fields directly, in exactly
            // the order writeToParcel writes them.
            UserInfo info = new UserInfo();
            info.token = in.readString();
            info.nickName = in.readString();
            // readValue with the Long class loader matches writeValue on the writing side and
            // gives back null when null was written, which readLong could not.
            info.uid = (Long) in.readValue(Long.class.getClassLoader());
            info.mobile = in.readString();
            info.areaNo = in.readString();
            info.tk = in.readString();
            info.img = in.readString();
            info.modifyPwd = in.readString();
            info.personalDesc = in.readString();
            // integralAmount and experienceLevel are primitive ints, so they go through readInt
            // and writeInt rather than as values.
            info.integralAmount = in.readInt();
            info.balance = in.readString();
            info.isRes = in.readString();
            info.rawBalance = in.readString();
            info.experienceLevel = in.readInt();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Parcelable uses this for arrays of users; every slot starts out null.
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no contents flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel order: a new field must be added at the same position here and
        // in createFromParcel, or every later read gets the wrong value.
        dest.writeString(token);
        dest.writeString(nickName);
        // writeValue rather than writeLong, so a null uid survives the trip instead of failing on
        // unboxing.
        dest.writeValue(uid);
        dest.writeString(mobile);
        dest.writeString(areaNo);
        dest.writeString(tk);
        dest.writeString(img);
        dest.writeString(modifyPwd);
        dest.writeString(personalDesc);
        dest.writeInt(integralAmount);
        dest.writeString(balance);
        dest.writeString(isRes);
        dest.writeString(rawBalance);
        dest.writeInt(experienceLevel);
    }
}
