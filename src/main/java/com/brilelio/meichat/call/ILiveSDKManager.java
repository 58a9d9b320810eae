/*
 * Connects the app's call screens to the Tencent call SDK as a lazily created singleton. The
 * constructor initializes the SDK, then registers this object as call and member listener together
 * with an incoming-call listener. Outgoing, incoming, accepted, rejected and ended calls all share
 * cutcallid, friendid, calltype and isCalled, plus the global MiChatApplication.call_status, whose
 * nonzero value makes new incoming calls get a busy reply. SDK callbacks become TIMCallStateEvent
 * posts on EventBus with status 3 (established), 4 (ended), 5 (mic change) or 6 (accept failed).
 * Two looping SoundPool ringtones and a heart service bracket each call.
 */
package com.brilelio.meichat.call;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.brilelio.meichat.R;
import com.brilelio.meichat.animal.giftanimal.GiftAnimalUtils;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.app.event.ForegroundCallback;
import com.brilelio.meichat.call.entity.CallHeart;
import com.brilelio.meichat.call.event.TIMCallStateEvent;
import com.brilelio.meichat.chat.ExCallOption.ExCallAcceptOption;
import com.brilelio.meichat.chat.ExCallOption.ExCallOption;
import com.brilelio.meichat.chat.bean.CallUserListBean;
import com.brilelio.meichat.chat.model.AcceptCallNoUnread;
import com.brilelio.meichat.chat.service.CallHeartService;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.control.ILIVELoginService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.message.SendKeepAliveMessage;
import com.brilelio.meichat.utils.InterceptCallUtils;
import com.brilelio.meichat.utils.MediaUtil;
import com.brilelio.meichat.utils.MsgTopUserListUtils;
import com.brilelio.meichat.utils.MyVibrator;
import com.brilelio.meichat.utils.PlayMedia;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.ScreenManagerUtil;
import com.brilelio.meichat.utils.WriteLogFileUtil;
import com.brilelio.meichat.utils.sendCustomCallRecordUtils;
import com.mm.framework.klog.KLog;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVView;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class ILiveSDKManager implements ILVCallListener, ILVBCallMemberListener {

  private  static String TAG = ILiveSDKManager.class.getSimpleName();
  private static final int SDK_APP_ID = 0;
  private static final int ACCOUNT_TYPE = 0;
  /**
   * Built on the first getInstance call; building it initializes the SDK and registers the
   * listeners, so that call must happen before any call events can arrive.
   */
  private static ILiveSDKManager liveSDK = null;
  /**
   * Each pool plays at most one stream on the voice-call stream: makeCallSoundPool rings for
   * outgoing calls, acceptCallSoundPool for incoming ones.
   */
  SoundPool makeCallSoundPool;
  SoundPool acceptCallSoundPool;
  Context context;
  /**
   * Peer id, set only by makeCall and acceptCall and not reset on call end; onCallEnd copies it to
   * AcceptCallNoUnread.userId, and the heart service reads it as friend and target.
   */
  private String friendid = "";
  private String calluser = "";
  /**
   * Id of the current call, set by an answered incoming call, by onCallEstablish and by makeCall's
   * return value; acceptCall, endCall, rejectCall and onException all act on this field.
   */
  private int cutcallid = 0;

  /**
   * Type of the current call; onCallEnd uses it to pick the record code and startHeartService
   * sends it as CallType.
   */
  private int calltype;
  /**
   * Set by onException just before the call is ended; nothing in this class resets it.
   */
  public static boolean callExceptionFlag = false;
  /**
   * Id of the most recently ended call, written by onCallEnd for every end callback.
   */
  public static int CALL_ID = 0;
  private float callbeauty_progress;
  private float callWhitening_progress;

  /**
   * 接收来电回调
   **/
  private ILVIncomingListener newincominglisten;

  //拨打和接听
  int currMakeCallSoundPoolId = 1;
  int currAcceptCallSoundPoolId = 1;
  /**
   * Sample id of the speed sound in makeCallSoundPool; it stays 0 if loading failed, in which case
   * makeCall loads it again.
   */
  private int makeCallSpeedSoundId = 0;
  /**
   * Milliseconds before end and accept-failure events are posted on EventBus.
   */
  private int EVNET_BUS_SEND_DELAY = 200;
  /**
   * Set to 1 by makeCall, to 0 by acceptCall and back to -1 by onCallEnd; only the value 1 makes
   * onCallEnd send a call record.
   */
  private int isCalled = -1;//呼出和呼入
  /**
   * Set true after a local endCall and cleared when onCallEnd handles the current call.
   */
  private boolean callHungup = false;

  /**
   * initSdk must run before init, because init registers listeners with the ILVCallManager that
   * initSdk configures.
   */
  public ILiveSDKManager() {
    initSdk(MiChatApplication.getContext());
    init(MiChatApplication.getContext());
  }

  public static ILiveSDKManager getInstance(){
    if(liveSDK == null){
      liveSDK = new ILiveSDKManager();
    }
    return liveSDK;
  }

  public void initSdk(Context context) {
    // SDK_APP_ID and ACCOUNT_TYPE identify the app to the SDK; the call manager is then set to
    // time out unanswered calls and to refuse other calls while one is in progress.
    ILiveSDK.getInstance().initSdk(context, SDK_APP_ID, ACCOUNT_TYPE);
    ILVCallManager.getInstance().init(new ILVCallConfig()
        .setTimeOut(50)       // 设置呼叫超时时间
        .setAutoBusy(true));  // 在调用中是否拒绝其它用户的呼叫请求
    ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK);
  }

  public void init(Context context) {

    // Resetting the status to idle keeps the first incoming call from being answered as busy.
    MiChatApplication.call_status = 0;
    this.context = context;
    try {
      makeCallSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
      acceptCallSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
      // The later play(1, ...) calls rely on the first sample loaded into each pool getting id 1,
      // so call_wait and called_wait must stay the first loads.
      makeCallSoundPool.load(context, R.raw.call_wait, 1);
      makeCallSpeedSoundId = makeCallSoundPool.load(context, R.raw.speed, 1);
      acceptCallSoundPool.load(context, R.raw.called_wait, 1);
      acceptCallSoundPool.load(context, R.raw.speed, 1);
    } catch (Exception e) {

    }

    /**
     *  接收来电回调
     */
    newincominglisten = new ILVIncomingListener() {

      @Override
      public void onNewIncomingCall(final int callId, int callType, ILVIncomingNotification ILVIncomingNotification) {
        Log.e(TAG, "时间戳 = " + ILVIncomingNotification.getTimeStamp() + " call_status = " + MiChatApplication.call_status);

        WriteLogFileUtil.writeFileToSD("ILiveSDKManager", "callId = " + callId + "" + "  userId " + ILVIncomingNotification.getSponsorId());

        // When mCount is zero, needAutoStartPermission is raised before the call is handled.
        if (MiChatApplication.mCount == 0) MiChatApplication.needAutoStartPermission = true;
        KLog.d("michatapplication__test", "ilivesdk--onNewIncomingCall----mCount=" + MiChatApplication.mCount + "----needAutoStartPermission=" + MiChatApplication.needAutoStartPermission);
        // The call is saved for InterceptCallUtils before the busy check, so calls answered as
        // busy are recorded too.
        InterceptCallUtils.saveData(callType, System.currentTimeMillis(), callId, ILVIncomingNotification.getSponsorId(), ILVIncomingNotification.getUserInfo());

        if (ILVIncomingNotification != null) {
          CallUserListBean ss = new CallUserListBean();
          ss.setCallId(callId);
          ss.setUserId(ILVIncomingNotification.getSponsorId());
          // Every incoming call is added to the shared list, including ones that get a busy reply.
          MiChatApplication.callUserListBean.add(ss);

          //正在通话中则回复忙线
          if (MiChatApplication.call_status != 0) {
            ILVCallManager.getInstance().responseLineBusy(callId);
            return;
          } else {
            // Types 1 and 4 open the audio accept screen with status 1; any other type, for
            // example 2, opens the video screen with status 2.
            if (1 == callType || 4 == callType) {
              CallIntentManager.acceptCallAudio(MiChatApplication.getContext(), callId, ILVIncomingNotification, callType);
              MiChatApplication.call_status = 1;
            } else {
              CallIntentManager.acceptCallVideo(MiChatApplication.getContext(), callId, ILVIncomingNotification, callType);
              MiChatApplication.call_status = 2;
            }
          }
        }
        // Stored only after routing, so the accept screen's later acceptCall or rejectCall acts on
        // this call.
        cutcallid = callId;
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1)
          MyVibrator.startVibrator(true);            //振动
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
          try {
            if (callType == 3) {
              // A loop count of -1 repeats the ringtone until onCallEstablish, onCallEnd, endCall
              // or stopMic stops the stream.
              currAcceptCallSoundPoolId = acceptCallSoundPool.play(1, 1, 1, 1, -1, (float) 1.0);
            } else {
              currAcceptCallSoundPoolId = acceptCallSoundPool.play(1, 1, 1, 1, -1, (float) 1.0);
            }
          } catch (Exception e) {
          }
        }
        // Wakes and unlocks the screen so the accept screen can be seen.
        ScreenManagerUtil.onScreen();
        ScreenManagerUtil.unlockScreen();
      }
    };
    // Listeners are registered last, once newincominglisten has been built.
    initCallSDK();
  }

  public void initCallSDK() {
    ILVCallManager.getInstance().addCallListener(this);
    ILVCallManager.getInstance().addIncomingListener(newincominglisten);
  }

  /**
   * With a null id or signature the method returns without calling the callback; an IOException is
   * printed and the callback is not called either.
   */
  public static void iLiveLogin(String mid, String MSI, final ILiveCallBack callback) {

    if ((mid == null) || (MSI == null))
      return;

    try {
      InputStream is = MiChatApplication.getContext().getResources().getAssets().open("1400087584.json");
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
      String cha = "";
      StringBuilder sb = new StringBuilder();
      try {
        while ((cha = reader.readLine()) != null) {
          // Each line is rejoined with a newline so the whole asset text reaches the login call as
          // one configuration string.
          sb.append(cha).append("\n");
        }
      } finally {
        // Closing in finally releases the asset stream even when readLine throws.
        reader.close();
      }
      ILiveLoginManager.getInstance().iLiveLoginWithSpear(mid, MSI, sb.toString(), callback);

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCallEstablish(final int callId) {

    WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callId);

    // The established event goes out at once, unlike the delayed end event.
    final TIMCallStateEvent stateEvent = new TIMCallStateEvent();
    stateEvent.status = 3;
    stateEvent.callid = callId;
    // Must be set before startHeartService, which sends cutcallid as AVRoomID.
    cutcallid = callId;
    EventBus.getDefault().post(stateEvent);

    try {
      makeCallSoundPool.stop(currMakeCallSoundPoolId);
      acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
    } catch (Exception e) {
      WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error+238");
      e.printStackTrace();
    }
    PlayMedia.stop();
    MyVibrator.stopVibrator();
    startHeartService();
    //接听
    AcceptCallNoUnread.isAcceptOrReject = true;
  }

  @Override
  public void onCallEnd(int callId, final int endResult, String endInfo) {
    KLog.e(TAG, " mCallId = " + callId + " endResult = " + endResult + " endInfo = " + endInfo);
    calluser = "";
    final TIMCallStateEvent stateEvent = new TIMCallStateEvent();
    stateEvent.status = 4;
    CALL_ID = callId;
    stateEvent.callid = callId;
    stateEvent.endResult = endResult;
    // Only outgoing calls send a record: with calltype 1 the code is 1001, and with any other
    // type, for example 3, it is 1000.
    if (isCalled == 1) {
      //客户端
      if (calltype == 1) {
        sendCustomCallRecordUtils.onRemoteCallEnd(friendid, isCalled, callId
            , endResult, 1001, sendCustomCallRecordUtils.mode, endInfo);
      } else {
        sendCustomCallRecordUtils.onRemoteCallEnd(friendid, isCalled, callId
            , endResult, 1000, sendCustomCallRecordUtils.mode, endInfo);
      }
    }
    // Cleanup runs only for the current call; an end callback for another id, such as one answered
    // busy, leaves the live call's ringtone, status and heart service alone.
    if (callId == cutcallid) {
      WriteLogFileUtil.writeFileToSD(TAG, "callId  ==  cutcallid");
      // The Handler binds to the calling thread's Looper, and the ended event is posted 200 ms
      // later, after the state below has already been reset.
      new android.os.Handler().postDelayed(
          new Runnable() {
            public void run() {
              EventBus.getDefault().post(stateEvent);
              MyVibrator.stopVibrator();
              WriteLogFileUtil.writeFileToSD(TAG, "55555555");
            }
          }, EVNET_BUS_SEND_DELAY);
      // Cleared at once, so an incoming call that arrives before the delayed event is delivered is
      // not answered busy.
      MiChatApplication.call_status = 0;
      MiChatActivity.customSendType = 1000;
      try {
        makeCallSoundPool.stop(currMakeCallSoundPoolId);
        acceptCallSoundPool.stop(currAcceptCallSoundPoolId);

      } catch (Exception e) {
        WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error");
        e.printStackTrace();
      }
      PlayMedia.stop();
      MyVibrator.stopVibrator();
      ScreenManagerUtil.lockScreen();
      stopHeartService();
      isCalled = -1;
      callHungup = false;
      WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd 4444444444");
    }
    //接听
    AcceptCallNoUnread.time = System.currentTimeMillis() / 1000;
    AcceptCallNoUnread.userId = friendid;
  }

  /**
   * 接受通话
   *
   * @param callid
   * @param hostId
   * @param beauty_progress
   * @param Whitening_progress
   */
  public void acceptCall(final int callid, String hostId, int mCallType, float beauty_progress, float Whitening_progress) {
    // Marked as incoming before the checks, so isCalled is 0 even when the method returns early.
    isCalled = 0;
    // Without a current call id or a host id nothing is accepted; the method only logs.
    if ((cutcallid <= 0) || (hostId == null) || hostId.equals("")) {
      KLog.e(TAG, " start empty acceptCall mHostId = " + hostId + " mCallId = " + cutcallid);
      WriteLogFileUtil.writeFileToSD(TAG, "start empty  acceptCall mHostId = " + hostId + " mCallId = " + cutcallid);
      return;
    }
    friendid = hostId;
    calltype = mCallType;
    int accpet_no = 0;
    ILVCallOption option = new ExCallAcceptOption(hostId, mCallType)
        .callTips("情侣 来电")
        .setMemberListener(this)
        .imsupport(false)
        .heartBeatInterval(0)
        .setCallType(mCallType)
        .setOnlineCall(false)
        .controlRole("zhubo");
    //如果只接听语音 可以不配置
    if(mCallType ==3){
      //允许接听 只有 这个接听方式才需要这个字段
      option.autoCamera(true);//允许打开摄像头

    }
    if(mCallType ==2||mCallType ==3){
      option.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {
        @Override
        public void onComplete(String[] identifierList, AVView[] viewList, int count, int result, String errMsg) {
          KLog.d("option--acceptCall-------errMsg"+errMsg);
          String sex = UserSession.getUserSex();
          if (sex != null && (sex.equals("2"))) {
          }
        }
      });
    }

    try {
      accpet_no = ILVCallManager.getInstance().acceptCall(cutcallid, option);
      // A nonzero SDK result posts status 6 with callid 0 after the delay, so screens can react to
      // the failed accept.
      if (accpet_no != 0) {

        //通知开启
        final TIMCallStateEvent stateEvent = new TIMCallStateEvent();
        stateEvent.status = 6;
        stateEvent.callid = 0;
        stateEvent.endResult = 0;
        new android.os.Handler().postDelayed(
            new Runnable() {
              public void run() {
                EventBus.getDefault().post(stateEvent);
                MyVibrator.stopVibrator();
              }
            }, EVNET_BUS_SEND_DELAY);
      }
    } catch (Exception e) {

    }
    KLog.e(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + cutcallid + " accpet_no = " + accpet_no);
    WriteLogFileUtil.writeFileToSD(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + cutcallid + " accpet_no = " + accpet_no);

  }

  /**
   * If the IM login user is empty, a new login is started first; callHungup is set only after the
   * call has been ended.
   */
  public void endCall(int mCallId) {
    if (TIMManager.getInstance().getLoginUser().equals("")) {
      ILIVELoginService.getInstance().LogToILVE();
    }
    endCall(mCallId,false);
    callHungup = true;
  }

  /**
   * Local state is reset first (status, ringtones, vibration, heart service), then the SDK ends
   * cutcallid, which must be positive; otherwise the method only logs.
   */
  public void endCall(int mCallId, boolean reinit) {
    MiChatApplication.call_status = 0;
    calluser = "";
    stopHeartService();
    try {

      makeCallSoundPool.stop(currMakeCallSoundPoolId);
      acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
    } catch (Exception e) {
      WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error---endcall--384");
      e.printStackTrace();
    }
    MyVibrator.stopVibrator();
    if (cutcallid > 0) {
      ILVCallManager.getInstance().endCall(cutcallid);
      KLog.e(TAG, " endCall  mCallId = " + cutcallid);
      WriteLogFileUtil.writeFileToSD(TAG, "endCall = " + cutcallid);
    } else {
      KLog.e(TAG, " start empty endCall  mCallId = " + cutcallid);
      WriteLogFileUtil.writeFileToSD(TAG, "start empty  endCall  mCallId = " + cutcallid);
    }
  }

  /**
   * Clears the busy status and vibration, then rejects cutcallid if it is positive.
   */
  public void rejectCall(int mCallId) {
    MiChatApplication.call_status = 0;
    MyVibrator.stopVibrator();
    if (cutcallid > 0) {
      ILVCallManager.getInstance().rejectCall(cutcallid);
    }
  }

  /**
   * State is stored before validation; a null or empty host returns -1 without calling the SDK.
   */
  public int makeCall(AudioManager am, String mHostId, int mCallType,  float beauty_progress, float Whitening_progress) {
    calluser = mHostId;
    calltype = mCallType;
    isCalled = 1;
    callbeauty_progress = beauty_progress;
    callWhitening_progress = Whitening_progress;

    if ((mHostId == null) || mHostId.equals("")) {
      KLog.e(TAG, " start empty makeCall  mHostId = " + mHostId);
      WriteLogFileUtil.writeFileToSD(TAG, "start empty  makeCall  mHostId = " + mHostId);
      return -1;

    }

    friendid = mHostId;
    // Status 1 makes incoming calls get a busy reply while this call rings or runs.
    MiChatApplication.call_status = 1;
    WriteLogFileUtil.writeFileToSD(TAG, "sendCall mHostId " + mHostId);

    ILVCallOption option = new ExCallOption(mHostId, mCallType)
        .setMemberListener(this)
        .customParam(new SPUtil("michat_systemsetting").getString("userinfobysendcall",""))
        .setCallType(mCallType)
        .imsupport(false)
        .heartBeatInterval(0)
        .setOnlineCall(false)
        .controlRole("zhubo");
    if(mCallType ==3){
      //允许接听 只有 这个接听方式才需要这个字段
      option.autoCamera(true);//允许打开摄像头

    }
    if(mCallType ==2||mCallType ==3){
      option.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {
        @Override
        public void onComplete(String[] identifierList, AVView[] viewList, int count, int result, String errMsg) {
          String sex = UserSession.getUserSex();
          if(sex !=null && (sex.equals("2"))){
          }
          KLog.d("option--acceptCall-------errMsg"+errMsg);
        }
      });
    }



    if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
      try {
        // Type 3 stops any earlier ringback stream and loops the speed sample; other types loop
        // sample 1.
        if (calltype == 3) {
          makeCallSoundPool.stop(currMakeCallSoundPoolId);
          if (makeCallSpeedSoundId == 0) makeCallSpeedSoundId = makeCallSoundPool.load(context, R.raw.speed, 1);
          currMakeCallSoundPoolId = makeCallSoundPool.play(makeCallSpeedSoundId, 1, 1, 1, -1, (float) 1.0);
        } else {
          currMakeCallSoundPoolId = makeCallSoundPool.play(1, 1, 1, 1, -1, (float) 1.0);
        }

      } catch (Exception e) {
        WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error---play--465");
        e.printStackTrace();
      }

    }
    try {
      // The SDK's call id becomes cutcallid; if makeCall throws, cutcallid keeps its earlier
      // value, which is then returned.
      cutcallid = ILVCallManager.getInstance().makeCall(mHostId, option, new ILiveCallBack() {
        @Override
        public void onSuccess(Object data) {
          Log.e(TAG, "onError: ");
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
          Log.e(TAG, "onError: "+module+"$"+errCode+"&"+errMsg );
        }
      });
    } catch (Exception e) {

    }

    return cutcallid;
  }

  /**
   * 单独设置一个公开方法作用于接听过程中切换扬声器模式
   * @param mode
   * @param audio
   */
  public void setSpeakerMode(AudioManager audio, boolean mode, boolean isCallEstablish) {
    if (isCallEstablish) {
      int speakAudioModeConfType = SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE);
      int speakAudioRoute = SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOROUTE);
      int insideAudioModeConfType = SPUtil.readSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE);
      int insideAudioRoute = SPUtil.readSystemSettingSP(SPUtil.INSIDEAUDIOROUTE);
      if (mode) {
        if (audio.getMode() != speakAudioModeConfType) {
          audio.setMode(speakAudioModeConfType);
        }
        if (speakAudioRoute == 0) {
          audio.setSpeakerphoneOn(true);
        } else {
          //AudioSystem.setForceUse
          setForceUseWrapper(0, 1);
        }
      } else {
        if (audio.getMode() != insideAudioModeConfType) {
          audio.setMode(insideAudioModeConfType);

        }
        if (insideAudioRoute == 0) {
          audio.setSpeakerphoneOn(false);
        } else {
          setForceUseWrapper(0, 0);
        }
      }
    } else {
      if (mode) {
        audio.setSpeakerphoneOn(true);
      } else {
        audio.setSpeakerphoneOn(false);
      }
    }
  }

  /**
   * 获取系统隐藏api AudioSystem#setForceUse
   * 在 android.media.AudioSystem的类中可以找到
   * setForceUse(int usage, int config),setForceUse接受两个Integer类型的参
   * 第一个参数int usage可以在类AudioSystem找到对应静态常量值Policy
   * 第二个参数int config 指定策略常量，可以在AudioSystem找到对应的常量值Policy
   */
  public static boolean setForceUseWrapper(int forWhat, int route) {
    boolean boolRet = false;
    Class<?> classAudioSystem = null;
    try {
      classAudioSystem = Class.forName("android.media.AudioSystem");
    } catch (ClassNotFoundException e1) {
      e1.printStackTrace();
      return false;
    }
    Method setForceUse = null;

    try {
      setForceUse = classAudioSystem.getMethod("setForceUse", int.class, int.class);
    } catch (SecurityException e) {
      e.printStackTrace();
      return false;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      return false;
    }

    try {
      setForceUse.invoke(null, forWhat, route);
      boolRet = true;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    return boolRet;
  }

  @Override
  public void onCameraEvent(String id, boolean b) {
    String tip = (b ? "open" : "close");
    KLog.e(TAG, "[" + id + "] " + tip + " camera");
    WriteLogFileUtil.writeFileToSD(TAG, "onCameraEvent bEnable = " + b);
  }

  /**
   * 硬件设备麦克风状态变更通知
   */
  @Override
  public void onMicEvent(String id, boolean b) {
    String tip = (b ? "open" : "close");
    KLog.e(TAG, "[" + id + "] " + tip + " mic");
    WriteLogFileUtil.writeFileToSD(TAG, " onMicEvent bEnable = " + b);
    TIMCallStateEvent stateEvent = new TIMCallStateEvent();
    stateEvent.status = 5;
    stateEvent.valuestatus = b;
    EventBus.getDefault().post(stateEvent);
  }

  /**
   * 发生异常时结束通话
   *
   * @param iExceptionId
   * @param errCode
   * @param errMsg
   */
  @Override
  public void onException(int iExceptionId, int errCode, String errMsg) {
    MyVibrator.stopVibrator();
    Log.d(TAG, "onException errCode = " + errCode + " errMsg= " + errMsg);
    WriteLogFileUtil.writeFileToSD(TAG, "onException errCode = " + errCode + " errMsg=" + errMsg);
    callExceptionFlag = true;
    endCall(cutcallid);
  }

  /**
   * The heart payload carries cutcallid as AVRoomID, calltype, and friendid both as friend and as
   * the only target; a failed startService is swallowed.
   */
  void startHeartService() {
    Intent i = new Intent(MiChatApplication.getContext(), CallHeartService.class);
    CallHeart mcallHeart = new CallHeart();
    mcallHeart.AVRoomID = cutcallid;
    mcallHeart.CallType = calltype;
    mcallHeart.friendid = friendid;
    mcallHeart.Targets.add(friendid);
    i.putExtra(CallHeartService.CALLHEART, mcallHeart);
    try {
      MiChatApplication.getContext().startService(i);
    } catch (Exception e) {

    }
  }

  /**
   * Called on every local or current-call end, even if the service is not running; failures are
   * swallowed.
   */
  void stopHeartService() {
    try {
      Intent i = new Intent(MiChatApplication.getContext(), CallHeartService.class);
      MiChatApplication.getContext().stopService(i);
    } catch (Exception e) {
    }
  }

  /**
   * 前后台切换
   *
   */
  public static ForegroundCallback foregroundCallback = new ForegroundCallback() {
    @Override
    public void getForegroundCallback(boolean isforeground) {

      Log.i(TAG, "getForegroundCallback " + isforeground);
      try {
        if (isforeground == true) {
          // 切换到前台
          com.brilelio.meichat.app.MiChatApplication.isBackground = false;
          /**MainActivity显示之后需要让弹窗恢复显示**/
          InterceptCallUtils.showAcceptActivity();
          /**发送保持用户在线状态协议**/
          if (MiChatApplication.isLoginHomeActivity) {
            SendKeepAliveMessage.sendKeepAliveMessage();
          }
          /**显示礼物动画**/
          GiftAnimalUtils.getInstance().backgroundToFont();
        } else {
          // 切换到后台
          com.brilelio.meichat.app.MiChatApplication.isBackground = true;
          /**MainActivity销毁之后停止发送保持用户在线协议**/
          SendKeepAliveMessage.stopTimer();
          /**来信音乐关闭**/
          MediaUtil.getInstance().stop();
          MsgTopUserListUtils.getInstance().getTopUserList(true);

        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Stops only the incoming ringtone stream; the microphone itself is not touched.
   */
  public void stopMic(){
    acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
  }
}
