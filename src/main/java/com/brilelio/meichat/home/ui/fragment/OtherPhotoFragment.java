/*
 * Replaces OtherTrendsFragment's view setup with a three-column photo grid, but keeps its paging
 * through pageIn, the same userid argument and the same ready listener. It keeps the reload
 * Runnable that pageIn returns, and replaceData runs it to fetch page one again, so replies still
 * due for the earlier load are ignored.
 */
package com.brilelio.meichat.home.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.brilelio.meichat.R;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.UserIntentManager;
import com.brilelio.meichat.personal.model.TrendsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The 相册 page of a profile: the user's photos three to a row, page by page (POST userid and
 * page to /user/get_user_photos.php; data is the page's photos). A photo opens the full-screen
 * viewer; replaceData loads the photos again (after an upload).
 */
public class OtherPhotoFragment extends OtherTrendsFragment {

    /**
     * Null until initView has run, so replaceData called before then does nothing.
     */
    private Runnable reload;

    public static OtherPhotoFragment newInstance(String userid) {
        return withUser(new OtherPhotoFragment(), userid);
    }

    public void replaceData() {
        if (reload != null) {
            reload.run();
        }
    }

    @Override
    protected void initView() {
        userid = getArguments() == null ? null : getArguments().getString("userid");
        RecyclerView recyclerView = getView().findViewById(R.id.other_list_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        BaseQuickAdapter<TrendsModel.PicturesBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<TrendsModel.PicturesBean, BaseViewHolder>(R.layout.item_other_photo, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, TrendsModel.PicturesBean item) {
                        ImageView image = helper.getView(R.id.other_photo_image);
                        GlideInstance.with(image.getContext()).load(item.url).into(image);
                    }
                };
        // The viewer gets the whole loaded list and the tapped position; the last flag is true
        // only when the profile's userid is the signed-in user's.
        adapter.setOnItemClickListener((a, view, position) -> UserIntentManager.navToTrendPhoPrevierActivity(
                getActivity(), adapter.getData(), position, UserSession.getUserid().equals(userid)));
        recyclerView.setAdapter(adapter);
        // pageIn has already asked for page 1 by the time it returns.
        reload = pageIn(adapter, recyclerView, "/user/get_user_photos.php", new TypeToken<List<TrendsModel.PicturesBean>>() {
        }.getType());
        // The listener hears of the view before the first page arrives.
        if (initViewListener != null) {
            initViewListener.onListener();
        }
    }
}
