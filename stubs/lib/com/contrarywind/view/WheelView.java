// Stand-in for Android-PickerView's wheelview (com.contrarywind.view.WheelView): a scrolling vertical
// list of the adapter's items instead of a drawn wheel; the selected item is highlighted, a tap selects
// an item and reports its index.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends ScrollView {
    private final LinearLayout list;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true; // a list does not wrap round; the flag is only kept
    private int currentItem;
    private int textColorCenter = Color.BLACK;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        highlight();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        list.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(adapter.getItem(i)));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(18);
            item.setMinHeight((int) (40 * density));
            // In this stub only a tap selects: scrolling the list changes neither the selection
            // nor calls the listener. The drawn wheel of Android-PickerView selects whatever item
            // it settles on after a drag or fling, then reports it.
            item.setOnClickListener(v -> {
                setCurrentItem(index);
                if (listener != null) listener.onItemSelected(index);
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setCurrentItem(Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1)));
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item (no callback, as in the wheel) and scrolls it to the middle. */
    public void setCurrentItem(int index) {
        currentItem = index;
        highlight();
        post(() -> {
            if (currentItem < list.getChildCount()) {
                TextView item = (TextView) list.getChildAt(currentItem);
                smoothScrollTo(0, item.getTop() - (getHeight() - item.getHeight()) / 2);
            }
        });
    }

    private void highlight() {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            item.setTextColor(i == currentItem ? textColorCenter : Color.GRAY);
            item.setTypeface(null, i == currentItem ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
