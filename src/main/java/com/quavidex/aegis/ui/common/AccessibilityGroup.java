/*
 * Merges this layout and one chosen child into a single accessibility element. The child is looked
 * up by an id read from XML attributes, hidden from accessibility, and sent the group's clicks,
 * while the group takes focus itself. The group reports the child's node info and class name as
 * its own, and re-sources events from any descendant to itself. Setup waits for the first layout
 * pass because children inflated from XML are added after the constructor runs, and the
 * initialized flag keeps every child-dependent override inert until then.
 */
package com.quavidex.aegis.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;

import com.quavidex.aegis.AttrIds;

import java.security.InvalidParameterException;

public class AccessibilityGroup extends LinearLayout {

    /**
     * The child that receives forwarded clicks and whose node info is mirrored; null until
     * setupInteractiveView has run.
     */
    private View interactiveView;
    /**
     * Becomes true only as the last step of setupInteractiveView. It gates click forwarding under
     * touch exploration, the class name and node info overrides, and it stops onLayout from
     * running setup a second time.
     */
    private boolean initialized = false;
    private int interactiveViewId;
    private boolean alwaysForwardClicks = false;
    private boolean announceAsButton = false;

    public AccessibilityGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by index, so indexes 0, 1 and 2 must match the order of entries in
        // AttrIds.cameraAttrs.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, AttrIds.cameraAttrs, 0, 0);

        try {
            // Without the attribute, the group's own id is the fallback, so the lookup finds the
            // group itself. A group with no id passes View.NO_ID, findViewById returns null, and
            // setup throws.
            interactiveViewId = attributes.getResourceId(0, getId());
            alwaysForwardClicks = attributes.getBoolean(1, alwaysForwardClicks);
            announceAsButton = attributes.getBoolean(2, announceAsButton);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            attributes.recycle();
        }

    }

    /**
     * Installing this delegate replaces any delegate already on the group. Nothing is installed
     * when announceAsButton is false.
     */
    private void applyButtonRole() {
        if (announceAsButton) {
            ViewCompat.setAccessibilityDelegate(this,
                 new AccessibilityDelegateCompat() {
                     @Override
                     public void onInitializeAccessibilityNodeInfo(View host,
                                   AccessibilityNodeInfoCompat info) {
                         super.onInitializeAccessibilityNodeInfo(host,
                                 info);
                         info.setRoleDescription("Button");
                     }
                 });
        }
    }

    private void setupInteractiveView() {
        interactiveView = findViewById(interactiveViewId);
        if (interactiveView == null) {
            throw new InvalidParameterException("View not found. Set a valid id for interactiveView attribute.");
        }
        // With the child excluded, screen readers stop on the group once instead of reading the
        // child as a second element.
        interactiveView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                // Clicks are forwarded if alwaysForwardClicks is set, or if touch exploration is
                // on after setup. Otherwise a click on the group does nothing, and the child
                // handles its own touches.
                if (alwaysForwardClicks || (initialized && accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled())) {
                    interactiveView.performClick();
                }
            }
        });
        // Both focus flags are needed so the group, not the hidden child, receives keyboard and
        // accessibility focus.
        setFocusableInTouchMode(true);
        setFocusable(true);

        applyButtonRole();

        initialized = true;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting the child's class name makes services announce the group as that kind of
        // widget, for example a switch.
        return initialized ? interactiveView.getClass().getName() : super.getAccessibilityClassName();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        if (!initialized) {
            return;
        }

        // The copy is taken fresh on every call, so checked, selected and text states follow the
        // child's current values. Each field is then copied one by one.
        AccessibilityNodeInfo interactiveViewInfo = interactiveView.createAccessibilityNodeInfo();

        info.setClickable(interactiveViewInfo.isClickable());
        info.setLongClickable(interactiveViewInfo.isLongClickable());
        info.setCheckable(interactiveViewInfo.isCheckable());
        info.setChecked(interactiveViewInfo.isChecked());
        info.setSelected(interactiveViewInfo.isSelected());
        info.setFocusable(interactiveViewInfo.isFocusable());
        info.setFocused(interactiveViewInfo.isFocused());
        info.setCanOpenPopup(interactiveViewInfo.canOpenPopup());
        // setImportantForAccessibility on node info exists only from API 24, so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info.setImportantForAccessibility(interactiveViewInfo.isImportantForAccessibility());
        }
        info.setInputType(interactiveViewInfo.getInputType());
        info.setClassName(interactiveViewInfo.getClassName());
        info.setPackageName(interactiveViewInfo.getPackageName());
        info.setText(interactiveViewInfo.getText());
        info.setContentDescription(interactiveViewInfo.getContentDescription());
    }

    @Override
    protected void onLayout(boolean changed,
                            int l,
                            int t,
                            int r,
                            int b) {
        super.onLayout(changed,
                       l,
                       t,
                       r,
                       b);
        // Setup runs on the first layout only. If the id does not resolve at that point, the
        // InvalidParameterException is thrown from inside layout.
        if (!initialized) {
            setupInteractiveView();
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child,
                                                   AccessibilityEvent event) {
        // Every event from any descendant is given the group as its source. Returning true lets
        // the event continue up to the parent.
        event.setSource(this);
        return true;
    }
}
