/*
 * Builds a bottom sheet of choices. builder() inflates the layout and creates the dialog, so it
 * must run before any other setter; addSheetItem only records items, and show() turns the recorded
 * items into rows and displays the dialog. Every row and the cancel button close the dialog; a row
 * then calls its own listener with its position counted from 1.
 */
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelio.meichat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that rises from the bottom of the screen, with a cancel button under them.
 * Use: new ActionSheetDialog(ctx).builder().addSheetItem(...)...show(). A tap on an item closes
 * the sheet and passes the item's number, counted from 1 in the order added.
 */
public class ActionSheetDialog {

    /**
     * Text colours for a row, kept as hex strings that show() passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView cancelView;
    /**
     * Items in the order they were added; show() numbers them from 1 in this order.
     */
    private final List<SheetItem> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates the sheet, stretches it to the full screen width, and creates the dialog that the
     * other setters and show() use; calling them before this leaves dialog null.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        content = (LinearLayout) view.findViewById(R.id.actionsheet_content);
        cancelView = (TextView) view.findViewById(R.id.actionsheet_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the window to the bottom left with no offset and at full width, so the sheet
            // spans the bottom of the screen.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from items on every show(), so showing again after adding items does
        // not duplicate the earlier rows.
        content.removeAllViews();
        // Row height is 48 dp converted to pixels; at a density of 3 that is 144 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final int which = i + 1;
            final SheetItem item = items.get(i);
            // A 1 px grey divider goes between rows, never above the first one.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setGravity(Gravity.CENTER);
            // An item added with a null colour is drawn in Blue.
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Blue : item.color).getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs, and a null listener only closes
                    // it; tapping the third item added passes 3.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.show();
    }
}
