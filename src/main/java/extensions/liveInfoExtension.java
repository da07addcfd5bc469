/*
 * Serves the two most recent live program IDs and their cache state to local clients. The request
 * filter watches proxied getckey API requests and shifts each new program ID into two static
 * slots, newest first. The processor answers a GET to /cache/liveinfo with those slots as one CSV
 * line. Both methods are synchronized, so a reader never sees a half-shifted pair. Before any
 * getckey request is seen, the reply is ",none,,none".
 */
package extensions;

import dareka.extensions.Extension;
import dareka.extensions.Extension2;
import dareka.extensions.ExtensionManager;
import dareka.extensions.RequestFilter;
import dareka.processor.HttpRequestHeader;
import dareka.processor.Processor;
import dareka.processor.Resource;
import dareka.processor.StringResource;
import dareka.processor.impl.Cache;

import java.io.IOException;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// ニコ生の番組ID (可能であればキャッシュ種類も)外部提供
// /cache/liveinfo へのGETに対して最新の番組IDとキャッシュ種類をCSVで返す

public class liveInfoExtension implements Extension, Extension2, Processor, RequestFilter {
    /**
     * Returns this for the extension, processor and request-filter types, so one object plays all
     * three roles; any other type gets null.
     */
    public Object queryInterface(Type type) {
        if (type == Type.Extension1) {
            return this;
        }
        if (type == Type.Processor1) {
            return this;
        }
        if (type == Type.RequestFilter1) {
            return this;
        }
        return null;
    }
    
    /**
     * Registering as both filter and processor lets the same object record IDs and serve them.
     */
    public void registerExtensions(ExtensionManager manager) {
        manager.registerProcessor(this);
        manager.registerRequestFilter(this);
    }

    public String getVersionString() {
        return "liveInfoExtension (9).01+20121103mod";
    }
    
    public liveInfoExtension() throws IOException {
        // 初期化処理は特になし
    }
    
    // Processor
    private static final String[] PROCESSOR_SUPPORTED_METHODS = {"GET"};
    public String[] getSupportedMethods() { return PROCESSOR_SUPPORTED_METHODS; }

    /**
     * The pattern is anchored only at the start, so query strings after the path still match.
     */
    private static final Pattern PROCESSOR_SUPPORTED_PATTERN = Pattern.compile("^http://live\\.nicovideo\\.jp/cache/liveinfo");

    // URL_getckey: http://*.live.nicovideo.jp/api/getckey?v=&id=lv237205&mode=&pid=
    private static final Pattern LIVE_CKEY_PATTERN = Pattern.compile("^http://.*\\.live\\.nicovideo\\.jp/api/getckey.*[&?]id=(\\w{2}\\d+)");

    public Pattern getSupportedURLAsPattern() { return PROCESSOR_SUPPORTED_PATTERN; }
    public String getSupportedURLAsString() { return null; }

    /**
     * Index 0 holds the newest ID and index 1 the one before; idListIsCache holds the matching
     * cache state at each index.
     */
    private static String[] idList = {  "" ,  "" };
    private static String[] idListIsCache = { "none" , "none" };
    
    /**
     * For a URI ending in "getckey?id=lv123", the regex captures "lv123", and returns 0 whether or
     * not it matched.
     */
    public synchronized int onRequest(HttpRequestHeader requestHeader) throws IOException {

            String uri = requestHeader.getURI();

            // ckeyの内容
            Matcher m = LIVE_CKEY_PATTERN.matcher(uri);
            if (m.find()) {
                // Both arrays are shifted before slot 0 is overwritten, or the previous entry
                // would be lost.
                idList[1] = idList[0];
                idList[0] = m.group(1);
                idListIsCache[1] = idListIsCache[0];
                String contentSort = Cache.getType( idList[0] ); // null: キャッシュなし, "": 通常キャッシュ, その他: low

                if ( contentSort != null ) {
                    if ( contentSort.equals("") ) {
                        idListIsCache[0] = "cache";
                    } else {
                        idListIsCache[0] = "low";
                    }
                } else {
                   idListIsCache[0] = "none";
                }
             }
            return 0;
    }
    
    public synchronized Resource onRequest(HttpRequestHeader requestHeader, Socket clientSock)  throws IOException
    {
        // The order is newest ID, its state, previous ID, its state, e.g. "lv2,cache,lv1,none".
        String s = idList[0] + "," + idListIsCache[0] + "," + idList[1] + "," + idListIsCache[1]; 
            StringResource result = new StringResource(s);
            // No-cache headers make every poll fetch the current values.
            result.addNoCacheResponseHeaders();
            result.addResponseHeader("Content-Type", "text/plain");
            return result;
    }
}
