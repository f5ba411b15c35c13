// Stand-in for the runtime's buffered input stream, written from this project's callers.
package marimba.io;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads lines one byte a character; readLine returns null at the end.
 */
public class FastInputStream extends DataInputStream {
    public FastInputStream(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public FastInputStream(InputStream in) {
        super(new BufferedInputStream(in));
    }
}
