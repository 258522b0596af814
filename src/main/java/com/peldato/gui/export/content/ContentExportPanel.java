package com.peldato.gui.export.content;

import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import javax.swing.JPanel;

/**
 * Abstract superclass for each panel in the tab to produce dedicated output.
 */
public abstract class ContentExportPanel extends JPanel implements Resources {
  /**
   * Resource pool for this library.
   */
  protected static ResourcePool resPool = ResourcePool.getInstance();
  /**
   * The id of the panel, i.e. the extension of the output.
   */
  protected String id;
  /**
   * The label of the tab to display this panel.
   */
  protected String tab;


  /**
   * Create this panel by setting the id (i.e. the extension) and the tab.
   * @param id the id of the panel that reflects the extension of the output, e.g. xml, pdf, png etc.
   * @param tab the label of this tabbed panel in the dialog
   */
  protected ContentExportPanel(String id, String tab){
    // The id is used unchecked as the file extension of the output name.
    this.id = id;
    this.tab = tab;
  }
  /**
   * Get the id of the panel, i.e. the extension of the output.
   * @return id of the panel, i.e. the extension of the output
   */
  public String getId(){
    return id;
  }
  /**
   * Get the tab-label of the panel.
   * This is a convenience method since this panel will be used in the tab-panel of the export dialog.
   * @return label of the tab of this panel
   */
  public String getTab(){
    return tab;
  }
  /**
   * Get the name of the output.
   * This will by default be "output." + id, i.e. the extension.
   * Overwrite this implementation if you want another filename.
   * @return name of the output
   */
  public String getOutputName(){
    // For id "pdf" this yields "output.pdf"; a null id yields "output.null".
    return "output." + id; // default name for transformed document is output.<panel.id>
  }
  /**
   * Get the transformer for the output of this panel; none by default.
   * @return the transformer or null
   */
  public ContentTransformer getTransformer(){
    // Subclasses must override this, because the dialog calls transform on the returned
    // transformer.
    return null;
  }

}
