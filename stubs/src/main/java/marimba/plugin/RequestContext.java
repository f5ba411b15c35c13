// Stand-in for the runtime's plugin request, written from this project's callers.
package marimba.plugin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import marimba.util.Checksum;

/**
 * The log entries a client sends, and the files the plugin returns to it.
 */
public class RequestContext {
    Vector entries;
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    public RequestContext(Vector entries) {
        this.entries = entries;
    }

    public void addFile(String name, byte[] bytes, int flags) {
        files.put(name, bytes);
    }

    public void addFile(String name, byte[] bytes, Checksum checksum, int flags) {
        files.put(name, bytes);
    }
}
