/*
 * Starts the survey, taxes, thermometer and weather channels in temporary store folders and drives
 * their widgets through PlayerUtil on the event thread, checking the values shown. The survey and
 * taxes tests close a channel and start it again on the same store, so they pass only if state
 * written under the store is read back.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.ChannelHost;
import host.Ui;
import marimba.channel.ApplicationContext;
import marimba.gui.PlayerUtil;
import marimba.gui.ValueWidget;

public class ChannelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Marking the choice true and then pressing vote counts one vote for it.
     */
    void vote(PlayerUtil util, String choice) throws Exception {
        Ui.onEdt(() -> util.setValue(choice, "true"));
        Ui.press(util.getWidget("vote"));
    }

    @Test
    public void surveyVotesAreTalliedKeptAndShown() throws Exception {
        File store = tmp.newFolder();
        ApplicationContext context = Ui.start("survey", store);
        PlayerUtil util = ((SurveyApplication) context.application).util;
        assertEquals("Should the town build a new library?", util.getValue("question"));
        vote(util, "yes");
        // One yes out of one vote shows as 100 percent.
        assertEquals("Yes: 100", util.getValue("yestot"));
        assertEquals("100", util.getValue("yesbar"));
        vote(util, "no");
        // One yes and one no split 50 and 50, leaving no opinion at 0.
        assertEquals("Yes: 50", util.getValue("yestot"));
        assertEquals("No: 50", util.getValue("notot"));
        assertEquals("0", util.getValue("noopbar"));
        Ui.close((SurveyApplication) context.application);

        // the plugin reads its stored counts back when it starts again
        context = Ui.start("survey", store);
        util = ((SurveyApplication) context.application).util;
        vote(util, "noop");
        // One vote for each of three choices gives 100 / 3, shown as 33.
        assertEquals("Yes: 33", util.getValue("yestot"));
        assertEquals("No Opinion: 33", util.getValue("nooptot"));
        // The plugin's directory under transmitter keeps one count per line, here 1 for each
        // choice.
        assertEquals("1\n1\n1\n", new String(Files.readAllBytes(new File(store, "transmitter/survey/results.txt").toPath())));
        context.stop();
    }

    @Test
    public void taxesValuesSurviveARestart() throws Exception {
        File store = tmp.newFolder();
        ApplicationContext context = Ui.start("taxes", store);
        PlayerUtil util = ((TaxesApplication) context.application).util;
        Ui.onEdt(() -> {
            util.setValue("wages", "52000");
            util.setValue("estpayment", "1200");
        });
        Ui.close((TaxesApplication) context.application);

        context = Ui.start("taxes", store);
        PlayerUtil again = ((TaxesApplication) context.application).util;
        assertEquals("52000", again.getValue("wages"));
        // A field never set comes back as 0.
        assertEquals("0", again.getValue("int"));
        assertEquals("1200", again.getValue("estpayment"));
        context.stop();
    }

    @Test
    public void thermometerWidgetsSetEachOther() throws Exception {
        ApplicationContext context = Ui.start("thermometer", tmp.newFolder());
        PlayerUtil util = ((ThermometerApplication) context.application).util;
        Ui.enter(util.getWidget("fahr"), "212");
        // 212 F is 100 C, and the slider then holds 212, the Fahrenheit value.
        assertEquals("100", util.getValue("cels"));
        assertEquals(212, ((ValueWidget) util.getWidget("slider")).value);
        Ui.enter(util.getWidget("cels"), "-40");
        // -40 is where both scales agree.
        assertEquals("-40", util.getValue("fahr"));
        assertEquals("-40", util.getValue("slider"));
        Ui.slide(util.getWidget("slider"), 50);
        assertEquals("50", util.getValue("fahr"));
        // (50 - 32) * 5 / 9 gives 10.
        assertEquals("10", util.getValue("cels"));
        context.stop();
    }

    @Test
    public void weatherShowsChangedData() throws Exception {
        File folder = tmp.newFolder("weather");
        // Copied to a temporary folder so rewriting data.txt below leaves the channel sources
        // alone.
        ChannelHost.copy(new File("src/main/channels/weather").toPath(), folder.toPath());
        ApplicationContext context = (ApplicationContext) ChannelHost.start(folder, tmp.newFolder());
        PlayerUtil util = ((WeatherChannel) context.application).util;
        assertEquals("64F", util.getValue("SFtemp"));
        assertEquals("images/rainy.gif", util.getValue("NYimg"));

        Files.write(new File(folder, "data.txt").toPath(), "SF 4 28F 85%\n".getBytes());
        // update compares data.txt with the installed copy and offers the changed file to the
        // channel.
        Ui.onEdt(context::update);
        assertEquals("28F", util.getValue("SFtemp"));
        assertEquals("85%", util.getValue("SFhum"));
        assertEquals("images/snow.gif", util.getValue("SFimg"));
        assertEquals("48F", util.getValue("NYtemp"));
        context.stop();
    }
}
