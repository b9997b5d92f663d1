/*
 * Linear layout whose background is a GradientDrawable configured from customTextView XML
 * attributes, or taken from a backgroundDrawable resource when one is given. Corner radii from the
 * attributes apply in both cases, and the public setters edit and re-apply that one drawable. With
 * only a Context no attributes are read, so drawable stays null.
 */
package com.peldarex.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.peldarex.common.R;

public class CustomLinearLayout extends LinearLayout {
    /**
     * The single background shape that every setter changes; it is the view's background after
     * setAttributeSet.
     */
    private GradientDrawable drawable;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributeSet(context,attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributeSet(context,attrs);
    }

    private void setAttributeSet(Context context, AttributeSet attrs){
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.customTextView);
        int solidColor=typedArray.getColor(R.styleable.customTextView_textSolidColor,0);
        int strokeColor=typedArray.getColor(R.styleable.customTextView_textStrokeColor,0);
        int radius=typedArray.getDimensionPixelSize(R.styleable.customTextView_textRadius,0);
        int leftTop=typedArray.getDimensionPixelSize(R.styleable.customTextView_textLeftTopRadius,0);
        int leftBottom=typedArray.getDimensionPixelSize(R.styleable.customTextView_textLeftBottomRadius,0);
        int rightTop=typedArray.getDimensionPixelSize(R.styleable.customTextView_textRightTopRadius,0);
        int rightBottom=typedArray.getDimensionPixelSize(R.styleable.customTextView_textRightBottomRadius,0);
        int strokeWith=typedArray.getDimensionPixelSize(R.styleable.customTextView_textStrokeWidth,0);
        typedArray.getDrawable(R.styleable.customTextView_textDrawable);
        typedArray.getColor(R.styleable.customTextView_textNormalTextColor,0);
        typedArray.getColor(R.styleable.customTextView_textSelectedTextColor,0);
        Drawable backgroundDrawable=typedArray.getDrawable(R.styleable.customTextView_backgroundDrawable);
        typedArray.recycle();
        // When backgroundDrawable is set, it must be a GradientDrawable such as a shape resource,
        // or the cast throws. The stroke and solid color attributes are then ignored, but the
        // radius attributes still apply to it. It is mutated so that other users of the resource
        // keep their own radii and colors.
        if(backgroundDrawable!=null){
            drawable=(GradientDrawable)backgroundDrawable.mutate();
        }else{
            drawable=new GradientDrawable();
            drawable.setStroke(strokeWith,strokeColor);
            drawable.setColor(solidColor);
        }

        // Uniform radius takes priority; per-corner radii apply only when it is 0 and some corner
        // is positive, ordered top-left, top-right, bottom-right, bottom-left as x,y pairs.
        if(radius>0){
            drawable.setCornerRadius(radius);
        }else if(leftTop>0||leftBottom>0||rightTop>0||rightBottom>0){
            drawable.setCornerRadii(new float[]{leftTop,leftTop,rightTop,rightTop,rightBottom,rightBottom,leftBottom,leftBottom});
        }
        setBackGroundCommon(drawable);
    }

    /**
     * colorId is a color resource id resolved through ContextCompat; on a backgroundDrawable
     * resource it replaces the shape's own fill.
     */
    public void setSolidColor(int colorId){
        drawable.setColor(ContextCompat.getColor(getContext(),colorId));
        setBackGroundCommon(drawable);
    }

    /**
     * Parameters are left-top, left-bottom, right-top, right-bottom, so (10,0,0,10) rounds the
     * top-left and bottom-right corners.
     */
    public void setRadius(int leftTopRadius,int leftBottomRadius,int rightTopRadius,int rightBottomRadius){
        drawable.setCornerRadii(new float[]{leftTopRadius,leftTopRadius,rightTopRadius,rightTopRadius,rightBottomRadius,rightBottomRadius,leftBottomRadius,leftBottomRadius});
        setBackGroundCommon(drawable);
    }

    public void setBackGroundCommon(GradientDrawable createDrawable){
        // setBackground is used from API 17 on; below that the deprecated setBackgroundDrawable is
        // called.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            setBackground(createDrawable);
        }else{
            setBackgroundDrawable(createDrawable);
        }
    }

    /**
     * Unlike the other setters it does not re-apply the background; the change appears through the
     * drawable already set.
     */
    public void setStrokeColorAndWidth(int width,int colorId){
        drawable.setStroke(width,ContextCompat.getColor(getContext(),colorId));
    }
}
