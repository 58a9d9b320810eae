/*
 * Shows a follow feed as a single-column list with swipe-to-refresh and paged loading. When the
 * follow list comes back empty, it shows a titled list of recommended users instead. A refresh
 * asks for page 1 of the "follow" tab, rebuilds the whole list and splices ad rows between users;
 * load-more reuses the same request object with the next page and appends. EventBus events stop
 * playback when the fragment is hidden and update the hello-gift state on matching users. A
 * failure with code -1 stores a session from the error payload and shows a dialog that leads to a
 * customer-service chat.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.common.control.ILIVELoginService;
import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.home.adapter.MainBottomManListHolder;
import com.brilelio.meichat.home.entity.HomeAdBean;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.event.HomePlayEvent;
import com.brilelio.meichat.home.event.LikeEventBean;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.home.ui.activity.HomeActivity2;
import com.brilelio.meichat.login.entity.CustomerBean;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.model.PersonalListBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.utils.CheckValidUtil;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainBottomManFollowFragment extends MichatBaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.main_recycler) RecyclerView mRecyclerView;
  @BindView(R.id.main_refresh) SwipeRefreshLayout mRefreshLayout;
  private MainBottomManListHolder mAdapter;
  /**
   * Coordinates are read from the activity's static fields once, when the fragment is created, so
   * later changes there are not seen by these requests.
   */
  private String longitude = HomeActivity2.STR_LONGITUDE;
  private String latitude = HomeActivity2.STR_LATITUDE;
  private HomeService homeService = new HomeService();
  /**
   * Refresh and load-more share one request object, so the tab and lasttime set by a refresh stay
   * in force for every later page.
   */
  private UserlistReqParam userlistReqParam = new UserlistReqParam();
  private int mPageNumber = 1;
  List<UserlistInfo> userlistInfos = new ArrayList<>();
  /**
   * True while the list holds the recommended-user fallback; while it is set, reaching the end of
   * the list requests no further page. Each refresh sets it again.
   */
  private boolean isHasRecommendUserList = false;
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Only hiding posts the event; OnPlayEvent then stops the adapter's playback if the event
    // reports isStop.
    if (!isVisibleToUser){
      EventBus.getDefault().post(new HomePlayEvent());
    }
  }


  @Override
  protected int getContentView() {
    return R.layout.fragment_main_follow_bottom;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void OnPlayEvent(HomePlayEvent homePlayEvent) {
    if (getActivity() != null && !getActivity().isFinishing()) {
      if (null != homePlayEvent && homePlayEvent.isStop()) {
        if (mAdapter != null) {
          mAdapter.stopPlay();
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void OnRefreshLike(LikeEventBean event) {
    if(event!=null){
      // Every row with the event's userId gets the new hello-gift value, not just the first match,
      // and the whole list is then redrawn.
      List<UserlistInfo> data = mAdapter.getData();
      for (UserlistInfo datum : data) {
        if(datum!=null){
          if(event.userId.equals(datum.userid)){
            datum.is_say_hello_gift = event.is_say_hello_gift;
          }
        }
      }
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both handlers return at once on a null event, so these calls change nothing; the
    // registration below is what connects them to EventBus.
    OnPlayEvent(null);
    OnRefreshLike(null);
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override protected void initData() {

  }

  @Override protected void initView() {
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setColorSchemeColors(
        MiChatApplication.getContext().getResources().getColor(R.color.them_color));
    mAdapter = new MainBottomManListHolder(null, getActivity());
    mRecyclerView.setAdapter(mAdapter);
    final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
    mRecyclerView.setLayoutManager(gridLayoutManager);

    // Every row gets a 6 dp gap above and below; rows of type 38 also get 4 dp on both sides,
    // taken from the variable named bottom.
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int topSpace = DimenUtil.dp2px(MiChatApplication.getContext(), 6);
        int bottom = DimenUtil.dp2px(MiChatApplication.getContext(), 4);
        int layoutPosition = parent.getChildAdapterPosition(view);
        int itemViewType = mAdapter.getItemViewType(layoutPosition);
        if(itemViewType == 38){
          outRect.left = bottom;
          outRect.right = bottom;
        }
        outRect.top = topSpace;
        outRect.bottom = topSpace;
      }
    });

    // The adapter calls this when the list is scrolled to its end; no request is made while the
    // recommendation fallback is shown.
    mAdapter.setOnLoadMoreListener(() -> {
      if(!isHasRecommendUserList){
        onLoadMore();
      }
    }, mRecyclerView);

    getRefreshData();
  }

  @Override protected void lazyFetchData() {

  }

  @Override public void onRefresh() {
    getRefreshData();
  }

  private void getRefreshData() {
    // Ending any pending load-more state first lets paging start over after a refresh; page,
    // lasttime and tab are then reset on the shared request.
    mAdapter.loadMoreComplete();
    mPageNumber = 1;
    userlistReqParam.lasttime = 0;
    userlistReqParam.tab = "follow";
    userlistReqParam.page = mPageNumber;
    userlistReqParam.latitude = latitude;
    userlistReqParam.longitude = longitude;

    mRefreshLayout.setRefreshing(true);
    homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
      @Override public void onSuccess(UserlistReqParam data) {
        if (mRefreshLayout != null) {
          mRefreshLayout.setRefreshing(false);
        }
        // The update is skipped if the host activity is gone or finishing by the time the reply
        // arrives.
        if (getActivity() != null && !getActivity().isFinishing()) {
          if (data != null) {
            userlistInfos.clear();
            List<UserlistInfo> dataList = data.dataList;
            if(dataList!=null && dataList.size()>0){//关注列表不为空
              isHasRecommendUserList = false;
              for (UserlistInfo userlistInfo : dataList) {
                userlistInfo.setItemType(userlistInfo.show_content.getContentType());
              }
              userlistInfos.addAll(dataList);

              // Ads go at index 4 and then every fifth index, leaving four user rows between ads.
              // With 10 users and 3 banners, the first lands at 4 (size 11) and the second at 9
              // (size 12). The third, at 14, is past the end and is skipped, and since adPosition
              // then stays 14, any further banners are dropped as well.
              int adPosition = 4;
              for (HomeAdBean.DataBean dataBean : data.ad_banner) {
                UserlistInfo  userlistInfo = new UserlistInfo();
                userlistInfo.smallheadpho = dataBean.getAd_img_url();
                userlistInfo.choiceness = dataBean.getJump_url();
                // Type 33 marks an ad row: the banner image goes into smallheadpho and its jump
                // URL into choiceness.
                userlistInfo.setItemType(33);
                if(adPosition<=userlistInfos.size()){
                  userlistInfos.add(adPosition,userlistInfo);
                  adPosition = adPosition+5;
                }
              }
            }else {//关注列表为空 设置推荐列表
              List<UserlistInfo> recommend_user_list = data.recommend_user_list;
              if(recommend_user_list!=null&&recommend_user_list.size()>0){
                isHasRecommendUserList = true;
                UserlistInfo title = new UserlistInfo();
                // A row of type 39 with no user data heads the recommendations.
                title.setItemType(39);
                userlistInfos.add(title);
                for (UserlistInfo userlistInfo : recommend_user_list) {
                  userlistInfo.setItemType(userlistInfo.show_content.getContentType());
                }
                userlistInfos.addAll(recommend_user_list);
              }else{
                isHasRecommendUserList = false;
              }
            }
            mAdapter.replaceData(userlistInfos);
          }
        }
      }

      @Override public void onFail(int error, String message) {
        if (mRefreshLayout != null) {
          mRefreshLayout.setRefreshing(false);
        }
        // Code -1 carries a JSON customer payload in message rather than text and goes to
        // showDialog; any other failure shows a network-error toast if the activity is still
        // alive.
        if (error == -1) {
          showDialog(message);//封号弹窗
        } else if (getActivity() != null && !getActivity().isFinishing()) {
          showShortToast(MiChatApplication.getContext().getResources().getString(R.string.net_error));
        }
      }
    });
  }

  /**
   * 加载更多
   */
  public void onLoadMore() {
    // The page number rises before the request is sent and is lowered again if the request fails.
    mPageNumber++;
    userlistReqParam.page = mPageNumber;
    userlistReqParam.latitude = latitude;
    userlistReqParam.longitude = longitude;

    homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
      @Override public void onSuccess(UserlistReqParam data) {
        // Later pages are appended as they come, with no ad rows spliced in; an empty page marks
        // the list as fully loaded.
        List<UserlistInfo> dataList = data.dataList;
        if (dataList == null || dataList.size() == 0) {
          mAdapter.loadMoreEnd();
        } else {
          for (UserlistInfo userlistInfo : dataList) {
            userlistInfo.setItemType(userlistInfo.show_content.getContentType());
          }
          mAdapter.addData(dataList);
          mAdapter.loadMoreComplete();
        }
      }

      @Override public void onFail(int error, String message) {
        // Rolling the page back makes the next load-more ask for the same page again.
        mPageNumber--;
        mAdapter.loadMoreFail();
      }
    });
  }

  /**
   * Stores a session from the payload, logs in and starts a head-photo fetch. After a delay of
   * 3000 it shows a non-cancelable dialog whose single button opens a chat with customer service.
   */
  private void showDialog(String message) {
    JsonParser parser = new JsonParser();
    JsonElement element = parser.parse(message);

    if (getActivity() != null && !getActivity().isFinishing()) {
      CustomerBean customerBean = new Gson().fromJson(element, CustomerBean.class);

      //登录到首页activity
      MiChatApplication.isLoginHomeActivity = true;
      //保存一些全局参数
      UserSession.setUserid(customerBean.getUserid());
      UserSession.savePassword(customerBean.getPwd());
      UserSession.setUserSex(customerBean.getSex());
      UserSession.setUsersig(customerBean.getUsersig());
      AppConstants.SELF_PASSWORD = customerBean.getPwd();//设置全局自己的密码
      UserSession.saveSession();
      //初始化登录Session
      UserSession.initSession();
      //用户登录
      ILIVELoginService.getInstance().LogToILVE();
      // 拉取头像
      new SettingService().getMyPam(new ReqCallback<PersonalListBean>() {
        @Override public void onSuccess(PersonalListBean personalListBean) {
          if (null != personalListBean) {
            UserSession.setSelfHeadpho(personalListBean.headpho);
          }
        }

        @Override public void onFail(int error, String message) {

        }
      });
      ThreadManager.postDelayed(() -> {
        // The fragment may have lost its activity during the delay, so the dialog is built only if
        // the activity is still there.
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        AlertDialog normalDialog =
            new AlertDialog.Builder(getActivity()).setMessage(customerBean.getMessage())
                .setCancelable(false)
                .setPositiveButton("联系客服", (dialog, which) -> {
                  ILIVELoginService.getInstance().LogToILVE();
                  // The chat partner's id is derived from the payload's gotourl. The intent marks
                  // the chat with a blocked extra, and the app-level finishActivity runs right
                  // after the chat is started.
                  String userId = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());
                  OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                  infoReqparam.userid = userId;
                  GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
                  Intent intent = new Intent(getActivity(), MiChatActivity.class);
                  intent.putExtra("personal_info", infoReqparam);
                  intent.putExtra("blocked", "blocked");
                  startActivity(intent);
                  MiChatApplication.getContext().finishActivity();
                })
                .create();
        normalDialog.show();
      }, 3000);
    }
  }
}
