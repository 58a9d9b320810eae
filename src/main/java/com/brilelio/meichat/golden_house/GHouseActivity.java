/*
 * Shows a golden house and its owner. onCreate fills the name and picture straight from the
 * serialized house extra, then asks UserService for the profile of the userid extra and fills in
 * the owner's head and nickname when it returns. Companion.start packs the three extras this
 * screen reads.
 */
package com.brilelio.meichat.golden_house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.golden_house.entry.HouseList;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.personal.service.UserService;
import com.bumptech.glide.Glide;

/**
 * Shows one golden house: its picture and name from the "house" extra when it has them, and its
 * owner (the "userid" extra), whose head and nickname are fetched from the profile.
 */
public class GHouseActivity extends Activity {

    public static final class Companion {
        /**
         * The house is passed as a Serializable extra, and houseId and userid as strings.
         */
        public static void start(Context context, String houseId, String userid, HouseList.DataBean.ListBean house) {
            Intent intent = new Intent(context, GHouseActivity.class);
            intent.putExtra("house_id", houseId);
            intent.putExtra("userid", userid);
            intent.putExtra("house", house);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_house);
        findViewById(R.id.g_house_back).setOnClickListener(v -> finish());
        HouseList.DataBean.ListBean house = (HouseList.DataBean.ListBean) getIntent().getSerializableExtra("house");
        TextView name = findViewById(R.id.g_house_name);
        // A fallback title built from the house id, replaced just below when the house has a name.
        name.setText("金屋 " + getIntent().getStringExtra("house_id"));
        if (house != null && !TextUtils.isEmpty(house.name)) {
            name.setText(house.name);
        }
        // With no image the picture view is left as the layout defines it.
        if (house != null && !TextUtils.isEmpty(house.img)) {
            Glide.with(this).load(house.img).into((ImageView) findViewById(R.id.g_house_image));
        }
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = getIntent().getStringExtra("userid");
        // OtherUserInfoReqParam is used both for the request and for the returned profile.
        UserService.getInstance().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // The reply may arrive after the screen has started closing; the check skips
                // touching views and Glide then, and a null result changes nothing.
                if (isFinishing() || data == null) {
                    return;
                }
                ((TextView) findViewById(R.id.g_house_owner)).setText(data.nickname);
                Glide.with(GHouseActivity.this).load(data.headpho).into((ImageView) findViewById(R.id.g_house_owner_head));
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }
}
