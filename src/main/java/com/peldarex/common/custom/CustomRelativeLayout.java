/*
 * Relative layout whose background is a GradientDrawable built from customTextView XML attributes,
 * with an optional multi-color gradient read from backgroundColorShape. Stroke, solid color and
 * corner radii go on top, then the drawable becomes the background. Later calls edit that same
 * drawable: setBackgroundColorShape swaps gradient colors and direction, and the other setters
 * change fill, corners or stroke. Only the AttributeSet constructors create the drawable.
 */
package com.peldarex.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.peldarex.common.R;

public class CustomRelativeLayout extends RelativeLayout {

    private GradientDrawable drawable;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributeSet(context,attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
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
        // Holds comma-separated color strings in Color.parseColor form, such as "#FF0000,#0000FF"
        // for a red-to-blue gradient.
        String colorShape=typedArray.getString(R.styleable.customTextView_backgroundColorShape);
        typedArray.recycle();

        if(colorShape==null){
            drawable=new GradientDrawable();
        }else {
            // Entries are not trimmed, so a space after a comma makes parseColor throw
            // IllegalArgumentException.
            String[] colors=colorShape.split(",");
            int[] colorInt = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                colorInt[i] = Color.parseColor(colors[i]);
            }
            // The gradient runs from top-left to bottom-right, in the order the colors are listed.
            drawable=new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorInt);
        }
        drawable.setStroke(strokeWith,strokeColor);
        // A non-zero solid color replaces any gradient with a flat fill, so setting both leaves
        // only the solid color.
        if(solidColor!=0)
            drawable.setColor(solidColor);
        // Same radius precedence as the other custom views: the uniform radius first, otherwise
        // per-corner radii when any corner is positive.
        if(radius>0){
            drawable.setCornerRadius(radius);
        }else if(leftTop>0||leftBottom>0||rightTop>0||rightBottom>0){
            drawable.setCornerRadii(new float[]{leftTop,leftTop,rightTop,rightTop,rightBottom,rightBottom,leftBottom,leftBottom});
        }

        setDisplayDrawable(drawable);
    }

    /**
     * Parses colorShape like the backgroundColorShape attribute, and does not re-apply the
     * background, relying on the drawable already being set.
     */
    public void setBackgroundColorShape(GradientDrawable.Orientation orientation,String colorShape){
        String[] colors=colorShape.split(",");
        int[] colorInt = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colorInt[i] = Color.parseColor(colors[i]);
        }
        // setOrientation and setColors exist on GradientDrawable from Jelly Bean on; earlier
        // versions get only the first listed color as a flat fill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setOrientation(orientation);
            drawable.setColors(colorInt);
        } else {
            drawable.setColor(colorInt[0]);
        }
    }

    /**
     * Used by the constructor and the setters to set the drawable as background with the call that
     * suits the API level.
     */
    public void setDisplayDrawable(GradientDrawable createDrawable){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            setBackground(createDrawable);
        }else{
            setBackgroundDrawable(createDrawable);
        }
    }

    public void setSolidColor(int colorId){
        drawable.setColor(ContextCompat.getColor(getContext(),colorId));
        setDisplayDrawable(drawable);
    }

    public void setRadius(int leftTopRadius,int leftBottomRadius,int rightTopRadius,int rightBottomRadius){
        drawable.setCornerRadii(new float[]{leftTopRadius,leftTopRadius,rightTopRadius,rightTopRadius,rightBottomRadius,rightBottomRadius,leftBottomRadius,leftBottomRadius});
        setDisplayDrawable(drawable);
    }

    public void setStrokeColorAndWidth(int width,int colorId){
        drawable.setStroke(width,ContextCompat.getColor(getContext(),colorId));
    }
}
