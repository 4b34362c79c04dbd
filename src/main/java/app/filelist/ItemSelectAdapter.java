/*
 * Shows the strings of items in the platform single-choice row layout and checks the row whose
 * position equals selectedIndex; a value that matches no position leaves every row unchecked. A
 * given convertView is reused, so getView sets the text, the checked state and the click listener
 * on every call. Each row click goes to an ItemSelectClickListener built with this adapter and the
 * row's position.
 */
package app.filelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/**
 * Single-choice rows of DialogHelper's options dialog. A row tap goes to listener when one is set;
 * otherwise the tapped row becomes the checked one.
 */
public class ItemSelectAdapter extends BaseAdapter {

    public interface SelectListener {
        void onSelect(int position);
    }

    public final Context context;
    public final ArrayList<String> items;
    public int selectedIndex;
    public SelectListener listener;

    public ItemSelectAdapter(Context context, int selectedIndex, ArrayList<String> items) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        // The cast holds because the root of the platform single-choice layout is itself a
        // CheckedTextView.
        CheckedTextView textView = (CheckedTextView) view;
        textView.setText(items.get(position));
        textView.setChecked(position == selectedIndex);
        view.setOnClickListener(new ItemSelectClickListener(this, position));
        return view;
    }
}
