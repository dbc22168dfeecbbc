/*
 * Dagger factory for PreloadedAssetMapper, which takes no dependencies.
 */
package com.quavidex.client.callerid.dao;

import dagger.internal.Factory;

public final class DefaultStoreFactory implements Factory<PreloadedAssetMapper> {

    /**
     * The holder class delays creating the single stateless factory until create is first called;
     * get still returns a new mapper each time.
     */
    private static final class SingletonHolder {
      private static final DefaultStoreFactory INSTANCE = new DefaultStoreFactory();
    }

    @Override
    public PreloadedAssetMapper get() {
      return newInstance();
    }

    public static DefaultStoreFactory create() {
      return SingletonHolder.INSTANCE;
    }

    public static PreloadedAssetMapper newInstance() {
      return new PreloadedAssetMapper();
    }
  }
