/*
 * Turns the dialog's bottom panel into the font list. It hides the color strip, re-enables the
 * keyboard button and requests the soft keyboard.
 */
package com.camera.appletheme.forphone.view;

import android.view.View;

class FontButtonListener implements View.OnClickListener {
	
	final InputDialog dialog;
	
	FontButtonListener(InputDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.fontList.setVisibility(View.VISIBLE);
		dialog.colorList.setVisibility(View.GONE);
		dialog.keyboardButton.setEnabled(true);
        dialog.forceShowKeyboard();

	}

}
