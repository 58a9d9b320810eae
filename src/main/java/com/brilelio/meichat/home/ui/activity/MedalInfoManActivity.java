/*
 * Shows a user's medals, fetched once for the user id passed in the intent, as a three-column grid
 * grouped by medal category under a collapsing app bar. initData calls getData. Its success
 * callback sets the page title and the earned count, then hands the groups to setData, which
 * flattens them into header, separator and medal rows and notifies the adapter. initView must run
 * first, because it builds that list, the adapter and the grid. The title text switches between
 * the page title and the current group's name, driven by the app bar offset and by scrolling, and
 * isShowTitle links the two listeners.
 */
package com.brilelio.meichat.home.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.base.PaseJsonData;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.home.adapter.MedalInfoManAdapter;
import com.brilelio.meichat.home.entity.MedalInfoManBean;
import com.brilelio.meichat.home.entity.MedalInfoMultiManBean;
import com.brilelio.meichat.personal.service.UserService;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ProgressDialogUtils;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MedalInfoManActivity extends MichatBaseActivity {

  /**
   * Singleton service, used only by getData for the medal request.
   */
  private UserService service = UserService.getInstance();
  @BindView(R.id.title_layout)
  View title_layout;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.title_view)
  View titleView;

  @BindView(R.id.statusbar_view)
  View statusView;

  @BindView(R.id.app_bar_layout)
  AppBarLayout appBarLayout;

  @BindView(R.id.title_tv)
  TextView title_tv;

  @BindView(R.id.tv_cup_num)
  TextView cupNumTv;

  /**
   * Read from the "userId" intent extra in initData and passed as-is to the medal request, so it
   * is null if the extra is missing.
   */
  private String userId;
  /**
   * Flattened row list built by setData; setTitle reads itemTitle from it by adapter position, so
   * its order must match the adapter's rows.
   */
  private List<MedalInfoMultiManBean> list;
  private MedalInfoManAdapter adapter;

  /**
   * Page title; empty until the medal request succeeds, and used as the fallback text whenever a
   * group title cannot be shown.
   */
  private String title = "";

  @Override protected int getLayoutResId() {
    return R.layout.activity_medal_info;
  }

  @Override protected boolean hasTitleBar() {

    return false;
  }

  @Override protected void initView() {
    super.initView();
    // From API 23 the content is laid out under the status bar with dark status-bar icons; the
    // sizing below makes up for that overlap.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //上面两句把状态栏设置为字体灰色的
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    // title_layout is pushed down by the status bar height and statusView is made exactly that
    // tall, so both sit beneath the transparent status bar.
    int statusheight = DimenUtil.getStatusBarHeight(this);

    CoordinatorLayout.LayoutParams layoutParams=
        (CoordinatorLayout.LayoutParams) title_layout.getLayoutParams();
    layoutParams.topMargin=statusheight;
    title_layout.setLayoutParams(layoutParams);


    ViewGroup.LayoutParams layoutParams1=statusView.getLayoutParams();
    layoutParams1.height = statusheight;
    statusView.setLayoutParams(layoutParams1);

    list = new ArrayList<>();
    adapter = new MedalInfoManAdapter(list);
    recyclerView.setAdapter(adapter);

    // Three columns: rows of view type 1 or 2 span all 3, and any other type takes one cell, so
    // medal rows fill three per line under each full-width row.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {

        return adapter.getItemViewType(position) == 1
            || adapter.getItemViewType(position) == 2 ? 3 : 1;
      }
    });

    recyclerView.setLayoutManager(layoutManager);

    // Spacing by view type: 12dp above type 1, 22dp on both sides and 30dp above type 2, and 20dp
    // above type 3. The last row also gets 50dp at the bottom.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        switch (adapter.getItemViewType(position)) {

          case 1:
            outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 12f);
            break;
          case 2:
            outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 22f);
            outRect.right = outRect.left;
            outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 30f);
            break;
          case 3:
            outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 20f);
            break;
        }

        if (adapter.getItemCount() -1 == position){
          outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(), 50f);
        }
      }
    });

    // verticalOffset runs from 0 down to negative values as the bar collapses, so alpha becomes
    // twice the collapsed fraction. Example: with height 300, offset -150 gives -0.5, then 1.0, so
    // both views show and isShowTitle stays true. Offset -280 gives about 1.87, which is past 1.8,
    // so setTitle shows the group name instead. Below 0.2 both views are hidden.
    appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

      float alpha = verticalOffset / (float) appBarLayout.getHeight();

      if (alpha < 0) {
        alpha = alpha * -2f;
      }

      if (alpha > 0.2f) {
        statusView.setAlpha(alpha);
        titleView.setAlpha(alpha);
      } else {
        titleView.setAlpha(0);
        statusView.setAlpha(0);
      }

      isShowTitle = alpha < 1.8f;

      if (isShowTitle) {
        title_tv.setText(title);
      } else {
        setTitle();
      }

    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        setTitle();
      }
    });

    adapter.setOnClickListener(item -> {
      PaseJsonData.parseWebViewTag(item.getUrl(), this);
    });
  }

  /**
   * Written by the app bar listener and read by setTitle; true means the page title is shown and
   * group titles are suppressed.
   */
  private boolean isShowTitle;

  /**
   * While isShowTitle is false, shows the title of the row two places past the first visible one,
   * or of the first visible row near the list's end. Example: with 6 rows, first visible 1 shows
   * row 3's title and first visible 5 shows row 5's. With no rows the position is -1 and
   * list.get(-1) throws, so the catch falls back to the page title.
   */
  private void setTitle() {
    try {
      GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
      int position = layoutManager.findFirstVisibleItemPosition();
      if (position < list.size() && !isShowTitle) {
        if ((position + 2) < list.size()) {
          title_tv.setText(list.get(position + 2).itemTitle);
        } else {
          title_tv.setText(list.get(position).itemTitle);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      title_tv.setText(title);
    }
  }

  /**
   * Runs the medal request once per launch, using the user id from the intent.
   */
  @Override protected void initData() {
    super.initData();
    userId = getIntent().getStringExtra("userId");

    getData();
  }

  private void getData() {
    // Both callbacks return at once if the activity is finishing, before touching views; otherwise
    // they close this dialog first.
    ProgressDialogUtils.showProgressDialog2(this, getResourceString(R.string.loading));
    service.getManMedals(userId, new ReqCallback<MedalInfoManBean>() {
      @Override public void onSuccess(MedalInfoManBean data) {

        if (LifeCycleUtil.isFinishing(MedalInfoManActivity.this)) return;

        ProgressDialogUtils.closeProgressDialog();
        MedalInfoManBean.DataBean.UserInfoBean user_info = data.getData().getUser_info();
        // A fixed title is used when the returned user id equals AppConstants.SELF_ID; otherwise
        // the title is the nickname plus a suffix.
        if (AppConstants.SELF_ID.equals(user_info.getUser_id())) {
          title = "我的勋章";
        } else {
          title = user_info.getNickname() + "的勋章";
        }
        title_tv.setText(title);

        // The earned total comes from user_info, not from counting the medal groups.
        String have_total_num ="已获得："+user_info.getHave_total_num()+"枚勋章";
        cupNumTv.setText(have_total_num);
        setData(data.getData().getMedal());
      }

      @Override public void onFail(int error, String message) {
        if (LifeCycleUtil.isFinishing(MedalInfoManActivity.this)) return;
        ProgressDialogUtils.closeProgressDialog();
        // A failure only shows the server message; the list keeps its previous contents, which are
        // empty at first.
        ToastUtil.showShortToastCenter(message);
      }
    });
  }

  /**
   * A null or empty group list returns before clearing, so earlier rows stay. Each group adds a
   * type 2 separator (except the first group), a type 1 header with earned and total counts, then
   * one type 3 row per medal, all tagged with the group name for setTitle. Example: group A with 2
   * medals and group B with 1 give header A, medal, medal, separator B, header B, medal, which is
   * 6 rows.
   */
  private void setData(List<MedalInfoManBean.DataBean.MedalBean> medal) {

    if (medal == null || medal.size() == 0) return;
    list.clear();
    for (MedalInfoManBean.DataBean.MedalBean medalBean : medal) {

      // Shadows the title field; this holds the group name, not the page title.
      String title = medalBean.getName();
      if (list.size() > 0) {
        MedalInfoMultiManBean lineBean = new MedalInfoMultiManBean(2);
        lineBean.itemTitle = title;
        list.add(lineBean);
      }
      MedalInfoMultiManBean medalInfoMultiBean = new MedalInfoMultiManBean(1);
      medalInfoMultiBean.itemTitle = title;
      medalInfoMultiBean.have_total = String.valueOf(medalBean.getHave_total());
      medalInfoMultiBean.medal_total = String.valueOf(medalBean.getMedal_total());
      list.add(medalInfoMultiBean);

      List<MedalInfoManBean.DataBean.MedalBean.ListBean> medalBeanList = medalBean.getList();
      for (MedalInfoManBean.DataBean.MedalBean.ListBean listBean : medalBeanList) {
        MedalInfoMultiManBean medalInfoMultiBean1 =
            new MedalInfoMultiManBean(3);
        medalInfoMultiBean1.medalBean = listBean;
        medalInfoMultiBean1.itemTitle = title;
        list.add(medalInfoMultiBean1);
      }
    }



    adapter.notifyDataSetChanged();
  }






  /**
   * Bound to back_iv by the generated binding; acts like the system back key.
   */
  @OnClick (R.id.back_iv) public void OnBack() {
    onBackPressed();
  }

}
