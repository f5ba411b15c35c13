// Stand-in for the runtime's desktop menu item, written from this project's callers.
package marimba.desktop;

import java.awt.MenuItem;

/**
 * A menu item showing its label ("-" is a separator); a pick reaches the frame's handleEvent as
 * an ACTION_EVENT whose arg is the label. The other three strings are not used here.
 */
public class AppMenuItem extends MenuItem {
    public AppMenuItem(String label, String a, String b, String c) {
        super(label);
    }
}
