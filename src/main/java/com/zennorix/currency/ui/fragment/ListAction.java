/*
 * Lists the four kinds of list change: refresh, swap, add, remove.
 */
package com.zennorix.currency.ui.fragment;

enum ListAction {
	REFRESH,
	SWAP,
	ADD,
	REMOVE,
}
