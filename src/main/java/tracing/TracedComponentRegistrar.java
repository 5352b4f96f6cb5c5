package tracing;

import com.google.firebase.components.ComponentRegistrar;

import f5.Component;
import f5.ComponentContainer;
import f5.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {
  /**
   * The trace section is closed in finally, so it ends even when the factory throws.
   */
  private static Object runTraced(final String str, final Component component, final ComponentContainer container) {
    try {
      TraceSection.begin(str);
      return component.f().a(container);
    } finally {
      TraceSection.end();
    }
  }

  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> components = componentRegistrar.getComponents();
        ArrayList arrayList = new ArrayList();
        for (Component component : components) {
            // Only components whose name is non-null get wrapped; the rest are added unchanged.
            String traceName = component.g();
            if (traceName != null) {
                // The original is captured so the wrapped factory calls the old factory, not
                // itself.
                final Component original = component;
                component = component.r(componentContainer -> runTraced(traceName, original, componentContainer));
            }
          arrayList.add(component);
        }
        return arrayList;
    }
}
