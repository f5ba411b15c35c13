/*
 * Every helper runs its action with invokeAndWait, so the widget has handled the event before the
 * test reads any value.
 */
package host;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import marimba.channel.ApplicationContext;
import marimba.gui.Widget;

/**
 * Starts channels the README's way and uses their widgets as a user does, on the event thread.
 */
public class Ui {
    /**
     * Like Runnable, but may throw checked exceptions.
     */
    public interface Step {
        void run() throws Exception;
    }

    public static ApplicationContext start(String channel, File store) throws Exception {
        return (ApplicationContext) ChannelHost.start(new File("src/main/channels/" + channel), store);
    }

    public static void onEdt(Step step) throws Exception {
        // An exception thrown on the event thread is kept in a one-element array, which the lambda
        // can write to, and rethrown here so the test fails with the real cause.
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    public static void press(Widget button) throws Exception {
        // Takes the widget's first child to be its AWT Button.
        Button b = (Button) button.getComponent(0);
        onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /** Types the text into a text widget or spin box and presses Enter. */
    public static void enter(Widget widget, String text) throws Exception {
        // Walks down first children until one holds a TextField, so a spin box that wraps a text
        // widget works too.
        while (!(widget.getComponent(0) instanceof TextField)) {
            widget = (Widget) widget.getComponent(0);
        }
        TextField field = (TextField) widget.getComponent(0);
        onEdt(() -> {
            // setText fires no action event, so one is dispatched to act as the Enter key.
            field.setText(text);
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
        });
    }

    public static void slide(Widget slider, int value) throws Exception {
        Scrollbar bar = (Scrollbar) slider.getComponent(0);
        onEdt(() -> {
            bar.setValue(value);
            // A Scrollbar's setValue notifies no listener, so the adjustment event is sent by
            // hand.
            bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
        });
    }

    public static void close(Frame frame) throws Exception {
        // Sends the same closing event as a click on the window's close box.
        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    }
}
