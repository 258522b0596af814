package com.peldato.gui.export;

import com.peldato.gui.apptoolkit.print.ExportListener;
import com.peldato.gui.util.CompOrderFocusPolicy;
import com.peldato.gui.util.CopyMessageBox;
import com.peldato.gui.util.CreateTextFileDialog;
import com.peldato.gui.util.html.EasyWorksDefaultTableInterface;
import com.peldato.gui.util.swing.EWButton;
import com.peldato.gui.util.table.TableCSVTransformer;
import com.peldato.gui.util.table.TableHtmlTransformer;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.system.Environment;
import com.peldato.util.system.ExternalApplication;

import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The class <code>ExportDialog</code> is the GUI for the export of a table
 * as Html or text file to the selected targets, for example the clipboard,
 * a browser, a table display application or a text editor.
 * <p>
 * After the dialog is closed the <i>isToTerminate</i> method identifies if
 * the caller should terminate as well.
 */
public class ExportDialog
	extends JDialog
	implements ActionListener, Resources.Utils, WindowListener {
	    
    private Environment environment;
		
	// the dialog's attributes
	private final String NAME = "ExportDialog";
	/**
	 * DIM_ALL is used only to centre the dialog. DIM_LEFT sizes the table label, DIM_RIGHT the
	 * combo box and DIM_BTN both buttons.
	 */
	private final Dimension DIM_ALL  = new Dimension(325, 370);
	private final Dimension DIM_LEFT = new Dimension(50, 23);
	private final Dimension DIM_RIGHT = new Dimension(250, 23);
    private final Dimension DIM_BTN = new Dimension(80, 23);
	
	private ResourcePool res;
	private EasyWorksDefaultTableInterface tables[];
	private JComboBox cobTables;
	private Properties config;
	// the dialog's gui
	private JCheckBox chbHtml;
	private JCheckBox chbText;
	private JCheckBox chbClipboard;
	private JCheckBox chbBrowser;
	private JCheckBox chbTableDisplayApp;
	private JCheckBox chbTextEditor;
	private JCheckBox chbPersistent;
	private JCheckBox chbFeedback;
	private JCheckBox chbDefaultHtmlFile;
	private JCheckBox chbDefaultTextFile;
	
    // the transfer attributes
	private KeyboardFocusManager oldFocusManager;
	private ExportFocusManager exportFocusManager;
	/**
	 * A null htmlFileName or textFileName means the table title is used as the file name.
	 */
	private String dirName;
	private String htmlFileName;
	private String tableDisplayApp;
	private String textFileName;
	private File outputDir;
	/**
	 * Set only by Alt+F4 in ExportFocusManager.
	 */
	private boolean toTerminate;
	
	/** 
	 * Creates an ExportDialog.
	 * @param parentDialog owner dialog
	 * @param tables the tables which can be exported
	 * @param config additional properties
	 */
	public ExportDialog(JDialog parentDialog, 
						EasyWorksDefaultTableInterface[] tables,
						Properties config) {
		// The dialog is modal and blocks its owner while open.
		super(parentDialog, true);
		environment = new Environment();
		jbInit(tables, config);
	}
	
	/** 
	 * Creates an ExportDialog.
	 * @param parentFrame owner frame
	 * @param tables the tables which can be exported
	 * @param config additional properties
	 */
	public ExportDialog(JFrame parentFrame, 
						EasyWorksDefaultTableInterface[] tables,
						Properties config) {
		super(parentFrame, true);
		environment = new Environment();
		jbInit(tables, config);
	}
	
	/** 
	 * Creates an ExportDialog.
	 * @param parentDialog owner dialog
	 * @param tables the tables which can be exported
	 * @param config additional properties
	 * @param tempFilesList not used
	 */
	@Deprecated 
	public ExportDialog(JDialog parentDialog, 
			EasyWorksDefaultTableInterface[] tables,
			Properties config, List tempFilesList) {
		this(parentDialog, tables, config);
	}
	
	/** 
	 * Creates an ExportDialog.
	 * @param parentFrame owner frame
	 * @param tables the tables which can be exported
	 * @param config additional properties
	 * @param tempFilesList not used
	 */
	@Deprecated 
	public ExportDialog(JFrame parentFrame, 
						EasyWorksDefaultTableInterface[] tables,
						Properties config, List tempFilesList) {
		this(parentFrame, tables, config);
	}
	
	/** For internal use only. */
	private void jbInit(EasyWorksDefaultTableInterface[] tables, 
						Properties config) {
		// Without tables the constructor returns at once. The dialog is never shown and its fields
		// stay null.
		if(tables == null || tables.length == 0) {
			LogHandler.error("ExportDialog(Dialog, ...) failed - No "
						   + "table available to export");
			return;
		}
		this.tables = tables;
		this.config = config;
		res = ResourcePool.getInstance();
		// config must not be null. Without an "outputDir" entry, the files go to ./output relative
		// to the working directory, which is created if missing.
		dirName = config.getProperty("outputDir", "./output");
		outputDir = new File(dirName);
		outputDir.mkdirs();
		JLabel lbTable = new JLabel(res.getString(61899) +':');
		lbTable.setPreferredSize(DIM_LEFT);
		cobTables = new JComboBox<>();
		cobTables.setPreferredSize(DIM_RIGHT);
		int cntTables = tables.length;
		// With a single table there is nothing to choose, so the combo box only displays it.
		if(cntTables == 1) {
		  cobTables.setEnabled(false);
		}
		for(int i = 0; i < cntTables; i++) {
		  String title = tables[i].getTitle();
		  if(title == null || title.length() == 0) {
			  String dialogName = getOwner().getName();
			  LogHandler.error("ExportDialog.jbInit failed - No title "
					          +"specified for table " + i  
					          +    ((dialogName != null && dialogName.length() >0)
					            ? " of " + dialogName
					            : ""));
			  // A table without a title is logged and left out of the combo box.
			  continue;
		  }
		  cobTables.addItem(title);
		}
		// anything left over for export ?
		if(cobTables.getItemCount() == 0) {
			LogHandler.error("ExportDialog.jbInit failed - No table available "
					         +"to export");
			return;
		}
		JPanel pnTable = new JPanel();
		pnTable.setBorder(new LineBorder(Color.GRAY));
		pnTable.add(lbTable);
		pnTable.add(cobTables);
		
		chbHtml = new JCheckBox(res.getString(61877));
		chbHtml.setActionCommand("chbHtml");
		chbHtml.addActionListener(this);
		chbText = new JCheckBox(res.getString(61900));
		chbText.setActionCommand("chbText");
		chbText.addActionListener(this);
		chbClipboard = new JCheckBox(res.getString(61851));
		chbPersistent = new JCheckBox(res.getString(61814));
		chbFeedback = new JCheckBox(res.getString(61772));
		chbBrowser = new JCheckBox(res.getMessage(61785, res.getString(61910)));
		// The targets stay disabled until their format box is checked. The chbHtml and chbText
		// actions switch them.
		chbBrowser.setEnabled(false);
		tableDisplayApp = environment.getTableDisplayAppName();
		// The table display option exists only when the environment names such an application.
		// Every later use checks for null.
		if(tableDisplayApp != null) {
		  chbTableDisplayApp = new JCheckBox(res.getMessage(61785, tableDisplayApp));
		  chbTableDisplayApp.setEnabled(false);
		}
		chbDefaultHtmlFile = new JCheckBox(res.getString(61852));
		chbDefaultHtmlFile.setActionCommand("chbDefaultHtmlFile");
		chbDefaultHtmlFile.addActionListener(this);
		chbDefaultHtmlFile.setEnabled(false);
		chbTextEditor = new JCheckBox(res.getMessage(61785, res.getString(61874)));
		chbTextEditor.setEnabled(false);
		chbDefaultTextFile = new JCheckBox(res.getString(61852));
		chbDefaultTextFile.setActionCommand("chbDefaultTextFile");
		chbDefaultTextFile.addActionListener(this);
		chbDefaultTextFile.setEnabled(false);
		JPanel pnSelection = new JPanel(new GridBagLayout());
		pnSelection.setBorder(new LineBorder(Color.GRAY));
		// Column 0 holds the formats and column 1 their targets. Rows 0-2 are for HTML, rows 3-4
		// for text, and rows 5-7 for options shared by both.
		pnSelection.add(chbHtml,
			            new GridBagConstraints(0,0,1,1,.5,.5,
			                                   GridBagConstraints.NORTHWEST,
			                                   GridBagConstraints.NONE,
			                                   new Insets(5, 5, 3, 5),
			                                   0, 0));
		pnSelection.add(chbBrowser,
			            new GridBagConstraints(1,0,1,1,.0,.0,
			                                   GridBagConstraints.NORTHWEST,
			                                   GridBagConstraints.NONE,
			                                   new Insets(5, 5, 3, 5),
			                                   0, 0));
		// can be null
		if(chbTableDisplayApp != null) {
			pnSelection.add(chbTableDisplayApp,
					        new GridBagConstraints(1,1,1,1,.0,.0,
				                                   GridBagConstraints.NORTHWEST,
				                                   GridBagConstraints.NONE,
					                               new Insets(0, 5, 3, 5),
					                               0, 0));
		}
		pnSelection.add(chbDefaultHtmlFile,
		                new GridBagConstraints(1,2,1,1,.0,.0,
				                               GridBagConstraints.NORTHWEST,
				                               GridBagConstraints.NONE,
		                                       new Insets(0, 5, 3, 5),
		                                       0, 0));
		pnSelection.add(chbText,
		                new GridBagConstraints(0,3,1,1,.5,.5,
		                                       GridBagConstraints.NORTHWEST,
		                                       GridBagConstraints.NONE,
		                                       new Insets(15 , 5, 3, 5),
		                                       0, 0));
		pnSelection.add(chbTextEditor,
		                new GridBagConstraints(1,3,1,1,.0,.0,
		                                       GridBagConstraints.NORTHWEST,
		                                       GridBagConstraints.NONE,
		                                       new Insets(15, 5, 3, 5),
		                                       0, 0));
		pnSelection.add(chbDefaultTextFile,
		                new GridBagConstraints(1,4,1,1,.0,.0,
		                                       GridBagConstraints.NORTHWEST,
		                                       GridBagConstraints.NONE,
		                                       new Insets(0, 5, 3, 5),
		                                       0, 0));
		pnSelection.add(chbClipboard,
		                new GridBagConstraints(0,5,1,1,.0,.0,
		                                       GridBagConstraints.NORTHWEST,
		                                       GridBagConstraints.NONE,
		                                       new Insets(15, 5, 3, 5),
		                                       0, 0));
		// Persistent and feedback span both columns, because they apply to either format.
		pnSelection.add(chbPersistent,
		                new GridBagConstraints(0,6,2,1,.0,.0,
		                                       GridBagConstraints.NORTHWEST,
		                                       GridBagConstraints.NONE,
		                                       new Insets(5, 5, 3, 5),
		                                       0, 0));
		pnSelection.add(chbFeedback,
		                new GridBagConstraints(0,7,2,1,.0,.0,
		                                       GridBagConstraints.NORTHWEST,
		                                       GridBagConstraints.NONE,
		                                       new Insets(5, 5, 3, 5),
		                                       0, 0));
		chbHtml.setMnemonic('H');
		chbBrowser.setMnemonic('B');
		// can be null
		if(chbTableDisplayApp != null) {
			chbTableDisplayApp.setMnemonic(environment.getTableDisplayAppMnemonic());
		}
		chbDefaultHtmlFile.setMnemonic('I');
		chbText.setMnemonic('T');
		chbTextEditor.setMnemonic('D');
		chbDefaultTextFile.setMnemonic('I');
		chbClipboard.setMnemonic('C');
		chbPersistent.setMnemonic('P');
		chbFeedback.setMnemonic('K');
		
		EWButton btnExport = new EWButton(res.getString(61788), 
				                          DIM_BTN, "btnExport", this);
		EWButton btnCancel = new EWButton(res.getString(61889), 
				                          DIM_BTN, "btnCancel", this);
    	btnExport.setMnemonic('E');
    	btnCancel.setMnemonic('A');
		JPanel pnButtons = new JPanel();
		pnButtons.setBorder(new LineBorder(Color.GRAY));
		pnButtons.add(btnExport);
		pnButtons.add(btnCancel);

		JPanel pnContent = (JPanel) getContentPane();
		pnContent.setLayout(new GridBagLayout());
		pnContent.add(pnTable,
		              new GridBagConstraints(0, 0, 1, 1, .0, .0,
		                                     GridBagConstraints.NORTH,
		                                     GridBagConstraints.BOTH,
		                                     new Insets(0,0,0,0),
		                                     0, 0));
		pnContent.add(pnSelection,
	                  new GridBagConstraints(0,1,1,1,1,1,
	                                         GridBagConstraints.NORTH,
	                                         GridBagConstraints.BOTH,
	                                         new Insets(0,0,0,0),
	                                         0, 0));
		pnContent.add(pnButtons,
		              new GridBagConstraints(0,2,1,1,0,0,
		                                     GridBagConstraints.NORTH,
		                                     GridBagConstraints.BOTH,
		                                     new Insets(0,0,0,0),
		                                     0, 0));
		
		// The replacement focus manager is global to the application, not just this dialog. Every
		// path that ends the dialog goes through close(), which puts the saved manager back.
		this.oldFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    	this.exportFocusManager = new ExportFocusManager();
        KeyboardFocusManager.setCurrentKeyboardFocusManager(exportFocusManager);

        // The array order is the Tab traversal order, starting with the two buttons.
        // chbTableDisplayApp is null when the environment names no table display application.
        Component comps[] = new Component[] { btnExport, btnCancel, cobTables,
        		                              chbHtml, chbBrowser, chbTableDisplayApp,
        		                               chbDefaultHtmlFile,
        		                              chbText, chbTextEditor, chbDefaultTextFile,
        		                              chbClipboard,
        		                              chbPersistent, chbFeedback };
        setFocusTraversalPolicy(new CompOrderFocusPolicy(comps));

        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog is centred using the fixed DIM_ALL rather than the size computed by pack().
        // On a 1920x1080 screen the origin is ((1920-325)/2, (1080-370)/2) = (797, 355).
        this.setLocation((dimScreen.width - DIM_ALL.width)/2 , (dimScreen.height - DIM_ALL.height)/2);
        setResizable(false);
        setTitle(res.getString(61788));
		pack();
		addWindowListener(this);
		// The dialog is modal, so this call blocks until it is closed. The constructor returns
		// only after that, and the caller then reads isToTerminate().
		setVisible(true);
	}
	
	/** 
	 * Choose an application from the file system. 
	 * @param applicationName displayed by the file chooser
	 * @param defaultDirOrFile the initial directory for the file chooser
	 * @return File the chosen application file or null if chooser was canceled
	 */
	private File chooseApplication(String applicationName, String defaultDirOrFile) {
		// prepare defaultDirOrName 
		if(defaultDirOrFile == null) {
	  	  // Fallback order for the chooser's start directory: program directory, then root
	  	  // directory, then the working directory.
	  	  defaultDirOrFile = environment.getProgDir(); // can be null
	  	  if(defaultDirOrFile == null) {
	  		defaultDirOrFile = environment.getRootDir(); // can be null
	  	  }
	  	  if(defaultDirOrFile == null) {
	  		defaultDirOrFile = ".";
	  	  }
		}
		// create and configure the file chooser
		JFileChooser chooser = new JFileChooser(defaultDirOrFile);
		FileFilter[] progFileFilters = getProgFileFilters();
		for(int i = 0; i < progFileFilters.length; i++) {
			chooser.addChoosableFileFilter(progFileFilters[i]);
		}
		// The first filter, exe on Windows, is preselected. On other systems no filter is added
		// and every file is shown.
		if(progFileFilters.length > 0) {
   		    chooser.setFileFilter(progFileFilters[0]);
		}
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogTitle(res.getString(61780) + ' ' + applicationName);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);

        // The saved manager is restored while the chooser is open, so that Enter, Escape and
        // Alt+F4 in the chooser are not run through the export key handling. Escape there, for
        // example, would otherwise close this dialog. The export manager is reinstated after the
        // chooser returns.
        DefaultKeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
		int answer = chooser.showDialog(this, "Ok");
        DefaultKeyboardFocusManager.setCurrentKeyboardFocusManager(exportFocusManager);

        if (answer == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		}
		return null;
	}
	
	/**
	 * Export the table as specified by the dialogs selections.
	 * @throws IOException if writing the exported files failed
	 */
	private void export() throws IOException {
		// which table ?
		int row = cobTables.getSelectedIndex();
		// No selected table means nothing is exported.
		if(row < 0) {
			LogHandler.debug("ExportDialog.export: Export aborted - No "
					          +"table specified for export");
			return;
		}
		// table exists - check for exportListener
		EasyWorksDefaultTableInterface table = tables[row];
		ExportListener exportListener = table.getExportListener();
		if(exportListener != null) {
			LogHandler.debug("Calling ExportDialog.export/"
					        +"exportListener.prepareExport of " 
							+ table.getTitle());
			// If prepareExport returns false, nothing is written for either format.
			if(!exportListener.prepareExport(table.getTitle())) {
				LogHandler.error("ExportDialog.export failed while preparing "
						         +"export of " + table.getTitle());
				// preparation reported an error - abort
				return;
			}
		}
		boolean persistent = (chbPersistent != null 
				&& chbPersistent.isSelected());
		// --- if chbHtml create the html pages and save them to the file system ---
		if(chbHtml.isSelected()) {
			LogHandler.debug("Calling ExportDialog.export/chbHtml.isSelected");
			// what name should be used ?
			String fileName = (htmlFileName != null && htmlFileName.length() != 0) 
					        ? htmlFileName : table.getTitle();
	 		// create the html working version of the table
			TableHtmlTransformer htmlTable = table.getHtmlTable(false, table.getTitle(), false);
			// create an object container for browser access
			// add displays to the container
			HtmlContainer container = new HtmlContainer(fileName); 
			htmlTable.streamPages(container);
			
			// save container to the output directory
			container.save(outputDir, persistent);
			// administrate access to file
			String filePath = new File(outputDir, container.getRootId()).getAbsolutePath();
			
			// --- call browser ? ---
			if(chbBrowser.isSelected()) {
				// open container with browser
				LogHandler.debug("Calling ExportDialog.export/chbBrowser.isSelected");
				// A "browser" entry in config takes precedence over the environment's browser
				// call.
				String browserCall = config.getProperty("browser", environment.getBrowserCall());
				// A negative result from execute is treated as failure. The user is then asked to
				// pick the program, and one more attempt is made with it.
				if(ExternalApplication.execute(browserCall, new String[]{filePath}) < 0) {
					LogHandler.warn("ExportDialog.export failed while calling browser "
							       +"- choosing editor manually instead");
					// can't open container - let application choose browser
					File browserProgr = chooseApplication("Browser", null);
					if(browserProgr == null) {
						// no browser chosen -  terminate
						LogHandler.error("ExportDialog.export/chbBrowser.isSelected "
								         +"failed - No browser available");
					} else {
						// re-try to display container 
						ExternalApplication.execute(browserProgr.getAbsolutePath(), 
											        new String[] {filePath});
					}
				}
			}
			
			// --- call table display application ? ---
			if(chbTableDisplayApp != null && chbTableDisplayApp.isSelected()) {
				// open container with additional application
				String tableDisplayCall = config.getProperty("tableDisplayApp", environment.getTableDisplayAppCall());
				if(ExternalApplication.execute(tableDisplayCall, new String[]{filePath}) < 0) {
					LogHandler.warn("ExportDialog.export failed while calling "
							       +"table display application "
							       +"- choosing application manually instead");
					// can't open container - let application choose the application
					File tableDisplayProgr = chooseApplication(tableDisplayApp, null);
					if(tableDisplayProgr == null) {
						// no application chosen -  terminate
						LogHandler.error("ExportDialog.export/chbTableDisplayApp.isSelected "
								         +"failed - " + tableDisplayApp + " not found");
					} else {
						// re-try to display container
						ExternalApplication.execute(tableDisplayProgr.getAbsolutePath(), 
											        new String[] {filePath});
					}
				}
			}
		    // show the location on the screen with enough time to memorize it
			if(chbFeedback.isSelected()) {
				String msg = res.getString(61812) 
					         +" - " + res.getString(61863) +'\n' + filePath;
				new CopyMessageBox(this, msg, new Dimension(400, 70));
			}
		}
		
		// --- if chbText or chbClipboard export the entire table to a text file ---
	    if(chbText.isSelected() || chbClipboard.isSelected()) {
			LogHandler.debug("Calling ExportDialog.export/chbText.isSelected");
			// --- which fileName ? ---
			String fileName = (textFileName != null && textFileName.length() != 0) 
			                 ? textFileName : table.getTitle();
			// setup the desired text type
			CreateTextFileDialog textFileDialog = new CreateTextFileDialog(this, res.getString(61867), res, true);
			String textFileType = textFileDialog.getFileType();
			String textDelimiter = textFileDialog.getDelimiter();
	 		// create the csv working version of the table
			TableCSVTransformer csvTable = new TableCSVTransformer((JTable) table);
			// create a print stream for the text version of the table
			ObjectContainer container = new ObjectContainer();
			PrintStream textStream = container.createPrintStream(fileName + textFileType); 
			// An empty delimiter becomes a tab.
			if(textDelimiter == null || textDelimiter.length() == 0) {
				textDelimiter = "\t";
			}
			// Only the first character is used, so ";;" gives ';'.
			csvTable.columnSeparator = textDelimiter.charAt(0); // use the selected delimiter
			// A single-space delimiter also turns on the frame setting of the CSV transformer.
			csvTable.frame = textDelimiter.equals(" ");
			csvTable.streamTable(textStream); 
			// save container to the output directory
			container.save(outputDir, persistent);
			String filePath = new File(outputDir, container.getRootId()).getAbsolutePath();
			
			// --- call text editor ? ---
			if(chbTextEditor.isSelected()) {
				// open container with text editor
				String textEditorCall = config.getProperty("textEditor", environment.getTextEditorCall());
				if(ExternalApplication.execute(textEditorCall, new String[]{filePath}) < 0) {
					LogHandler.warn("ExportDialog.export failed while calling text editor "
							        +"- choosing editor manually instead");
					// can't open container - let application choose editor
					File textEditorProgr = chooseApplication(res.getString(61874), null);
					if(textEditorProgr == null) {
						// no editor chosen -  terminate
						LogHandler.error("ExportDialog.export/chbTextEditor.isSelected "
								         +"failed - No Text editor available");
					} else {
						// re-try to display container 
						ExternalApplication.execute(textEditorProgr.getAbsolutePath(), 
									                new String[] {filePath});
					}
				}
			}
			// --- users clipboard ? ---
			if(chbClipboard.isSelected()) {
				LogHandler.debug("Calling ExportDialog.export/chbClipboard.isSelected");
                // get the system clipboard
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // transfer text file content to the clip board for later paste
                StringSelection selection = new StringSelection(textStream.toString());
                // The selection is also its own clipboard owner.
                clipboard.setContents(selection, selection);
                // show notice that the table is in the clip board
				new CopyMessageBox(this, res.getString(61770), new Dimension(200, 100));
			}
		    // show the location on the screen with enough time to memorize it
			if(chbFeedback.isSelected()) {
				String msg = res.getString(61812) 
					         +" - " + res.getString(61863) +'\n' + filePath;
				new CopyMessageBox(this, msg, new Dimension(400, 70));
			}
		}
	}
	
	/**
	 * Ask user for a file name.
	 * @param chb checkbox to check if the chb state is on or off
	 * @return file name if entry is valid else null 
	 */
	private String getFileName(JCheckBox chb) {
		// A checked box means the default name, which is the table title, so no prompt is shown.
		// Unchecking it asks for a name instead.
		if(chb.isSelected()) {
		  return null;
		}
        // Same swap as in chooseApplication: the input dialog runs with the previous focus
        // manager, and the export manager is reinstated afterwards.
        DefaultKeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
		Object o = JOptionPane.showInputDialog(this, 
		  					                   res.getString(61869) +':');
        DefaultKeyboardFocusManager.setCurrentKeyboardFocusManager(exportFocusManager);
		// name ok ?
        if(o != null) {
          String fileName = o.toString().trim();
          // The blank check uses the trimmed input, but the name is returned as typed. For " list
          // " the value " list " is returned.
          if(fileName.length() > 0) {
        	return o.toString();
          }
        }
        // answer was not ok - set checkbox on
        chb.setSelected(true);
        return null;
	}
		
	/** 
	 * Returns String as description of the ExportDialog.
	 * @return String the description of the ExportDialog
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("Info of ExportDialog:\n");
		int row = cobTables.getSelectedIndex();
		if(row < 0) {
		  sb.append("No table selected\n");		
		}
		else {
		  sb.append("Table: " + tables[row].getTitle() + '\n');		
		}
		sb.append("Export directoy: " + dirName + '\n');
		sb.append("Html file: " + htmlFileName + '\n');
		sb.append("Text file: " + textFileName + '\n');
		sb.append("Selections: ");
		if(chbBrowser.isSelected()) {
		  sb.append("Browser - ");		
		}
		if(chbClipboard.isSelected()) {
		  sb.append("Clipboard - ");		
		}
		if(chbDefaultHtmlFile.isSelected()) {
		  sb.append("DefaultHtmlFile - ");		
		}
		if(chbDefaultTextFile.isSelected()) {
		  sb.append("DefaultTextFile - ");		
		}
		if(chbTableDisplayApp != null && chbTableDisplayApp.isSelected()) {
		  sb.append(environment.getTableDisplayAppName()).append(" - ");		
		}
		if(chbFeedback.isSelected()) {
		  sb.append("Feedback - ");		
		}
		if(chbHtml.isSelected()) {
		  sb.append("Html - ");		
		}
		if(chbPersistent.isSelected()) {
		  sb.append("Persistent - ");		
		}
		if(chbText.isSelected()) {
		  sb.append("Text - ");		
		}
		if(chbTextEditor.isSelected()) {
		  sb.append("TextEditor");		
		}
		sb.append('\n');
		return sb.toString();
	}
	
	/**
	 * Close the dialog - pre terminate handling.
	 */
	private void close() {
        DefaultKeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
		dispose();
	}
	
	/**
	 * Identify if the dialog was closed by Alt+F4 and the caller
	 * should terminate as well.
	 * @return boolean true if the caller should terminate else false
	 */
	public boolean isToTerminate() {
		return this.toTerminate;
	}
	
	/* ----------------------------------------------------------------------------------------*/
	/* trigger the correspondent methods */
	/** 
     * Invoked when an action occurs. 
     */
	public void actionPerformed(ActionEvent ev) {
		String cmd = ev.getActionCommand();
		// transfer selection settings to toggle buttons state
		if(cmd.equals("btnCancel")) {
			close();
		}
		else if(cmd.equals("btnExport")) {
			// The dialog is disposed and the previous focus manager restored before the export
			// runs. Message boxes, the text file dialog and external programs therefore open
			// without this dialog in front of them. The fields stay readable after dispose.
			close();
			try { // internal prob in application logic - stack trace should help
				export();
			}
			catch(Exception ex) {
  			    LogHandler.error( "ExportDialog.actionPerformed " + cmd +" failed: "
					              +ex + " - " + this, ex);
			}
		}
		else if(cmd.equals("chbDefaultHtmlFile")) {
			htmlFileName = getFileName(chbDefaultHtmlFile);
		}
		else if(cmd.equals("chbDefaultTextFile")) {
			textFileName = getFileName(chbDefaultTextFile);
		}
		else if(cmd.equals("chbHtml")) {
			chbBrowser.setEnabled(chbHtml.isSelected());
			if(chbTableDisplayApp != null) {
			  chbTableDisplayApp.setEnabled(chbHtml.isSelected());
			}
			chbDefaultHtmlFile.setEnabled(chbHtml.isSelected());
			// Enabling HTML always resets to the default file name box checked. Disabling HTML
			// leaves htmlFileName as it was.
			if(chbDefaultHtmlFile.isEnabled()) {
			  chbDefaultHtmlFile.setSelected(true);
			}
		}
		else if(cmd.equals("chbText")) {
			chbTextEditor.setEnabled(chbText.isSelected());
			chbDefaultTextFile.setEnabled(chbText.isSelected());
				// Enabling Text always resets to the default file name box checked. Disabling Text
				// leaves textFileName as it was.
				if(chbDefaultTextFile.isEnabled()) {
				chbDefaultTextFile.setSelected(true);
			}
		}
	}
	/** 
     * Invoked when a window is activated.
     */
	public void windowActivated(WindowEvent ev) {
		
	}
    /** 
     * Invoked when a window has been closed as the result
     * of calling dispose on the window.
     */
	public void windowClosed(WindowEvent ev) {
		
	}
	/** 
     * Invoked when a window is in the process of being closed.
     * Restores the previous focus manager and disposes the dialog.
     */
	public void windowClosing(WindowEvent ev) {
		close();
	}
	/** 
     * Invoked when a window is deactivated.
     */
	public void windowDeactivated(WindowEvent ev) {
		
	}
	/** 
     * Invoked when a window is de-iconified.
     */
	public void windowDeiconified(WindowEvent ev) {
		
	}
	/** 
     * Invoked when a window is iconified.
     */
	public void windowIconified(WindowEvent ev) {
		
	}
	/** 
     * Invoked the first time a window is made visible.
     */
	public void windowOpened(WindowEvent ev) {
		
	}

	/** 
	 * Handle the key events for all components concerning an export of a table.
     */
    private class ExportFocusManager extends DefaultKeyboardFocusManager {

    	/** 
    	 * Creates a focus manager to handle the key events of the export dialog.
    	 */
		public ExportFocusManager() {
		}

		/* 
		 * Enter clicks a button or toggles a checkbox, Escape closes the
		 * dialog and Alt+F4 closes it and marks the caller to terminate.
		 * @param comp the component generating the event.
		 * @param ev the key event
		 */
	    @Override
		public void processKeyEvent(Component comp, KeyEvent ev) {
    		// Only KEY_PRESSED is handled here. Released and typed events go to the default
    		// handling unchanged.
    		if(ev.getID() != KeyEvent.KEY_PRESSED) {
    		  super.processKeyEvent(comp, ev);
   		      return;
    		}
    		switch(ev.getKeyCode()) {
    		     case KeyEvent.VK_ENTER  :
			     	 // call the buttons doClick or toggle the checkbox
    		 		 Object source = ev.getSource();
    		 		 if(source instanceof EWButton) {
    		 			((EWButton) source).doClick();
    		 		 }
    		 		 else if(source instanceof JCheckBox) {
        		 	    JCheckBox chb = (JCheckBox) source;
      		        	chb.setSelected(!chb.isSelected());
    		 		 }
	 		    	// The event is consumed so the default Enter handling does not also act on the
	 		    	// component.
	 		    	ev.consume();
    		        return;
		     case KeyEvent.VK_ESCAPE : 
       	        // Escape closes the dialog without setting toTerminate, the same as the Cancel
       	        // button.
       	        close();
	 		    ev.consume();
    		    return;
		     case KeyEvent.VK_F4 :
		    	// Only Alt on its own counts: with Alt+Shift+F4 the dialog stays open. F4 is
		    	// consumed whether or not the dialog closes.
		    	if(ev.getModifiers() == KeyEvent.ALT_MASK) {
		    	   // toTerminate is set only here, so closing by the window frame or by Escape
		    	   // never asks the caller to terminate.
		    	   toTerminate = true;
		    	   close();
		    	}
		    	ev.consume();
		    	return;
		     default :
    		   super.processKeyEvent(comp, ev);
		    }
    	}	
    }
    
    /** 
	 * Initialize an array of file filters for a file chooser to
	 * to search for or display program files only. Returns an
	 * empty array for all OS except windows.
	 * @return FileFilter[] the com and exe filter or empty array
	 */
	public static FileFilter[] getProgFileFilters() {
		// Program file filters are offered only on Windows. Every other system gets an empty
		// array.
		if(!(new Environment()).isWindows()) {
			return new FileFilter[0];
		}
		ResourcePool res = ResourcePool.getInstance();
		String fileDesc = res.getString(61768);
		// Each description is the extension followed by the resource text.
		return new FileFilter[] {new FileNameExtensionFilter("exe" + fileDesc, "exe"),
								 new FileNameExtensionFilter("com" + fileDesc, "com") }; 
	}
	
}
