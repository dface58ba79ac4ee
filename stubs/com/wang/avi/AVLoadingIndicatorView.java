// Stand-in for AVLoadingIndicatorView (com.wang.avi), which is not served here: a small view that
// draws three pulsing dots. show() makes it visible after 500 ms unless a show is already pending.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public boolean postedShow = false;
    public int phase = 0;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Runnable delayedShow = new Runnable() {
        @Override
        public void run() {
            postedShow = false;
            setVisibility(View.VISIBLE);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /** The stand-in draws one kind of indicator, whatever name is given. */
    public void setIndicator(String indicatorName) {
    }

    public void show() {
        if (!postedShow) {
            postDelayed(delayedShow, 500);
            postedShow = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(delayedShow);
        postedShow = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = getWidth() / 3f;
        float maxRadius = Math.min(spacing, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            // The dot whose turn it is is drawn full size, the others smaller.
            float radius = (i == phase % 3) ? maxRadius : maxRadius * 0.6f;
            canvas.drawCircle(spacing * i + spacing / 2f, getHeight() / 2f, radius, paint);
        }
        if (getVisibility() == View.VISIBLE) {
            phase++;
            postInvalidateDelayed(250);
        }
    }
}
