/*
 * RecyclerView adapter that shows CallLogItem rows. onCreateViewHolder inflates one row layout and
 * caches its four text views in a CallLogViewHolder, and onBindViewHolder fills them from the item
 * at that position. setItems swaps the whole list, and both binding and getItemCount read that
 * same list.
 */
package com.quavidex.aegis.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.google.common.collect.Lists;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.util.CallDisplayUtils;

import java.util.List;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder> {
    private final Context context;
    /**
     * Starts empty, so the adapter reports zero rows until setItems is called.
     */
    private List<CallLogItem> items = Lists.newArrayList();

    public CallLogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CallLogAdapter.CallLogViewHolder holder, int position) {
        CallLogItem item = items.get(position);

        // The title joins the item's direction text and the localized call string with a space
        // between them.
        holder.title.setText(item.getDirection().toString() + " " + context.getString(R.string.call));
        holder.subtitle.setText(item.getPhoneType().toString());

        holder.time.setText(CallDisplayUtils.formatTime(item.getTime()));
        holder.length.setText(CallDisplayUtils.getCallStatusText(item, context));
    }

    @Override
    public CallLogAdapter.CallLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_recent_item_view, parent, false);

        return new CallLogViewHolder((rowItem));
    }

    public void setItems(List<CallLogItem> items) {
        // Replaces the list reference without calling any notify method, so the caller must notify
        // the adapter for the rows to redraw.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CallLogViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        TextView time;
        TextView length;

        public CallLogViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.recent_item_title);
            subtitle = (TextView) itemView.findViewById(R.id.recent_item_subtitle);
            length = (TextView) itemView.findViewById(R.id.recent_item_length);
            time = (TextView) itemView.findViewById(R.id.recent_item_time);
        }
    }

}
