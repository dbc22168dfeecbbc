package com.quavidex.client.callerid.job.services;

import android.app.Application;

import app.api.config.ApiConfig;
import app.api.config.ComponentProvider;
import app.api.config.ProductInfoProvider;

import com.quavidex.aegis.integration.ServiceEndPointProvider;
import com.quavidex.api.di.provider.data.HiyaApiType;
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo;
import com.quavidex.client.callerid.job.di.CacheProvider;

import java.util.Map;

/**
 * Stands where the app's Application stands for the job services: JobComponent asks the
 * application context for the client info, and this one hands over the app's own endpoint map
 * (which follows the aegis.server setting).
 */
public class JobTestApplication extends Application implements CacheProvider {
  @Override
  public ComponentProvider getClientInfoProvider() {
    return new ComponentProvider() {
      @Override
      public ProductInfoProvider getConfig() {
        return new ProductInfoProvider() {
          @Override public String getProductName() { return "aegis"; }
          @Override public String getProductVersion() { return "1.0"; }
          @Override public String getProductId() { return "com.quavidex.aegis"; }
        };
      }

      @Override
      public ApiConfig getCredentials() {
        return new ApiConfig() {
          @Override public Map<HiyaApiType, HiyaServiceEndpointInfo> getApiMap() {
            return new ServiceEndPointProvider().getEndpoints();
          }
          @Override public String getApiKey() { return "test-api-key"; }
        };
      }
    };
  }
}
