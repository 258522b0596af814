// Stand-in for com.jgoodies.dialogs.basics.validation (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.basics.validation;

import java.awt.Component;
import java.util.EventObject;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;
import com.jgoodies.validation.ValidationResult;

/** Tells the user why a save cannot go on, or asks whether to save despite warnings. */
public class ValidationPane {

    private final ValidationResult result;

    public ValidationPane(ValidationResult result) {
        this.result = result;
    }

    /**
     * Errors are shown with a close button and give false; warnings only ask yes/no ("YES"/"NO"
     * buttons) and give true for yes; no messages give true. Headless nothing is shown and the
     * answer is false unless there are no messages.
     *
     * @param question asked below the warnings, or null for none
     */
    public boolean showSaveErrorOrConfirmation(EventObject event, String title, String question) {
        if (result == null || !result.hasMessages()) {
            return true;
        }
        Object source = event == null ? null : event.getSource();
        Component owner = source instanceof Component ? (Component) source : null;
        boolean errors = result.hasErrors();
        String text = result.getMessagesText();
        TaskPaneBuilder builder = new TaskPaneBuilder().messageType(errors ? MessageType.ERROR : MessageType.WARNING);
        if (errors) {
            builder.mainInstructionText(text).commitCommands(CommandValue.CLOSE);
        } else {
            builder.mainInstructionText(question != null ? text + "\n\n" + question : text)
                    .commitCommands(CommandValue.YES, CommandValue.NO);
        }
        Object answer = builder.build().showDialog(owner, title, true);
        return !errors && answer == CommandValue.YES;
    }
}
