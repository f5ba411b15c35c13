/*
 * Shows a weekly survey question with the current vote percentages, and records the user's vote.
 * start sets the title and reads the question; notifyInstall reloads both the question and the
 * results. A button action appends the chosen answer to the context log and calls
 * context.update(). SurveyPlugin tallies those log entries and adds results.txt to its reply,
 * holding the yes, no and no-opinion totals one per line; loadData reads that layout back.
 */
import java.awt.Event;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import marimba.channel.ApplicationPlayerFrame;
import marimba.gui.CommandButtonWidget;
import marimba.io.FastInputStream;

public class SurveyApplication extends ApplicationPlayerFrame {

    String question = "question.txt";
    String results = "results.txt";


    public void start() {
	super.start();

	setTitle("Survey of the Week");

	loadQuestion();

    }

    public void loadQuestion() {



	try {
	    URL url = new URL(context.getBase(),question);
	    FastInputStream fin = new FastInputStream(url.openStream());

	    // Only the first line of question.txt is used, so the question must fit on one line.
	    util.setValue("question",fin.readLine());

        fin.close();

	} catch (MalformedURLException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}

    }

    public void loadData() {

	try {
    	// Before any results file exists, the totals and bars are left as they are.
    	if (!context.channelFileExists(results))
	    return;

	    URL url = new URL(context.getBase(),results);

	    FastInputStream fin = new FastInputStream(url.openStream());


	    int yestotal = Integer.parseInt(fin.readLine());
	    int nototal = Integer.parseInt(fin.readLine());
	    int nooptotal = Integer.parseInt(fin.readLine());

	    // The sum is a float so each division keeps its fraction. For example, 3, 1 and 0 give 75,
	    // 25 and 0. The results are truncated, so 1, 1 and 1 give 33 each, which totals 99. If all
	    // three are zero, 0/0.0f is NaN and the int cast turns it into 0.
	    float tot = yestotal + nototal + nooptotal;

	    int yestotper = (int) ((yestotal / tot) * 100);
	    int nototper = (int) ((nototal / tot) * 100);
	    int nooptotper = (int) ((nooptotal / tot) * 100);

    	    util.setValue("yestot", "Yes: " + yestotper);
    	    util.setValue("yesbar", String.valueOf(yestotper));

    	    util.setValue("notot", "No: " + nototper);
    	    util.setValue("nobar", String.valueOf(nototper));

    	    util.setValue("nooptot", "No Opinion: "+ nooptotper);
    	    util.setValue("noopbar", String.valueOf(nooptotper));



	fin.close();

	} catch (MalformedURLException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}

    }


    public void notifyInstall(String s) {


	loadQuestion();
	loadData();

    }




    public boolean handleEvent(Event evt) {



	if (evt.id == Event.ACTION_EVENT && evt.target instanceof CommandButtonWidget) {

	    // The flags are tested in yes, no, noop order and only the first true one is logged. The
	    // update still runs when none is set.
	    if (util.getBoolean("yes")) {

		context.appendLog("yes");
 	    } else if (util.getBoolean("no")) {
		context.appendLog("no");
	    } else if (util.getBoolean("noop")) {
		context.appendLog("noop");
	    }

	    context.update();

	    return true;
    }
    return super.handleEvent(evt);
}
}
