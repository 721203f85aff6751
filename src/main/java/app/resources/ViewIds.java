/*
 * Three int identifiers as compile-time constants, listed in ascending order.
 */
package app.resources;

public final class ViewIds
{
	public static final int first = 2131361794;
	public static final int second = 2131361825;
	public static final int third = 2131361837;
}
