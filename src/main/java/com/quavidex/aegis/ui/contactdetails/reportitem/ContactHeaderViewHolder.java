/*
 * Wraps the contact detail header view in a RecyclerView row. create inflates the header layout,
 * and both bind methods forward the contact, the banner flags and the listener to
 * ContactDetailHeaderView.bindContact.
 */
package com.quavidex.aegis.ui.contactdetails.reportitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.ui.contactdetails.ContactDetailBannerView;
import com.quavidex.aegis.ui.contactdetails.ContactDetailHeaderView;

public class ContactHeaderViewHolder extends RecyclerView.ViewHolder {

    public ContactHeaderViewHolder(ContactDetailHeaderView headerView) {
        super(headerView);
    }

    public static ContactHeaderViewHolder create(ViewGroup parent) {
        ContactDetailHeaderView headerView =
            (ContactDetailHeaderView) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.contact_detail_header,
                parent,
                false
            );
        return new ContactHeaderViewHolder(headerView);
    }

    public void bind(ContactInfoItem item) {
        // Plain bind: no premium banner, no adaptive state change and no banner action listener.
        bindItem(item, false, false, null);
    }

    /**
     * itemView is the ContactDetailHeaderView given to the constructor, so the cast below holds
     * for holders built through create or the constructor.
     */
    public void bindItem(
        ContactInfoItem item,
        boolean shouldShowPremiumBanner,
        boolean adaptiveStateChanged,
        ContactDetailBannerView.ActionListener actionListener) {
        ((ContactDetailHeaderView) itemView).bindContact(item, shouldShowPremiumBanner, adaptiveStateChanged,
            actionListener);
    }
}
