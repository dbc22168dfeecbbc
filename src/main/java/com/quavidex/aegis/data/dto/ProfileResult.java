/*
 * Carries a result code and a profile tag alongside a ResultReceiver; the receiver is fixed at
 * construction while code and tag can be replaced through the setters.
 */
package com.quavidex.aegis.data.dto;

import android.os.ResultReceiver;

public class ProfileResult {
    private final ResultReceiver resultReceiver;
    private int resultCode;
    private String profileTag;

    /**
     * No argument is checked, so the receiver and tag may be null.
     */
    public ProfileResult(ResultReceiver resultReceiver, int resultCode, String profileTag) {
        this.resultReceiver = resultReceiver;
        this.resultCode = resultCode;
        this.profileTag = profileTag;
    }

    public String getProfileTag() {
        return profileTag;
    }

    public int getResultCode() {
        return resultCode;
    }

    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    public void setProfileTag(String profileTag) {
        this.profileTag = profileTag;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
