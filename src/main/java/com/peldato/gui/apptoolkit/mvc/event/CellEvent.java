/*
 * Reports a cell triggered by user input, holding the input event that caused it, an event id such
 * as CELL_TRIGGERED, and the cell's row and column. Its source is either a View or a JTable.
 */
package com.peldato.gui.apptoolkit.mvc.event;

import com.peldato.gui.apptoolkit.mvc.v.View;

import java.util.EventObject;

import javax.swing.JTable;

/**
 *  Occurs, when a cell listener is triggered by user input.
 *
 *  @see com.peldato.gui.apptoolkit.mvc.c.CellEventTrigger
 *  @see CellListener#cellTriggered(CellEvent)
 */
public class CellEvent extends EventObject {
	/** @see CellListener#cellTriggered(CellEvent) */
	public static final int CELL_TRIGGERED = 0;
	
	/**
	 * Input event that caused this cell event.
	 */
	protected EventObject trigger;
  protected int id;
  protected int row;
  protected int col;
	
	public CellEvent(View view, EventObject trigger, int id, int row, int col) {
		super(view);
    this.trigger = trigger;
    this.id = id;
    this.row = row;
    this.col = col;
	}
  /**
   * The boolean is ignored and only sets this constructor apart from the View one; with a JTable
   * source, getView succeeds only if the table also implements View.
   */
  public CellEvent(JTable view, EventObject trigger, int id, int row, int col, boolean egal) {
    super(view);
    this.trigger = trigger;
    this.id = id;
    this.row = row;
    this.col = col;
  }
	
	/**
	 * Casts the event source, so it throws ClassCastException when the source is not a View.
	 */
	public View getView() {
		return (View)source;
	}
  public EventObject getTrigger() {
    return trigger;
  }
	public int getID() {
		return id;
	}
  public int getRow() {
    return row;
  }
  public int getColumn() {
    return col;
  }
}
