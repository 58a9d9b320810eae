/*
 * Sends the user's outgoing chat messages through a ChatService: text, several custom payloads,
 * images, videos, gifts, hearts, and private voice and video media. Each one is shown in the
 * message list before the service answers, and its status is changed when the answer comes. One
 * shared instance is bound to the open conversation by bindData (peer id, activity, list adapter,
 * service) and cleared by unbindData, and the non-Ex send paths read those fields. The usual path
 * runs builder method, then sendMsgCheck, then an optional charge dialog, then sendMsg, then a
 * ChatService callback. On failure the callback marks the row failed, adds it to
 * IMEventService.failedBeanList and hands the code to parseData, which starts the recharge flow.
 * The Ex variants send to an explicit target id through a new C2C ChatService and update rows
 * through voice- and video-specific adapter methods.
 */
package com.brilelio.meichat.message;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelio.meichat.CustomDialog;
import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.adapter.MsgListAdapter;
import com.brilelio.meichat.chat.bean.HotHeartInfoBean;
import com.brilelio.meichat.chat.bean.LocationInfoBean;
import com.brilelio.meichat.chat.bean.MessageVideoBean;
import com.brilelio.meichat.chat.bean.MessageVoiceBean;
import com.brilelio.meichat.chat.bean.SendFailedBean;
import com.brilelio.meichat.chat.entity.ChatMessage;
import com.brilelio.meichat.chat.entity.CustomMessage;
import com.brilelio.meichat.chat.entity.ImageMessage;
import com.brilelio.meichat.chat.entity.TextMessage;
import com.brilelio.meichat.chat.entity.VideoMessage;
import com.brilelio.meichat.chat.event.SendGiftMessageEvent;
import com.brilelio.meichat.chat.model.CustomGiftInfo;
import com.brilelio.meichat.chat.model.MsgPay;
import com.brilelio.meichat.chat.service.ChatService;
import com.brilelio.meichat.chat.ui.activity.MiChatActivity;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.base.ResponseResult;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.constants.AppConstants;
import com.brilelio.meichat.home.service.HomeService;
import com.brilelio.meichat.impush.IMEventService;
import com.brilelio.meichat.login.entity.UserSession;
import com.brilelio.meichat.new_message_db.ChatNoMoneyCallBack;
import com.brilelio.meichat.new_message_db.MessageBean;
import com.brilelio.meichat.new_message_db.MessageBigType;
import com.brilelio.meichat.new_message_db.MessageDBUtils;
import com.brilelio.meichat.new_message_db.MessageStatus;
import com.brilelio.meichat.personal.entity.DemandPhoBean;
import com.brilelio.meichat.utils.EncodeUtil;
import com.brilelio.meichat.utils.ErrorCodeUtils;
import com.brilelio.meichat.utils.RecorderUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.WriteLogFileUtil;
import com.tencent.TIMConversationType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage {
    private static String TAG = SendMessage.class.getSimpleName();

    /**
     * Single shared instance, created on the first getInstance call; whatever bindData stores in
     * it is seen by every caller until unbindData or the next bindData.
     */
    private static SendMessage sendMessage = null;

    /**
     * Lazily creates the instance with a plain null check and returns the same object on every
     * later call.
     */
    public static SendMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new SendMessage();
        }
        return sendMessage;
    }

    /**
     * Activity of the bound conversation. It is used to post list insertions to the UI thread and
     * as the dialog context; while it is null, new rows are not inserted.
     */
    private Activity activity = null;
    /**
     * Peer id of the bound conversation. It is the key for the stored charge description and the
     * user id given to constructionSendMessage in the non-Ex send paths.
     */
    String user_id;

    /**
     * Drops every binding. A later non-Ex send then reaches chatService.sendMessage on null, and
     * the resulting exception is caught inside that send method instead of reaching the caller.
     */
    public void unbindData() {
        activity = null;
        mAdapter = null;
        user_id = null;
        chatService = null;
    }

    /**
     * Must be called before the non-Ex send methods, since they read all four fields; calling it
     * again simply replaces the previous conversation's binding.
     */
    public void bindData(String userId, Activity activity, MsgListAdapter<MessageBean> adapter, ChatService chatService) {
        this.activity = activity;
        this.mAdapter = adapter;
        this.user_id = userId;
        this.chatService = chatService;
        WriteLogFileUtil.writeFileToSD(TAG, "user_id = " + userId);
    }

    /**
     * List adapter of the bound conversation; the success and failure handlers skip every row
     * update while it is null.
     */
    public MsgListAdapter<MessageBean> mAdapter = null;

    //发送文本消息
    public void sendTextMsg(CharSequence inputText) {
        // A null inputText throws on toString, and the catch below swallows it, so nothing is sent
        // or shown.
        try {
            ChatMessage textMsg = new TextMessage(inputText.toString());
            sendMsgCheck(textMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //发送自定义消息
    public void sendCustomMsg(int UserAction, String desc) {
        // Builds a custom message from an action code and description, then passes it through the
        // charge check like the other builders.
        try {
            ChatMessage chatMessage = new CustomMessage(UserAction, desc);
            sendMsgCheck(chatMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送自定义消息
    public void sendCustomMsg(DemandPhoBean data) {
        // Wraps the given data bean in a custom message and sends it through the charge check.
        try {
            ChatMessage chatMessage = new CustomMessage(data);
            sendMsgCheck(chatMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送自定义消息
    public void sendCustomMsg(String jsonStr) {
        // Wraps a raw JSON string as a custom message; a constructor failure on bad input is
        // caught here, so nothing is sent.
        try {
            ChatMessage customMessage = new CustomMessage(jsonStr);
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//地址
    public void sendCustomMsg(LocationInfoBean data) {
        // Location payloads follow the same charge-checked path as the other custom messages.
        try {
            ChatMessage customMessage = new CustomMessage(data);
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//点赞
    public void sendHotHeartMsg(HotHeartInfoBean data) {
        // Hearts go through sendMsgCheck1, which never reads the charge description and never
        // shows a charge dialog.
        try {
            ChatMessage customMessage = new CustomMessage(data);
            sendMsgCheck1(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //发送自定义消息
    public void sendCustomMsg(String customStrType, String customStrContext) {
        try {
            ChatMessage customMessage = new CustomMessage(customStrType, customStrContext);
            // The custom string is set to the current time in whole seconds: 12,345,678 ms divided
            // by 1000 gives the text "12345".
            customMessage.setCustomStr(System.currentTimeMillis() / 1000 + "");
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //发送图片消息
    public void sendImageMsg(String path, boolean isOri) {
        // isOri is passed straight to the ImageMessage constructor; a failure while building the
        // message is caught, and nothing is sent.
        try {
            ChatMessage imageMessage = new ImageMessage(path, isOri);
            sendMsgCheck(imageMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送视频消息
    public void sendVideo(String path, String fileId, long duration) {
        // There is no try block here, unlike the other builders, so an exception from the
        // VideoMessage constructor reaches the caller; sendMsgCheck catches its own errors.
        ChatMessage imageMessage = new VideoMessage(path, fileId, duration);
        sendMsgCheck(imageMessage);
    }


    //发送视频消息
    public void sendUGCMessage(String path, String fileId, long duration) {
        // Builds and sends exactly as sendVideo does: same constructor, same charge-checked path.
        ChatMessage imageMessage = new VideoMessage(path, fileId, duration);
        sendMsgCheck(imageMessage);
    }


    /**
     * A null event is ignored. Otherwise the gift's url, receiver, count, id, name and animation
     * type are copied into a CustomGiftInfo, which is sent as a charge-checked custom message.
     */
    public void sendCustomGiftMsg(SendGiftMessageEvent event) {
        if (event != null) {
            String gifturl = event.gifturl;
            String userId = event.userId;
            int count = event.count;
            String giftId = event.giftid;
            String name = event.name;
            String animal_type = event.animal_type;
            CustomGiftInfo data = new CustomGiftInfo(gifturl, userId, count, giftId, name, animal_type);
            ChatMessage customMessage = new CustomMessage(data);
            sendMsgCheck(customMessage);
        }
    }


    //把消息加入到消息列表
    void addMessageToAdapter(MessageBean msg) {
        // Sets the row's time flag by comparing its timestamp with the newest row already in the
        // list, then inserts it at the start. Any Throwable, including errors inside the adapter,
        // is reported through HomeService.commitChatBug instead of being thrown.
        try {
            if (null != mAdapter) {
                if (msg != null) {
                    if (mAdapter.getLastMessage() != null) {
                        // The previous row's timestamp is the reference for setHasTime; when the
                        // list is empty, 0 is passed as the previous timestamp.
                        msg.setHasTime(msg.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    } else
                        msg.setHasTime(msg.getMsg_timestamp(), 0);
                }
                mAdapter.addToStart(msg, true);
            }
        } catch (Throwable throwable) {
            new HomeService().commitChatBug(throwable);
        }
    }

    /**
     * Marks a plain sent row as successful and refreshes it; nothing changes while no adapter is
     * bound.
     */
    void sendMsgSuccess(MessageBean msg) {
        try {
            if (null != mAdapter) {
                msg.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the row failed and stores the error code in custom_int for the list to read.
     */
    void sendMsgFailed(MessageBean msg, int code) {
        try {
            if (null != mAdapter) {
                msg.setStatus(MessageStatus.msg_send_fail);
                msg.setCustom_int(code);
                mAdapter.updateMessage(msg);
            }

            // The failure record (id, sequence, user) is added to the shared failed list even when
            // no adapter is bound; a null msg throws here and is swallowed.
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(msg.getMsg_id());
            sendFailedBean.setMsg_seq(msg.getMsg_seq());
            sendFailedBean.setUser_id(msg.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Success handler for charged sends. When pay data is present, its Num is written as the row's
     * charge, for example Num 2.0 gives charge 2.0; with null data only the status changes.
     */
    void sendMsgSuccess(MessageBean msg, MsgPay data) {
        try {
            if (null != mAdapter) {
                if (data != null) {
                    msg.setStatus(MessageStatus.msg_send_succ);
                    msg.setCharge(data.Num);

                } else {
                    msg.setStatus(MessageStatus.msg_send_succ);
                }
                mAdapter.updateMessage(msg);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the row failed without storing an error code and without adding anything to the failed
     * list.
     */
    void sendMsgFailed(MessageBean msg, MsgPay data) {
        if (null != mAdapter) {
            msg.setStatus(MessageStatus.msg_send_fail);
            mAdapter.updateMessage(msg);
        }


    }

    /**
     * Service bound by bindData for the current conversation; only the non-Ex sendMsg overloads
     * use it, because the Ex paths create their own.
     */
    ChatService chatService = null;

    private RecorderUtil recorder = new RecorderUtil();


    //是否显示聊天扣费提示框
    public MsgPay isShowChargeTips() {
        // Reads the stored charge description for the bound peer and turns it into a MsgPay. It
        // returns null when nothing is stored, when the JSON is malformed, or when any of title,
        // hint, Ext, userid or Num is missing, because getString and getDouble throw on a missing
        // key.
        MsgPay data = null;
        try {
            String chargeDesc = MessageDBUtils.getChargeDesc(user_id);
            if (chargeDesc != null) {
                JSONObject obj = new JSONObject(chargeDesc);
                String title = obj.getString("title");
                String hint = obj.getString("hint");
                String ext = obj.getString("Ext");
                String userid = obj.getString("userid");
                // getDouble also accepts a numeric string, so "Num":"2.5" becomes 2.5, while a
                // non-numeric value throws and the method returns null.
                double Num = obj.getDouble("Num");
                if (title != null && hint != null && ext != null && userid != null) {
                    data = new MsgPay(title, hint, ext, userid, Num);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    //当钱不够时的处理
    public void parseData(int error, String message) {
        // Only the no-money error code is handled; every other code is ignored. The message is
        // Base64 JSON text, decoded with the platform default charset and parsed into a
        // ResponseResult. Any exception in this chain is swallowed, which leaves the recharge flow
        // unstarted.
        try {
            if (error == ErrorCodeUtils.CHAT_NO_MONEY_ERROR_CODE) {
                String decode_str = new String(EncodeUtil.base64Decode(message));
                ResponseResult result = BaseHttpService.parseResponseResult(decode_str);
                // Checking is done by substring, so the recharge flow runs whenever the decoded
                // text contains "gotourl" anywhere, not only as a key.
                if (decode_str != null && decode_str.contains("gotourl")) {
                    if (decode_str.contains("pay_list")) {
                        // The shared pay list is cleared before the new entries are added, so it
                        // holds only the latest server list instead of accumulating duplicates.
                        AppConstants.pay_list.clear();
                        Gson gson = new Gson();
                        // Gson turns the pay_list JSON array into List<String>, for example
                        // ["a","b"] becomes two entries; a missing pay_list member throws, and the
                        // list stays cleared.
                        List<String> pays = gson.fromJson(result.getJsonData().getAsJsonObject().get("pay_list").getAsJsonArray(), new TypeToken<List<String>>() {
                        }.getType());
                        AppConstants.pay_list.addAll(pays);
                    }
                    String gotourl = result.getJsonData().getAsJsonObject().get("gotourl").getAsString();//充值接口URL
                    // quick_pay is read after the pay list has been refreshed, so a payload
                    // without quick_pay still updates AppConstants.pay_list but throws before the
                    // gift flow below starts.
                    String type = result.getJsonData().getAsJsonObject().get("quick_pay").getAsString();

                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                    // Uses the application context instead of the bound activity, so the flow does
                    // not depend on the current binding; the quick_pay value is passed as the type
                    // together with 0.
                    sendGiftUtil.analysisGiftData(MiChatApplication.getContext(), type, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //显示提示框
    void showTips(String title, String hint, ChatMessage message, MsgPay data) {
        // Shows the charge hint in a dialog titled with title. Confirm dismisses it and sends the
        // message with data as charge info, sending no-money failures to parseData; cancel only
        // dismisses, so the message is never built into a row or sent.
        try {
            new CustomDialog(activity, R.style.CustomDialog, hint,
                    new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                sendMsg(message, data, new ChatNoMoneyCallBack() {
                                    @Override
                                    public void noMonkey(int code, String message) {
                                        parseData(code, message);
                                    }
                                });

                            } else {
                                dialog.dismiss();

                            }
                        }
                    }).setTitle(title).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //显示提示框，确认后发给其目标（语音与自定义媒体消息）
    void showTips(String title, String hint, Runnable send) {
        // Dismisses the dialog in both cases and runs send only on confirm; the Ex and custom
        // media checks use this overload to defer the send.
        new CustomDialog(activity, R.style.CustomDialog, hint, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                send.run();
            }
        }).setTitle(title).show();
    }

    //检查是否显示收费消息的提示
    public void sendMsgCheck(ChatMessage message) {
        // Chooses how to send from the stored charge description. With no description, the message
        // is sent with no charge info. When title or hint is empty, it is sent with the charge
        // info but no dialog. Otherwise it is sent only after the user confirms the dialog. In
        // every branch, a no-money failure reaches parseData.
        try {
            MsgPay msgPay = isShowChargeTips();
            if (msgPay == null) {
                sendMsg(message, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int code, String message) {
                        Log.e(TAG, "noMonkey---->11111: " + code + "    " + message);
                        Log.i("aaaaaaaaaaaaaaaaaaa", "noMonkey---->11111: " + code + "    " + message);
                        parseData(code, message);
                    }
                });
            } else {
                // title and hint are never null here, since isShowChargeTips builds MsgPay only
                // from values it has read, so comparing them with "" is enough.
                if (msgPay.title.equals("") || msgPay.hint.equals("")) {
                    //没有字段，无提示框
                    sendMsg(message, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, String message) {
                            Log.e(TAG, "noMonkey---->22222: " + code + "    " + message);
                            Log.i("aaaaaaaaaaaaaaaaaaa", "noMonkey---->22222: " + code + "    " + message);
                            parseData(code, message);
                        }
                    });
                } else {
                    // In this branch nothing is added to the list until the user confirms, because
                    // the row is built inside sendMsg.
                    showTips(msgPay.title, msgPay.hint, message, msgPay);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //直接发送消息，不检查收费提示
    public void sendMsgCheck1(ChatMessage message) {
        // Sends with no charge description and no dialog; a no-money failure still reaches
        // parseData.
        try {
                sendMsg(message, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int code, String message) {
                        Log.e(TAG, "noMonkey---->11111: " + code + "    " + message);
                        Log.i("aaaaaaaaaaaaaaaaaaa", "noMonkey---->11111: " + code + "    " + message);
                        parseData(code, message);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送带有收费提示的消息
    public void sendMsg(ChatMessage message, MsgPay msgPay, ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // Fills in the sender, builds the list row, posts its insertion to the UI thread and hands
        // the message and charge info to the bound service. The row's status is updated from the
        // service callback, and on failure chatNoMoneyCallBack runs after the row has been marked
        // failed.
        try {

            // The sender info comes from the logged-in user's personal data, converted by
            // MiChatActivity, and must be set before the row is built so the row carries it.
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            // The callbacks below capture this same bean instance, so the status and charge set on
            // it are what updateMessage receives.
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);

            if (null != activity) {
                // The insertion is posted because list views can only be changed on the UI thread;
                // with no bound activity the row is never inserted, though the send still happens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessageToAdapter(messageBean);
                    }
                });
            }


            chatService.sendMessage(message, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccess(messageBean, msgPay);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.i(TAG, "sendMessage1 failed  error =失败 " + code + " msessage = " + message);
                    // The row is marked failed before the callback runs, so a recharge prompt
                    // opened by parseData appears with the failed row already in place.
                    sendMsgFailed(messageBean, code);
                    chatNoMoneyCallBack.noMonkey(code, message);

                }
            });


        } catch (Throwable throwable) {
            // Catches Throwable, not only Exception, and reports it through
            // HomeService.commitChatBug; a missing chatService or a failed conversion ends up
            // here.
            new HomeService().commitChatBug(throwable);
        }
    }

    /**
     * Same flow as the charged overload, but without charge info, so success only sets the status
     * and no charge amount is written.
     */
    public void sendMsg(ChatMessage message, ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);

            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessageToAdapter(messageBean);
                    }
                });
            }


            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    sendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int code, String message) {
                    Log.e(TAG, "sendMessage2 ggg  failed  error = 失败" + code + " msessage = " + message);
                    sendMsgFailed(messageBean, code);
                    chatNoMoneyCallBack.noMonkey(code, message);

                }
            });


        } catch (Throwable throwable) {
            new HomeService().commitChatBug(throwable);
        }
    }

    /**
     * Charged send with no callback: a no-money failure marks the row failed, and parseData is
     * never called. Errors are printed, not reported.
     */
    public void sendMsg(ChatMessage message, MsgPay msgPay) {
        try {

            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);

            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessageToAdapter(messageBean);
                    }
                });
            }


            chatService.sendMessage(message, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccess(messageBean, msgPay);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.e(TAG, "sendMessage3 failed  error =失败 " + code + " msessage = " + message);
                    sendMsgFailed(messageBean, code);


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //发送消息
    public void sendMsg(ChatMessage message) {
        // Plainest send: no charge info and no no-money callback, so a failure only marks the row
        // and records it in the failed list.
        try {

            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);

            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessageToAdapter(messageBean);
                    }
                });
            }


            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int code, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + code + " msessage = " + message);
                    sendMsgFailed(messageBean, code);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //************************************以下为语音私聊需要的接口************************************
    void sendMsgSuccessEx(MessageBean msg) {
        // Voice-chat counterpart of sendMsgSuccess; it refreshes the row through
        // updateVoiceMessage instead of updateMessage.
        try {
            if (null != mAdapter) {
                msg.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateVoiceMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendMsgFailedEx(MessageBean msg, int code) {
        // Like sendMsgFailed but refreshes through updateVoiceMessage; the failure record is added
        // whether or not an adapter is bound.
        try {
            if (null != mAdapter) {
                msg.setStatus(MessageStatus.msg_send_fail);
                msg.setCustom_int(code);
                mAdapter.updateVoiceMessage(msg);
            }
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(msg.getMsg_id());
            sendFailedBean.setMsg_seq(msg.getMsg_seq());
            sendFailedBean.setUser_id(msg.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendMsgSuccessEx(MessageBean msg, MsgPay data) {
        // Charged success for the voice-chat path; Num becomes the row's charge when pay data is
        // present.
        try {
            if (null != mAdapter) {
                if (data != null) {
                    msg.setStatus(MessageStatus.msg_send_succ);
                    msg.setCharge(data.Num);

                } else {
                    msg.setStatus(MessageStatus.msg_send_succ);
                }
                mAdapter.updateVoiceMessage(msg);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查是否显示收费消息的提示
    public void sendMsgCheckEx(ChatMessage message, String target_userId) {
        // Same three-way charge decision as sendMsgCheck, but every branch sends to target_userId
        // through sendMsgEx. The dialog branch passes this::parseData as the no-money callback,
        // which matches ChatNoMoneyCallBack's (int, String) method.
        try {
            MsgPay msgPay = isShowChargeTips();
            if (msgPay == null) {
                sendMsgEx(message, target_userId, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int code, String message) {
                        parseData(code, message);
                    }
                });
            } else {
                if (msgPay.title.equals("") || msgPay.hint.equals("")) {
                    //没有字段，无提示框
                    sendMsgEx(message, target_userId, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, String message) {
                            parseData(code, message);
                        }
                    });
                } else {
                    showTips(msgPay.title, msgPay.hint, () -> sendMsgEx(message, target_userId, msgPay, this::parseData));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //发送带有收费提示的消息
    public void sendMsgEx(ChatMessage message, String target_userId, MsgPay msgPay, ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            // A new C2C service for the target is created on each call; it shadows the bound
            // chatService field, so this path works without bindData having set one.
            ChatService chatService = new ChatService(target_userId, TIMConversationType.C2C);
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            // The row is keyed by target_userId, not the bound user_id. It is not inserted into
            // the list here; the callbacks only refresh it through the voice-specific adapter
            // methods.
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, target_userId, -1);

            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            Log.e(TAG, "sendMsgEx: " + message);
            Log.e(TAG, "sendMsgEx: " + messageBean);


            // Charged send to the target; success writes the charge, and failure marks the row,
            // records it and then calls chatNoMoneyCallBack.
            chatService.sendMessage(message, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccessEx(messageBean, msgPay);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.e(TAG, "sendMsgEx4 sendMessage failed  error失败 = " + code + " msessage = " + message);
                    sendMsgFailedEx(messageBean, code);
                    chatNoMoneyCallBack.noMonkey(code, message);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //发送消息
    public void sendMsgEx(ChatMessage message, String target_userId, ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            // Uncharged form of sendMsgEx, built the same way from a new C2C service for the
            // target.
            ChatService chatService = new ChatService(target_userId, TIMConversationType.C2C);
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, target_userId, -1);

            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }


            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccessEx(messageBean);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.e(TAG, "sendMsgEx-5-->  sendMessage failed  error失败 = " + code + " msessage = " + message);
                    sendMsgFailedEx(messageBean, code);
                    chatNoMoneyCallBack.noMonkey(code, message);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //*****************自定义语音******start
    //发送接口
    void sendCustomVoiceMsgSuccess(MessageBean temp, MsgPay data, MessageVoiceBean messageVoiceBean) {
        // Fills in the whole row for a sent custom voice message: type messageCustomVoice, user id
        // from the voice bean's target, isSelf 1, read and peer_read 0, and the voice path and
        // duration. It then hands row and bean to updateCustomVoiceMessage. None of these fields
        // is set while no adapter is bound.
        try {
            if (null != mAdapter) {
                if (data != null) {
                    temp.setStatus(MessageStatus.msg_send_succ);
                    temp.setCharge(data.Num);

                } else {
                    temp.setStatus(MessageStatus.msg_send_succ);
                }
                temp.setMsg_type(MessageBigType.messageCustomVoice);
                temp.setUser_id(messageVoiceBean.getTarget_id());
                temp.setIsSelf(1);
                temp.setRead(0);
                temp.setPeer_read(0);
                temp.setVoice_path(messageVoiceBean.getFilePath());
                temp.setVoice_duration(messageVoiceBean.getDuration());
                // video_path is set to the literal text "failed" on the success path as well.
                temp.setVideo_path("failed");


                mAdapter.updateCustomVoiceMessage(temp, messageVoiceBean);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendCustomVoiceMsgFailed(MessageBean msg, int code, MessageVoiceBean messageVoiceBean) {
        // Before refreshing, the row's msg_id is replaced with the voice bean's msg_id. That only
        // happens while an adapter is bound, so without one the failure record below uses the id
        // from constructionSendMessage.
        try {
            if (null != mAdapter) {
                msg.setStatus(MessageStatus.msg_send_fail);
                msg.setCustom_int(code);
                msg.setMsg_id(messageVoiceBean.getMsg_id());
                mAdapter.updateCustomVoiceMessage(msg, messageVoiceBean);
            }


            //失败列表
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(msg.getMsg_id());
            sendFailedBean.setMsg_seq(msg.getMsg_seq());
            sendFailedBean.setUser_id(msg.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //发送带有收费提示的消息
    public void sendCustomVoiceMsgCheckEx(final ChatMessage message, final MessageVoiceBean messageVoiceBean) {
        // Charge decision for custom voice messages, sending to the voice bean's target; the
        // current charge info is logged before branching.
        try {
            //是否需要提示框
            MsgPay msgPay = isShowChargeTips();
            Log.i(TAG, "msgPay = " + msgPay);
            if (msgPay == null) {
                sendCustomVoiceMsgEx(message, messageVoiceBean, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int code, String message) {
                        parseData(code, message);
                    }
                });
            } else {
                if (msgPay.title.equals("") || msgPay.hint.equals("")) {
                    //没有字段，无提示框
                    sendCustomVoiceMsgEx(message, messageVoiceBean, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, String message) {
                            parseData(code, message);
                        }
                    });
                } else {
                    // The dialog branch defers the send in a Runnable, so cancelling leaves the
                    // voice message unsent and adds no failure record.
                    showTips(msgPay.title, msgPay.hint, () -> sendCustomVoiceMsgEx(message, messageVoiceBean, msgPay, this::parseData));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //发送带有收费提示的消息
    public void sendCustomVoiceMsgEx(ChatMessage message, MessageVoiceBean messageVoiceBean, MsgPay msgPay, ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            // The target comes from the voice bean, and the row is built for that target; this
            // overload never touches the bound activity or the list insertion.
            ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, messageVoiceBean.getTarget_id(), -1);
            chatService.sendMessage(message, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    // Success passes msgPay on, so the charge amount ends up on the row together
                    // with the voice fields.
                    sendCustomVoiceMsgSuccess(messageBean, msgPay, messageVoiceBean);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.e(TAG, "sendCustomVoiceMsgEx 6sendMessage failed  error =失败 " + code + " msessage = " + message);
                    sendCustomVoiceMsgFailed(messageBean, code, messageVoiceBean);
                    chatNoMoneyCallBack.noMonkey(code, message);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //发送消息
    public void sendCustomVoiceMsgEx(ChatMessage message, MessageVoiceBean messageVoiceBean, ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try {
            // Uncharged custom voice send; success passes null pay data, so the row gets no charge
            // amount.
            Log.i(TAG, "start  = sendCustomVoiceMsgEx");

            ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, messageVoiceBean.getTarget_id(), 814);

            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            Log.i(TAG, "start  = sendCustomVoiceMsgEx 1111");

            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    // null pay data here means the success handler sets only the status and the
                    // voice fields, not a charge.
                    sendCustomVoiceMsgSuccess(messageBean, null, messageVoiceBean);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.e(TAG, "sendCustomVoiceMsgEx 7sendMessage failed  error失败 = " + code + " msessage = " + message);
                    sendCustomVoiceMsgFailed(messageBean, code, messageVoiceBean);
                    chatNoMoneyCallBack.noMonkey(code, message);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*****************自定义语音******end
    //*****************自定义视频******start


    //发送接口
    void sendCustomVideoMsgSuccess(MessageBean temp, MsgPay data, MessageVideoBean messageVideoBean) {
        // Fills in the row for a sent custom video message: type messageCustomVideo, target user,
        // isSelf 1, unread flags, video path, preview from converfilePath and duration. It then
        // hands row and bean to updateCustomVideoMessage; nothing is set while no adapter is
        // bound.
        try {
            if (null != mAdapter) {
                if (data != null) {
                    temp.setStatus(MessageStatus.msg_send_succ);
                    temp.setCharge(data.Num);

                } else {
                    temp.setStatus(MessageStatus.msg_send_succ);
                }
                temp.setMsg_type(MessageBigType.messageCustomVideo);
                temp.setUser_id(messageVideoBean.getTarget_id());
                temp.setIsSelf(1);
                temp.setRead(0);
                temp.setPeer_read(0);
                temp.setVideo_path(messageVideoBean.getVideofilePath());
                temp.setVideo_preview(messageVideoBean.getConverfilePath());
                temp.setVideo_duration(messageVideoBean.getDuration());


                mAdapter.updateCustomVideoMessage(temp, messageVideoBean);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendCustomVideoMsgFailed(MessageBean msg, int code, MessageVideoBean messageVideoBean) {
        // Takes msg_id from the video bean before refreshing, while an adapter is bound, and
        // always adds the failure record; a null bean throws and is swallowed.
        try {
            if (null != mAdapter) {
                msg.setStatus(MessageStatus.msg_send_fail);
                msg.setCustom_int(code);
                msg.setMsg_id(messageVideoBean.getMsg_id());
                mAdapter.updateCustomVideoMessage(msg, messageVideoBean);
            }

            //失败列表
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(msg.getMsg_id());
            sendFailedBean.setMsg_seq(msg.getMsg_seq());
            sendFailedBean.setUser_id(msg.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //发送带有收费提示的消息
    public void sendCustomVideoMsgCheckEx(final ChatMessage message, final MessageVideoBean messageVideoBean) {
        // Charge decision for custom video messages, the same three-way choice as the voice
        // version, sending to the video bean's target.
        try {

            //是否需要提示框
            MsgPay msgPay = isShowChargeTips();
            if (msgPay == null) {
                sendCustomVideoMsgEx(message, messageVideoBean, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int code, String message) {
                        parseData(code, message);
                    }
                });
            } else {
                if (msgPay.title.equals("") || msgPay.hint.equals("")) {
                    //没有字段，无提示框
                    sendCustomVideoMsgEx(message, messageVideoBean, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, String message) {
                            parseData(code, message);
                        }
                    });
                } else {
                    showTips(msgPay.title, msgPay.hint, () -> sendCustomVideoMsgEx(message, messageVideoBean, msgPay, this::parseData));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //发送带有收费提示的消息
    public void sendCustomVideoMsgEx(ChatMessage message, MessageVideoBean messageVideoBean, MsgPay msgPay, ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            // Charged custom video send on a new C2C service for the bean's target; the row is
            // built but not inserted by this method.
            ChatService chatService = new ChatService(messageVideoBean.getTarget_id(), TIMConversationType.C2C);
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, messageVideoBean.getTarget_id(), -1);
            chatService.sendMessage(message, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVideoMsgSuccess(messageBean, msgPay, messageVideoBean);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.e(TAG, "sendCustomVideoMsgEx8 sendMessage failed  error失败 = " + code + " msessage = " + message);
                    sendCustomVideoMsgFailed(messageBean, code, messageVideoBean);
                    chatNoMoneyCallBack.noMonkey(code, message);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //发送消息
    public void sendCustomVideoMsgEx(ChatMessage message, MessageVideoBean messageVideoBean, ChatNoMoneyCallBack chatNoMoneyCallBack) {


        try {
            // Uncharged custom video send; success passes null pay data, so no charge amount is
            // written to the row.
            ChatService chatService = new ChatService(messageVideoBean.getTarget_id(), TIMConversationType.C2C);
            message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, messageVideoBean.getTarget_id(), -1);

            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }


            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "sendCustomVideoMsgEx ===chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVideoMsgSuccess(messageBean, null, messageVideoBean);
                }

                @Override
                public void onFail(int code, String message) {

                    Log.e(TAG, "sendCustomVideoMsgEx  9==sendMessage failed  error 失败= " + code + " msessage = " + message);
                    sendCustomVideoMsgFailed(messageBean, code, messageVideoBean);
                    chatNoMoneyCallBack.noMonkey(code, message);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*****************自定义视频******end

    //******************************模拟数据 start******************************

    //模拟数据
    public void sendSimulatorVoicemessage(long second, String fileName, String target_userId) {
        // Builds a local voice row for the target from the duration in seconds and the file name,
        // then inserts it into the list on the UI thread. No ChatService call is made, so nothing
        // is sent.
        try {
            final MessageBean messagebean = MessageDBUtils.constructionVoiceSendMessage(target_userId, second, fileName);
            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessageToAdapter(messagebean);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCustomVoiceSimulatorVoicemessage(MessageVoiceBean dataBean) {
        // Inserts a local custom voice row built from the bean without sending it; nothing is
        // inserted while no activity is bound.
        try {
            final MessageBean messagebean = MessageDBUtils.constructionCustomVoiceSendMessage(dataBean);
            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessageToAdapter(messagebean);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCustomVideoSimulatorVoicemessage(MessageVideoBean dataBean) {
        // Inserts a local custom video row built from the bean without sending it; like the voice
        // version, it needs a bound activity to show anything.
        try {
            final MessageBean messagebean = MessageDBUtils.constructionCustomVideoSendMessage(dataBean);
            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMessageToAdapter(messagebean);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //******************************模拟数据 end******************************
}
