/*
 * Drives HomeService, FriendshipService, UserService, GiftsService, QiniuService and
 * SettingService through real requests as signed-in user 10004. It checks both the parsed results
 * handed to the callbacks and the records BackendStandIn keeps afterwards. Each request goes
 * through call(), which passes an Outcome to the service as its callback and polls with until()
 * until onSuccess or onFail marks it done. The last two tests overwrite the static
 * MiChatApplication.HOST to reach the failure codes and the host fallback, and restoreHost puts
 * the default host back after every test.
 */
package com.brilelio.meichat.home.service;

import static com.brilelio.meichat.TestSupport.signIn;
import static com.brilelio.meichat.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brilelio.meichat.TestSupport;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.common.http.RetryAndChangeIpInterceptor;
import com.brilelio.meichat.home.entity.QiniuToken;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.personal.model.QiniuUploadParams;
import com.brilelio.meichat.personal.model.SysParamBean;
import com.brilelio.meichat.personal.service.SettingService;
import com.brilelio.meichat.utils.SPUtil;
import com.qiniu.android.http.ResponseInfo;
import com.brilelio.meichat.chat.service.FriendshipService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.home.entity.SearchResultBean;
import com.brilelio.meichat.home.entity.UserlistInfo;
import com.brilelio.meichat.home.params.AllListReqParam;
import com.brilelio.meichat.home.params.UserlistReqParam;
import com.brilelio.meichat.login.entity.CustomerBean;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.personal.entity.AllListInfo;
import com.brilelio.meichat.personal.service.UserService;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import server.BackendStandIn;

/**
 * The service jobs through the real services against the backend stand-in, and the error paths
 * the services branch on. Replies reach the callbacks on the main looper, which the tests idle.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Rule
    public final TestSupport fresh = new TestSupport();

    private final HomeService homeService = new HomeService();

    /** What one request ended with. */
    static class Outcome<T> implements ReqCallback<T> {
        /**
         * Only onSuccess fills data and only onFail fills error and message, so a null error means
         * the request succeeded. The tests use assertNull(out.message, out.error) so that the
         * server's text is the assertion message when a request fails.
         */
        T data;
        Integer error;
        String message;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(int error, String message) {
            this.error = error;
            this.message = message;
            done = true;
        }
    }

    /**
     * The job runs at once with the Outcome as its callback, then until() polls done. The result
     * is read only after one of the two callback methods has run.
     */
    static <T> Outcome<T> call(Consumer<ReqCallback<T>> job) {
        Outcome<T> out = new Outcome<>();
        job.accept(out);
        until(() -> out.done);
        return out;
    }

    @Before
    public void setUp() {
        // Every test starts as user 10004, and the backend records checked below are keyed by that
        // id.
        signIn("10004");
    }

    @After
    public void restoreHost() {
        // Two tests point the static HOST at a mock server or a closed port, and later tests would
        // inherit that host without this reset.
        MiChatApplication.HOST = HttpApi.YUEPAOHOST;
    }

    /**
     * Asks for page 1 of the given tab. The service returns the param class itself, now carrying
     * the parsed dataList and home_top_menu.
     */
    private Outcome<UserlistReqParam> userList(String tab) {
        UserlistReqParam param = new UserlistReqParam();
        param.tab = tab;
        param.page = 1;
        return call(cb -> homeService.getUserList(param, cb));
    }

    @Test
    public void userListPageComesBackParsed() {
        Outcome<UserlistReqParam> out = userList("recomm");
        assertNull(out.message, out.error);
        UserlistInfo first = out.data.dataList.get(0);
        assertEquals("10001", first.userid);
        assertEquals("小雨", first.nickname);
        assertEquals("2", first.gender);
        assertEquals(10, out.data.dataList.size());
        assertEquals(2, out.data.home_top_menu.size());
    }

    @Test
    public void followThenShowsInFollowList() {
        Outcome<String> follow = call(cb -> new FriendshipService().followUser("10002", cb));
        assertNull(follow.message, follow.error);
        AllListReqParam param = new AllListReqParam();
        param.type = "follow";
        Outcome<AllListReqParam> list = call(cb -> homeService.getFollowList(param, cb));
        assertNull(list.message, list.error);
        StringBuilder ids = new StringBuilder();
        for (AllListInfo info : list.data.alldataList) {
            ids.append(info.userid).append(' ');
        }
        // Each id is followed by a space, hence the trailing one. 10001 must already be in the
        // follow list before this test, because the test itself follows only 10002.
        assertEquals("10001 10002 ", ids.toString());
    }

    @Test
    public void memoNameIsSavedAndShownInLists() {
        Outcome<String> out = call(cb -> new FriendshipService().setUserMemoName("10002", "邻居", cb));
        assertEquals("邻居", out.data);
        assertEquals("邻居", BackendStandIn.get().memoName("10004", "10002"));
        // The second row of the recommended list shows the memo name in place of that user's
        // nickname, so the list reply applies the saved memo.
        assertEquals("邻居", userList("recomm").data.dataList.get(1).nickname);
    }

    @Test
    public void searchFindsUserById() {
        // Searches by user id 10003, with the first argument "1" and every other filter empty.
        Outcome<SearchResultBean> out = call(cb -> UserService.getInstance()
                .getSearchUserResult("1", "10003", "", "", "", "", cb));
        assertNull(out.message, out.error);
        assertEquals(1, out.data.getData().size());
        assertEquals("10003", out.data.getData().get(0).getUser_id());
        assertEquals("糖糖", out.data.getData().get(0).getNickname());
    }

    @Test
    public void newDeviceGetsErrnoMinusOneWithItsAccount() {
        // Clearing the saved id and password makes the request look like one from a new device.
        // The reply fails with -1, and its message is the JSON of a newly created account, whose
        // password must match the one the backend stored.
        UserSession.setUserid("");
        UserSession.savePassword("");
        Outcome<UserlistReqParam> out = userList("recomm");
        assertEquals(Integer.valueOf(-1), out.error);
        CustomerBean account = new Gson().fromJson(out.message, CustomerBean.class);
        assertNotNull(BackendStandIn.get().user(account.getUserid()));
        assertEquals(account.getPwd(), BackendStandIn.get().user(account.getUserid()).get("pwd").getAsString());
    }

    @Test
    public void serverErrorTextReachesCaller() {
        // Following an unknown user fails, and the server's own code 404 and its text reach onFail
        // unchanged.
        Outcome<String> out = call(cb -> new FriendshipService().followUser("99999", cb));
        assertEquals(Integer.valueOf(404), out.error);
        assertEquals("用户不存在", out.message);
    }

    @Test
    public void giftSpendsGoldAndShortGoldGivesThePayLink() {
        GiftsService gifts = GiftsService.getInstance();
        Outcome<SendGiftBean> sent = call(cb -> gifts.sendGift("10001", "3", "2", "recomm", "", cb));
        assertNull(sent.message, sent.error);
        // The reply's goldcoin and the stored balance both read 460, so the reply carries the
        // balance after the spend.
        assertEquals("460", sent.data.goldcoin);
        assertEquals(460, BackendStandIn.get().user("10004").get("gold").getAsInt());
        assertEquals("40", BackendStandIn.get().user("10001").get("charmvalue").getAsString());

        // The second gift is refused with 502, and the message is the pay page on the default
        // host. The balance stays at 460, so a refused gift spends nothing.
        Outcome<SendGiftBean> refused = call(cb -> gifts.sendGift("10001", "4", "1", "recomm", "", cb));
        assertEquals(Integer.valueOf(502), refused.error);
        assertEquals(HttpApi.YUEPAOHOST + "/h5/pay.php", refused.message);
        assertEquals(460, BackendStandIn.get().user("10004").get("gold").getAsInt());
    }

    @Test
    public void uploadedAvatarBecomesTheUsersHead() throws Exception {
        // A 4-byte temp file is uploaded. The upload callback is bridged into an Outcome so that
        // until() can wait on it. A null ResponseInfo is reported as -1, and on success the first
        // upload param's image URL becomes the result.
        File file = File.createTempFile("head", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        Outcome<String> uploaded = new Outcome<>();
        QiniuService.getInstance().qiniuUpload(file, "upload", "image", "head", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo info) {
                uploaded.onFail(info == null ? -1 : info.statusCode, String.valueOf(info));
            }

            @Override
            public void onSuccess(QiniuToken token, ResponseInfo info, JSONObject response, List<QiniuUploadParams> params) {
                uploaded.onSuccess(params.get(0).getImgUrl());
            }
        });
        until(() -> uploaded.done);
        assertNull(uploaded.message, uploaded.error);
        Outcome<String> set = call(cb -> UserService.getInstance().setUserHeadPic(uploaded.data, cb));
        assertNull(set.message, set.error);
        assertEquals(uploaded.data, BackendStandIn.get().user("10004").get("headpho").getAsString());
        // Fetches the uploaded URL with a plain OkHttpClient and expects the same 4 bytes back.
        // The try-with-resources block closes the response.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(uploaded.data).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, served.body().bytes());
        }
    }

    @Test
    public void sysParamsAreKeptForTheHomeScreens() {
        Outcome<SysParamBean> out = call(cb -> new SettingService().getSysParam(cb));
        assertNull(out.message, out.error);
        // getSysParam must also have stored the raw reply in the "michat_systemsetting"
        // preferences under GET_SYS_PARAM. If nothing is stored, the empty default is what gets
        // parsed.
        SysParamBean kept = SysParamBean.paseSysPamData(
                new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        assertEquals("recomm", kept.nearlist.get(0).key);
        assertEquals("10000", kept.official_account.get(0).getUserId());
    }

    /** A failed request: a "489" in its message gives 101, any other failure -2. */
    @Test
    public void failedConnectionGivesTheCodesCallersCheck() throws Exception {
        MockWebServer failing = new MockWebServer();
        failing.enqueue(new MockResponse().setResponseCode(489));
        failing.enqueue(new MockResponse().setResponseCode(500));
        failing.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            MiChatApplication.HOST = "http://127.0.0.1:" + failing.getPort();
            assertEquals(Integer.valueOf(101), userList("recomm").error);
            assertEquals(Integer.valueOf(-2), userList("recomm").error);
        } finally {
            failing.shutdown();
        }
    }

    /** The saved host does not answer: the app's client sends the request on to the default host. */
    @Test
    public void deadSavedHostFallsBackToTheDefaultHost() throws Exception {
        // Waits until the app's shared OkHttp client has RetryAndChangeIpInterceptor installed;
        // before then, a request to the dead host would not be sent on to the default host.
        until(() -> MichatOkHttpUtils.getClient().interceptors().stream()
                .anyMatch(RetryAndChangeIpInterceptor.class::isInstance));
        int deadPort;
        // Opening and closing a socket on port 0 yields a free port on which nothing is listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            deadPort = socket.getLocalPort();
        }
        MiChatApplication.HOST = "http://127.0.0.1:" + deadPort;
        Outcome<UserlistReqParam> out = userList("recomm");
        assertNull(out.message, out.error);
        // Ten rows, the same count as in userListPageComesBackParsed, show that the reply came
        // from the default host.
        assertEquals(10, out.data.dataList.size());
    }
}
