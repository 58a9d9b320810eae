/*
 * Shows a title-less confirmation dialog on a transparent background, in one of two layouts chosen
 * by `type`, and reports a confirm tap to a `TipsClickLisenter`. Each constructor stores `type`
 * and the listener before the dialog is created. `onCreate` then reads `type` to inflate a layout
 * and registers this dialog as the click handler for both buttons. `onClick` handles the button
 * ids of either layout: cancel only dismisses, while confirm calls `determine()` first and then
 * dismisses.
 */
package com.brilelio.meichat.utils.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.brilelio.meichat.R

class GHTipsDialog : Dialog, View.OnClickListener {

    lateinit var tipsClickLisenter: TipsClickLisenter
    /**
     * Every constructor overwrites this default. A value of 1 selects gh_tips_dialog, and any
     * other value selects gh_tips_dialog2.
     */
    var type = 1

    interface TipsClickLisenter {
        fun determine()
    }

    constructor(context: Context, themeResId: Int, type: Int, tipsClickLisenter: TipsClickLisenter) : super(context, themeResId) {
        // The no-title feature must be requested before any content is set, and here the content
        // is set later, in `onCreate`.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent0)
        this.type = type
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(context: Context, type: Int, tipsClickLisenter: TipsClickLisenter) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent0)
        this.type = type
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, type: Int, tipsClickLisenter: TipsClickLisenter) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent0)
        this.type = type
        this.tipsClickLisenter = tipsClickLisenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (type == 1) {
            setContentView(R.layout.gh_tips_dialog)
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_determine).setOnClickListener(this)
        } else {
            setContentView(R.layout.gh_tips_dialog2)
            findViewById<TextView>(R.id.tv_cancel2).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_determine2).setOnClickListener(this)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel2 -> dismiss()
            R.id.tv_determine2 -> {
                // The callback runs before `dismiss()`, so it executes while the dialog is still
                // showing.
                tipsClickLisenter.determine()
                dismiss()
            }
            R.id.tv_cancel -> dismiss()
            R.id.tv_determine -> {
                tipsClickLisenter.determine()
                dismiss()
            }
            else -> {
            }
        }
    }
}
