// Stand-in for the host proxy's Extension2.
package dareka.extensions;

public interface Extension2 {
    enum Type { Extension1, Processor1, RequestFilter1 }

    Object queryInterface(Type type);
}
