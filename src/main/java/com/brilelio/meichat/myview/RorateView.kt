/*
 * A FrameLayout that inflates eight CircleImageView slots and plays animations on them by index.
 * initViews fills views in order, civ1 at index 0 through civ8 at index 7. rorate(i) then turns
 * the whole frame and grows one or two slots. rorate does not read arrayList.
 */
package com.brilelio.meichat.myview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import com.brilelio.meichat.R
import com.mm.framework.widget.CircleImageView

class RorateView : FrameLayout {

    lateinit var arrayList: ArrayList<String>
    lateinit var views:ArrayList<CircleImageView>

    constructor(context: Context?,arrayList: ArrayList<String>) : super(context) {
        this.arrayList = arrayList

        initViews(context)
    }

    constructor(context: Context?, attrs: AttributeSet?,arrayList: ArrayList<String>) : super(context, attrs) {
        this.arrayList = arrayList

        initViews(context)
    }

    /**
     * arrayList stays unset here until initData assigns it, so reading it before that throws the
     * lateinit access exception.
     */
    constructor(context: Context?) : super(context) {
        initViews(context)
    }

    fun initData(arrayList: ArrayList<String>){
        this.arrayList = arrayList
        arrayList.forEachIndexed { index, s ->


        }
    }

    private fun initViews(context: Context?) {
    var rootView = LayoutInflater.from(context).inflate(R.layout.rotate_view,this,false)

        var array=
                arrayOf(rootView.findViewById<CircleImageView>(R.id.civ1),rootView.findViewById<CircleImageView>(R.id.civ2),rootView.findViewById<CircleImageView>(R.id.civ3),
                        rootView.findViewById<CircleImageView>(R.id.civ4),rootView.findViewById<CircleImageView>(R.id.civ5),rootView.findViewById<CircleImageView>(R.id.civ6)
                        ,rootView.findViewById<CircleImageView>(R.id.civ7),rootView.findViewById<CircleImageView>(R.id.civ8))
         views=array.toCollection(ArrayList())
        addView(rootView)



    }

    fun rorate(i:Int){
        var scaleAnimation = ScaleAnimation(0f, 1f,0f,1f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        // A pivot of 2f lies at twice the view's own width and height from its top-left corner,
        // outside the view, so this icon grows in from that far point rather than from its centre.
        // With repeatCount 1, each animation plays twice, 2000 ms in all, and fillAfter holds the
        // full-size end state.
        var scaleAnimation1 = ScaleAnimation(0f, 1f,0f,1f, ScaleAnimation.RELATIVE_TO_SELF,2f,ScaleAnimation.RELATIVE_TO_SELF,2f);
        scaleAnimation.duration=1000
        scaleAnimation1.duration=1000
        scaleAnimation.repeatCount=1
        scaleAnimation1.repeatCount=1
        scaleAnimation.fillAfter=true
        scaleAnimation1.fillAfter=true
        // For example, i = 3 turns the frame 45 degrees, grows views[2] about its centre and grows
        // views[3] about the outer pivot. i = 1 only grows views[1]. Any i other than 1 must be
        // between 1 and 7.
        if(i!=1){
        var rotateAnimation=  RotateAnimation(0f,45f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            var lin= LinearInterpolator();
            rotateAnimation.interpolator=lin;
            rotateAnimation.duration=1000
            rotateAnimation.repeatCount=1
            rotateAnimation.fillAfter=true
            startAnimation(rotateAnimation)

            views.get(i-1).startAnimation(scaleAnimation)
        }

        views.get(i).startAnimation(scaleAnimation1)
    }

}
