/*
 * Edit text whose background is a GradientDrawable built from customTextView XML attributes: fill
 * color, stroke color and width, and either one radius for every corner or separate per-corner
 * radii. The public setters change that same drawable and re-apply it, and setSelectedTextColor
 * gives the text a selected or pressed color list. The drawable is created only when a constructor
 * with an AttributeSet runs, so the setters depend on the view having been built that way.
 */
package com.peldarex.common.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.peldarex.common.R;

public class CustomEditText extends AppCompatEditText {
    /**
     * Background shape shared by every setter, created in setAttributeSet.
     */
    private GradientDrawable drawable;

    /**
     * Reads no attributes, so drawable stays null here.
     */
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributeSet(context,attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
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
        typedArray.recycle();
        drawable=new GradientDrawable();
        drawable.setStroke(strokeWith,strokeColor);
        drawable.setColor(solidColor);
        // A uniform radius wins over the per-corner ones; per-corner radii apply only when the
        // uniform radius is 0 and at least one corner is positive.
        if(radius>0){
            drawable.setCornerRadius(radius);
        }else if(leftTop>0||leftBottom>0||rightTop>0||rightBottom>0){
            // The array runs top-left, top-right, bottom-right, bottom-left, each corner as an x,y
            // pair; leftTop 8 with the rest 0 rounds only the top-left corner.
            drawable.setCornerRadii(new float[]{leftTop,leftTop,rightTop,rightTop,rightBottom,rightBottom,leftBottom,leftBottom});
        }
        setBackGroundDrwableCommon(drawable);
    }

    //设置背景图形
    public void setBackGroundDrwableCommon(GradientDrawable createDrawable){
        // setBackground exists from Jelly Bean on; older versions use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            setBackground(createDrawable);
        }else{
            setBackgroundDrawable(createDrawable);
        }
    }

    //颜色资源
    public void setSolidColor(int colorId){
        drawable.setColor(ContextCompat.getColor(getContext(),colorId));
        setBackGroundDrwableCommon(drawable);
    }

    //设置背景颜色
    public void setBackGroundColorResources(int colorId){
        drawable.setColor(ContextCompat.getColor(getContext(),colorId));
        setBackGroundDrwableCommon(drawable);
    }

    public void setBackGroundColor(int color){
        drawable.setColor(color);
        setBackGroundDrwableCommon(drawable);
    }

    //设置半径
    public void setRadius(int leftTopRadius,int leftBottomRadius,int rightTopRadius,int rightBottomRadius){
        // Arguments arrive as left-top, left-bottom, right-top, right-bottom and are rearranged
        // into the drawable's clockwise corner order.
        drawable.setCornerRadii(new float[]{leftTopRadius,leftTopRadius,rightTopRadius,rightTopRadius,rightBottomRadius,rightBottomRadius,leftBottomRadius,leftBottomRadius});
        setBackGroundDrwableCommon(drawable);
    }

    //设置描边
    public void setStrokeColorAndWidth(int width,int colorId){
        // Not re-applied as background; the drawable is already the background, so the change
        // shows through it.
        drawable.setStroke(width,ContextCompat.getColor(getContext(),colorId));
    }

    //设置选中颜色
    public void setSelectedTextColor(int normalColorId,int selectedColorId){
        int normalColor = getResources().getColor(normalColorId);
        int selectedColor = getResources().getColor(selectedColorId);
        // A color that resolves to 0, transparent black, makes the view non-clickable and leaves
        // the text color unchanged.
        if(normalColor==0||selectedColor==0){
            setClickable(false);
            return;
        }else{
            setClickable(true);
        }
        int[][] states = new int[3][1];
        // Selected states
        states[0] = new int[]{android.R.attr.state_selected};
        // Pressed state
        states[1] = new int[]{android.R.attr.state_pressed};
        // Default states
        states[2] = new int[]{};
        // ColorStateList uses the first state set that matches, so the empty default set must come
        // last; a selected or pressed view draws selectedColor, and any other state draws
        // normalColor.
        int[] colors = new int[]{selectedColor, selectedColor, normalColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        setTextColor(colorStateList);
    }
}
