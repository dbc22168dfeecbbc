/*
 * Shows a list of PostalAddress entries in a RecyclerView, one row per address, with the street on
 * one line and a city and state line below it. onCreateViewHolder inflates the row layout, and
 * AddressViewHolder looks up its three views once per row. onBindViewHolder fills those views from
 * the list and sets the icon to open a map search for the joined address. The list is stored as
 * given, so a caller that changes it must notify the adapter itself.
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
import com.quavidex.aegis.model.PostalAddress;
import com.quavidex.aegis.util.CallDisplayUtils;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    private final List<PostalAddress> addresses;

    public AddressAdapter(List<PostalAddress> addresses) {
        this.addresses = addresses;
    }

    /**
     * Joins the three parts with ", ", e.g. "1 Main St", "Springfield", "IL" gives "1 Main St,
     * Springfield, IL". A null part appears as the text "null" through string concatenation.
     */
    private String formatAddress(String streetAddress, String city, String state) {
        return streetAddress + ", " + city + ", " + state;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.streetAddress.setText(addresses.get(position).getStreetAddress());
        holder.stateAddress.setText(CallDisplayUtils.formatCityState(addresses.get(position).getCity(),
                addresses.get(position).getState()));
        // The joined address is built at bind time and captured by the click lambda, so each click
        // searches for the address bound to that row.
        final String address = formatAddress(addresses.get(position).getStreetAddress(),
                addresses.get(position).getCity(), addresses.get(position).getState());
        holder.addressIcon.setOnClickListener(view -> {
            // Uri.encode escapes the spaces and commas so the whole address fits in the q
            // parameter of a geo: URI. The 0,0 coordinates fix no location, so the query alone
            // drives the search.
            final Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
            final Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricts the intent to the single named package, so only that app can handle it.
            mapIntent.setPackage("com.google.android.apps.maps");
            view.getContext().startActivity(mapIntent);
        });
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_info_address_item, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public final TextView streetAddress;
        public final TextView stateAddress;
        public final ImageView addressIcon;

        public AddressViewHolder(View view) {
            super(view);

            streetAddress = view.findViewById(R.id.street_address);
            stateAddress = view.findViewById(R.id.state_address);
            addressIcon = view.findViewById(R.id.address_icon);
        }

    }
}
