/*
 * Mutable holder pairing a chat message with its index in a list and a flag for whether the
 * message concerns the current user. The @SerializedName keys fix the JSON field names Gson reads
 * and writes.
 */
package com.meltetor.sports.baselib.data;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;

public class ChatMsgAboutMe {

    @SerializedName("chatMsg")
    private ChatMsgBody chatMsg;
    @SerializedName("currentMsgInListIndex")
    private int currentMsgInListIndex;
    @SerializedName("isAboutMeMessage")
    private boolean isAboutMeMessage;

    /**
     * Accepts any index and a null message without checking.
     */
    public ChatMsgAboutMe(ChatMsgBody chatMsg, int currentMsgInListIndex, boolean isAboutMeMessage) {
        this.chatMsg = chatMsg;
        this.currentMsgInListIndex = currentMsgInListIndex;
        this.isAboutMeMessage = isAboutMeMessage;
    }

    public ChatMsgBody getChatMsg() {
        return chatMsg;
    }

    public int getCurrentMsgInListIndex() {
        return currentMsgInListIndex;
    }

    /**
     * The getter and setter drop the field's "is" prefix, giving isAboutMeMessage and
     * setAboutMeMessage.
     */
    public boolean isAboutMeMessage() {
        return isAboutMeMessage;
    }

    public void setAboutMeMessage(boolean aboutMeMessage) {
        isAboutMeMessage = aboutMeMessage;
    }

    public void setChatMsg(ChatMsgBody chatMsg) {
        this.chatMsg = chatMsg;
    }

    public void setCurrentMsgInListIndex(int currentMsgInListIndex) {
        this.currentMsgInListIndex = currentMsgInListIndex;
    }

    /**
     * Prints only the message and index, leaving out the about-me flag.
     */
    @Override
    public String toString() {
        return "ChatMsgAboutMe{" +
                "chatMsg=" + chatMsg +
                ", currentMsgInListIndex=" + currentMsgInListIndex +
                '}';
    }
}
