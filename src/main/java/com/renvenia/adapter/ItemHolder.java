/*
 * Holds the views of one vocabulary row, looked up once by id when the row is inflated, so
 * ItemArrayAdapter can fill them on each bind. iPosition records the list position from the last
 * bind.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.R;

import app.lessons.LessonItem;

public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView txtVocab;
    public TextView txtMeaning;
    public TextView txtTrans;
    public ImageButton btnLearn;
    public ImageButton btnSound;
    private Context mContext;

    public int iPosition;

    /**
     * With a null context the constructor returns before the lookups, leaving every view field
     * null.
     */
    public ItemHolder(Context mContext, View row) {
        super(row);
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;

        this.txtVocab = row.findViewById(R.id.txtVocab);
        this.txtMeaning = row.findViewById(R.id.txtMeaning);
        this.txtTrans = row.findViewById(R.id.txtTrans);
        this.btnLearn = row.findViewById(R.id.btnLearned);
        this.btnSound = row.findViewById(R.id.btnSound);
    }

    public void bindLesson(LessonItem info) {

    }

    @Override
    public void onClick(View v) {

    }
}
