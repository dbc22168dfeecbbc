/*
 * Settings store that makes sure, on construction, that a 16-byte random value is saved in
 * SharedPreferences under "byteArray" as NO_WRAP Base64, and that rejects a null user value before
 * the inherited setter runs.
 */
package com.quavidex.aegis.preferences;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.config.AppConfig;

import java.security.SecureRandom;

public final class ByteArrayPreferences extends SharedPrefsAppSettings {


  public ByteArrayPreferences(SharedPreferences prefs, AppConfig appConfig) {
    super(prefs, appConfig);
    loadOrCreateBytes();
  }

  /**
   * A stored non-empty entry is decoded and returned; otherwise fresh SecureRandom bytes are
   * stored and returned, so later calls read the same bytes back. apply writes asynchronously.
   */
  private byte[] loadOrCreateBytes() {
    String bytesAsString = prefs.getString("byteArray", "");
    byte[] bytes;
    if (!Strings.isNullOrEmpty(bytesAsString)) {
       bytes = Base64.decode(bytesAsString, Base64.NO_WRAP);
    } else {
      bytes = new byte[16];
      new SecureRandom().nextBytes(bytes);
      String bytesAsStringToStore = Base64.encodeToString(bytes, Base64.NO_WRAP);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("byteArray", bytesAsStringToStore);
      editor.apply();
    }
    return bytes;
  }

  @Override
  public void setCurrentUserCtn(String userCtn) {
    // A null value fails with IllegalArgumentException before the parent setter is reached.
    Preconditions.checkArgument(userCtn != null);
    super.setCurrentUserCtn(userCtn);
  }

}
