/*
 * Lists lesson groups either as learning days or as quizzes, chosen by the type passed in, and
 * shows for each how many of its words are marked learned. When the type is the learn mode, the
 * counts read the same hyphen-joined preference keys that ItemArrayAdapter writes. Tapping a row
 * records that the group was opened and starts the item or quiz screen for it.
 */
package com.renvenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.R;
import com.renvenia.activity.ItemActivity;
import com.renvenia.activity.QuizActivity;

import java.util.ArrayList;
import java.util.List;

import app.lessons.LessonItem;
import app.lessons.LessonManager;

public class LessonArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LessonItem> items;
    private List<LessonItem> filterItems;
    /**
     * Preference mode for this list; the learn mode gives "Day" rows and any other value gives
     * "Quiz" rows.
     */
    private String mType;
    private int layoutResourceId;
    private Context context;

    /**
     * filterItems is the caller's list; items is a copy that nothing here changes.
     */
    public LessonArrayAdapter(Context context, int layoutResourceId, List<LessonItem> filterItems, String strType) {
        super();
        this.filterItems = filterItems;
        this.mType = strType;
        this.items = new ArrayList<>();
        this.items.addAll(this.filterItems);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int iPosition) {
        LessonHolder itemHolder = (LessonHolder) holder;

        if (iPosition >= filterItems.size()) {
            return;
        }

        itemHolder.iPosition = iPosition;
        LessonItem info = filterItems.get(iPosition);
        if (info == null) {
            return;
        }
        // The title is the prefix plus the group id, for example "Day 3" or "Quiz 3".
        String strTitle = "Day ";
        if (!mType.equals(LessonManager.MODE_LEARN)) {
            strTitle = "Quiz ";
        }
        itemHolder.txtLesson.setText(strTitle + info.getGroupId());
        itemHolder.txtDesc.setText(info.getDescription());
        itemHolder.info = info;

        SharedPreferences prefValue = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        // Opened-state key built from the active mode, type, key store and group id; a tap sets it
        // to true, and it is checked below to pick the new or opened icon.
        String strKey = String.join("-", LessonManager.MODE_ACTIVE, mType, info.getKeyStore(), info.getGroupId());

        int iLearned = 0;
        int iCount = 0;
        // The description is a comma-separated word list, and each trimmed word is looked up under
        // type-keystore-word. For "cat, dog" with only "cat" set, the score reads "1/2". An empty
        // description still splits into one empty entry, so it counts as 1.
        String[] arrVocabs = info.getDescription().split(",");
        for (String strVocab : arrVocabs) {
            String strValue = String.join("-", mType, info.getKeyStore(), strVocab.trim());
            if (prefValue.getBoolean(strValue, false)) {
                iLearned += 1;
            }
            iCount++;
        }

        itemHolder.txtScore.setText(iLearned + "/" + iCount);
        // When every word is learned, the score image replaces the text.
        if (iLearned == iCount) {
            itemHolder.txtScore.setVisibility(View.INVISIBLE);
            itemHolder.imgScore.setVisibility(View.VISIBLE);
        } else {
            itemHolder.txtScore.setVisibility(View.VISIBLE);
            itemHolder.imgScore.setVisibility(View.INVISIBLE);
        }

        if (mType.equals(LessonManager.MODE_LEARN)) {
            itemHolder.itemView.setBackgroundResource(R.drawable.bg_learn_row);
            // Both branches store the opened flag before starting the next screen, so the icon
            // shows as opened when the list is bound again.
            itemHolder.itemView.setOnClickListener((v) -> {
                v.setSelected(true);
                prefValue.edit().putBoolean(strKey, true).apply();
                Intent itemIntent = new Intent(context, ItemActivity.class);
                itemIntent.putExtra("GroupID", info.getGroupId());
                itemIntent.putExtra("ListID", info.getListId());
                itemIntent.putExtra("PackName", info.getPackName());
                itemIntent.putExtra("KeyStore", info.getKeyStore());
                context.startActivity(itemIntent);
            });

            if (prefValue.getBoolean(strKey, false)) {
                itemHolder.imgLesson.setImageResource(R.drawable.day_opened);
            } else {
                itemHolder.imgLesson.setImageResource(R.drawable.day_new);
            }
        } else {
            itemHolder.itemView.setBackgroundResource(R.drawable.bg_quiz_row);
            itemHolder.itemView.setOnClickListener((v) -> {
                v.setSelected(true);
                prefValue.edit().putBoolean(strKey, true).apply();
                Intent quizIntent = new Intent(context, QuizActivity.class);
                quizIntent.putExtra("GroupID", info.getGroupId());
                quizIntent.putExtra("ListID", info.getListId());
                quizIntent.putExtra("PackName", info.getPackName());
                quizIntent.putExtra("KeyStore", info.getKeyStore());
                context.startActivity(quizIntent);
            });
            if (prefValue.getBoolean(strKey, false)) {
                itemHolder.imgLesson.setImageResource(R.drawable.quiz_opened);
            } else {
                itemHolder.imgLesson.setImageResource(R.drawable.quiz_new);
            }
        }
        itemHolder.itemView.setSelected(false);
    }

    @NonNull
    @Override
    public LessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);

        return new LessonHolder(context, row);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The size follows filterItems, the same list the bind checks positions against.
        return filterItems.size();
    }
}
