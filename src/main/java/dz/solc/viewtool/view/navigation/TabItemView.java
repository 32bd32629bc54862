/*
 * One bottom tab: an icon above a title, whose icon and text colour come from one of two resource
 * pairs chosen by the checked state. The four ids are fixed at construction, and setChecked
 * resolves them again on each call.
 */
package dz.solc.viewtool.view.navigation;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One bottom tab: the icon above the title. Checked shows the checked icon and colour, otherwise
 * the normal ones.
 */
public class TabItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final int normalColorRes, checkedColorRes, normalIconRes, checkedIconRes;

    public TabItemView(Context context, String title, int normalColorRes, int checkedColorRes,
                       int normalIconRes, int checkedIconRes) {
        super(context);
        this.normalColorRes = normalColorRes;
        this.checkedColorRes = checkedColorRes;
        this.normalIconRes = normalIconRes;
        this.checkedIconRes = checkedIconRes;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        this.title = new TextView(context);
        this.title.setText(title);
        addView(icon);
        addView(this.title);
        // The tab starts unchecked, so the normal icon and colour show until NavigationHelper
        // checks a tab.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        icon.setImageResource(checked ? checkedIconRes : normalIconRes);
        // ContextCompat.getColor turns the colour resource id into a colour value; passing the id
        // itself to setTextColor would give the wrong colour.
        title.setTextColor(ContextCompat.getColor(getContext(), checked ? checkedColorRes : normalColorRes));
    }
}
