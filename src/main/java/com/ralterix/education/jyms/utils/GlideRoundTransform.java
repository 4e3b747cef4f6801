/*
 * Glide transformation that redraws an image with rounded corners, with the radius given in dp.
 * transform paints the source through a shader onto a bitmap of the same size and leaves the
 * outline to drawShape, which subclasses override. getId feeds Glide's cache key.
 */
package com.ralterix.education.jyms.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 四个角都是圆角，半径单位dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    protected final float radius;

    /**
     * context为空时也可以创建（此时不会加载图片）
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context == null ? null : Glide.get(context).getBitmapPool());
        // Uses the system display density, so no context is needed: 8dp at density 3 gives a
        // 24-pixel radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size and ignores outWidth and outHeight; a pooled bitmap is
        // reused when one fits, otherwise a new one is allocated.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawShape(canvas, paint, new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()));
        return result;
    }

    protected void drawShape(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public String getId() {
        // Combining class name and radius keeps results from different radii or subclasses out of
        // each other's cache entries.
        return getClass().getName() + radius;
    }
}
