// Stand-in for the runtime's choice widget, written from this project's callers.
package marimba.gui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A labelled choice, "true" when picked; the choices in one parent exclude each other.
 */
public class ChoiceWidget extends Widget {
    Checkbox box;

    public void init(String text) {
        CheckboxGroup group = null;
        for (Component c : getParent().getComponents()) {
            if (c instanceof ChoiceWidget && ((ChoiceWidget) c).box != null) {
                group = ((ChoiceWidget) c).box.getCheckboxGroup();
            }
        }
        box = wrap(new Checkbox(text, group == null ? new CheckboxGroup() : group, false));
    }

    public void setValue(String value) {
        box.setState("true".equals(value));
    }

    public String getValue() {
        return String.valueOf(box.getState());
    }

    public void paint(Graphics g) {
    }
}
