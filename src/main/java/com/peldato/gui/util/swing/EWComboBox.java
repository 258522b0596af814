/*
 * Combo box that marks a required but unfilled selection in yellow, shows a popup at least as wide
 * as itself, and supports text search. Each constructor stores the required flag, colours the
 * background and calls init, which registers the box as its own action and key listener and
 * installs myComboUI. That UI widens the popup and replaces the up and down actions with UpAction
 * and DownAction. Ctrl+F asks for a search text, and F3 or Shift+F3 repeat the search forward or
 * backward through searchTable, which selects the match or clears the selection.
 */
package com.peldato.gui.util.swing;

import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;
import com.peldato.resource.ResourcePool;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

@SuppressWarnings("unchecked")
public class EWComboBox extends JComboBox implements ActionListener, KeyListener
{
    protected final static ResourcePool resPool = ResourcePool.getInstance();
    
    /**
     * Required boxes treat index 0 as the empty choice: getEditorObject rejects it and
     * repaintBackground colours it yellow.
     */
    boolean isRequired;

    /**
     * Reference to this box for installKeyboardActions in the inner UI class; it must be set
     * before the UI is installed.
     */
    EWComboBox ewComboBox;

    /****************************************************************
     * Constructor for EWComboBox
     ****************************************************************/
    public EWComboBox(boolean required)
    {
        isRequired = required;
        // Colours the initial selection before the listener exists; later changes are recoloured
        // by actionPerformed.
        repaintBackground();
        init();
    }

    /****************************************************************
     * Constructor for EWComboBox with array - parameter
     ****************************************************************/
    public EWComboBox(Object[] items, boolean required)
    {
        super(items);
        isRequired = required;
        repaintBackground();
        init();
    }

    /****************************************************************
     * Constructor for EWComboBox with vector - parameter
     ****************************************************************/
    public EWComboBox(Vector items, boolean required)
    {
        super(items);
        isRequired = required;
        repaintBackground();
        init();
    }

    /****************************************************************
     * Constructor for EWComboBox with special model
     ****************************************************************/
    public EWComboBox(ComboBoxModel aModel, boolean required)
    {
        super(aModel);
        isRequired = required;
        repaintBackground();
        init();
    }

    /****************************************************************
     * inits the combobox and sets comboboxUI.
     * LargeComboPopUp set the width of combo popup that this popup has minimum the same as combobox.
     ****************************************************************/
    private void init()
    {
        // Must come before setUI below, because installing the UI runs installKeyboardActions,
        // which reads ewComboBox.
        this.ewComboBox = this;
        this.addActionListener(this);
        addSearchKeyListener();

        myComboUI mcu = new myComboUI();
        // Replaces the UI installed by the JComboBox constructor, so the popup and key actions
        // below take effect.
        super.setUI(mcu);
    }
    
    public class myComboUI extends BasicComboBoxUI 
    {
        /**
         * The popup's list scrolls only vertically; a wide list widens the popup in show()
         * instead.
         */
        protected ComboPopup createPopup() 
        {
            BasicComboPopup popup = new LargerComboPopup(comboBox) 
            {
                protected JScrollPane createScroller() 
                {
                  return new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                }   
            };

            return popup;
        }
        
        public class LargerComboPopup extends BasicComboPopup
        {
            /**
             * Instantiates the popup for the Java look and feel.  It will
             * present the LargeComboPopUp.
             * @param comboBox the combo box
             */
            public LargerComboPopup(JComboBox comboBox) 
            {
                super(comboBox);
            }

            /**
             * Shows the popup at least as wide as the combo box, widened
             * by the scroll bar when the list does not fit.
             */
            public void show() 
            {
                // Mirrors the box's selection in the list and scrolls to it; -1 clears the list
                // selection.
                int selectedIndex = comboBox.getSelectedIndex();
                if (selectedIndex == -1) 
                {
                    list.clearSelection();
                } 
                else 
                {
                    list.setSelectedIndex(selectedIndex);
                    list.ensureIndexIsVisible(selectedIndex);
                }

                Insets insets = getInsets();
                Dimension listDim = list.getPreferredSize();
                // A viewport view whose height differs from the list's preferred height is treated
                // as needing the vertical scroll bar, and that bar's width is added.
                boolean hasScrollBar = scroller.getViewport().getViewSize().height != listDim.height;
                if (hasScrollBar) 
                {
                    JScrollBar scrollBar = scroller.getVerticalScrollBar();
                        listDim.width += scrollBar.getPreferredSize().getWidth();
                }
                
                // Example: a 120 px box with insets 1 and 1 and an 80 px list gives 118; a 150 px
                // list plus a 17 px bar gives 167, and since 167 exceeds 120 while the bar is
                // visible, 20 more makes 187.
                int width = Math.max(listDim.width, comboBox.getWidth() - (insets.right + insets.left));
                if( listDim.width > comboBox.getWidth() && scroller.getVerticalScrollBar().isVisible())
                    width += 20;
                
                // The height fits at most the box's maximum row count, and computePopupBounds
                // places the popup just below the box.
                int height = getPopupHeightForRowCount(comboBox.getMaximumRowCount());
                
                Rectangle popupBounds = computePopupBounds(0, comboBox.getHeight(), width, height);
                Dimension scrollSize = popupBounds.getSize();
                // Fixes the scroller to the computed size so the popup keeps these bounds.
                scroller.setMaximumSize(scrollSize);
                scroller.setPreferredSize(scrollSize);
                scroller.setMinimumSize(scrollSize);
        
                list.revalidate();
                show(comboBox, popupBounds.x, popupBounds.y);      
            }
        }
        
        protected void installKeyboardActions()
        {
            super.installKeyboardActions();
            // The L&F's shared map is copied entry by entry into a new map, so replacing two
            // actions leaves other combo boxes unaffected.
            ActionMap am = (ActionMap) UIManager.get("ComboBox.actionMap");
            
            ActionMap map = new ActionMapUIResource();
            if (am != null) 
            {
                Object[] keys = am.keys();
                for (int i = 0 ; i < keys.length; i++) 
                {
                    map.put(keys[i], am.get(keys[i]));
                }
            }
     
            // The arrow keys are bound to these action names; the new map is stored in UIManager
            // and installed on this box only.
            map.put("selectPrevious", new UpAction());
            map.put("selectNext", new DownAction());
            UIManager.put("EwComboBox.actionMap", map);
            SwingUtilities.replaceUIActionMap(ewComboBox, map);
        }
        
        /**
         * Overridden without change so that UpAction and DownAction in this package can call these
         * protected methods.
         */
        protected void selectNextPossibleValue() 
        {
            super.selectNextPossibleValue();
        }
        
        protected void selectPreviousPossibleValue() 
        {
            super.selectPreviousPossibleValue();
        }
    }
    
    @SuppressWarnings("unchecked")
    static class DownAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e) 
        {
            JComboBox comboBox = (JComboBox)e.getSource();
            if( comboBox.isEnabled() )
            {
                // The cast requires the box to still use the myComboUI installed by init.
                myComboUI ui = (myComboUI)comboBox.getUI();
        
                // A non-editable box always moves the selection; an editable one moves it only
                // while the popup is open.
                if( !comboBox.isEditable() || (comboBox.isEditable() && ui.isPopupVisible(comboBox)) )
                    ui.selectNextPossibleValue();
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    static class UpAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e) 
        {
            JComboBox comboBox = (JComboBox)e.getSource();
            if( comboBox.isEnabled() )
            {
                myComboUI ui = (myComboUI)comboBox.getUI();
        
                // Same rule as DownAction, stepping to the previous item.
                if( !comboBox.isEditable() || (comboBox.isEditable() && ui.isPopupVisible(comboBox)) )
                    ui.selectPreviousPossibleValue();
            }
        }
    }

    /****************************************************************
     * Sets internal the color of background depending on required-status.
     ****************************************************************/
    private void repaintBackground()
    {
        // Only index 0 turns a required box yellow; index -1, with nothing selected, stays white.
        if (isRequired())
        {
            if ( super.getSelectedIndex() == 0)
            {
                setBackground(EWSwingComponentConstants.COLOR_YELLOW);
            }
            else
            {
                setBackground(EWSwingComponentConstants.COLOR_WHITE);
            }
        }
        else
        {
            setBackground(EWSwingComponentConstants.COLOR_WHITE);
        }
    }

    /****************************************************************
     * Returns true if content has to be a valid value .
     ****************************************************************/
    public boolean isRequired()
    {
        return isRequired;
    }

    /****************************************************************
     * Sets the field as required field if parameter set to true.
     ****************************************************************/
    public void setRequierd(boolean required)
    {
        isRequired = required;
        repaintBackground();
    }

    /****************************************************************
     * @return Object - selected object from Itemlist
     ****************************************************************/
    public Object getEditorObject() throws RequieredFieldNotFilledException
    {
        // For a required box, both index 0 and no selection (-1) count as unfilled.
        if (isRequired && getSelectedIndex() < 1)
        {
            throw new RequieredFieldNotFilledException();
        }
        return super.getSelectedItem();
    }

    /*****************************************************************
     * Repaints the backgroundcolor, because for a requiered box without
     * a selected value is has to be yellow
     *****************************************************************/
    public void actionPerformed(ActionEvent e)
    {
        // JComboBox sends "comboBoxChanged" when the selection changes; other commands are ignored
        // here.
        if (e.getActionCommand().equalsIgnoreCase("comboBoxChanged"))
        {
            repaintBackground();
        }
    }
    // Variablen fuer Suche
    private String sSearchString = "";

    /**
     * Set while searchTable runs, so a nested call returns -1 at once; it is reset on both the
     * normal and the exception path.
     */
    private boolean amSearchen = false;

    /***********************************************************************
     * Sucht durch alle Eintraege, nach einem Suchstring und setzt
     * den gefundenen Eintrag als selected @param next true = am Ende
     * wieder von vorne beginnen @param zurueck true = rueckwaerts suchen
     ***********************************************************************/
    private int searchTable(boolean next, boolean zurueck)
    {
        // Returns the matched index, or -1 when there is no search text, a search is already
        // running, nothing matches or an exception occurs.
        if (sSearchString.length() != 0 && !amSearchen)
        {
            amSearchen = true;
            // Both the search text and each item are uppercased, so matching ignores case; the
            // comparison itself is done by EWTextField.likeEquals.
            sSearchString = sSearchString.toUpperCase();
            int iStart = 0;
            int iFind = -1;
            // Evalulieren ab welcher Stelle gesucht werden soll
            try
            {
                // The current selection is the starting point, -1 when there is none, so a fresh
                // forward search begins at index 0.
                iStart = getSelectedIndex();
                // With next, a forward search from the last item restarts from index 0. Going
                // backwards from the first item or none starts past the end.
                if ((iStart >= this.getItemCount() - 1) && next && !zurueck)
                {
                    // Example with items A, B, C: with C selected, F3 gives -1, so A is checked
                    // first.
                    iStart = -1;
                }
                else 
                {
                    if ((iStart <= 0) && zurueck)
                    {
                        // Example with items A, B, C: with A selected, Shift+F3 gives 3, so C is
                        // checked first.
                        iStart = this.getItemCount();
                    }
                }
                // Namen vergleichen
                EWTextField textComp = new EWTextField(false, String.class);
                textComp.setText(sSearchString);
     
                // Steps before comparing, so the selected item itself is skipped: from index 3
                // forward, 4 is checked first. With next, the search wraps once to the other end.
                boolean wrapped = false;
                for (int j = iStart; true;)
                {
                    j = zurueck ? j - 1 : j + 1;
                    if (j == -1 || j >= this.getItemCount())
                    {
                        if (next && !wrapped)
                        {
                            wrapped = true;
                            // Moves just outside the opposite end so the next step lands on the
                            // first or last item; wrapped allows this only once, and a search
                            // without next stops at the end.
                            j = zurueck ? this.getItemCount() : -1;
                            continue;
                        }
                        break;
                    } // end if
                    else
                    {
                        String s = "";
                        // String concatenation turns each item into text, a null item becoming
                        // "null".
                        s = "" + this.getItemAt(j);
                        if (textComp.likeEquals(s.toUpperCase()))
                        {
                            iFind = j;
                            break;
                        } // end if
                        else
                        {
                            if (iFind >= 0) 
                            {
                                break;
                            }
                        } // end else
                    }
                }
                // No match clears the selection rather than keeping the old one.
                if (iFind >= 0)
                {
                    this.setSelectedIndex( iFind );
                }
                else
                    this.setSelectedIndex(-1);
                

            } // end try
            catch (Exception e)
            {
                // Any exception during the search resets the guard, prints the trace and reports
                // no match.
                amSearchen = false;
                e.printStackTrace();
                return -1;
            } // end catch
            amSearchen = false;
            return iFind;
        } // end if
        return -1;
    } // end searchTable
    
    private void addSearchKeyListener()
    {
        this.addKeyListener(this);
    }

    
    /**
     * F3 and Shift+F3 act only after Ctrl+F has stored a search text; both wrap around, unlike the
     * first search.
     */
    public void keyPressed(KeyEvent e)
    {
        // STRG+F Dialog ausloesen
        if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown())
        {
            // Cancelling the dialog returns null, which clears the stored search text.
            Object wert = JOptionPane.showInputDialog(this, resPool.getString(61809));
            if (wert != null)
            {
                sSearchString = "" + wert;
                // The first search runs forward from the selection without wrapping.
                searchTable(false, false);
            }
            else
                sSearchString = "";
        }
        
        else if (e.getKeyCode() == KeyEvent.VK_F3 && sSearchString.length() > 0 && !e.isShiftDown())
            searchTable( true, false);
        
        else if (e.getKeyCode() == KeyEvent.VK_F3 && sSearchString.length() > 0 && e.isShiftDown())
            searchTable( true, true);
    }

    /**
     * Required by KeyListener; only key presses are handled.
     */
    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }
}
