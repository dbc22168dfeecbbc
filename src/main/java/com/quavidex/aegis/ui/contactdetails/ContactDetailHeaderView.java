/*
 * Binds the header at the top of the contact detail screen. bindContact picks the avatar, its
 * accessibility description, the header gradient and the status bar color by a fixed priority:
 * unknown-caller block, smart block, any other block per CallDisplayUtils.isBlocked, flagged spam,
 * then pinned versus default. It then fills the title and subtitle, decides which of the two
 * receives the private-caller text, and binds the banner last. onFinishInflate resolves the child
 * views, so binding must come after inflation.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.mapper.ReputationDataEnums;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.UiUtils;

/**
 * View for inside the header image
 */
public final class ContactDetailHeaderView extends LinearLayout {
  private ImageView contactImage;
  private TextView titleView;
  private TextView subtitleView;
  private ImageView stirShakenImage;
  private ViewGroup headerContent;
  private ContactDetailBannerView bannerView;

  public ContactDetailHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A non-empty string is loaded as a circular image; null or empty falls back to the given
   * drawable resource.
   */
  private void loadContactImage(String url, int fallbackId) {
    if (!Strings.isNullOrEmpty(url)) {
      UiUtils.loadCircleImage(getContext(), url, contactImage, R.dimen.contact_image_dp);
    } else {
      contactImage.setImageResource(fallbackId);
    }
  }

  /**
   * Both arguments are resource ids: the drawable for the header background and the color for the
   * status bar.
   */
  public void applyGradient(int gradient, int statusBarColor) {
    setHeaderBackground(getContext().getDrawable(gradient));
    UiUtils.setStatusBarColor(getContext(), ResourcesCompat.getColor(getResources(), statusBarColor, null));
  }

  public void bindContact(ContactInfoItem item,
      boolean showUpsell,
      boolean showSaveButton,
      ContactDetailBannerView.ActionListener actionListener) {
    // A null item fails with IllegalArgumentException before any view changes.
    Preconditions.checkArgument(item != null);
    titleView.setText(item.getNumber());
    if (item.getBlockStatus() == ContactInfoItem.BlockStatus.UNKNOWN_CALLER_BLOCKED) {
      loadContactImage(item.getName(), R.drawable.avatar_unknown_70_dp);
      contactImage.setContentDescription(getContext().getString(R.string.acc_unknown_caller_blocked_icon));
      applyGradient(R.drawable.contact_detail_header_gradient_normal, R.color.statusBar);
    } else if (item.getBlockStatus() == ContactInfoItem.BlockStatus.SMART_BLOCKED) {
      loadContactImage(item.getName(), R.drawable.avatar_smart_70_dp);
      contactImage.setContentDescription(getContext().getString(R.string.acc_smart_icon));
      applyGradient(R.drawable.contact_detail_header_gradient_auto_blocked, R.color.red_status_bar);
    } else if (CallDisplayUtils.isBlocked(item)) {
      loadContactImage(item.getName(), R.drawable.avatar_blocked_70_dp);
      contactImage.setContentDescription(getContext().getString(R.string.acc_blocked_icon));
      applyGradient(R.drawable.contact_detail_header_gradient_manual_blcoked, R.color.black_status_bar);
    } else if (item.getSpamScore() != null
        && item.getSpamScore().getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore()
        && item.getSpamType() != ReputationDataEnums.SpamType.NOT_SPAM) {
      loadContactImage(item.getName(), R.drawable.avatar_flagged_70_dp);
      contactImage.setContentDescription(getContext().getString(R.string.acc_flagged_call_icon));
      applyGradient(R.drawable.contact_detail_header_gradient_flagged, R.color.orange_status_bar);
    } else {
      if (CallDisplayUtils.isPinnedContact(item) && !CallDisplayUtils.isBlocked(item)) {
        loadContactImage(item.getName(), R.drawable.avatar_id_70_dp);
        contactImage.setContentDescription(getContext().getString(R.string.acc_identified_icon));
      } else {
        loadContactImage(item.getName(), R.drawable.avatar_default_70_dp);
        contactImage.setContentDescription(getContext().getString(R.string.acc_normal_icon));
      }
      applyGradient(R.drawable.contact_detail_header_gradient_normal, R.color.statusBar);
    }
    subtitleView.setText(item.getFormattedNumber());
    // Uses the item's own isBlocked flag, not the CallDisplayUtils check used for the avatar
    // above.
    stirShakenImage.setVisibility(item.isBlocked() ? VISIBLE : GONE);

    // The title holds the number set above. If that number is empty or equals the private-caller
    // string, the title view is the target; otherwise the subtitle is.
    String titleViewText = titleView.getText() != null ? titleView.getText().toString() : "";
    boolean isEmptyTitle = Strings.isNullOrEmpty(titleViewText)
        || titleViewText.equals(getContext().getString(R.string.private_caller));
    TextView nameTextView = isEmptyTitle ? titleView : subtitleView;
    // A single call with a transcript sets the text only when its call log type is not NORMAL. A
    // single NORMAL transcript call sets nothing and never reaches the display-name check.
    if (item.getCalls() != null
        && item.getCalls().size() == 1
        && item.getCalls().get(0).hasTranscript()) {
      if (CallDisplayUtils.getContactCallLogType(item) != CallLogItem.CallLogType.NORMAL) {
        nameTextView.setText(R.string.private_caller);
      }
    } else if (!Strings.isNullOrEmpty(item.getDisplayName())) {
      nameTextView.setText(R.string.private_caller);
    }

    // The banner is bound last with the caller's upsell and save-button flags and listener.
    bannerView.bind(item, showUpsell, showSaveButton, actionListener);
  }

  public void setHeaderBackground(Drawable drawable) {
    headerContent.setBackground(drawable);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    contactImage = findViewById(R.id.contact_detail_image);
    titleView = findViewById(R.id.contact_title);
    subtitleView = findViewById(R.id.contact_subtitle);
    stirShakenImage = findViewById(R.id.stir_shaken);
    headerContent = findViewById(R.id.contact_detail_header_content);
    bannerView = findViewById(R.id.contact_detail_banner);
  }
}
