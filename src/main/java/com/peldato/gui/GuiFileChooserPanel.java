/*
 * Embeds a JFileChooser without its own control buttons in a border panel and passes its events
 * on. Selection changes reported by the chooser become SELECTION_ACTION GuiActions, while chooser
 * actions and edits of the typed file name go to registered ActionListeners. At construction, the
 * panel finds the chooser's file-name text field: it selects a temporary file and searches the
 * component tree for the text field that shows that file's name. getSelectedFile then reads that
 * typed text before the chooser's own selection. Most other methods pass straight to the chooser,
 * and the setters return this for chaining.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.listener.DocumentAdapter;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.util.system.SysParameter;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

public class GuiFileChooserPanel extends GuiBorderPanel implements PropertyChangeListener {

    /**
     * Used only to find the Java temp directory for the component scan.
     */
    private SysParameter sysParameter;

    public static GuiActionId SELECTION_ACTION = SingleSelectionModel.SELECTION_ACTION;

    /**
     * Receives events both from chooser actions and from edits in the file-name field, in the
     * order listeners were added; a listener added twice is called twice.
     */
    List<ActionListener> actionListeners = new ArrayList<ActionListener>();

    JFileChooser fileChooser;

    /**
     * Stays null if the scan finds no matching text field; getSelectedFile then returns the
     * chooser's own selection.
     */
    JTextComponent fileNameTextComponent;
    /**
     * Constructor for GuiFileChooserPanel.
     * 
     */
    public GuiFileChooserPanel() {
        super();
        sysParameter = new SysParameter();
        fileChooser = new JFileChooser();
        // Hides the chooser's own approve and cancel buttons, so callers read the choice through
        // this panel's getters.
        fileChooser.setControlButtonsAreShown(false);
        // Runs before the property listeners are added, so the temporary selection the scan makes
        // fires no SELECTION_ACTION.
        scanComponents(fileChooser);
        add(fileChooser);
        // selection changes fire GuiActions, file chooser actions are propagated to the ActionListeners
        fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
        fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILES_CHANGED_PROPERTY, this);
        fileChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Replaces the chooser's event with a new one that has the chooser as source and
                // the command "filename changed". This is the same event that text edits send, so
                // listeners cannot tell the two cases apart.
                ActionEvent action = new ActionEvent(fileChooser, ActionEvent.ACTION_PERFORMED, "filename changed");
                for (ActionListener actionListener : actionListeners) {
                    actionListener.actionPerformed(action);
                }
            }
        });
    }

    /**
     * Method setFileSelectionMode.
     * 
     * @param mode
     * @return GuiFileChooserPanel
     */
    public GuiFileChooserPanel setFileSelectionMode(int mode) {
        fileChooser.setFileSelectionMode(mode);
        return this;
    }

    /**
     * Method addChoosableFileFilter.
     * 
     * @param fileFilter
     * @return GuiFileChooserPanel
     */
    public GuiFileChooserPanel addChoosableFileFilter(FileFilter fileFilter) {
        fileChooser.addChoosableFileFilter(fileFilter);
        return this;
    }

    /**
     * Method resetChoosableFileFilters.
     * 
     * @return GuiFileChooserPanel
     */
    public GuiFileChooserPanel resetChoosableFileFilters() {
        fileChooser.resetChoosableFileFilters();
        return this;
    }

    /**
     * Method getCurrentDirectory.
     * 
     * @return File
     */
    public File getCurrentDirectory() {
        return fileChooser.getCurrentDirectory();
    }

    /**
     * Method setCurrentDirectory.
     * 
     * @param dir
     * @return GuiFileChooserPanel
     */
    public GuiFileChooserPanel setCurrentDirectory(File dir) {
        fileChooser.setCurrentDirectory(dir);
        return this;
    }

    /**
     * Method getSelectedFile.
     * 
     * @return File
     */
    public File getSelectedFile() {
        if (fileNameTextComponent == null) {
            return fileChooser.getSelectedFile();
        }
        // An empty field gives null even when the chooser still holds a selection.
        if (fileNameTextComponent.getText().isEmpty()) {
            return null;
        }

        // An absolute typed path is used as is; otherwise it is resolved against the current directory.
        File typedFile = new File(fileNameTextComponent.getText());
        if (typedFile.isAbsolute()) {
            return typedFile;
        }
        // A relative name is resolved against the current directory: in directory "docs", typed
        // "a.txt" gives docs/a.txt.
        return new File(fileChooser.getCurrentDirectory(), fileNameTextComponent.getText());
    }

    /**
     * Method setSelectedFile.
     * 
     * @param file
     * @return GuiFileChooserPanel
     */
    public GuiFileChooserPanel setSelectedFile(File file) {
        fileChooser.setSelectedFile(file);
        return this;
    }

    /**
     * Method getSelectedFiles.
     * 
     * @return File[]
     */
    public File[] getSelectedFiles() {
        // Does not consult the typed file-name text, unlike getSelectedFile.
        return fileChooser.getSelectedFiles();
    }

    /**
     * Method setSelectedFiles.
     * 
     * @param files
     * @return GuiFileChooserPanel
     */
    public GuiFileChooserPanel setSelectedFiles(File... files) {
        fileChooser.setSelectedFiles(files);
        return this;
    }

    /**
     * legt fest, ob der Filter fuer alle Dateien angeboten wird
     * 
     * @param value
     * 
     */
    public void setAcceptAllFileFilterUsed(boolean value) {
        fileChooser.setAcceptAllFileFilterUsed(value);
    }

    /**
     * register on changes
     * 
     * @param l
     * 
     */
    public void addActionListener(ActionListener l) {
        actionListeners.add(l);
    }

    /**
     * passe an den internen FileChooser den File Filter weiter
     * 
     * @param f
     */
    public void setFileFilter(FileFilter f) {
        fileChooser.setFileFilter(f);
    }

    /**
     * hole den File Filter
     * 
     * @return FileFilter
     */
    public FileFilter getFileFilter() {
        return fileChooser.getFileFilter();
    }

    /**
     * Selection Listener
     */
    @Override
    public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
        GuiAction action = super.createAction(actionId, actionListener);
        // Only SELECTION_ACTION registers the listener on this panel, so it receives the actions
        // that propertyChange fires; other ids get only what the superclass sets up.
        if (action.hasActionId(SELECTION_ACTION)) {
            addGuiActionListener(actionListener);
        }
        return action;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Single and multiple selection changes fire the same action without event details;
        // receivers read the selection through the getters.
        doAction(new GuiAction(SELECTION_ACTION));
    }

    private void scanComponents(JFileChooser fileChooser) {
        // Selecting a file in another directory moves the chooser there, so the starting directory
        // is saved and restored after the scan.
        File keepDir = fileChooser.getCurrentDirectory();
        // The file is named after the class, such as GuiFileChooserPanel in the temp directory. It
        // is only used to put a known name into the text field.
        File tmpFile = new File(sysParameter.getJavaTempDir(), getClass().getSimpleName());
        fileChooser.setSelectedFile(tmpFile);
        scanComponents(fileChooser, tmpFile);
        fileChooser.setCurrentDirectory(keepDir);
        fileChooser.setSelectedFile(null);
    }

    private void scanComponents(Container cont, File tmpFile) {
        // Searches depth first through every child. Each matching text field is cleared and gets a
        // listener, and the last match becomes fileNameTextComponent.
        for (Component comp : cont.getComponents()) {
            if (comp instanceof Container) {
                scanComponents((Container) comp, tmpFile);
            }
            if (comp instanceof JTextComponent) {
                JTextComponent textField = (JTextComponent) comp;
                // Uses endsWith, so a field that shows the full path of the temporary file also
                // matches.
                if (textField.getText().endsWith(tmpFile.getName())) {
                    fileNameTextComponent = textField;
                    // Cleared before the listener is attached, so clearing the field sends no
                    // event.
                    textField.setText("");
                    // create event on change
                    textField.getDocument().addDocumentListener(new DocumentAdapter() {

                        @Override
                        public void documentChanged(DocumentEvent e) {
                            ActionEvent action = new ActionEvent(fileChooser, ActionEvent.ACTION_PERFORMED, "filename changed");
                            for (ActionListener actionListener : actionListeners) {
                                actionListener.actionPerformed(action);
                            }
                        }
                    });
                }
            }
        }
    }

}
