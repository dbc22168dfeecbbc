/*
 * Shows the detail screen for one call log entry or for a private caller, in a RecyclerView backed
 * by a ContactDetailAdapter2 from the injected ComponentFactory. Each of the two factory methods
 * puts either a CallLogItem or a caller id string in the arguments, and onCreate checks which key
 * is present to fill callLogItem and callerId. onResume attaches this fragment as the presenter's
 * view and takes either the call-log path or the load by caller id; results come back through the
 * ContactInfoView callbacks. Scrolling the list shifts the toolbar, and block clicks in the
 * adapter go to presenter.toggleBlock.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.ui.ContactInfoView;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.ComponentFactory;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

public final class CallLogDetailFragment extends BaseFragment2 implements ContactInfoView {

    /**
     * Non-null only when the fragment was built with newInstance; onResume uses that to choose the
     * presenter call.
     */
    private CallLogItem callLogItem;
    /**
     * Set in onCreate from whichever argument key is present; onResume requires it to be non-null.
     */
    private String callerId;
    private ContactDetailAdapter2 adapter;
    private Toolbar toolbar;
    private ContactDetailToolbarController toolbarController;
    private final CompositeDisposable disposables = new CompositeDisposable();

    ContactDetailPresenter presenter;
    ComponentFactory viewModelFactory;
    AegisPreferences manager;

    private void goBack() {
        requireActivity().onBackPressed();
    }

    private void onContactSelected(ContactInfoItem contactInfo) {
        presenter.toggleBlock(contactInfo);
    }

    /**
     * Creates the fragment with the callLogItem in its args
     * @param callLogItem callLogItem to bring details about
     * @return the fragment for viewing this call log
     */
    public static CallLogDetailFragment newInstance(CallLogItem callLogItem) {
        Preconditions.checkNotNull(callLogItem);

        CallLogDetailFragment frag = new CallLogDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("CALL_LOG_SELECTED_ITEM_KEY", callLogItem);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Creates the fragment to show private callers
     * @param callerId caller id hash of the private caller
     * @return the fragment for viewing private caller details
     */
    public static CallLogDetailFragment newPrivateCallerInstance(String callerId) {
        Preconditions.checkNotNull(callerId);
        CallLogDetailFragment frag = new CallLogDetailFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back in onCreate with getString. Because the stored
        // value is a String, the read still finds it.
        args.putSerializable("PRIVATE_CALLER_HASH_KEY", callerId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void showContactInfo(ContactInfoItem contactInfo) {
        adapter.setContactInfo(contactInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbarController = new ContactDetailToolbarController(requireActivity());
        toolbarController.setUpToolbar(toolbar);
        toolbarController.setBackListener(this::goBack);
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ContactDetailActivity) {
            ((ContactDetailActivity) activity).getComponent().injectCallLogDetailFragment(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a ContactDetailActivity only");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = requireArguments();

        // The call-log key is checked first. If neither key is present, both fields stay null and
        // the check in onResume throws.
        if (arguments.containsKey("CALL_LOG_SELECTED_ITEM_KEY")) {
            CallLogItem serializable = (CallLogItem) arguments.getSerializable("CALL_LOG_SELECTED_ITEM_KEY");
            // requireNonNull turns a missing stored item into a NullPointerException here rather
            // than at a later use.
            callLogItem = Objects.requireNonNull(serializable);
            // callerId takes the item's getTranscript value, so for a call-log entry the non-null
            // check in onResume depends on that value.
            callerId = callLogItem.getTranscript();
        } else if (arguments.containsKey("PRIVATE_CALLER_HASH_KEY")) {
            callerId = arguments.getString("PRIVATE_CALLER_HASH_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_detail_view_fragment, container, false);
        RecyclerView recycler = view.findViewById(R.id.contact_detail_recycler_view);
        toolbar = view.findViewById(R.id.toolbar);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = viewModelFactory.createContactRecords(getActivity());
        disposables.add(adapter.observeContactClicks().subscribe(this::onContactSelected));
        recycler.setAdapter(adapter);
        // ToolbarScrollListener reports a translation amount, and negating it moves the toolbar up
        // by that amount; e.g. 40 gives translationY -40.
        recycler.addOnScrollListener(new ToolbarScrollListener(requireContext()) {
            @Override
            public void onScrolled(int translation) {
                toolbar.setTranslationY(-translation);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        presenter.attachView(ContactInfoView.createNoOp());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Throws NullPointerException on resume if onCreate found no caller id.
        Preconditions.checkNotNull(callerId);

        presenter.attachView(this);

        // A call-log instance passes the whole item to presenter.blockFromCallLog, while a
        // private-caller instance loads by the caller id alone.
        if (callLogItem != null) {
            presenter.blockFromCallLog(callLogItem);
        } else {
            presenter.loadByAddress(callerId);
        }
    }

    @Override
    public void showErrorMessage(int resultCode) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
