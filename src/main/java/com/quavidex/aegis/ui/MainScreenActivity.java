/*
 * Hosts the app's three-page main screen (call log, block list, lookup) in a ViewPager2 with a
 * TabLayout, a toolbar and a trial banner, and routes notification extras, dialogs and
 * options-menu actions. onCreate injects dependencies, builds the pager, creates the view models,
 * and starts contact sync, push-token sync and a one-time blocklist download. onStart reads intent
 * extras, picks a tab and subscribes to API errors. onResume rebuilds the pager when the tier
 * provider changes class and handles notification extras. Rx work is kept in two composite
 * disposables, one cleared in onStop and one in onDestroy.
 */
package com.quavidex.aegis.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.adobe.mobile.Target;
import com.att.callprotect.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.billing.ExpiredPlusDialog;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.MainScreenComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.factory.ServicePlansViewModel;
import com.quavidex.aegis.factory.SmartBlockViewModel;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.AegisService;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.model.SpamBlockingCategory;
import com.quavidex.aegis.model.SpamBlockingConfigItem;
import com.quavidex.aegis.receiver.AlarmNotifications;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.ui.calllog.CallLogFragment;
import com.quavidex.aegis.ui.calllog.CallLogViewModel;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.SubscriptionUpdateView;
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.common.tier.TierProvider;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.comparison.CompareServicesActivity;
import com.quavidex.aegis.ui.customblock.BlockTabFragment;
import com.quavidex.aegis.ui.customblock.SpamBlockDialog;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.lookup.LookupHistoryFragment;
import com.quavidex.aegis.ui.movingpage.WereMovingActivity;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoActivity;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoPlaceholder;
import com.quavidex.aegis.ui.ncb.callbacks.ContactSyncView;
import com.quavidex.aegis.ui.ncb.dialogs.UnknownCallersPermissionDialog;
import com.quavidex.aegis.ui.ncb.presenters.ContactSyncPresenter;
import com.quavidex.aegis.ui.plusTrial.ExpiredTrialDialogFragment;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellActivity;
import com.quavidex.aegis.ui.setting.AddMobileSecurityActivity;
import com.quavidex.aegis.ui.setting.SettingsActivity;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.aegis.util.ViewModelFactoryKt;
import com.quavidex.aegis.util.events.Placeholder;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.inject.Inject;

import kotlin.Unit;

public final class MainScreenActivity extends AuthGuardActivity implements
    ErrorAlertDialog.ErrorAlertDialogListener,
    CallLogFragment.CallLogListener,
    ContactSyncView {

  /**
   * Flag to track whether we've already requested the blocklist from the server. Just prevents
   * multiple requests for nothing if the main screen gets created multiple times (backgrounded
   * and restored, etc.)
   */
  private static boolean blocklistRequested;

  /**
   * Filled by injectMainScreenActivity before super.onCreate. Several field names differ from
   * their types (syncManager is an ApiErrorHandler, accountManager is AegisPreferences), so trace
   * calls by the type.
   */
  @Inject
  TierProviderFactory themeProvider;
  @Inject
  ViewModelProvider.Factory viewModelFactory;
  @Inject
  ApiErrorHandler syncManager;
  @Inject
  LogoutHandler sessionManager;
  @Inject
  ContactSyncPresenter ncbManager;
  @Inject
  AegisPreferences accountManager;
  @Inject
  BlockedNumberManager blocklistRepository;
  @Inject
  AppSettings appSettings;
  @Inject
  AppConfig appConfig;
  @Inject
  EventBus eventBus;
  @Inject
  AegisService pushTokenManager;
  @Inject
  SmartBlockViewModel smartBlockViewModel;
  @Inject
  SpamBlockDialog spamBlockDialog;
  @Inject
  MobileSecurityPromoPlaceholder promoPlaceholder;

  /**
   * Built in onCreate with three entries before setupViewPager. Its length drives the adapter's
   * item count, both tab loops and the "N of M" part of each tab's content description.
   */
  private String[] tabTitles;
  private ViewPager2 viewPager;
  private TabLayout tabLayout;
  private Toolbar toolbar;
  private TextView plusTrialBanner;

  /**
   * Created in onCreate and replaced in onResume when themeProvider yields a provider of another
   * class. It supplies the options-menu resource and the page 2 lookup fragment.
   */
  private TierProvider tierProvider;
  private ServicePlansViewModel servicePlansViewModel;
  private CallLogViewModel callLogViewModel;
  /**
   * Read from the intent in onStart. It is also passed to the call log fragment when the adapter
   * creates it.
   */
  private boolean newUser;

  /**
   * Holds the contact sync, push-token and blocklist subscriptions started in onCreate, and is
   * cleared in onDestroy.
   */
  private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
  /**
   * Cleared in onStop. observeSync adds to it on every onStart, so the error subscription lasts
   * only while the activity is started.
   */
  private final io.reactivex.rxjava3.disposables.CompositeDisposable stopDisposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
  /**
   * Consumer for fetchPlans callers that need no follow-up when handlePlans gets null plans.
   */
  private static final Consumer<Boolean> emptyBooleanConsumer = o -> {
  };

  private MainScreenComponent screenComponent;
  /**
   * Set by checkNewUserState and read by onSpamListLoaded. Nothing in this class sets it back to
   * false.
   */
  private boolean spamDecisionPending = false;

  /**
   * Registered as the spam dialog's block listener in onCreate. It is typed to return Unit so that
   * it fits the Kotlin listener, and it returns null. It forwards the category with a BLOCK
   * decision.
   */
  private Unit blockSpamCategory(SpamBlockingCategory spamBlockingCategory) {
    applySpamDecision(spamBlockingCategory, SpamCategoryDTO.SpamDecision.BLOCK.name());
    return null;
  }

  /**
   * Voicemail counterpart of blockSpamCategory. It passes the VOICEMAIL decision name instead of
   * BLOCK.
   */
  private Unit voicemailSpamCategory(SpamBlockingCategory spamBlockingCategory) {
    applySpamDecision(spamBlockingCategory, SpamCategoryDTO.SpamDecision.VOICEMAIL.name());
    return null;
  }

  /**
   * TabLayoutMediator calls this for each position when it populates the tabs. The text comes from
   * tabTitles by index, and every call also moves the pager to page 0.
   */
  private void configureTab(TabLayout.Tab tab, int position) {
    tab.setText(tabTitles[position]);
    viewPager.setCurrentItem(0);
  }

  /**
   * Used by handlePlans when the returned plans are not eligible. It shows IneligibleFragment
   * inside SinglePanelFragmentActivity.
   */
  private void openLoginScreen() {
    Intent loginIntent = SinglePanelFragmentActivity
        .createIntent(this, null, IneligibleFragment.class);
    startActivity(loginIntent);
  }

  /**
   * Click handler for the trial banner. Because it passes the no-op consumer, null plans only hide
   * the loading dialog.
   */
  private void onPlusTrialClick(View view) {
    showLoadingDialog(getString(R.string.progress_dialog_text));
    fetchPlans(emptyBooleanConsumer);
  }

  /**
   * Runs on UNAUTHORIZED errors, on a non-accepting terms result, and from the debug logout item.
   * After logout, the base class's checkAuthAndRedirect decides where to go.
   */
  private void logoutAndExit() {
    sessionManager.logout();
    checkAuthAndRedirect();
  }

  private void openMobileSecurityPromo() {
    startActivity(MobileSecurityPromoActivity.createIntent(this));
  }

  private void openWereMoving() {
    startActivity(WereMovingActivity.createIntent(this));
  }

  /**
   * Each emission of the plans LiveData goes to handlePlans with the caller's consumer. The
   * observer is bound to this activity's lifecycle.
   */
  private void fetchPlans(Consumer<Boolean> updatePlusUpsell) {
    servicePlansViewModel.getServicePlans()
        .observe(this, plans -> handlePlans(updatePlusUpsell, plans));
  }

  /**
   * A missing extra reads as 0. Only the two listed ids track an analytics event, and any other
   * value tracks nothing.
   */
  private void handleUpgradeNotification(Intent intent) {
    int notificationId = intent.getIntExtra("upgrade_plus_from_notification", 0);
    if (notificationId == 7005) {
      getAnalyticsTracker2().trackTrialExpiringUpgrade();
    } else if (notificationId == 7006) {
      getAnalyticsTracker2().trackTrialExpiredNotificationPage();
    }
  }

  /**
   * Writing false back into the same intent means a later onStart with that intent treats the user
   * as returning. Without it, the Block tab and new-user state would repeat on every restart.
   */
  private void readNewUserExtra() {
    Intent intent = getIntent();
    newUser = intent.getBooleanExtra("is_new_user", false);
    intent.putExtra("is_new_user", false);
  }

  private void checkNewUserState() {
    // The spam dialog is only offered to returning users at specific app-open counts and only
    // if it has not been seen yet.
    int isAppOpenedCount = appSettings.getAppOpenedCount();
    // Only counts of 1 and 3 qualify. For example, a count of 2 leaves spamDecisionPending
    // unchanged, and so does any count for a new user.
    boolean isThirdTime = isAppOpenedCount == 1;
    boolean isFourthTime = isAppOpenedCount == 3;
    if (!newUser && (isThirdTime || isFourthTime)) {
      if (!appSettings.hasSeenSpamBlockDialog()) {
        spamDecisionPending = true;
      }
    }
  }

  /**
   * Every branch here selects page 1, the Block tab, and none selects another page. The branches
   * differ only in which intent extra they consume.
   */
  private void navigateToRequestedTab() {
    Intent intent = getIntent();
    // decide which tab to show
    if (isNewUser()) {
      viewPager.setCurrentItem(1);
    }
    if (intent != null && intent.hasExtra("navigate_to_block_tab_request")) {
      viewPager.setCurrentItem(1);
      // Removing the extra stops this intent from forcing the Block tab again on the next onStart.
      intent.removeExtra("navigate_to_block_tab_request");
    }

    if (intent != null && (intent.hasExtra("oem_block_request") || intent
        .hasExtra("oem_block_success"))) {
      viewPager.setCurrentItem(1);
      intent.removeExtra("oem_block_success");
    }

    if (accountManager.isVerified()) {
      viewPager.setCurrentItem(1);
      accountManager.setAutoRenew(false);
    }

  }

  /**
   * The offscreen limit is the item count minus one, 3 - 1 = 2, so all three pages stay created.
   * That lets findFragmentAt reach the Block fragment while another tab is showing. The page
   * callback keeps the "selected" prefix in the tab descriptions current.
   */
  private void setupViewPager() {
    MainPagerAdapter adapter = new MainPagerAdapter(this);
    viewPager.setOffscreenPageLimit(adapter.getItemCount() - 1);
    viewPager.setAdapter(adapter);
    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        updateTabDescriptions();
      }
    });
    // Must come after setAdapter, because TabLayoutMediator.attach throws if the ViewPager2 has no
    // adapter yet.
    setupTabs();
  }

  /**
   * decorateTabs runs after attach because the tabs only exist once the mediator has populated
   * them from the adapter.
   */
  private void setupTabs() {
    new TabLayoutMediator(tabLayout, viewPager, this::configureTab)
        .attach();

    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    decorateTabs(true);
  }

  /**
   * The title and logo are set before setSupportActionBar. The title TextView is then found among
   * the toolbar's children and marked as a heading for accessibility.
   */
  private void setupToolbar(Toolbar toolbar) {
    toolbar.setTitle(R.string.default_tool_bar_title);
    toolbar.setLogo(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.logo_ic_call_manager_shield));
    setSupportActionBar(toolbar);
    // The lambda checks for null because findToolbarTextView also calls it with null after its
    // loop.
    findToolbarTextView(toolbar, toolbar.getTitle().toString(), textView -> {
      if (textView != null) {
        UiUtils.setHeading(textView, true);
      }
    });
  }

  private boolean isNewUser() {
    return newUser;
  }

  /**
   * The static flag outlives activity re-creation in the same process. It is set only after the
   * carrier check passes, so an empty carrier lets a later onCreate try again.
   */
  private void loadBlocklist() {
    if (blocklistRequested) {
      // already did this, no need to refresh
      return;
    }

    String didToQueryWith = accountManager.getCarrier();
    if (Strings.isNullOrEmpty(didToQueryWith)) {
      // nothing we can do if did isn't set yet
      return;
    }

    // Set before subscribing, so a failed download still counts as requested for the rest of the
    // process.
    blocklistRequested = true;
    // The query runs on the io scheduler and its result is handled on the main thread. Here that
    // handling only logs the item count or the error.
    io.reactivex.rxjava3.disposables.Disposable blocklistDownload =
        blocklistRepository.getContacts(didToQueryWith)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(id ->
                    timber.log.Timber.d("Successfully got blocklist. It has %d items", id.size()),
                e -> timber.log.Timber.w(e, "Error getting blocklist"));

    disposables.add(blocklistDownload);
  }

  /**
   * Hook for the spam dialog action.
   *
   *  The spam dialog sends a category; if it is null, we are in the initial spam dialog flow and
   *  a suspected spam category with the given decision is used instead.
   *
   * @param spamBlockingCategory is the category sent by the dialog.
   * @param spamDecision is the spam decision value of the dialog.
   */
  private void applySpamDecision(SpamBlockingCategory spamBlockingCategory, String spamDecision) {
    // The Block tab is page 1. findFragmentAt looks it up by tag "f1", and any fragment that is
    // not a BlockTabFragment is ignored along with the decision.
    MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
    Fragment fragment = mainPagerAdapter.findFragmentAt(1);
    if (fragment instanceof BlockTabFragment) {
      SpamBlockingCategory blockingCategory = spamBlockingCategory;
      // A null category comes from the spam dialog's initial flow. The code builds a
      // SUSPECTED_SPAM category whose id and name are both the enum name, carrying the given
      // decision.
      if (spamBlockingCategory == null) {
        SpamCategoryDTO.SpamCategory category = SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM;
        blockingCategory = new SpamBlockingCategory(category.name(), category.name(),
            spamDecision, null);
      }
      ((BlockTabFragment) fragment).updateCategory(blockingCategory);
    }
  }

  /**
   * Gives each tab the home_tab layout and a bold typeface. requireNonNull relies on that layout's
   * root being a TextView. onCreate passes true to mark tab 0 selected, and onResume passes false
   * after the tabs are rebuilt.
   */
  private void decorateTabs(boolean decorateFirstTab) {
    for (int tabPosition = 0; tabPosition < tabTitles.length; tabPosition++) {
      TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
      if (tab == null) {
        continue;
      }
      tab.setCustomView(R.layout.home_tab);
      TextView text = (TextView) tab.getCustomView();
      Objects.requireNonNull(text);
      text.setTypeface(text.getTypeface(), Typeface.BOLD);

      if (decorateFirstTab && tabPosition == 0) {
        text.setSelected(true);
      }
    }
    updateTabDescriptions();
  }

  /**
   * Called on each onStart. Because the subscription goes into stopDisposables, onStop releases it
   * and the next onStart does not stack a second one.
   */
  private void observeSync() {
    Preconditions.checkState(eventBus != null);
    io.reactivex.rxjava3.disposables.Disposable disposable = syncManager
        .observeErrors(eventBus, getSupportFragmentManager(), getLocalClassName());
    stopDisposables.add(disposable);
  }

  /**
   * Tabs without a custom view, which means tabs not yet decorated, are skipped. For example, the
   * Block tab while selected gets selected_tab, then block_list_button, then the suffix formatted
   * with 2 and 3.
   */
  private void updateTabDescriptions() {
    for (int tabPosition = 0; tabPosition < tabTitles.length; tabPosition++) {
      TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
      TextView textView = tab == null ? null : (TextView) tab.getCustomView();
      if (textView == null) {
        continue;
      }
      StringBuilder contentDescription = new StringBuilder();
      switch (tabPosition) {
        case 0:
          contentDescription.append(getString(R.string.call_log_button));
          break;
        case 1:
          contentDescription.append(getString(R.string.block_list_button));
          break;
        case 2:
          contentDescription.append(getString(R.string.lookup_button));
          break;
        default:
          break;
      }
      if (tabLayout.getSelectedTabPosition() == tabPosition) {
        contentDescription.insert(0, getString(R.string.selected_tab));
      }
      contentDescription
          .append(String
              .format(getString(R.string.main_tabs_content_description_suffix), tabPosition + 1,
                  tabTitles.length));
      textView.setContentDescription(contentDescription.toString());
    }
  }

  /**
   * Matching uses reference equality, so only a child holding the same String instance as the
   * passed text is found. After the loop the consumer is called once more with null, whether or
   * not a match was found.
   */
  private void findToolbarTextView(Toolbar toolbar, String text,
      Consumer<TextView> onFound) {
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View view = toolbar.getChildAt(i);
      // == for object comparison
      if ((view instanceof TextView) && (((TextView) view).getText() == text)) {
        onFound.accept((TextView) view);
      }
    }
    onFound.accept(null);
  }

  /**
   * The banner shows when the trial is active, or in debug builds when isBiometricEnabled is true.
   * getRetryCount both chooses the plural form and fills the number, so for example 1 selects the
   * singular days_left form.
   */
  private void updatePlusTrialBanner() {
    boolean showBanner = accountManager.isTrialActive();
    if (appConfig.isDebug() && accountManager.isBiometricEnabled()) {
      showBanner = true;
    }

    if (showBanner) {
      plusTrialBanner.setVisibility(View.VISIBLE);
      plusTrialBanner.setText(UiUtils.italicText(this,
          String.format(getString(R.string.plus_trial_main_screen), getResources()
              .getQuantityString(R.plurals.days_left, accountManager.getRetryCount(),
                  accountManager.getRetryCount()))));
      plusTrialBanner.setPaintFlags(plusTrialBanner.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      // A banner tap goes to onPlusTrialClick, which fetches plans behind a loading dialog.
      plusTrialBanner.setOnClickListener(this::onPlusTrialClick);
    } else {
      plusTrialBanner.setVisibility(View.GONE);
    }

  }

  private void requestContactsPermission() {
    if (androidx.core.content.ContextCompat.checkSelfPermission(this,
        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
      ActivityCompat
          .requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 0);
    }
  }

  /**
   * Only true shows the dialog. It cannot be cancelled by back press or an outside tap, and its
   * dismissal resumes navigation through onUnknownDialogDismissed.
   */
  private void showUnknownCallersDialog(boolean isEnabled) {
    if (isEnabled) {
      ExpiredPlusDialog dialog = ExpiredPlusDialog.create();
      dialog.show(getSupportFragmentManager(), MainScreenActivity.class.getSimpleName());
      dialog.setDismissListener(this::onUnknownDialogDismissed);
      dialog.setCancelable(false);
    }
  }

  /**
   * Eligible means no active trial and SMS enabled. In release builds isAccountUnlocked equals
   * isAccountLocked, while debug builds also require isReady. For example, a release build with no
   * trial, SMS on and a locked account gives eligible true and isAccountUnlocked true, so nothing
   * happens.
   */
  private void showTrialUpsell() {
    boolean isEligibleForUpsell = !accountManager.isTrialActive() && accountManager.isSmsEnabled();
    boolean isAccountUnlocked = (!appConfig.isDebug() || accountManager.isReady()) && accountManager
        .isAccountLocked();

    boolean shouldShowUpsell = isEligibleForUpsell && !isAccountUnlocked;
    if (shouldShowUpsell) {
      accountManager.markOnboardingDone();
      ExpiredTrialDialogFragment dialog = ExpiredTrialDialogFragment.create(this);
      dialog.setCancelable(false);
      dialog.setOnPrimaryAction(this::onTrialUpsellContinue);
      dialog.setOnSecondaryAction(this::onTrialUpsellDismiss);
    }
  }

  /**
   * Attaches this activity as the presenter's view and keeps both sync subscriptions in
   * disposables. onDestroy later swaps in an empty view and clears them.
   */
  private void setupNcb() {
    ncbManager.attachView(this);
    disposables.add(ncbManager.enableAndSync());
    disposables.add(ncbManager.syncContactsIfNeeded());
  }

  private boolean hasNotificationExtras(Intent intent) {
    return intent != null && (intent.hasExtra("from_trial_notification") || intent
        .hasExtra("upgrade_plus_from_notification"));
  }

  /**
   * Only 7006 on from_trial_notification selects the trial path. In onResume, any other value, or
   * the upgrade extra alone, takes the upgrade path instead.
   */
  private boolean isTrialNotification(Intent intent) {
    return intent.getIntExtra("from_trial_notification", 0) == 7006;
  }

  private void onUnknownDialogDismissed(DialogInterface dialog) {
    startNavigation();
  }

  /**
   * Consumer passed by onTrialUpsellContinue. handlePlans gives it true only when the plans are
   * null, and that resumes navigation.
   */
  private void onPlansFetched(Boolean result) {
    if (result) {
      startNavigation();
    }
  }

  /**
   * Primary action of the expired-trial dialog. It shows a loading dialog, then fetches plans with
   * onPlansFetched as the follow-up.
   */
  private Unit onTrialUpsellContinue() {
    showLoadingDialog(getString(R.string.progress_dialog_text));
    fetchPlans(this::onPlansFetched);
    return null;
  }

  private Unit onTrialUpsellDismiss() {
    startNavigation();
    return null;
  }

  /**
   * Null plans report true to the caller's consumer. With onPlansFetched that reloads user state;
   * with emptyBooleanConsumer nothing happens. hideLoadingDialog runs in every branch.
   */
  private void handlePlans(Consumer<Boolean> updateUIState, ServicePlans plans) {
    if (plans != null) {
      // Eligible plans open WereMovingActivity, and ineligible plans open the IneligibleFragment
      // screen.
      if (plans.isEligible()) {
        openWereMoving();
      } else {
        openLoginScreen();
      }
    } else {
      updateUIState.accept(true);
    }
    hideLoadingDialog();
  }

  /**
   * The LiveData value is inverted. For example, true from getTabSelected turns off user swiping,
   * and false turns it back on.
   */
  private void setPagerInputEnabled(Boolean hasTabSelected) {
    viewPager.setUserInputEnabled(!hasTabSelected);
  }

  /**
   * Same isAdsAllowed gate as onStart: navigation starts only when it returns true.
   */
  @Override
  public void onDataLoaded() {
    if (accountManager.isAdsAllowed()) {
      startNavigation();
    }
  }

  @Override
  public void onDisableError(Throwable e) {
    timber.log.Timber.e(e, "failed to disable unknown callers after permission revoke");
  }

  /**
   * The presenter calls this, and so does onStart with false. With false, only the banner is
   * refreshed and no dialog is shown.
   */
  @Override
  public void onUnknownCallersStateChanged(boolean isEnabled) {
    updatePlusTrialBanner();
    showUnknownCallersDialog(isEnabled);
  }

  @Override
  public void onDelayElapsed() {
    openMobileSecurityPromo();
  }

  /**
   * Does nothing unless checkNewUserState flagged this launch. Custom configs use their own
   * categories and others use the defaults. A null list ends here without showing the dialog.
   */
  public void onSpamListLoaded(SpamBlockingConfigItem spamData) {
    if (!spamDecisionPending) {
      return;
    }
    List<SpamBlockingCategory> categories;
    if (spamData.isCustom()) {
      categories = spamData.getSpamBlockingCategories();
    } else {
      categories = spamData.getDefaultCategories();
    }

    if (categories == null) {
      return;
    }

    // The id comparison ignores case, so for example "suspected_spam" matches the SUSPECTED_SPAM
    // enum name.
    Optional<SpamBlockingCategory> suspectedSpamCategory = categories.stream()
        .filter(
            category -> category.getId()
                .equalsIgnoreCase(SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.name()))
        .findFirst();

    if (suspectedSpamCategory.isPresent()) {
      SpamBlockingCategory category = suspectedSpamCategory.get();
      // The dialog is offered only while suspected spam is still allowed. Marking it seen right
      // after showing stops checkNewUserState from flagging later launches.
      if (category.getCategoryValue()
          .equalsIgnoreCase(SpamCategoryDTO.SpamDecision.ALLOW.name())) {
        // Only show if the user hasn't seen it yet
        if (!appSettings.hasSeenSpamBlockDialog()) {
          spamBlockDialog.show(this, spamData);
          appSettings.markSpamBlockDialogSeen();
        }
      }
    }
  }

  @Override
  public void hideLoadingDialog() {
    super.hideLoadingDialog();
  }

  /**
   * Reuses the base class loading dialog, but with the advanced-login message.
   */
  @Override
  public void showAdvancedLoginDialog() {
    super.showLoadingDialog(getString(R.string.advanced_login_dialog_text));
  }

  /**
   * Shows the AFTER_ENABLED variant. The caller's two callbacks are passed through unchanged as
   * the positive and negative actions.
   */
  @Override
  public void showUnknownCallersPermission(kotlin.jvm.functions.Function0<Unit> onPositive,
      kotlin.jvm.functions.Function0<Unit> onNegative) {
    UnknownCallersPermissionDialog.Companion.newInstance(onPositive, onNegative,
        UnknownCallersPermissionDialog.UnknownPermissionDialogType.AFTER_ENABLED)
        .show(getSupportFragmentManager(), MainScreenActivity.class.getSimpleName());
  }

  /**
   * Returns the component built at the top of onCreate, so it is available once super.onCreate
   * starts.
   */
  @Override
  public MainScreenComponent getComponent() {
    return screenComponent;
  }

  @Override
  public void onUnknownCallersDisabled() {
    timber.log.Timber.d("display unknown callers disabled");
    // Posts a Placeholder event on the shared event bus so that its subscribers can react to
    // unknown callers being disabled.
    eventBus.post(new Placeholder());
  }

  /**
   * UNAUTHORIZED errors log the user out and redirect. Every other error type goes to the base
   * class handling.
   */
  @Override
  public void onErrorAction(ApiErrorType errorType, int tryTitleRes, int tryButtonRes) {
    if (errorType == ApiErrorType.UNAUTHORIZED) {
      logoutAndExit();
    } else {
      super.onErrorAction(errorType, tryTitleRes, tryButtonRes);
    }
  }

  /**
   * For request code 6006, result 9003 with data resumes navigation and saves the accepted terms.
   * Result 9003 with null data does nothing, and any other result logs out. Other request codes go
   * to the base class.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 6006) {
      if (resultCode == 9003) {
        if (data != null) {
          TermsAndConditionsDTO acceptedTerms = (TermsAndConditionsDTO) data
              .getSerializableExtra("terms_accepted_data");
          startNavigation();
          getNavigationHelper().saveSubscriptionInfo(acceptedTerms);
        }
      } else {
        logoutAndExit();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected fields and getComponent() are ready
    // for the base class and for any fragments re-created during it.
    this.screenComponent = ComponentAccessor.getMainScreenComponent();
    this.screenComponent.injectMainScreenActivity(this);
    super.onCreate(savedInstanceState);

    // Must be set before setupViewPager, because the adapter's count and the tab loops read this
    // array.
    tabTitles = new String[]{
        getString(R.string.call_log),
        getString(R.string.block_list),
        getString(R.string.lookup)
    };

    this.setContentView(R.layout.activity_home);

    viewPager = findViewById(R.id.view_pager);
    tabLayout = findViewById(R.id.sliding_tabs);
    toolbar = findViewById(R.id.toolbar);
    plusTrialBanner = findViewById(R.id.plus_trial_main);

    setupToolbar(toolbar);

    // Must exist before setupViewPager and onCreateOptionsMenu, which read the lookup fragment and
    // the menu resource from it.
    tierProvider = themeProvider.createProvider();

    setupViewPager();

    servicePlansViewModel = ViewModelFactoryKt
        .createViewModel(this, viewModelFactory, ServicePlansViewModel.class);
    callLogViewModel = ViewModelFactoryKt
        .createViewModel(this, viewModelFactory, CallLogViewModel.class);

    // Ties pager swiping to the call log view model's tab-selection state for the whole life of
    // the activity.
    callLogViewModel.getTabSelected().observe(this, this::setPagerInputEnabled);

    requestContactsPermission();
    setupNcb();
    // Push-token sync failures are only logged, and success needs no handling.
    io.reactivex.rxjava3.disposables.Disposable disposable = pushTokenManager.syncData()
        .subscribe(aVoid -> {}, e -> timber.log.Timber.e(e, "Register FCM token failed"));
    disposables.add(disposable);

    // Both spam dialog actions route into applySpamDecision through the Block tab fragment.
    spamBlockDialog.setOnBlockListener(this::blockSpamCategory);
    spamBlockDialog.setOnVoicemailListener(this::voicemailSpamCategory);

    loadBlocklist();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu resource depends on the tier provider current at inflation time. Some of those
    // menus have no upgrade item, hence the null check below.
    getMenuInflater().inflate(tierProvider.getMenuRes(), menu);

    MenuItem upgrade = menu.findItem(R.id.action_upgrade);
    if (upgrade != null) {
      upgrade.setTitle(UiUtils
          .italicText(getBaseContext(), getString(R.string.learn_about_plus)));
    }

    // Debug items are visible only when appConfig reports a debug build.
    menu.setGroupVisible(R.id.debug_menu_items, appConfig.isDebug());
    return true;
  }

  /**
   * Any item id not listed here throws UnsupportedOperationException, so each new debug menu item
   * needs its own case.
   */
  public void onDebugItemClick(MenuItem clicked) {
    switch (clicked.getItemId()) {
      // Picks the cached tier from the login state: not logged in gives BASIC, first launch gives
      // PREMIUM, and otherwise NONE. onPrepareOptionsMenu labels this item using the same branch
      // order.
      case R.id.basic_and_advanced_toggle:
        if (!accountManager.isLoggedIn()) {
          accountManager.cacheTier(ServiceTierInfoDTO.ServiceTier.BASIC);
        } else if (accountManager.isFirstLaunch()) {
          accountManager.cacheTier(ServiceTierInfoDTO.ServiceTier.PREMIUM);
        } else {
          accountManager.cacheTier(ServiceTierInfoDTO.ServiceTier.NONE);
        }
        break;
      // Resets the trial, opens HomeScreenActivity and finishes every activity in this task with
      // finishAffinity.
      case R.id.login_with_tc:
        accountManager.resetTrial();
        startActivity(HomeScreenActivity.newIntent(this));
        finishAffinity();
        break;
      case R.id.show_subscription_notification:
        AlarmNotifications.showSubscribeNotification(this);
        break;
      case R.id.contact_detail_upsell:
        accountManager.markShown();
        break;
      case R.id.reset_app_rating_dialog:
        appSettings.setShouldShowInAppRating(true);
        break;
      case R.id.set_lookup_count:
        accountManager.setReverseLookupCount(498);
        break;
      case R.id.plus_trial_upsell:
        startActivity(PlusTrialUpsellActivity.newIntent(this));
        break;
      // Sends an Adobe Target request with a fixed mbox name and parameters, and only logs the
      // callback value.
      case R.id.adobe_targeting:
        Map<String, Object> mbox_params = com.google.common.collect.Maps.newHashMap();
        String host = "localhost";
        mbox_params.put("mboxHost", host);
        mbox_params.put("at_property", "AT_PROPERTY_TOKEN_PLACEHOLDER");
        String mbox_name = "CP-Test-1";
        Target.loadRequest(Target.createRequest(mbox_name, null,
            mbox_params), s -> timber.log.Timber.i("Adobe callback is: %s", s));

        break;
      // Schedules an alarm five seconds from now, then caches PREMIUM with the banner on and the
      // last sync time set a fixed offset ahead of the current time.
      case R.id.plus_trial_nearly_expired:
        AlarmNotifications.setAlarm(this, 6012,
            System.currentTimeMillis() + 5000L,
            7);
        accountManager.cacheTier(ServiceTierInfoDTO.ServiceTier.PREMIUM);
        accountManager.setShowBanner(true);
        accountManager.setLastSyncTime(System.currentTimeMillis() + 259200000L);
        break;
      // Uses the same five-second alarm delay but with a different request code and argument. It
      // caches BASIC, turns the banner off, sets the last sync time just before now and disables
      // notifications.
      case R.id.plus_trial_expired:
        AlarmNotifications.setAlarm(this, 6013,
            System.currentTimeMillis() + 5000L,
            8);
        accountManager.cacheTier(ServiceTierInfoDTO.ServiceTier.BASIC);
        accountManager.setShowBanner(false);
        accountManager.setLastSyncTime(System.currentTimeMillis() - 1);
        accountManager.setNotificationsEnabled(false);
        break;
      case R.id.debug_logout:
        sessionManager.logout();
        checkAuthAndRedirect();
        break;
      case R.id.debug_era:
        startActivity(new Intent(this, DebugActivity.class));
        break;
      // Both update-modal items pass the same store URL and version number to onEvent and differ
      // only in the force flag.
      case R.id.debug_force_update_modal:
        onEvent("https://play.google.com/store/apps/details?id=com.example.callprotect", true,
            302000);
        break;
      case R.id.debug_update_modal:
        onEvent("https://play.google.com/store/apps/details?id=com.example.callprotect", false,
            302000);
        break;
      case R.id.debug_reset_spam_dialog_setting:
        appSettings.resetSpamBlockDialogAndOpenedCount();
        break;
      case R.id.set_instant_subscribe_notification_alarm:
        AlarmNotifications
            .setSubscribeNotificationAlarm(this, 6011, 0L, true);
        break;
      default:
        throw new UnsupportedOperationException(
            "Doesn't exist in the debug menu.");

    }
  }

  @Override
  protected void onDestroy() {
    // Swaps in an empty ContactSyncView before clearing, so later presenter callbacks go to the
    // empty view instead of this destroyed activity.
    ncbManager.replaceView(ContactSyncView.empty());
    disposables.clear();
    super.onDestroy();
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    if (menu != null) {
      // A null menu skips both the analytics event and the accessibility announcement.
      getAnalyticsTracker2().trackOverflowMenuPage();
      toolbar.announceForAccessibility(getString(R.string.menu_opened));
    }
    return super.onMenuOpened(featureId, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.action_settings) {
      Intent intent = new Intent(this, SettingsActivity.class);
      startActivity(intent);
      return true;
    } else if (itemId == R.id.action_mobile_security) {
      Intent intent = new Intent(this, AddMobileSecurityActivity.class);
      startActivity(intent);
      return true;
    } else if (itemId == R.id.action_upgrade) {
      Intent intent = CompareServicesActivity.createIntent(this);
      startActivity(intent);
      return true;
    } else if (itemId == R.id.action_spam_text_report) {
      Intent intent = new Intent(this, ReportSpamTextActivity.class);
      startActivity(intent);
      return true;
    } else {
      throw new UnsupportedOperationException("The ID " + item
          .getItemId() + " is not supported operation");
    }

  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Assumes that the debug menu contains the toggle item, because findItem's result is used
    // without a null check.
    if (appConfig.isDebug()) {
      MenuItem serviceTierToggle = menu.findItem(R.id.basic_and_advanced_toggle);
      if (!accountManager.isLoggedIn()) {
        serviceTierToggle.setTitle(getString(R.string.debug_menu_service_tier_none));
      } else if (accountManager.isFirstLaunch()) {
        serviceTierToggle.setTitle(getString(R.string.debug_menu_service_tier_basic));
      } else {
        serviceTierToggle.setTitle(getString(R.string.debug_menu_service_tier_plus));
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onResume() {
    super.onResume();

    final TierProvider latestProvider = themeProvider.createProvider();
    // Only a change in the provider's class triggers a rebuild. notifyDataSetChanged lets
    // getItemId for page 2 switch between 2 and 3, so the pager binds a new lookup fragment, and
    // the tabs are then redecorated without forcing tab 0 selected.
    if (!latestProvider.getClass().equals(tierProvider.getClass())) {
      tierProvider = latestProvider;
      RecyclerView.Adapter adapter = viewPager.getAdapter();
      Objects.requireNonNull(adapter).notifyDataSetChanged();
      decorateTabs(false);
    }

    Intent intent = getIntent();

    if (hasNotificationExtras(intent)) {
      if (isTrialNotification(intent)) {
        showTrialUpsell();
      } else {
        handleUpgradeNotification(intent);
        showLoadingDialog(getString(R.string.progress_dialog_text));
        fetchPlans(emptyBooleanConsumer);
      }
      // Both extras are removed so a later onResume with the same intent does not repeat the
      // upsell or the plans fetch.
      intent.removeExtra("from_trial_notification");
      intent.removeExtra("upgrade_plus_from_notification");
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Must run before checkNewUserState and navigateToRequestedTab, which both read newUser.
    readNewUserExtra();
    checkNewUserState();

    navigateToRequestedTab();
    observeSync();

    // Either navigation starts now, or the banner is refreshed with the unknown-callers dialog
    // suppressed.
    if (accountManager.isAdsAllowed()) {
      startNavigation();
    } else {
      onUnknownCallersStateChanged(false);
    }
  }

  @Override
  protected void onStop() {
    // Unbinds this activity from the navigation helper with an empty view. It also disposes the
    // error subscription added in onStart.
    getNavigationHelper().bindView(SubscriptionUpdateView.createEmpty());
    this.stopDisposables.clear();
    super.onStop();
  }

  /**
   * An inner class, so it reads the activity's tabTitles, tierProvider and newUser directly. The
   * activity field is used only as the call log listener.
   */
  private class MainPagerAdapter extends FragmentStateAdapter {

    private final MainScreenActivity activity;

    MainPagerAdapter(MainScreenActivity activity) {
      super(activity);
      this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
      // Page 1 is the Block tab and page 2 comes from the current tier provider. Position 0, or
      // any other position, gets a new call log fragment.
      switch (position) {
        case 1:
          return BlockTabFragment.newInstance();
        case 2:
          return tierProvider.getLookupFragment();
        default:
          return createCallLogFragment();

      }
    }

    @Override
    public int getItemCount() {
      return tabTitles.length;
    }

    @Override
    public long getItemId(int position) {
      // getLookupFragment is called here only to check its type. A LookupHistoryFragment maps to
      // id 3 and anything else to 2, so a tier change gives page 2 a new id and a fresh fragment.
      if (position == 2) {
        Fragment lookupFragment = tierProvider.getLookupFragment();
        return lookupFragment instanceof LookupHistoryFragment ? 3L : position;
      }
      return position;
    }

    @Override
    public boolean containsItem(long itemId) {
      // Accepts ids 0 to 3 so that both possible page 2 ids count as present.
      return itemId >= 0L && itemId <= 3L;
    }

    private CallLogFragment createCallLogFragment() {
      // The fragment receives newUser as it is at creation time and reports back to this activity
      // through CallLogListener.
      CallLogFragment callLog = CallLogFragment.newInstance(newUser);
      callLog.setCallLogListener(activity);
      return callLog;
    }

    private Fragment findFragmentAt(int position) {
      // Uses FragmentStateAdapter's "f" plus item id tag. Position 1 works because getItemId(1) is
      // 1, but position 2 finds nothing while its id is 3.
      return getSupportFragmentManager().findFragmentByTag("f" + position);
    }
  }

}
