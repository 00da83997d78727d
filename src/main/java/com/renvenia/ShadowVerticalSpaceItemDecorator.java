/*
 * Reserves a gap below each RecyclerView item and paints a translucent black band into that gap.
 */
package com.renvenia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin shadow, height dp high, under each item; 0 draws none.
 */
public class ShadowVerticalSpaceItemDecorator extends RecyclerView.ItemDecoration {
    private int height;
    private Paint paint = new Paint();

    public ShadowVerticalSpaceItemDecorator(Context context, int height) {
        // The dp value becomes pixels through the screen density and is rounded, e.g. 2 dp at
        // density 1.5 gives 3 px.
        this.height = Math.round(height * context.getResources().getDisplayMetrics().density);
        // Alpha 0x33 is 51 of 255, about 20 percent opaque black.
        paint.setColor(0x33000000);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The band spans the child's width from its bottom edge down through the offset set in
            // getItemOffsets, filling exactly that gap; only attached children get one.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
