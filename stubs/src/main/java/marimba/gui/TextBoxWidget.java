// Stand-in for the runtime's text box, written from this project's callers.
package marimba.gui;

public class TextBoxWidget extends TextWidget {
    public void setText(String text) {
        setValue(text);
    }

    public String getText() {
        return getValue();
    }
}
