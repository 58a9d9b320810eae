/*
 * Shows the user's follow lists in a three-page tabbed pager with a count label per list, plus a
 * nickname search over the list on the visible page. initView wires the search result list first
 * and the pager second, because the pager's page-change callback tells the search adapter which
 * row layout to use. The tab strip and the pager keep each other in step, and both update
 * currentlLocation. A keyboard search filters the current fragment's loaded rows into
 * searchResList and shows them over a cover view. Tapping a result opens a chat with that user,
 * and initData fetches the three counts from SettingService.
 */
package com.quatetia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.entity.TabEntity;
import com.brilelio.meichat.home.adapter.FragmentPagerAdapter;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.personal.model.PersonalListBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.SoftInputUtil;
import com.brilelio.meichat.utils.StatusBarUtil;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class DebugFollowActivity extends MichatBaseActivity {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.myFollowSum)
    public TextView myFollowSum;
    @BindView(R.id.meFriendSum)
    public TextView meFriendSum;
    @BindView(R.id.followMeSum)
    public TextView followMeSum;
    @BindView(R.id.cover)
    public View cover;
    @BindView(R.id.searchKeyword)
    public EditText searchKeyword;
    @BindView(R.id.searchRecycler)
    public RecyclerView searchRecycler;
    /**
     * The colour of one count label. onPageSelected gives sColor to the label of the selected page
     * and usColor to the other two.
     */
    private static final int sColor = Color.rgb(0, 192, 255);
    private static final int usColor = Color.rgb(158, 227, 255);
    private static final String CUR_LOC="curLoc";
    /**
     * The index of the selected page (0 follow, 1 all, 2 follower). It starts from the CUR_LOC
     * extra, defaults to 0, and is rewritten in onPageSelected so that search reads the fragment
     * the user is looking at.
     */
    private int currentlLocation;
    private SettingService settingService=new SettingService();
    /**
     * Holds the fragments in tab order, so a tab index, a pager position and an index into this
     * list all name the same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The backing list of followSearchAdapter and of the item-click lookup. Each search clears and
     * refills it.
     */
    private List<AllListInfo> searchResList;
    private DebugFollowSearchAdapter followSearchAdapter;
    @Override
    protected void getIntentData() {
        currentlLocation=getIntent().getIntExtra(CUR_LOC,0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.debug_follow_activity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        MiChatApplication.isLoginHomeActivity = true;
        setImmersive();
        // This must run before setViewPager, because page-change callbacks call
        // followSearchAdapter.setType and would find the adapter null otherwise.
        setSearchRecycler();
        setSearch();
        setViewPager();
    }

    private void setViewPager(){
        //设置顶部选择栏
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
        tabEntitys.add(new TabEntity("我关注的", 0, 0));
        tabEntitys.add(new TabEntity("蜜友", 0, 0));
        tabEntitys.add(new TabEntity("关注我的", 0, 0));
        // This is the same RGB as sColor, so the pull-to-refresh colour matches the highlighted
        // count label.
        int color= Color.rgb(0, 192, 255);
        FriendListFragment.FollowListFragment.setRefreshColor(color);
        FriendListFragment.FollowListFragment.setMeFrinend("还没有蜜友哦，快去交朋友吧");
        // The type strings passed here are the same ones onPageSelected hands to the search
        // adapter for positions 0, 1 and 2.
        fragments.add(FriendListFragment.FollowListFragment.newInstance("follow"));
        fragments.add(FriendListFragment.FollowListFragment.newInstance("all"));
        fragments.add(FriendListFragment.FollowListFragment.newInstance("follower"));
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab scrolls the pager and closes any open search results. The tab
                // highlight itself is updated back through onPageSelected.
                viewPager.setCurrentItem(position, true);
                cover();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        FragmentPagerAdapter fragmentPagerAdapter=new com.brilelio.meichat.home.adapter.FragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Every label is reset to usColor first, and then only the selected page's label
                // is recoloured. For position 1, meFriendSum ends up sColor while myFollowSum and
                // followMeSum stay usColor.
                commonTabLayout.setCurrentTab(position);
                myFollowSum.setTextColor(usColor);
                meFriendSum.setTextColor(usColor);
                followMeSum.setTextColor(usColor);
                switch (position){
                    case 0:
                        followSearchAdapter.setType("follow");
                        myFollowSum.setTextColor(sColor);
                        break;
                    case 1:
                        followSearchAdapter.setType("all");
                        meFriendSum.setTextColor(sColor);
                        break;
                    case 2:
                        followSearchAdapter.setType("follower");
                        followMeSum.setTextColor(sColor);
                        break;
                }
                currentlLocation=position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Applies the start page from the intent. With an extra of 2, the pager opens on the
        // follower list and onPageSelected sets the adapter type to "follower".
        viewPager.setCurrentItem(currentlLocation);
    }

    private void setSearchRecycler(){
        searchResList = new ArrayList<>();
        followSearchAdapter = new DebugFollowSearchAdapter(this, searchResList);
        searchRecycler.setAdapter(followSearchAdapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.setLayoutManager(layoutManager);
        followSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes searchResList, which holds exactly the rows the adapter is
                // showing after the last search.
                AllListInfo info = searchResList.get(position);
                navToMiChatActivity(info.userid);
            }
        });
    }

    private void setSearch(){
        searchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Any other action falls
                // through to return false.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchKeyword.getText().toString();
                    if(TextUtils.isEmpty(keyword)) {
                        showShortToast("请输入昵称");
                    }else{
                        // The cast holds because setViewPager puts only FollowListFragment
                        // instances into fragments.
                        FriendListFragment.FollowListFragment fragment=(FriendListFragment.FollowListFragment) fragments.get(currentlLocation);
                        List<AllListInfo> datas=fragment.getAllListInfos();
                        searchResList.clear();
                        if(datas!=null) {
                            for (AllListInfo info : datas) {
                                // The match is a case-sensitive substring test, and rows with a
                                // null nickname are skipped. For example, the keyword "ann"
                                // matches "Joanne" but not "Ann".
                                if (info.nickname != null && info.nickname.contains(keyword))
                                    searchResList.add(info);
                            }
                            followSearchAdapter.replaceData(searchResList);
                        }
                        // When the fragment has no data, the list stays empty after clear, so this
                        // branch hides the overlay and shows the no-result toast.
                        if(searchResList.size()>0){
                            cover.setVisibility(View.VISIBLE);
                            searchRecycler.setVisibility(View.VISIBLE);
                        }else{
                            cover.setVisibility(View.GONE);
                            searchRecycler.setVisibility(View.GONE);
                            showShortToast("没有搜索结果哦");
                        }
                        // Consumes the action only after a real search. An empty keyword shows its
                        // toast and still returns false.
                        return true;
                    }
                }
                return false;
            }
        });
    }
    @OnClick(R.id.cover)
    public void cover(){
        cover.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.GONE);
        SoftInputUtil.hideSoftInput(this,searchKeyword);
    }
    @OnClick(R.id.back)
    public void back(){
        finish();
    }
    @Override
    protected void initData() {
        getFollowInfo();
    }
    private void  getFollowInfo() {
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                // A null response changes nothing, so the labels keep their layout text. Failures
                // are only logged.
                if (personalListBean != null) {
                    followMeSum.setText(personalListBean.fansNum);
                    myFollowSum.setText(personalListBean.followNum);
                    meFriendSum.setText(personalListBean.friendNum);
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.e(TAG,""+message);
            }
        });
    }

    private void navToMiChatActivity(String userId){
        OtherUserInfoReqParam infoReqparam=new OtherUserInfoReqParam();
        infoReqparam.userid=userId;
        // The unread lookup is started for this user before the chat screen opens, with null
        // passed as its second argument.
        GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid,null);
        ChatIntentManager.navToMiChatActivity(this, infoReqparam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    /**
     * Starts this screen with curLOC as the initial page index, which getIntentData reads back
     * under CUR_LOC.
     */
    public static void newInstance(Activity activity, int curLOC){
        Intent intent=new Intent(activity, DebugFollowActivity.class);
        intent.putExtra(CUR_LOC,curLOC);
        activity.startActivity(intent);
    }
}
