/*
 * Receives a font file name from the font list, stores it on the dialog and previews that typeface
 * in the text field.
 */
package com.camera.appletheme.forphone.view;

import android.graphics.Typeface;

import com.camera.appletheme.forphone.callback.FontSelectListener;

class FontNameListener implements FontSelectListener {
	final InputDialog dialog;
	
	FontNameListener(InputDialog d) {
		dialog = d;
	}

	@Override
	public void onFontSelected(String font) {
		// fontName is assigned before the asset is loaded, so it changes even if createFromAsset
		// throws.
		dialog.fontName = font;
		// The name is resolved under the assets "fonts" folder, the same folder InputDialog lists
		// to fill the font adapter.
		Typeface tf = Typeface.createFromAsset(dialog.getContext().getAssets(), "fonts/" + dialog.fontName);
		dialog.inputText.setTypeface(tf);
	}
	
	
}
