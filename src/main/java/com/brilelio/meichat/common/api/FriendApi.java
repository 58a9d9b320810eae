/*
 * Builds the full URLs of the /friend endpoints: each method joins HttpApi.host(host), which is
 * the given host or the loopback default when it is null or empty, with "/friend" and a fixed .php
 * path. The class is a lazily created singleton with no state, so every call builds a new string
 * and a changed host takes effect on the next call.
 */
package com.brilelio.meichat.common.api;

/**
 * Endpoints of users, follows, blocks, reports and rankings. Each method takes the host
 * (MiChatApplication.HOST) and gives the endpoint under it.
 */
public class FriendApi {

    /**
     * Placed between the host and each endpoint path.
     */
    private static final String MODULE = "/friend";

    private static FriendApi instance;

    private FriendApi() {
    }

    public static FriendApi getInstance() {
        // Created on first use and then shared; the instance holds nothing, so callers depend only
        // on the host they pass.
        if (instance == null) {
            instance = new FriendApi();
        }
        return instance;
    }

    private static String url(String host, String path) {
        return HttpApi.host(host) + MODULE + path;
    }

    public String GET_USER_LIST(String host) {
        return url(host, "/get_user_list.php");
    }

    public String GET_FOLLOW_LIST(String host) {
        return url(host, "/get_follow_list.php");
    }

    public String GET_FOLLOW_RECOMMEND_USER_LIST(String host) {
        return url(host, "/get_follow_recommend_user_list.php");
    }

    public String GET_USER_VISIT_LIST(String host) {
        return url(host, "/get_user_visit_list.php");
    }

    public String GET_RANK_LIST(String host) {
        return url(host, "/get_rank_list.php");
    }

    public String SET_USER_MEMO_NAME(String host) {
        return url(host, "/set_user_memo_name.php");
    }

    public String REVERT_DENIAL(String host) {
        return url(host, "/revert_denial.php");
    }

    public String RELIEVE_USER_FRIENDLY(String host) {
        return url(host, "/relieve_user_friendly.php");
    }

    public String DENIAL_USER(String host) {
        return url(host, "/denial_user.php");
    }

    public String ACCUSATION_DATA(String host) {
        return url(host, "/accusation_data.php");
    }

    public String ACCUSATION_USER(String host) {
        return url(host, "/accusation_user.php");
    }

    public String GET_DENIAL_LIST(String host) {
        return url(host, "/get_denial_list.php");
    }

    public String FOLLOW_USER(String host) {
        return url(host, "/follow_user.php");
    }

    public String CANCEL_FOLLOW_USER(String host) {
        return url(host, "/cancel_follow_user.php");
    }

    public String GET_RECOMMEND_GIRL_TO_BOY(String host) {
        return url(host, "/get_recommend_girl_to_boy.php");
    }

    public String DELETE_FOLLOWER_USER(String host) {
        return url(host, "/delete_follower_user.php");
    }

    public String GET_RANDSEND_USER(String host) {
        return url(host, "/get_randsend_user.php");
    }

    /**
     * Like every method here, takes the host per call rather than reading MiChatApplication.HOST
     * itself.
     */
    public String GET_RECOMMEND(String host) {
        return url(host, "/get_recommend.php");
    }
}
