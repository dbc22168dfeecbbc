/*
 * Lists a contact's phone numbers in a RecyclerView, one row per map entry, with the formatted
 * number as a dial button, its type label and, for mobile numbers, a text icon. The constructor
 * splits the map into parallel lists of keys and values, so position i pairs the i-th number with
 * the i-th type in the map's iteration order. Tapping the number opens the dialer, and tapping the
 * text icon opens a messaging app. Both look up the number by the row's adapter position at click
 * time.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.ContactInfoItem.PhoneType;
import com.quavidex.aegis.util.PhoneNumbers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder> {
    private final List<String> phoneNumbers;
    private final List<PhoneType> phoneTypes;
    private final Map<String, PhoneType> phoneTypesByNumber;
    private final Context context;

    public PhoneAdapter(Map<String, PhoneType> phoneTypesByNumber, Context context) {
        this.phoneTypesByNumber = phoneTypesByNumber;
        // A map's keySet and values iterate in matching order, which keeps the two lists aligned.
        // Both lists are snapshots, while getItemCount reads the live map size, so the map must
        // not change after construction.
        this.phoneNumbers = new ArrayList<>(phoneTypesByNumber.keySet());
        this.phoneTypes = new ArrayList<>(phoneTypesByNumber.values());
        this.context = context;
    }

    private void dialNumber(PhoneViewHolder holder, View view) {
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        // The raw number is trimmed and URI-encoded into a tel: URI. ACTION_DIAL opens the dialer
        // prefilled with the number without placing the call.
        intent.setData(Uri.parse("tel:" + Uri.encode(phoneNumbers.get(holder.getAdapterPosition()).trim())));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    private void sendText(PhoneViewHolder holder, @SuppressWarnings("unused") View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + Uri.encode(phoneNumbers.get(holder.getAdapterPosition()))));
        // resolveActivity returns null when no app handles smsto:, and the tap is then ignored.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    @Override
    public void onBindViewHolder(PhoneViewHolder holder, int position) {
        // The button shows the number as formatted by PhoneNumbers, while dialing and texting use
        // the unformatted list entry.
        holder.phoneNumberButton.setText(PhoneNumbers.formatNumberForDialing(phoneNumbers.get(position)));
        holder.phoneNumberButton.setOnClickListener(view -> dialNumber(holder, view));
        holder.phoneTypeLabel.setText(phoneTypes.get(position).toString());
        // The content description combines the number and type label, read back from the two views
        // just set.
        holder.phoneNumberButton.setContentDescription(context.getResources().getString(
                R.string.accessibility_call_action_content_description,
                holder.phoneNumberButton.getText(),
                holder.phoneTypeLabel.getText()));
        // The text listener, icon image and description are set only for MOBILE rows and cleared
        // for other rows, since holders are recycled.
        if (phoneTypes.get(position) == PhoneType.MOBILE) {
            holder.textIcon.setOnClickListener(view -> sendText(holder, view));
            holder.textIcon.setImageResource(R.drawable.ic_text_24_dp);
            holder.textIcon.setContentDescription(context.getString(R.string.cd_text_button));
            // The final description reads the button's formatted number text.
            holder.textIcon.setContentDescription(context.getResources().getString(
                    R.string.accessibility_text_action_content_description,
                    holder.phoneNumberButton.getText()));
        } else {
            holder.textIcon.setOnClickListener(null);
            // Passing null to setOnClickListener still marks the view clickable, so clickability
            // is switched off explicitly afterwards.
            holder.textIcon.setClickable(false);
            holder.textIcon.setImageDrawable(null);
            holder.textIcon.setContentDescription(null);
        }
    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_info_phone_item, parent, false);
        return new PhoneViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return phoneTypesByNumber.size();
    }

    public static class PhoneViewHolder extends RecyclerView.ViewHolder {
        public final Button phoneNumberButton;
        public final TextView phoneTypeLabel;
        public final ImageView textIcon;

        public PhoneViewHolder(View view) {
            super(view);
            phoneNumberButton = view.findViewById(R.id.phone_number);
            phoneTypeLabel = view.findViewById(R.id.phone_type);
            textIcon = view.findViewById(R.id.phone_text_icon);
        }

    }
}
