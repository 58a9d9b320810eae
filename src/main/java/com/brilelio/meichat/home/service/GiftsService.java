package com.brilelio.meichat.home.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.chat.entity.GiftsListsInfo;
import com.brilelio.meichat.chat.event.SendGiftsEvent;
import com.brilelio.meichat.chat.service.QuickSendServer;
import com.brilelio.meichat.common.api.HttpApi;
import com.brilelio.meichat.common.base.BaseHttpService;
import com.brilelio.meichat.common.callback.ReqCallback;
import com.brilelio.meichat.common.http.MichatOkHttpUtils;
import com.brilelio.meichat.home.entity.GiftFloatBean;
import com.brilelio.meichat.home.entity.HomeGiftListBean;
import com.brilelio.meichat.home.entity.SayHelloBean;
import com.brilelio.meichat.home.entity.SendGiftBean;
import com.brilelio.meichat.utils.SPUtil;
import com.brilelio.meichat.utils.SendGiftUtil;
import com.brilelio.meichat.utils.StringUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.greenrobot.eventbus.EventBus;

/**
 * Gift requests: the gift lists, sending a gift (it costs gold; without enough, errno 502 with the
 * pay link), the free greeting gift, the floating entries and the gift notices.
 */
public class GiftsService extends BaseHttpService {

    private static GiftsService service;

    public static GiftsService getInstance() {
        if (service == null) {
            service = new GiftsService();
        }
        return service;
    }

    private MichatOkHttpUtils.PostFormBuilder post(String path) {
        return addCommonParams(MichatOkHttpUtils.post(), HttpApi.url(path));
    }

    /**
     * Sends the greeting gift to userid; source tells from which screen. Success gives the gift
     * and the greeting text.
     */
    public void giftSayHello(String userid, String source, ReqCallback<SayHelloBean.DateBean> callback) {
        post(HttpApi.Gift.GIFT_SAY_HELLO)
                .addParams("userid", userid)
                .addParams("source", source)
                .build()
                .execute(dataCallback(callback, SayHelloBean.DateBean.class));
    }

    /**
     * After a greeting gift: sends the gift to userid as a chat message, shows the greeting and
     * has the open screen play the gift's animation (SendGiftsEvent.GiftsAnimation with its
     * picture). fragmentManager is the caller's, or null.
     */
    public void sendGiftAnimation(@Nullable FragmentManager fragmentManager, String giftUrl, String sayMsg, String userid,
                                  String giftId, String giftName) {
        MiChatApplication context = MiChatApplication.getContext();
        new SendGiftUtil().serverSendCustomIM(context, giftUrl, 1, giftId, giftName, userid,
                QuickSendServer.TYPE_CUSTOM_GIFT, "");
        if (!StringUtil.isEmpty(sayMsg)) {
            ToastUtil.showShortToastCenter(sayMsg);
        }
        if (StringUtil.isEmpty(giftUrl)) {
            return;
        }
        Glide.with(context).asBitmap().load(giftUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(giftName, "1", resource, 0));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Sends count of gift giftId to userid; source tells from which screen, ext is passed along.
     */
    public void sendGift(String userid, String giftId, String count, String source, String ext,
                         ReqCallback<SendGiftBean> callback) {
        post(HttpApi.Gift.SEND_GIFT)
                .addParams("userid", userid)
                .addParams("giftid", giftId)
                .addParams("count", count)
                .addParams("source", source)
                .addParams("ext", ext)
                .build()
                .execute(dataCallback(callback, SendGiftBean.class));
    }

    /**
     * The gifts of a mode for the screen with userid; the reply is also kept under
     * HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode for screens that read it before it arrives.
     */
    public void getGiftsListByMode(String version, final String mode, String userid, final ReqCallback<GiftsListsInfo> callback) {
        post(HttpApi.Gift.GET_GIFTS_LIST_BYMODE)
                .addParams("version", version)
                .addParams("mode", mode)
                .addParams("userid", userid)
                .build()
                .execute(dataCallback(new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo data) {
                        if (data != null) {
                            new SPUtil("michat_systemsetting").put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, gson.toJson(data));
                        }
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        callback.onFail(error, message);
                    }
                }, GiftsListsInfo.class));
    }

    /** The recent gift sends shown floating over the call screens. */
    public void giftFloatData(ReqCallback<GiftFloatBean> callback) {
        post(HttpApi.Gift.GIFT_FLOAT_DATA).build().execute(bodyCallback(callback, GiftFloatBean.class));
    }

    /** One page of recent gift notices. */
    public void getGiftMsgList(int page, ReqCallback<HomeGiftListBean> callback) {
        post(HttpApi.Gift.GET_GIFT_MSG_LIST)
                .addParams("page", String.valueOf(page))
                .build()
                .execute(bodyCallback(callback, HomeGiftListBean.class));
    }
}
