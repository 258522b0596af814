// Stand-in for javax.jnlp (Java Web Start API, not served on Maven Central): only the members this project calls.
package javax.jnlp;

import java.awt.Desktop;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Answers "javax.jnlp.BasicService" with a service that opens documents through
 * {@link Desktop#browse} and takes its code base from the system property {@value #CODEBASE_PROPERTY}.
 */
public final class ServiceManager {

    public static final String CODEBASE_PROPERTY = "jnlp.codebase";

    private ServiceManager() {
    }

    /** @throws IllegalArgumentException for any other service name */
    public static Object lookup(String name) {
        if (!"javax.jnlp.BasicService".equals(name)) {
            // The real lookup throws the checked UnavailableServiceException here, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("service not available: " + name);
        }
        return new BasicService() {
            @Override
            public URL getCodeBase() {
                // Unlike Java Web Start, which gives the launch file's code base, this stub reads
                // a system property.
                String value = System.getProperty(CODEBASE_PROPERTY);
                try {
                    return value == null || value.isEmpty() ? null : new URL(value);
                } catch (MalformedURLException e) {
                    return null;
                }
            }

            @Override
            public boolean isWebBrowserSupported() {
                try {
                    return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
                } catch (RuntimeException e) {
                    // a JVM started with -Djavawebstart.version has no AWT app context: getDesktop() fails
                    return false;
                }
            }

            @Override
            public boolean showDocument(URL url) {
                try {
                    if (url == null || !isWebBrowserSupported()) {
                        return false;
                    }
                    Desktop.getDesktop().browse(url.toURI());
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        };
    }
}
