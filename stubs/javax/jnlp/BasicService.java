// Stand-in for javax.jnlp (Java Web Start API, not served on Maven Central): only the members this project calls.
package javax.jnlp;

import java.net.URL;

public interface BasicService {

    /** The application's code base, or null when unknown. */
    URL getCodeBase();

    boolean isWebBrowserSupported();

    /** Hands the address to the browser; true if that worked. */
    boolean showDocument(URL url);
}
