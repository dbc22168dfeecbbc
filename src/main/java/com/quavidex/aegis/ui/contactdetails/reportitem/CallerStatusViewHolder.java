/*
 * Holds the caller status section of the contact detail list. create inflates the section layout,
 * whose root must be a ContactDetailCallerStatusView or the cast fails. The constructor looks up
 * the status view and the block button once, so binding code can use the public fields directly.
 */
package com.quavidex.aegis.ui.contactdetails.reportitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.contactdetails.ContactDetailCallerStatusView;

public class CallerStatusViewHolder extends RecyclerView.ViewHolder {

    public final ContactDetailCallerStatusView callerStatusView;
    public final TextView blockButton;

    public CallerStatusViewHolder(View itemView) {
        super(itemView);

        callerStatusView = (ContactDetailCallerStatusView) itemView.findViewById(R.id.caller_status_card_view);
        blockButton = itemView.findViewById(R.id.contact_block_button);
    }

    public static CallerStatusViewHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        ContactDetailCallerStatusView callerStatusView =
            (ContactDetailCallerStatusView) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.contact_caller_status_section,
                parent,
                false
            );
        return new CallerStatusViewHolder(callerStatusView);
    }
}
