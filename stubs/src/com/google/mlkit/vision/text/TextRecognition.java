// Stand-in for ML Kit text recognition in this project: getClient returns a recognizer that finds
// no text in any image (an empty Text, via the real Tasks.forResult).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.Collections;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        // The options are ignored, and every image gives an empty Text, unlike ML Kit.
        return image -> Tasks.forResult(new Text("", Collections.emptyList()));
    }
}
