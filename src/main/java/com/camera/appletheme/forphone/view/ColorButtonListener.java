/*
 * Turns the dialog's bottom panel into the color picker. It shows the color strip, hides the font
 * list, re-enables the keyboard button and requests the soft keyboard.
 */
package com.camera.appletheme.forphone.view;

import android.view.View;

class ColorButtonListener implements View.OnClickListener {
	
	final InputDialog dialog;
	
	ColorButtonListener(InputDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.colorList.setVisibility(View.VISIBLE);
		dialog.fontList.setVisibility(View.GONE);
		dialog.keyboardButton.setEnabled(true);
        dialog.forceShowKeyboard();
	}

}
