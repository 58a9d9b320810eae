/*
 * Shows a user's short videos as a three-column grid of covers. onCreateView sets up a
 * BaseQuickAdapter over the fragment's own videos list, then asks SVService for the list of the
 * userid argument. The success callback replaces the list contents and notifies the adapter, and
 * both callbacks show or hide the empty view according to the list size. Binding and taps read the
 * same list, and cover picks the image shown for each item and passed to the player.
 */
package com.brilelio.meichat.douyin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The 视频 tab of a profile: the user's short videos as a grid of covers, loaded each time the
 * page is created. A tap plays the video.
 */
public class SVListFragment extends Fragment {

    /**
     * The list behind both the adapter and the tap handler; only the request callback changes it.
     */
    private final List<TrendsModel.PicturesBean> videos = new ArrayList<>();

    /**
     * userid is stored in the arguments so it is still there when the fragment is created again.
     */
    public static SVListFragment newInstance(String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        SVListFragment fragment = new SVListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sv_list, container, false);
        View emptyView = view.findViewById(R.id.sv_list_empty);
        RecyclerView recyclerView = view.findViewById(R.id.sv_list_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        BaseQuickAdapter<TrendsModel.PicturesBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<TrendsModel.PicturesBean, BaseViewHolder>(R.layout.item_sv_list, videos) {
                    @Override
                    protected void convert(BaseViewHolder helper, TrendsModel.PicturesBean item) {
                        Glide.with(helper.itemView.getContext()).load(cover(item)).into((ImageView) helper.getView(R.id.sv_item_cover));
                    }
                };
        // position indexes the same list the adapter shows, and the player gets the video url and
        // the same cover the grid shows.
        adapter.setOnItemClickListener((a, v, position) ->
                UserIntentManager.navToVideoPlayerActivity(getActivity(), videos.get(position).url, cover(videos.get(position))));
        recyclerView.setAdapter(adapter);

        // With no arguments, a null userid is passed on to the request.
        String userid = getArguments() == null ? null : getArguments().getString("userid");
        new SVService().getSVList(userid, new ReqCallback<List<TrendsModel.PicturesBean>>() {
            @Override
            public void onSuccess(List<TrendsModel.PicturesBean> data) {
                // The list is cleared before adding, so loading again replaces the items instead
                // of duplicating them.
                videos.clear();
                if (data != null) {
                    videos.addAll(data);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int error, String message) {
                // A failure keeps any earlier items, and the empty view shows only when there are
                // none.
                emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }

    /**
     * The video's cover, else its first frame from the storage host.
     */
    private static String cover(TrendsModel.PicturesBean item) {
        // A null or empty converurl falls back to url with the suffix appended; for example,
        // "a.mp4" becomes "a.mp4?vframe/png/offset/0".
        return TextUtils.isEmpty(item.converurl) ? item.url + "?vframe/png/offset/0" : item.converurl;
    }
}
