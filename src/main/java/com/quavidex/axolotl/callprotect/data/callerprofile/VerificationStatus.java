package com.quavidex.axolotl.callprotect.data.callerprofile;

/** Verification status values. */
public enum VerificationStatus {

    /** Not verified*/
    VERIFICATION_STATUS_NOT_VERIFIED,

    /** Verification passed*/
    VERIFICATION_STATUS_PASSED,

    /** Verification failed*/
    VERIFICATION_STATUS_FAILED
}
