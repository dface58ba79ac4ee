package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A square outline drawn just inside the view's bounds, put around a player's picture to mark
 * whose turn it is. Its colour and stroke width are set from code.
 */
public class SquareProgressView extends View {

    /**
     * Field initialisers run before the constructor body, so paint exists by the time init() is
     * called.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float strokeWidth;

    public SquareProgressView(Context context) {
        super(context);
        init();
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SquareProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        // getResources() works here because super(context) has already run. 3 dp at density 2.0
        // gives a 6 px stroke.
        setWidthInDp(3);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The stroke width in dp, turned into pixels with the screen density.
     */
    public void setWidthInDp(int width) {
        // strokeWidth is kept in pixels because onDraw insets by half of it.
        strokeWidth = width * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke lies outside the path, so the path is inset by half of it.
        float inset = strokeWidth / 2f;
        // With a 6 px stroke the rect runs from 3 to width - 3, so the whole line stays inside the
        // view.
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
