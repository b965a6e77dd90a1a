package com.meltetor.sports.user.data;

/**
 * Whether the nickname was changed and the prompt shown when not.
 */
public class UserNameAlterData {

    private boolean updatedNickname;
    private String updateNicknamePrompt;

    public boolean isUpdatedNickname() {
        return updatedNickname;
    }

    public String getUpdateNicknamePrompt() {
        return updateNicknamePrompt;
    }
}
