package com.meltetor.sports.sdty3.model.cs;

/** An event of a CS match log (typeId 3 and 4 are not shown). */
public class CsLogData {
    private int typeId;
    private String time;
    private String content;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
