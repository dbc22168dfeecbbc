/*
 * Image button for one call-log filter tile that draws a count onto its icon and scales itself to
 * show selection. setFilterState picks text size and colour, asks measureBadgeOffset where the
 * text goes, sets the drawable built from icon and text, then runs animateScale according to the
 * old and new selection.
 */
package com.quavidex.aegis.ui.calllog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.content.ContextCompat;

import com.att.callprotect.R;
import com.quavidex.aegis.util.UiUtils;

public class TileFilterHeaderButtonView extends AppCompatImageView {

    public TileFilterHeaderButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pivot is the horizontal centre and the bottom edge, so the tile grows and shrinks from
     * its base; fillAfter keeps the end scale after the animation stops.
     */
    private void animateScale(float startScale, float toScale, final int durationMillis) {
        ScaleAnimation animation = new ScaleAnimation(startScale, toScale, startScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration(durationMillis);
        startAnimation(animation);
    }

    /**
     * Decodes the icon only to read its size: x is half the icon width minus half the text width,
     * y is the height minus height divided by side. An 80 by 100 icon with 30 pixel text and side
     * 7.25 gives x = 40 - 15 = 25 and y = (int) (100 - 13.79) = 86. The bitmap is recycled in
     * finally.
     */
    private Point measureBadgeOffset(int unselectedImage, String text, float textSize, float side) {
        Bitmap icon = null;
        Point position = null;
        try {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(text);

            icon = BitmapFactory.decodeResource(getResources(), unselectedImage).copy(Bitmap.Config.ARGB_8888, true);

            // Centre the text horizontally and place it near the bottom of the icon
            int left = icon.getWidth() / 2 - (int) (textWidth / 2);
            int top = (int) (icon.getHeight() - (icon.getHeight() / side));
            position = new Point(left, top);
        } finally {
            if (icon != null)
                icon.recycle();
        }
        return position;
    }

    public void setFilterState(int unselectedImage, boolean isPreviouslySelected, boolean isSelected, boolean firstTimeSelectionToggle, String text) {
        int textSizeAttr = isSelected ? R.dimen.filter_text_size_large : R.dimen.filter_text_size_small;
        float textSizeLarge = getResources().getDimension(textSizeAttr);
        // When unselected, the small dimension is multiplied by 1.25; when selected, the large
        // dimension is used as read.
        float textSizeSmall = textSizeLarge * 1.25f;

        float textSize = isSelected ? textSizeLarge : textSizeSmall;

        Point badgePosition = measureBadgeOffset(unselectedImage, text, textSize, 7.25f);

        int color = isSelected ? R.color.white : R.color.dark_grey;
        Drawable stateDrawable = UiUtils.createTextBitmap(getResources(), unselectedImage, text, textSize, badgePosition, ContextCompat.getColor(getContext(), color), 1);

        setImageDrawable(stateDrawable);
        final int animationDuration = firstTimeSelectionToggle ? 0 : 150;
        // Selected: scale from 0.8 to 1.0 only on a change to selected after the first set,
        // otherwise no animation. Unselected: shrink from 1.0 to 0.8 if it was selected, else jump
        // straight to 0.8, so unselected tiles rest at 0.8.
        if (isSelected) {

            // Don't perform a scale-up animation when first setting filter state.
            // Only perform a scale-up animation when the state changes to selected.
            if (!isPreviouslySelected && !firstTimeSelectionToggle) animateScale(0.8f, 1.0f, animationDuration);

        } else {
            if (isPreviouslySelected) {
                animateScale(1.0f, 0.8f, animationDuration);
            } else {
                animateScale(0.8f, 0.8f, 0);
            }
        }
    }
}
