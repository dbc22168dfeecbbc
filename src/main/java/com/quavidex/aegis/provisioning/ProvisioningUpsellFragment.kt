/*
 * Plan-choice screen where the user picks the advanced or basic level and continues. Clicks go to
 * ChooseProtectLevelViewModel through selectPlus, selectBasic and onContinue. The view model's
 * LiveData drives the screen back: the check state sets both boxes, loading shows or hides a
 * dialog, one flag enables continue, and two flags show a billing toast or an
 * EnableGooglePlayDialog. All observers use viewLifecycleOwner, so they stop when the view is
 * destroyed.
 */
package com.quavidex.aegis.provisioning

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.ViewModelLazy
import com.att.callprotect.R
import com.quavidex.aegis.billing.EnableGooglePlayDialog
import com.quavidex.aegis.util.ActivityViewModelStoreProvider

class ProvisioningUpsellFragment : BaseProvisioningFragment() {

    companion object {
        fun newInstance(): ProvisioningUpsellFragment {
            return ProvisioningUpsellFragment()
        }
    }

    override val layoutId: Int = R.layout.fragment_provisioning_upsell
    /**
     * Built with the factory inherited from the base class, which onAttach injects before
     * onViewCreated first reads this lazy.
     */
    private val chooseProtectLevelViewModel: ChooseProtectLevelViewModel by ViewModelLazy(
        ChooseProtectLevelViewModel::class,
        ActivityViewModelStoreProvider(this),
        { viewModelProviderFactory })

    override fun onDestroyView() = super.onDestroyView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachActivity is called each time the view is created, including when the fragment's
        // view is rebuilt.
        val upsellViewModel = chooseProtectLevelViewModel.apply {
            attachActivity(requireActivity())
        }
        val advancedCheckBox = view.findViewById<CheckBox>(R.id.advancedCheckbox)
        val basicCheckBox = view.findViewById<CheckBox>(R.id.basicCheckbox)
        val continueBtn = view.findViewById<Button>(R.id.continuebtn)

        // A CheckBox toggles itself when clicked; updateCheckBoxes then sets both boxes from
        // checkState whenever the view model emits.
        advancedCheckBox.setOnClickListener { onAdvancedClick(it) }
        basicCheckBox.setOnClickListener { onBasicClick(it) }
        continueBtn.setOnClickListener { onContinueClick(it) }

        upsellViewModel.checkStateLiveData.observe(viewLifecycleOwner) {
            updateCheckBoxes(advancedCheckBox, basicCheckBox, it)
        }

        upsellViewModel.loadingLiveData.observe(viewLifecycleOwner) { onProceedChanged(it) }
        upsellViewModel.nextEnabledLiveData.observe(viewLifecycleOwner) { bindContinueEnabled(continueBtn, it) }
        upsellViewModel.showGenericErrorLiveData.observe(viewLifecycleOwner) { showBillingError(it) }
        upsellViewModel.showIneligibleErrorLiveData.observe(viewLifecycleOwner) { showDialog(it) }
    }

    private fun onAdvancedClick(view: View) {
        chooseProtectLevelViewModel.selectPlus()
    }

    private fun onBasicClick(view: View) {
        chooseProtectLevelViewModel.selectBasic()
    }

    private fun onContinueClick(view: View) {
        chooseProtectLevelViewModel.onContinue()
    }

    private fun updateCheckBoxes(
        advancedCheckBox: CheckBox,
        basicCheckBox: CheckBox,
        checkState: ChooseProtectLevelViewModel.CheckState
    ) {
        // Any state other than BASIC checks the advanced box, so the two boxes are always set
        // opposite to each other.
        if (checkState == ChooseProtectLevelViewModel.CheckState.BASIC) {
            advancedCheckBox.isChecked = false
            basicCheckBox.isChecked = true
        } else {
            advancedCheckBox.isChecked = true
            basicCheckBox.isChecked = false
        }
    }

    private fun onProceedChanged(toProceed: Boolean){
        // When loading turns false, this goes through hideLoadingDialog rather than a separate hide
        // call.
        if (toProceed) showDefaultLoading() else hideLoadingDialog()
    }

    /**
     * A false value does nothing. LiveData redelivers its last value to a new observer, so a
     * stored true shows the toast again when the view is recreated.
     */
    private fun showBillingError(show: Boolean) {
        if (show) {
            val message = getString(R.string.google_billing_error_other)
            showShortToast(message)
        }
    }

    private fun showDialog(show: Boolean) {
        if (show) {
            val dialog = EnableGooglePlayDialog.create()
            // Shown on the activity's support fragment manager, tagged with this fragment's class
            // simple name.
            dialog.show(requireActivity().getSupportFragmentManager(), javaClass.simpleName)

        }
    }

    private fun bindContinueEnabled(button: Button, isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }
}
