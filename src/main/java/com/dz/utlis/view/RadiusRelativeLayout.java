/*
 * A RelativeLayout whose padding and background come from a ToastTool.Options object. setOptions
 * stores the options and at once rebuilds the padding and a shape background from them.
 * createShape turns the options into a GradientDrawable with the chosen rounded corners, fill
 * colour and stroke. It is static, so other views can build the same shape without this layout.
 * Until setOptions is called, the layout keeps the background and padding it was inflated with.
 */
package com.dz.utlis.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dz.utlis.ToastTool;

public class RadiusRelativeLayout extends RelativeLayout {

    /**
     * Set only by setOptions; passing null there fails in initView, which reads it without a
     * check.
     */
    private ToastTool.Options options;

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOptions(ToastTool.Options options) {
        this.options = options;
        initView();
    }

    private void initView() {
        // The same padding value is applied to all four sides.
        int padding = options.getPadding();
        setPadding(padding, padding, padding, padding);
        GradientDrawable gradientDrawable = createShape(options);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // An empty state set matches every state, so the shape is drawn whether the view is
        // pressed, focused or idle.
        stateListDrawable.addState(new int[]{}, gradientDrawable);
        setBackground(stateListDrawable);
    }

    /**
     * Corner arrays follow the GradientDrawable order top-left, top-right, bottom-right,
     * bottom-left, each as an x/y pair. For radius 8 and LEFT_TOP_BOTTOM_RADIUS the array is
     * {8,8,0,0,0,0,8,8}. A radius type that matches no branch, including null, leaves the new
     * drawable with its default square corners.
     */
    public static GradientDrawable createShape(ToastTool.Options options) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        ToastTool.RadiusType radiusType = options.getRadiusType();
        float radius = options.getRadius();
        if (radiusType == ToastTool.RadiusType.LEFT_TOP_BOTTOM_RADIUS) {
            // 左上 左下角
            gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0,0 ,radius, radius});
        } else if (radiusType == ToastTool.RadiusType.RIGHT_TOP_BOOTOM_RADIUS) {
            // 右上 右下角
            gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius ,radius,radius ,0,0});
        }else if (radiusType == ToastTool.RadiusType.LEFT_BOTTOM_RADIUS){
            // 左下
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0 ,0,0 ,radius,radius});
        }else if (radiusType == ToastTool.RadiusType.LEFT_TOP_RADIUS){
            // 左上
            gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0,0,0,0});
        } else if (radiusType == ToastTool.RadiusType.RIGHT_TOP_RADIUS) {
            // 右上
            gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, 0,0,0,0});
        } else if (radiusType == ToastTool.RadiusType.RIGHT_BOOTOM_RADIUS) {
            // 右下
            gradientDrawable.setCornerRadii(new float[]{0, 0,0,0, radius, radius ,0,0});
        } else if (radiusType == ToastTool.RadiusType.ALL_RADIUS) {
            gradientDrawable.setCornerRadius(radius);
        } else if (radiusType == ToastTool.RadiusType.NONE_RADIUS) {
            //正常矩形
            gradientDrawable.setCornerRadius(0);
        }
        gradientDrawable.setColor(options.getBackGroundColor());
        // The stroke width is an int in pixels; the fill colour and the stroke are applied
        // whichever corner branch ran.
        gradientDrawable.setStroke(options.getStrokeWidth(),options.getStrokeColor());
        return gradientDrawable;
    }

}
