/*
 * Lets the keyboard's Done action submit the dialog, just like the done button does.
 */
package com.camera.appletheme.forphone.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
	
	final InputDialog dialog;
	
	EditorActionHandler(InputDialog d) {
		dialog = d;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			dialog.submit();
			handled = true;
		} 
		// Only IME_ACTION_DONE is consumed; every other action returns false, so the EditText's
		// default handling still runs.
		return handled;
	}

}
