/*
 * Shows the details of one phone number, passed in as a fragment argument, and accepts only a
 * ContactDetailActivity as host. On attach, the activity's component injects the factories and
 * three view models are created. On view creation the fragment builds the detail adapter,
 * subscribes to its action stream and registers LiveData observers tied to the view lifecycle.
 * Each resume hands the number to the adapter and asks the contact view model to load it, and the
 * results come back through those observers. Adapter actions are routed to view-model calls,
 * tracking, or screen changes such as the block tab, the plans flow or the system add-contact
 * screen.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.factory.ServicePlansViewModel;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.viewmodel.RatingViewModel;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.movingpage.WereMovingActivity;
import com.quavidex.aegis.util.Constants;
import com.quavidex.aegis.util.PendingFlags;
import com.quavidex.aegis.util.ViewModelFactoryKt;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

import timber.log.Timber;

public final class ContactDetailFragment extends BaseFragment2 {

    /**
     * newInstance writes and onCreate reads this argument through the same constant, so the two
     * stay in step.
     */
    private static final String CONTACT_DETAIL_FRAGMENT_SELECTED_PHONE_NUM_BUNDLE_KEY = "CALL_LOG_SELECTED_ITEM_CTN_KEY";
    ContactDetailViewModel viewModel;
    ServicePlansViewModel planViewModel;
    RatingViewModel denylistViewModel;
    /**
     * Package-private so ContactDetailFragmentInjector can set it; read in onCreateView to build
     * the adapter.
     */
    ComponentFactory adapterFactory;
    private ContactDetailAdapter adapter;
    /**
     * Package-private for the injector; used in onAttach to create all three view models.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Holds the adapter action subscription; cleared in onDestroyView, so a rebuilt view
     * subscribes again to its new adapter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Toolbar toolbar;

    private String phoneNumber;

    private ContactDetailToolbarController toolbarScrollHelper;


    private LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(requireActivity());
    }

    /**
     * Both halves of the pair must be non-null; otherwise requireNonNull throws before any action
     * runs.
     */
    private void handleAction(Pair<Constants.ContactDetailsAction, ContactInfoItem> pair) {
        Constants.ContactDetailsAction action = Objects.requireNonNull(pair.first);
        ContactInfoItem item = Objects.requireNonNull(pair.second);

        switch (action) {
            case SAVE_CONTACTS:
                viewModel.requestContactsPermission(this, item);
                break;
            case BLOCK:
                viewModel.toggleBlockStatus(item);
                // The rating threshold check runs only when the item reports blocked after
                // toggleBlockStatus returns.
                if (item.isBlocked()) {
                    denylistViewModel.checkRatingThreshold();
                }
                break;
            case UPSELL:
                viewModel.trackBannerShown(item);
                openBlockTab();
                break;
            case VIEW_ALL_ACTIVITY:
                viewModel.trackCallLogAction(item);
                break;
            case SEE_ALL_REPORTS:
                viewModel.trackReportClick(item);
                break;
            case UPSELL_DISMISS:
                viewModel.refreshUser();
                break;
            // Reached only for an action constant that the adapter never emits.
            default:
                throw new UnsupportedOperationException("Invalid click action for contact detail adapter");
        }
    }

    private void showContact(ContactInfoItem contactInfoItem) {
        // A loaded item without a number closes the screen instead of showing an empty detail
        // list.
        if (contactInfoItem.getNumber() == null) {
            requireActivity().onBackPressed();
        } else {
            adapter.setContactInfo(contactInfoItem);
        }
    }

    private void onSaveContactRequest(Boolean request) {
        if (request) {
            openSaveContact();
        }
    }

    /**
     * True shows the loading dialog; false goes to hideLoadingDialog.
     */
    private void onUpsellRequest(Boolean request) {
        if (request) {
            showLoadingDialog(true);
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * The message is a raw Kotlin pair holding a message type and the value formatted into the
     * toast; BLOCK and UNBLOCK select the added or removed string.
     */
    private void showDenylistMessage(kotlin.Pair message) {
        String toastMessage = "";

        if (message.getFirst() == ContactDetailViewModel.MessageType.BLOCK) {
            toastMessage = getString(R.string.added_to_denylist, message.getSecond());
        } else if (message.getFirst() == ContactDetailViewModel.MessageType.UNBLOCK) {
            toastMessage = getString(R.string.removed_from_denylist, message.getSecond());
        }

        Toast.makeText(requireActivity(), toastMessage, Toast.LENGTH_SHORT).show();
    }

    private void onPlansLoaded(ServicePlans result) {
        // A null result is ignored. Eligible users are sent to the moving screen, and all others
        // to the plans screen built around IneligibleFragment.
        if (result != null) {
            if (result.isEligible()) {
                openWereMoving();
            } else {
                openPlansActivity();
            }
        }
    }

    private void goBack() {
        requireActivity().onBackPressed();
    }

    private void onDenylistChanged(Boolean ratingState) {
        if (ratingState) {
            denylistViewModel.requestReview(getContext(), getActivity());
        }
    }

    private void openBlockTab() {
        // With upsell enabled, the main screen opens and is asked through an extra to switch to
        // its block tab; otherwise the plans are fetched and routed by onPlansLoaded.
        if (adapter.isUpsellEnabled()) {
            Intent intent = new Intent(requireContext(), MainScreenActivity.class);
            intent.setFlags(PendingFlags.defaultFlags());
            intent.putExtra("navigate_to_block_tab_request", "");
            startActivity(intent);
        } else {
            observePlans();
        }
    }

    private void openPlansActivity() {
        startActivity(SinglePanelFragmentActivity.createIntent(requireActivity(), null, IneligibleFragment.class));
    }

    private void openSaveContact() {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // Prefills the system add-contact screen with the number read from the arguments.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);

        requireActivity().startActivity(intent);
    }

    private void openWereMoving() {
        final Context context = getContext();
        startActivity(WereMovingActivity.createIntent(context));
    }

    public static ContactDetailFragment newInstance(String mbr) {
        // A null number fails here, not later when the arguments are read.
        Preconditions.checkNotNull(mbr);
        ContactDetailFragment f = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putString(CONTACT_DETAIL_FRAGMENT_SELECTED_PHONE_NUM_BUNDLE_KEY, mbr);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and before viewModelFactory is used below; any
        // other host throws.
        FragmentActivity activity = requireActivity();

        if (activity instanceof ContactDetailActivity) {
            ((ContactDetailActivity) activity).getComponent().injectContactDetailFragment(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a ContactDetailActivity only");
        }

        super.onAttach(context);

        viewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, ContactDetailViewModel.class);
        planViewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, ServicePlansViewModel.class);
        denylistViewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, RatingViewModel.class);
        // Observed with the fragment itself as owner, not the view lifecycle, so it outlives view
        // recreation and is registered once per attach.
        denylistViewModel.getRatingState().observe(this, this::onDenylistChanged);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Bundle bundle = requireArguments();
        // Falls back to the literal "None" when the argument is missing.
        phoneNumber = bundle.getString(CONTACT_DETAIL_FRAGMENT_SELECTED_PHONE_NUM_BUNDLE_KEY, "None");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.contact_detail_view_fragment, container, false);

        toolbar = v.findViewById(R.id.toolbar);

        RecyclerView recyclerView = v.findViewById(R.id.contact_detail_recycler_view);
        recyclerView.setLayoutManager(createLayoutManager());
        // The activity is handed to the factory; ContactDetailAdapter casts its context to
        // ContactDetailFragmentListener on view-all and see-all taps.
        adapter = adapterFactory.createContactDetailsPresenter(requireActivity());
        recyclerView.setAdapter(adapter);
        // Moves the toolbar up by the clamped scroll offset, so it slides out by at most its own
        // height.
        recyclerView.addOnScrollListener(new ToolbarScrollListener(requireContext()) {
            @Override
            public void onScrolled(int scrolledDistance) {
                toolbar.setTranslationY(-scrolledDistance);
            }
        });

        // subscribeOn only moves the act of subscribing; a PublishSubject delivers each item on
        // the thread that calls onNext, which is the adapter's click handler. An error, including
        // one thrown from handleAction, is logged and ends this subscription.
        disposables.add(adapter.getActions()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(this::handleAction,
                        throwable -> Timber.e(throwable, "Failed to handle contact detail adapter click")));

        observeUpsell();
        observeContact();
        observeResult();
        observeMessages();
        observeDenylist();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbarScrollHelper = new ContactDetailToolbarController(requireActivity());
        toolbarScrollHelper.setUpToolbar(toolbar);
        toolbarScrollHelper.setBackListener(this::goBack);
    }

    @Override
    public void onDestroyView() {
        // The LiveData observers here are tied to the view lifecycle and drop with it, but the Rx
        // subscription has to be cleared by hand.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the view model together with this fragment, without calling super.
        viewModel.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The number is set before loading, so block validation and the view-all button use it
        // once the contact arrives.
        adapter.setPhoneNumber(phoneNumber);

        // The load is flagged as coming from a notification when the host's intent carries this
        // extra.
        final boolean isNotification = requireActivity().getIntent().hasExtra("NOTIFICATION_SELECTED_CTN_KEY");
        viewModel.loadContactInfo(phoneNumber, isNotification, true);
    }

    private void observeContact() {
        viewModel.getContactInfo().observe(getViewLifecycleOwner(), this::showContact);
    }

    private void observeDenylist() {
        // Despite the method name, this watches the contacts permission result and opens the
        // add-contact screen when it is true.
        viewModel.getPermissionGranted().observe(getViewLifecycleOwner(), this::onSaveContactRequest);
    }

    private void observeUpsell() {
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onUpsellRequest);
    }

    private void observeMessages() {
        viewModel.getMessageEvent().observe(getViewLifecycleOwner(), this::showDenylistMessage);
    }

    private void observeResult() {
        // Result codes from the view model become the host activity's result.
        viewModel.getResultCode().observe(getViewLifecycleOwner(), requireActivity()::setResult);
    }

    private void observePlans() {
        // Existing observers are removed before new ones are added, so a repeated upsell tap does
        // not add a second loading observer.
        planViewModel.getLoadingLiveDataState().removeObservers(getViewLifecycleOwner());
        planViewModel.getServicePlansLiveData().removeObservers(getViewLifecycleOwner());
        planViewModel.getLoadingLiveDataState().observe(getViewLifecycleOwner(), this::showLoadingDialog);
        planViewModel.getServicePlans().observe(getViewLifecycleOwner(), result -> onPlansLoaded(result));
    }

    /**
     * Callbacks the host activity must implement; ContactDetailAdapter casts its context to this
     * type when the view-all or see-all buttons are tapped.
     */
    public static interface ContactDetailFragmentListener {
        void onViewAllActivity(String phoneNumber);

        void onSeeAllReports(ContactInfoItem contactInfo);
    }
}
