/*
 * Joins View and RequestObserver into one type and adds no members.
 */
package com.peldato.gui.apptoolkit.mvc.v;

import com.peldato.gui.apptoolkit.mvc.event.RequestObserver;

public interface RequestResultView extends View, RequestObserver
{
}
