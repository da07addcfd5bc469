// Stand-in for the host proxy's HttpRequestHeader.
package dareka.processor;

public class HttpRequestHeader {
    private final String uri;

    public HttpRequestHeader(String uri) { this.uri = uri; }
    public String getURI() { return uri; }
}
