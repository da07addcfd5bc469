// Stand-in for the host proxy's ExtensionManager.
package dareka.extensions;

import dareka.processor.Processor;

import java.util.*;

public class ExtensionManager {
    public final List<Processor> processors = new ArrayList<>();
    public final List<RequestFilter> requestFilters = new ArrayList<>();

    public void registerProcessor(Processor processor) { processors.add(processor); }
    public void registerRequestFilter(RequestFilter filter) { requestFilters.add(filter); }
}
