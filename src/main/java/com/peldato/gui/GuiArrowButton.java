/*
 * Builds a GuiButton around a Swing arrow button picked by a direction code, with zero margins and
 * no focus painting. Both the public constructor and create pass the code through createButton,
 * and the private constructor then wraps and styles the result.
 */
package com.peldato.gui;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class GuiArrowButton extends GuiButton {
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	
	public static final int DROPDOWN = 5;
	
	public GuiArrowButton(int direction) {
		this(createButton(direction));
	}

	private GuiArrowButton(AbstractButton button) {
		super(button);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setFocusPainted(false);
	}
	
	public static GuiArrowButton create(int direction) {
		return new GuiArrowButton(direction);
	}
	
	/**
	 * DOWN and DROPDOWN both give a south-pointing arrow. Any other unknown code, such as 7, falls
	 * to default and yields a plain JButton labelled "?7".
	 */
	static AbstractButton createButton(int direction) {
		switch (direction) {
		case UP:
			return new BasicArrowButton(SwingConstants.NORTH);
		case DOWN:
		case DROPDOWN:
			return new BasicArrowButton(SwingConstants.SOUTH);
		case LEFT:
			return new BasicArrowButton(SwingConstants.WEST);
		case RIGHT:
			return new BasicArrowButton(SwingConstants.EAST);
			
		default:
			return new JButton("?" + direction);
		}
	}
}
