// Stand-in for the host proxy's Processor.
package dareka.processor;

import java.io.IOException;
import java.net.Socket;
import java.util.regex.Pattern;

public interface Processor {
    String[] getSupportedMethods();
    Pattern getSupportedURLAsPattern();
    Resource onRequest(HttpRequestHeader requestHeader, Socket clientSock) throws IOException;
}
