package com.brilelio.meichat.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brilelio.meichat.R;
import com.brilelio.meichat.ugc.videorecord.TCVideoRecordActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Preset PictureSelector launches for each screen. Every preset uses the same theme, three columns
 * and 160x160 Glide thumbnails. A requestCode of zero or less is replaced by
 * PictureConfig.CHOOSE_REQUEST, so the caller's onActivityResult must match that code instead.
 * Presets differ only in the options set in each chain, and options that are left out keep the
 * library's defaults.
 */
public class PictureSelectorUtil {

    /**
     * General image picker. The caller chooses the maximum count, single or multiple mode,
     * preview, and compress mode. At least one image is needed. Compression itself is switched off
     * here, while compressMode is still passed through.
     */
    public static void selectPicture(Activity activity, int maxSelectNum, @PictureConfig.SelectionMode int selectionMode, boolean previewImage, @PictureConfig.CompressMode int compressMode, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(previewImage)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }


    /**
     * Single image from the gallery with no camera button, compressed and not cropped. No maximum
     * count is set in this chain.
     */
    public static void selectAccusationPicture(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数
                .compress(true)// 是否压缩 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }


    /**
     * Avatar pick. Takes one image from the gallery or the camera, crops it square at 1:1, then
     * compresses it.
     */
    public static void selectHeadPho(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数
                .compress(true)// 是否压缩 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .enableCrop(true)// 是否裁剪 true or false
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Same as the two-argument avatar picker except that compression is off. sex is passed along
     * with the request code to forResult.
     */
    public static void selectHeadPho(Activity activity, int requestCode,String sex) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数
                .compress(false)// 是否压缩 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .enableCrop(true)// 是否裁剪 true or false
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode,sex);// 结果回调onActivityResult code
    }

    /**
     * Opens the camera directly instead of the gallery. The shot is cropped square with the crop
     * frame and grid shown, then compressed.
     */
    public static void selectcheckheadPho(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数
                .compress(true)// 是否压缩 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .enableCrop(true)// 是否裁剪 true or false
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }


    /**
     * Single video from the gallery, with the camera allowed. Only videos of 60 seconds or less
     * are listed, and recording stops at 60 seconds. Video quality is set to 1.
     */
    public static void selectHeadvideo(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewVideo(true)// 是否可预览视频 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .videoSecond(60)//显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(60)//视频秒数录制 默认60s int
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Multiple images for trends, from one image up to maxSelectNum. The images are compressed and
     * not cropped.
     */
    public static void selectPictureForTrends(Activity activity, int maxSelectNum, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }


    /**
     * One video for trends. Videos longer than 60 seconds are not listed, and no compression
     * options are set.
     */
    public static void selectVideoForTrends(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .videoSecond(60)//显示多少秒以内的视频or音频也可适用 int
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }



    /**
     * Same options as selectVideoForTrends. Keep the two in step if either one changes.
     */
    public static void selectVideoForSV(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .videoSecond(60)//显示多少秒以内的视频or音频也可适用 int
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * One video for chat, at most 30 seconds, with no camera button. The mode is MULTIPLE, but
     * maxSelectNum(1) still limits the pick to one video.
     */
    public static void selectVideoForChat(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .videoSecond(30)//显示多少秒以内的视频or音频也可适用 int
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }


    /**
     * Up to nine images, compressed and not cropped. The gallery shows a camera button.
     */
    public static void selectPictureForPhoalbum(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Same options as the Activity overload, but the picker is launched from a fragment.
     */
    public static void selectPictureForPhoalbum(Fragment activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }


    /**
     * Uses the app's own recorder instead of PictureSelector. The requestCode is passed unchanged,
     * so the fallback for zero or less does not apply here. Durations are in milliseconds, so this
     * records from 15000 to 60000 ms, that is 15 to 60 seconds. The extra keys must match the ones
     * TCVideoRecordActivity reads, spelling included.
     */
    public static void selectVideoShootingForTrends(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TCVideoRecordActivity.class);
        intent.putExtra("record_config_min_duration", 15 * 1000);
        intent.putExtra("record_config_max_duration", 60 * 1000);
        intent.putExtra("record_config_aspect_ratio", 0);
        intent.putExtra("record_config_resolution", 0);
        intent.putExtra("record_config_bite_rate", 800);
        intent.putExtra("record_config_fps", 20);
        intent.putExtra("record_config_gop", 10);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Chat variant of the recorder with the same extras, except that clips run from 5000 to 30000
     * ms, that is 5 to 30 seconds. The requestCode is passed unchanged here as well.
     */
    public static void selectVideoShootingForChat(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TCVideoRecordActivity.class);
        intent.putExtra("record_config_min_duration", 5 * 1000);
        intent.putExtra("record_config_max_duration", 30 * 1000);
        intent.putExtra("record_config_aspect_ratio", 0);
        intent.putExtra("record_config_resolution", 0);
        intent.putExtra("record_config_bite_rate", 800);
        intent.putExtra("record_config_fps", 20);
        intent.putExtra("record_config_gop", 10);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * One image for chat from the gallery, with no camera button. The image is compressed and not
     * cropped.
     */
    public static void selectPictureForChat(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Takes one photo for chat straight from the camera, then compresses it without cropping.
     */
    public static void TakePictureForChat(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Opens the gallery, not the camera. Takes one image, crops it square at 340x340, and saves it
     * as PNG. GIFs are hidden, and the crop allows rotating and zooming.
     */
    public static void TakePictureForTailorGift(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片   true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .cropWH(340, 340)// 裁剪宽高，设置如果大于图片本身宽高则无效
                .rotateEnabled(true)// 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isPng(true)//裁剪后的图片是否是png格式  true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Same as selectPictureForChat except that the gallery shows a camera button.
     */
    public static void selectPictureForDemandPho(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Takes a photo with the camera, crops it to 3:4 with the frame and grid hidden, then
     * compresses it.
     */
    public static void openCamera(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(3, 4)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }

    /**
     * Same as openCamera except that the crop ratio is 1:1.
     */
    public static void openCameraRatioOne(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEARs
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .forResult(requestCode <= 0 ? PictureConfig.CHOOSE_REQUEST : requestCode);// 结果回调onActivityResult code
    }
}
