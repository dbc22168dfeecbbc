/*
 * Shows the detail screen for a contact picked from a blocked list, using a RecyclerView whose
 * HiddenRecentActivityAdapter comes from the injected ComponentFactory. newInstance stores the
 * SearchResult in the arguments, onAttach injects dependencies through the hosting
 * ContactDetailActivity's component, and onCreate reads the entry back. onResume attaches this
 * fragment as the presenter's view and starts the load, and the presenter answers through the
 * ContactInfoView callbacks. onPause swaps in a no-op view, and block clicks from the adapter flow
 * through an Rx subscription to presenter.toggleBlock.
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
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.SearchResult;
import com.quavidex.aegis.ui.ContactInfoView;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.util.CallDisplayUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class BlockedContactDetailFragment extends BaseFragment2 implements ContactInfoView {

    /**
     * Read from the arguments in onCreate and used in onResume to start the load.
     */
    private SearchResult selectedContact;
    private HiddenRecentActivityAdapter adapter;
    private Toolbar toolbar;
    /**
     * Created in onActivityCreated, after onCreateView has found the toolbar, and recolored in
     * showContactInfo.
     */
    private ContactDetailToolbarController toolbarController;
    /**
     * Holds the click subscription made in onCreateView. It is cleared in onDestroyView so the
     * adapter's subject stops calling back into this fragment once its view is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These three fields are package-visible so the members injector in this package can assign
     * them.
     */
    ContactDetailPresenter presenter;
    ComponentFactory viewModelFactory;
    AegisPreferences manager;

    private void goBack() {
        getActivity().onBackPressed();
    }

    private void onContactSelected(ContactInfoItem contactInfo) {
        presenter.toggleBlock(contactInfo);
    }

    public static BlockedContactDetailFragment newInstance(SearchResult entry) {
        // Fails fast with NullPointerException, instead of storing a null argument that onCreate
        // would later read back.
        Preconditions.checkNotNull(entry);

        BlockedContactDetailFragment frag = new BlockedContactDetailFragment();
        Bundle args = new Bundle();
        // The entry is stored as Serializable under this key, and onCreate reads the same key, so
        // the two strings must match.
        args.putSerializable("BLOCKED_CONTACT_SELECTED_ITEM_KEY", entry);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void showContactInfo(ContactInfoItem contactInfo) {
        // The adapter's setter does not notify by itself, hence the explicit notifyDataSetChanged.
        // The toolbar color then follows the call log type derived from the contact.
        adapter.setContactInfo(contactInfo);
        adapter.notifyDataSetChanged();
        toolbarController.setToolbarColor(CallDisplayUtils.getContactCallLogType(contactInfo));
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        toolbarController = new ContactDetailToolbarController(getActivity());
        toolbarController.setUpToolbar(toolbar);
        toolbarController.setBackListener(this::goBack);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the fields are set before any later lifecycle
        // step. Any other host activity raises IllegalStateException.
        FragmentActivity activity = getActivity();
        if (activity instanceof ContactDetailActivity) {
            ((ContactDetailActivity) activity).getComponent().injectBlockedContactDetailFragment(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a ContactDetailActivity only");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedContact = (SearchResult) getArguments().getSerializable("BLOCKED_CONTACT_SELECTED_ITEM_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_detail_view_fragment, container, false);
        RecyclerView recycler = view.findViewById(R.id.contact_detail_recycler_view);
        toolbar = view.findViewById(R.id.toolbar);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = viewModelFactory.createContactInfo(getActivity());
        disposables.add(adapter.observeContactClicks().subscribe(this::onContactSelected));
        recycler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // With a no-op view attached, presenter callbacks that arrive while the fragment is paused
        // do nothing instead of touching its views.
        presenter.attachView(ContactInfoView.createNoOp());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is attached before the load starts, so the progress and result callbacks reach
        // this fragment.
        presenter.attachView(this);
        presenter.loadByNumber(selectedContact.getDisplayName());
    }

    @Override
    public void showErrorMessage(int resultCode) {
        // getActivity is null once the fragment is detached; the result code is then dropped.
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
