/*
 * Shows vocabulary words in a RecyclerView and records in the private "MyLessonsFile" preferences
 * which words are learned, plus a learned count per key store. The constructor keeps a full copy
 * of the list, filter rebuilds the shown list from that copy, and onBindViewHolder fills an
 * ItemHolder from the shown list. Opening a row or tapping its learn button writes the learned
 * flag and count, which LessonArrayAdapter later reads for its progress score.
 */
package com.renvenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.MyApplication;
import com.renvenia.R;
import com.renvenia.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.lessons.LessonManager;
import app.lessons.VocabItem;

public class ItemArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Full list kept for searching; filterItems is the subset currently shown.
     */
    private List<VocabItem> items;
    private List<VocabItem> filterItems;
    private int layoutResourceId;
    private Context context;
    private boolean isShowTrans = false;
    private String[] arrVocabTrans;

    /**
     * filterItems starts as the caller's own list object, while items is a separate copy, so
     * filtering never shrinks the source of later searches.
     */
    public ItemArrayAdapter(Context context, int layoutResourceId, List<VocabItem> filterItems) {
        super();
        this.filterItems = filterItems;
        items = new ArrayList<>();
        items.addAll(this.filterItems);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    public void setShowTrans(boolean bShowTrans) {
        this.isShowTrans = bShowTrans;
    }

    /**
     * Case-insensitive substring match on the word only, always run against the full list; an
     * empty query shows every word again. For "AT", both "cat" and "Water" match.
     */
    public void filter(String txtSearch) {
        txtSearch = txtSearch.toLowerCase(Locale.getDefault());
        filterItems = new ArrayList<VocabItem>();

        if (txtSearch.length() == 0) {
            filterItems.addAll(items);
        } else {
            for (VocabItem r : items) {
                if (r.getVocab().toLowerCase(Locale.getDefault()).contains(txtSearch)) {
                    filterItems.add(r);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Binds one row: word, meaning with note, optional translation, learned icon and dimming, and
     * the three click handlers. Views are set in both branches of each check because holders are
     * reused for other rows.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int iPosition) {
        ItemHolder itemHolder = (ItemHolder) holder;
        if (iPosition >= filterItems.size()) {
            return;
        }

        itemHolder.iPosition = iPosition;
        VocabItem info = filterItems.get(iPosition);
        if (info == null) {
            return;
        }

        itemHolder.txtVocab.setText(info.getVocab());

        String strMeaning = info.getMeaning();
        // Html.fromHtml ignores plain newlines, so they become <br> to keep the meaning's line
        // breaks.
        strMeaning = strMeaning.replaceAll("\n", "<br>");
        if (!LessonManager.isBlank(info.getNote())) {
            strMeaning += "<br><font color='#006600'><i>" + info.getNote() + "</i></font>";
        }
        itemHolder.txtMeaning.setText(Html.fromHtml(strMeaning));

        // Cleared first so a reused holder never shows a previous row's translation.
        itemHolder.txtTrans.setText("");
        // The translation is looked up by the shown position, and the length check stops a shorter
        // array from throwing.
        if (isShowTrans && iPosition < arrVocabTrans.length) {
            itemHolder.txtTrans.setText(arrVocabTrans[iPosition]);
        }

        SharedPreferences prefActive = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        // Keys are hyphen-joined: the count key is the learn mode plus the key store, and the flag
        // key adds the word, so key store "K" and word "cat" give "<learn mode>-K-cat".
        String strCount = String.join("-", LessonManager.MODE_LEARN, info.getKeyStore());
        String strKey = String.join("-", LessonManager.MODE_LEARN, info.getKeyStore(), info.getVocab());

        boolean bLearned = prefActive.getBoolean(strKey, false);
        if (bLearned) {
            itemHolder.btnLearn.setImageResource(R.drawable.learned);
        } else {
            itemHolder.btnLearn.setImageResource(R.drawable.not_learned);
        }

        itemHolder.itemView.setOnClickListener((v) -> {

            v.setSelected(true);

            SharedPreferences.Editor editor = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).edit();
            // Opening a word marks it as learned; count it only once
            if (!prefActive.getBoolean(strKey, false)) {
                // The count grows only on the first open, because the flag is set right after.
                int iCount = prefActive.getInt(strCount, 0);
                editor.putInt(strCount, iCount + 1).apply();
            }
            editor.putBoolean(strKey, true);
            editor.apply();

            // The detail screen receives each field as a separate extra rather than the item
            // itself.
            Intent itemIntent = new Intent(context, DetailActivity.class);
            itemIntent.putExtra("ID", info.getId());
            itemIntent.putExtra("Vocab", info.getVocab());
            itemIntent.putExtra("Meaning", info.getMeaning());
            itemIntent.putExtra("Note", info.getNote());
            itemIntent.putExtra("Define", info.getDefine());
            itemIntent.putExtra("PackName", info.getPackName());
            itemIntent.putExtra("KeyStore", info.getKeyStore());
            context.startActivity(itemIntent);
        });

        itemHolder.btnLearn.setOnClickListener((v) -> {
            // Flips the flag and moves the key store's count by one in the same direction, so a
            // count of 3 becomes 4 on marking and 2 on unmarking.
            boolean bActive = !prefActive.getBoolean(strKey, false);
            SharedPreferences.Editor editor = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE).edit();
            editor.putBoolean(strKey, bActive);
            editor.apply();
            if (bActive) {
                int iCount = prefActive.getInt(strCount, 0);
                editor.putInt(strCount, iCount + 1).apply();
                itemHolder.btnLearn.setImageResource(R.drawable.learned);
                itemHolder.itemView.setAlpha(0.6f);
            } else {
                int iCount = prefActive.getInt(strCount, 0);
                editor.putInt(strCount, iCount - 1).apply();
                itemHolder.btnLearn.setImageResource(R.drawable.not_learned);
                itemHolder.itemView.setAlpha(1.0f);
            }
        });

        itemHolder.btnSound.setOnClickListener((v) -> {
            MyApplication.getInstance().speak(info.getVocab());
        });

        // Learned rows are drawn at 60% opacity.
        if (prefActive.getBoolean(strKey, false)) {
            itemHolder.itemView.setAlpha(0.6f);
        } else {
            itemHolder.itemView.setAlpha(1.0f);
        }
        // Clears any selected state a tap may have left on a reused view.
        itemHolder.itemView.setSelected(false);
    }

    /**
     * Passing translations also turns their display on.
     */
    public void setArrVocabTrans(String[] arrVocabTrans) {
        this.arrVocabTrans = arrVocabTrans;
        this.isShowTrans = true;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);

        return new ItemHolder(context, row);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every row uses one view type and id 0, since all holders come from the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }
}
