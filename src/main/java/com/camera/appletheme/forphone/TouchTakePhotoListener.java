/*
 * Saves the touch-to-take-photo checkbox on the settings screen to CameraPrefs each time it
 * changes.
 */
package com.camera.appletheme.forphone;

import android.widget.CompoundButton;

import com.camera.appletheme.forphone.ultils.CameraPrefs;

class TouchTakePhotoListener implements CompoundButton.OnCheckedChangeListener {

    final SettingIOSActivity activity;

    TouchTakePhotoListener(SettingIOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CameraPrefs.setTouchPhoto(activity, isChecked);
        // The box already holds this state, so setChecked changes nothing and does not call this
        // listener again.
        activity.touchPhotoCheck.setChecked(isChecked);
    }
}
