/*
 * Caches the views of one lesson row, found by id when the row is inflated, so LessonArrayAdapter
 * can fill them on each bind. It also keeps the bound LessonItem and its position from the last
 * bind.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.R;

import app.lessons.LessonItem;

public class LessonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imgLesson;
    public ImageView imgScore;
    public TextView txtDesc;
    public TextView txtLesson;
    public TextView txtScore;
    private Context mContext;

    public LessonItem info;
    public int iPosition;

    /**
     * A null context ends construction early, and every view field stays null.
     */
    public LessonHolder(Context mContext, View row) {
        super(row);
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;

        this.imgLesson = row.findViewById(R.id.imgLesson);
        this.txtLesson = row.findViewById(R.id.txtLesson);
        this.txtDesc = row.findViewById(R.id.txtDesc);
        this.txtScore = row.findViewById(R.id.txtScore);
        this.imgScore = row.findViewById(R.id.imgScore);
    }

    public void bindLesson(LessonItem info) {

    }

    @Override
    public void onClick(View v) {

    }
}
