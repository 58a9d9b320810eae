/*
 * Each showWindow call inflates popup_view into a new focusable PopupWindow and wires its two
 * ListViews together through one shared list of second titles. A click on the left list refills
 * that list from the map, and a click on the right list reads the left list's checked position to
 * report both titles. Before the window is shown, the first left item is clicked in code so the
 * right list starts filled. The cancel view only dismisses the window.
 */
package com.brilelio.meichat.personal.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brilelio.meichat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A two-level picker shown at the bottom of the screen: the left list holds the first-level
 * titles, the right list the second-level titles that the map gives for the selected first one.
 * Tapping a right-hand title reports both titles and closes the picker.
 */
public class PopupView {

    public interface OnSelectListener {
        void onSelect(String firstTitle, String secondTitle);
    }

    public void showWindow(Activity activity, List<String> firstList, Map<String, List<String>> map, OnSelectListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.popup_view, null);
        // The window is focusable and set to WRAP_CONTENT height. Together with the background and
        // outside-touchable settings below, a tap outside the window closes it without calling the
        // listener.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);

        ListView firstView = view.findViewById(R.id.popup_first_list);
        ListView secondView = view.findViewById(R.id.popup_second_list);
        // The adapter is built on this list, so it is cleared and refilled in place rather than
        // replaced. A new list object would not reach the adapter.
        List<String> secondList = new ArrayList<>();
        ArrayAdapter<String> secondAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, secondList);
        firstView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, firstList));
        secondView.setAdapter(secondAdapter);

        firstView.setOnItemClickListener((parent, v, position, id) -> {
            secondList.clear();
            // The key is the tapped title. A title with no entry in the map leaves the right list
            // empty rather than failing.
            List<String> seconds = map.get(firstList.get(position));
            if (seconds != null) {
                secondList.addAll(seconds);
            }
            secondAdapter.notifyDataSetChanged();
            // Scrolls the new contents back to the top, so an earlier scroll position does not
            // carry over.
            secondView.setSelection(0);
        });
        secondView.setOnItemClickListener((parent, v, position, id) -> {
            String first = firstList.get(firstView.getCheckedItemPosition());
            // The window is dismissed before the listener runs, so the listener may open other UI
            // without this popup still on top.
            window.dismiss();
            listener.onSelect(first, secondList.get(position));
        });
        view.findViewById(R.id.popup_cancel).setOnClickListener(v -> window.dismiss());

        // With an empty first list there is nothing to click, and the window opens with both lists
        // empty.
        if (!firstList.isEmpty()) {
            firstView.performItemClick(null, 0, 0);
        }
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
