/*
 * Holds the contact information section row. create inflates the section layout, and the
 * constructor resolves its three nested lists, the save-as-contact button and the section title
 * once. They are exposed as public fields for the adapter to fill.
 */
package com.quavidex.aegis.ui.contactdetails.reportitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;

public class ContactInfoViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView phoneNumbersList;
    public final RecyclerView addressesList;
    public final RecyclerView emailsList;
    public final TextView saveAsContactButton;
    public final TextView sectionText;

    public ContactInfoViewHolder(View view) {
        super(view);

        // Each field is null if the inflated layout lacks the id, because findViewById returns
        // null in that case.
        phoneNumbersList = view.findViewById(R.id.phone_numbers_list);
        addressesList = view.findViewById(R.id.addresses_list);
        emailsList = view.findViewById(R.id.emails_list);
        saveAsContactButton = view.findViewById(R.id.save_as_contact_button);
        sectionText = view.findViewById(R.id.section_text);
    }

    public static ContactInfoViewHolder create(ViewGroup parent) {
        View contactInformationSectionView =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_detail_info_section, parent, false);
        return new ContactInfoViewHolder(contactInformationSectionView);
    }
}
