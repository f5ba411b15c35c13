/*
 * Keeps ten tax form fields across sessions in values.txt under the channel's data directory.
 * start calls readValues, which copies the file's lines into wages through estpayment in a fixed
 * order. stop calls writeValues, which writes the same fields in the same order, one per line. The
 * two lists must stay in the same order, or a value reloads into the wrong field. handleEvent
 * passes every event on to the superclass.
 */
import java.awt.Event;
import java.io.File;
import java.io.IOException;

import marimba.channel.ApplicationPlayerFrame;
import marimba.gui.TextWidget;
import marimba.io.FastInputStream;
import marimba.io.FastOutputStream;

public class TaxesApplication extends ApplicationPlayerFrame {

    String src = "values.txt";

    public void start() {
	super.start();

	readValues();
    }



    public void stop() {
	super.stop();

	// Saving on stop is what lets the next start restore the user's entries.
	writeValues();
    }

    public void readValues() {

	// Values are saved under the data directory; until the first save the fields keep their defaults.
	if (new File(context.getDataDirectory(), src).exists()) {

		try {

		    File f = new File(context.getDataDirectory(),src);
		    FastInputStream fins = new FastInputStream(f);


	    // Each readLine fills the next field, so line N of the file always maps to the Nth name in
	    // this list.
	    util.setValue("wages",fins.readLine());
	    util.setValue("int",fins.readLine());
	    util.setValue("business",fins.readLine());
	    util.setValue("capgains",fins.readLine());
	    util.setValue("otherinc",fins.readLine());
	    util.setValue("deduct",fins.readLine());
	    util.setValue("exempt",fins.readLine());
	    util.setValue("credits",fins.readLine());
	    util.setValue("withhold",fins.readLine());
	    util.setValue("estpayment",fins.readLine());


	     fins.close();

		} catch (IOException e) {
		    e.printStackTrace();
		}

	}
    }

    public void writeValues() {

	File f = new File(context.getDataDirectory(), src);

	try {

	    FastOutputStream fouts = new FastOutputStream(f);

	// The field order must match readValues exactly.
	fouts.println(util.getValue("wages"));
	fouts.println(util.getValue("int"));
	fouts.println(util.getValue("business"));
	fouts.println(util.getValue("capgains"));
	fouts.println(util.getValue("otherinc"));
	fouts.println(util.getValue("deduct"));
	fouts.println(util.getValue("exempt"));
	fouts.println(util.getValue("credits"));
	fouts.println(util.getValue("withhold"));
	fouts.println(util.getValue("estpayment"));


	 fouts.close();

	    } catch (IOException e) {
	    e.printStackTrace();
	}


    }


    public boolean handleEvent(Event evt) {


	if (evt.id == Event.ACTION_EVENT && evt.target instanceof TextWidget) {

	}


	return super.handleEvent(evt);
    }

}
