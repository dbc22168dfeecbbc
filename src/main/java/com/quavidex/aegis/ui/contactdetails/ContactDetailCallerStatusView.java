/*
 * Renders a caller's status block from a ContactInfoItem: threat level and report count, block
 * status with a Block or Unblock button, and an identified or flagged caller line. bindCaller
 * stores the number that the report button opens, then delegates to bindContactInfo. That method
 * first decides the visibility of each section, and only then does updateReportLayout set bottom
 * margins from those visibilities. onFinishInflate must run before any bind call, because it
 * resolves every child view and wires the report button; setBlocked later flips only the button
 * state without rebinding.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.quavidex.aegis.exception.ReputationDataNotFoundException;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.mapper.ReputationDataEnums;
import com.quavidex.aegis.ui.submitreport.ReportActivity;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.UiUtils;

import timber.log.Timber;

public class ContactDetailCallerStatusView extends LinearLayout {
  ImageView threatLevelImage;
  TextView threatLevelText;
  TextView reportsCountView;
  TextView sectionTextView;

  ViewGroup callerIdentifiedSection;
  ImageView callerIdentifiedImage;
  TextView callerIdentifiedText;
  ViewGroup threatReportLayout;

  ViewGroup blockStatusSection;
  ImageView blockStatusImage;
  TextView blockStatusText;
  TextView blockStatusSubtext;

  ImageView stirShakenImage;
  TextView stirShakenText;
  TextView reportButton;
  TextView blockButton;

  private String callerNumber;

  public ContactDetailCallerStatusView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  /**
   * Flagged means the score is at least the MEDIUM score. Callers must ensure getSpamScore() is
   * non-null: bindContactInfo calls this only in its non-null branch, and showCallerIdentity
   * checks first.
   */
  private boolean isFlagged(ContactInfoItem contact) {
    return (contact.getSpamScore().getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore());
  }

  /**
   * Has the View.OnClickListener signature so it can be passed as a method reference. It opens the
   * report screen for the callerNumber from the last bindCaller call, which is null if bindCaller
   * has not been called.
   */
  private void openReport(View view) {
    Intent intent = ReportActivity.createIntent(this.getContext(), callerNumber);
    this.getContext().startActivity(intent);
  }

  private void showBlockButton() {
    blockButton.setText(this.getContext().getString(R.string.block));
    blockButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.expired_text, null));
  }

  private void showBlockStatus(int id, int textId) {
    blockStatusImage.setImageResource(id);
    blockStatusText.setText(getContext().getString(textId));
    blockStatusSection.setVisibility(VISIBLE);
  }

  /**
   * A negative value leaves that side unchanged, and the others are converted from dp to px. For
   * example, (24, -1, 8, -1) sets start to 24dp and end to 8dp but keeps top and bottom. Views
   * whose params are not MarginLayoutParams are left alone. Reassigning the params makes the view
   * re-layout.
   */
  private void setMargins(View view, int startDp, int topDp, int endDp, int bottomDp) {
    if (view.getLayoutParams() instanceof MarginLayoutParams) {
      MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
      if (startDp >= 0) {
        params.setMarginStart(UiUtils.dpToPx(startDp));
      }
      if (topDp >= 0) {
        params.topMargin = UiUtils.dpToPx(topDp);
      }
      if (endDp >= 0) {
        params.setMarginEnd(UiUtils.dpToPx(endDp));
      }
      if (bottomDp >= 0) {
        params.bottomMargin = UiUtils.dpToPx(bottomDp);
      }
      view.setLayoutParams(params);
    }
  }

  private void setBottomMargin(View view, int bottomMarginDp) {
    setMargins(view, -1, -1, -1, bottomMarginDp);
  }

  private void showUnblockButton() {
    blockButton.setText(this.getContext().getString(R.string.unblock));
    blockButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.unblock_green, null));
  }

  /**
   * A non-empty note is shown after a prefix. The spam icon and "flagged" prefix are used when the
   * score is flagged and the type is not NOT_SPAM; otherwise the identified icon and prefix are
   * used, with a different start margin. With no note, the section is hidden unless the contact is
   * pinned; this method never makes it visible.
   */
  private void showCallerIdentity(ContactInfoItem contactInfoItem) {
    if (!Strings.isNullOrEmpty(contactInfoItem.getNote())) {
      String identifiedName = contactInfoItem.getNote();
      if (contactInfoItem.getSpamScore() != null && isFlagged(contactInfoItem)
          && contactInfoItem.getSpamType() != ReputationDataEnums.SpamType.NOT_SPAM) {
        callerIdentifiedImage.setImageResource(R.drawable.avatar_spam_21_dp);
        callerIdentifiedImage.setContentDescription(getContext().getString(R.string.acc_flagged_call_icon));
        setMargins(callerIdentifiedImage, 24, -1, 8, -1);
        String callerFlaggedText =
            getContext().getString(R.string.caller_flagged_texts) + identifiedName;
        callerIdentifiedText.setText(callerFlaggedText);
      } else {
        callerIdentifiedImage.setImageResource(R.drawable.avatar_id_24_dp);
        callerIdentifiedImage.setContentDescription(getContext().getString(R.string.acc_identified_icon));
        setMargins(callerIdentifiedImage, 18, -1, -1, -1);
        String callerIdentifiedText =
            this.getContext().getString(R.string.caller_identified_texts) + identifiedName;
        this.callerIdentifiedText.setText(callerIdentifiedText);
      }
    } else {
      if (!CallDisplayUtils.isPinnedContact(contactInfoItem)) {
        callerIdentifiedSection.setVisibility(View.GONE);
      }
    }
  }

  /**
   * With priority 0 or below the count view keeps its visibility. Otherwise the characters before
   * the first space are colored, e.g. the count in text shaped like "<count> <words>". The
   * formatted text must contain a space, since indexOf returns -1 otherwise and setSpan rejects an
   * end before the start.
   */
  private void showReportCount(ContactInfoItem contactInfoItem) {
    if (contactInfoItem.getPriority() > 0) {
      Spannable reportsText;
      reportsText = new SpannableString(
          getContext().getString(R.string.reports_logged, contactInfoItem.getPriority()));
      reportsText.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.expired_text, null)),
          0,
          reportsText.toString().indexOf(' '),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      this.reportsCountView.setText(reportsText);
      this.reportsCountView.setVisibility(VISIBLE);
    }
  }

  /**
   * If both sections are visible, both the threat layout and the block section get an 8dp bottom
   * margin. If exactly one is visible, only the threat layout does. If neither is, no margin
   * changes.
   */
  private void updateReportLayout() {
    if (blockStatusSection.getVisibility() == View.VISIBLE &&
        callerIdentifiedSection.getVisibility() == View.VISIBLE) {
      setBottomMargin(threatReportLayout, 8);
      setBottomMargin(blockStatusSection, 8);
    } else if (blockStatusSection.getVisibility() == View.VISIBLE
        || callerIdentifiedSection.getVisibility() == View.VISIBLE) {
      setBottomMargin(threatReportLayout, 8);
    }
  }

  public void bindCaller(ContactInfoItem contact, String callerNumber) {
    this.callerNumber = callerNumber;
    bindContactInfo(contact);
  }

  public void bindContactInfo(ContactInfoItem contactInfoItem) {
    // The threat layout starts hidden and is shown only when reputation data exists; the two early
    // branches only log.
    threatReportLayout.setVisibility(View.GONE);
    if (contactInfoItem.getCalls() == null && contactInfoItem.getLookupHistory() == null) {
      Timber.d("callLog is null for this item. Reputation data cannot exist");
    } else if (contactInfoItem.getSpamScore() == null) {
      Timber.e(new ReputationDataNotFoundException("Reputation data not found"),
          "Contact number: %s",
          contactInfoItem.getNumber());
    } else {
      threatReportLayout.setVisibility(View.VISIBLE);
      // RISK maps to severe and any other flagged type to medium. Unflagged scores, or a NOT_SPAM
      // type, show the shield and the not-flagged text, with no report count.
      if (isFlagged(contactInfoItem) && contactInfoItem.getSpamType() != ReputationDataEnums.SpamType.NOT_SPAM) {
        if (isFlagged(contactInfoItem) && contactInfoItem.getSpamType() != ReputationDataEnums.SpamType.RISK) {
          threatLevelImage.setImageResource(R.drawable.ic_threat_med);
          threatLevelText.setText(getContext().getString(R.string.threat_medium));
          showReportCount(contactInfoItem);
        } else if (isFlagged(contactInfoItem) && contactInfoItem.getSpamType() == ReputationDataEnums.SpamType.RISK) {
          threatLevelImage.setImageResource(R.drawable.ic_threat_high);
          threatLevelText.setText(getContext().getString(R.string.threat_severe));
          showReportCount(contactInfoItem);
        }
      } else {
        threatLevelImage.setImageResource(R.drawable.ic_call_manager_shield_new);
        threatLevelText.setText(getContext().getString(R.string.not_flagged));
      }

      stirShakenImage.setVisibility(contactInfoItem.isBlocked() ? View.VISIBLE : View.GONE);
      stirShakenText.setVisibility(contactInfoItem.isBlocked() ? View.VISIBLE : View.GONE);
    }

    // NOT_BLOCKED and ALLOW_LISTED hide the status section. The listed blocked states show it with
    // their icon and text, and offer Unblock, except BLOCKED_EXPIRED, which offers Block again.
    switch (contactInfoItem.getBlockStatus()) {
      case NOT_BLOCKED:
      case ALLOW_LISTED:
        blockStatusSection.setVisibility(View.GONE);
        showBlockButton();
        break;
      case UNKNOWN_CALLER_BLOCKED:
        showBlockStatus(R.drawable.avatar_custom_24_dp, R.string.unknown_caller_blocked);
        showUnblockButton();
        break;
      case SMART_BLOCKED:
        showBlockStatus(R.drawable.avatar_smart_24_dp, R.string.auto_blocked);
        showUnblockButton();
        break;
      case BLOCKED_PREMIUM:
        showBlockStatus(R.drawable.avatar_blocked_24_dp, R.string.manually_blocked);
        showUnblockButton();
        break;
      case BLOCKED_EXPIRED:
        showBlockStatus(R.drawable.avatar_blocked_24_dp, R.string.blocklist_expired);
        showBlockButton();
        break;
      case BLOCKED_NOT_EXPIRED:
        // The subtext is set only for this state. getQuantityString uses the day count both to
        // pick the plural form and as the format argument, e.g. 1 picks the singular form.
        int daysSince = CallDisplayUtils.getDaysSince(contactInfoItem.getDuration());
        blockStatusSubtext.setText(getResources().getQuantityString(R.plurals.days_remaining, daysSince, daysSince));
        showBlockStatus(R.drawable.avatar_blocked_24_dp, R.string.manually_blocked);
        showUnblockButton();
        break;
    }

    // Both calls must come after the switch: showCallerIdentity may hide its section, and
    // updateReportLayout reads the final visibilities.
    showCallerIdentity(contactInfoItem);
    updateReportLayout();

  }

  /**
   * Updates only the button, not the full binding. The status section is hidden in both cases, and
   * the change is announced for accessibility.
   */
  public void setBlocked(boolean isBlocked) {
    blockStatusSection.setVisibility(View.GONE);
    if (!isBlocked) {
      showBlockButton();
      blockButton.announceForAccessibility(getContext().getString(R.string.acc_block_announcement));
    } else {
      showUnblockButton();
      blockButton.announceForAccessibility(getContext().getString(R.string.acc_unblock_announcement));
    }
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();

    blockStatusImage = findViewById(R.id.block_status_image);
    blockStatusText = findViewById(R.id.block_status_text);
    blockStatusSubtext = findViewById(R.id.block_status_subtext);
    blockStatusSubtext = findViewById(R.id.block_status_subtext);
    blockStatusSection = findViewById(R.id.block_status_section);
    threatLevelImage = findViewById(R.id.threat_level_image);
    threatLevelText = findViewById(R.id.threat_level_text);
    stirShakenImage = findViewById(R.id.stir_shaken_image);
    stirShakenText = findViewById(R.id.stir_shaken_text);
    reportButton = findViewById(R.id.contact_report_button);
    blockButton = findViewById(R.id.contact_block_button);
    reportsCountView = findViewById(R.id.reports_number);
    this.sectionTextView = findViewById(R.id.section_text);
    this.callerIdentifiedSection = findViewById(R.id.caller_identified_section);
    this.callerIdentifiedImage = findViewById(R.id.caller_identified_image);
    this.callerIdentifiedText = findViewById(R.id.caller_identified_text);
    this.threatReportLayout = findViewById(R.id.threat_level_report_layout);

    UiUtils.setTextWithDescription(sectionTextView, R.string.call_status, getContext());

    // Only the report button is wired here; the block button gets no listener in this class.
    reportButton.setOnClickListener(this::openReport);
  }
}
