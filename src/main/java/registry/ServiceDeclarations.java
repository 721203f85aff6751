package registry;

import components.Component;

public class ServiceDeclarations {

    /**
     * Contributes one ServiceKey for this name and version into the ServiceKey set that
     * ServiceComponent reads.
     */
    public static Component<?> declare(String serviceName, String version) {
        return Component.intoSet(
                ServiceKey.create(serviceName, version),
                ServiceKey.class
        );
    }
}
