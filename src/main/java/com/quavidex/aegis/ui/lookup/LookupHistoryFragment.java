/*
 * Shows lookup history and runs reverse lookups on the main screen. Injection in onAttach fills
 * the manager, factory and error handler fields, and onCreate builds the adapter from the factory.
 * onCreateView then subscribes to the adapter's header clicks, search queries and item clicks. A
 * search query passes a daily count check and then a lookup whose result opens the contact detail
 * screen, and history reloads on each resume. All subscriptions share one CompositeDisposable,
 * which is cleared when the view is destroyed.
 */
package com.quavidex.aegis.ui.lookup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.LookupManager;
import com.quavidex.aegis.model.LookupHistoryItem;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.di3.SingleSchedulerTransformer;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity;

import java.util.List;

public final class LookupHistoryFragment extends BaseFragment2 {
    private LookupHistoryAdapter adapter;
    ComponentFactory adapterFactory;
    /**
     * Cleared rather than disposed in onDestroyView, so the same container accepts new
     * subscriptions when the view is recreated.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private TextView emptyView;
    ApiErrorHandler errorHandler;
    LookupManager lookupManager;
    private RecyclerView recyclerView;
    AegisPreferences subscriptionManager;

    public static LookupHistoryFragment newInstance() {
        return new LookupHistoryFragment();
    }

    private void loadHistory() {
        // Each call adds a new subscription, so every resume reloads the full list from
        // lookupManager.
        this.disposables.add(this.lookupManager.getAllLookups().compose(new ObservableSchedulerTransformer<>()).subscribe(items -> onHistoryLoaded(items)));
    }

    private void loadHistoryForView(View view) {
        // Header button clicks land here. The list reloads only after the completable from
        // observeChanges completes, and the clicked view is unused.
        this.disposables.add(this.lookupManager.observeChanges().andThen(this.lookupManager.getAllLookups()).compose(new ObservableSchedulerTransformer<>()).subscribe(items -> onHistoryLoaded(items)));
    }

    private void onHistoryLoaded(List<LookupHistoryItem> items) {
        this.adapter.setItems(items);
        // The whole data set is notified because setItems alone does not refresh rows. The empty
        // message follows the history list, while the search bar and header rows stay.
        this.adapter.notifyDataSetChanged();
        setEmptyVisible(this.adapter.isHistoryEmpty());
    }

    private void onHistoryItemClicked(LookupHistoryItem item) {
        ContactDetailActivity.Builder builder = new ContactDetailActivity.Builder();
        builder.setLookupItem(item);
        startActivity(builder.build(requireContext()));
    }

    private void onSearchSubmitted(String query) {
        // The count is incremented before the check, including on submissions that end at the
        // limit dialog rather than a lookup.
        this.subscriptionManager.incrementReverseLookupCount();
        // Past 500 lookups the limit dialog is shown instead of a lookup.
        if (this.subscriptionManager.getTodayReverseLookupCount() > 500) {
            LookupLimitDialogFragment.newInstance().show(getParentFragmentManager(), null);
        } else {
            performLookup(query);
        }
    }

    private void openContactDetail(LookupHistoryItem item) {
        ContactDetailActivity.Builder builder = new ContactDetailActivity.Builder();
        builder.setLookupItem(item);
        startActivity(builder.build(requireContext()));
    }

    private void onLookupFinished(LookupHistoryItem item, Throwable error) {
        hideLoadingDialog();
    }

    private void clearSearchOnLookup(LookupHistoryItem lookupHistoryItem) {
        this.adapter.clearSearch();
    }

    private void showLookupError(Throwable error) {
        this.errorHandler.reportError(error);
    }

    private void performLookup(String number) {
        showLoadingDialog(true);
        // doOnEvent hides the loading dialog on success or error before the subscriber runs. On
        // success the search text is cleared and the contact detail screen opens; on error the
        // throwable goes to errorHandler.
        io.reactivex.rxjava3.disposables.Disposable disposable = this.lookupManager.lookupNumber(number).compose(new SingleSchedulerTransformer<>()).doOnEvent((item, error) -> onLookupFinished(item, error)).doOnSuccess(item -> clearSearchOnLookup(item)).subscribe(item -> openContactDetail(item), error -> showLookupError(error));
        this.disposables.add(disposable);
    }

    private void setEmptyVisible(boolean toVisible) {
        this.emptyView.setVisibility(toVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning false stops the layout manager from scrolling to bring a child rectangle into
        // view, for example when the search field takes focus.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach. Any host other than MainScreenActivity throws, so
        // the fragment cannot attach without its fields.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainScreenActivity) {
            ((MainScreenActivity) activity).getComponent().injectLookupHistoryFragment(this);
            super.onAttach(context);
            return;
        }
        throw new IllegalStateException("This fragment expects to be hosted in a MainScreenActivity only");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on adapterFactory having been injected in onAttach, which runs before onCreate.
        this.adapter = this.adapterFactory.createLookupPresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lookup_history_list, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.lookup_history_recycler_view);
        this.emptyView = (TextView) view.findViewById(R.id.empty_lookup);
        this.recyclerView.setAdapter(this.adapter);
        // The adapter must already exist here, since its subjects are subscribed; onCreate creates
        // it.
        this.disposables.add(this.adapter.getHeaderClicks().subscribe(clicked -> loadHistoryForView(clicked)));
        this.disposables.add(this.adapter.getSearchQueries().subscribe(query -> onSearchSubmitted(query)));
        this.disposables.add(this.adapter.getItemClicks().subscribe(item -> onHistoryItemClicked(item)));
        return view;
    }

    @Override
    public void onDestroyView() {
        this.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears any error style on the search bar.
        if (this.adapter != null) {
            this.adapter.resetSearchBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getAnalyticsTracker().onLookupScreenShown();
        loadHistory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only hiding resets the search bar; becoming visible changes nothing here.
        if (!isVisibleToUser && this.adapter != null) {
            this.adapter.resetSearchBar();
        }
    }
}
