/*
 * Draws a stroked 270-degree arc. While spinning, onDraw advances the start angle by 12 degrees
 * and schedules the next frame itself, which forms the redraw loop.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xg.taoctside.R;

/**
 * Loading spinner: an arc that turns while started.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private boolean spinning;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(context.getColor(R.color.main_toolbar_color));
    }

    public void startProgress() {
        spinning = true;
        // invalidate starts the loop, and each onDraw then requests the next frame.
        invalidate();
    }

    public void stopProgress() {
        // No redraw is requested here; the pending frame draws once more and the loop ends with
        // the arc standing still.
        spinning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // The oval is inset by the stroke width so the stroke stays inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (spinning) {
            angle = (angle + 12) % 360;
            postInvalidateOnAnimation();
        }
    }
}
