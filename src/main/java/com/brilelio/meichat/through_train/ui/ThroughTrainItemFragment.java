/*
 * Shows one menu type's users as a two-column grid, one page at a time. The menu type is fixed at
 * creation and compared with ThroughTrainEvent types to decide whether a refresh is meant for this
 * tab. page is the next page to request. A full page of six or more users replaces the grid and
 * advances page. A short page after the first wraps back to page 1, and a failure resets page to
 * 1.
 */
package com.brilelio.meichat.through_train.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.through_train.bean.CarUserResult;
import com.brilelio.meichat.through_train.bean.ThroughTrainEvent;
import com.brilelio.meichat.through_train.service.ThroughTrainService;
import com.brilelio.meichat.through_train.ui.adapter.ThroughTrainHomeAdapter;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThroughTrainItemFragment extends MichatBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.none_data_view)
    View noneDataView;

    private ThroughTrainHomeAdapter adapter;

    /**
     * Menu type of this tab; it is sent as the request type and compared with incoming event
     * types.
     */
    private String menu = "";
    private int page;

    /**
     * Stores the menu in the arguments bundle so onCreate reads it back, including when the system
     * recreates the fragment.
     */
    public static ThroughTrainItemFragment getInstance(String menu) {
        Bundle bundle = new Bundle();
        bundle.putString("menu", menu);
        ThroughTrainItemFragment throughTrainItemFragment = new ThroughTrainItemFragment();
        throughTrainItemFragment.setArguments(bundle);
        return throughTrainItemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            menu = arguments.getString("menu");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_through_train_item;
    }

    @Override
    protected void initView() {
        adapter = new ThroughTrainHomeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Every item gets 9 dp on the left and top. Odd positions, the right column, also get 9 dp
        // on the right, and even positions get none. Items 4 and 5, the third row, get 72 dp
        // below.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int dp2px = DimenUtil.dp2px(MiChatApplication.getContext(), 9);
                outRect.left = dp2px;
                outRect.top = dp2px;
                if (childAdapterPosition % 2 == 0) {
                    outRect.right = 0;
                } else {
                    outRect.right = dp2px;
                }
                if (childAdapterPosition == 4 || childAdapterPosition == 5) {
                    outRect.bottom = dp2px * 8;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        page = 1;
        // Posts an event built without a menu type, then requests page 1.
        EventBus.getDefault().post(new ThroughTrainEvent());
        getData();

    }

    @Subscribe
    public void OnEvent(ThroughTrainEvent event) {
        // The fetch uses the current page, so each matching refresh shows the next page.
        if (event != null && menu.equals(event.getType())) {
            getData();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        ThroughTrainService.getInstance().getCarUserList(menu, page, new ReqCallback<CarUserResult>() {
            @Override
            public void onSuccess(CarUserResult data) {
                // Replies that arrive after the fragment is detached are dropped.
                if (LifeCycleUtil.isAttach(ThroughTrainItemFragment.this)) {
                    List<CarUserResult.DataBean.ListBean> list = data.getData().getList();
                    // Worked case: page 1 returns 8 users, so the grid shows them and page becomes
                    // 2. A refresh then gets 3 users, fewer than six, so lazyFetchData restarts at
                    // page 1. The grid keeps its old items until that reply arrives.
                    if (list != null && list.size() >= 6) {
                        page++;
                        recyclerView.scrollToPosition(0);
                        adapter.clearData();
                        adapter.setList(data.getData().getList());
                        noneDataView.setVisibility(View.GONE);
                    } else {
                        // On the first page a short list, including an empty one, shows the empty
                        // view and leaves the grid's current items in place.
                        if (page == 1) {
                            noneDataView.setVisibility(View.VISIBLE);

                        } else {
                            lazyFetchData();
                            noneDataView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (LifeCycleUtil.isAttach(ThroughTrainItemFragment.this)) {
                    ToastUtil.showShortToastCenter(message);
                    // A failure clears the grid and resets paging, so the next refresh starts at
                    // page 1.
                    page = 1;
                    adapter.clearData();
                    noneDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the grid
        // views exist.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
