package dz.solc.viewtool.view.textview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import dz.solc.viewtool.interfaces.MyTextWatcher;

/**
 * A TextView with rounded corners: a plain colour background becomes a rounded shape of that
 * colour.
 */
public class FilletView extends TextView {

    public interface OnClickTextListener {
        void onClickText();
    }

    public FilletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) getBackground()).getColor());
            shape.setCornerRadius(5 * getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }

    /**
     * Keeps this view disabled and at {@code alpha} while {@code edit} holds fewer than
     * {@code minLength} characters; enabled and opaque otherwise.
     *
     * @param checkNow apply the rule to the field's current text at once (not only on its next edit)
     */
    public void bindEditText(EditText edit, final int minLength, boolean checkNow, final float alpha) {
        edit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                applyLength(s.length(), minLength, alpha);
            }
        });
        if (checkNow)
            applyLength(edit.length(), minLength, alpha);
    }

    private void applyLength(int length, int minLength, float alpha) {
        boolean enough = length >= minLength;
        setEnabled(enough);
        setAlpha(enough ? 1f : alpha);
    }

    /**
     * A tap on the text (e.g. an agreement link) calls the listener.
     */
    public void setOnClickTextListener(final OnClickTextListener listener) {
        setOnClickListener(v -> listener.onClickText());
    }
}
