// Stand-in for the browser's applet host (Java plug-in or applet viewer), which does not run on JDK 17.
// Reads the applet page, hands the applet its parameters and code base, and shows it in a window.
// Start: java -cp target/classes stubs/AppletViewer.java target/classes/applet8.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
    final Map<String, String> params = new HashMap<>();
    final URL base;

    AppletViewer(URL base) {
        this.base = base;
    }

    public static void main(String[] args) throws Exception {
        Path page = Path.of(args[0]).toAbsolutePath();
        String html = Files.readString(page);
        // The code base is always the page's folder; a codebase attribute on the applet tag is not
        // read, unlike a browser, which resolves against it.
        AppletViewer host = new AppletViewer(page.getParent().toUri().toURL());
        Matcher tag = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        if (!tag.find()) {
            throw new IllegalArgumentException("no <applet> tag in " + page);
        }
        String code = attribute(tag.group(1), "code").replaceFirst("\\.class$", "");
        int width = Integer.parseInt(attribute(tag.group(1), "width"));
        int height = Integer.parseInt(attribute(tag.group(1), "height"));
        Matcher param = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (param.find()) {
            host.params.put(attribute(param.group(1), "name"), attribute(param.group(1), "value"));
        }
        Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame(page.getFileName().toString());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            applet.setStub(host);
            applet.setPreferredSize(new Dimension(width, height));
            frame.add(applet);
            applet.init();
            frame.pack();
            frame.setVisible(true);
            applet.start();
        });
    }

    static String attribute(String attributes, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(?:\"([^\"]*)\"|([^\\s\"]+))", Pattern.CASE_INSENSITIVE).matcher(attributes);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public URL getCodeBase() {
        return base;
    }

    /**
     * Gives the folder, where a browser gives the page's own URL.
     */
    public URL getDocumentBase() {
        return base;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Always true, whereas a browser's host reports true only between start and stop.
     */
    public boolean isActive() {
        return true;
    }

    /**
     * Ignores the request; a browser would resize the applet.
     */
    public void appletResize(int width, int height) {
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return null;
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return null;
    }
}
