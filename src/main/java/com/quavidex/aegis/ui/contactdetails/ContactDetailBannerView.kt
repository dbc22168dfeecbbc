/*
 * Displays a dismissible banner on the contact details screen whose icon, message and button text
 * depend on the contact's flags. bind either fills those children or hides the whole view, and it
 * attaches click handlers that forward to an optional ActionListener. Tapping close starts a 300
 * ms animation of expansion from its current value down to 0. Each change of expansion requests
 * layout, and onMeasure shrinks the measured height in proportion, so the banner slides shut.
 */
package com.quavidex.aegis.ui.contactdetails

import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.model.ContactInfoItem
import com.quavidex.aegis.util.UiUtils
import kotlin.math.roundToInt

class ContactDetailBannerView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {

  // The running collapse animation, kept so a new collapse can cancel it first.
  private var animator: ValueAnimator? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.contact_detail_banner, this, true)
  }

  // Share of the full height that is shown, from 1 (open) to 0 (collapsed); the setter ignores
  // equal values so unchanged frames cause no relayout.
  private var expansion = 1f
    set(value) {
      if (value == field) {
        return
      }

      field = value
      requestLayout()
    }

  fun bind(contactInfo: ContactInfoItem, showBanners: Boolean, showUpsell: Boolean, actionListener: ActionListener?) {
    // Made visible first because an earlier bind may have left the view GONE.
    visibility = VISIBLE

    // Branch order decides the content: hiding conditions win, then a flagged first call with
    // upsell, then a flagged call without upsell, then missing location only when upsell is off.
    // Any other case hides the banner; for example, a flagged call with showUpsell false takes the
    // third branch.
    if (!showBanners || contactInfo.isPending || isSmartBlocked(contactInfo)) {
      hide()
      return
    } else if (showUpsell && contactInfo.isFirstCallLikelySpam) {
      findViewById<ImageView>(ViewIds.bannerIcon).setImageResource(R.drawable.avatar_flagged_70_dp)
      findViewById<ImageView>(ViewIds.bannerIcon).contentDescription = context.getString(R.string.acc_flagged_call_icon)
      findViewById<TextView>(ViewIds.bannerText).text = context.getString(R.string.contact_details_banner_plus_flagged_call)
      findViewById<Button>(ViewIds.upsellButton).text = context.getString(R.string.contact_details_banner_plus_upsell_button)
    } else if (contactInfo.isFirstCallLikelySpam) {
      findViewById<ImageView>(ViewIds.bannerIcon).setImageResource(R.drawable.avatar_flagged_70_dp)
      findViewById<ImageView>(ViewIds.bannerIcon).contentDescription = context.getString(R.string.acc_flagged_call_icon)
      findViewById<TextView>(ViewIds.bannerText).text = context.getString(R.string.contact_details_banner_upsell_flagged_call)
      bindLinkText(findViewById<Button>(ViewIds.upsellButton), context.getString(R.string.contact_details_banner_upsell_button))
    } else if (!showUpsell && contactInfo.isFirstCallLocationMissing) {
      findViewById<ImageView>(ViewIds.bannerIcon).setImageResource(R.drawable.avatar_id_promo)
      findViewById<ImageView>(ViewIds.bannerIcon).contentDescription = context.getString(R.string.acc_identified_icon)
      findViewById<TextView>(ViewIds.bannerText).text = context.getString(R.string.contact_details_banner_upsell)
      bindLinkText(findViewById<Button>(ViewIds.upsellButton), context.getString(R.string.contact_details_banner_upsell_button))
    } else {
      hide()
    }

    // Handlers are set again on every bind, so callbacks go to the most recently passed listener.
    findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { view -> onCloseClicked(view, actionListener) }
    findViewById<Button>(ViewIds.upsellButton).setOnClickListener { view -> onUpsellClicked(view, actionListener) }
  }

  // Turns the HTML string into spanned text, marks web URLs as links and sets LinkMovementMethod
  // so the links respond to taps, then passes the view to UiUtils.stripUrlSpans.
  private fun bindLinkText(view: TextView, text: String) {
    val htmlText = SpannableString(UiUtils.fromHtml(text))

    Linkify.addLinks(htmlText, Linkify.WEB_URLS)

    view.text = htmlText
    view.movementMethod = LinkMovementMethod.getInstance()
    UiUtils.stripUrlSpans(view)
  }

  private fun onCloseClicked(view: View, actionListener: ActionListener?) {
    // The collapse starts before the listener is told, so the banner animates even when no
    // listener is set.
    collapse()

    actionListener?.onClose()
  }

  private fun onUpsellClicked(view: View, actionListener: ActionListener?) {
    actionListener?.onUpsell()
  }

  private fun hide() {
    visibility = GONE
  }

  private fun isSmartBlocked(contactInfo: ContactInfoItem): Boolean {
    return contactInfo.blockStatus == ContactInfoItem.BlockStatus.SMART_BLOCKED
  }

  private fun collapse() {
    animateCollapse()
  }

  private fun animateCollapse() {
    animator?.cancel()
    // Starting from the current expansion rather than 1 lets a repeated close continue from where
    // the cancelled animation stopped.
    animator = ValueAnimator.ofFloat(expansion, 0f)?.apply {
      duration = 300L
      addUpdateListener(::onAnimationUpdate)
      start()
    }
  }

  private fun onAnimationUpdate(animator: ValueAnimator) {
    // The setter requests layout, which runs onMeasure again with the new fraction.
    expansion = animator.animatedValue as Float
  }

  // Scales the measured height by the current expansion so the banner shrinks while collapsing.
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val extraWidth = measuredWidth
    val extraHeight = measuredHeight

    // GONE is set only when the banner is fully collapsed and the children measured zero height.
    visibility = if (expansion == 0f && extraHeight == 0) GONE else VISIBLE

    // Example: a full height of 120 px at expansion 0.25 gives 120 − 30 = 90 hidden, so 30 px is
    // measured.
    val hiddenHeight = extraHeight - (extraHeight * expansion).roundToInt()

    setMeasuredDimension(extraWidth, extraHeight - hiddenHeight)
  }

  // Receives the banner's button taps; bind accepts null, and then taps only collapse the banner.
  interface ActionListener {
    fun onUpsell()
    fun onClose()
  }
}
