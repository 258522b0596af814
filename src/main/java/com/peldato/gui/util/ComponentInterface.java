/*
 * Declares a Component-style API, so code can accept any implementing type instead of a concrete
 * AWT class. Each method matches the signature of a public java.awt.Component method, and
 * java.awt.Component also implements the three extended interfaces, so a Component subclass can
 * declare this interface with no extra code. Members of those parents, such as getFont from
 * MenuContainer and imageUpdate from ImageObserver, belong to the contract without being listed
 * here.
 */
package com.peldato.gui.util;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.MenuContainer;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.im.InputContext;
import java.awt.im.InputMethodRequests;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeListener;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;

import javax.accessibility.AccessibleContext;

/**
 * All Class Access
 *
 *
 */
public interface ComponentInterface extends ImageObserver, MenuContainer, Serializable {

	/**
	 * Only adding a popup is declared; removing one goes through remove(MenuComponent), inherited
	 * from MenuContainer.
	 */
	void add(PopupMenu popup);

	void addComponentListener(ComponentListener l);

	void addFocusListener(FocusListener l);

	void addHierarchyBoundsListener(HierarchyBoundsListener l);

	void addHierarchyListener(HierarchyListener l);

	void addInputMethodListener(InputMethodListener l);

	void addKeyListener(KeyListener l);

	void addMouseListener(MouseListener l);

	void addMouseMotionListener(MouseMotionListener l);

	/**
	 * On java.awt.Component, addNotify makes the component displayable and removeNotify below
	 * undoes it.
	 */
	void addNotify();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	int checkImage(Image image, int width, int height, ImageObserver observer);

	int checkImage(Image image, ImageObserver observer);

	/**
	 * Coordinates are in the component's own space, relative to its top-left corner, as in
	 * java.awt.Component.
	 */
	boolean contains(int x, int y);

	boolean contains(Point point);

	Image createImage(int width, int height);

	Image createImage(ImageProducer producer);

	void dispatchEvent(AWTEvent e);

	void doLayout();

	void enableInputMethods(boolean enable);

	AccessibleContext getAccessibleContext();

	float getAlignmentX();

	float getAlignmentY();

	Color getBackground();

	Rectangle getBounds();

	/**
	 * The Rectangle form fills rv and returns it, which lets callers avoid allocating, as
	 * java.awt.Component does.
	 */
	Rectangle getBounds(Rectangle rv);

	ColorModel getColorModel();

	/**
	 * On java.awt.Component this returns the component itself when the point lies inside it and
	 * null otherwise; a container returns its direct child at that point, or itself.
	 */
	Component getComponentAt(int x, int y);

	Component getComponentAt(Point p);

	ComponentOrientation getComponentOrientation();

	Cursor getCursor();

	DropTarget getDropTarget();

	FontMetrics getFontMetrics(Font font);

	Color getForeground();

	Graphics getGraphics();

	GraphicsConfiguration getGraphicsConfiguration();

	int getHeight();

	InputContext getInputContext();

	InputMethodRequests getInputMethodRequests();

	Locale getLocale();

	Point getLocation();

	Point getLocation(Point rv);

	/**
	 * On java.awt.Component this throws IllegalComponentStateException when the component is not
	 * showing.
	 */
	Point getLocationOnScreen();

	Dimension getMaximumSize();

	Dimension getMinimumSize();

	String getName();

	Container getParent();

	Dimension getPreferredSize();

	Dimension getSize();

	Dimension getSize(Dimension rv);

	Toolkit getToolkit();

	int getWidth();

	int getX();

	int getY();

	boolean hasFocus();

	void invalidate();

	boolean isDisplayable();

	boolean isDoubleBuffered();

	boolean isEnabled();

	boolean isFocusTraversable();

	boolean isLightweight();

	boolean isOpaque();

	boolean isShowing();

	boolean isValid();

	boolean isVisible();

	void list();

	void list(PrintStream out);

	void list(PrintStream out, int indent);

	void list(PrintWriter out);

	void list(PrintWriter out, int indent);

	void paint(Graphics g);

	void paintAll(Graphics g);

	boolean prepareImage(Image image, int width, int height, ImageObserver observer);

	boolean prepareImage(Image image, ImageObserver observer);

	void print(Graphics g);

	void printAll(Graphics g);

	void removeComponentListener(ComponentListener l);

	void removeFocusListener(FocusListener l);

	void removeHierarchyBoundsListener(HierarchyBoundsListener l);

	void removeHierarchyListener(HierarchyListener l);

	void removeInputMethodListener(InputMethodListener l);

	void removeKeyListener(KeyListener l);

	void removeMouseListener(MouseListener l);

	void removeMouseMotionListener(MouseMotionListener l);

	void removeNotify();

	void removePropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void repaint();

	void repaint(int x, int y, int width, int height);

	/**
	 * tm is the longest time, in milliseconds, before the repaint is carried out.
	 */
	void repaint(long tm);

	void repaint(long tm, int x, int y, int width, int height);

	void requestFocus();

	void setBackground(Color c);

	void setBounds(int x, int y, int width, int height);

	void setBounds(Rectangle r);

	void setComponentOrientation(ComponentOrientation o);

	void setCursor(Cursor c);

	void setDropTarget(DropTarget dt);

	void setEnabled(boolean b);

	/**
	 * No getFont is declared here because MenuContainer already requires it.
	 */
	void setFont(Font f);

	void setForeground(Color c);

	void setLocale(Locale l);

	void setLocation(int x, int y);

	void setLocation(Point p);

	void setName(String name);

	void setSize(int width, int height);

	void setSize(Dimension d);

	void setVisible(boolean b);

	/**
	 * Redeclaring Object.toString adds no obligation, since every class already has it.
	 */
	@Override
	String toString();

	/**
	 * On java.awt.Component, this moves focus to the next component chosen by the focus cycle
	 * root's traversal policy.
	 */
	void transferFocus();

	void update(Graphics g);

	/**
	 * On java.awt.Component, validate makes a component valid again after invalidate above has
	 * marked it.
	 */
	void validate();

}
