/*
 * Swing combo box that gives its popup a vertical scroll bar only and widens the popup to fit its
 * longest entry instead of clipping it to the box width. init installs the nested myComboUI, whose
 * createPopup builds a LargerComboPopup; that popup recomputes its size each time it is shown.
 * installKeyboardActions swaps the Up and Down arrow actions for UpAction and DownAction, which
 * call back into myComboUI to move the selection.
 */
package com.peldato.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/** 
 * for combo box scroll pane
 */
class UIComboBox extends JComboBox {
    public UIComboBox() { 
        super(); init(); 
    }

    public UIComboBox(Object[] items) { 
        super(items); init(); 
    }

    /**
     * Called from both constructors, after super has installed the default UI, so that every
     * instance ends up with myComboUI.
     */
    private void init() {
        myComboUI mcu = new myComboUI();
        setUI(mcu);
    }

    /**
     * An editable combo box paints its text through the editor component, so the color is also
     * applied there; otherwise only the area around the editor would change.
     */
    public void setBackground(Color aColor) {
        if(getEditor() != null){
            getEditor().getEditorComponent().setBackground(aColor);
        }

        super.setBackground(aColor);
    }
    
    public class myComboUI extends BasicComboBoxUI{
        protected ComboPopup createPopup(){
          BasicComboPopup popuper = new LargerComboPopup(comboBox){
            // Vertical scroll bar as needed, never a horizontal one
            protected JScrollPane createScroller(){
              return new JScrollPane(list,
                                     ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

            }
          };
          return popuper;
        }
        
        public class LargerComboPopup extends BasicComboPopup
        {
            public LargerComboPopup(JComboBox combo){
                super(combo);
            }
            
            @SuppressWarnings("deprecation")
			public void show()
            {
                // Selection is synced before sizing so the list opens scrolled to the current
                // item; -1 means nothing is selected.
                int selectedIndex = comboBox.getSelectedIndex();

                if ( selectedIndex == -1 )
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
                // The viewport height differing from the list's preferred height is taken as the
                // sign that a vertical bar will show, so its width is added to the list's own
                // width.
                boolean hasScrollBar = scroller.getViewport().getViewSize().height != listDim.height;

                if ( hasScrollBar ) {
                    JScrollBar scrollBar = scroller.getVerticalScrollBar();
                    listDim.width += scrollBar.getPreferredSize().getWidth();
                }

                int width = Math.max(listDim.width, comboBox.getWidth()-(insets.right + insets.left));

                if ( listDim.width > comboBox.getWidth() && scroller.getVerticalScrollBar().isVisible() )
                {
                    width += 20;
                }

                int height = getPopupHeightForRowCount(comboBox.getMaximumRowCount());
                // y equals the combo height, so the popup opens directly below the box,
                // left-aligned with it.
                Rectangle popupBounds = computePopupBounds(0, comboBox.getHeight(), width, height);
                Dimension scrollSize = popupBounds.getSize();

                // All three sizes are pinned to the same value so the popup's layout cannot shrink
                // or stretch the scroller away from the computed bounds.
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
    
            // The look-and-feel's shared map is copied rather than edited, so other combo boxes
            // keep the default arrow behavior.
            ActionMap am = (ActionMap) UIManager.get("ComboBox.actionMap");
            ActionMap map = new ActionMapUIResource();
            
            if ( am != null )
            {
                Object[] keys = am.keys();
                
                for (int i = 0; i < keys.length; i++)
                {
                    map.put(keys[i], am.get(keys[i]));
                }
            }
    
            map.put("selectPrevious", new UpAction());
            map.put("selectNext", new DownAction());
    
            // The new map is also stored under its own UIManager key and installed as this box's
            // UI action map, replacing the inherited one.
            UIManager.put("EwComboBox.actionMap", map);
            SwingUtilities.replaceUIActionMap(comboBox, map);
        }
        
        /**
         * These overrides only delegate, but they redeclare the protected methods in this package,
         * which lets DownAction and UpAction call them.
         */
        protected void selectNextPossibleValue(){
            super.selectNextPossibleValue();
        }
        
        protected void selectPreviousPossibleValue(){
            super.selectPreviousPossibleValue();
        }
    }
    
    // Key Down
    static class DownAction extends AbstractAction
    {
        /**
         * Disabled boxes ignore the key; an editable box moves only while its popup is open, so
         * with the popup closed the arrow does nothing.
         */
        public void actionPerformed(ActionEvent e)
        {
            JComboBox comboBox = (JComboBox) e.getSource();

            if ( comboBox.isEnabled() == false )
            {
                return;
            }

            myComboUI ui = (myComboUI) comboBox.getUI();

            if ( !comboBox.isEditable() || ui.isPopupVisible(comboBox) )
            {
              ui.selectNextPossibleValue();
            }
        }
    }

    // Key Up
    static class UpAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            JComboBox comboBox = (JComboBox) e.getSource();

            if ( comboBox.isEnabled() == false )
            {
                return;
            }

            myComboUI ui = (myComboUI) comboBox.getUI();

            if ( !comboBox.isEditable() || ui.isPopupVisible(comboBox) )
            {
                ui.selectPreviousPossibleValue();
            }
        }
    }
}//end UIComboBox
