/*
 * Builds Material alert dialogs from title, message and button labels that are resolved through
 * ContextKt.toCharSequenceOrNull, so each may be a string or a resource id. Most public methods
 * pick a title and button set and then call buildDialog, which skips each null part and wires one
 * shared click listener to every button it adds. The themed dialog icon is resolved once into
 * static fields and then reused by buildDialog and showIconDialog. showInputDialog and
 * showIconDialog also inflate a custom view and show the dialog themselves; the other methods
 * return the builder unshown.
 */
package com.zennorix.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;

import holder.ValueHolder;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import com.zennorix.currency.R;
import core.InputType;

import util.ClickListeners;
import util.ContextKt;

public final class AlertDialogHelper {

	/**
	 * Single shared instance; the private constructor keeps callers on this one.
	 */
	public static final AlertDialogHelper INSTANCE = new AlertDialogHelper();

	// Tiny cache to avoid resolving the themed icon attribute repeatedly.
	private static Integer cachedResId = null;
	/**
	 * Set after the first lookup so that a resolved id is not read from the theme again.
	 */
	private static boolean resolved = false;

	private AlertDialogHelper() {}

	/**
	 * Uses the titled button pair from showTitledOkDialog under the message title; one listener
	 * receives both buttons, told apart by the `which` argument.
	 */
	public final MaterialAlertDialogBuilder showMessage(Context context, Object msgOrMsgResId, DialogInterface.OnClickListener onClickListener) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(msgOrMsgResId, "msgOrMsgResId");
		Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
		return showTitledOkDialog(context, R.string.title_message, msgOrMsgResId, onClickListener);
	}

	/**
	 * The dialog always gets a positive button, gets a neutral button only when ok is true, and
	 * never gets a negative one; the listener is not null-checked and is passed to buildDialog as
	 * it is.
	 */
	public final MaterialAlertDialogBuilder showMessageWithOptions(Context context, Object msgOrMsgResId, boolean ok, DialogInterface.OnClickListener onClickListener) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(msgOrMsgResId, "msgOrMsgResId");
		return buildDialog(
				context,
				R.string.title_notice,
				msgOrMsgResId,
				R.string.button_positive,
				null,
				ok
						? R.string.button_neutral
						: null,
				onClickListener
		);

	}

	/**
	 * General dialog builder; every part is optional.
	 */
	public final MaterialAlertDialogBuilder buildDialog(
			Context context,
			Object title,
			Object message,
			Object positiveButton,
			Object negativeButton,
			Object neutralButton,
			DialogInterface.OnClickListener onClickListener
	) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Each button receives the same listener, so a caller that needs different actions must
		// switch on the `which` value.
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

		// themed icon, resolved once and cached
		Integer styleId = resolveStyleResId(builder.getContext());
		if(styleId != null) builder.setIcon(styleId);

		// title/message
		if(title != null) DialogToastKt.setTitle2(builder, title);
		if(message != null) DialogToastKt.setMessage2(builder, message);

		// buttons
		if(positiveButton != null)
			builder.setPositiveButton(ContextKt.toCharSequenceOrNull(context, positiveButton), onClickListener);
		if(negativeButton != null)
			builder.setNegativeButton(ContextKt.toCharSequenceOrNull(context, negativeButton), onClickListener);
		if(neutralButton != null)
			builder.setNeutralButton(ContextKt.toCharSequenceOrNull(context, neutralButton), onClickListener);

		return builder;
	}

	/**
	 * Resolves the dialogIcon theme attribute to a resource id; the first result is kept in the
	 * static fields, so every later call returns it without reading the theme of the context it is
	 * given.
	 */
	public final Integer resolveStyleResId(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		if(resolved) return cachedResId;

		// return result directly but cache for future calls
		TypedValue typedValue = ContextKt.resolveTypedValue(context, R.attr.dialogIcon);
		Integer id = typedValue.resourceId;
		cachedResId = id;
		resolved = true;

		return id;

	}

	/**
	 * Input dialog: inflates the layout, lets the configurator adjust the TextInputLayout,
	 * keeps the edit text in a holder for the button listener, submits on the IME action
	 * and shows the dialog.
	 */
	public final AlertDialog showInputDialog(
			final Context context,
			final Object title,
			final Object hint,
			final CharSequence initialText,
			final int lineCount,
			final InputType inputConfig,
			final Function1<? super TextInputLayout, Unit> configurator,
			final InputFilter[] inputFilters,
			final Function3<? super DialogInterface, ? super Integer, ? super CharSequence, Unit> onClickListener
	) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(inputFilters, "inputFilters");
		Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");

		// Empty at first; it is filled only after the view is inflated, which is after the button
		// listener below has been built.
		final ValueHolder<AdvancedEditText> holder = new ValueHolder<>();

		MaterialAlertDialogBuilder builder = (MaterialAlertDialogBuilder) showDialogWithButton(
				context,
				title,
				null,
				(di, which) -> {
					// A button click fails this check when the layout's edit text was not an
					// AdvancedEditText, because the holder is then never set.
					AdvancedEditText editText = holder.get();
					Intrinsics.checkNotNull(editText);
					onClickListener.invoke(di, which, editText.getText());
				}
		);

		// inflate the input view (not attached)
		View inputView = View.inflate(builder.getContext(), R.layout.input_dialog, null);
		// The builder is created before the view exists, so the view is attached here and the
		// dialog is created afterwards; the IME handler needs that created dialog in order to
		// dismiss it.
		builder.setView(inputView);

		// create dialog once
		final AlertDialog dialog = builder.create();

		// configure widget
		final TextInputLayout inputLayout = inputView.findViewById(R.id.text_input_layout);
		if(hint != null)
			inputLayout.setHint(ContextKt.toCharSequenceOrNull(context, hint));

		// Runs after the hint is set, so the configurator can override it.
		if(configurator != null) configurator.invoke(inputLayout);

		// get edittext safely and configure it
		EditText raw = (EditText) inputLayout.getEditText();
		// Text, lines, filters and the IME handler are applied only to an AdvancedEditText; any
		// other edit text is left unconfigured.
		final AdvancedEditText et = (raw instanceof AdvancedEditText)
				? (AdvancedEditText) raw
				: null;

		if(et != null) {
			holder.set(et);
			et.setText(initialText);
			et.setLines(lineCount);
			if(inputConfig != null) et.applyInputType(inputConfig);

			// apply filters
			et.addFilters(Arrays.copyOf(inputFilters, inputFilters.length));

			// IME done handler
			et.setOnEditorActionListener(
					(textView, actionId, event) -> {
						// A submit action dismisses the dialog and then reports it as a positive
						// click with the current text, as the positive button would.
						if(ClickListeners.INSTANCE.isSubmitAction(actionId, event)) {
							dialog.dismiss();
							onClickListener.invoke(dialog, DialogInterface.BUTTON_POSITIVE, et.getText());
						}
						// Returning false leaves the editor action unconsumed, so the default
						// handling still runs.
						return false;
					}
			);

		}

		dialog.show();
		return dialog;

	}

	/**
	 * Only a positive button is added.
	 */
	public final MaterialAlertDialogBuilder showDialogWithTitle(Context context, Object title, Object msgOrMsgResId,
										  DialogInterface.OnClickListener onClickListener) {
		Intrinsics.checkNotNullParameter(context, "context");
		return buildDialog(
				context,
				title,
				msgOrMsgResId,
				R.string.button_positive,
				null,
				null,
				onClickListener
		);
	}

	// small wrapper used by showInputDialog
	public final MaterialAlertDialogBuilder showDialogWithButton(Context context, Object title, Object msgOrMsgResId,
										   DialogInterface.OnClickListener onClickListener) {
		// Adds positive and negative buttons; showInputDialog relies on this pair.
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
		return buildDialog(
				context,
				title,
				msgOrMsgResId,
				R.string.button_positive,
				R.string.button_negative,
				null,
				onClickListener
		);
	}

	/**
	 * The layout comes from the iconDialogLayout theme attribute and the icon from the cached
	 * dialogIcon id; show() both creates and displays the dialog.
	 */
	public final AlertDialog showIconDialog(Context context, Object msgOrMsgResId, boolean cancellable) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(msgOrMsgResId, "msgOrMsgResId");

		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

		// inflate custom view
		final int viewId = ContextKt.resolveTypedValue(builder.getContext(), R.attr.iconDialogLayout).resourceId;

		View customView = View.inflate(builder.getContext(), viewId, null);
		builder.setView(customView);

		((AdvancedTextView) customView.findViewById(R.id.message)).setText(ContextKt.toCharSequenceOrNull(context, msgOrMsgResId));

		// apply icon if available
		Integer styleId = resolveStyleResId(builder.getContext());
		// The icon is set only when the layout has a view with the icon id.
		if(styleId != null) {
			ImageView icon = customView.findViewById(R.id.icon);
			if(icon != null) icon.setImageResource(styleId);
		}

		// Optionally disable cancelling
		if(!cancellable) builder.setCancelable(false);

		// show and return dialog
		return builder.show();

	}

	/**
	 * All four arguments are required; the dialog gets the titled positive and negative labels.
	 */
	public final MaterialAlertDialogBuilder showTitledOkDialog(Context context, Object titleOrTitleResId, Object msgOrMsgResId, DialogInterface.OnClickListener onClickListener) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(titleOrTitleResId, "titleOrTitleResId");
		Intrinsics.checkNotNullParameter(msgOrMsgResId, "msgOrMsgResId");
		Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
		return buildDialog(
				context,
				titleOrTitleResId,
				msgOrMsgResId,
				R.string.button_titled_positive,
				R.string.button_titled_negative,
				null,
				onClickListener
		);
	}

}
