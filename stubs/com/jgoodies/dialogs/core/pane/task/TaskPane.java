// Stand-in for com.jgoodies.dialogs.core.pane.task (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.core.pane.task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.util.JSDLUtils;

/**
 * A panel with icon, message, optional content, an optional details toggle and commit buttons,
 * shown in its own dialog. Component names: dialog "taskPaneDialog", message "mainInstruction",
 * toggle "expandToggle", each command button the {@link CommandValue} name. The toggle fires the
 * bound property "expanded" (Boolean) from this panel.
 */
public class TaskPane extends JPanel {

    private final CommandValue closeResult;
    private final boolean resizable;
    private boolean expanded;
    private volatile Object result;

    /**
     * @param commitCommands {@link CommandValue}s (a button that closes the dialog with that result)
     *        or ready-made {@link JButton}s (added as they are; close with {@link JSDLUtils#closePaneFor})
     */
    public TaskPane(MessageType type, String mainInstruction, JComponent content, PreferredWidth width,
            List<Object> commitCommands, String collapsedText, String expandedText, boolean resizable) {
        super(new BorderLayout(0, 10));
        this.resizable = resizable;
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        if (type != null || mainInstruction != null) {
            JLabel header = new JLabel(html(mainInstruction, width == null ? 320 : width.pixels()));
            header.setIcon(type == null ? null : type.icon());
            header.setIconTextGap(12);
            header.setName("mainInstruction");
            add(header, BorderLayout.NORTH);
        }
        if (content != null) {
            add(content, BorderLayout.CENTER);
        }
        JPanel bar = new JPanel(new BorderLayout());
        if (collapsedText != null || expandedText != null) {
            String collapsed = collapsedText != null ? collapsedText : expandedText;
            String expandedLabel = expandedText != null ? expandedText : collapsedText;
            JToggleButton toggle = new JToggleButton(collapsed);
            toggle.setName("expandToggle");
            toggle.addActionListener(e -> {
                boolean old = expanded;
                expanded = toggle.isSelected();
                toggle.setText(expanded ? expandedLabel : collapsed);
                firePropertyChange("expanded", old, expanded);
            });
            bar.add(toggle, BorderLayout.WEST);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        CommandValue last = null;
        for (Object command : commitCommands) {
            if (command instanceof CommandValue) {
                CommandValue value = (CommandValue) command;
                JButton button = new JButton(value.text());
                button.setName(value.name());
                button.addActionListener(e -> {
                    result = value;
                    JSDLUtils.closePaneFor(e);
                });
                buttons.add(button);
                last = value;
            } else if (command instanceof JButton) {
                buttons.add((JButton) command);
            }
        }
        closeResult = last;
        bar.add(buttons, BorderLayout.EAST);
        add(bar, BorderLayout.SOUTH);
    }

    private static String html(String text, int width) {
        String s = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\n", "<br>");
        return "<html><body style='width: " + width + "px'>" + s + "</body></html>";
    }

    /**
     * Shows this pane in a dialog; a modal dialog blocks until closed. Returns the chosen
     * {@link CommandValue}, the last command when the window is closed (or when headless, where
     * nothing is shown), and null when the dialog was closed otherwise or is not modal.
     */
    public Object showDialog(Component owner, String title, boolean modal) {
        if (GraphicsEnvironment.isHeadless()) {
            return closeResult;
        }
        try {
            Window window = owner == null || owner instanceof Window ? (Window) owner
                    : SwingUtilities.getWindowAncestor(owner);
            JDialog dialog = new JDialog(window, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
            dialog.setName("taskPaneDialog");
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    result = closeResult;
                }
            });
            dialog.setContentPane(this);
            dialog.setResizable(resizable);
            dialog.pack();
            dialog.setLocationRelativeTo(window);
            result = null;
            dialog.setVisible(true);
            return modal ? result : null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return closeResult;
        }
    }
}
