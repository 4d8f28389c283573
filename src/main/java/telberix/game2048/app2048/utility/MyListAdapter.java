/*
 * Adapter for a ListView of leaderboard entries: the base ArrayAdapter holds the items, and
 * getView fills a recycled row for each one.
 */
package telberix.game2048.app2048.utility;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import telberix.game2048.R;
import telberix.game2048.data.HighScoresListItem;

/**
 * One row per high score: place, name and record; the player's own row stands out.
 */
public class MyListAdapter extends ArrayAdapter<HighScoresListItem> {

    public MyListAdapter(Context context, List<HighScoresListItem> items) {
        super(context, R.layout.record_list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A row is inflated only when the list offers no recycled view to reuse.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.record_list_item, parent, false);
        }
        HighScoresListItem item = getItem(position);
        ((TextView) row.findViewById(R.id.textViewPlace)).setText(item.position);
        ((TextView) row.findViewById(R.id.textViewName)).setText(item.name);
        ((TextView) row.findViewById(R.id.textViewRecord)).setText(item.record);
        // The background is set on every call, including to transparent, because a recycled row
        // may still carry the highlight it had as the player's row.
        row.setBackgroundColor(item.isMe ? getContext().getResources().getColor(R.color.record_me) : Color.TRANSPARENT);
        return row;
    }
}
