/*
 * Lets the user edit their own nickname and signature. On opening, it fetches the own profile and
 * fills the two fields. Saving writes the edits into that same profile object and sends it through
 * UserService.setUserinfo, which also makes it the session's profile on success. A successful save
 * closes the screen, posting RefreshMySelfInfoEvent only when the "refresh" extra is true.
 */
package com.brilelio.meichat.personal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.event.RefreshMySelfInfoEvent;
import com.brilelio.meichat.personal.model.PersonalInfo;
import com.brilelio.meichat.personal.service.UserService;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the own nickname and signature: loads them from the server and saves them back. With the
 * "refresh" extra the own profile is told to reload after a save.
 */
public class SetUserInfoActivity extends Activity {

    /**
     * Starts empty so saving works even if loading failed. It is replaced by the loaded profile,
     * so canvideo and canvoice go back to the server as they were loaded.
     */
    private PersonalInfo personalInfo = new PersonalInfo();
    private EditText nickname;
    private EditText memoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        nickname = findViewById(R.id.set_user_info_nickname);
        memoText = findViewById(R.id.set_user_info_memotext);
        findViewById(R.id.set_user_info_back).setOnClickListener(v -> finish());
        findViewById(R.id.set_user_info_save).setOnClickListener(v -> save());
        // Loaded on every open; failure only shows the message and leaves the fields blank.
        UserService.getInstance().getUserinfoByself(new PersonalInfo(), new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                // Ignores a reply that arrives after the screen began closing or that holds no
                // profile.
                if (isFinishing() || data == null) {
                    return;
                }
                personalInfo = data;
                nickname.setText(data.nickname);
                memoText.setText(data.memoText);
            }

            @Override
            public void onFail(int error, String message) {
                Toast.makeText(SetUserInfoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void save() {
        String name = nickname.getText().toString().trim();
        // Only the nickname is required; an empty signature is sent as an empty string.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Written into the held object before the request, so the edits stay in it even when the
        // save fails and a later save resends them.
        personalInfo.nickname = name;
        personalInfo.memoText = memoText.getText().toString().trim();
        UserService.getInstance().setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(SetUserInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                // The extra is read only after success, so a failed save never triggers a reload.
                if (getIntent().getBooleanExtra("refresh", false)) {
                    EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                }
                finish();
            }

            @Override
            public void onFail(int error, String message) {
                // The screen stays open on failure so the user can save again.
                Toast.makeText(SetUserInfoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
