/*
 * Builds a TextRecognizer by fetching the j_2 instance from the ComponentContext singleton and
 * passing the options to it.
 */
package app.text.bounds;

import com.google.mlkit.vision.text.internal.j_2;

import app.components.ComponentContext;

public class TextRecognizerFactory {

	public static TextRecognizer create(RecognitionOptions options) {
		return ComponentContext.getInstance().get(j_2.class).a(options);
	}

}
