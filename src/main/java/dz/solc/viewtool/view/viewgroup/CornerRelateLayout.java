package dz.solc.viewtool.view.viewgroup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded corners, shaped like RadiusRelativeLayout's background: a plain
 * colour background becomes a rounded shape of that colour.
 */
public class CornerRelateLayout extends RelativeLayout {

    public CornerRelateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) getBackground()).getColor());
            shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }
}
