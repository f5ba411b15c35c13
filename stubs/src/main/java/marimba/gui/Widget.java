// Stand-in for the runtime's widget base class, written from this project's callers.
package marimba.gui;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * A named part of a presentation. A plain widget shows its text as a label and groups children.
 * A widget that wraps an AWT component reports that component's actions and scrolls as its own
 * ACTION_EVENT, which climbs the parents to the frame.
 */
public class Widget extends Panel {
    String text;

    public Widget() {
        setLayout(null);
    }

    /**
     * Called once by the presentation loader, after the bounds are set, with the line's text.
     */
    public void init(String text) {
        setValue(text);
    }

    public void setValue(String value) {
        text = value;
        repaint();
    }

    public String getValue() {
        return text;
    }

    public Widget getWidget(String path) {
        int dot = path.indexOf('.');
        String first = dot < 0 ? path : path.substring(0, dot);
        for (Component c : getComponents()) {
            if (c instanceof Widget && first.equals(c.getName())) {
                return dot < 0 ? (Widget) c : ((Widget) c).getWidget(path.substring(dot + 1));
            }
        }
        return null;
    }

    /**
     * Adds an AWT component that fills the widget.
     */
    protected <T extends Component> T wrap(T component) {
        component.setBounds(0, 0, getWidth(), getHeight());
        add(component);
        return component;
    }

    /**
     * Takes the wrapped component's new state before the widget reports.
     */
    protected void changed() {
    }

    public boolean handleEvent(Event evt) {
        if (evt.target instanceof Component && !(evt.target instanceof Widget)
                && ((Component) evt.target).getParent() == this
                && (evt.id == Event.ACTION_EVENT || evt.id >= Event.SCROLL_LINE_UP && evt.id <= Event.SCROLL_END)) {
            changed();
            postEvent(new Event(this, Event.ACTION_EVENT, evt.arg));
            return true;
        }
        return super.handleEvent(evt);
    }

    public void paint(Graphics g) {
        if (text != null) {
            g.drawString(text, 2, g.getFontMetrics().getAscent() + 2);
        }
    }
}
