package com.quavidex.aegis.ui.mspromo

/**
 * Empty class with no members or behaviour.
 */
class MobileSecurityPromoPlaceholder
