// Stand-in for com.jgoodies.dialogs.core.pane.task (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.core.pane.task;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.PreferredWidth;

/** Collects the parts of a {@link TaskPane}. */
public class TaskPaneBuilder {

    private MessageType messageType;
    private String mainInstructionText;
    private JComponent content;
    private PreferredWidth preferredWidth;
    private final List<Object> commitCommands = new ArrayList<>();
    private String collapsedControlText;
    private String expandedControlText;
    private final List<Consumer<TaskPane>> listeners = new ArrayList<>();

    public TaskPaneBuilder messageType(MessageType type) {
        messageType = type;
        return this;
    }

    public TaskPaneBuilder mainInstructionText(String text) {
        mainInstructionText = text;
        return this;
    }

    public TaskPaneBuilder content(JComponent content) {
        this.content = content;
        return this;
    }

    public TaskPaneBuilder preferredWidth(PreferredWidth width) {
        preferredWidth = width;
        return this;
    }

    public TaskPaneBuilder commitCommands(CommandValue... commands) {
        commitCommands.clear();
        commitCommands.addAll(Arrays.asList(commands));
        return this;
    }

    public TaskPaneBuilder collapsedControlText(String text) {
        collapsedControlText = text;
        return this;
    }

    public TaskPaneBuilder expandedControlText(String text) {
        expandedControlText = text;
        return this;
    }

    /** The listener is added to the built pane, e.g. for its "expanded" property. */
    public TaskPaneBuilder addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        listeners.add(pane -> pane.addPropertyChangeListener(propertyName, listener));
        return this;
    }

    public TaskPane build() {
        TaskPane pane = new TaskPane(messageType, mainInstructionText, content, preferredWidth, commitCommands,
                collapsedControlText, expandedControlText, true);
        listeners.forEach(adder -> adder.accept(pane));
        return pane;
    }
}
