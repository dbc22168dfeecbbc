/*
 * Static member injection that stores an OemBlockHandler in OEMReportActivity's
 * deepIntegrationInteractor field.
 */
package com.quavidex.aegis.ui.oems;

import com.quavidex.aegis.service.OemBlockHandler;

public final class OEMReportActivityInjector {
  public static void injectBlockService(OEMReportActivity instance,
      OemBlockHandler deepIntegrationInteractor) {
    instance.deepIntegrationInteractor = deepIntegrationInteractor;
  }
}
