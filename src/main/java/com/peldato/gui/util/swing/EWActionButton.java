/*
 * Button built from one resource id: it shows the resource's image when the pool has a value for
 * the id and the resource string otherwise, and is wired to the given command and listener.
 */
package com.peldato.gui.util.swing;

import com.peldato.resource.ResourcePool;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class EWActionButton extends JButton
{

    private static ResourcePool res = ResourcePool.getInstance();
    
    private static final long serialVersionUID = 3978142153765434167L;

    public EWActionButton(int resource, String command, ActionListener actionListener)
    {
        String imageName = res.getValue(resource);
        // The component name is the id and command joined by a dot, for example 12 and "ok" give
        // "12.ok".
        setName(resource+"."+command);
        if (imageName == null)
            this.setText(res.getString(resource));
        else
            this.setIcon(res.getImageIcon(resource));

        this.setActionCommand(command);
        this.addActionListener(actionListener);
    }
}
