package com.peldato.gui.export.content;

import com.peldato.gui.exception.ExceptionSource;
import com.peldato.gui.exception.GuiExceptionHandler;
import com.peldato.gui.export.content.core.CoreDocument;
import com.peldato.gui.export.content.core.CoreMargin;
import com.peldato.gui.export.content.core.CorePageFormat;
import com.peldato.gui.export.content.core.CoreSize;
import com.peldato.gui.export.content.csv.CsvExportPanel;
import com.peldato.gui.export.content.pdf.PdfExportPanel;
import com.peldato.gui.export.content.xml.XmlExportPanel;
import com.peldato.gui.util.layout.TableLayout;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.system.ExternalApplication;
import com.peldato.util.system.SysParameter;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;

/**
 * Export dialog that allows display of supported formats in several tabs.
 * The content producer must implement the interface <kbd>ContentProducer</kbd>
 * that allows adding content to a predefined <kbd>CoreDocument</kbd>
 * based on CoreElements.
 */
public class ContentExportDialog extends JDialog implements Resources {
  /**
   * Serialization id of the dialog; keep it unchanged while the serialized form stays compatible.
   */
  private static final long serialVersionUID = 4802822269003265406L;

  /**
   * Resource pool for this library.
   */
  protected static ResourcePool resPool = ResourcePool.getInstance();
  /**
   * Shared file chooser.
   */
  protected static JFileChooser fileChooser = new JFileChooser();

  /**
   * The tab panel to display all supported formats.
   */
  protected JTabbedPane tabs;
  /**
   * The list of external applications to process the output.
   */
  protected JList apps;
  /**
   * The button to display the SaveAs dialog (<kbd>saveAs</kbd>).
   */
  protected JButton buttonSaveAs;
  /**
   * The button to store and display the output in an external application (<kbd>application</kbd>).
   */
  protected JButton buttonApplication;
  /**
   * The button to close the dialog (<kbd>close</kbd>).
   */
  protected JButton buttonClose;

  /**
   * The document 'factory'.
   */
  protected ContentProducer producer;

  public static final String RUN_ICON_NAME = "IMAGEICON_RUN_LOGO";
  public static final String EXCEL_ICON_NAME = "ICON_EXCEL";
  public static final String WORD_ICON_NAME = "ICON_WORD";
  public static final String POWPOI_ICON_NAME = "IMAGEICON_POPI_LOGO";
  public static final String PRINT_ICON_NAME = "IMAGEICON_PRINT_LOGO";


  /**
   * Create a default instance.
   * @param parent the owning component
   * @param applications the available applications to process the output
   */
  public ContentExportDialog(JFrame parent, ExternalApplication[] applications){
    // Each panel becomes one tab in array order, so CSV is the first and initially selected tab.
    this(parent, new ContentExportPanel[]{
      new CsvExportPanel(),
      new XmlExportPanel(),
      new PdfExportPanel()
    }, applications);
  }
  /**
   * Create an instance with the given tabs.
   * @param parent the owning component
   * @param panels the available formats (tabs) for the output
   * @param applications the available applications to process the output
   */
  public ContentExportDialog(JFrame parent, ContentExportPanel[] panels, ExternalApplication[] applications){
    super(parent, resPool.getString(71044));
    initialize(panels, applications);
  }
  /**
   * Initialize the dialog.
   * @param panels the available formats (tabs) for the output
   * @param applications the available applications to process the output
   */
  protected void initialize(ContentExportPanel[] panels, ExternalApplication[] applications){
    TableLayout layout = new TableLayout();
    // Every cell of the table layout gets 3 pixels of space on each side.
    layout.tc.insets = new Insets(3, 3, 3, 3);
    JPanel panel = new JPanel(layout);
    setContentPane(panel);
    tabs = new JTabbedPane();
    for(int p = 0; p < panels.length; p ++){
      tabs.addTab(panels[p].getTab(), panels[p]);
    }
    // The tabs take 70% of the width and the application list the other 30% (weights .7 and .3);
    // both grow in height.
    panel.add(tabs, layout.tr().td().style(768).weight(.7, 1));
    apps = new JList(applications);
    apps.setCellRenderer(new ExternalApplicationCellRenderer());
    apps.addListSelectionListener(new ListSelectionListener(){ // register listener
      public void valueChanged(ListSelectionEvent e){
        // Events fired while the selection is still changing are skipped, so only the final
        // selection toggles the button.
        if(e.getValueIsAdjusting()){
          return;
        }
        // The Application button is enabled only while a list entry is selected, because
        // doApplication uses the selected value as the application to run.
        buttonApplication.setEnabled(apps.getSelectedIndex() != -1);
      }
    });
    panel.add(new JScrollPane(apps), layout.td().style(768).weight(.3, 1));
    // The button row spans both columns (td(2)) and has zero weight, so extra space goes to the
    // tabs and the list.
    panel.add(getButtons(), layout.tr().td(2).style(2).weight(0, 0));
    setSize(600, 300);
  }
  /**
   * Create the button panel.
   * The button:<ul>
   * <li><kbd>save As</kbd>: save as-button. This will allow saving the output to any location on the file system.</li>
   * <li><kbd>application</kbd>: application button. This will store the output in a temp location and display the given
   *     application in order to process the output.</li>
   * <li><kbd>close</kbd>: close the dialog.</li>
   * </ul>
   * @return JPanel with the buttons
   */
  protected JPanel getButtons(){
    // With one fixed row, GridLayout derives the column count from the number of buttons and
    // ignores the -1, so all three buttons get equal width.
    GridLayout layout = new GridLayout(1, -1);
    layout.setHgap(5);
    JPanel buttons = new JPanel(layout);
    // SaveAs
    buttonSaveAs = new JButton(resPool.getString(71043));
    buttonSaveAs.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        // The tab selected at click time decides the format; the cast holds because initialize
        // adds only ContentExportPanel instances as tabs.
        doSaveAs((ContentExportPanel)tabs.getSelectedComponent());
      }
    });
    buttons.add(buttonSaveAs);
    // Application
    buttonApplication = new JButton(resPool.getString(71042));
    buttonApplication.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        doApplication((ContentExportPanel)tabs.getSelectedComponent(), (ExternalApplication)apps.getSelectedValue());
      }
    });
    // Stays disabled until the list selection listener sees a selected application.
    buttonApplication.setEnabled(false);
    buttons.add(buttonApplication);
    // Close
    buttonClose = new JButton(resPool.getString(58537));
    buttonClose.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        doClose();
      }
    });
    buttons.add(buttonClose);
    return buttons;
  }
  /**
   * Display dialog for content <kbd>producer<kbd>.
   * @param _producer the document factory
   */
  public void show(ContentProducer _producer){
    // The producer must be set before a button is pressed, because createDocument asks it for the
    // content.
    producer = _producer; // remember
    setVisible(true);
  }
  /**
   * Process the <kbd>SaveAs</kbd> button.
   * The dialog will prompt for the filename to use.
   * @param panel the selected panel as known during the button callback
   */
  protected void doSaveAs(ContentExportPanel panel){
    String output = panel.getOutputName();
    // The chooser is static and shared, so the next save starts in the folder of the last chosen
    // file; the first save starts in the platform default directory.
    File selected = fileChooser.getSelectedFile();
    if(selected != null){
      selected = selected.getParentFile();
    }
    else{
      selected = FileSystemView.getFileSystemView().getDefaultDirectory();
    }
    // The suggested name is the panel's output name, e.g. "output.pdf".
    fileChooser.setSelectedFile(new File(selected, output));
    if(fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){ // ask for output
      selected = fileChooser.getSelectedFile();
      // The chooser does not ask before replacing an existing file, so the dialog asks here.
      if(selected.exists()){
        int overwrite = JOptionPane.showConfirmDialog(this, resPool.getString(92937), resPool.getString(92938), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(overwrite != JOptionPane.YES_OPTION){ // no overwrite
          // Answering No or closing the window reopens the chooser by recursion, so the user can pick another name.
          doSaveAs(panel);
          return;
        }
      }
      try{
        ContentTransformer transformer = panel.getTransformer();
        // false means the file is not marked for deletion on JVM exit.
        ContentOutputStream cos = new ContentOutputStreamFileAdapter(selected.getParentFile(), selected.getName(), false);
        transformer.transform(createDocument(), cos);
        // Closing flushes the 1 MB buffer, so the file is complete only after this call.
        cos.close();
        JOptionPane.showMessageDialog(this, resPool.getString(112557));
        doClose();
      }
      catch(Exception e){
        LogHandler.error("ContentExportDialog.doSaveAs()", e);
        JOptionPane.showMessageDialog(this, resPool.getString(112567));
        doClose();
      }
    }
  }
  /**
   * Process the <kbd>Application</kbd> button.
   * The dialog will copy the output to a temporary location and then process the given application
   * to display it. The temp output will be deleted on jvm exit.
   * @param panel the selected panel as known during the button callback
   * @param application the selected application as know during the button callback
   */
  protected void doApplication(ContentExportPanel panel, ExternalApplication application){
    String outputName = panel.getOutputName();
    try{
      ContentTransformer transformer = panel.getTransformer();
      // Every run writes the same name into the temp directory, so a previous output of this
      // format is replaced.
      File outputDir = new SysParameter().getItacTempDir();
      ContentOutputStream cos = new ContentOutputStreamFileAdapter(outputDir, outputName, true);
      transformer.transform(createDocument(), cos);
      cos.close();
      // The path is built with "/" as separator.
      application.execute(outputDir.getAbsolutePath() + "/" + outputName, false);
    }
    catch(Exception e){
      // Failures are only logged; the dialog stays open and shows no message.
      LogHandler.error("ContentExportDialog.doApplication()", e);
    }
  }
  /**
   * Close the dialog.
   */
  protected void doClose(){
    dispose(); // dispose this dialog; no cancel or ok button, each button knows what to do
  }
  /**
   * Create the document to be transformed.
   * The default implementation will create an A4 document with margins of 2.1cm and 1.4cm.
   * Content will be provided by the <kbd>producer</kbd>.
   * @return CoreDocument to be transformed
   */
  protected CoreDocument createDocument(){
    CoreDocument doc = new CoreDocument();
    CorePageFormat pageFormat = new CorePageFormat();
    pageFormat.setAttribute("format", "a4");
    // 28.346456692913385 is 72 / 2.54, the number of points per centimetre; A4 21.0 x 29.7 cm
    // gives about 595.3 x 841.9 points.
    pageFormat.addElement(new CoreSize().setSize(21.0d, 29.7d).setUnit("cm", 28.346456692913385d)); // in cm
    // One margin is 2.1 cm and the other three 1.4 cm, converted with the same
    // points-per-centimetre factor.
    pageFormat.addElement(new CoreMargin().setMargin(2.1d, 1.4d, 1.4d, 1.4d).setUnit("cm", 28.346456692913385d)); // in cm
    doc.addElement(pageFormat);
    try{
      // The page format is added first, so it precedes the producer's content in the document.
      doc.addElement(producer.produceContent(doc));
      return doc;
    }
    catch(Exception any){
      LogHandler.error("ContentExportDialog.createDocument()", any);
      // The try block throws no checked exception, so rethrowing the caught Exception needs no
      // throws clause; the error propagates to the calling button handler.
      throw any;
    }
  }
  /**
   * Utility class to render ExternalApplication in a list.
   */
  public static class ExternalApplicationCellRenderer extends DefaultListCellRenderer {
    private static final long serialVersionUID = -7380241179846996700L;
    /**
     * Each list value must be an ExternalApplication; its label is the text and its icon comes
     * from the resource pool.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
      ExternalApplication application = (ExternalApplication)value;
      // The superclass call resets the icon for non-icon values, so setIcon must follow it; the
      // returned component is this renderer.
      Component compontent = super.getListCellRendererComponent(list, application.getLabel(), index, isSelected, cellHasFocus);
      setIcon(ResourcePool.getInstance().getImageIcon(application.getIcon()));
      return compontent;
    }
  }
  /**
   * A ContentOutputStream<->File adapter (outputStream -> file).
   * @see ContentOutputStream
   */
  public static class ContentOutputStreamFileAdapter extends ContentOutputStream.FileAdapter {
    /**
     * Create an adapter from a stream to a named file.
     * @param baseDir the base directory to write the output to
     * @param output the filename for the output
     * @param temporary set to true if the output is temporary
     * @throws Exception if the artifact could not be opened
     */
    protected ContentOutputStreamFileAdapter(File baseDir, String output, boolean temporary) throws Exception {
      super(baseDir, output, temporary);
    }
    /**
     * Create the output stream to be wrapped, logging and reporting a file that can't be opened.
     */
    public OutputStream createOutputStream(String name){
      try{
        File file = new File(baseDir, name);
        if(temporary){ // delete on exit
          // Registered before the file is opened; the file is removed only when the JVM terminates
          // normally.
          file.deleteOnExit();
        }
        return new FileOutputStream(file);
      }
      catch(FileNotFoundException e){
        LogHandler.error("ContentExportDialog.ContentOutputStreamFileAdapter.createOutputStream: Could not create FileOutputStream!", e);
        GuiExceptionHandler.processThrowable(e, ExceptionSource.CLIENT);
        // With a null stream, the constructor then throws an IOException.
        return null;
      }
    }
  }

  /**
   * Run icon.
   */
  public static ImageIcon RUN_ICON = ResourcePool.getInstance().getImageIcon(66471);
  /**
   * Excel icon.
   */
  public static final ImageIcon EXCEL_ICON = ResourcePool.getInstance().getImageIcon(71792);
  /**
   * Word icon.
   */
  public static final ImageIcon WORD_ICON = ResourcePool.getInstance().getImageIcon(71793);

  public static ImageIcon POWPOI_ICON = ResourcePool.getInstance().getImageIcon(66465);

  /**
   * Print icon, scaled to 16x16.
   */
  public static ImageIcon PRINT_ICON = new ImageIcon(ResourcePool.getInstance().getImageIcon(70644)
    .getImage().getScaledInstance(16, 16, Image.SCALE_AREA_AVERAGING));
}
