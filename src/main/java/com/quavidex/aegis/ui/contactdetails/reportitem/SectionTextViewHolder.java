/*
 * Holds a row that shows only a section title, resolved once from the section_text id of a view
 * the caller inflates.
 */
package com.quavidex.aegis.ui.contactdetails.reportitem;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;

public class SectionTextViewHolder extends RecyclerView.ViewHolder {

    public final TextView sectionText;

    public SectionTextViewHolder(View view) {
        super(view);

        sectionText = view.findViewById(R.id.section_text);
    }
}
