// Stand-in for the host proxy's StringResource.
package dareka.processor;

import java.io.*;

public class StringResource implements Resource {
    private final String body;
    private String headers = "";

    public StringResource(String body) { this.body = body; }

    public void addResponseHeader(String name, String value) { headers += name + ": " + value + "\r\n"; }

    public void addNoCacheResponseHeaders() {
        addResponseHeader("Cache-Control", "no-cache");
        addResponseHeader("Pragma", "no-cache");
    }

    public void transferTo(OutputStream out) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        out.write(("HTTP/1.1 200 OK\r\n" + headers + "Content-Length: " + bytes.length + "\r\n\r\n").getBytes());
        out.write(bytes);
    }
}
