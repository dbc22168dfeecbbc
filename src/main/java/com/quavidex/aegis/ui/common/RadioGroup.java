/*
 * Keeps a single selection across RadioButtons at any nesting depth inside this layout. A
 * hierarchy listener rebuilds the button list whenever a direct child is added or removed. Each
 * registered button reports check changes and clicks back to the group, which unchecks the others,
 * records checkedId and notifies its listeners. The list is created only by reloadButtons, so
 * check and setButtonVisibility need a child to have been added first, or an explicit reload.
 */
package com.quavidex.aegis.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * RadioGroup of type RadioButton.
 */
public class RadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ViewGroup.OnHierarchyChangeListener {

    private OnCheckedIdChangeListener listener;
    /**
     * Null until the first reloadButtons call. It is then replaced with a new list on every
     * rebuild.
     */
    private List<RadioButton> radioButtons;
    private OnClickListener clickListener;
    /**
     * Starts at 0. It is set by a pre-checked button at registration or by a button becoming
     * checked, and it is never cleared when a button is unchecked.
     */
    private int checkedId;

    public RadioGroup(Context context,
                      AttributeSet attrs) {
        super(context,
              attrs);
        registerHierarchyListener();
    }

    /**
     * The group replaces any check-change or click listener already set on the button. If several
     * buttons are already checked, the last one in traversal order sets checkedId.
     */
    private void registerButton(final RadioButton radioButton) {
        radioButton.setOnCheckedChangeListener(this);
        radioButton.setOnClickListener(this);
        if(radioButton.isChecked()){
            checkedId = radioButton.getId();
        }
        radioButtons.add(radioButton);
    }

    /**
     * Registers this group through the super implementation, so that
     * added or removed children rebuild the list of radio buttons.
     */
    private void registerHierarchyListener() {
        super.setOnHierarchyChangeListener(this);
    }

    /**
     * The search is depth-first, so buttons inside rows or other containers are found in layout
     * order.
     */
    private void collectRadioButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectRadioButtons((ViewGroup) child);
            } else if (child instanceof RadioButton) {
                registerButton((RadioButton) child);
            }
        }
    }

    /**
     * Only the first button with a matching id is checked, and its onCheckedChanged unchecks the
     * rest. An unknown id changes nothing.
     */
    public void check(int checkedId) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() == checkedId) {
                radioButton.setChecked(true);
                break;
            }
        }
    }

    /**
     * Unlike check, this applies to every button with the id. GONE also removes the button from
     * the layout.
     */
    public void setButtonVisibility(int id,
                                    boolean visible) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() == id) {
                radioButton.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void reloadButtons() {
        radioButtons = new ArrayList<>();
        collectRadioButtons(this);
    }

    public int getCheckedId() {
        return checkedId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Other buttons are unchecked and checkedId is updated even without a listener.
        for (RadioButton button : radioButtons) {
            if (button != buttonView) {
                // The group's listener is detached around setChecked(false), so unchecking a
                // button does not call back into onCheckedChanged for each of the others.
                button.setOnCheckedChangeListener(null);
                button.setChecked(false);
                button.setOnCheckedChangeListener(this);
            }
        }
        // The loop above also runs when a button is being unchecked. In that case checkedId is
        // kept and the listener is not called.
        if (isChecked) {
            checkedId = buttonView.getId();
            if (listener != null) {
                listener.onCheckedIdChanged(buttonView.getId());
            }
        }
    }

    @Override
    public void onChildViewAdded(View view,
                                 View view1) {
        // The hierarchy listener reports only direct children. A button added deeper inside an
        // existing child is not registered until reloadButtons is called.
        reloadButtons();
    }

    @Override
    public void onChildViewRemoved(View view,
                                   View view1) {
        reloadButtons();
    }

    @Override
    public void onClick(View v) {
        // v is the RadioButton that was clicked, not the group.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setListener(OnCheckedIdChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedIdChangeListener {
        void onCheckedIdChanged(int buttonId);
    }
}
