/*
 * This is the factory that ServiceComponent.builder registers. When the container instantiates the
 * component, create gathers every contributed ServiceKey and pairs them with the
 * ServiceDependencies singleton.
 */
package registry;

import components.ComponentContainer;
import components.ComponentFactory;

import java.util.Set;

final class ComponentRegistrarSingleton implements ComponentFactory {

    private ComponentRegistrarSingleton() {
    }

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final ComponentRegistrarSingleton INSTANCE = new ComponentRegistrarSingleton();

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        Set<ServiceKey> versions = container.setOf(ServiceKey.class);
        ServiceDependencies dependencies = ServiceDependencies.getInstance();
        return new ServiceComponent(versions, dependencies);
    }
}
