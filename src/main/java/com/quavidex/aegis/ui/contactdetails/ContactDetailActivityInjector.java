/*
 * Static setters, each assigning one package-private dependency field of ContactDetailActivity;
 * sharing that package is what lets them reach those fields from outside the activity.
 */
package com.quavidex.aegis.ui.contactdetails;

import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

public final class ContactDetailActivityInjector {
  public static void injectAuthManager(ContactDetailActivity instance, LogoutHandler authManager) {
    instance.authManager = authManager;
  }

  public static void injectUserStore(ContactDetailActivity instance, EventBus userStore) {
    instance.userStore = userStore;
  }

  public static void injectBindingFactory(ContactDetailActivity instance,
      ApiErrorHandler bindingFactory) {
    instance.bindingFactory = bindingFactory;
  }
}
