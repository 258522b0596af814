/*
 * Abstract picker that lets the user choose nodes of a GuiTree shown in a popup, and mirrors the
 * chosen nodes in the picker field and a side list. Subclasses map each node's user object to an
 * id, a string and a display text; findNode and doTreeSelection depend on these mappings. The
 * constructor picks the tree, then initThis installs key forwarding, a document that ignores edits
 * unless the editable flag is set, and a selection listener. On each selection change,
 * doTreeSelection rebuilds the field text, selectedObjectList, autoInfoText and the list entries.
 * The popup is created lazily by getPickerPopup, lays out the tree beside the list, and widens
 * itself when the list is visible.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiList;
import com.peldato.gui.GuiValueField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.tree.GuiTreeNode;
import com.peldato.util.container.Value2StringPair;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

abstract public class GuiTreePickerComponent<FieldType extends GuiValueField> extends
	GuiPickerComponent<FieldType> implements GuiWrappedComponent, PopupMenuEnabled
{

  public TreeNode getRoot()
  {
    // The tree model's root must be a TreeNode, otherwise the cast throws.
    return (TreeNode) getTree().getWrappedComponent().getModel().getRoot();
  }

  /**
   * Holds the selected tree nodes; doTreeSelection replaces it with a new list instead of clearing
   * it, so arrays handed out earlier by getSelectedObjects are unaffected.
   */
  private ArrayList selectedObjectList = new ArrayList();
  /**
   * When true, every selected node must sit on the same tree level as the first selected path;
   * nodes on other levels are deselected by doTreeSelection.
   */
  private boolean levelReineSelection = true;

  private boolean multiSelection = true;

  private boolean editable = true;

  protected JScrollPane scr_tree = new JScrollPane();

  protected GuiList lst_multiDaten = new GuiList();

  /**
   * Appended after the field text for both a single selection and a multiple selection.
   */
  String infotext = "";

  String master = "KapTreeTest";
  String autoInfoText = "";

  GuiTreePickerPopup myPopup = null;

  /**
   * Resolved once when the component is built and used as the word between the count and infotext.
   */
  private String TXT_KapTreePicker_Multiselection = resPool.getString(58644);

  /**
   * Default tree whose actions reach the picker first and then the tree's own handling, and whose
   * popup menu is built on first request.
   */
  protected GuiTree tree = new GuiTree()
  {
    private static final long serialVersionUID = -6958239324044371718L;

    public void doAction(GuiAction action)
    {
      GuiTreePickerComponent.this.doAction(action);
      super.doAction(action);
    }

    public GuiPopupMenu getPopupMenu()
    {
      if (popupMenu == null)
      {
        // Without an explicit handler the tree builds and updates its own menu.
        if (popupMenuHandler == null)
        {
          popupMenuHandler = this;
        }
        popupMenu = new GuiPopupMenu()
        {
          private static final long serialVersionUID = 4209108213789267452L;

          public void setVisible(boolean visible)
          {
            if (visible)
            {
              super.setVisible(true);
            } else
            {
              super.setVisible(false);

            }
          }// setVisible
        };// new PopupMenu
        popupMenuHandler.createPopupMenu(popupMenu);
        popupMenu.alignPopupMenu();
      }// if

      // Only reached with a null handler when the menu was built earlier and the handler has since
      // been cleared; then no menu is returned.
      if (popupMenuHandler == null)
        return null;

      popupMenuHandler.updatePopupMenu(popupMenu);
      return popupMenu;
    }// getPopupMenu
  };

  private GuiTreePickerComponent()
  {
    super(null);
  }

  // constructor
  //---------------------------------------------------------------------------------

  public GuiTreePickerComponent(FieldType x, String mString)
  {
    this(null, x, mString, null);
  }

  public GuiTreePickerComponent(FieldType x, String mString, GuiButton btn)
  {
    this(null, x, mString, btn);
  }

  public GuiTreePickerComponent(GuiTree newTree, FieldType x, String mString)
  {
    this(newTree, x, mString, null);
  }

  public GuiTreePickerComponent(GuiTree newTree, FieldType x, String mString, GuiButton btn)
  {
    this(newTree, x, mString, btn, true);
  }

  public GuiTreePickerComponent(GuiTree newTree, FieldType x, String mString, GuiButton btn,
                                boolean autofill)
  {
    // A tree passed in replaces the default one, so the overrides of the default tree (action
    // forwarding, lazy menu) do not apply to it.
    super(x, btn);
    if (newTree != null)
    {
      tree = newTree;
    }
    master = mString;
    ((GuiValueField) pickerField).setPopupMenuHandler(tree);
    // Runs after the tree is chosen so every listener attaches to the tree actually in use.
    initThis(autofill);
  }// constructor

  // initThis
  //---------------------------------------------------------------------------------
  private void initThis(boolean autofill)
  {
    // Key presses on the tree, the drop-down button, the save button and the field are all routed
    // to the tree, so tree navigation keys work wherever the focus is.
    tree.addKeyListener(new InnerKeyListener());
    dropDownButton.getWrappedComponent().addKeyListener(new InnerKeyListener());
    btn_SaveSelection.getWrappedComponent().addKeyListener(new InnerKeyListener());
    pickerField.addKeyListener(new InnerKeyListener());
    if (pickerField instanceof GuiWrappedComponent)
    {
      ((GuiValueField) pickerField).getWrappedComponent().addKeyListener(new InnerKeyListener());
    }
    ((GuiValueField) pickerField).getWrappedComponent().setDocument(new PlainDocument()
      {
        public void replace(int offset, int length, String text, AttributeSet attrs)
          throws BadLocationException
        {
          if (!editable)
            return;
          super.replace(offset, length, text, attrs);
        }
      });
    setEditableField(false);// Default Eigenschaft
    // Every selection change in the tree rebuilds the field text and the list.
    tree.addTreeSelectionListener(new TreeSelectionListener()
      {
        public void valueChanged(TreeSelectionEvent e)
        {
          doTreeSelection();
        }
      });
    createAddAction(RELOAD_ACTION);
    if (autofill)
      initAutoValueFilling();
  }

  // allgemeine Funktionen
  //---------------------------------------------------------------------------------

  public void setSelectedValue(Object value)
  {
    tree.setSelectedValue(value);
  }

  /**
   * Forwards key events to the tree and swallows delete and backspace.
   */
  private class InnerKeyListener extends KeyAdapter
  {

    public void keyPressed(KeyEvent e)
    {
      // Events that did not come from the tree are redispatched to the tree's Swing component.
      if (e.getComponent() != tree)
        tree.getWrappedComponent().dispatchEvent(e);
      // Consuming these keys stops the field's delete and backspace bindings, which remove text
      // through Document.remove and so are not covered by the replace override.
      if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
        e.consume();
    }

  }
  
  public void setEditableField(boolean value)
  {
    editable = value;
  }

  public boolean isEditableField()
  {
    return editable;
  }

  public void setAutoInfoText(String text)
  {
    autoInfoText = text;
  }

  public String getAutoInfoText()
  {
    return autoInfoText;
  }

  public void setMaster(String text)
  {
    master = text;
  }

  public String getMaster()
  {
    return master;
  }

  public boolean isLevelReineSelection()
  {
    return levelReineSelection;
  }

  public void setLevelReineSelection(boolean value)
  {
    levelReineSelection = value;
  }

  public boolean isMultiSelection()
  {
    return multiSelection;
  }

  public void setMultiSelection(boolean value)
  {
    multiSelection = value;
    // Without multiselection the tree allows only one selected path; the side list's visibility
    // follows the same flag.
    if (!multiSelection)
	{
      tree.getWrappedComponent().getSelectionModel().setSelectionMode(
                                                             javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
	}
    else
	{
      tree.getWrappedComponent().getSelectionModel().setSelectionMode(
                                                             javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}
    setMultiScrollVisible(value);
  }

  public void setInfoText(String text)
  {
    infotext = text;
  }

  public String getInfoText()
  {
    return infotext;
  }

  abstract public long getObjId(Object o);

  abstract public String getObjStr(Object o);

  abstract public String getNodeText(Object o);// nodeText: Vorschau wenn nur 1 Element

  public void loadButtonActionPeformed()
  {
  }
  
  /**
   * Set while doTreeSelection removes an off-level path, because that removal fires the selection
   * listener again and would otherwise rebuild the state in the middle of the loop.
   */
  private boolean ignoreTreeSelect = false;

  /**
   * Fills the picker field and the selection list from the current tree selection.
   */
  public void doTreeSelection()
  {
    if (ignoreTreeSelect)
      return;
    // The saved flag is restored on both exits, after the text has been written.
    boolean temp = editable;
    editable = true;
    removeAllSelectionObject();
    String text = "";
    pickerField.setText("");
    selectedObjectList = new ArrayList();
    autoInfoText = "";
    if (tree.getSelectedNode() == null)
	{
      editable = temp;
      return;
	}
    TreePath nodes[] = tree.getWrappedComponent().getSelectionPaths();
    // r counts accepted paths: it is raised for each path and lowered again when a path is
    // rejected for its level.
    int r = 0; // Start 0 wegen vorauslaufendem r++
    int tiefeDerSelection = -1;
    for (int i = 0; i < nodes.length; i++)
    {
      r++;
      GuiTreeNode node = (GuiTreeNode) nodes[i].getLastPathComponent();
      String nodeText = "";
      Object nodeInfo = null;
      if (isLevelReineSelection())
	  {
        // The first path fixes the level; for example with the first node at level 2, a later node
        // at level 3 is deselected and skipped.
        if (tiefeDerSelection == -1)
		{
          tiefeDerSelection = node.getLevel();
		}
        else
        {
          if (tiefeDerSelection != node.getLevel()) // andere Ebene
		  {
            ignoreTreeSelect = true;
            tree.getWrappedComponent().removeSelectionPath(new TreePath(node.getPath()));
            r--;
            ignoreTreeSelect = false;
            continue;
		  }// if andere ebene
         }
      }// if levelReinSelection
      // Only DefaultMutableTreeNode instances add data; other nodes still add a list entry with
      // null value and empty text and still count in r.
      if (node instanceof DefaultMutableTreeNode)
      {
        nodeInfo = node.getUserObject();
        selectedObjectList.add(node);
        nodeText = getNodeText(nodeInfo);
        // Collects the texts as " A; B;" for nodes with texts A and B.
        autoInfoText += " " + nodeText + ";";
      }
      addSelectionObject(new Value2StringPair(nodeInfo, nodeText));
    }
    // The branch goes by the accepted path count r. For example, three paths with one on another
    // level give "2 " plus the multiselection text plus infotext.
    if (r > 1)
    {
      text = r + " " + TXT_KapTreePicker_Multiselection + infotext;
      pickerField.setText(text);
    }
    else if (selectedObjectList.size() == 1)
    {
      text = getNodeText(((DefaultMutableTreeNode) (selectedObjectList.get(0))).getUserObject());
      text += infotext;
      pickerField.setText(text);
    }
    else
    {
      pickerField.setText("");
      autoInfoText = "";
    }
    editable = temp;
    // Forces relayout and repaint so the new text shows at once.
    pickerField.revalidate();
    pickerField.repaint();
  }

  public void removeAllSelectionObject()
  {
    lst_multiDaten.getModel().removeAllValues();
    // An empty list is always hidden.
    setMultiScrollVisible(false);
  }

  public void addSelectionObject(Value2StringPair obj)
  {
    lst_multiDaten.getModel().addValue(obj);
    // The list becomes visible only from its second entry; a single selection shows its text in
    // the field instead.
    setMultiScrollVisible(lst_multiDaten.getModel().getSize() > 1);
    // This creates the popup on first use and widens it when the list has just become visible.
    getPickerPopup().calculatePopupSize();
  }

  public synchronized DefaultMutableTreeNode[] getSelectedObjects()
  {
	// Returns a new array each time, so callers cannot change the stored list through it.
	DefaultMutableTreeNode[] result = new DefaultMutableTreeNode[selectedObjectList.size()];
    result = (DefaultMutableTreeNode[]) selectedObjectList.toArray(result);
    return result;
  }

  public void setSelectedNodes(TreeNode nodes[])
  {
  	this.tree.setSelectedNodes(nodes);
  }

  /**
   * Depth-first search from rootNode that returns the first node whose user object is non-null,
   * has id key and, when obj is non-null, has a string equal to obj; returns null if none matches.
   */
  public TreeNode findNode(TreeNode rootNode, long key, String obj)
  {
    if (rootNode == null)
      return null;
    // Other node types are never matches themselves, but their children are still searched.
    if (rootNode instanceof DefaultMutableTreeNode)
    {
      Object nodeObject = ((DefaultMutableTreeNode) rootNode).getUserObject();
      if (nodeObject != null)// Objekt vorhanden
    	if (getObjId(nodeObject) == key)// ID vergleichen
          if (obj == null) // String optional vergleichen
            return rootNode;
          else if (getObjStr(nodeObject).equals(obj))
            return rootNode;
    }
    
    //rekursiver Aufruf, wenn das Objekt noch nicht gefunden wurde
    for (int n = 0; n < rootNode.getChildCount(); n++)
    {
      TreeNode node = findNode(rootNode.getChildAt(n), key, obj);
      if (node != null)
        return node;
    }
    return null;
  }

  public MultiValueModel getModel()
  {
    return tree.getModel();
  }

  public void setModel(MultiValueModel model)
  {
    tree.setModel(model);
    // Opens the root row so the first level is visible after a model change.
    tree.expandRow(0);
  }

  public void setValues(TreeModel tmodel) // wird von aussen eingelesen
  {
    tree.setValues(tmodel);
    tree.expandRow(0);// erste Zeile aufklappen
  }

  /**
   * Gives the field's Swing component, not the tree.
   */
  public JComponent getWrappedComponent()
  {
    return pickerField.getWrappedComponent();
  }

  public GuiTree getTree()
  {
    return tree;
  }

  /**
 * Creates a new popup menu and adds the used menu items.
 * @param popupMenu the menu to use 
   */
  public void createPopupMenu(GuiPopupMenu popupMenu)
  {
    tree.createPopupMenu(popupMenu);
  }//createPopupMenu

  /**
   * Updates the popupmenu entries by delegating to the tree.
   * @param popupMenu the menu to use
   */
  public void updatePopupMenu(GuiPopupMenu popupMenu)
  {
    tree.updatePopupMenu(popupMenu);
  }

  public GuiPickerPopup getPickerPopup()
  {
    // Built once on first request; its width is taken from this component's size at that moment.
    if (myPopup == null) 
      myPopup = new GuiTreePickerPopup();
    return myPopup;
  }
  
  protected void setMultiScrollVisible(boolean value)
  {
    lst_multiDaten.setVisible(value);
  }//setMultiScrollVisible

  public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener)
  {
    final GuiAction action = super.createAction(actionId, actionListener);
    // The listener fires on every tree selection change, including the deselections
    // doTreeSelection makes for off-level nodes, since ignoreTreeSelect guards only
    // doTreeSelection.
    if (actionId.equals(GuiTree.CHANGE_ACTION))
    {
      tree.addTreeSelectionListener(new TreeSelectionListener()
	  {
        public void valueChanged(TreeSelectionEvent e)
	    {
          actionListener.doAction(action);
	    }
      });
    }
    return action;
  }//createAction

  /**
   * Die innere Klasse, die das Popup mit Baum und Auswahlliste darstellt
   */
  protected class GuiTreePickerPopup extends GuiPickerPopup<Object> 
  {
	  private static final long serialVersionUID = -2827139168255118399L;

		public GuiTreePickerPopup()
		{
			tree.setPopupMenuHandler(null);
			// Default-Grösse für Liste setzen
			lst_multiDaten.setMinimumSize(new Dimension(250, 300));
			lst_multiDaten.setPreferredSize(new Dimension(250, 300));
			lst_multiDaten.setMaximumSize(new Dimension(250, 300));
			lst_multiDaten.setVisible(false);

			//Layout setzen
			GuiGridBagLayout layout = new GuiGridBagLayout();
			setLayout(layout);
			
			// Starts as wide as the picker component and 300 pixels high.
			setMaximumSize(new Dimension(GuiTreePickerComponent.this.getSize().width, 300));
			setPreferredSize(new Dimension(GuiTreePickerComponent.this.getSize().width, 300));
			scr_tree.setViewportView(tree);
			scr_tree.setBorder(null);
			scr_tree.setViewportBorder(null);
			// The tree in column 0 takes all extra space; the list in column 1 keeps its fixed
			// size.
			this.add(scr_tree, new GuiGridBagConstraints(0,0).weight(1,1).noInsets());
			this.add(lst_multiDaten, new GuiGridBagConstraints(1,0).noInsets());
			// Follows the field's orientation so the list is placed on the matching side for
			// right-to-left layouts.
			setComponentOrientation(pickerField.getComponentOrientation());
	  }//GuiTreePickerPopup
      
      /**
       * The popup holds no value of its own; the selection lives in the tree.
       */
      public Object getValue(){return null;}
      public void setValue(Object obj){}
      
      /**
       * Sets the size of the popup, wider if the selection list is visible.
       */
      public void calculatePopupSize()
      {
          int offset = 0;
    	  if (lst_multiDaten.isVisible())
        	  offset = 250;
    	  // For example, a 200 pixel wide picker with the list visible gives a 450 by 300 popup.
    	  Dimension windowSize = new Dimension(GuiTreePickerComponent.this.getSize().width+offset, 300);
    	  setPopupSize(windowSize);
      }//calculatePopupSize

      public void setVisible(GuiComponent invoker)
      {
    	  super.setVisible(invoker);
            // Focus goes to the tree after showing so the forwarded keys reach it directly.
            tree.getWrappedComponent().requestFocus();
      }//setVisible
      
      public void setVisible(boolean visible)
      {
         // The size is recomputed before each show because the list may have appeared or vanished
         // since the last one.
         if (visible == true)
            calculatePopupSize();
         super.setVisible(visible);
      }//setVisible
      
  }//Popup

}
