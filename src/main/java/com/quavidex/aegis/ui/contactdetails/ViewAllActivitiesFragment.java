/*
 * Lists every call for one phone number, passed in as a fragment argument, grouped under date
 * headings, inside a ContactDetailActivity host. After the activity is created, it sets up the
 * toolbar, attaches a call-log adapter and starts loading the number's contact info for the stored
 * carrier. When the item arrives, its calls go to the adapter, date sections are computed, and the
 * recycler's adapter is swapped for a sectioned adapter that wraps the call-log adapter. The load
 * subscription is cleared along with the view.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.ui.CallLogAdapter;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.SectionedAdapter;
import com.quavidex.aegis.util.CallLogFormatter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class ViewAllActivitiesFragment extends BaseFragment2 {
    /**
     * Package-private for ViewAllActivitiesFragmentInjector; this manager, not a view model,
     * supplies the contact info stream.
     */
    ContactInfoManager viewModel;
    ComponentFactory adapterFactory;
    /**
     * Used only to read the carrier passed to the contact info request.
     */
    AegisPreferences contactRepository;
    private static final String CONTACT_DETAIL_FRAGMENT_SELECTED_PHONE_NUM_BUNDLE_KEY = "CONTACT_DETAIL_FRAGMENT_SELECTED_PHONE_NUM_BUNDLE_KEY";
    private CallLogAdapter adapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private String phoneNumber;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ContactDetailActivity) {
            ((ContactDetailActivity) activity).getComponent().injectViewAllActivitiesFragment(this);
        } else {
            // Injection must run before super.onAttach; any host other than ContactDetailActivity
            // is rejected.
            throw new IllegalStateException("This fragment expects to be hosted in a ContactDetailActivity only");
        }
        super.onAttach(context);
    }

    public static ViewAllActivitiesFragment newInstance(String mbr) {
        ViewAllActivitiesFragment f = new ViewAllActivitiesFragment();

        Bundle args = new Bundle();
        args.putString(CONTACT_DETAIL_FRAGMENT_SELECTED_PHONE_NUM_BUNDLE_KEY, mbr);
        f.setArguments(args);

        return f;
    }

    @Override
   public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle bundle = this.getArguments();
        // No default is given, so a missing argument leaves the number null.
        phoneNumber = bundle.getString(CONTACT_DETAIL_FRAGMENT_SELECTED_PHONE_NUM_BUNDLE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.view_all_recent_call_activities_fragment,
                container,
                false);
        recyclerView = v.findViewById(R.id.view_all_recent_activities_listview);
        toolbar = v.findViewById(R.id.toolbar);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tracked on every start, so coming back to the screen counts again.
        getAnalyticsTracker().trackCallerActivityPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbar.setTitle(getString(R.string.activity));
        toolbar.setNavigationIcon(R.drawable.ic_back_24_dp);
        toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        recyclerView.setLayoutManager(createLayoutManager());
        // The plain adapter is attached first and later replaced by the sectioned wrapper in
        // showActivities.
        adapter = adapterFactory.createMainView(getActivity());
        recyclerView.setAdapter(adapter);

        // Loading starts here, after the adapter exists, because the load callbacks write into it.
        loadContactActivities(contactRepository.getCarrier(), phoneNumber);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();

        super.onDestroyView();
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * setItems must run before showActivities, which reads the adapter's count to decide the
     * sections.
     */
    private void onActivitiesLoaded(ContactInfoItem item) {
        adapter.setItems(item.getCalls());
        showActivities(item.getCalls());
    }

    private void onActivitiesComplete() {
        // Runs when the stream completes and refreshes the call-log adapter once more after the
        // last item.
        adapter.notifyDataSetChanged();
    }

    private void showActivities(List<CallLogItem> callLogItemList) {
        List<SectionedAdapter.Section> sections = new ArrayList<>();

        // With zero or one item no sections are built, and the sectioned adapter gets an empty
        // list. The loop bound comes from the adapter's count, so it assumes that count matches
        // the list just passed to setItems.
        if (adapter.getItemCount() > 1) {
            for (int itemIteration = 0; itemIteration < adapter.getItemCount(); itemIteration++) {
                long callTimestamp = callLogItemList.get(itemIteration).getTime();
                SectionedAdapter.Section section = new SectionedAdapter.Section(
                        itemIteration,
                        CallLogFormatter.formatCallDate(getContext(), callTimestamp));

                // Index 0 always opens a section; a later index opens one only when its formatted
                // date differs from the previous call's, ignoring case. For example, labels Today,
                // Today, Yesterday give sections at 0 and 2.
                if (itemIteration == 0) {
                    sections.add(section);
                } else {
                    long prevCalltimestamp = callLogItemList.get(itemIteration - 1).getTime();

                    // Only start a new section when the date label differs from the previous call's
                    if (!CallLogFormatter.formatCallDate(
                            getContext(),
                            prevCalltimestamp).equalsIgnoreCase(CallLogFormatter.formatCallDate(getContext(), callTimestamp))) {
                        sections.add(section);
                    }
                }
            }

        }

        SectionedAdapter sectionedAdapter = adapterFactory.createSectionedAdapter(getActivity(), adapter, sections);
        // Replaces the adapter set in onActivityCreated; each load builds a new wrapper.
        recyclerView.setAdapter(sectionedAdapter);
    }

    @Deprecated
    public void loadContactActivities(String carrier, String phoneNumber) {
        // Subscribes on an IO thread and delivers on the main thread; errors are only logged at
        // debug level and leave the list as it was.
        Disposable contactDisposable = viewModel.getContactInfo(carrier, phoneNumber, false)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onActivitiesLoaded,
                        throwable -> Timber.d(throwable, "Error when trying to subscribe"),
                        this::onActivitiesComplete);
        disposables.add(contactDisposable);
    }
}
