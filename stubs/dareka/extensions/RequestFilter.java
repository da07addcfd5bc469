// Stand-in for the host proxy's RequestFilter.
package dareka.extensions;

import dareka.processor.HttpRequestHeader;

import java.io.IOException;

public interface RequestFilter {
    int onRequest(HttpRequestHeader requestHeader) throws IOException;
}
