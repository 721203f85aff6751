/*
 * Describes the registered services as a text signature. The builder declares a dependency on the
 * set of ServiceKey contributions that ServiceDeclarations.declare adds, and routes creation
 * through ComponentRegistrarSingleton. The constructor flattens those keys into a fixed string
 * once.
 */
package registry;

import components.Component;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class ServiceComponent implements ServiceInfo {

    private final String signature;

    private final ServiceDependencies dependencies;

    /**
     * The signature is computed here, so it reflects the set as it was at construction; dependency
     * keys are read fresh in describe.
     */
    ServiceComponent(Set<ServiceKey> versions, ServiceDependencies dependencies) {
        this.signature = joinSignatures(versions);
        this.dependencies = dependencies;
    }

    public static Component<ServiceInfo> builder() {
        return Component
                .builder(ServiceInfo.class)
                .add(Dependency.setOf(ServiceKey.class))
                .factory(ComponentRegistrarSingleton.getInstance())
                .build();
    }

    // Joins the keys as "name/version" pairs separated by single spaces.
    private static String joinSignatures(Set<ServiceKey> versions) {
        StringBuilder sb = new StringBuilder();

        for (Iterator<ServiceKey> it = versions.iterator(); it.hasNext(); ) {
            ServiceKey info = it.next();

            sb.append(info.getName())
                    .append('/')
                    .append(info.getVersion());

            // The separator goes only between entries: keys a/1 and b/2 give "a/1 b/2", and an
            // empty set gives an empty string.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    @Override
    public String describe() {
        // With no registered dependency keys the stored signature is returned unchanged; otherwise
        // signature "a/1" with dependency key x/2 yields "a/1 x/2".
        if (dependencies.getRegisteredKeys().isEmpty()) {
            return signature;
        }

        return signature + " " + joinSignatures(dependencies.getRegisteredKeys());
    }
}
