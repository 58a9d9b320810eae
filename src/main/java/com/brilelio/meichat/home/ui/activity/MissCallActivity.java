/*
 * Full-screen missed-call list fed from the app-wide MiChatApplication.missCallRecordBeanList.
 * initView copies each record into tempList, runs it through MissCallUtils.getNewMissCallList and
 * shows it. Each MissCallEvent, handled on the main thread, redoes that copy and refreshes the
 * count text. Calling back goes through MiChatActivity's instance and then closes the screen.
 * Closing, calling back and onDestroy all run resetData, which empties the shared list as well as
 * the local copy.
 */
package com.brilelio.meichat.home.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.app.adapter.ListViewMissCallAdapter;
import com.brilelio.meichat.chat.event.MissCallEvent;
import com.brilelio.meichat.chat.event.MissCallOnClick;
import com.brilelio.meichat.chat.model.MissCallRecordBean;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.utils.MissCallUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissCallActivity extends MichatBaseActivity implements MissCallOnClick {

    String TAG = MissCallActivity.class.getSimpleName();


    View view;
    TextView txt_miss_call_num_tips;
    ListView listview_miss_call;
    ImageView close;

    ListViewMissCallAdapter mListViewAdapter = null;

    int miss_call_num = 0;

    /**
     * Holds copies of the shared records' userId, callType, time and num; the adapter is built
     * over this list, and both refresh paths refill it in place.
     */
    List<MissCallRecordBean> tempList = new ArrayList<MissCallRecordBean>();


    @Override protected int getLayoutResId() {
        return R.layout.miss_call_dialog;
    }

    @Override protected boolean hasTitleBar() {


        return false;
    }

    /**
     * requestWindowFeature only takes effect before the content view is set, so this hook must
     * stay ahead of that.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        Log.i(TAG,"initView");

        // Registered before the list is built so that later MissCallEvent posts reach onEventBus;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);


        listview_miss_call = (ListView) findViewById(R.id.listview_miss_call);
        listview_miss_call.setVerticalScrollBarEnabled(false);
        listview_miss_call.setFastScrollEnabled(false);

        txt_miss_call_num_tips = (TextView) findViewById(R.id.txt_miss_call_num_tips);
        
        show_total_miss_call_num();

        close = (ImageView) findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
                finish();
            }
        });

        // With no shared list, no adapter is created and the list stays blank, so later events can
        // only update the count text.
        if(MiChatApplication.missCallRecordBeanList != null){


            for(int i = 0; i < MiChatApplication.missCallRecordBeanList.size(); i++){

                MissCallRecordBean missCallRecordBean = new MissCallRecordBean();

                missCallRecordBean.setUserId(MiChatApplication.missCallRecordBeanList.get(i).getUserId());
                missCallRecordBean.setCallType(MiChatApplication.missCallRecordBeanList.get(i).getCallType());
                missCallRecordBean.setTime(MiChatApplication.missCallRecordBeanList.get(i).getTime());
                missCallRecordBean.setNum(MiChatApplication.missCallRecordBeanList.get(i).getNum());

                tempList.add(missCallRecordBean);
            }

            // Applied to the copies, so the shared records themselves are not passed to it.
            MissCallUtils.getNewMissCallList(tempList);

            mListViewAdapter = new ListViewMissCallAdapter(this, tempList, MissCallActivity.this);
            listview_miss_call.setAdapter(mListViewAdapter);
        }


        listview_miss_call.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }


    @Override
    public void call(MissCallRecordBean missCallRecordBean) {

        // The last argument is 2 when callType is 1000 and 1 otherwise; resetData then clears the
        // shared list before the screen closes.
        MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(
                this, missCallRecordBean.getCallType(), missCallRecordBean.getUserId(), "fast", (missCallRecordBean.getCallType() == 1000 ? 2 : 1)
        );

        resetData();

        finish();
    }

    /**
     * 未接来电列表更新时刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent missCallEvent) {
        // Any exception while rebuilding is printed and swallowed, leaving whatever state had been
        // reached.
        try {
            // Below API 17 no finishing or destroyed check is made at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //isDestroyed() 需要 API 17 及以上
                if (isFinishing() || isDestroyed())
                    return;
            }

            // An empty or null shared list returns before tempList is cleared, so the rows already
            // shown stay on screen.
            if (MiChatApplication.missCallRecordBeanList == null || MiChatApplication.missCallRecordBeanList.size() == 0)
                return;
            // tempList is refilled in place rather than replaced, and notifyDataSetChanged then
            // tells the adapter to redraw from it.
            if(tempList != null){
                tempList.clear();
            }

            for(int i = 0; i < MiChatApplication.missCallRecordBeanList.size(); i++){
                MissCallRecordBean missCallRecordBean = new MissCallRecordBean();

                missCallRecordBean.setUserId(MiChatApplication.missCallRecordBeanList.get(i).getUserId());
                missCallRecordBean.setCallType(MiChatApplication.missCallRecordBeanList.get(i).getCallType());
                missCallRecordBean.setTime(MiChatApplication.missCallRecordBeanList.get(i).getTime());
                missCallRecordBean.setNum(MiChatApplication.missCallRecordBeanList.get(i).getNum());
                tempList.add(missCallRecordBean);
            }

            MissCallUtils.getNewMissCallList(tempList);
            Log.i(TAG,"onEventBus size = "+MiChatApplication.missCallRecordBeanList.size());

            if (mListViewAdapter != null) {

                mListViewAdapter.notifyDataSetChanged();
            }

            show_total_miss_call_num();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.i(TAG,"onNewIntent");
        // Only replaces the stored intent; the list is not reloaded here, as that happens through
        // MissCallEvent.
        setIntent(intent);

    }


    @Override
    protected void onDestroy() {

        Log.i(TAG,"onDestroy");

        // Once unregistered, no further MissCallEvent reaches this instance; resetData then clears
        // the shared list.
        EventBus.getDefault().unregister(this);

        resetData();

        super.onDestroy();
    }

    void show_total_miss_call_num(){
        miss_call_num = 0;
        // miss_call_num sums getNum over all records, and the text is formatted with that total.
        String msg = getResources().getString(R.string.miss_call_tips);
        if(MiChatApplication.missCallRecordBeanList != null){
                for(int i = 0; i < MiChatApplication.missCallRecordBeanList.size();i++){
                    miss_call_num+=MiChatApplication.missCallRecordBeanList.get(i).getNum();
                }
        }

        // Example: records with num 2 and 3 give 5, and a null list gives 0. The count is read
        // from the shared list, not from tempList.
        txt_miss_call_num_tips.setText(String.format(msg, miss_call_num));

    }

    /**
     * Also clears the shared application list, so other code reading
     * MiChatApplication.missCallRecordBeanList afterwards finds it empty.
     */
    void resetData(){
        if(MiChatApplication.missCallRecordBeanList != null){
            MiChatApplication.missCallRecordBeanList.clear();
        }

        if(tempList != null){
            tempList.clear();
        }
    }
}
