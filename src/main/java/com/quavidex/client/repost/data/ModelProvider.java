/*
 * Supplies a new StoredRequestReader on each get() through create(), while getInstance() returns
 * one shared factory.
 */
package com.quavidex.client.repost.data;

public final class ModelProvider implements dagger.internal.Factory<StoredRequestReader> {

  public static ModelProvider getInstance() {
    return InstanceHolder.instance;
  }

  public static StoredRequestReader create() {
    return new StoredRequestReader();
  }

  @Override
  public StoredRequestReader get() {
    return create();
  }

  /**
   * The holder class defers building that shared instance until getInstance() is first called.
   */
  private static final class InstanceHolder {
    private static final ModelProvider instance = new ModelProvider();
  }
}
