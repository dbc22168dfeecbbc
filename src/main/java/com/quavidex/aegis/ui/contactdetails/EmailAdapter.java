/*
 * Lists email addresses in a RecyclerView, one text row per address, with an icon that opens an
 * app chooser for writing to that address. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder. A null list shows no rows.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;

import java.util.List;

public class EmailAdapter extends RecyclerView.Adapter<EmailAdapter.EmailViewHolder> {

    private final List<String> emailAddresses;

    public EmailAdapter(List<String> emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    @SuppressWarnings("SameParameterValue")
    private void sendEmail(EmailViewHolder holder, View view) {
        // Reads the address by the holder's adapter position at click time rather than the
        // position it was bound at. ACTION_SENDTO with a mailto: URI limits the chooser to apps
        // that handle mailto.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddresses.get(holder.getAdapterPosition())));
        // "Chooser Title" is passed as the literal title of the chooser.
        view.getContext().startActivity(Intent.createChooser(intent, "Chooser Title"));
    }

    @Override
    public void onBindViewHolder(EmailViewHolder holder, int position) {
        holder.emailId.setText(emailAddresses.get(position));
        holder.emailIcon.setOnClickListener(view -> sendEmail(holder, view));
    }

    @Override
    public EmailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_info_email_item, parent, false);
        return new EmailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return emailAddresses == null ? 0 : emailAddresses.size();
    }

    public static class EmailViewHolder extends RecyclerView.ViewHolder {
        public final TextView emailId;
        public final ImageView emailIcon;

        public EmailViewHolder(View view) {
            super(view);
            emailId = view.findViewById(R.id.email_id);
            emailIcon = view.findViewById(R.id.email_icon);
        }

    }
}
