/*
 * A preference row that shows the spacing_preference layout and, on every bind, turns off focus so
 * keyboard and accessibility navigation skip it.
 */
package com.quavidex.aegis.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.att.callprotect.R;

public class SpacingPreference extends Preference {
    public SpacingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.spacing_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setFocusable(false);
        holder.itemView.setFocusableInTouchMode(false);
    }
}
