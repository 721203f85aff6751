package com.zennorix.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import c7.b_2;

import com.google.android.material.textfield.TextInputLayout;

import db.b0_2;

import holder.ValueHolder;

import java.util.Arrays;

import ob.l_2;
import ob.q_2;

import res.AttrIds;
import app.debug.IdIds;
import res.InputConfig;
import app.debug.LayoutIds;
import res.StringIds;

import util.ClickListeners;
import util.ContextKt;

/**
 * Stateless apart from the icon cache below; the constructor is private, so callers use INSTANCE.
 */
public final class AlertDialogHelper {

	public static final AlertDialogHelper INSTANCE = new AlertDialogHelper();

	// Tiny cache to avoid resolving the themed icon attribute repeatedly.
	private static Integer cachedResId = null;
	/**
	 * Set once the icon attribute has been looked up. From then on cachedResId is returned for
	 * every context, so the first caller's theme decides the icon for the whole process.
	 */
	private static boolean resolved = false;

	private AlertDialogHelper() {}

	public final b_2 showMessage(Context context, Object msgOrMsgResId, DialogInterface.OnClickListener onClickListener) {
		pb.l_2.f(context, "context");
		pb.l_2.f(msgOrMsgResId, "msgOrMsgResId");
		pb.l_2.f(onClickListener, "onClickListener");
		return showTitledOkDialog(context, StringIds.title_message, msgOrMsgResId, onClickListener);
	}

	/**
	 * Never adds a negative button, and the neutral button appears only when ok is true. One
	 * listener gets every button, told apart by its which argument.
	 */
	public final b_2 showMessageWithOptions(Context context, Object msgOrMsgResId, boolean ok, DialogInterface.OnClickListener onClickListener) {
		pb.l_2.f(context, "context");
		pb.l_2.f(msgOrMsgResId, "msgOrMsgResId");
		return buildDialog(
				context,
				StringIds.title_notice,
				msgOrMsgResId,
				StringIds.button_positive,
				null,
				ok
						? StringIds.button_neutral
						: null,
				onClickListener
		);

	}

	/**
	 * General dialog builder; every part is optional.
	 */
	public final b_2 buildDialog(
			Context context,
			Object title,
			Object message,
			Object positiveButton,
			Object negativeButton,
			Object neutralButton,
			DialogInterface.OnClickListener onClickListener
	) {
		pb.l_2.f(context, "context");
		b_2 builder = new b_2(context);

		// themed icon, resolved once and cached
		Integer styleId = resolveStyleResId(builder.b());
		if(styleId != null) builder.y(styleId);

		// title/message
		if(title != null) DialogToastKt.setTitle2(builder, title);
		if(message != null) DialogToastKt.setMessage2(builder, message);

		// buttons
		if(positiveButton != null)
			builder.F(ContextKt.toCharSequenceOrNull(context, positiveButton), onClickListener);
		if(negativeButton != null)
			builder.B(ContextKt.toCharSequenceOrNull(context, negativeButton), onClickListener);
		if(neutralButton != null)
			builder.C(ContextKt.toCharSequenceOrNull(context, neutralButton), onClickListener);

		return builder;
	}

	/**
	 * Only the first call reads the theme. Later calls ignore their context and return the cached
	 * id, even if it came from a different theme.
	 */
	public final Integer resolveStyleResId(Context context) {
		pb.l_2.f(context, "context");

		if(resolved) return cachedResId;

		// return result directly but cache for future calls
		TypedValue typedValue = ContextKt.resolveTypedValue(context, AttrIds.dialogIcon);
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
			final int singleLine,
			final InputConfig inputConfig,
			final l_2<? super TextInputLayout, b0_2> configurator,
			final InputFilter[] inputFilters,
			final q_2<? super DialogInterface, ? super Integer, ? super CharSequence, b0_2> onClickListener
	) {
		pb.l_2.f(context, "context");
		pb.l_2.f(inputFilters, "inputFilters");
		pb.l_2.f(onClickListener, "onClickListener");

		final ValueHolder<AdvancedEditText> holder = new ValueHolder<>();

		// The holder is still empty here. It is filled further down, after the view is inflated,
		// and read only when a button is clicked.
		b_2 builder = (b_2) showDialogWithButton(
				context,
				title,
				null,
				(di, which) -> {
					AdvancedEditText editText = holder.get();
					pb.l_2.d(editText);
					onClickListener.o(di, which, editText.getText());
				}
		);

		// inflate the input view (not attached)
		View inputView = View.inflate(builder.b(), LayoutIds.input_dialog, null);
		builder.J(inputView);

		// create dialog once
		final AlertDialog dialog = builder.a();

		// configure widget
		final TextInputLayout tiwrapper = inputView.findViewById(IdIds.text_input_layout);
		if(hint != null)
			tiwrapper.setHint(ContextKt.toCharSequenceOrNull(context, hint));

		if(configurator != null) configurator.invoke(tiwrapper);

		// get edittext safely and configure it
		EditText raw = (EditText) tiwrapper.getEditText();
		// Only an AdvancedEditText is stored and configured. Any other edit text gets no initial
		// text, filters or IME handling, and the holder stays empty.
		final AdvancedEditText et = (raw instanceof AdvancedEditText)
				? (AdvancedEditText) raw
				: null;

		if(et != null) {
			holder.set(et);
			et.setText(initialText);
			// singleLine is used as the line count.
			et.setLines(singleLine);
			if(inputConfig != null) et.applyInputType(inputConfig);

			// apply filters
			et.addFilters(Arrays.copyOf(inputFilters, inputFilters.length));

			// IME done handler
			et.setOnEditorActionListener(
					(textView, actionId, event) -> {
						if(ClickListeners.INSTANCE.isSubmitAction(actionId, event)) {
							// Dismissed before the callback, which then receives the text as if
							// the positive button had been pressed.
							dialog.dismiss();
							onClickListener.o(dialog, DialogInterface.BUTTON_POSITIVE, et.getText());
						}
						// Returning false leaves the event unconsumed, so the default IME handling
						// still runs.
						return false;
					}
			);

		}

		dialog.show();
		return dialog;

	}

	public final b_2 showDialogWithTitle(Context context, Object title, Object msgOrMsgResId,
										  DialogInterface.OnClickListener onClickListener) {
		pb.l_2.f(context, "context");
		return buildDialog(
				context,
				title,
				msgOrMsgResId,
				StringIds.button_positive,
				null,
				null,
				onClickListener
		);
	}

	// small wrapper used by showInputDialog
	public final b_2 showDialogWithButton(Context context, Object title, Object msgOrMsgResId,
										   DialogInterface.OnClickListener onClickListener) {
		pb.l_2.f(context, "context");
		pb.l_2.f(onClickListener, "onClickListener");
		return buildDialog(
				context,
				title,
				msgOrMsgResId,
				StringIds.button_positive,
				StringIds.button_negative,
				null,
				onClickListener
		);
	}

	/**
	 * Unlike the builders above, this one shows the dialog itself, using a themed layout and
	 * adding no buttons.
	 */
	public final AlertDialog showIconDialog(Context context, Object msgOrMsgResId, boolean cancellable) {
		pb.l_2.f(context, "context");
		pb.l_2.f(msgOrMsgResId, "msgOrMsgResId");

		b_2 builder = new b_2(context);

		// inflate custom view
		final int viewId = ContextKt.resolveTypedValue(builder.b(), AttrIds.iconDialogLayout).resourceId;

		View customView = View.inflate(builder.b(), viewId, null);
		builder.J(customView);

		((AdvancedTextView) customView.findViewById(IdIds.message)).setText(ContextKt.toCharSequenceOrNull(context, msgOrMsgResId));

		// apply icon if available
		Integer styleId = resolveStyleResId(builder.b());
		// Uses the same cached dialog icon id as buildDialog. If the layout has no icon view, this
		// step is skipped.
		if(styleId != null) {
			ImageView icon = customView.findViewById(IdIds.icon);
			if(icon != null) icon.setImageResource(styleId);
		}

		// Optionally disable cancelling
		if(!cancellable) builder.w(false);

		// show and return dialog
		return builder.r();

	}

	public final b_2 showTitledOkDialog(Context context, Object titleOrTitleResId, Object msgOrMsgResId, DialogInterface.OnClickListener onClickListener) {
		pb.l_2.f(context, "context");
		pb.l_2.f(titleOrTitleResId, "titleOrTitleResId");
		pb.l_2.f(msgOrMsgResId, "msgOrMsgResId");
		pb.l_2.f(onClickListener, "onClickListener");
		return buildDialog(
				context,
				titleOrTitleResId,
				msgOrMsgResId,
				StringIds.button_titled_positive,
				StringIds.button_titled_negative,
				null,
				onClickListener
		);
	}

}
