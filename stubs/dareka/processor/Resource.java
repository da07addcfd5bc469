// Stand-in for the host proxy's Resource.
package dareka.processor;

import java.io.IOException;
import java.io.OutputStream;

public interface Resource {
    void transferTo(OutputStream out) throws IOException;
}
