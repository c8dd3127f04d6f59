/*
 * Keeps a checked flag, redraws from it and notifies one listener on real changes; clicks flip the
 * flag through setChecked, so taps and calls from code take the same path.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xg.taoctside.R;

/**
 * Round check box: a filled circle with a tick when checked, a ring otherwise; a click toggles it.
 */
public class SmoothCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so there is no redraw and no listener
        // call.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        // The listener runs after the new state is stored, so isChecked called inside it already
        // gives the new value.
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side minus the stroke width, which keeps the stroke
        // inside the view; a 48x48px view at density 2 has a 4px stroke and gives r = 24 - 4 = 20.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - paint.getStrokeWidth();
        paint.setColor(getContext().getColor(checked ? R.color.main_toolbar_color : R.color.gray));
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        if (checked) {
            paint.setColor(0xFFFFFFFF);
            // Two strokes form the tick; with r = 20 in a 48px square they run from (14, 24) to
            // (21.5, 30.7) and then to (34, 17.3).
            canvas.drawLine(w / 2 - r / 2, h / 2, w / 2 - r / 8, h / 2 + r / 3, paint);
            canvas.drawLine(w / 2 - r / 8, h / 2 + r / 3, w / 2 + r / 2, h / 2 - r / 3, paint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
