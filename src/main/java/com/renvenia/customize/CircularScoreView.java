/*
 * Draws a percentage as a ring; setScore stores the value and calls invalidate, so each change is
 * drawn on the next pass.
 */
package com.renvenia.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the score (0 to 100) as a ring arc from the top, clockwise, with "NN%" in its middle.
 */
public class CircularScoreView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF ring = new RectF();
    private int score;

    public CircularScoreView(Context context) {
        super(context);
    }

    public CircularScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(int score) {
        this.score = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        // Sizes come from the smaller side: the stroke is a tenth of it and the radius leaves half
        // a stroke inside, e.g. 200 by 300 gives stroke 20 and radius 90, putting the outer edge
        // at 100.
        float radius = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#007bc4"));
        // The sweep is score percent of a full turn, e.g. 75 gives 270 degrees; values outside 0
        // to 100 are not clamped.
        canvas.drawArc(ring, -90, 360 * score / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(score + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
