package com.brilelio.meichat.common.api;

/**
 * Endpoints of the hall matching. Each method takes the host (MiChatApplication.HOST) and gives the
 * endpoint under it.
 */
public class MatchApi {

    private static final String MODULE = "/match";

    private static MatchApi instance;

    private MatchApi() {
    }

    public static MatchApi getInstance() {
        if (instance == null) {
            instance = new MatchApi();
        }
        return instance;
    }

    private static String url(String host, String path) {
        return HttpApi.host(host) + MODULE + path;
    }

    public String GET_MATCH_USER(String host) {
        return url(host, "/get_match_user.php");
    }

    public String START_MATCH(String host) {
        return url(host, "/start_match.php");
    }

    public String STOP_MATCH(String host) {
        return url(host, "/stop_match.php");
    }
}
