/*
 * Gathers view ids under one class as int constants, each set to a field of the imported R.id
 * class. Code that finds views can use these names instead of R.id, and the private constructor
 * leaves the class with static members only.
 */
package com.quavidex.aegis;

import com.att.callprotect.R;

/** View ids the ui code looks up, each the R.id entry of the same view. */
public final class ViewIds {
    /**
     * Constant names match their R.id field names letter for letter, except okButton and
     * openSettingsButton below. Renaming one of these ids in the resources means renaming the
     * reference here too, or this class no longer compiles.
     */
    public static final int ACCEPT = R.id.ACCEPT;
    public static final int CALL_PROTECT_TERMS = R.id.CALL_PROTECT_TERMS;
    public static final int COMPLETE_TERMS_DISCLAIMER = R.id.COMPLETE_TERMS_DISCLAIMER;
    public static final int DECLINE = R.id.DECLINE;
    public static final int DISCLAIMERS = R.id.DISCLAIMERS;
    public static final int DISCLAIMER_PART1 = R.id.DISCLAIMER_PART1;
    public static final int DISCLAIMER_PART2 = R.id.DISCLAIMER_PART2;
    public static final int FREE_TRIAL_TEXT = R.id.FREE_TRIAL_TEXT;
    public static final int IMPORTANT_DISCLAIMER_PART1 = R.id.IMPORTANT_DISCLAIMER_PART1;
    /**
     * arrow and arrowCustom point to two different ids, as do the other Custom pairs below, so a
     * lookup with one won't find a view that carries only the other.
     */
    public static final int arrow = R.id.arrow;
    public static final int arrowCustom = R.id.arrowCustom;
    public static final int avatar = R.id.avatar;
    public static final int bannerIcon = R.id.bannerIcon;
    public static final int bannerText = R.id.bannerText;
    public static final int block_tab_recycler_view = R.id.block_tab_recycler_view;
    public static final int businessSubtitle = R.id.businessSubtitle;
    public static final int businessTitle = R.id.businessTitle;
    public static final int businessVisitDescription = R.id.businessVisitDescription;
    public static final int cancelPlanButton = R.id.cancelPlanButton;
    public static final int closeButton = R.id.closeButton;
    public static final int compare_button = R.id.compare_button;
    public static final int continueButton = R.id.continueButton;
    /**
     * zeroBundleDaysRemaining further down is a distinct id, so this constant and its zeroBundle
     * counterpart never refer to the same view.
     */
    public static final int daysRemaining = R.id.daysRemaining;
    public static final int description = R.id.description;
    public static final int dialogMessage = R.id.dialogMessage;
    public static final int dialogTitle = R.id.dialogTitle;
    public static final int emptyContainer = R.id.emptyContainer;
    public static final int emptyText = R.id.emptyText;
    public static final int exitTrialCancelButton = R.id.exitTrialCancelButton;
    public static final int exitTrialConfirmButton = R.id.exitTrialConfirmButton;
    public static final int expiredTrialPrimaryButton = R.id.expiredTrialPrimaryButton;
    public static final int expiredTrialSecondaryButton = R.id.expiredTrialSecondaryButton;
    public static final int fabMenu = R.id.fabMenu;
    public static final int highlightLabel = R.id.highlightLabel;
    public static final int ineligibleDescription = R.id.ineligibleDescription;
    public static final int inlineAdGuideline = R.id.inlineAdGuideline;
    public static final int inlineAdIcon = R.id.inlineAdIcon;
    public static final int inlineAdTitle = R.id.inlineAdTitle;
    public static final int inlineAdUpgrade = R.id.inlineAdUpgrade;
    public static final int itemLayout = R.id.itemLayout;
    public static final int itemLayoutCustom = R.id.itemLayoutCustom;
    public static final int item_locker = R.id.item_locker;
    public static final int item_recycler_view = R.id.item_recycler_view;
    public static final int learnMoreLink = R.id.learnMoreLink;
    public static final int manageButton = R.id.manageButton;
    public static final int modify_plan_button = R.id.modify_plan_button;
    /**
     * okButton takes the value of R.id.cancel_button, so a lookup through it finds the view with
     * that id; no R.id.okButton is referenced here.
     */
    public static final int okButton = R.id.cancel_button;
    /**
     * openSettingsButton likewise maps to R.id.go_to_settings_button rather than to an id of its
     * own name.
     */
    public static final int openSettingsButton = R.id.go_to_settings_button;
    public static final int planHeading = R.id.planHeading;
    public static final int planSubheading = R.id.planSubheading;
    public static final int plan_description = R.id.plan_description;
    public static final int plan_subscription_desc = R.id.plan_subscription_desc;
    public static final int plan_subtitle = R.id.plan_subtitle;
    public static final int plan_title = R.id.plan_title;
    public static final int plan_visit_desc = R.id.plan_visit_desc;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int removePlanButton = R.id.removePlanButton;
    public static final int reportCommentText = R.id.reportCommentText;
    public static final int reportDateText = R.id.reportDateText;
    public static final int snackbarContainer = R.id.snackbarContainer;
    public static final int stepTwoDescription = R.id.stepTwoDescription;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleCustom = R.id.subtitleCustom;
    /**
     * title, subtitle and their Custom variants are four separate ids.
     */
    public static final int title = R.id.title;
    public static final int titleCustom = R.id.titleCustom;
    public static final int tncDescription = R.id.tncDescription;
    public static final int tncMobileSecurityDescription = R.id.tncMobileSecurityDescription;
    public static final int toolbar = R.id.toolbar;
    public static final int trialLabel = R.id.trialLabel;
    public static final int trialLink = R.id.trialLink;
    public static final int upsellButton = R.id.upsellButton;
    /**
     * Each zeroBundle-prefixed constant maps to its own R.id entry rather than reusing the plain
     * one, for example zeroBundleManageButton versus manageButton.
     */
    public static final int zeroBundleCancelPlanButton = R.id.zeroBundleCancelPlanButton;
    public static final int zeroBundleDaysRemaining = R.id.zeroBundleDaysRemaining;
    public static final int zeroBundleHeading = R.id.zeroBundleHeading;
    public static final int zeroBundleManageButton = R.id.zeroBundleManageButton;
    public static final int zeroBundleSubheading = R.id.zeroBundleSubheading;
    public static final int zeroBundleTrialLabel = R.id.zeroBundleTrialLabel;
    public static final int zeroBundleTrialLink = R.id.zeroBundleTrialLink;

    /**
     * Private and empty, so no ViewIds object can be created outside this class.
     */
    private ViewIds() {
    }
}
