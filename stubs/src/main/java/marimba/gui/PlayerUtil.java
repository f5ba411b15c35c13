// Stand-in for the runtime's presentation helper, written from this project's callers.
package marimba.gui;

import java.awt.Frame;
import java.io.IOException;
import java.net.URL;

/**
 * Loads a presentation into its frame and reads and sets its widgets by name; a name that no
 * widget has is passed over.
 */
public class PlayerUtil {
    Frame frame;
    Presentation presentation;

    public PlayerUtil(Frame frame) {
        this.frame = frame;
    }

    public void setPresentation(URL url) {
        try {
            presentation = new Presentation(url);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        frame.removeAll();
        frame.add(presentation);
        frame.pack();
    }

    public Presentation getPresentation() {
        return presentation;
    }

    public Widget getWidget(String name) {
        return presentation.getWidget(name);
    }

    public void setValue(String name, String value) {
        Widget w = getWidget(name);
        if (w != null) {
            w.setValue(value);
        }
    }

    public String getValue(String name) {
        Widget w = getWidget(name);
        return w == null ? null : w.getValue();
    }

    public boolean getBoolean(String name) {
        return "true".equals(getValue(name));
    }

    public void setText(String name, String text) {
        setValue(name, text);
    }
}
