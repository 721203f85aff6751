/*
 * A name and version pair identifying a declared service; instances are made through the
 * package-private create.
 */
package registry;

import javax.annotation.Nonnull;

abstract class ServiceKey {

	@Nonnull
	public abstract String getName();

	@Nonnull
	public abstract String getVersion();

	static ServiceKey create(String name, String version) {
		return new ServiceKeyImpl(name, version);
	}
}
