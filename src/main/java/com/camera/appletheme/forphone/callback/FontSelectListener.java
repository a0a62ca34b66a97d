/*
 * Callback that receives the file name of a picked font.
 */
package com.camera.appletheme.forphone.callback;

public interface FontSelectListener {
    void onFontSelected(String fileName);
}
