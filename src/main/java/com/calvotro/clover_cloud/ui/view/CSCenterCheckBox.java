/*
 * Overrides only onDraw. With no text and a known button drawable, it skips the normal drawing and
 * paints the drawable at its intrinsic size in the middle of the view. In every other case it
 * hands the drawing to AppCompatCheckBox. The constructors pass straight to the superclass, so XML
 * attributes and styles apply as usual.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

/**
 * A check box whose box is drawn in the middle of the view when it has no text (the sign-up
 * form's confirm box sits beside its own text view). With text it draws as a normal check box.
 */
public class CSCenterCheckBox extends AppCompatCheckBox {

    public CSCenterCheckBox(Context context) {
        super(context);
    }

    public CSCenterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSCenterCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable button = CompoundButtonCompat.getButtonDrawable(this);
        // A null drawable or any text at all falls back to the normal drawing.
        if (button == null || !TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }
        int width = button.getIntrinsicWidth();
        int height = button.getIntrinsicHeight();
        // Example: a 48 px view with a 32 px box gives left = (48 - 32) / 2 = 8. An odd gap rounds
        // down, so a 49 px view also gives 8.
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        button.setBounds(left, top, left + width, top + height);
        // Only the button drawable is painted in this branch; the view background is still drawn
        // by View.draw before onDraw is called.
        button.draw(canvas);
    }
}
