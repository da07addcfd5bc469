// Stand-in for the host proxy's Cache: files in cache/ named id, type, extension.
package dareka.processor.impl;

import java.io.File;
import java.util.regex.*;

public class Cache {
    public static String getType(String id) {
        String[] names = new File("cache").list();
        // A type has no digits, so lv12's files are not lv1's.
        Pattern pattern = Pattern.compile(id + "(\\D*)\\.[^.]+");
        for (int i = 0; names != null && i < names.length; i++) {
            Matcher m = pattern.matcher(names[i]);
            if (m.matches()) {
                return m.group(1);
            }
        }
        return null;
    }
}
