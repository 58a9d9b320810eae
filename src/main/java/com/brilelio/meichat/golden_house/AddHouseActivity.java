package com.brilelio.meichat.golden_house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelio.meichat.R;
import com.brilelio.meichat.golden_house.entry.HouseList;
import com.bumptech.glide.Glide;

/**
 * Starts a golden house for the user in the "recommend" extra (head, nickname, id). A house is
 * bought with gold and payment is not rebuilt, so building answers that it cannot be paid.
 */
public class AddHouseActivity extends Activity {

    public static final class Companion {
        public static void start(Context context, HouseList.DataBean.RecommendBean recommend) {
            context.startActivity(new Intent(context, AddHouseActivity.class).putExtra("recommend", recommend));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house);
        HouseList.DataBean.RecommendBean recommend = (HouseList.DataBean.RecommendBean) getIntent().getSerializableExtra("recommend");
        if (recommend != null) {
            ((TextView) findViewById(R.id.add_house_nickname)).setText(recommend.getNickname());
            Glide.with(this).load(recommend.getHeadpho()).into((ImageView) findViewById(R.id.add_house_head));
        }
        findViewById(R.id.add_house_back).setOnClickListener(v -> finish());
        findViewById(R.id.add_house_build).setOnClickListener(v ->
                Toast.makeText(this, "金屋需付费开通，暂不支持支付", Toast.LENGTH_SHORT).show());
    }
}
