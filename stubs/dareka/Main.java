// Stand-in for the host proxy: loads extensions, runs their filters and processors.
package dareka;

import dareka.extensions.*;
import dareka.processor.*;

import java.io.*;
import java.net.*;
import java.util.Arrays;

public class Main {
    public static void main(String[] args) throws Exception {
        ExtensionManager manager = new ExtensionManager();
        for (int i = 1; i < args.length; i++) {
            Extension2 loaded = (Extension2) Class.forName(args[i]).getConstructor().newInstance();
            Extension extension = (Extension) loaded.queryInterface(Extension2.Type.Extension1);
            extension.registerExtensions(manager);
            System.out.println(extension.getVersionString());
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        while (true) {
            try (Socket sock = server.accept()) {
                serve(manager, sock);
            }
        }
    }

    private static void serve(ExtensionManager manager, Socket sock) throws IOException {
        String[] request = new BufferedReader(new InputStreamReader(sock.getInputStream())).readLine().split(" ");
        HttpRequestHeader header = new HttpRequestHeader(request[1]);
        for (RequestFilter filter : manager.requestFilters) {
            filter.onRequest(header);
        }
        OutputStream out = sock.getOutputStream();
        for (Processor processor : manager.processors) {
            if (Arrays.asList(processor.getSupportedMethods()).contains(request[0])
                    && processor.getSupportedURLAsPattern().matcher(request[1]).find()) {
                processor.onRequest(header, sock).transferTo(out);
                return;
            }
        }
        out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes());
    }
}
