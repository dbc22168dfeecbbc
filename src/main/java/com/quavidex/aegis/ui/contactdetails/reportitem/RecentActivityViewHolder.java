/*
 * Holds the recent activity section row of the contact detail list. create inflates the section
 * layout. The constructor resolves the container, exactly three fixed call activity slots, the
 * view-all button and the section title once, so code filling the row works through the public
 * fields rather than a nested list.
 */
package com.quavidex.aegis.ui.contactdetails.reportitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.contactdetails.ContactDetailCallActivityView;

public class RecentActivityViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout activityLayout;
    public final ContactDetailCallActivityView recentItem1;
    public final ContactDetailCallActivityView recentItem2;
    public final ContactDetailCallActivityView recentItem3;
    public final TextView viewAllButton;
    public final TextView sectionText;

    public RecentActivityViewHolder(View view) {
        super(view);

        activityLayout = view.findViewById(R.id.recent_activity_layout);
        // The slots are fixed views rather than a list, so this row can show at most three recent
        // entries. findViewById returns null for any id the layout lacks.
        recentItem1 = view.findViewById(R.id.recent_item_1);
        recentItem2 = view.findViewById(R.id.recent_item_2);
        recentItem3 = view.findViewById(R.id.recent_item_3);
        viewAllButton = view.findViewById(R.id.view_all_activity_button);
        sectionText = view.findViewById(R.id.section_text);
    }

    public static RecentActivityViewHolder create(ViewGroup parent) {
        View recentActivitySectionView =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_detail_recent_activity, parent, false);
        return new RecentActivityViewHolder(recentActivitySectionView);
    }
}
