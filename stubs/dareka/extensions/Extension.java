// Stand-in for the host proxy's Extension.
package dareka.extensions;

public interface Extension {
    void registerExtensions(ExtensionManager manager);
    String getVersionString();
}
