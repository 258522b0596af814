/*
 * Print contract taking either bare content or a full print request, each with an error handler.
 */
package com.peldato.gui.apptoolkit.print;

import com.peldato.gui.apptoolkit.mvc.c.ErrorHandler;

public interface Printer {

    public void print(Object content, ErrorHandler errorHandler);

    public void print(PrintRequest printRequest, ErrorHandler errorHandler);
}
