package com.camera.appletheme.forphone.model;

/**
 * A font file under assets/fonts, by its bare file name.
 */
public class FontItem {
    private final String fileName;

    public FontItem(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
