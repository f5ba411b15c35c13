// Stand-in for the channel runtime's application frame, written from this project's callers.
package marimba.channel;

import java.awt.Event;
import java.net.MalformedURLException;
import java.net.URL;

import marimba.gui.PlayerFrame;

/**
 * A frame showing the channel's main presentation, named by the parameter gui.
 */
public class ApplicationPlayerFrame extends PlayerFrame implements Application {
    public ApplicationContext context;

    public void setContext(ApplicationContext context) {
        this.context = context;
        try {
            util.setPresentation(new URL(context.getBase(), context.getParameter("gui")));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        show();
    }

    public void stop() {
        hide();
        dispose();
    }

    public void notifyAvailable(String path) {
        context.installData(path);
    }

    public void notifyInstall(String path) {
    }

    public boolean handleEvent(Event evt) {
        switch (evt.id) {
        case Event.WINDOW_DESTROY:
            context.stop();
            return true;
        case 3285288: // update available
            notifyAvailable((String) evt.arg);
            return true;
        case 3285289: // update installed
            notifyInstall((String) evt.arg);
            return true;
        }
        return super.handleEvent(evt);
    }
}
