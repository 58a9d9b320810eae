/*
 * Static helpers that each build one app dialog, set how it may be cancelled (outside touch, back
 * key), show it at once and sometimes return the shown instance so the caller can dismiss or
 * update it later. Most build Dialog subclasses and pass the caller's listener into the
 * constructor. One overload instead serializes medal data with Gson and shows a fragment dialog
 * through a FragmentManager. The push prompt is shown only when the activity is alive,
 * notifications are off, the caller allows it and SpTimeUtil reports that enough time has passed
 * since the last answer.
 */
package com.brilelio.meichat.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.brilelio.meichat.golden_house.entry.HouseProduct;
import com.brilelio.meichat.home.entity.MedalInfoBean;
import com.brilelio.meichat.home.entity.OtherUserInfoHonors;
import com.brilelio.meichat.home.ui.fragment.MedalInfoBoySeeGirlDialog;
import com.brilelio.meichat.myview.SlideDialog;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.IntentUtil;
import com.brilelio.meichat.utils.LifeCycleUtil;
import com.brilelio.meichat.utils.SpTimeUtil;
import com.mm.framework.actionsheet.AlertDialog;

import java.util.HashMap;
import java.util.List;

public class DialogUtil {

    /**
     * 滑动弹框
     * @param context
     */
    public static void ShowSlideDialog(Context context){
        SlideDialog slideDialog=  new SlideDialog(context);
        // Outside taps do not close this dialog; the back key is not disabled here.
        slideDialog.setCanceledOnTouchOutside(false);
        slideDialog.show();
    }

    /**
     * 权限弹框
     */
    public static void ShowPromissDialog(Context context,PermissDialog.PermissClose permissClose){
        PermissDialog permissDialog=  new PermissDialog(context,permissClose);
        permissDialog.setCanceledOnTouchOutside(false);
        permissDialog.show();
    }

    /**
     * 用户协议与隐私政策弹框
     * @param context
     * @param hideClose
     */
    public static void ShowHideDialog(Context context,HideDialog.HideClose hideClose){
        HideDialog hideDialog =new HideDialog(context,hideClose);
        hideDialog.setCanceledOnTouchOutside(false);
        hideDialog.show();
    }

    /**
     * @param context
     * @param hgList
     */
    public static SpringSVDialog ShowSpringSvDialog(Context context, List<HashMap<String,String>> hgList, SpringSVDialog.SpringSvClick springSvClick){
        SpringSVDialog springSVDialog =new SpringSVDialog(context,springSvClick,hgList);
        springSVDialog.setCanceledOnTouchOutside(true);
        springSVDialog.show();
        return  springSVDialog;
    }


    /**
     * Used by ShowDefine: define() runs for the positive button and cancels() for the negative
     * one.
     */
    public interface  CallBack{

        /**
         * 确定回调
         */
        void  define();

        /**
         * 取消回调
         */
        void  cancels();
    }

    /**
     * 一般组合弹框
     * @param context 上下文
     * @param msg 说明
     * @param define 确定
     * @param cancel 取消
     */
    public static void ShowDefine(Context context, String msg, String define, String cancel, CallBack callBack) {
        // The instance returned by builder() is the one configured, shown and dismissed; it is
        // final so both click listeners can capture it.
        final AlertDialog dialog = new AlertDialog(context).builder();
        dialog.setMsg(msg);
        dialog.setPositiveButton(define, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The callback runs before dismiss(), so the dialog is still on screen while
               // define() executes.
               callBack.define();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.cancels();
                dialog.dismiss();
            }
        });
        // Cancelling is turned off, so this code closes the dialog only through the two buttons,
        // each running its callback first.
        dialog.setCancelable(false);
        dialog.show();

    }

    //===================================================黄金屋===========================



    public static void showGHTipsDialog(Context context,int height, GHTipsDialog.TipsClickLisenter clickLisenter) {
        // The height is handed to GHTipsDialog unchanged; this helper does not interpret it.
        GHTipsDialog ghTipsDialog = new GHTipsDialog(context,height,clickLisenter);
        ghTipsDialog.setCanceledOnTouchOutside(true);
        ghTipsDialog.show();
    }


    public static void showGHBuyDialog(Context context, int target, final GHBuyDialog.DetermineLisenter clickLisenter, HouseProduct product,int lingqian) {
        // The constructor takes the listener before target, which is not the order of this
        // method's parameters.
        GHBuyDialog ghBuyDialog = new GHBuyDialog(context, clickLisenter,target, product, lingqian);
        ghBuyDialog.setCanceledOnTouchOutside(true);
        ghBuyDialog.show();
    }


    public static void showGreetingDialog(Context context, String url, final GHHelloDialog.GHHelloDialogLisenter clickLisenter) {
        GHHelloDialog ghHelloDialog = new GHHelloDialog(context,clickLisenter,url);
        ghHelloDialog.setCanceledOnTouchOutside(true);
        ghHelloDialog.show();
    }

    public static void showSvVideoDialog(Context context, final SvVideoDialog.SvVideoClickLisenter clickLisenter) {
        SvVideoDialog svVideoDialog=new SvVideoDialog(context,clickLisenter);
        // Gravity is set on the window before setContent() and show(), so the sheet is placed at
        // the bottom from its first frame.
        Window dialogWindow = svVideoDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        svVideoDialog.setContent();

        WindowManager.LayoutParams lp = svVideoDialog.getWindow().getAttributes();
        // Width is set to the full screen width from DimenUtil, so the bottom sheet spans edge to
        // edge; it is skipped if the window has no attributes.
        if (lp != null) {
            lp.width = DimenUtil.getScreenWidth(context);
            svVideoDialog.getWindow().setAttributes(lp);
        }
        // Unlike the tips dialog, this sheet may be closed both by the back key and by an outside
        // tap.
        svVideoDialog.setCancelable(true);
        svVideoDialog.setCanceledOnTouchOutside(true);
        svVideoDialog.show();
    }

    /**
     * 视频语音聊天底部弹出菜单
     * @param context 上下文
     * @param voicePrice 语音价格
     * @param videoPrice 视频价格
     * @param clickLisenter 点击回调
     */
    public static void showSvVideoDialog(Context context,String voicePrice,String videoPrice, final SvVideoDialog.SvVideoClickLisenter clickLisenter) {
        SvVideoDialog svVideoDialog=new SvVideoDialog(context,clickLisenter);
        Window dialogWindow = svVideoDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // setContent takes the video price first and the voice price second, the reverse of this
        // method's parameter order.
        svVideoDialog.setContent(videoPrice,voicePrice);

        WindowManager.LayoutParams lp = svVideoDialog.getWindow().getAttributes();
        if (lp != null) {
            lp.width = DimenUtil.getScreenWidth(context);
            svVideoDialog.getWindow().setAttributes(lp);
        }
        svVideoDialog.setCancelable(true);
        svVideoDialog.setCanceledOnTouchOutside(true);
        svVideoDialog.show();
    }


    /**
     * Returns the shown dialog so the caller can keep a handle to it, for example to dismiss it
     * later.
     */
    public static GHGreetingDialog showGreetingGirlDialog(Context context,String price, GHGreetingDialog.GreetingClick clickLisenter) {
        GHGreetingDialog ghGreetingDialog = new GHGreetingDialog(context,clickLisenter,price);
        ghGreetingDialog.setCanceledOnTouchOutside(true);
        ghGreetingDialog.show();
        return ghGreetingDialog;
    }

    public static void showGHGiftDialog(Context context, String propId,String name,String money,final GHGiftDialog.GHSendGiftLisenter clickLisenter) {
        GHGiftDialog ghGiftDialog = new GHGiftDialog( context,name,propId, money,clickLisenter);
        ghGiftDialog.setCanceledOnTouchOutside(true);
        ghGiftDialog.show();
    }


    /**
     * Needs an Activity because cancelling this dialog finishes that activity.
     */
    public static GHPastTimeDialog showGHPastTimeDialog(final Activity context, int lingqian, final GHPastTimeDialog.DetermineLisenter clickLisenter) {
        GHPastTimeDialog ghPastTimeDialog = new GHPastTimeDialog(context,lingqian,clickLisenter);
        // Outside taps do nothing, but the back key still cancels, which triggers the listener
        // below.
        ghPastTimeDialog.setCanceledOnTouchOutside(false);
        ghPastTimeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Dismisses the dialog and then finishes the host activity, so backing out of this
                // dialog also leaves the screen.
                dialogInterface.dismiss();
                context.finish();
            }
        });
        ghPastTimeDialog.show();
        return ghPastTimeDialog;
    }

    /**
     * 设置价格弹框
     * @param context 上下文
     */
    public static void showSetPriceDialog(Context context,int Price,int vip,final SetPriceDialog.CommitLisener commitLisener) {
        // Note the constructor order: listener first, then Price, then vip.
        SetPriceDialog setPriceDialog = new SetPriceDialog(context,commitLisener,Price,vip);
        setPriceDialog.setCanceledOnTouchOutside(true);
        setPriceDialog.show();
    }





    /**
     * @param context 上下文
     * @return 已显示的弹框
     */
    public static MsTipsDialog showMsTipsDialog(Context context, MsTipsDialog.ClickLisener clickLisenter) {
        MsTipsDialog msTipsDialog = new MsTipsDialog(context,clickLisenter);
        msTipsDialog.setCanceledOnTouchOutside(true);
        msTipsDialog.show();
        return msTipsDialog;
    }

    public static void showLightHonorsDialog(Context context, String userAvatar, OtherUserInfoHonors.DataBean.MedalBean.ListBean honors, final LightHonorsDialog.LightClick lightClick) {
        LightHonorsDialog lightHonorsDialog = new LightHonorsDialog(context,userAvatar,honors,lightClick);
        lightHonorsDialog.setCanceledOnTouchOutside(true);
        lightHonorsDialog.show();
    }

    public static void showLightHonorsNewDialog(Context context,String userAvatar,MedalInfoBean.DataBean.MedalBean.ListBean honors,LightHonorsNewDialog.LightClick lightClick){
        LightHonorsNewDialog lightHonorsDialog = new LightHonorsNewDialog(context,userAvatar,honors,lightClick);
        lightHonorsDialog.setCanceledOnTouchOutside(true);
        lightHonorsDialog.show();
    }


    /**
     * Overload for the fragment dialog: the medal entry is turned into a JSON string with Gson and
     * passed to getInstance with the avatar.
     */
    public static MedalInfoBoySeeGirlDialog showLightHonorsNewDialog(FragmentManager fragmentManager, String userAvatar, MedalInfoBean.DataBean.MedalBean.ListBean honors, MedalInfoBoySeeGirlDialog.OnClickListener onClickListener){
        String data = new Gson().toJson(honors);
        MedalInfoBoySeeGirlDialog medalInfoBoySeeGirlDialog = MedalInfoBoySeeGirlDialog.getInstance(userAvatar,data);
        // The listener is attached after creation and before show(), so it is in place when the
        // dialog first appears.
        medalInfoBoySeeGirlDialog.setOnClickListener(onClickListener);
        // The class name doubles as the fragment tag used for this transaction.
        medalInfoBoySeeGirlDialog.show(fragmentManager,"MedalInfoBoySeeGirlDialog");
        return medalInfoBoySeeGirlDialog;
    }

    /**
     * 消息推送开启提示
     * @param context
     */
    public static void showPushOpenDialog(final AppCompatActivity context, boolean isCanSee) {
        // Skips everything when the activity is finishing, so no dialog is built on a dying
        // window.
        if (!LifeCycleUtil.isFinishing(context)) {
            boolean b = NotificationManagerCompat.from(context).areNotificationsEnabled();
            // All three must hold: notifications are disabled for the app, the caller passes
            // isCanSee true, and the interval since the time saved under this key exceeds
            // PUSH_OPEN_DIALOG_TIME.
            if (!b && isCanSee && SpTimeUtil.getInstance().isBeyond("key_push_open_dialog_time", SpTimeUtil.PUSH_OPEN_DIALOG_TIME)) {
                new android.support.v7.app.AlertDialog.Builder(context).setMessage("打开应用通知开关，避免错过TA的消息")
                        .setCancelable(false)
                        .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons save the current time under the same key, so either
                                // answer postpones the next prompt by a full interval.
                                SpTimeUtil.getInstance().saveBeyondTime("key_push_open_dialog_time");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SpTimeUtil.getInstance().saveBeyondTime("key_push_open_dialog_time");
                                // After recording the time, opens the system notification settings
                                // for the app.
                                IntentUtil.startNotificationSetting(context);
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }
}
