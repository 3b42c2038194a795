/*
 * Handles the terms screen's OK button, using the state of the dialog's checkbox and radio button.
 */
package com.belnenex.termsofuse;

import android.app.AlertDialog;
import android.view.View;

class OkButtonListener implements View.OnClickListener {

	final TermsOfUseDialog dialog;

	OkButtonListener(TermsOfUseDialog termsOfUseDialog) {
		dialog = termsOfUseDialog;
	}

	@Override
	public void onClick(View v) {

		// With the box ticked, the choice is coded "1" if SMS is approved, else "0". It is saved,
		// reported to resultListener, and the screen is closed. Without the tick, an alert offers
		// to agree or quit.
		if (dialog.agreementCheckBox.isChecked()) {
			String smsPermission;
			if (dialog.smsApproveRadio.isChecked()) {
				smsPermission = "1";
			}
			else {
				smsPermission = "0";
			}

			// The save runs on its own thread; the callback and finish below do not wait for it.
			new SaveResultThread(this, smsPermission).start();

			TermsOfUseDialog.resultListener.onResult(smsPermission);
			dialog.finish();
		}
		else {
			new AlertDialog.Builder(dialog).setIcon(null).setTitle(dialog.quitTitle).setMessage(dialog.quitDesc)
					.setPositiveButton(dialog.quitYes, new AgreeConfirmListener(this))
					.setNegativeButton(dialog.quitNo, new QuitConfirmListener(this)).show();
		}
	}
}
