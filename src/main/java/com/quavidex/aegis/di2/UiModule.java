/*
 * Builds the ErrorAlertFactory and passes it only AppConfig's debug flag; each call creates a new
 * factory.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertFactory;

public abstract class UiModule {
  static ErrorAlertFactory provideUiFactory(AppConfig appConfig) {
    return new ErrorAlertFactory(appConfig.isDebug());
  }
}
