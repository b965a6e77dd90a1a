package com.meltetor.sports.common.dialog;

public class InputTextMsgDialog extends android.app.Dialog {
    public InputTextMsgDialog(android.content.Context context) {
        super(context);
    }


    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
    private OnTextSendListener onTextSendListener;

    public java.lang.Object setOnTextSendListener(OnTextSendListener p0) {
        this.onTextSendListener = p0;
        return null;
    }
    public void showInput(boolean p0) {
    }
}
