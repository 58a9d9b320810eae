package com.brilelio.meichat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pops up a list with one row per entry of the given list, each row showing the entry's values.
 * Tapping a row closes the dialog and calls click() with the row's position in that list.
 */
public class SpringSVDialog extends Dialog {

    public interface SpringSvClick {
        void click(int position);
    }

    public SpringSVDialog(Context context, SpringSvClick springSvClick, List<HashMap<String, String>> hgList) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        List<String> rows = new ArrayList<>();
        for (HashMap<String, String> item : hgList) {
            rows.add(TextUtils.join(" ", item.values()));
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            springSvClick.click(position);
        });
        setContentView(listView);
    }
}
