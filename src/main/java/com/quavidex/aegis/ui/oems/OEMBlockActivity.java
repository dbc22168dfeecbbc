/*
 * Headless activity that reads a number, a block flag and a call log id from its launch intent,
 * passes them to OemBlockHandler, and finishes inside onCreate. When blocking, it first creates a
 * RatingViewModel and observes its rating state, and it asks for a review whenever that state
 * becomes true.
 */
package com.quavidex.aegis.ui.oems;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.OemBlockComponent;
import com.quavidex.aegis.viewmodel.RatingViewModel;
import com.quavidex.aegis.service.OemBlockHandler;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.util.ViewModelFactoryKt;

public final class OEMBlockActivity extends AuthGuardActivity {

    private RatingViewModel blockViewModel;
    ViewModelProvider.Factory viewModelFactory;
    public OemBlockHandler blockService;
    private OemBlockComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component is assigned and injected before super.onCreate, so getComponent() and the injected
        // fields are ready if they are used during it.
        component = ComponentAccessor.getOemBlockComponent();
        component.injectOemBlockActivity(this);
        super.onCreate(savedInstanceState);

        // A missing extra defaults to true, so an intent without it is handled as a block request.
        boolean shouldBlock = getIntent().getBooleanExtra("HIYA_SHOULD_BLOCK_KEY", true);

        if(shouldBlock) {
            blockViewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, RatingViewModel.class);

            blockViewModel.getRatingState().observe(this, shouldBlock1 -> onShouldBlockChanged(shouldBlock1));
        }

        // The number is null when its extra is absent, and the call log id defaults to 0.
        blockService.handleOemRequest(
                getIntent().getStringExtra("HIYA_BLOCK_NUMBER_KEY"),
                shouldBlock,
                getIntent().getLongExtra("HIYA_BLOCK_CALLLOG_ID_KEY", 0L));

        // Finishing here means the activity shows no screen of its own.
        finish();
    }

    @Override
    public OemBlockComponent getComponent() {
        return component;
    }

    private void onShouldBlockChanged(Boolean shouldBlock) {
        if (shouldBlock) {
            blockViewModel.requestReview(this, this);
        }
    }
}
