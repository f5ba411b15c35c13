// Stand-in for the channel runtime's application context, written from this project's callers.
package marimba.channel;

import java.awt.Event;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;

import marimba.plugin.LogEntry;
import marimba.plugin.Plugin;
import marimba.plugin.RequestContext;

/**
 * Joins a running channel to its files and its plugin. The base holds the installed copy of the
 * channel folder; an update hands the log to the plugin and offers each file that it returns, and
 * each file of the channel folder, whose bytes differ from the base copy.
 */
public class ApplicationContext {
    File folder, base, data;
    Properties properties;
    Plugin plugin;
    public Application application;
    public Timer timer;
    Vector log = new Vector();
    Map<String, byte[]> pending = new LinkedHashMap<>();

    public ApplicationContext(File folder, File base, File data, Properties properties, Plugin plugin) {
        this.folder = folder;
        this.base = base;
        this.data = data;
        this.properties = properties;
        this.plugin = plugin;
    }

    /**
     * Creates the main class, hands it this context and starts it.
     */
    public void startApplication() throws ReflectiveOperationException {
        application = (Application) Class.forName(getParameter("main")).getDeclaredConstructor().newInstance();
        application.setContext(this);
        application.start();
    }

    public URL getBase() {
        try {
            return base.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDataDirectory() {
        return data.getPath() + File.separator;
    }

    public boolean channelFileExists(String path) {
        return new File(base, path).exists();
    }

    public String getParameter(String key) {
        return properties.getProperty(key);
    }

    public void appendLog(String entry) {
        log.addElement(new LogEntry(entry.getBytes()));
    }

    public void update() {
        if (plugin != null) {
            RequestContext request = new RequestContext(log);
            log = new Vector();
            try {
                plugin.processRequest(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
            request.files.forEach(this::offer);
        }
        for (File file : folder.listFiles()) {
            if (file.isFile()) {
                offer(file.getName(), read(file));
            }
        }
    }

    void offer(String name, byte[] bytes) {
        File installed = new File(base, name);
        if (!installed.exists() || !Arrays.equals(read(installed), bytes)) {
            pending.put(name, bytes);
            post(3285288, name);
        }
    }

    public void installData(String path) {
        byte[] bytes = pending.remove(path);
        if (bytes == null) {
            return;
        }
        try {
            Files.write(new File(base, path).toPath(), bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        post(3285289, path);
    }

    void post(int id, String path) {
        application.handleEvent(new Event(application, id, path));
    }

    public void restart() {
        application.stop();
        try {
            startApplication();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        application.stop();
        if (timer != null) {
            timer.cancel();
        }
        if (plugin != null) {
            plugin.destroy();
        }
    }

    static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
