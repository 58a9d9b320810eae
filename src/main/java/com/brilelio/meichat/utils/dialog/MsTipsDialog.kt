/*
 * Shows a small tips dialog whose window background is set to R.color.transparent0. Tapping tv
 * calls ClickLisener.clicks() and leaves the dialog open, while tapping tv_ok dismisses it. The
 * three constructors mirror Dialog's constructors and repeat the same setup, storing the listener
 * last.
 */
package com.brilelio.meichat.utils.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Window
import android.widget.TextView

import com.brilelio.meichat.R

class MsTipsDialog : Dialog {
    lateinit var clickLisener: ClickLisener

    constructor(context: Context, clickLisener: ClickLisener) : super(context) {
        // 设置窗口特征：不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ms_tips_dialog)
        val window = getWindow()
        // Replaces the window's default background with this colour resource.
        window.setBackgroundDrawableResource(R.color.transparent0)
        findViewById<TextView>(R.id.tv).setOnClickListener {
            // The lambda reads the field only when tapped, so it sees the value assigned at the
            // end of the constructor. clicks() does not dismiss the dialog itself.
            this.clickLisener.clicks()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
        this.clickLisener = clickLisener
    }

    /**
     * Does the same setup as the first constructor and also passes a theme resource to Dialog.
     */
    constructor(context: Context, themeResId: Int, clickLisener: ClickLisener) : super(context, themeResId) {
        // 设置窗口特征：不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ms_tips_dialog)
        val window = getWindow()
        window.setBackgroundDrawableResource(R.color.transparent0)
        findViewById<TextView>(R.id.tv).setOnClickListener {
            this.clickLisener.clicks()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
        this.clickLisener = clickLisener
    }

    /**
     * Does the same setup again and also passes cancelable and cancelListener to Dialog.
     */
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, clickLisener: ClickLisener) : super(context, cancelable, cancelListener) {
        // 设置窗口特征：不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ms_tips_dialog)
        val window = getWindow()
        window.setBackgroundDrawableResource(R.color.transparent0)
        findViewById<TextView>(R.id.tv).setOnClickListener {
            this.clickLisener.clicks()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
        this.clickLisener = clickLisener
    }

    /**
     * The caller implements this to react to taps on tv.
     */
    interface ClickLisener {
        fun clicks()
    }
}
