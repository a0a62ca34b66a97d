/*
 * Applies a tapped color swatch to the dialog's text field and records it as the color that submit
 * reports.
 */
package com.camera.appletheme.forphone.view;

import android.view.View;

import com.camera.appletheme.forphone.model.StickerItem;

import it.sephiroth.android.library.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {

	final InputDialog dialog;
	
	ColorItemClickListener(InputDialog d) {
		dialog = d;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items are StickerItem objects, and each one's resource id names a color
		// resource.
		StickerItem item = (StickerItem) parent.getItemAtPosition(position);
		dialog.inputText.setTextColor(dialog.context.getResources().getColor(item.getResId()));
		// This stored value, not the EditText's color, is the one submit passes to onConfirm, so
		// both lines must stay in step.
		dialog.textColor = dialog.context.getResources().getColor(item.getResId());
              
	}
}
