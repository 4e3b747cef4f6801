/*
 * Rounded-corner transformation that can square off chosen corners. It draws the full rounded
 * rectangle, then fills a square the size of the radius over each corner that is switched off. All
 * four corners stay round until setNeedCorner is called.
 */
package com.ralterix.education.jyms.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 只有指定的角是圆角，顺序为左上、右上、左下、右下
 */
public class GlideRoundTransformTop extends GlideRoundTransform {

    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public GlideRoundTransformTop(Context context, int dp) {
        super(context, dp);
    }

    /**
     * Call this before the transformation is applied; the flags are also part of getId, so each
     * combination of corners is cached separately.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRoundRect(rect, radius, radius, paint);
        //不要圆角的角用直角补上
        float w = rect.width(), h = rect.height();
        // The square repaints the cut-away corner with the same shader, which makes that corner
        // sharp; with radius 24 it covers 0 to 24 on both axes.
        if (!leftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (!rightTop) canvas.drawRect(w - radius, 0, w, radius, paint);
        if (!leftBottom) canvas.drawRect(0, h - radius, radius, h, paint);
        if (!rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint);
    }

    @Override
    public String getId() {
        return super.getId() + leftTop + rightTop + leftBottom + rightBottom;
    }
}
