/*
 * Binds one contact's details into a fixed list of five rows, where each row's position is also
 * its view type: header with upsell banner, caller block status, report log, contact info, and
 * recent calls. The owning fragment supplies data through setPhoneNumber and setContactInfo, and
 * the list stays empty until a contact is set. Every user tap goes into one action stream, paired
 * with the current contact, and the fragment reads that stream through getActions. The view-all
 * and see-all taps also call directly into the hosting context, which must implement
 * ContactDetailFragment.ContactDetailFragmentListener.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import com.att.callprotect.R;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.ui.contactdetails.reportitem.CallerStatusViewHolder;
import com.quavidex.aegis.ui.contactdetails.reportitem.ContactHeaderViewHolder;
import com.quavidex.aegis.ui.contactdetails.reportitem.ContactInfoViewHolder;
import com.quavidex.aegis.ui.contactdetails.reportitem.RecentActivityViewHolder;
import com.quavidex.aegis.ui.contactdetails.reportitem.ReportLogViewHolder;
import com.quavidex.aegis.util.Constants;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.aegis.util.UiUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public final class ContactDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Passed to the header row's bindItem together with upsellEnabled; upsellEnabled is also
     * exposed so the fragment can choose how an upsell tap is handled.
     */
    private final boolean showUpsell;
    private final boolean upsellEnabled;
    /**
     * Shared sink for every row's taps; outside code reaches it only through hide(), so
     * subscribers cannot push their own actions into it.
     */
    private final PublishSubject<Pair<Constants.ContactDetailsAction, ContactInfoItem>> actionSubject = PublishSubject.create();
    /**
     * Set by the fragment on each resume; used to validate block taps, to bind the caller status
     * row and to open the full activity list.
     */
    private String phoneNumber;

    /**
     * Null until setContactInfo runs; each emitted action carries the item held at tap time, not
     * the one held at bind time.
     */
    private ContactInfoItem contactInfoItem;
    private final View.OnClickListener viewAllActivityClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The action is emitted before the host callback, so subscribers see the tap even
                // if the cast below fails and rethrows.
                actionSubject.onNext(Pair.create(Constants.ContactDetailsAction.VIEW_ALL_ACTIVITY, contactInfoItem));
                ((ContactDetailFragment.ContactDetailFragmentListener) context).onViewAllActivity(phoneNumber);
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement ContactDetailFragment.OnListener");
            }
        }

    };

    private final View.OnClickListener seeAllReportsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                actionSubject.onNext(Pair.create(Constants.ContactDetailsAction.SEE_ALL_REPORTS, contactInfoItem));
                ((ContactDetailFragment.ContactDetailFragmentListener) context).onSeeAllReports(contactInfoItem);
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement ContactDetailFragment.OnListener");
            }
        }
    };

    /**
     * Only the header row receives this listener; both callbacks emit an action and do nothing
     * else.
     */
    private ContactDetailBannerView.ActionListener bannerListener = new ContactDetailBannerView.ActionListener() {
        @Override
        public void onUpsell() {
            actionSubject.onNext(Pair.create(Constants.ContactDetailsAction.UPSELL, contactInfoItem));
        }

        @Override
        public void onClose() {
            actionSubject.onNext(Pair.create(Constants.ContactDetailsAction.UPSELL_DISMISS, contactInfoItem));
        }
    };

    public ContactDetailAdapter(Context context, boolean showUpsell, boolean upsellEnabled) {
        this.context = context;
        this.showUpsell = showUpsell;
        this.upsellEnabled = upsellEnabled;
    }

    private void onBlockClicked(final CallerStatusViewHolder holder, final View v) {
        // A blocked number can always be unblocked, but blocking needs a valid phone number; an
        // unblocked invalid number gets the invalid-number dialog instead.
        if (contactInfoItem.isBlocked() || PhoneNumbers.isValidPhoneNumber(phoneNumber)) {
            // With a missing or empty phone-type map the tap does nothing. Binding the
            // contact-info row replaces a null map with defaults, so after that row is bound the
            // map is non-null, though it can still be empty.
            if (contactInfoItem != null
                    && contactInfoItem.getPhoneTypes() != null && contactInfoItem.getPhoneTypes().size() > 0) {
                // The status view flips before the action is handled.
                holder.callerStatusView.setBlocked(!contactInfoItem.isBlocked());
                actionSubject.onNext(Pair.create(Constants.ContactDetailsAction.BLOCK, contactInfoItem));
            }
        } else {
            UiUtils.showInvalidNumberDialog(context);
        }
    }

    private void onSaveContactClicked(final View view) {
        actionSubject.onNext(Pair.create(Constants.ContactDetailsAction.SAVE_CONTACTS, contactInfoItem));
    }

    public boolean isUpsellEnabled() {
        return upsellEnabled;
    }

    public Observable<Pair<Constants.ContactDetailsAction, ContactInfoItem>> getActions() {
        return actionSubject.hide();
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Package-private, so only classes in this package can set the contact; replacing it rebinds
     * every row through notifyDataSetChanged.
     */
    void setContactInfo(final ContactInfoItem contactInfo) {
        this.contactInfoItem = contactInfo;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No contact means no rows, so onBindViewHolder never runs against a null item.
        if (contactInfoItem == null) {
            return 0;
        }
        // Fixed count that matches view types 0 to 4 from getItemViewType.
        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on view type instead of position works because getItemViewType returns the
        // position unchanged.
        switch (holder.getItemViewType()) {
            case 0:
                final ContactHeaderViewHolder contactHeaderViewHolder = (ContactHeaderViewHolder) holder;
                contactHeaderViewHolder.bindItem(contactInfoItem, showUpsell, upsellEnabled, bannerListener);
                break;

            case 1:
                final CallerStatusViewHolder callerStatusViewHolder = (CallerStatusViewHolder) holder;
                callerStatusViewHolder.callerStatusView.bindCaller(contactInfoItem, phoneNumber);
                // The listener is attached again on every bind and captures this holder, so the
                // click can flip this holder's status view.
                callerStatusViewHolder.blockButton.setOnClickListener(v -> onBlockClicked(callerStatusViewHolder, v));
                break;

            case 2:
                ReportLogViewHolder reportLogViewHolder = (ReportLogViewHolder) holder;
                reportLogViewHolder.bind(contactInfoItem.getDetails(), seeAllReportsClickListener);
                break;

            case 3:
                final ContactInfoViewHolder contactInfoViewHolder = (ContactInfoViewHolder) holder;

                UiUtils.setTextWithDescription(contactInfoViewHolder.sectionText, R.string.contact_info, context);

                // Each nested list gets its own layout manager and has nested scrolling turned
                // off, so it sizes inside the outer list instead of scrolling by itself.
                contactInfoViewHolder.phoneNumbersList.setLayoutManager(new LinearLayoutManager(context));
                contactInfoViewHolder.phoneNumbersList.setNestedScrollingEnabled(false);

                // When no phone types are known, a map with at most one entry is built and stored
                // back on the item. It holds the first call's number as MOBILE, or else the lookup
                // history number as PHONE, or else nothing. For example, an item whose first call
                // came from some number ends up with that number mapped to MOBILE. Storing the map
                // also changes what onBlockClicked sees.
                if (contactInfoItem.getPhoneTypes() == null) {
                    Map<String, ContactInfoItem.PhoneType> defaultPhones = new HashMap<>();
                    if (contactInfoItem.getCalls() != null && contactInfoItem.getCalls().size() > 0) {
                        defaultPhones.put(contactInfoItem.getCall(0).getPhoneNumber(), ContactInfoItem.PhoneType.MOBILE);
                    } else if (contactInfoItem.getLookupHistory() != null) {
                        defaultPhones.put(contactInfoItem.getLookupHistory().getNumber(), ContactInfoItem.PhoneType.PHONE);
                    }
                    contactInfoItem.setPhoneTypes(defaultPhones);
                }

                contactInfoViewHolder.phoneNumbersList.setAdapter(new PhoneAdapter(contactInfoItem.getPhoneTypes(), context));

                contactInfoViewHolder.addressesList.setLayoutManager(new LinearLayoutManager(context));
                contactInfoViewHolder.addressesList.setNestedScrollingEnabled(false);
                contactInfoViewHolder.addressesList.setAdapter(new AddressAdapter(contactInfoItem.getExtras()));

                contactInfoViewHolder.emailsList.setLayoutManager(new LinearLayoutManager(context));
                contactInfoViewHolder.emailsList.setNestedScrollingEnabled(false);
                contactInfoViewHolder.emailsList.setAdapter(new EmailAdapter(contactInfoItem.getTags()));

                // Pending items cannot be saved, so the button is removed from the layout instead
                // of being given a listener.
                if (contactInfoItem.isPending()) {
                    contactInfoViewHolder.saveAsContactButton.setVisibility(View.GONE);
                } else {
                    contactInfoViewHolder.saveAsContactButton.setOnClickListener(this::onSaveContactClicked);
                }
                break;

            case 4:
                final RecentActivityViewHolder recentActivityViewHolder = (RecentActivityViewHolder) holder;

                UiUtils.setTextWithDescription(recentActivityViewHolder.sectionText, R.string.recent_activity, context);

                if (contactInfoItem.getCalls() != null && contactInfoItem.getCalls().size() > 0) {
                    // Only the first three calls are shown inline
                    for (int iterator = 0; iterator < contactInfoItem.getCalls().size(); iterator++) {
                        // The loop walks the whole list, but indexes above 2 fall through without
                        // binding anything.
                        if (iterator <= 2) {
                            switch (iterator) {
                                case 0:
                                    recentActivityViewHolder.recentItem1.bindCallLog(contactInfoItem.getCall(iterator), context);
                                    break;
                                case 1:
                                    // Items two and three are filled and shown only while they are
                                    // still attached to a parent; item one is bound without this
                                    // check.
                                    if (recentActivityViewHolder.recentItem2.getParent() != null) {
                                        recentActivityViewHolder.recentItem2.bindCallLog(contactInfoItem.getCall(iterator), context);
                                        recentActivityViewHolder.recentItem2.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 2:
                                    if (recentActivityViewHolder.recentItem3.getParent() != null) {
                                        recentActivityViewHolder.recentItem3.bindCallLog(contactInfoItem.getCall(iterator), context);
                                        recentActivityViewHolder.recentItem3.setVisibility(View.VISIBLE);
                                    }
                                    break;
                            }
                        }
                    }

                    // The view-all button appears only when the calls overflow the three inline
                    // rows. For example, four calls give three rows plus the button, while exactly
                    // three calls give no button.
                    if (contactInfoItem.getCalls().size() > 3) {
                        recentActivityViewHolder.viewAllButton.setVisibility(View.VISIBLE);
                        recentActivityViewHolder.viewAllButton.setOnClickListener(viewAllActivityClickListener);
                    }
                } else {
                    // With no calls, the first item and the section title are hidden, so the row
                    // shows nothing.
                    recentActivityViewHolder.recentItem1.setVisibility(View.GONE);
                    recentActivityViewHolder.sectionText.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases match the positions bound in onBindViewHolder; any other view type throws.
        switch (viewType) {
            case 0:
                return ContactHeaderViewHolder.create(parent);
            case 1:
                return CallerStatusViewHolder.create(parent);
            case 2:
                return ReportLogViewHolder.Companion.from(parent);
            case 4:
                return RecentActivityViewHolder.create(parent);
            case 3:
                return ContactInfoViewHolder.create(parent);
            default:
                throw new UnsupportedOperationException("View type not supported.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so no two rows share a recycled holder.
        return position;

    }
}
