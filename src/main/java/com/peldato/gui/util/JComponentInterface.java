/*
 * Declares, as abstract interface methods, the public and protected methods of Swing's JComponent,
 * layered on ContainerInterface for the inherited Container level. Code can then refer to a
 * JComponent-like object through this interface type, and further interfaces such as
 * JTableInterface extend it. Its members are signatures only, grouped the way JComponent groups
 * them: listeners, property-change firing, keyboard bindings, focus, sizing, painting and
 * tooltips.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.VetoableChangeListener;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;

/**
 * This interface provides all signatures of Componentfunctions<br>
 * included into javax.swing.JComponent (public or protected).<br>
 * If new methods are added to ContainerInterface, they must be<br>
 * defined here, too.<br>
 * It supports easy implementation of Superclasses to javax.swing classes.<br>
 */

public abstract interface JComponentInterface
        extends ContainerInterface
{
  /**
   * Paired with removeAncestorListener; ancestor listeners hear when the component or one of its
   * ancestors is added, moved, shown or hidden.
   */
  public abstract void addAncestorListener(AncestorListener ancestorListener);
  /**
   * Vetoable listeners can reject a constrained property change by throwing; paired with
   * removeVetoableChangeListener.
   */
  public abstract void addVetoableChangeListener(VetoableChangeListener listener);
  public abstract void computeVisibleRect(Rectangle rectangle);
  public abstract JToolTip createToolTip();
  /**
   * One overload per primitive type, so bound-property changes can be fired with primitive old and
   * new values.
   */
  public abstract void firePropertyChange(String propertyName, boolean oldValue, boolean newValue);
  public abstract void firePropertyChange(String propertyName, byte oldValue, byte newValue);
  public abstract void firePropertyChange(String propertyName, char oldValue, char newValue);
  public abstract void firePropertyChange(String propertyName, double oldValue, double newValue);
  public abstract void firePropertyChange(String propertyName, float oldValue, float newValue);
  public abstract void firePropertyChange(String propertyName, int oldValue, int newValue);
  public abstract void firePropertyChange(String propertyName, long oldValue, long newValue);
  public abstract void firePropertyChange(String propertyName, short oldValue, short newValue);
  /**
   * Returns the listener bound to the keystroke, or null when none is registered.
   */
  public abstract ActionListener getActionForKeyStroke(KeyStroke keyStroke);
  public abstract ActionMap getActionMap();
  public abstract boolean getAutoscrolls();
  public abstract Border getBorder();
  public abstract Object getClientProperty(Object key);
  /**
   * Answers with one of JComponent's WHEN_* condition constants for the keystroke's binding.
   */
  public abstract int getConditionForKeyStroke(KeyStroke keyStroke);
  public abstract int getDebugGraphicsOptions();
  public abstract InputMap getInputMap();
  /**
   * The int selects which of JComponent's input maps is returned, by the same WHEN_* constants.
   */
  public abstract InputMap getInputMap(int condition);
  public abstract InputVerifier getInputVerifier();
  /**
   * Fills and returns the passed Insets instead of allocating a new one.
   */
  public abstract Insets getInsets(Insets insets);
  public abstract Component getNextFocusableComponent();
  public abstract KeyStroke[] getRegisteredKeyStrokes();
  public abstract JRootPane getRootPane();
  /**
   * Tooltip location and text can both depend on the mouse event's position.
   */
  public abstract Point getToolTipLocation(MouseEvent mouseEvent);
  public abstract String getToolTipText();
  public abstract String getToolTipText(MouseEvent mouseEvent);
  public abstract Container getTopLevelAncestor();
  public abstract String getUIClassID();
  public abstract boolean getVerifyInputWhenFocusTarget();
  public abstract Rectangle getVisibleRect();
  /**
   * Requests focus without the checks requestFocus applies.
   */
  public abstract void grabFocus();
  public abstract boolean isFocusCycleRoot();
  public abstract boolean isManagingFocus();
  /**
   * Together with the two below, reports whether an explicit size was set rather than computed by
   * the UI.
   */
  public abstract boolean isMaximumSizeSet();
  public abstract boolean isMinimumSizeSet();
  public abstract boolean isOptimizedDrawingEnabled();
  public abstract boolean isPaintingTile();
  public abstract boolean isPreferredSizeSet();
  public abstract boolean isRequestFocusEnabled();
  public abstract boolean isValidateRoot();
  /**
   * Paints the region at once rather than queueing a repaint; the Rectangle form below takes the
   * same region as one object.
   */
  public abstract void paintImmediately(int x, int y, int width, int height);
  public abstract void paintImmediately(Rectangle rectangle);
  public abstract void putClientProperty(Object key, Object value);
  /**
   * The two overloads differ only by the String, which becomes the action command of the event
   * passed to the listener.
   */
  public abstract void registerKeyboardAction(ActionListener actionListener, String string, KeyStroke keyStroke, int i);
  public abstract void registerKeyboardAction(ActionListener actionListener, KeyStroke keyStroke, int i);
  public abstract void removeAncestorListener(AncestorListener ancestorListener);
  public abstract void removeVetoableChangeListener(VetoableChangeListener listener);
  public abstract void repaint(Rectangle rectangle);
  public abstract boolean requestDefaultFocus();
  /**
   * Clears all keyboard bindings registered through registerKeyboardAction.
   */
  public abstract void resetKeyboardActions();
  /**
   * Marks the component for a later layout pass up to its validate root.
   */
  public abstract void revalidate();
  /**
   * Asks the enclosing scrollable ancestor to bring the rectangle into view.
   */
  public abstract void scrollRectToVisible(Rectangle rectangle);
  public abstract void setActionMap(ActionMap actionMap);
  public abstract void setAlignmentX(float alignmentX);
  public abstract void setAlignmentY(float alignmentY);
  public abstract void setAutoscrolls(boolean autoscrolls);
  public abstract void setBorder(Border border);
  public abstract void setDebugGraphicsOptions(int options);
  public abstract void setDoubleBuffered(boolean doubleBuffered);
  /**
   * Keyed by the same WHEN_* conditions as getInputMap(int).
   */
  public abstract void setInputMap(int condition, InputMap map);
  public abstract void setInputVerifier(InputVerifier inputVerifier);
  /**
   * The three size setters are what the isMaximumSizeSet, isMinimumSizeSet and isPreferredSizeSet
   * queries report on.
   */
  public abstract void setMaximumSize(Dimension maximumSize);
  public abstract void setMinimumSize(Dimension minimumSize);
  public abstract void setNextFocusableComponent(Component component);
  public abstract void setOpaque(boolean opaque);
  public abstract void setPreferredSize(Dimension preferredSize);
  public abstract void setRequestFocusEnabled(boolean requestFocusEnabled);
  public abstract void setToolTipText(String toolTip);
  /**
   * Controls whether the focus owner's InputVerifier runs before this component may take focus.
   */
  public abstract void setVerifyInputWhenFocusTarget(boolean verifyInputWhenFocusTarget);
  public abstract void unregisterKeyboardAction(KeyStroke keyStroke);
  /**
   * Reloads the look-and-feel delegate, for use after the look and feel changes.
   */
  public abstract void updateUI();
}
