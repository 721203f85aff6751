// Stand-in for ML Kit text recognition (Latin script) in this project: the default options the
// app passes to TextRecognition.getClient; they carry no settings.
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
