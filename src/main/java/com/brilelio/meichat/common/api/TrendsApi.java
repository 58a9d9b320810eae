/*
 * Builds the full URLs of the /trends endpoints the same way as the other module APIs:
 * HttpApi.host(host), which falls back to the loopback default for a null or empty host, then
 * "/trends", then a fixed .php path.
 */
package com.brilelio.meichat.common.api;

/**
 * Endpoints of trends (posts), their topics and messages. Each method takes the host
 * (MiChatApplication.HOST) and gives the endpoint under it.
 */
public class TrendsApi {

    private static final String MODULE = "/trends";

    private static TrendsApi instance;

    private TrendsApi() {
    }

    /**
     * Lazily created singleton with no state; each method depends only on its host argument.
     */
    public static TrendsApi getInstance() {
        if (instance == null) {
            instance = new TrendsApi();
        }
        return instance;
    }

    private static String url(String host, String path) {
        return HttpApi.host(host) + MODULE + path;
    }

    public String GET_COLD_OR_HAREM(String host) {
        return url(host, "/get_cold_or_harem.php");
    }

    public String GET_TRENDS_MSG_LIST(String host) {
        return url(host, "/get_trends_msg_list.php");
    }

    public String GET_TRENDS_LIST(String host) {
        return url(host, "/get_trends_list.php");
    }

    public String UNLOCK_TRENDS(String host) {
        return url(host, "/unlock_trends.php");
    }

    public String EVALUATION_TREND(String host) {
        return url(host, "/evaluation_trend.php");
    }

    public String DELETE_TREND(String host) {
        return url(host, "/delete_trend.php");
    }
}
