/*
 * Returns the dialog to plain typing. It hides both picker lists, disables the keyboard button
 * while typing is active, and toggles the keyboard forcibly.
 */
package com.camera.appletheme.forphone.view;

import android.view.View;

class KeyboardButtonListener implements View.OnClickListener {
	
	final InputDialog dialog;
	
	KeyboardButtonListener(InputDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.fontList.setVisibility(View.GONE);
		dialog.colorList.setVisibility(View.GONE);
		dialog.keyboardButton.setEnabled(false);
        dialog.showKeyboard();
	}

}
