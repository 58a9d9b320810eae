/*
 * Lists one user's entries from a paged endpoint. initView builds the adapter and hands it to
 * pageIn, which asks for page 1 and wires up load-more. show builds one callback per request that
 * either puts the reply in place or drops it. loadUserList sends the POST and turns the reply into
 * a list. OtherPhotoFragment uses pageIn and withUser as well, with its own endpoint, item type
 * and adapter.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.base.MichatBaseFragment;
import com.brilelio.meichat.common.base.ResponseResult;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.callback.StringCallback;
import com.brilelio.meichat.home.adapter.MyTrendsHolder;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The 动态 page of a profile: the user's trends, page by page (POST userid and page to
 * /trends/get_user_trends.php; data is the page's trends).
 */
public class OtherTrendsFragment extends MichatBaseFragment {

    /**
     * Told when the page's view is ready.
     */
    public interface InitViewListener {
        /**
         * Called at the end of initView, after the first request is sent but before its reply
         * comes back.
         */
        void onListener();
    }

    /**
     * Read from the arguments; protected so that OtherPhotoFragment can set it and pageIn's
     * requests can send it.
     */
    protected String userid;
    /**
     * Must be set before initView runs, or the listener is never told.
     */
    InitViewListener initViewListener;
    private MyTrendsHolder adapter;

    public static OtherTrendsFragment newInstance(String userid) {
        return withUser(new OtherTrendsFragment(), userid);
    }

    /**
     * Stores userid under the key that both initView methods read.
     */
    static <F extends MichatBaseFragment> F withUser(F fragment, String userid) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        fragment.setArguments(args);
        return fragment;
    }

    public void setInitViewListener(InitViewListener initViewListener) {
        this.initViewListener = initViewListener;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_list;
    }

    @Override
    protected void initView() {
        userid = getArguments() == null ? null : getArguments().getString("userid");
        RecyclerView recyclerView = getView().findViewById(R.id.other_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyTrendsHolder(new ArrayList<>(), getActivity(), getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        // The reload that pageIn returns is not kept here, so this page loads page 1 only once.
        pageIn(adapter, recyclerView, "/trends/get_user_trends.php", new TypeToken<List<TrendsModel>>() {
        }.getType());
        if (initViewListener != null) {
            initViewListener.onListener();
        }
    }

    /**
     * Fills the adapter from the given user list endpoint: the first page now, the next one each
     * time the list end is reached. Returns the reload of the first page. A reply goes in as the
     * page it answers, and replies to loads older than the latest reload are dropped (replies
     * come back in any order).
     */
    <T> Runnable pageIn(BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView recyclerView, String path, Type type) {
        View empty = getView().findViewById(R.id.other_list_empty);
        // Shared by the load-more listener, the reload and every callback; each callback records
        // both numbers when it is made and compares them when its reply comes.
        int[] page = {1, 0}; // the page last asked for; the number of the latest reload
        // ++page[0] is evaluated before show() reads page[0], so the callback records the new page
        // number, for example 2 after the first page.
        adapter.setOnLoadMoreListener(() -> loadUserList(path, userid, ++page[0], type, show(adapter, empty, page)), recyclerView);
        Runnable reload = () -> {
            // Example: if page 2 is still on its way when reload runs, its callback holds load 1
            // while page[1] is now 2, so its reply is dropped.
            page[1]++;
            page[0] = 1;
            loadUserList(path, userid, 1, type, show(adapter, empty, page));
        };
        // Runs once here, so page[1] is 1 for the first requests.
        reload.run();
        return reload;
    }

    private <T> ReqCallback<List<T>> show(BaseQuickAdapter<T, BaseViewHolder> adapter, View empty, int[] page) {
        final int asked = page[0], load = page[1];
        return new ReqCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> list) {
                // A reply after the fragment is detached, or one that belongs to an older reload,
                // changes nothing.
                if (!LifeCycleUtil.isAttach(OtherTrendsFragment.this) || load != page[1]) {
                    return;
                }
                if (asked == 1) {
                    adapter.replaceData(list);
                } else {
                    adapter.addData(list);
                }
                // An empty page stops paging; loadUserList turns missing or non-array data into an
                // empty list, so such a reply ends paging too.
                if (list.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (LifeCycleUtil.isAttach(OtherTrendsFragment.this) && load == page[1]) {
                    adapter.loadMoreFail();
                }
            }
        };
    }

    private static <T> void loadUserList(String path, String userid, int page, Type type, ReqCallback<List<T>> callback) {
        new BaseHttpService().addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(path))
                .addParams("userid", userid)
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // A network error is reported with errCode -1 and the exception text.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response);
                        if (!result.isSuccess()) {
                            callback.onFail(result.getErrno(), result.getContent());
                        } else if (result.getJsonData() == null || !result.getJsonData().isJsonArray()) {
                            callback.onSuccess(new ArrayList<>());
                        } else {
                            // The Type must describe a List of T; the cast is unchecked, so a
                            // wrong type shows up only when the items are used.
                            List<T> list = new Gson().fromJson(result.getJsonData(), type);
                            callback.onSuccess(list);
                        }
                    }
                });
    }
}
