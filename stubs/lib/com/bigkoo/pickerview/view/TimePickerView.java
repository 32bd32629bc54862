// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a dialog with one WheelView
// per field enabled by setType (year, month, day, hours, minutes, seconds), a cancel and a submit button;
// submit hands the chosen Date and the view given to show(View) to the OnTimeSelectListener.
// It is always shown in a dialog (the app builds it with isDialog(true)).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {
    /**
     * The years are fixed at 1900 to 2100 in this stub; Android-PickerView uses these as defaults
     * but lets the builder change them with setRangDate.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder options;
    private final LinearLayout container;
    private final WheelView[] wheels = new WheelView[6];
    private Dialog dialog;
    private View clickView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.titleBgColor);
        titleBar.addView(button("取消", options.cancelColor, Gravity.START, v -> {
            if (options.cancelListener != null) options.cancelListener.onClick(v);
            dialog.dismiss();
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(button("确定", options.submitColor, Gravity.END, v -> {
            if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getDate(), clickView);
            dialog.dismiss();
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(titleBar);
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout wheelRow = new LinearLayout(context);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            final int field = i;
            wheels[i] = new WheelView(context, null);
            wheels[i].setTextColorCenter(options.textColorCenter);
            wheels[i].setAdapter(new ArrayWheelAdapter<>(labels(i, now)));
            wheels[i].setCurrentItem(now.get(FIELDS[i]) - (i == 0 ? START_YEAR : i == 2 ? 1 : 0));
            wheels[i].setOnItemSelectedListener(index -> onWheelChanged(field));
            wheels[i].setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, (int) (200 * density), 1));
        }
        container.addView(wheelRow);

        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int color, int gravity, View.OnClickListener click) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(click);
        return button;
    }

    /** Labels of wheel i; the day wheel has as many days as the month of the given date. */
    private static List<String> labels(int i, Calendar date) {
        int first = i == 0 ? START_YEAR : (i == 1 || i == 2) ? 1 : 0;
        int last = i == 0 ? END_YEAR : i == 1 ? 12 : i == 2 ? date.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
        List<String> labels = new ArrayList<>();
        for (int v = first; v <= last; v++) labels.add(v + UNITS[i]);
        return labels;
    }

    private void onWheelChanged(int field) {
        if (field < 2) { // year or month: the day wheel follows the month's length
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
            wheels[2].setAdapter(new ArrayWheelAdapter<>(labels(2, month)));
        }
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(getDate());
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    /**
     * This stub creates the dialog in the constructor whatever the builder was told, so this never
     * gives null; Android-PickerView creates it only when isDialog(true) was set and otherwise
     * gives null.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /** Shows the picker; v is handed back with the chosen date. */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }
}
