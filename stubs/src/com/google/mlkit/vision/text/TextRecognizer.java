// Stand-in for ML Kit text recognition in this project: process() finds no text and returns an
// already successful play-services Task holding an empty Text.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);

    /** Releases the recognizer; the stand-in holds nothing to release. */
    default void close() {
    }
}
