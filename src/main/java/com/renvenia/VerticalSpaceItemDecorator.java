/*
 * Reserves a fixed gap under every RecyclerView item and draws nothing in it; the value is used as
 * raw pixels, with no dp conversion.
 */
package com.renvenia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels below each item.
 */
public class VerticalSpaceItemDecorator extends RecyclerView.ItemDecoration {
    private int space;

    public VerticalSpaceItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
