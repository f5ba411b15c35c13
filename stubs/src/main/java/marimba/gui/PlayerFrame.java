// Stand-in for the runtime's presentation frame, written from this project's callers.
package marimba.gui;

import java.awt.Event;
import java.awt.Frame;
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
}
