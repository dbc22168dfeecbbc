/*
 * Renders a contact's detail page as a fixed four-row RecyclerView: header, caller status, a
 * contact info section title and a recent activity row. The position doubles as the view type, so
 * onCreateViewHolder inflates a distinct layout per row and onBindViewHolder casts the holder back
 * by that same number. The rows appear only after setContactInfo supplies an item and the owner
 * calls notifyDataSetChanged. Taps on the block button are pushed into a PublishSubject that
 * owners subscribe to through observeContactClicks.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.ui.contactdetails.reportitem.CallerStatusViewHolder;
import com.quavidex.aegis.ui.contactdetails.reportitem.ContactHeaderViewHolder;
import com.quavidex.aegis.ui.contactdetails.reportitem.RecentActivityViewHolder;
import com.quavidex.aegis.ui.contactdetails.reportitem.SectionTextViewHolder;
import com.quavidex.aegis.util.UiUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class ContactDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Null until setContactInfo is called; while it is null, getItemCount returns 0, so no bind
     * reads it.
     */
    private ContactInfoItem contactInfo;
    /**
     * A PublishSubject emits only to subscribers present at the moment of the click; earlier
     * clicks are not replayed.
     */
    private final PublishSubject<ContactInfoItem> contactClicks = PublishSubject.create();

    public ContactDetailAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView; callers follow it with notifyDataSetChanged, as both
     * fragments do.
     */
    public void setContactInfo(ContactInfoItem contactInfo) {
        this.contactInfo = contactInfo;
    }

    // Each position has its own view type: header, caller status, contact info section, recent activity.
    @Override
    public int getItemViewType(int position) {
        // Tied to getItemCount returning 4: positions 0 to 3 map to the four cases in both switch
        // statements, and any other type would reach the default branch that throws.
        return position;
    }

    @Override
    public int getItemCount() {
        return contactInfo == null ? 0 : 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 0:
                ((ContactHeaderViewHolder) holder).bind(contactInfo);
                break;
            case 1:
                CallerStatusViewHolder callerStatusViewHolder = (CallerStatusViewHolder) holder;
                // Binds with an empty string as the second argument and hides the report button,
                // so only the block action stays available in this row.
                callerStatusViewHolder.callerStatusView.bindCaller(contactInfo, "");
                callerStatusViewHolder.callerStatusView.reportButton.setVisibility(View.GONE);
                // Each bind sets a fresh listener, so a recycled holder still emits the adapter's
                // current contactInfo.
                callerStatusViewHolder.callerStatusView.blockButton
                        .setOnClickListener(this::onContactClicked);
                break;
            case 2:
                TextView textView = ((SectionTextViewHolder) holder).sectionText;
                UiUtils.setTextWithDescription(textView, R.string.contact_info, context);
                break;
            case 3:
                RecentActivityViewHolder recentActivityViewHolder = (RecentActivityViewHolder) holder;
                UiUtils.setTextWithDescription(recentActivityViewHolder.sectionText,
                        R.string.recent_activity, context);
                // Only the first call is shown, and only when the list is non-null and non-empty.
                // Otherwise the row shows just its title, and the view-all button keeps its layout
                // visibility.
                if (contactInfo.getCalls() != null && contactInfo.getCalls().size() > 0) {
                    recentActivityViewHolder.recentItem1.bindCallLog(contactInfo.getCall(0), context);
                    recentActivityViewHolder.viewAllButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // The cast requires the header layout's root to be a ContactDetailHeaderView; any
                // other root throws ClassCastException. The same holds for the caller status view
                // below.
                ContactDetailHeaderView headerView = (ContactDetailHeaderView) inflater
                        .inflate(R.layout.contact_detail_header,
                                parent,
                                false);
                holder = new ContactHeaderViewHolder(headerView);
                break;
            case 1:
                ContactDetailCallerStatusView callerStatusView = (ContactDetailCallerStatusView)
                        inflater.inflate(R.layout.contact_caller_status_section, parent, false);
                holder = new CallerStatusViewHolder(callerStatusView);
                break;
            case 2:
                view = inflater.inflate(R.layout.private_contact_detail_info_section, parent,
                        false);
                holder = new SectionTextViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.contact_detail_recent_activity, parent, false);
                holder = new RecentActivityViewHolder(view);
                break;
            default:
                throw new UnsupportedOperationException("View type not supported.");
        }

        return holder;
    }

    private void onContactClicked(@SuppressWarnings("unused") View view) {
        // Emits whatever contactInfo holds at click time, not a value captured at bind time.
        contactClicks.onNext(contactInfo);
    }

    Observable<ContactInfoItem> observeContactClicks() {
        // hide() exposes the subject as a plain Observable, so subscribers cannot push items into
        // it.
        return contactClicks.hide();
    }

}
