/*
 * Tests the liveInfo extension without a socket: send passes each URL through the first registered
 * filter and then the first processor, and returns the raw HTTP text. Getckey requests are
 * expected to yield a CSV of the newest id and its type, then the previous id and its type, with
 * types taken from files under cache/.
 */
package extensions;

import dareka.extensions.*;
import dareka.processor.HttpRequestHeader;
import org.junit.Test;

import java.io.*;

import static org.junit.Assert.*;

public class liveInfoExtensionTest {
    private static final String GETCKEY = "http://ow.live.nicovideo.jp/api/getckey?id=";
    private final ExtensionManager manager = new ExtensionManager();

    @Test
    public void recordsGetckeyIdsAndServesThemAsCsv() throws IOException {
        ((Extension) new liveInfoExtension().queryInterface(Extension2.Type.Extension1)).registerExtensions(manager);
        // With no getckey id seen yet, both id slots are empty, so the body is ",none,,none",
        // which is 11 bytes.
        assertEquals("HTTP/1.1 200 OK\r\nCache-Control: no-cache\r\nPragma: no-cache\r\nContent-Type: text/plain\r\n"
                + "Content-Length: 11\r\n\r\n,none,,none", send("http://live.nicovideo.jp/cache/liveinfo"));

        new File("cache").mkdir();
        new File("cache/lv1.flv").createNewFile();
        new File("cache/lv2low.flv").createNewFile();
        send(GETCKEY + "lv1");
        // lv2low.flv gives type low, and lv1.flv, whose type is empty, shows as cache.
        assertTrue(send(GETCKEY + "lv2").endsWith("lv2,low,lv1,cache"));
        // lv12 must not match lv1.flv, so its type reads none.
        assertTrue(send(GETCKEY + "lv12").endsWith("lv12,none,lv2,low"));
        new File("cache/lv1.flv").delete();
        new File("cache/lv2low.flv").delete();
    }

    private String send(String url) throws IOException {
        HttpRequestHeader header = new HttpRequestHeader(url);
        manager.requestFilters.get(0).onRequest(header);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The processor's URL pattern is bypassed here, and it gets a null socket.
        manager.processors.get(0).onRequest(header, null).transferTo(out);
        return out.toString();
    }
}
