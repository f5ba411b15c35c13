/*
 * Tallies survey votes from the client log and sends the totals back. init loads any saved counts
 * from the plugin's results.txt into rdata. processRequest adds one for each log entry whose text
 * is exactly yes, no or noop and ignores any other entry. It then attaches the totals to the reply
 * as results.txt and rewrites the saved file. The counts live in rdata across requests, so init
 * must run before the first processRequest.
 */
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import marimba.io.FastInputStream;
import marimba.io.FastOutputStream;
import marimba.plugin.LogEntry;
import marimba.plugin.Plugin;
import marimba.plugin.RequestContext;

public class SurveyPlugin extends Plugin {

    String results = "results.txt";
    /**
     * Shared across requests; each processRequest adds to it rather than starting over.
     */
    Results rdata;
    File rFile;



    public void init() {

	super.init();

	rdata = new Results();

	rFile = getDataFile(results);

	if (rFile.exists()) {

	    try {
		FastInputStream fins = new FastInputStream(rFile);



		rdata.yestotal = Integer.parseInt(fins.readLine());
		rdata.nototal = Integer.parseInt(fins.readLine());
		rdata.nooptotal = Integer.parseInt(fins.readLine());
	    fins.close();
	    } catch (IOException e) {
		e.printStackTrace();
	    }

	}



    }



    public void destroy() {

    try {

	    File dfile = getDataFile("debug.txt");
	    FastOutputStream fouts = new FastOutputStream(dfile);


	    fouts.println("destroy!");
	    fouts.close();

    } catch (IOException e) {

	    e.printStackTrace();

    }



	super.destroy();
    }

    public void processRequest(RequestContext context) throws IOException {

	Enumeration entries =
	    getLogEntries(context).elements();

	while (entries.hasMoreElements()) {
	    LogEntry entry = (LogEntry) entries.nextElement();
	    // This constructor turns each byte into a char with a zero high byte.
	    String data = new String(entry.data,0);


	    if (data.equals("yes")) {
		rdata.yestotal++;
	    } else if (data.equals("no")) {
		rdata.nototal++;
	    } else if (data.equals("noop")) {
		rdata.nooptotal++;
	    }
	}

    // Same three-line layout init reads back and SurveyApplication parses.
    String newdata = rdata.yestotal + "\n" + rdata.nototal + "\n" + rdata.nooptotal + "\n";


    byte[] rbytes = new byte[newdata.length()];
    // This getBytes keeps only the low byte of each char, which is enough here because the text
    // holds only digits and newlines.
    newdata.getBytes(0,newdata.length(),rbytes,0);

    context.addFile(results,rbytes, 3);


    try {
        // On the first save the data directory may not exist yet, so it is created before the
        // output stream opens the file.
        if (!rFile.exists()) {

            File dfile = new File(rFile.getParent());
            if (dfile.exists() == false) {

                dfile.mkdirs();
            }

        }

        FastOutputStream fouts = new FastOutputStream(rFile);

        fouts.println(rdata.yestotal);
        fouts.println(rdata.nototal);
        fouts.println(rdata.nooptotal);
        fouts.close();


    } catch (IOException e) {

	e.printStackTrace();

    }



	super.processRequest(context);
    }

}
