/*
 * Reports a painting phase of a view, PAINTING_STARTED or PAINTING_FINISHED, with the Graphics
 * being drawn on. Its source is either a View or a JTable.
 */
package com.peldato.gui.apptoolkit.mvc.event;

import com.peldato.gui.apptoolkit.mvc.v.View;

import java.awt.Graphics;
import java.util.EventObject;

import javax.swing.JTable;

/**
 *  Occurs by the painting routines of View objects.
 *
 *  @see PaintListener
 *  @see com.peldato.gui.apptoolkit.mvc.c.PaintEventTrigger
 */
public class PaintEvent extends EventObject {
	/** @see PaintListener#viewPainted(PaintEvent) */
	public static final int PAINTING_STARTED = 0;
	/** @see PaintListener#viewPainted(PaintEvent) */
	public static final int PAINTING_FINISHED = 1;
	
	protected Graphics g;
	protected int id;
	
	public PaintEvent(View view, Graphics g, int id) {
		super(view);
		this.g = g;
		this.id = id;
	}
  /**
   * The boolean is ignored and only sets this overload apart; getView then works only if the table
   * also implements View.
   */
  public PaintEvent(JTable view, Graphics g, int id, boolean egal) {
    super(view);
    this.g = g;
    this.id = id;
  }
	
	/**
	 * Casts the event source, so it throws ClassCastException when the source is not a View.
	 */
	public View getView() {
		return (View)source;
	}
	public Graphics getGraphics() {
		return g;
	}
	public int getID() {
		return id;
	}
}
