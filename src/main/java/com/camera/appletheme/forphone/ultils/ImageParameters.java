/*
 * Holds three preview orientation values; createCopy returns a new instance with the same fields,
 * so later changes to this one don't reach the copy.
 */
package com.camera.appletheme.forphone.ultils;

/**
 * Orientation values of the preview, copied before each capture.
 */
public class ImageParameters {
    public boolean isPortrait;
    public int displayOrientation;
    public int layoutOrientation;

    public ImageParameters createCopy() {
        ImageParameters copy = new ImageParameters();
        copy.isPortrait = isPortrait;
        copy.displayOrientation = displayOrientation;
        copy.layoutOrientation = layoutOrientation;
        return copy;
    }
}
