/*
 * Wraps a Swing JTabbedPane inside a GuiPanel so that tabs, not arbitrary children, are what
 * callers add. The constructor places the tabbed pane as the panel's own child. The overridden add
 * methods then either turn a LabelEnabled component into a tab or throw, so content goes in
 * through addTab or insertTab. The addTab overloads all end in the ResourceString-and-icon
 * variant. Other methods forward an index or component to the wrapped pane. createAction
 * additionally ties TAB_SELECTED_ACTION to the pane's change events.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiLabel;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.LabelEnabled;
import com.peldato.resource.ResourceIcon;
import com.peldato.resource.ResourceString;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GuiTabbedPane extends GuiPanel implements GuiWrappedComponent {

  /**
   * Tab selected Action
   */
  public final static GuiActionId TAB_SELECTED_ACTION = new GuiActionId();

  /**
   * The single Swing component that holds every tab; all tab queries and changes are forwarded to
   * it by index.
   */
  JTabbedPane tabbedPane;

  /**
   * Constructor GuiTabbedPane
   */
  public GuiTabbedPane() {
    this(JTabbedPane.TOP);
  }

  public GuiTabbedPane(int orientation) {
    tabbedPane = new JTabbedPane(orientation);
    // Goes through super.add because this class's add(Component) throws for anything that is not
    // LabelEnabled, and a plain JTabbedPane would be rejected.
    super.add(tabbedPane);
  }

  public void addTab(LabelEnabled component) {
    // The component must also be a JComponent, otherwise the cast throws ClassCastException before
    // any tab is added.
    addTab(component.getLabel(), (JComponent) component);
  }
  
  public void addTab(int title, JComponent component) {
    addTab(new ResourceString(title), component);
  }

  public void insertTab(int index, int title, JComponent component) {
     // Inserts with no icon and no tooltip at the given position, shifting later tabs right; the
     // title is looked up once through resPool here rather than wrapped in a ResourceString.
     tabbedPane.insertTab(resPool.getString(title), null,
     	component, null, index);
   }
  
  public void addTab(int title, int icon, JComponent component) {
    addTab(new ResourceString(title), new ResourceIcon(icon), component);
  }

  public void addTab(ResourceString title, JComponent component) {
    addTab(title, null, component);
  }

  public void addTab(ResourceString title, ImageIcon icon, JComponent component) {
    // The title is turned into a String once at this point, so the tab text does not follow later
    // changes to the ResourceString; a null icon gives a text-only tab.
    tabbedPane.addTab(title.toString(), icon, component);
  }
  
  public int getTabCount(){
	  return tabbedPane.getTabCount();
  }

  public Component getComponentAt(int index) {
    return tabbedPane.getComponentAt(index);
  }
  
  public JPanel addTabComponent(int at, Component comp){
	  // Requires that a JPanel tab component is already set at this index: with none the call
	  // returns null and setOpaque throws, and any other type fails the cast.
	  JPanel tab = (JPanel)tabbedPane.getTabComponentAt(at);
	  tab.setOpaque(false);
	  // Both the wrapped Swing component and the component itself are made transparent, so the tab
	  // panel's background shows through the added component.
	  if (comp instanceof GuiWrappedComponent){
		  ((GuiWrappedComponent)comp).getWrappedComponent().setOpaque(false);
	  }
	  if (comp instanceof JComponent){
		  ((JComponent)comp).setOpaque(false);
	  }
	  tab.add(comp);
	  return tab;
  }

  public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
    final GuiAction action = super.createAction(actionId, actionListener);
    // Only the tab-selected id gets a change listener; it fires on every selection change,
    // including setSelectedIndex and tab removal, and each call adds one more listener.
    if (TAB_SELECTED_ACTION.equals(actionId))
      tabbedPane.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          actionListener.doAction(action);
        }
      });
    return action;
  }
  
  public ResourceString getTitelAt(int at){
	  // A title is only found when the tab component is a GuiLabel; tabs that use the plain text
	  // title return null.
	  Object title = tabbedPane.getTabComponentAt(at);
	  if (title instanceof GuiLabel){
		  return ((GuiLabel)title).getResourceString();
	  }
	  return null;
  }
  
  public void removeTabAt(int at){
	  tabbedPane.removeTabAt(at);
  }
  
  public void setEnabledAt(int index, boolean enabled){
	  tabbedPane.setEnabledAt(index, enabled);
	  // Tab components are optional, so the custom component is only updated when one is set.
	  if (tabbedPane.getTabComponentAt(index) != null){
		  tabbedPane.getTabComponentAt(index).setEnabled(enabled);
	  }
  }

  /** only LabelEnabled components are allowed, they are added as tab */
  public Component add(Component comp) {
    // LabelEnabled components become tabs labelled by their own label; every other component is
    // rejected with an IllegalArgumentException.
    if (comp instanceof LabelEnabled) {
      addTab((LabelEnabled) comp);
      return comp;
    } else {
      throw new IllegalArgumentException("use a LabelEnabled Component or addTab(..)");
    }
  }

  /** forbidden */
  public Component add(Component comp, int index) {
    throw new IllegalArgumentException("use addTab(..)");
  }

  // ********** not wanting components **********

  /** forbidden */
  public void add(Component comp, Object constraints) {
    throw new IllegalArgumentException("use addTab(..)");
  }

  /** forbidden */
  public void add(Component comp, Object constraints, int index) {
    throw new IllegalArgumentException("use addTab(..)");
  }

  /**
   * add this ChangeListener to any tab the same listener will be called
   */
  public void addChangeListener(ChangeListener listener) {
    tabbedPane.addChangeListener(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    tabbedPane.removeChangeListener(listener);
  }

  public int getSelectedIndex() {
    return tabbedPane.getSelectedIndex();
  }

  public void setSelectedIndex(int index) {
    tabbedPane.setSelectedIndex(index);
  }

  public void setTitleAt(int index, ResourceString res) {
    tabbedPane.setTitleAt(index, res.toString());
  }

  public int indexOfComponent(JComponent component) {
    return tabbedPane.indexOfComponent(component);
  }

  public JComponent getSelectedComponent() {
    // The cast fails if the selected tab holds a non-JComponent; with no selection the result is
    // null.
    return (JComponent) tabbedPane.getSelectedComponent();
  }

  public void setSelectedComponent(JComponent component) {
    tabbedPane.setSelectedComponent(component);
  }

  public JTabbedPane getWrappedComponent() {
    return tabbedPane;
  }

  public void removeAll() {
    // Clears only the tabs; the wrapped tabbed pane itself stays inside this panel.
    tabbedPane.removeAll();
  }

}
