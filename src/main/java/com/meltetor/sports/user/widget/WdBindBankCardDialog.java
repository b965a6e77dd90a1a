package com.meltetor.sports.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltetor.sports.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the banks a card can be bound to; a tap reports the bank, cancel closes it.
 */
public class WdBindBankCardDialog extends Dialog {

    public interface onSelectListener {
        void onSelect(String bankName);

        void onCancel();
    }

    private final List<String> banks = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private onSelectListener listener;

    public WdBindBankCardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_dialog_bank_list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ListView listView = findViewById(R.id.user_bank_list);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, banks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSelect(banks.get(position));
            }
            dismiss();
        });
        TextView cancel = findViewById(R.id.user_bank_cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
    }

    public void setData(List<String> bankNames) {
        banks.clear();
        if (bankNames != null) {
            banks.addAll(bankNames);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }
}
