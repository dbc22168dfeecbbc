/*
 * Hosts one contact-detail fragment in R.id.detail_container, chosen in onCreate from whichever
 * extra the launching Intent carries; the nested Builder produces such Intents. Dependencies are
 * injected from the contact-detail component before super.onCreate, and that component is exposed
 * through getComponent(). While the activity is resumed, error observation set up by
 * ApiErrorHandler over the event bus is held in a CompositeDisposable, and onPause drops it.
 * Fragment callbacks swap in the report log or the all-activity list with a back-stack entry, and
 * error dialog callbacks arrive in onErrorAction.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.ContactDetailComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.CallNotification;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.LookupHistoryItem;
import com.quavidex.aegis.model.SearchResult;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.util.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

public final class ContactDetailActivity extends AuthGuardActivity implements ContactDetailFragment.ContactDetailFragmentListener, ErrorAlertDialog.ErrorAlertDialogListener {
  /**
   * Package-private, not private, so ContactDetailActivityInjector in the same package can assign
   * these three fields; they are unset until component.injectContactDetailActivity runs in
   * onCreate.
   */
  EventBus userStore;
  ApiErrorHandler bindingFactory;
  LogoutHandler authManager;

  private ContactDetailComponent component;
  /**
   * Holds the error-observation subscription made in onResume. onPause uses clear() rather than
   * dispose(), which keeps the container usable for the next onResume.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  private void subscribeToUpdates() {
    // Throws IllegalStateException if injection has not set the event bus; running from onResume
    // puts this after onCreate has injected.
    Preconditions.checkState(userStore != null);

    Disposable errorBindings =
        bindingFactory.observeErrors(userStore, getSupportFragmentManager(), getLocalClassName());
    disposables.add(errorBindings);
  }

  /**
   * Unlike the two fragment callbacks below, these show* helpers pass no transaction customizer,
   * so they add no explicit back-stack entry.
   */
  private void showContactByCtn(String ctn) {
    replaceFragment(R.id.detail_container, ContactDetailFragment.class, () -> ContactDetailFragment.newInstance(ctn));
  }

  private void showBlockedContact(SearchResult ctn) {
    replaceFragment(R.id.detail_container, BlockedContactDetailFragment.class, () -> BlockedContactDetailFragment.newInstance(ctn));
  }

  private void showCallLogItem(CallLogItem item) {
    replaceFragment(R.id.detail_container, CallLogDetailFragment.class, () -> CallLogDetailFragment.newInstance(item));
  }

  /**
   * Reuses CallLogDetailFragment through its private-caller factory, keyed by the hash instead of
   * a CallLogItem.
   */
  private void showPrivateCaller(String privateCallHash) {
    replaceFragment(R.id.detail_container, CallLogDetailFragment.class, () -> CallLogDetailFragment.newPrivateCallerInstance(privateCallHash));
  }

  @Override
  public void onSeeAllReports(ContactInfoItem contactInfo) {
    // addToBackStack(null) lets Back pop the report log and return to the fragment it replaced.
    replaceFragmentWith(R.id.detail_container, ReportLogFragment.class, () -> ReportLogFragment.newInstance(contactInfo), transaction -> transaction.addToBackStack(null));
  }

  @Override
  public ContactDetailComponent getComponent() {
    return this.component;
  }

  @Override
  public void onViewAllActivity(String ctn) {
    // Rejects a null or empty number with IllegalArgumentException before any fragment transaction
    // starts.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(ctn));
    replaceFragmentWith(R.id.detail_container, ViewAllActivitiesFragment.class, () -> ViewAllActivitiesFragment.newInstance(ctn), transaction -> transaction.addToBackStack(null));
  }

  @Override
  public void onErrorAction(ApiErrorType errorType, int requestCode, int which) {
    // Only UNAUTHORIZED is handled here: logout runs first, then the inherited
    // checkAuthAndRedirect. Every other type goes to the base behavior.
    if (errorType == ApiErrorType.UNAUTHORIZED) {
      authManager.logout();
      checkAuthAndRedirect();
    } else {
      super.onErrorAction(errorType, requestCode, which);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so the fields and getComponent() are already set when
    // the base class runs and restores any saved fragments.
    component = ComponentAccessor.getContactDetailComponent();
    component.injectContactDetailActivity(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.contact_detail_view_activity);

    Intent intent = getIntent();
    // Extras are checked in a fixed order and the first one present wins: call log item, blocked
    // contact, notification number, private caller hash, then lookup-history number. For example,
    // a Builder given both a call log item and a lookup item opens the call-log path.
    if (intent.hasExtra(CALL_LOG_SELECTED_ITEM_KEY)) {
      // requireNonNull throws NullPointerException if the key exists but holds null. The cast
      // throws ClassCastException if it holds another Serializable type.
      CallLogItem callLogItem = Objects.requireNonNull(
          (CallLogItem) getIntent().getSerializableExtra(CALL_LOG_SELECTED_ITEM_KEY));
      // Only calls with a transcript get the call-log detail screen; the others open the general
      // contact detail for the phone number.
      if (callLogItem.hasTranscript()) {
        showCallLogItem(callLogItem);
      } else {
        showContactByCtn(callLogItem.getPhoneNumber());
      }
    } else if (intent.hasExtra(BLOCKED_CONTACT_SELECTED_ITEM_KEY)) {
      SearchResult blockedContact = Objects.requireNonNull((SearchResult) intent.getSerializableExtra(BLOCKED_CONTACT_SELECTED_ITEM_KEY));

      // A blocked entry with a display name gets its own screen; without one it falls back to the
      // contact detail by number.
      if (blockedContact.hasDisplayName()) {
        showBlockedContact(blockedContact);
      } else {
        showContactByCtn(blockedContact.getNumber());
      }
    } else if (intent.hasExtra(NOTIFICATION_SELECTED_CTN_KEY)) {
      String ctn = intent.getStringExtra(NOTIFICATION_SELECTED_CTN_KEY);
      showContactByCtn(ctn);
    } else if (intent.hasExtra(PRIVATE_CALLER_HASH_KEY)){
      String privateCallerHash = intent.getStringExtra(PRIVATE_CALLER_HASH_KEY);
      showPrivateCaller(privateCallerHash);
    }else if (intent.hasExtra(LOOKUP_HISTORY_SELECTED_ITEM_KEY)){
      String lookUpNumber = intent.getStringExtra(LOOKUP_HISTORY_SELECTED_ITEM_KEY);
      showContactByCtn(lookUpNumber);
    } else {
      // An Intent carrying none of the five keys fails fast here, before any fragment is shown.
      throw new IllegalArgumentException("Intent must contain either CallLogItem, BlockedContactItem, or ctn");
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Pairs with subscribeToUpdates in onResume, so the error bindings exist only between onResume
    // and onPause.
    disposables.clear();
  }

  @Override public void onResume() {
    super.onResume();
    subscribeToUpdates();
  }

  /**
   * Extra keys shared by the Builder, which writes them, and onCreate, which reads them.
   */
  public static final String CALL_LOG_SELECTED_ITEM_KEY = "CALL_LOG_SELECTED_ITEM_KEY";
  public static final String BLOCKED_CONTACT_SELECTED_ITEM_KEY = "BLOCKED_CONTACT_SELECTED_ITEM_KEY";
  public static final String LOOKUP_HISTORY_SELECTED_ITEM_KEY = "LOOKUP_HISTORY_SELECTED_ITEM_KEY";
  public static final String NOTIFICATION_SELECTED_CTN_KEY = "NOTIFICATION_SELECTED_CTN_KEY";
  public static final String PRIVATE_CALLER_HASH_KEY = "PRIVATE_CALLER_HASH_KEY";

  /**
   * Collects any combination of inputs, and each setter rejects null with NullPointerException.
   * build() writes one extra per input that was set, and onCreate's ordered checks decide which of
   * them is shown.
   */
  public static class Builder {
    private CallLogItem callLogItem;
    private CallNotification.CallType callType;
    private SearchResult blockedContact;
    private String notificationCtn;
    private LookupHistoryItem lookupItem;
    private String privateCallerHash;

    public Builder setCallLogItem(CallLogItem item) {
      Preconditions.checkNotNull(item);
      this.callLogItem = item;
      return this;
    }

    public Builder setCallType(CallNotification.CallType callType) {
      Preconditions.checkNotNull(callType);
      this.callType = callType;
      return this;
    }

    public Builder setBlockedContact(SearchResult item) {
      Preconditions.checkNotNull(item);
      this.blockedContact = item;
      return this;
    }

    public Builder setNotificationCtn(String ctn) {
      Preconditions.checkNotNull(ctn);
      this.notificationCtn = ctn;
      return this;
    }

    public Builder setLookupItem(LookupHistoryItem lookupItem) {
      Preconditions.checkNotNull(lookupItem);
      this.lookupItem = lookupItem;
      return this;
    }

    public Builder setPrivateCallerHash(String privateCallerHash) {
      Preconditions.checkNotNull(privateCallerHash);
      this.privateCallerHash = privateCallerHash;
      return this;
    }

    public Intent build(Context context) {
      Preconditions.checkNotNull(context);
      Intent intent = new Intent(context, ContactDetailActivity.class);
      // The lookup item travels only as its number string. It is skipped entirely when that number
      // is null.
      if (lookupItem != null && lookupItem.getNumber() != null){
        intent.putExtra(LOOKUP_HISTORY_SELECTED_ITEM_KEY, lookupItem.getNumber());
      }

      if (blockedContact != null) {
        intent.putExtra(BLOCKED_CONTACT_SELECTED_ITEM_KEY, blockedContact);
      }

      if (callLogItem != null) {
        intent.putExtra(CALL_LOG_SELECTED_ITEM_KEY, callLogItem);
      }

      if (callType != null) {
        intent.putExtra("notification_call_type", callType);
      }

      if (notificationCtn != null) {
        intent.putExtra(NOTIFICATION_SELECTED_CTN_KEY, notificationCtn);
      }

      if (privateCallerHash != null){
        intent.putExtra(PRIVATE_CALLER_HASH_KEY, privateCallerHash);
      }

      return intent;
    }
  }
}
