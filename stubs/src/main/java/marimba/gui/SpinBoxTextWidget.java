// Stand-in for the runtime's spin box text part, written from this project's callers.
package marimba.gui;

/**
 * Enter sets the owning spin box's value, then this part reports.
 */
public class SpinBoxTextWidget extends TextWidget {
    SpinBoxWidget owner;

    public SpinBoxTextWidget(SpinBoxWidget owner) {
        this.owner = owner;
    }

    public SpinBoxWidget getOwner() {
        return owner;
    }

    protected void changed() {
        owner.setValue(getValue());
    }
}
