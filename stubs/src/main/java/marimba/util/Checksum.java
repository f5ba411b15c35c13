// Stand-in for the runtime's checksum, written from this project's callers.
package marimba.util;

import java.util.zip.CRC32;

/**
 * The CRC32 of some bytes.
 */
public class Checksum {
    public final long value;

    public Checksum(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        value = crc.getValue();
    }
}
