// Stand-in for com.jgoodies.dialogs.basics (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.basics;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;

/** Builds simple message panes that have one close button. */
public class MessagePaneBuilder {

    private String mainInstructionText;

    public MessagePaneBuilder mainInstructionText(String text) {
        mainInstructionText = text;
        return this;
    }

    public TaskPane buildAwarenessWarning() {
        return build(MessageType.WARNING);
    }

    public TaskPane buildInformation() {
        return build(MessageType.INFORMATION);
    }

    private TaskPane build(MessageType type) {
        return new TaskPaneBuilder().messageType(type).mainInstructionText(mainInstructionText)
                .commitCommands(CommandValue.CLOSE).build();
    }
}
