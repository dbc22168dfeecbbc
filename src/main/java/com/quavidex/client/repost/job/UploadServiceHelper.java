/*
 * Sets a StoredRequestUploadService's queue field to the given UploadManager, replacing whatever
 * it held before.
 */
package com.quavidex.client.repost.job;

import app.factory.UploadManager;

/**
 * Injects dependencies into {@link StoredRequestUploadService}.
 */
public final class UploadServiceHelper {

  public static void setQueue(StoredRequestUploadService target, UploadManager queue) {
    target.queue = queue;
  }
}
