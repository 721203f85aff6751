// Stand-in for ML Kit (vision-common) in this project: wraps a camera image and its rotation for
// TextRecognizer.process, which ignores it.
package com.google.mlkit.vision.common;

import android.media.Image;

public class InputImage {
    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // The rotation is not checked here, whereas ML Kit accepts only 0, 90, 180 or 270.
        return new InputImage(image, rotationDegrees);
    }
}
