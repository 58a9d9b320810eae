/*
 * Debug dialog for one user. It renders HTML content and offers actions that each send the user's
 * id through a new DebugService call: deleteHead, deleteName, deletamometext, or addFaceValue with
 * a score picked in a spinner. The constructors either take a UserlistInfo directly or build one
 * from an id and a face value. onCreate then inflates the layout, and initView wires the buttons
 * and close icon to onClick and preselects the spinner. Each successful call shows the server's
 * returned text in a toast and dismisses the dialog.
 */
package com.brilelio.meichat.personal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.personal.service.DebugService;
import com.brilelio.meichat.utils.StringUtil;

import java.util.ArrayList;

public class DebugDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the spinner adapter and for the toast shown when no score is picked.
     */
    private Context mContext;
    private String content;
    private TextView contentTxt;
    private Spinner mSpinner;
    private ArrayList<String> mData_list;
    private UserlistInfo mUserlistInfo;
    /**
     * Stays empty unless the id-based constructor sets it. onClick checks this to decide whether
     * to write the submitted score back into mUserlistInfo.
     */
    private String id = "";


    public DebugDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DebugDialog(Context context, int themeResId, String content, UserlistInfo userlistInfo) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.mUserlistInfo = userlistInfo;
    }

    /**
     * Builds a fresh UserlistInfo holding only the user id and current face value, which are the
     * only fields initView and onClick read from it.
     */
    public DebugDialog(Context context, int themeResId, String content,String id,String faceValue) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.id = id;
        mUserlistInfo = new UserlistInfo();
        mUserlistInfo.userid = id;
        mUserlistInfo.face_value = faceValue;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_debug);
        // Taps outside the dialog do not close it, so it ends through the close icon or a
        // successful request.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        contentTxt = (TextView) findViewById(R.id.debug_content);

        Button submitTxt = (Button) findViewById(R.id.debug_face_submit);
        submitTxt.setOnClickListener(this);

        Button deleteHead = (Button) findViewById(R.id.debug_delete_head);
        deleteHead.setOnClickListener(this);

        Button deleteName = (Button) findViewById(R.id.debug_delete_name);
        deleteName.setOnClickListener(this);

        Button debug_delete_memotext = (Button) findViewById(R.id.debug_delete_memotext);
        debug_delete_memotext.setOnClickListener(this);

        ImageView close = (ImageView) findViewById(R.id.debug_close);
        close.setOnClickListener(this);

        // The current score, compared as a string against the spinner entries below.
        String value = mUserlistInfo.face_value;
        // content is parsed as HTML, so markup in it is rendered in the text view.
        contentTxt.setText(Html.fromHtml(content));


        mData_list = new ArrayList<>();
        mSpinner = (Spinner) findViewById(R.id.debug_spinner);
        // Entry "0" is a placeholder at position 0 meaning no score is chosen. The loop then adds
        // "50" through "100" in steps of 5, giving twelve entries at positions 0 to 11.
        mData_list.add("0");
        for (int i = 50; i <= 100; i += 5) {
            mData_list.add("" + i);
        }
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mData_list);
        arr_adapter.setDropDownViewResource(R.layout.item_spinner_text);
        mSpinner.setAdapter(arr_adapter);
        // The stored value must match an entry exactly. For example, "75" selects position 6,
        // while a value such as "72" matches nothing and leaves the spinner's default selection.
        if (!StringUtil.isEmpty(value)) {
            for (int i = 0; i < mData_list.size(); i++) {
                if (value.equals(mData_list.get(i))) {
                    mSpinner.setSelection(i);
                }
            }
        } else {
            mSpinner.setSelection(0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.debug_close:
                dismiss();
                break;
            case R.id.debug_delete_head:
                // Each delete action creates its own DebugService and passes only the user id. On
                // success the returned text is shown and the dialog closes.
                new DebugService().deleteHead(mUserlistInfo.userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {

                    }
                });
                break;
            case R.id.debug_delete_name:
                new DebugService().deleteName(mUserlistInfo.userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.debug_delete_memotext:
                new DebugService().deletamometext(mUserlistInfo.userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        //删除备注
                        Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();

                    }
                });
                break;
            case R.id.debug_face_submit:


                // Position 0 is the "0" placeholder, so a toast asks for a score and no request is
                // sent.
                if (mSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(mContext, "我在你心里究竟值多少分", Toast.LENGTH_SHORT).show();
                } else {
                    // The string at the selected position, such as "80" at position 7, is sent as
                    // the new score.
                    new DebugService().addFaceValue(mUserlistInfo.userid, mData_list.get(mSpinner.getSelectedItemPosition()), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                            // With the UserlistInfo constructor, id stays empty, so the caller's
                            // own object receives the new score. With a non-empty id the locally
                            // built object is left unchanged.
                            if("".equals(id)) {
                                mUserlistInfo.face_value = mData_list.get(mSpinner.getSelectedItemPosition());
                            }
                            Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                            dismiss();
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {
                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                break;
        }
    }
}
