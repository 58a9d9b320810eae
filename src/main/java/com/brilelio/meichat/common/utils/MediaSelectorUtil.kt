/*
 * Opens a media picker or camera that is limited to one video, then turns each returned file path
 * into a LocalMedia with its duration and a cover image taken from a frame of the video. The
 * results are either posted on EventBus as a ChatVideoEvent or handed to a stored listener. The
 * shared isListener flag decides which, and each entry call sets it. Because the flag and the
 * listener live in the companion object, the most recent entry call decides where any later result
 * goes.
 */
package com.brilelio.meichat.common.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Glide
import com.devil.library.media.MediaSelectorManager
import com.devil.library.media.enumtype.DVCameraType
import com.devil.library.media.enumtype.DVMediaType
import com.devil.library.media.listener.OnSelectMediaListener
import com.brilelio.meichat.app.MiChatApplication
import com.brilelio.meichat.common.share.ThreadManager
import com.brilelio.meichat.home.event.ChatVideoEvent
import com.brilelio.meichat.utils.FileUtil
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Date

class MediaSelectorUtil {
    companion object {
        // 0: results are posted as ChatVideoEvent, 1: results go to selectorResultLiener
        var isListener = 0
        /**
         * Read only when isListener is 1. Both listener overloads assign it before setting the
         * flag, and the overloads without a listener leave the old one in place.
         */
        lateinit var selectorResultLiener: SelectorResultLiener;
        /**
         * Glide's memory cache is cleared on the calling thread and its disk cache on a new
         * thread, since Glide forbids clearing the disk cache on the main thread. The picker opens
         * back on the UI thread only after the disk clear has finished.
         */
        fun selectSingle(activity: Activity, selectorResultLiener: SelectorResultLiener) {
            this.selectorResultLiener = selectorResultLiener
            isListener = 1
            Glide.get(activity).clearMemory()
            Thread(Runnable {
                Glide.get(activity).clearDiskCache()
                activity.runOnUiThread(Runnable {
                    chooseMedias(activity)
                })
            }).start()
        }

        /**
         * Same sequence as the listener overload, but it uses the application context for Glide
         * and ThreadManager to return to the UI thread.
         */
        fun selectSingle(activity: Activity) {
            isListener = 0
            Glide.get(MiChatApplication.getContext()).clearMemory()
            Thread(Runnable {
                Glide.get(MiChatApplication.getContext()).clearDiskCache()
                ThreadManager.runOnUiThread(Runnable {
                    chooseMedias(activity)
                })
            }).start()
        }


        /**
         * Shows a four-column grid of videos only, with preview enabled and at most one pick. The
         * chosen paths are passed to onResult.
         */
        private fun chooseMedias(activity: Activity) {
            val configBuilder =
                MediaSelectorManager.getDefaultListConfigBuilder()
                    .listSpanCount(4)
                    .sureBtnTextColor(Color.WHITE)
                    .statusBarColor(Color.parseColor("#3F51B5"))
                    .titleBgColor(Color.parseColor("#3F51B5"))
                    .mediaType(DVMediaType.VIDEO)
                    .maxNum(1)
                    .quickLoadVideoThumb(false)
                    .hasPreview(true)
                    .build()
            MediaSelectorManager.openSelectMediaWithConfig(
                activity,
                configBuilder,
                OnSelectMediaListener { li_path ->
                    onResult(
                        li_path,
                        activity
                    )
                })
        }

        /**
         * Records with the camera instead of picking from the gallery, with cropping and the flash
         * light enabled. Unlike the gallery entry points, it does not clear the Glide caches
         * first.
         */
        fun selectFromCamara(activity: Activity, selectorResultLiener: SelectorResultLiener) {
            this.selectorResultLiener = selectorResultLiener
            isListener = 1
            val config =
                MediaSelectorManager.getDefaultCameraConfigBuilder()
                    .cameraType(
                        DVCameraType.BEAUTY
                    )
                    .needCrop(true)
                    .cropSize(1, 1, 200, 200)
                    .mediaType(DVMediaType.VIDEO)
                    .maxDuration(60)
                    .flashLightEnable(true)
                    .build()
            MediaSelectorManager.openCameraWithConfig(
                activity,
                config,
                OnSelectMediaListener { li_path ->
                    onResult(
                        li_path,
                        activity
                    )
                })
        }

        fun selectFromCamara(activity: Activity) {
            isListener = 0
            val config =
                MediaSelectorManager.getDefaultCameraConfigBuilder()
                    .cameraType(
                        DVCameraType.BEAUTY
                    )
                    .needCrop(true)
                    .cropSize(1, 1, 200, 200)
                    .mediaType(DVMediaType.VIDEO)
                    .maxDuration(60)
                    .flashLightEnable(true)
                    .build()
            MediaSelectorManager.openCameraWithConfig(
                activity,
                config,
                OnSelectMediaListener { li_path ->
                    onResult(
                        li_path,
                        activity
                    )
                })
        }

        /**
         * Builds one LocalMedia per path. If setDataSource or parsing throws, the finally block
         * still releases the retriever, but the exception leaves onResult and no result is
         * delivered.
         */
        private fun onResult(path: List<String>, activity: Activity) {
            var medias = ArrayList<LocalMedia>();
            path.forEach {
                val mediaMetadataRetriever: MediaMetadataRetriever =
                    MediaMetadataRetriever();
                try {
                val file: File = File(it)
                mediaMetadataRetriever.setDataSource(file.absolutePath);
                val extractMetadata: String? =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                var bitmap: Bitmap? = mediaMetadataRetriever.getFrameAtTime()
                var localMedia = LocalMedia()
                localMedia.path = it
                // Duration and cover are set only when duration metadata exists. For example,
                // "15000" becomes duration 15000L, and the cover file is named from the current
                // epoch milliseconds followed by "phy".
                if (extractMetadata != null) {
                    localMedia.duration = extractMetadata.toLong()
                    val bgfile: File = FileUtil.bitmap2File(
                        bitmap, "${Date().time}phy"
                    )
                    localMedia.coverPath = bgfile.absolutePath
                }
                medias.add(localMedia)
                } finally {
                    mediaMetadataRetriever.release()
                }
            }
            // Flag 0 posts to EventBus subscribers, and any other value calls the listener stored
            // by the last listener overload.
            if (isListener == 0) {
                EventBus.getDefault().post(ChatVideoEvent(medias));

            } else {
                selectorResultLiener.selectorResult(medias);
            }
        }

        interface SelectorResultLiener {
            fun selectorResult(medias: ArrayList<LocalMedia>)
        }
    }
}
