// Stand-in for the runtime's log entry, written from this project's callers.
package marimba.plugin;

/**
 * One entry that a client logged with ApplicationContext.appendLog.
 */
public class LogEntry {
    public byte[] data;

    public LogEntry(byte[] data) {
        this.data = data;
    }
}
