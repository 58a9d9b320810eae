/*
 * Builds GradientDrawable backgrounds with a solid fill, rounded corners and an optional stroke
 * for views, and loads icon drawables with their bounds set. Colour arguments are resource ids
 * resolved through MiChatApplication.getContext(), and radii and stroke widths are in pixels.
 */
package com.brilelio.meichat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.brilelio.meichat.app.MiChatApplication;

/**
 * Drawable帮助类
 */
public class DrawUtils {
    /**
     * 图标大小
     */
    public static Drawable setDrawable(Context context, int mipmap) {
        // Bounds are set to the drawable's minimum size because TextView.setCompoundDrawables
        // draws nothing for a drawable without bounds.
        Drawable drawable = ContextCompat.getDrawable(context, mipmap);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @SuppressLint("WrongConstant")
    public static GradientDrawable setViewXmlOvalStyle(Context context, int Color, int roundRadius) {
        GradientDrawable gd;
        gd = new GradientDrawable();
        // Resources.getColor(int) takes a colour resource id; passing an ARGB value instead throws
        // Resources.NotFoundException.
        gd.setColor(MiChatApplication.getContext().getResources().getColor(Color));//背景颜色
        gd.setGradientType(android.graphics.drawable.GradientDrawable.RADIAL_GRADIENT); //设置渐变类型
        // The same radius applies to all four corners, so a radius of half the side of a square
        // view gives a circle.
        gd.setCornerRadius(roundRadius);//角度
        return gd;
    }

    public static void setViewXmlStyle(Context context, int Color, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        //矩形
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(MiChatApplication.getContext().getResources().getColor(Color));
        // setCornerRadii takes four x/y pairs clockwise from top-left, so each radius is repeated
        // and bottom-right comes before bottom-left.
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius,                // top-left, top-right
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,  // bottom-right, bottom-left
                bottomLeftRadius, bottomLeftRadius
        });
    }

    /**
     * View布局圆角矩形顶色
     *
     * @param color
     */
    public static void setViewXmlRadius(Context context, View view, int color, int Radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Radius);
        //color是颜色资源Id
        drawable.setColor(MiChatApplication.getContext().getResources().getColor(color));
        // The new drawable replaces any existing background, and View.setBackground needs API 16
        // or later.
        view.setBackground(drawable);
    }

    public static void setViewXmlRadius(Context context, View view, int color, int Radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Radius);
        drawable.setColor(MiChatApplication.getContext().getResources().getColor(color));
        drawable.setStroke(strokeWidth, MiChatApplication.getContext().getResources().getColor(strokeColor));
        view.setBackground(drawable);
    }

    /**
     * No fill colour is set, so only the outline is drawn and the inside stays transparent.
     */
    public static void setViewXmlRadius(Context context, View view, int Radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Radius);
        drawable.setStroke(strokeWidth, MiChatApplication.getContext().getResources().getColor(strokeColor));
        view.setBackground(drawable);
    }

    public static void setViewXmlStyle(Context context, View view, int Color, int width, int xColor) {
        // The view's current background must already be a GradientDrawable, such as one from a
        // shape resource; any other type throws ClassCastException, and a null background throws
        // NullPointerException at setStroke.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        //边宽度和颜色
        drawable.setStroke(width, MiChatApplication.getContext().getResources().getColor(xColor));
        //设置矩形背景颜色
        drawable.setColor(MiChatApplication.getContext().getResources().getColor(Color));
        view.setBackground(drawable);
    }

}
