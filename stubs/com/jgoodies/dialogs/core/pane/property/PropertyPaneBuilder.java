// Stand-in for com.jgoodies.dialogs.core.pane.property (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.core.pane.property;

import java.awt.Component;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import javax.swing.JComponent;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.pane.task.TaskPane;

/**
 * Shows a content panel with commit buttons in a dialog owned by the event source's window.
 * A given {@code JButton} keeps its own listeners (it closes the dialog with
 * {@code JSDLUtils.closePaneFor}); {@link CommandValue#CANCEL} and the window's close box cancel.
 */
public class PropertyPaneBuilder {

    private boolean modal = true;
    private Component owner;
    private boolean resizable = true;
    private String title;
    private JComponent content;
    private List<Object> commitCommands = List.of();

    public PropertyPaneBuilder modal(boolean modal) {
        this.modal = modal;
        return this;
    }

    public PropertyPaneBuilder owner(EventObject event) {
        Object source = event == null ? null : event.getSource();
        owner = source instanceof Component ? (Component) source : null;
        return this;
    }

    public PropertyPaneBuilder resizable(boolean resizable) {
        this.resizable = resizable;
        return this;
    }

    public PropertyPaneBuilder title(String title) {
        this.title = title;
        return this;
    }

    public PropertyPaneBuilder content(JComponent content) {
        this.content = content;
        return this;
    }

    /** Each entry is a {@code JButton} or a {@link CommandValue}. */
    public PropertyPaneBuilder commitCommands(Object... commands) {
        commitCommands = Arrays.asList(commands);
        return this;
    }

    /** True when the dialog was cancelled (always when headless, where nothing is shown). */
    public boolean showDialogReturnCancelled() {
        TaskPane pane = new TaskPane(null, null, content, null, commitCommands, null, null, resizable);
        pane.setName("propertyPane");
        return pane.showDialog(owner, title, modal) == CommandValue.CANCEL;
    }
}
