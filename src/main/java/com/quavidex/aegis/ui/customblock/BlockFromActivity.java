/*
 * Lets the user pick numbers to block from either the contacts list or the call log, and returns
 * them to the caller. onCreate injects dependencies, builds the two view models, reads the
 * required source from the intent and calls setupRecyclerView, which picks the adapter and starts
 * the matching load. Selection events from the adapter update the toolbar title and, through
 * invalidateOptionsMenu, whether the block action is enabled. Choosing that action puts the
 * selected numbers and the source in a result intent, leaves the screen, and asks the rating view
 * model to check its threshold; a true rating state then triggers a review request.
 */
package com.quavidex.aegis.ui.customblock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.BlockFromComponent;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.viewmodel.RatingViewModel;
import com.quavidex.aegis.ui.common.BaseActivity;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.TopMarginItemDecoration;
import com.quavidex.aegis.util.ViewModelFactoryKt;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class BlockFromActivity extends BaseActivity {

    public enum BlockSource {
        CONTACTS,
        CALLLOG
    }

    /**
     * Result code sent with the selected numbers. Callers must compare against this same value.
     */
    private static final int RESULT_STATUS_CHANGED = 9001;
    private Toolbar toolbar;
    private BlockFromComponent component;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public BlockFromComponent getComponent() {
        return component;
    }
    /**
     * Read by onPrepareOptionsMenu. updateTitle sets it before invalidating the menu.
     */
    private boolean hasSelection = false;

    /**
     * Package-private so that BlockFromActivityInjector can assign it. setupRecyclerView uses it
     * to build the adapter for the chosen source.
     */
    ComponentFactory presenter;

    /**
     * Assigned through BlockFromActivityInjector. It must be set before onCreate builds the view
     * models.
     */
    ViewModelProvider.Factory viewModelFactory;

    private static final String EXTRA_ACTIVITY_BLOCK_FROM_PHONES = "block_from_activity_phones";
    private static final String BLOCK_FROM_SOURCE = "block_from_source";

    private static void putBlockFromIntoExtras(Intent intent, List<String> phoneNumbers) {
        intent.putStringArrayListExtra(EXTRA_ACTIVITY_BLOCK_FROM_PHONES, Lists.newArrayList(phoneNumbers));
        // Always writes CONTACTS as the source. returnResult overwrites that key with the actual
        // source right afterwards.
        intent.putExtra(BLOCK_FROM_SOURCE, BlockSource.CONTACTS.toString());
    }

    private void returnResult(List<String> phoneNumbers) {
            Intent intent = new Intent();
            putBlockFromIntoExtras(intent, phoneNumbers);
            // putExtra replaces the value stored under the same key, so the result carries the
            // actual source (for example CALLLOG), not the CONTACTS written above.
            intent.putExtra(BLOCK_FROM_SOURCE, blockSource.toString());
            setResult(RESULT_STATUS_CHANGED, intent);
            // setResult must come before leaving the screen so that the result is delivered when
            // the activity finishes.
            this.onBackPressed();
    }

    /**
     * The source is stored by enum name because onCreate rebuilds it with BlockSource.valueOf and
     * rejects a missing extra.
     */
    public static Intent createIntent(Context context, BlockSource source) {
        Intent intent = new Intent(context, BlockFromActivity.class);
        intent.putExtra(BLOCK_FROM_SOURCE, source.toString());
        return intent;
    }

    private BlockFromAdapter adapter;
    private RecyclerView recyclerView;
    private BlockSourceViewModel callLogViewModel;
    private RatingViewModel blockViewModel;

    private BlockSource blockSource;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration divider = new TopMarginItemDecoration((int) getResources().getDimension(R.dimen.vertical_item_space_dp));
        recyclerView.addItemDecoration(divider);

        // Set up depending on whether we are coming from contacts or the call log
        switch (blockSource) {
            case CONTACTS:
                adapter = presenter.createBlockFrom(getBaseContext(), BlockSource.CONTACTS);
                // observeContacts and observeCallLog register the LiveData observer tied to this
                // activity and then ask the view model to load.
                observeContacts();
                break;
            case CALLLOG:
                adapter = presenter.createBlockFrom(getBaseContext(), BlockSource.CALLLOG);
                observeCallLog();
                break;
            default:
                throw new IllegalArgumentException("Unrecognized BlockSource - " + blockSource);
        }

        // Shows the "select from" title and disables the block action while nothing is selected.
        // The toolbar must already be found, which onCreate does first.
        updateTitle(0);

        recyclerView.setAdapter(adapter);

        // Use the Toolbar as the action bar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        // The adapter's subject replays its last selection set to new subscribers. This
        // subscription is disposed in onDestroy.
        disposables.add(adapter.selectionObservable().subscribe(set -> onSelectionChanged(set)));
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onSelectionChanged(Set selected) {
        // The adapter emits its live set of selected positions, so size is the current count.
        updateTitle(selected.size());
    }

    private void onCallLogLoaded(List items) {
        updateCallLogItems(items);
    }

    private void onContactsLoaded(List items) {
        // Sorts the delivered list in place by number, ignoring case. getNumber must return
        // non-null for every item, or the comparator throws.
        Collections.sort(items, (ContactInfoItem item1, ContactInfoItem item2) ->
                        item1.getNumber().compareToIgnoreCase(item2.getNumber()));
        updateContactItems(items);
    }

    private void onBlockingChanged(Boolean blocking) {
        // Only a true rating state requests a review. false is ignored.
        if (blocking) {
            blockViewModel.requestReview(this, this);
        }
    }

    private void observeCallLog() {
        // Each delivered list replaces the adapter's call log items and refreshes every row.
        callLogViewModel.getCallLogs().observe(this, (List items) -> onCallLogLoaded(items));
        callLogViewModel.loadCallLogs();
    }
    private void observeContacts() {
        callLogViewModel.getContacts().observe(this, (List items) -> onContactsLoaded(items));
        callLogViewModel.loadContacts();
    }

    private void updateCallLogItems(List<CallLogItem> callLogItems) {
        adapter.setCallLogItems(callLogItems);
        adapter.notifyDataSetChanged();
    }

    private void updateContactItems(List<ContactInfoItem> contactInfoItems) {
        adapter.setContactItems(contactInfoItems);
        adapter.notifyDataSetChanged();
    }

    private void updateTitle(int size) {
        // Must be set before invalidateOptionsMenu, because the menu rebuild calls
        // onPrepareOptionsMenu, which reads it.
        hasSelection = size != 0;
        invalidateOptionsMenu();

        if (size == 0) {
            switch (blockSource) {
                case CONTACTS:
                    toolbar.setTitle(getResources().getString(R.string.select_from_contacts));
                    break;
                case CALLLOG:
                    toolbar.setTitle(getResources().getString(R.string.select_from_calllog));
                    break;
                default:
                    throw new IllegalArgumentException("Unrecognized BlockSource - " + blockSource);
            }
        } else {
            // Example: size 3 picks the plural form for 3 and also passes 3 as the format
            // argument.
            toolbar.setTitle(getResources().getQuantityString(R.plurals.selected_items_title, size, size));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that presenter and viewModelFactory are set
        // before anything later in this method uses them.
        this.component = ComponentAccessor.getPreferenceInjector();
        component.injectBlockFromActivity(this);

        super.onCreate(savedInstanceState);

        callLogViewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory,
                BlockSourceViewModel.class);

        blockViewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory,
                RatingViewModel.class);
        // Observed with this activity as lifecycle owner, so rating updates after a block action
        // reach onBlockingChanged.
        blockViewModel.getRatingState().observe(this, blocking -> onBlockingChanged(blocking));

        setContentView(R.layout.block_from_dialog);

        toolbar = (Toolbar) findViewById(R.id.dialog_toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.block_from_recycler_view);

        Intent activityIntent = getIntent();
        Preconditions.checkState(activityIntent != null, "Intent cannot be null for BlockFromActivity");
        // The source extra is required. An unknown name would make valueOf below throw
        // IllegalArgumentException.
        Preconditions.checkState(!Strings.isNullOrEmpty(activityIntent.getStringExtra(BLOCK_FROM_SOURCE)), "BLOCK_FROM_SOURCE cannot be null");
        blockSource = BlockSource.valueOf(activityIntent.getStringExtra(BLOCK_FROM_SOURCE));
        // Runs last because it needs the toolbar, the recycler view, the view models and
        // blockSource set above.
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.block_from_activity_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the selection subscription to the adapter.
        disposables.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_block:
                // pass the selected items back to the caller.
                returnResult(adapter.getSelectedNumbers(getAnalyticsTracker2()));
                // Runs after the result is set and the screen is told to close, so the rating
                // check happens as the activity leaves.
                blockViewModel.checkRatingThreshold();
                return true;
            default:
                // Only the block action is expected in this menu. Any other id throws.
                throw new UnsupportedOperationException("Not a valid menu option: " + item.getItemId());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Enable the block action only when something is selected
        MenuItem item = menu.findItem(R.id.action_block);
        // Relies on hasSelection being current. updateTitle invalidates the menu whenever the
        // selection size changes.
        item.setEnabled(hasSelection);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, not only on first creation.
        callLogViewModel.trackBlockSource(blockSource);
    }
}
