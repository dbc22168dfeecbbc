package com.quavidex.common.phone.java;

/**
 * Base class for phone-related parameters.
 */
class PhoneBase {
}
