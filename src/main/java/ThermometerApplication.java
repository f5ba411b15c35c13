/*
 * Keeps three linked temperature controls in step: a fahr spin box, a cels spin box and a slider
 * that holds Fahrenheit. An action on one of them converts its value and writes the other two.
 * Events from other widgets or with no matching name go to the superclass.
 */
import java.awt.Event;

import marimba.channel.ApplicationPlayerFrame;
import marimba.gui.SpinBoxTextWidget;
import marimba.gui.SpinBoxWidget;
import marimba.gui.ValueWidget;
import marimba.gui.Widget;

public class ThermometerApplication extends ApplicationPlayerFrame {



    public boolean handleEvent(Event evt) {


	if (evt.id == Event.ACTION_EVENT && evt.target instanceof Widget) {


	    Widget w = (Widget) evt.target;

	    // The text part of a spin box reports for its owning spin box
	    if (w instanceof SpinBoxTextWidget)
		w = ((SpinBoxTextWidget)w).getOwner();

	    if (w instanceof ValueWidget) {

		int value = ((ValueWidget)w).value;

		int cel = 0;
	    int fahr = 0;

		if (w.getName().equals("fahr")) {
	    fahr = value;
	    // Integer arithmetic truncates toward zero. 100 gives 68*5/9 = 37, and 0 gives -160/9 =
	    // -17.
	    cel = ((value - 32) * 5 / 9);



	    SpinBoxWidget sw = (SpinBoxWidget)util.getWidget("cels");
	    sw.setValue(cel);

	    util.setValue("slider",String.valueOf(fahr));

	    return true;

	} else if (w.getName().equals("cels") ) {

            cel = value;
	    // Because of the truncation, a round trip can drift: 100°F becomes 37°C, which converts
	    // back to 98°F here.
	    fahr = (value * 9/5) + 32;

	    util.setValue("fahr",String.valueOf(fahr));

	    util.setValue("slider",String.valueOf(fahr));

	    return true;

	} else if (w.getName().equals("slider")) {
            fahr = value;
	    cel = ((value - 32) * 5 / 9);



	    util.setValue("fahr",String.valueOf(value));

	    util.setValue("cels",String.valueOf(cel));

	    return true;

	}

	}
    }

    return super.handleEvent(evt);



    }



}
