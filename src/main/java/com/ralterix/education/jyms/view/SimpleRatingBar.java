/*
 * Sizes itself to five stars with gaps between them. Each star is drawn as a grey path, with a
 * clipped yellow copy over the filled part. Touch x positions become whole-star ratings through
 * setRating, which clamps the value and triggers a redraw from the stored rating.
 */
package com.ralterix.education.jyms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分：画五颗星，按评分填色（可有半颗）；点按或滑动按整颗星改变评分，只做展示时由调用方拦截触摸
 */
public class SimpleRatingBar extends View {

    private static final int STARS = 5;
    private static final int FILLED = Color.parseColor("#FFB400");
    private static final int EMPTY = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Star edge and spacing in pixels, fixed at construction from 18dp and 4dp.
     */
    private final int size;
    private final int gap;
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (18 * density);
        gap = (int) (4 * density);
    }

    public void setRating(float rating) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2.0 the content width is 5 * 36 + 4 * 8 = 212px plus padding, and the content
        // height is one star.
        setMeasuredDimension(resolveSize(STARS * size + (STARS - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled bar leave touches to others without changing the
            // rating.
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Each star plus the gap after it covers one slot, and ceil rounds up to whole stars.
            // At density 2.0, a touch 50px past the padding gives ceil(50 / 44) = 2. Touches left
            // of the stars clamp to 0, and touches past the last star clamp to 5.
            setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / (size + gap)));
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the MOVE and UP events
        // arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            starPath(left, getPaddingTop());
            paint.setColor(EMPTY);
            canvas.drawPath(star, paint);
            // This is the fraction of star i to fill. A rating of 3.5 fills stars 0 to 2 fully,
            // star 3 halfway and star 4 not at all.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box draws a partial star without
                // building a second shape.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                paint.setColor(FILLED);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /**
     * 以(left, top)为左上角、边长size的五角星
     */
    private void starPath(float left, float top) {
        star.reset();
        float r = size / 2f;
        float cx = left + r;
        float cy = top + r;
        // Ten points 36 degrees apart, starting straight up, alternating between the outer radius
        // and 0.4 of it for the inner corners.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
