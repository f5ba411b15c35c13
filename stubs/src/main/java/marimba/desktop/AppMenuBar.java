// Stand-in for the runtime's desktop menu bar, written from this project's callers.
package marimba.desktop;

import java.awt.MenuBar;

public class AppMenuBar extends MenuBar {
}
