// Stand-in for the runtime's buffered output stream, written from this project's callers.
package marimba.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class FastOutputStream extends PrintStream {
    public FastOutputStream(File file) throws IOException {
        super(new BufferedOutputStream(new FileOutputStream(file)));
    }
}
