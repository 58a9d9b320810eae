/*
 * Dialog fragment that confirms a conferring: getInstance stores the user id in the arguments, and
 * onCreateView reads it back and wires cancel to dismiss. Confirm opens the conferring page and
 * then dismisses.
 */
package com.brilelio.meichat.harem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.PaseJsonData;

/**
 * Asks whether to confer a harem title on the user whose id it was made for; confirming opens
 * that user's conferring page (HttpApi.HAREM_CONFERRING plus the id).
 */
public class HaremConferringDialog extends DialogFragment {

    /**
     * Passing the id through arguments rather than a field lets it survive the system recreating
     * the fragment.
     */
    public static HaremConferringDialog getInstance(String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        HaremConferringDialog dialog = new HaremConferringDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar; it must run before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_harem_conferring, container, false);
        // Missing arguments or a missing id fall back to "", so confirming then opens the bare
        // conferring address.
        String userid = getArguments() == null ? "" : getArguments().getString("userid", "");
        view.findViewById(R.id.harem_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.harem_confirm).setOnClickListener(v -> {
            PaseJsonData.parseWebViewTag(HttpApi.HAREM_CONFERRING + userid, getActivity());
            dismiss();
        });
        return view;
    }
}
