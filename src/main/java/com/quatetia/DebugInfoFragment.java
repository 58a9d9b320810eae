/*
 * Debug screen with three independent features: a nested conversation list, a stored "allow chat"
 * on/off toggle, and a nickname search over local conversation records. initView wires them up
 * once. The search fills searchResList in place, and the adapter displays that same list. A tap on
 * a result reads back from the same list to open a chat with that user. The cover overlay is shown
 * together with the results, and tapping it hides both the overlay and the keyboard.
 */
package com.quatetia;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.ui.activity.ShareUtil;
import com.brilelio.meichat.chat.ChatIntentManager;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.db.OtherUserInfoDB;
import com.brilelio.meichat.home.params.OtherUserInfoEx;
import com.brilelio.meichat.home.params.OtherUserInfoReqParam;
import com.brilelio.meichat.new_message_db.ConversionBean;
import com.brilelio.meichat.new_message_db.ConversionDB;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.utils.GetUnReadListTopUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SoftInputUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.mm.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DebugInfoFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    private static final String ALLOW_CHAT = "allowChat";
    @BindView(R.id.allowChat)
    public TextView allowChat;
    @BindView(R.id.searchKeyword)
    public EditText searchKeyword;
    @BindView(R.id.searchRecycler)
    public RecyclerView searchRecycler;
    @BindView(R.id.cover)
    public View cover;
    private DebugSearchResAdapter searchResAdapter;
    /**
     * The one list instance shared by the adapter, the search listener and the item-click handler;
     * it is cleared and refilled in place, never reassigned after setSearchRecycler.
     */
    private List<ConversionBean> searchResList;
    /**
     * Built from the cached system-parameter string, or empty when nothing is cached, and handed
     * to the nested ConversationFragment.
     */
    private SysParamBean sysParamBean;

    public static DebugInfoFragment newInstance() {
        DebugInfoFragment fragment = new DebugInfoFragment();
        return fragment;
    }


    /**
     * In-memory copy of the stored allowChat flag; setAllowChat loads it and allowChat() flips and
     * saves it.
     */
    private boolean isAllowChat = true;

    @Override
    protected int getContentView() {
        return R.layout.debug_info_fragment;
    }

    @Override
    protected void initView() {
        // setSearchRecycler must run before any search action, because the editor listener writes
        // into searchResList and searchResAdapter, which are created there.
        setInfoList();
        setAllowChat();
        setSearchRecycler();
        setSearch();

    }

    private void setSearchRecycler() {
        searchResList = new ArrayList<>();
        searchResAdapter = new DebugSearchResAdapter(getActivity(), searchResList);
        searchRecycler.setAdapter(searchResAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.setLayoutManager(layoutManager);
        searchResAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes searchResList directly, which works because the adapter
                // shows that list in the same order.
                ConversionBean bean = searchResList.get(position);
                navToMiChatActivity(bean.user_id);
            }
        });
    }

    private void setSearch() {
        searchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is handled; any other action returns false so the
                // default editor behaviour still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchKeyword.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        // An empty keyword only shows a prompt toast, leaves the previous results
                        // untouched and reports the action as not handled.
                        showShortToast("请输入昵称");
                    } else {
                        // Each search scans every stored conversation record rather than filtering
                        // in the database.
                        List<ConversionBean> datas = ConversionDB.queryAllRecord();
                        searchResList.clear();
                        if (datas != null) {
                            for (ConversionBean bean :
                                    datas) {
                                String nickname = new String();
                                // The record's own nickname wins; the cached other-user info is
                                // the fallback, and a record with a nickname from neither source
                                // cannot match.
                                if (!StringUtil.isEmpty(bean.getUser_nickname())) {
                                    nickname = bean.getUser_nickname();
                                } else {
                                    OtherUserInfoEx other = OtherUserInfoDB.getOtherUserInfoEx(bean.getUser_id());
                                    if (other != null && !StringUtil.isEmpty(other.nickname)) {
                                        nickname = other.nickname;
                                    }
                                }
                                // Case-sensitive substring test: for keyword "an", the nicknames
                                // "Dan" and "Jan" match but "Anna" does not.
                                if (nickname.contains(keyword)) {
                                    searchResList.add(bean);
                                }

                            }
                            // Runs only when the query returned a list; on null the list is still
                            // cleared, so the count below is 0 and the no-results branch runs.
                            searchResAdapter.replaceData(searchResList);
                        }

                        // The cover overlay and the results are shown or hidden together, so
                        // tapping outside the list (the cover) can dismiss both.
                        if (searchResList.size() > 0) {
                            cover.setVisibility(View.VISIBLE);
                            searchRecycler.setVisibility(View.VISIBLE);
                        } else {
                            cover.setVisibility(View.GONE);
                            searchRecycler.setVisibility(View.GONE);
                            showShortToast("没有搜索结果哦");
                        }

                        handled = true;
                    }
                }
                return handled;
            }

        });
    }

    @OnClick(R.id.cover)
    public void cover() {
        cover.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.GONE);
        // Also hides the keyboard that the search field opened.
        SoftInputUtil.hideSoftInput(getActivity(), searchKeyword);
    }

    @Override
    protected void initData() {

    }


    private void setInfoList() {
        // Adds a new ConversationFragment into R.id.infoList when none is there yet, and commits it
        // without adding it to the back stack.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Reads the cached system-parameter string from the "michat_systemsetting" preferences,
        // passing an empty default for when nothing has been cached.
        String syspamCache = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, "");

        if (!StringUtil.isEmpty(syspamCache)) {
            sysParamBean = SysParamBean.paseSysPamData(syspamCache);
        } else {
            sysParamBean = new SysParamBean();
        }

        // The child manager may already hold a restored fragment in this container; the check
        // keeps a second one from being stacked on top.
        if (manager.findFragmentById(R.id.infoList) == null) {
            ConversationFragment fragment = ConversationFragment.newInstance(sysParamBean);
            fragment.setHiddenStatusTitle(true);
            transaction.add(R.id.infoList, fragment);
        }
        // Commits even when nothing was added, which is then an empty transaction.
        transaction.commit();
    }

    private void setAllowChat() {
        // Reads the same "is_mi"/ALLOW_CHAT pair that allowChat() writes, passing true as the
        // fallback argument.
        isAllowChat = (Boolean) ShareUtil.get(getActivity(), "is_mi", ALLOW_CHAT, true);
        if (isAllowChat) {
            allowChat.setText("允许聊天");
        } else {
            allowChat.setText("不允许聊天");
        }
    }

    @OnClick(R.id.allowChat)
    public void allowChat() {
        // Flips, persists, then relabels, so the label always matches the value just saved.
        isAllowChat = !isAllowChat;
        ShareUtil.put(getActivity(), "is_mi", ALLOW_CHAT, isAllowChat);
        if (isAllowChat) {
            allowChat.setText("允许聊天");
        } else {
            allowChat.setText("不允许聊天");
        }
    }


    private void navToMiChatActivity(String userId) {
        OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
        // Only the user id is filled in before the request object is passed to the chat
        // navigation.
        infoReqparam.userid = userId;
        // 检测是否有未读消息筛到首部
        GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
        ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
    }


    @OnClick(R.id.follow)
    public void follow(){
        // Opens the follow debug screen, passing the activity and 0.
        DebugFollowActivity.newInstance(getActivity(),0);
    }

}
