package com.peldato.gui.export;

import com.peldato.gui.browser.Browser;
import com.peldato.gui.browser.RuntimeBrowser;
import com.peldato.util.system.Environment;

import java.awt.datatransfer.DataFlavor;
import java.io.File;

/**
 * Open the saved container in a browser.
 *
 */
public class BrowserRenderer extends SaveAsRenderer {

  /**
   * The renderer id
   */
  public static final String BROWSER_ID = "browser";

  /**
   * The instance of this class
   */
  protected static BrowserRenderer renderer;

  /**
   * Create the renderer and keep it as the shared instance.
   */
  public BrowserRenderer() {
    super(BROWSER_ID, 69686);
    // Each construction replaces the shared instance; getInstance returns null until one is built.
    renderer = this;
  }

  /**
   * get the the renderer instance.
   */
  public static BrowserRenderer getInstance() {
    return renderer;
  }

  /**
   * verify that this renderer can handle the upcoming flavor.
   * This method will only return <code>true</code> if the data flavor is 
   * the <code>ObjectContainer</code> data flavor.
   */
  public boolean isFlavorSupported(DataFlavor flavor) {
    return ExportRegistry.compare(flavor, ObjectContainer.containerFlavor);
  }

  /**
   * Saves the container and opens it in a browser,
   * falling back to the browser command of the environment.
   */
  public boolean render(Object obj) {
    // Non-container objects are rejected before anything is saved.
    if (!(obj instanceof ObjectContainer))
      return false;
    ObjectContainer container = (ObjectContainer) obj;
    File fname = new File(container.save(null), container.getRootId());
    try {
      Browser browser = Browser.get();
      // With no configured browser, fall back to the browser command of the environment.
      if (browser == null)
        browser = new RuntimeBrowser(new Environment().getBrowserCall());
      return (browser != null)
        && browser.showDocument(fname.toURL().toString(), "_blank");
    } catch (Exception e) {
      // Failures while saving or launching are reported as false, not thrown.
      return false;
    }
  }
}
