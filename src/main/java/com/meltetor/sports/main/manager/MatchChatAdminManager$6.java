/*
 * Confirmation-dialog listener: both buttons dismiss the dialog if one is set, and only sure then
 * calls submitUserAction with the manager's chat id and room id plus the stored reason and userId.
 */
package com.meltetor.sports.main.manager;

import com.meltetor.sports.common.widget.dialog.ChoiceDialog;

class MatchChatAdminManager$6 implements ChoiceDialog.SureOrCancelListener {
    ChoiceDialog dialog;
    String reason;
    String userId;
    MatchChatAdminManager manager;

    @Override
    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void sure() {
        if (dialog != null) {
            dialog.dismiss();
        }
        manager.muteViewModel.submitUserAction(manager.roomParams.getChatId(), manager.roomParams.getRoomId(), reason, userId);
    }
}
