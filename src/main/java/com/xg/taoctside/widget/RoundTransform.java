/*
 * Redraws a bitmap at its own size by painting it through a shader into a rounded rectangle, so
 * the corners outside the curve stay transparent.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Draws the image with rounded corners (4dp).
 */
public class RoundTransform extends BitmapTransformation {
    private final float radius;

    public RoundTransform(Context context) {
        // Converts 4dp to pixels; at density 2.0 the radius is 8px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are not used: the output keeps the source size, and
        // a new ARGB_8888 bitmap starts fully transparent.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
        return result;
    }
}
