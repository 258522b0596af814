/*
 * Declares the public methods of java.awt.Container on top of ComponentInterface, so a class that
 * extends Container can implement its own methods here through the ones it inherits.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ContainerListener;

/**
 * Interface exposing the methods of java.awt.Container.
 */
public interface ContainerInterface extends ComponentInterface {
	
	public Component add(Component comp);
	public Component add(Component comp, int index);
	public Component add(String name, Component comp);
	/**
	 * The constraint-taking add forms return void, unlike the three forms above, so a caller of
	 * these gets no component back.
	 */
	public void add(Component comp, Object constraints);
	public void add(Component comp, Object constraints, int index);
	public void addContainerListener(ContainerListener l);
	public Component findComponentAt(int x, int y);
	public Component findComponentAt(java.awt.Point p);
	public Component getComponent(int i);
	public int getComponentCount();
	public Component[] getComponents();
	public Insets getInsets();
	public LayoutManager getLayout();
	public boolean isAncestorOf(Component c);
	public void paintComponents(Graphics g);
	public void printComponents(Graphics g);
	/**
	 * Removes by position in getComponents, while the next method removes by reference.
	 */
	public void remove(int index);
	public void remove(Component comp);
	public void removeAll();
	public void removeContainerListener(ContainerListener l);
	public void setLayout(LayoutManager mgr);
	
}
