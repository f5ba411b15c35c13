// Stand-in for the client and server programs that host channels, written from this project's
// callers.
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Event;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Stream;

import marimba.channel.ApplicationContext;
import marimba.plugin.Plugin;

/**
 * Starts a channel: java host.ChannelHost CHANNEL-FOLDER [STORE]. The folder is installed as the
 * channel's base under STORE; the plugin, if any, runs in the same process.
 */
public class ChannelHost {
    public static void main(String[] args) throws Exception {
        start(new File(args[0]), new File(args.length > 1 ? args[1] : "target/store"));
    }

    /**
     * Returns the started applet, or the context of the started application.
     */
    public static Object start(File folder, File store) throws Exception {
        String name = folder.getAbsoluteFile().toPath().normalize().getFileName().toString();
        File base = new File(store, name);
        copy(folder.toPath(), base.toPath());
        File data = new File(store, "data/" + name);
        File transmitter = new File(store, "transmitter/" + name);
        data.mkdirs();
        transmitter.mkdirs();

        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, "channel.properties"))) {
            properties.load(in);
        }
        Class<?> main = Class.forName(properties.getProperty("main"));
        if (Applet.class.isAssignableFrom(main)) {
            return startApplet((Applet) main.getDeclaredConstructor().newInstance(), base.toURI().toURL(), properties);
        }

        Plugin plugin = null;
        if (properties.getProperty("plugin") != null) {
            plugin = (Plugin) Class.forName(properties.getProperty("plugin")).getDeclaredConstructor().newInstance();
            plugin.setDirectory(transmitter);
            plugin.init();
        }
        ApplicationContext context = new ApplicationContext(folder, base, data, properties, plugin);
        EventQueue.invokeAndWait(() -> {
            try {
                context.startApplication();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        String interval = properties.getProperty("update.interval");
        if (interval != null) {
            long period = Long.parseLong(interval.trim()) * 1000;
            context.timer = new Timer(true);
            context.timer.schedule(new TimerTask() {
                public void run() {
                    EventQueue.invokeLater(context::update);
                }
            }, period, period);
        }
        return context;
    }

    public static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static Applet startApplet(Applet applet, URL base, Properties properties) {
        Frame frame = new Frame(properties.getProperty("main")) {
            public boolean handleEvent(Event evt) {
                if (evt.id == Event.WINDOW_DESTROY) {
                    applet.stop();
                    applet.destroy();
                    dispose();
                    return true;
                }
                return super.handleEvent(evt);
            }
        };
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                // Always active in this stub, where a browser reports an applet active only from
                // just before start until just before stop.
                return true;
            }

            public URL getDocumentBase() {
                return base;
            }

            public URL getCodeBase() {
                return base;
            }

            public String getParameter(String key) {
                return properties.getProperty(key);
            }

            public AppletContext getAppletContext() {
                // Gives no AppletContext in this stub, so the applet's getAppletContext returns
                // null, where a browser supplies one.
                return null;
            }

            // Size requests are ignored here, where a browser resizes the applet.
            public void appletResize(int width, int height) {
            }
        });
        applet.setPreferredSize(new Dimension(Integer.parseInt(properties.getProperty("width")),
                Integer.parseInt(properties.getProperty("height"))));
        frame.add(applet);
        frame.pack();
        applet.init();
        applet.start();
        frame.setVisible(true);
        return applet;
    }
}
