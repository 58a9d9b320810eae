/*
 * Records voice through a speech recognizer and turns each finished recording into a voice chat
 * message. Each recording gets one BaiduRecordBean holding its PCM file path, duration, recognized
 * text, cancel flag and target user. A caller runs initVoiceRecognizer once, then startVoice,
 * setRecordDuration and stopVoice for each recording. When the recognizer exits, the listener
 * queues the current bean, and a background thread converts each queued PCM file to MP3 and
 * deletes the PCM. It then posts a what=1 message to mHandler, whose thread sends the message if
 * the recording was not cancelled and is long and large enough.
 */
package com.brilelio.meichat.recognizer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brilelio.meichat.chat.bean.BaiduRecordBean;
import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.VoiceMessage;
import com.brilelio.meichat.message.SendMessage;
import com.brilelio.meichat.utils.FileUtil;
import com.brilelio.meichat.utils.Pcm2Mp3Utils;
import com.brilelio.meichat.utils.RecongnizerParseUtils;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SoundPlayUtils;
import com.brilelio.meichat.utils.ToastUtil;
import com.brilelio.meichat.utils.WriteLogFileUtil;
import com.mm.framework.klog.KLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton: the recognizer, queue and usage flags are static, while the current
 * bean, handler and context belong to the instance.
 */
public class RecogUtils {

    /**
     * Set on the first getInstance call; getInstance takes no lock.
     */
    public static  RecogUtils recogUtils;
    /**
     * Shared recognizer, built once by initVoiceRecognizer and set back to null by releaseVoice so
     * that a later init builds a new one.
     */
    public static MyRecognizer myRecognizer=null;
    String TAG=RecogUtils.class.getSimpleName();
    public static boolean baiduRecordIsCan=true;
    /**
     * True from startVoice until the recognizer reports exit.
     */
    public static boolean baidu_record_is_userd=false;
    public static boolean system_record_is_userd=false;
    public long record_duration=0;   //录音时长
    String recog_text = "";
    boolean enableOffline = true;
    boolean isCancelSend = false;
    Context context;
    /**
     * Recordings waiting for MP3 conversion. Additions in onAsrExit and the draining loop in
     * dispose_voice__message both lock this instance, so a bean is never added while the list is
     * being iterated.
     */
    public static List<BaiduRecordBean> baiduRecordBeanList=new ArrayList<>();
    /**
     * Bean of the recording in progress; each startVoice replaces it, and the listener callbacks
     * write into whichever bean is current when they fire.
     */
    BaiduRecordBean baiduRecordBean=null;
    /**
     * Cleared while dispose_voice__message runs and set back from its return value, so
     * dispose_voice_queue_message starts a worker thread only when this flag is true.
     */
    public boolean threadFlag=true;
    public static RecogUtils getInstance(){
        if(recogUtils==null){
            recogUtils= new RecogUtils();
        }
        return recogUtils;
    }

    /**
     * The duration is also stored on the current bean because onAsrEnd and the send step read it
     * from there. It must be set before the recognizer ends, or a duration under 1 suppresses both
     * the early notice and the final message.
     */
    public void setRecordDuration(long record_duration) {
        if(baiduRecordBean!=null) {
            baiduRecordBean.setRecord_duration(record_duration);
        }
        this.record_duration = record_duration;
    }

    /**
     * Keeps the application context rather than the caller's, since the singleton outlives it. The
     * listener is attached only when the recognizer is first built, so repeated calls keep the
     * first listener.
     */
    public void initVoiceRecognizer(final Context context) {
        try {
            this.context=context.getApplicationContext();
            if (myRecognizer == null ) {
                myRecognizer = new MyRecognizer(context, new IRecogListener() {
                    @Override
                    public void onAsrReady() {
                        Log.i(TAG, "onAsrReady");

                    }

                    @Override
                    public void onAsrBegin() {
                        Log.i(TAG, "onAsrBegin");
                        WriteLogFileUtil.writeFileToSD("RecogUtils","onAsrBegin");
                        KLog.d("RecogUtils","onAsrBegin");

                    }

                    @Override
                    public void onAsrEnd() {
                        WriteLogFileUtil.writeFileToSD("RecogUtils","onAsrEnd");
                        Log.i(TAG, "onAsrEnd");

                        try {
                            if(baiduRecordBean!=null){
                                // An early simulator voice message goes out only when the bean's
                                // duration is at least 1, its PCM file exists and the user did not
                                // cancel; the VoiceMessage itself is built later through
                                // onAsrExit.
                                if (baiduRecordBean.getRecord_duration() >= 1&&FileUtil.fileIsExists(baiduRecordBean.getRecordFilePath()) && !baiduRecordBean.isCancelSend()) {
                                    // The notification sound plays only when the new-message-voice
                                    // setting reads 1.
                                    if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
                                        SoundPlayUtils.getInstance().playSound(1, 0);
                                    }
                                    SendMessage.getInstance().sendSimulatorVoicemessage(baiduRecordBean.getRecord_duration(), baiduRecordBean.getRecord_id(), baiduRecordBean.getTarget_user_id());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
                        Log.i(TAG, "onAsrPartialResult = " + results[0]);
                    }

                    @Override
                    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                        Log.i(TAG, "onAsrFinalResult = " + results[0]);
                        // Only the first candidate is kept; it is copied into the bean, and from
                        // there it becomes the text of the sent voice message.
                        recog_text = results[0];

                        if(baiduRecordBean!=null) {
                            baiduRecordBean.setRecog_result(recog_text);

                        }
                        WriteLogFileUtil.writeFileToSD("RecogUtils","onAsrFinalResult = " + results[0]);
                        KLog.d("RecogUtils","onAsrFinalResult = " + results[0]);

                    }

                    @Override
                    public void onAsrFinish(RecogResult recogResult) {
                        Log.i(TAG, "onAsrEnd");
                    }

                    @Override
                    public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage) {
                        String error = "识别错误, 错误码：" + errorCode + "," + subErrorCode;
                        Log.i(TAG, "onAsrFinishError = " + error);
                        WriteLogFileUtil.writeFileToSD("RecogUtils","onAsrFinishError = " + error);
                        MobclickAgent.reportError(RecogUtils.this.context,"onAsrFinishError语音识别失败: 错误码errorCode:"+errorCode+"---subErrorCode"+subErrorCode+"---错误提示errorMessage"+errorMessage+"----descMessage"+descMessage);
                        KLog.d("RecogUtils","onAsrFinishError = " + error);

                    }

                    @Override
                    public void onAsrLongFinish() {
                        Log.i(TAG, "onAsrLongFinish = " );

                    }

                    @Override
                    public void onAsrVolume(int volumePercent, int volume) {
                        //  录音机音量
                    }

                    @Override
                    public void onAsrAudio(byte[] data, int offset, int length) {
                        // Passes half the array's byte length and ignores offset and length, so
                        // the whole array is measured.
                        RecongnizerParseUtils.getInstance().calculateRealVolume(data, data.length  / 2);
                    }

                    @Override
                    public void onAsrExit() {
                        WriteLogFileUtil.writeFileToSD("RecogUtils","onAsrExit");
                        KLog.d("RecogUtils","onAsrExit");
                        // Marks the recognizer as free before the bean is queued.
                        baidu_record_is_userd=false;
                        synchronized (RecogUtils.this) {
                            // The bean is queued as it stands, so its duration, text and cancel
                            // flag must be final by the time the recognizer exits.
                            baiduRecordBeanList.add(baiduRecordBean);
                        }
                        dispose_voice_queue_message();

                    }

                    @Override
                    public void onAsrOnlineNluResult(String nluResult) {
                        Log.i(TAG, "onAsrOnlineNluResult = " + nluResult);
                    }

                    @Override
                    public void onOfflineLoaded() {
                        Log.i(TAG, "onAsrOnlineNluResult  " );

                    }

                    @Override
                    public void onOfflineUnLoaded() {
                        Log.i(TAG, "onOfflineUnLoaded " );
                    }
                });
            }
            boolean enableOffline=this.enableOffline;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call starts a new bean whose id and file name come from the current time in
     * milliseconds. For example, time 123456 gives id "123456" and PCM path BAIDU_VOICE_DIR +
     * "123456", and the converted file later becomes that path plus ".mp3".
     */
    public  void startVoice(String target_user_id) {
        try {
            baidu_record_is_userd=true;
            baiduRecordBean=new BaiduRecordBean();
            long  time=System.currentTimeMillis();
            String   outPcmPath=FileUtil.BAIDU_VOICE_DIR+(time);
            baiduRecordBean.setRecordFilePath(outPcmPath);
            baiduRecordBean.setRecord_id(time+"");
            baiduRecordBean.setTarget_user_id(target_user_id);
            Map<String, Object> params = new HashMap<>();
            // Audio data goes to onAsrAudio and is also written to outPcmPath, which is the file
            // later converted to MP3; volume callbacks are turned off.
            params.put("accept-audio-data", true);
            params.put("outfile", outPcmPath);
            params.put("decoder", 2);
            params.put("vad", "touch");
            params.put("accept-audio-volume", false);
            // initVoiceRecognizer must have run first; otherwise the exception is caught and only
            // logged.
            myRecognizer.start(params);
            recog_text = "";
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "startVoice Exception " );
        }
    }

    /**
     * The flag is written to the current bean because the queued bean, not the field, decides
     * later whether the message is sent.
     */
    public void stopVoice(boolean isCancelSend) {
        try {
            if(baiduRecordBean!=null){
              baiduRecordBean.setCancelSend(isCancelSend);
            }
            this.isCancelSend = isCancelSend;
            if (myRecognizer != null) {
                myRecognizer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the recognizer without touching the bean's cancel flag.
     */
    public void voiceCancel() {
        try {
            if (myRecognizer != null) {
                myRecognizer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases and clears the recognizer so that initVoiceRecognizer can build a new one.
     */
    public void releaseVoice() {
        try {
            if (myRecognizer != null) {
                myRecognizer.release();
                myRecognizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the singleton, and startSendVoiceMsg runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 is posted by dispose_voice__message with a full bundle and by
                // dipose_data_and_send as an empty message.
                case 1:
                    startSendVoiceMsg(msg);
                    WriteLogFileUtil.writeFileToSD("RecogUtils","sendVoiceMessage");
                    KLog.d("RecogUtils","sendVoiceMessage");

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Treats a send as cancelled when the last stopVoice passed true or when no context has been
     * stored yet.
     */
    boolean dispose_cancel_send(){
        return isCancelSend|| context == null;
    }
    /**
     * Removes the fixed-path temporary MP3 and PCM files, not the per-recording files named by
     * time.
     */
    private void deleteTempData() {
        try {
            FileUtil.deleteFile(FileUtil.BAIDU_VOICE_MP3_PATH);
            FileUtil.deleteFile(FileUtil.BAIDU_VOICE_PCM_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 多线程转化pcm为mp3，然后发送
    void dipose_data_and_send() {
        // Converts the fixed PCM path to the fixed MP3 path on a new thread and then posts an
        // empty what=1 message to the handler.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Pcm2Mp3Utils.getInstance().pcmToMp3(FileUtil.BAIDU_VOICE_PCM_PATH, FileUtil.BAIDU_VOICE_MP3_PATH);
                    mHandler.sendEmptyMessage(1);

                }
            }).start();
        } catch (Exception e) {
            KLog.d("RecogUtils  dipose_data_and_send ", e.getMessage());
            WriteLogFileUtil.writeFileToSD("RecogUtils  dipose_data_and_send ", e.getMessage());

        }
    }
    /**
     * Reads the bundle built in dispose_voice__message. The stored path is the PCM path, so ".mp3"
     * is appended to reach the converted file.
     */
    void startSendVoiceMsg(Message msg) {
        try {
            String filePath = msg.getData().getString("filepath") + ".mp3";
            long record_duration = msg.getData().getLong("record_duration");
            String recog_txt = msg.getData().getString("recog_txt");
            boolean is_cancel_send = msg.getData().getBoolean("is_cancel_send");
            String record_id = msg.getData().getString("record_id");
            String target_userid = msg.getData().getString("target_userid");
            Log.i(TAG, "filePath = " + filePath +" record_duration = "+record_duration+" recog_txt =  "+recog_txt+" is_cancel_send ="+is_cancel_send);

            if (!is_cancel_send) {  //未取消发送
                // A missing MP3 shows a toast and nothing is sent.
                if(!FileUtil.fileIsExists(filePath)){
                    ToastUtil.showShortToastCenter("文件不存在！");
                    return;
                 }
                // Sends only when the duration is at least 1 and the MP3 has at least 1024 bytes.
                // For example, a 900-byte file with duration 2 is only logged.
                if(record_duration>=1&&FileUtil.getFileLen(new File(filePath))>=1024) {
                    ChatMessage chatMessage = new VoiceMessage(record_duration, filePath, recog_txt, record_id);
                    SendMessage.getInstance().sendMsgCheckEx(chatMessage, target_userid);
                }else{
                    Log.i(TAG, "startSendVoiceMsg baidu record is limit");

                }

            }

        } catch (Exception e) {
            MobclickAgent.reportError(context,"startSendVoiceMsg语音失败:"+e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * Drains the whole queue under the instance lock. Each bean is removed before conversion, so a
     * failed conversion is dropped rather than retried. The PCM file is deleted whether or not
     * conversion succeeded. The method returns true in every case, and the caller stores that
     * value back into threadFlag.
     */
    synchronized boolean dispose_voice__message() {

        try {

            threadFlag=false;
            // Iterator removal lets beans be taken out while the list is being walked.
            Iterator iter1 = baiduRecordBeanList.iterator();  //foreach语法不允许集合修改，
            BaiduRecordBean bean;
            while (iter1.hasNext()) {
                bean = (BaiduRecordBean) iter1.next();
                iter1.remove();
                boolean result = Pcm2Mp3Utils.getInstance().pcmToMp3(bean.getRecordFilePath(), bean.getRecordFilePath() + ".mp3");
                try {
                    FileUtil.deleteFile(bean.getRecordFilePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a successful conversion reaches the handler. The bundle copies every field
                // startSendVoiceMsg needs, so sending no longer depends on the current bean, which
                // the next startVoice replaces.
                if (result) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putLong("record_duration", bean.getRecord_duration());
                    bundle.putString("filepath", bean.getRecordFilePath());
                    bundle.putString("recog_txt", bean.getRecog_result());
                    bundle.putBoolean("is_cancel_send", bean.isCancelSend());
                    bundle.putString("record_id", bean.getRecord_id());
                    bundle.putString("target_userid", bean.getTarget_user_id());
                    message.setData(bundle);
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }

        } catch (Exception e) {
            MobclickAgent.reportError(context,"dispose_voice__message语音识别: 错误:"+e.getMessage());

            e.printStackTrace();
        }

        return true;
    }

    /**
     * Called from onAsrExit. The worker keeps calling dispose_voice__message until the list is
     * empty, which also picks up beans that were added while it ran.
     */
    synchronized void dispose_voice_queue_message() {
        if (threadFlag) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (baiduRecordBeanList.size() > 0) {
                        try {
                            threadFlag = dispose_voice__message();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }
    }
}
