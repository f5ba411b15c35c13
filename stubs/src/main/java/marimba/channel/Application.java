// Stand-in for the channel runtime's application interface, written from this project's callers.
package marimba.channel;

import java.awt.Event;

/**
 * What the host calls on a channel's main class.
 */
public interface Application {
    void setContext(ApplicationContext context);

    void start();

    void stop();

    boolean handleEvent(Event evt);
}
