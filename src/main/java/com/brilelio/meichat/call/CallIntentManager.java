/*
 * Builds and launches the Android screens for outgoing and incoming audio and video calls. Each
 * method fills a fresh Intent with extras under fixed string keys, picks the target activity from
 * callType, and starts it; renaming a key here means renaming it wherever it is read. The
 * single-id make overloads wrap the id in a one-element list and delegate to the list versions. No
 * state is kept between calls.
 */
package com.brilelio.meichat.call;

import android.content.Context;
import android.content.Intent;

import com.brilelio.meichat.call.ui.activity.CallAudioActivity;
import com.brilelio.meichat.call.ui.activity.CallVideoActivity;
import com.brilelio.meichat.speed_call.GirlSpeedAudioActivity;
import com.brilelio.meichat.speed_call.GirlSpeedVideoActivity;
import com.brilelio.meichat.speed_call.SpeedAudioActivity;
import com.brilelio.meichat.speed_call.SpeedVideoActivity;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;

public class CallIntentManager {

    /**
     * 拨打音频电话
     */
    public static void makeCallAudio(Context context, ArrayList<String> callNumbers, String
            makeUserInfo, String hostId, int maxCallTime ,int callType) {
        Intent intent = new Intent();
        // callType 4 opens the caller's speed audio screen; any other value, such as 1, opens the
        // standard CallAudioActivity.
        if (callType == 4){
            intent.setClass(context, GirlSpeedAudioActivity.class);
        }else {
            intent.setClass(context, CallAudioActivity.class);
        }
        // On outgoing calls FriendID is the passed hostId, while HostId is the logged-in user's
        // own id from the SDK.
        intent.putExtra("FriendID", hostId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId()
        );
        intent.putExtra("MakeUserInfo", makeUserInfo);
        // Outgoing calls always send CallId 0 and isCall 1; the accept methods send the given
        // callId and isCall 0.
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", callType);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", maxCallTime);
        intent.putStringArrayListExtra("CallNumbers", callNumbers);
        // NEW_TASK lets this start from a non-Activity Context such as an application or service
        // context; without it, startActivity from such a context may throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void makeCallAudio(Context context, String hostId, String
            makeUserInfo, int maxCallTime ,int callType) {
        // The list holds only hostId, so CallNumbers and FriendID carry the same single id.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(hostId);
        makeCallAudio(context, strings, makeUserInfo, hostId, maxCallTime, callType);
    }


    /**
     *
     * 接受音频电话
     */
    public static void acceptCallAudio(Context context, int callId, ILVIncomingNotification
            notification, int callType) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        // On the answering side callType 4 opens SpeedAudioActivity, not the caller's
        // GirlSpeedAudioActivity, so the two ends of a speed call see different screens.
        if (callType == 4){
            intent.setClass(context, SpeedAudioActivity.class);
        }else {
            intent.setClass(context, CallAudioActivity.class);
        }
        // Both FriendID and HostId are the sponsor's id here, unlike the make methods, where
        // HostId is the local user.
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", callType);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Without a callType this always opens CallAudioActivity and hard-codes CallType 1, so it
     * cannot reach a speed screen.
     */
    public static void acceptCallAudio(Context context, int callId, String hostId, String
            AcceptUserInfo) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", hostId);
          intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", hostId);
        intent.putExtra("AcceptUserInfo", AcceptUserInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拨打视频电话
     */
    public static void makeCallVideo(Context context, ArrayList<String> callNumbers, String
            makeUserInfo, String hostId, int maxCallTime ,int callType) {
        Intent intent = new Intent();
        // Video uses callType 3 for the speed screen, where audio uses 4; for example, 3 opens
        // GirlSpeedVideoActivity and 2 opens CallVideoActivity.
        if (callType == 3){
            intent.setClass(context, GirlSpeedVideoActivity.class);
        }else {
            intent.setClass(context, CallVideoActivity.class);
        }
        intent.putExtra("FriendID", hostId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId()
        );
        intent.putExtra("MakeUserInfo", makeUserInfo);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", callType);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", maxCallTime);
        intent.putStringArrayListExtra("CallNumbers", callNumbers);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Delegates with a one-element list holding hostId, as the audio overload does.
     */
    public static void makeCallVideo(Context context, String hostId, String makeUserInfo,
            int maxCallTime , int callType) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(hostId);
        makeCallVideo(context, strings, makeUserInfo, hostId, maxCallTime, callType);
    }



    /**
     * 接受视频电话
     */
    public static void acceptCallVideo(Context context, int callId, ILVIncomingNotification
            notification) {
        // Always opens CallVideoActivity with CallType 2, whatever kind of call the notification
        // came from.
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
          intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        // The same sponsor user info goes under both UserInfo and AcceptUserInfo, so a reader of
        // either key gets it.
        intent.putExtra("UserInfo", notification.getUserInfo());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void acceptCallVideo(Context context, int callId, ILVIncomingNotification
            notification, int callType) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        // callType 3 opens the answering-side SpeedVideoActivity; the caller side uses
        // GirlSpeedVideoActivity for the same value.
        if (callType == 3){
            intent.setClass(context, SpeedVideoActivity.class);
        }else {
            intent.setClass(context, CallVideoActivity.class);
        }
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("UserInfo", notification.getUserInfo());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", callType);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Takes raw ids in place of a notification, and fills the same extras as the two-argument
     * notification version, with CallType fixed at 2.
     */
    public static void acceptCallVideo(Context context, int callId, String hostId, String
            AcceptUserInfo) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", hostId);
          intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("HostId", hostId);
        intent.putExtra("UserInfo", AcceptUserInfo);
        intent.putExtra("AcceptUserInfo", AcceptUserInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
