/*
 * Holds the backend address constants and resolves the host every request goes to. When the class
 * loads, freePort picks the port of the local default host, YUEPAOHOST; host() returns a caller's
 * host unless it is null or empty, and url() applies that to MiChatApplication.HOST. The nested
 * classes hold only path constants, each starting with its module segment, which callers append to
 * the resolved host, while the h5 page constants are already absolute, built on BASE_URL.
 */
package com.brilelio.meichat.common.api;

import com.brilelio.meichat.app.MiChatApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The backend's addresses. Every endpoint is a path under one host: the one saved in
 * SPUtil("sys_setting") KEY_CURRENTHOST (MiChatApplication.HOST), else YUEPAOHOST, the loopback
 * address where the backend stand-in (stubs/server) listens.
 */
public class HttpApi {

    /** -Dstandin.port (18686 by default), or a free loopback port when another process already listens there. */
    public static final int LOCAL_PORT = freePort(Integer.getInteger("standin.port", 18686));
    /**
     * Computed once when the class loads from LOCAL_PORT; later changes to the property have no
     * effect.
     */
    public static final String YUEPAOHOST = "http://127.0.0.1:" + LOCAL_PORT;
    /**
     * Same value as YUEPAOHOST; the page addresses below are built on it and so never follow
     * MiChatApplication.HOST.
     */
    public static final String BASE_URL = YUEPAOHOST;

    /** Web pages. */
    public static final String HAREM_CONFERRING = BASE_URL + "/h5/harem_conferring.php?userid=";
    /**
     * The two helper pages differ only in the sex query value, 1 or 2.
     */
    public static final String START_HELPER = BASE_URL + "/h5/start_helper.php?sex=1";
    public static final String START_HELPER_W = BASE_URL + "/h5/start_helper.php?sex=2";
    public static final String USER_INTRODUCTION = BASE_URL + "/h5/user_introduction.php";
    public static final String USER_POLICY = BASE_URL + "/h5/user_policy.php";
    public static final String USE_SDK = BASE_URL + "/h5/use_sdk.php";

    private static int freePort(int wanted) {
        for (int port : new int[]{wanted, 0}) {
            try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
                return socket.getLocalPort();
            } catch (IOException ignored) {
                // taken: try any free port
            }
        }
        // Reached only when both binds fail; the wanted port is then returned without being
        // checked.
        return wanted;
    }

    /**
     * The host requests go to: the saved one when MiChatApplication has set it, else YUEPAOHOST.
     */
    public static String host(String host) {
        return host == null || host.length() == 0 ? YUEPAOHOST : host;
    }

    public static String url(String path) {
        // Reads MiChatApplication.HOST on each call, so a host saved later applies to the next
        // URL; path should start with "/", as the constants below do.
        return host(MiChatApplication.HOST) + path;
    }

    /**
     * Paths under /user, to be appended to a resolved host, e.g. url(User.GET_USERINFO).
     */
    public static class User {
        public static final String GET_USERINFO = "/user/get_userinfo.php";
        public static final String GET_USERINFO_BY_USERNUM = "/user/get_userinfo_by_usernum.php";
        public static final String GET_USERINFO_BYSELF = "/user/get_userinfo_byself.php";
        public static final String SET_USERINFO = "/user/set_userinfo.php";
        public static final String SET_USER_FRIENDLY = "/user/set_user_friendly.php";
        public static final String SET_USER_HEADPIC = "/user/set_user_headpic.php";
        public static final String SET_USER_HEADPHO = "/user/set_user_headpho.php";
        public static final String UPLOAD_PHOTO = "/user/upload_photo.php";
        public static final String GET_AUTH_STATUS = "/user/get_auth_status.php";
        public static final String UP_ERROR_MSG = "/user/up_error_msg.php";
        public static final String SEARCH_USER = "/user/search_user.php";
        public static final String GET_MEDALS = "/user/get_medals.php";
        public static final String GET_MAN_MEDALS = "/user/get_man_medals.php";
        public static final String GET_MEDALS_BYUSER = "/user/get_medals_byuser.php";
        public static final String GET_MEDAL_DATA = "/user/get_medal_data.php";
        public static final String BEFORE_CALL_CHECK = "/user/before_call_check.php";
    }

    public static class Speed {
        public static final String BOY_START = "/speed/boy_start.php";
        public static final String BOY_STOP = "/speed/boy_stop.php";
        public static final String GET_SHOW = "/speed/get_show.php";
        public static final String GET_SPEED_INFO = "/speed/get_speed_info.php";
        public static final String ACCEPT_SPEED = "/speed/accept_speed.php";
        public static final String REJECT = "/speed/reject.php";
        public static final String SPEED_PEOPLES = "/speed/speed_peoples.php";
    }

    /**
     * Paths under /gift; like the other nested classes, they carry no host of their own.
     */
    public static class Gift {
        public static final String GET_GIFTS_LIST_BYMODE = "/gift/get_gifts_list_bymode.php";
        public static final String SEND_GIFT = "/gift/send_gift.php";
        public static final String GIFT_SAY_HELLO = "/gift/gift_say_hello.php";
        public static final String GIFT_FLOAT_DATA = "/gift/gift_float_data.php";
        public static final String GET_GIFT_MSG_LIST = "/gift/get_gift_msg_list.php";
    }

    public static class Setting {
        public static final String GET_SYS_PARAM = "/setting/get_sys_param.php";
        public static final String GET_MY_PAM = "/setting/get_my_pam.php";
        public static final String GET_ALL_POPUP = "/setting/get_all_popup.php";
    }

    /**
     * Paths under /debug, joined to the host the same way as the other groups.
     */
    public static class Debug {
        public static final String ADD_FACE_VALUE = "/debug/add_face_value.php";
        public static final String DELETE_MEMOTEXT = "/debug/delete_memotext.php";
        public static final String DELETE_HEAD = "/debug/delete_head.php";
        public static final String DELETE_NAME = "/debug/delete_name.php";
    }

    /**
     * Paths under /upload, also relative, so they resolve against whatever host url() or host()
     * returns at call time.
     */
    public static class Upload {
        public static final String GET_QINIU_TOKEN = "/upload/get_qiniu_token.php";
        public static final String UPLOAD_FILE = "/upload/upload_file.php";
        public static final String UPLOAD_AUTH = "/upload/upload_auth.php";
    }
}
