package app.text.bounds;

import java.util.concurrent.Executor;

/**
 * Options used to create a text recognizer.
 */
public interface RecognitionOptions {

	/**
	 * These options are passed whole to the recognizer factory.
	 */
	Executor getExecutor();

	String getText();

	int getPriority();

	String getLanguage();

	boolean isEnabled();

	int getMaxCount();

	String getTitle();
}
