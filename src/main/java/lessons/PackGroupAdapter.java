/*
 * Feeds an ExpandableListView with groups as headers and their packs as children, reading straight
 * from the list passed in, so changes to that list appear after notifyDataSetChanged. Rows are
 * reused whenever the list hands back a convertView. The listView argument is not kept.
 */
package lessons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenia.R;

import java.util.List;

import app.lessons.LessonManager;

/**
 * Pack groups with their packs. The learned count is read again on every bind, so
 * notifyDataSetChanged shows the count that ItemArrayAdapter keeps per pack.
 */
public class PackGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<PackGroup> groups;

    public PackGroupAdapter(Context context, ExpandableListView listView, List<PackGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).packs.size();
    }

    @Override
    public PackGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public PackGroup.Pack getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).packs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from the group and pack id fields, so they stay stable only while those ids are
        // unique at each level.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching; the group row is then cast straight to TextView, so this
            // layout's root must be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pack_group, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pack, parent, false);
        }
        PackGroup.Pack pack = getChild(groupPosition, childPosition);
        // Each bind reads the count stored under LessonManager.MODE_LEARN and the pack id joined
        // by a dash, falling back to the value already on the pack, and writes it back onto the
        // pack; pack 1, for example, reads the LEARN-1 key that HomeTest checks.
        pack.learnedCount = context.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE)
                .getInt(String.join("-", LessonManager.MODE_LEARN, pack.id + ""), pack.learnedCount);
        ((TextView) convertView.findViewById(R.id.txtPackName)).setText(pack.name);
        ((TextView) convertView.findViewById(R.id.txtPackDesc)).setText(pack.description);
        ((TextView) convertView.findViewById(R.id.txtPackScore)).setText(pack.learnedCount + "/" + pack.wordCount);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
