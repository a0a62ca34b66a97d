/*
 * Wires the dialog's done button to InputDialog.submit, the same path the keyboard's Done action
 * takes.
 */
package com.camera.appletheme.forphone.view;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final InputDialog dialog;
	
	SubmitClickListener(InputDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.submit();
	}

}
