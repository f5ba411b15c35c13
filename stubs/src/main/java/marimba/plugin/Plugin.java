// Stand-in for the runtime's server-side plugin base class, written from this project's callers.
package marimba.plugin;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import marimba.util.Checksum;

/**
 * A channel's server side. The host gives it its directory, then calls init.
 */
public class Plugin {
    File directory;

    public void setDirectory(File directory) {
        this.directory = directory;
    }

    public void init() {
    }

    public void destroy() {
    }

    public void processRequest(RequestContext request) throws IOException {
    }

    public File getDataFile(String name) {
        return new File(directory, name);
    }

    public Vector getLogEntries(RequestContext request) {
        return request.entries;
    }

    public Checksum calculateChecksum(byte[] bytes) {
        return new Checksum(bytes);
    }
}
