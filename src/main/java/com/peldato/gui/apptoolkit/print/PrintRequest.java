/*
 * Print event that stores its print settings, its content and a one-way flag as named parameters
 * of the bound action event, read back through typed getters and setters.
 */
package com.peldato.gui.apptoolkit.print;

import com.peldato.gui.apptoolkit.event.BoundActionEvent;
import com.peldato.gui.apptoolkit.mvc.m.Context;

public class PrintRequest extends BoundActionEvent implements Context {

    public static final String PRINT_CONTENT = "PRINT_CONTENT";

    public static final String CONFIGURATION = "CONFIGURATION";

    public static final String CONTENT = "CONTENT";

    public static final String ONE_WAY = "ONE_WAY";

    public PrintRequest(Object source) {
        // Uses event id 1001 with PRINT_CONTENT as the command name; the one-way flag is stored
        // explicitly from construction.
        super(source, 1001, "PRINT_CONTENT"); //$NON-NLS-1$
        setOneWay(true);
    }

    public void setConfiguration(Object configuration) {
        putParameter(CONFIGURATION, configuration);
    }

    public Object getConfiguration() {
        return getParameter(CONFIGURATION);
    }

    public void setContent(Object content) {
        putParameter(CONTENT, content);
    }

    public Object getContent() {
        return getParameter(CONTENT);
    }

    public void setOneWay(boolean oneWay) {
        putParameter(ONE_WAY, oneWay);
    }

    public boolean isOneWay() {
        // A missing or non-Boolean parameter reads as true, so a request counts as one-way unless
        // set to false.
        Object ONE_WAY = getParameter(PrintRequest.ONE_WAY);
        if (ONE_WAY instanceof Boolean) return ((Boolean) ONE_WAY).booleanValue();
        return true;
    }
}
