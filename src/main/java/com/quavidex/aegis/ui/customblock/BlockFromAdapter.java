/*
 * Shows a checkable list of either call log items or contacts, fixed by the source given at
 * construction, and tracks which rows are checked. Selection is kept as a set of adapter
 * positions. Each checkbox or row click updates that set and pushes it through a BehaviorSubject
 * that the activity watches. The data lists are supplied later through the setters, and
 * getSelectedNumbers maps the stored positions back to phone numbers from the current list.
 */
package com.quavidex.aegis.ui.customblock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.aegis.util.UiUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class BlockFromAdapter extends RecyclerView.Adapter<BlockFromAdapter.BlockItemViewHolder> {
    private List<CallLogItem> callLogItems;
    private List<ContactInfoItem> contacts;
    private final BlockFromActivity.BlockSource source;
    /**
     * Adapter positions of checked rows. They index directly into whichever list the source
     * selects.
     */
    private final Set<Integer> selectedPositions;
    /**
     * Replays the latest selection to each new subscriber. It emits the same mutable set instance
     * every time.
     */
    private final BehaviorSubject<Set<Integer>> selectionSubject = BehaviorSubject.create();
    private final Context context;

    public BlockFromAdapter(Context context, BlockFromActivity.BlockSource source) {
        this.source = source;
        this.context = context;
        selectedPositions = new HashSet<>();
    }

    private void updateSelection(BlockItemViewHolder viewHolder) {
        // Reads the checkbox state after the click has been applied, so a checked box adds the
        // row's position and an unchecked box removes it.
        if (!viewHolder.checkBox.isChecked()) {
            selectedPositions.remove(viewHolder.getAdapterPosition());
        } else {
            selectedPositions.add(viewHolder.getAdapterPosition());
        }

        selectionSubject.onNext(selectedPositions);
    }

    private void onRowClick(BlockItemViewHolder viewHolder, View view) {
        CheckBox checkBox = viewHolder.checkBox;
        // A row click does not toggle the checkbox by itself, so the box is flipped here before
        // the description and selection are updated.
        checkBox.setChecked(!checkBox.isChecked());
        updateDescription(viewHolder);
        updateSelection(viewHolder);
    }

    /**
     * A CheckBox has already toggled itself when its click listener runs, so only the description
     * and selection need updating.
     */
    private void onCheckBoxClick(BlockItemViewHolder viewHolder, View view) {
        updateDescription(viewHolder);
        updateSelection(viewHolder);
    }

    private void bindClickListeners(final BlockItemViewHolder viewHolder) {
        // Listeners are set again on every bind and read getAdapterPosition at click time, so a
        // recycled holder reports its current row.
        viewHolder.itemView.setOnClickListener((View view) -> onRowClick(viewHolder, view));
        viewHolder.checkBox.setOnClickListener((View view) -> onCheckBoxClick(viewHolder, view));
    }

    private void updateDescription(BlockItemViewHolder viewHolder) {
        if (viewHolder.checkBox.isChecked()) {
            viewHolder.icon.setContentDescription(context.getString(R.string.acc_checkbox_selected));
        } else {
            viewHolder.icon.setContentDescription(context.getString(R.string.acc_checkbox_not_selected));
        }
    }

    private void bindCallLogItem(BlockItemViewHolder viewHolder, CallLogItem item) {
        updateDescription(viewHolder);
        String formattedPhoneNumber = PhoneNumbers.formatNumberForDialing(item.getPhoneNumber());
        // Primary text prefers the location. Without one, it falls back to the dialing-formatted
        // number.
        viewHolder.primaryText.setText(Strings.isNullOrEmpty(item.getLocation()) ?
                PhoneNumbers.formatNumberForDialing(item.getPhoneNumber()) :
                item.getLocation());

        // The call log type picks the icon and the secondary line. SPAM and FRAUD share the same
        // icon and text.
        if (item.getCallLogType() == CallLogItem.CallLogType.BLOCKED) {
            viewHolder.icon.setImageResource(R.drawable.avatar_blocked_32_dp);
            viewHolder.secondaryText.setText(context.getString(R.string.manually_blocked));
        } else if (item.getCallLogType() == CallLogItem.CallLogType.SMART) {
            viewHolder.icon.setImageResource(R.drawable.avatar_smart_32_dp);
            viewHolder.secondaryText.setText(context.getString(R.string.auto_blocked));
        } else if (item.getCallLogType() == CallLogItem.CallLogType.SPAM) {
            viewHolder.icon.setImageResource(R.drawable.avatar_spam_32_dp);
            viewHolder.secondaryText.setText(context.getString(R.string.flagged));
        } else if (item.getCallLogType() == CallLogItem.CallLogType.FRAUD) {
            viewHolder.icon.setImageResource(R.drawable.avatar_spam_32_dp);
            viewHolder.secondaryText.setText(context.getString(R.string.flagged));
        } else if (!Strings.isNullOrEmpty(item.getLocation())) {
            // With a location, the avatar comes from the item's name and the secondary line shows
            // the formatted number.
            loadAvatar(viewHolder, item.getName(), context);
            viewHolder.secondaryText.setText(formattedPhoneNumber);
        } else {
            // With no matching type and no location, the default avatar is used and the secondary
            // line shows the number in CallDisplayUtils format.
            viewHolder.icon.setImageResource(R.drawable.avatar_default_32_dp);
            viewHolder.primaryText.setText(formattedPhoneNumber);
            viewHolder.secondaryText.setText(CallDisplayUtils.formatPhoneNumber(item.getPhoneNumber()));
        }

        // The checkbox is announced with the dialing-formatted number.
        viewHolder.checkBox.setContentDescription(formattedPhoneNumber);
    }

    private void bindContactItem(BlockItemViewHolder viewHolder, ContactInfoItem item) {
        updateDescription(viewHolder);
        loadAvatar(viewHolder, item.getName(), context);
        // Contacts show only the number, so the secondary line is removed from the layout.
        viewHolder.secondaryText.setVisibility(View.GONE);
        viewHolder.primaryText.setText(item.getNumber());
        viewHolder.checkBox.setContentDescription(item.getNumber());
    }

    private void loadAvatar(BlockItemViewHolder viewHolder, String photoUrl, Context context) {
        // A null or empty source falls back to the default avatar.
        if (!Strings.isNullOrEmpty(photoUrl)) {
            UiUtils.loadCircleImage(context, photoUrl, viewHolder.icon, R.dimen.call_log_image_dp);
        } else {
            viewHolder.icon.setImageResource(R.drawable.avatar_default_32_dp);
        }
    }

    /**
     * Retrieve the phone numbers selected by this adapter.
     *
     * @return - a list of phone numbers matching the {@link BlockFromActivity.BlockSource}
     */
    List<String> getSelectedNumbers(EventCallbacks eventCallbacks) {
        List<String> result = new ArrayList<>();
        switch (source) {
            case CALLLOG:
                // Iteration follows the HashSet, so numbers come out in no fixed position order.
                // An empty selection gives an empty list.
                for (Integer position : selectedPositions) {
                    eventCallbacks.trackCallLogSelection(callLogItems.get(position));
                    result.add(callLogItems.get(position).getPhoneNumber());
                }
                break;
            case CONTACTS:
                for (Integer position : selectedPositions) {
                    eventCallbacks.trackSelectContactSaved();
                    // A contact contributes every key of its phone type map, so one selected
                    // contact can add several numbers, while the event is tracked once per
                    // contact.
                    result.addAll(contacts.get(position).getPhoneTypes().keySet());
                }
                break;
            default:
                // An unexpected source is only logged, and an empty list is returned.
                Timber.e(new IllegalStateException("Not a valid adapter type"),
                        "Verify adapter is either call log or contacts");
                break;
        }

        return result;
    }

    @Override
    public void onBindViewHolder(BlockItemViewHolder viewHolder, final int position) {
        switch (source) {
            case CALLLOG:
                bindCallLogItem(viewHolder, callLogItems.get(position));
                bindClickListeners(viewHolder);
                // Restores the checked state from selectedPositions, because a recycled holder
                // keeps the checkbox state of its previous row.
                viewHolder.checkBox.setChecked(selectedPositions.contains(position));
                // Repeated after setChecked because the bind method above set the description from
                // the old checkbox state.
                updateDescription(viewHolder);
                break;
            case CONTACTS:
                bindContactItem(viewHolder, contacts.get(position));
                bindClickListeners(viewHolder);
                viewHolder.checkBox.setChecked(selectedPositions.contains(position));
                updateDescription(viewHolder);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public BlockItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves both sources, so viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_from_item, parent, false);
        return new BlockItemViewHolder(view);
    }

    Observable<Set<Integer>> selectionObservable() {
        // hide() keeps callers from pushing values into the subject.
        return selectionSubject.hide();
    }

    void setCallLogItems(List<CallLogItem> callLogItems) {
        // Stores the given list reference. Callers call notifyDataSetChanged afterwards, as
        // BlockFromActivity does.
        this.callLogItems = callLogItems;
    }

    void setContactItems(List<ContactInfoItem> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        switch (source) {
            case CALLLOG:
                // A list not yet supplied counts as empty, so the adapter can be attached before
                // the data loads.
                return callLogItems != null ? callLogItems.size() : 0;
            case CONTACTS:
                return contacts != null ? contacts.size() : 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Views are resolved once per holder and read directly by the bind methods.
     */
    public static class BlockItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView primaryText;
        final TextView secondaryText;
        final CheckBox checkBox;

        public BlockItemViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.item_image);
            this.primaryText = (TextView) itemView.findViewById(R.id.item_info_top);
            this.secondaryText = (TextView) itemView.findViewById(R.id.item_info_bottom);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.block_check_box);
        }
    }
}
