/*
 * A single shared function of no arguments that always returns false; callers reuse INSTANCE.
 */
package com.zennorix.currency.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseSupplier extends Lambda<Boolean> implements Function0<Boolean> {
	@Override
	public final Boolean invoke() {
		return Boolean.valueOf(false);
	}

	public static final AlwaysFalseSupplier INSTANCE = new AlwaysFalseSupplier();

	public AlwaysFalseSupplier() {
		super(0);
	}
}
