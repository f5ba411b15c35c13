/*
 * Shows conditions, temperature and humidity for three cities read from data.txt at the channel
 * base. start and notifyInstall both run loadData, and notifyAvailable asks the context to install
 * data.txt. loadData turns each usable line into a WeatherData and hands it to fillWidgets.
 * fillWidgets maps the city code SF, NY or L to that city's three widget names, picks an image
 * from the condition code, and sets the temperature and humidity text. A later line for the same
 * city overwrites an earlier one.
 */
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import marimba.channel.ApplicationPlayerFrame;
import marimba.io.FastInputStream;

public class WeatherChannel extends ApplicationPlayerFrame {

    String src = "data.txt";

    /**
     * Condition codes as they appear in the second column of data.txt; fillWidgets sets an image
     * only for these five values.
     */
    static final int SUNNY = 0;
    static final int PARTLY_CLOUDY = 1;
    static final int CLOUDY = 2;
    static final int RAINY = 3;
    static final int SNOWY = 4;



    public void start() {

	super.start();

	setTitle("The Weather Channel");

	loadData();
    }

    public void notifyAvailable(String arg) {

	System.out.println("arg:" + arg);

    context.installData(src);
    }

    public void notifyInstall(String file) {

	loadData();

    }



    public void loadData() {

	try {

	    URL url = new URL(context.getBase(), src);
	    FastInputStream fins = new FastInputStream(url.openStream());
	    String str;


	    // Each line: city conditions temp humidity; '#' starts a comment
	    while ((str = fins.readLine()) != null) {

		// Trimming first means blank lines and indented '#' lines are both skipped.
		str = str.trim();

		WeatherData wdata = new WeatherData();




		if (str.length() > 0 && !str.startsWith("#")) {


		    StringTokenizer st = new StringTokenizer(str);
		    // A line with fewer than four tokens or a non-numeric condition is skipped.
		    try {
			wdata.city = st.nextToken();
			wdata.conditions = Integer.parseInt(st.nextToken());
			// Temperature and humidity stay as text and are shown as written. Tokens after the
			// fourth are ignored. For example, "NY 2 41 80" gives the cloudy image, "41" and "80".
			wdata.temp = st.nextToken();
			wdata.humidity = st.nextToken();
		    } catch (NoSuchElementException | NumberFormatException e) {
			continue;
		    }


		    fillWidgets(wdata);


		}
	    }

	    fins.close();

	} catch (MalformedURLException e) {

	    e.printStackTrace();

	} catch (IOException e) {

	    e.printStackTrace();

	}

    }

    public void fillWidgets(WeatherData wdata) {

	String imgwidget = "";
	String tempwidget = "";
	String humwidget = "";

	if (wdata.city.equals("SF")) {
	    imgwidget = "SFimg";
	    tempwidget = "SFtemp";
	    humwidget = "SFhum";
	} else if (wdata.city.equals("NY")) {
	    imgwidget = "NYimg";
	    tempwidget = "NYtemp";
	    humwidget = "NYhum";
	} else if (wdata.city.equals("L")) {
	    imgwidget = "Limg";
	    tempwidget = "Ltemp";
	    humwidget = "Lhum";
	}



	// A code outside 0 to 4 leaves the city's image unchanged, while its temperature and humidity
	// are still set.
	switch (wdata.conditions) {

	case SUNNY:
	    util.setValue(imgwidget,"images/sunny.gif");
	    break;
	case PARTLY_CLOUDY:
	    util.setValue(imgwidget,"images/pcloud.gif");
	    break;
	case CLOUDY:
	    util.setValue(imgwidget,"images/cloudy.gif");
	    break;
	case RAINY:
	    util.setValue(imgwidget,"images/rainy.gif");
	    break;
	case SNOWY:
	    util.setValue(imgwidget,"images/snow.gif");
	    break;
	}

	util.setValue(tempwidget,wdata.temp);
	util.setValue(humwidget,wdata.humidity);


    }


}
