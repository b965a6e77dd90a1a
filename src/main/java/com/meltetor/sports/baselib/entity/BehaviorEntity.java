/*
 * Stores one behaviour record as a Room row in the behavior table: user, type as text, entry date,
 * upload count and content, an upload-success flag and four reserved text columns.
 * getBevaviorTypeName maps the stored type text back to a BehaviorType. Each column can be reached
 * both through its public field and through a getter and setter.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.HashMap;

/** One abnormal-behaviour record per user and behaviour type and day, with its upload state. */
@Entity(tableName = "behavior")
public class BehaviorEntity extends BaseBehavior {
    /**
     * Room generates the id on insert when it is left at 0; with the DAO's REPLACE strategy,
     * inserting an object whose id already exists overwrites that row.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String userId;
    /**
     * Stored as text and read back through typeOfName, so it should hold a type name; any other
     * text maps to NONE.
     */
    public String behaviorType;
    public String entryDate;
    /**
     * Nothing in this class increments the count; it changes only through the setter or the field.
     */
    public int uploadTimes;
    public String uploadContent;
    public boolean isUploadSuccess;
    public String reservedField1;
    public String reservedField2;
    public String reservedField3;
    public String reservedField4;
    /** Request parameters of the upload; not stored. */
    @Ignore
    public HashMap<String, Object> param = new HashMap<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }

    /**
     * Looks the type up on every call instead of caching it; unknown or null text gives NONE.
     */
    public BehaviorType getBevaviorTypeName() {
        return BehaviorType.typeOfName(behaviorType);
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public int getUploadTimes() {
        return uploadTimes;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

    public String getUploadContent() {
        return uploadContent;
    }

    public void setUploadContent(String uploadContent) {
        this.uploadContent = uploadContent;
    }

    /**
     * Reads isUploadSuccess, which is false for a new record until setIsUploadSuccess is called.
     */
    public boolean isUpSuc() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(boolean isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }

    public String getReservedField1() {
        return reservedField1;
    }

    public void setReservedField1(String reservedField1) {
        this.reservedField1 = reservedField1;
    }

    public String getReservedField2() {
        return reservedField2;
    }

    public void setReservedField2(String reservedField2) {
        this.reservedField2 = reservedField2;
    }

    public String getReservedField3() {
        return reservedField3;
    }

    public void setReservedField3(String reservedField3) {
        this.reservedField3 = reservedField3;
    }

    public String getReservedField4() {
        return reservedField4;
    }

    public void setReservedField4(String reservedField4) {
        this.reservedField4 = reservedField4;
    }
}
