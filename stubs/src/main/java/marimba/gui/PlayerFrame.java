// Stand-in for the runtime's presentation frame, written from this project's callers.
package marimba.gui;

import java.awt.Event;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * A frame showing one presentation; player and util are the same helper here.
 */
public class PlayerFrame extends Frame {
    public PlayerUtil player, util;

    public PlayerFrame() {
        player = util = new PlayerUtil(this);
    }

    public PlayerFrame(URL url) {
        this();
        util.setPresentation(url);
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            dispose();
            return true;
        }
        return super.handleEvent(evt);
    }

    /**
     * Called only once the frame takes new-style window events (the input method listens to it
     * when a text field has the focus); WINDOW_DESTROY then no longer comes by itself.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            postEvent(new Event(this, Event.WINDOW_DESTROY, null));
        }
    }
}
