/*
 * Runs once, posted by InputDialog.show, to toggle the soft keyboard toward the dialog's text
 * field.
 */
package com.camera.appletheme.forphone.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
	
	final InputDialog dialog;
	
	ShowKeyboardTask(InputDialog d) {
		dialog = d;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) dialog.inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            
        // The show flags are 0 and the hide flags are HIDE_NOT_ALWAYS; because this is a toggle,
        // it brings up the keyboard when it is hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	}

}
