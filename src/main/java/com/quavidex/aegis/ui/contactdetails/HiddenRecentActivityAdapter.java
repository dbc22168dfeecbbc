/*
 * Subclasses ContactDetailAdapter2 to bind every row as the parent does, then hide the recent
 * activity row's layout.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.aegis.ui.contactdetails.reportitem.RecentActivityViewHolder;

public class HiddenRecentActivityAdapter extends ContactDetailAdapter2 {

    public HiddenRecentActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Type 3 is the parent's recent activity row. Hiding runs after the parent bind, so that
        // row's content is filled but not shown.
        if (holder.getItemViewType() == 3) {
            ((RecentActivityViewHolder) holder).activityLayout.setVisibility(View.GONE);
        }
    }
}
