package com.brilelio.meichat.utils.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Checks chosen pictures for QR codes before they are uploaded (pictures with a QR code are not
 * accepted as photos). The pictures are read off the main thread; the answer comes on the main
 * thread: OnQrResult with the code's text for the first picture that holds one, else OnNext.
 */
public class QrCodeUtil {

    public interface OnResultListener {
        /** No picture holds a QR code: go on. */
        void OnNext();

        /** A picture holds a QR code with this text. */
        void OnQrResult(String result);
    }

    /** The longest side a picture is scaled down to before it is searched. */
    private static final int MAX_SIDE = 1024;

    public static void isQrCodePicture(LocalMedia media, OnResultListener listener) {
        isQrCodePicture(Collections.singletonList(media), listener);
    }

    public static void isQrCodePicture(final List<LocalMedia> medias, final OnResultListener listener) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                String found = null;
                for (LocalMedia media : medias) {
                    found = decode(pathOf(media));
                    if (found != null) {
                        break;
                    }
                }
                final String result = found;
                ThreadManager.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            ToastUtil.showShortToastCenter("图片中含有二维码，请重新选择");
                            listener.OnQrResult(result);
                        } else {
                            listener.OnNext();
                        }
                    }
                });
            }
        });
    }

    private static String pathOf(LocalMedia media) {
        if (media == null) {
            return null;
        }
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    /** The text of the QR code in the picture at path, or null if there is none. */
    static String decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            // A damaged code (checksum or format error) is treated like none.
            return null;
        }
    }
}
