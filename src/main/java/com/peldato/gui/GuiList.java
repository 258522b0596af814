package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.FilterEnabled;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.HistoryEnabled;
import com.peldato.gui.feature.MultiValueEnabled;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.feature.filter.FilteredValueModel;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.handler.HistoryHandler;
import com.peldato.gui.layout.GuiBorderLayout;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.model.MultiSelectionModel;
import com.peldato.gui.model.MultiValueListener;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.gui.tools.GuiToolkit;
import com.peldato.gui.util.model.SingleValue;
import com.peldato.util.collection.WeakArrayList;
import com.peldato.util.container.KeyValuePair;
import com.peldato.util.container.Value2StringPair;

import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Is a graphical list component. </p>
 */
public class GuiList extends GuiComponent implements MultiSelectionModel, FilterEnabled, MultiValueEnabled,
        SingleValue, MultiValueListener, PopupMenuEnabled, HistoryEnabled, GuiWrappedComponent {

    private static final long serialVersionUID = 7680020753187407346L;

    protected MyFilter filter = new MyFilter();

    /** The scrollpane. Is needed to enable scrolling. */
    protected JScrollPane scrollPane;

    /** the jList component */
    protected JList list;

    /** The JList needs a ListModel */
    protected MultiValueListModel listModel = new MultiValueListModel();

    /** The model */
    protected MultiValueModel model;

    /** Mandatory flag - default false */
    protected boolean mandatory;

    /**
     * Copy action
     */
    public GuiAction copyAction;
    /**
     * Search dialog action
     */
    public GuiAction findDialogAction;
    /**
     * Search next value action
     */
    public GuiAction findNextAction;
    /**
     * Search previous value action
     */
    public GuiAction findPrevAction;

    /**
     * Creates an empty JGuiList.
     */
    public GuiList() {
        this(new MultiValueModel());
    }

    /**
     * Constructor for a GuiList
     *
     * @param model
     * <br>Creates a new instance of JGuiList from the modell. A modell contains all data
     * which are organized as list.
     * </br>
     */
    public GuiList(MultiValueModel model) {
        this.list = new JList<Object>(this.listModel);
        this.scrollPane = new JScrollPane(this.list);

        setModel(model);

        /* Now we can ready the component - for using in other Components */
        setLayout(new GuiBorderLayout());
        add(this.scrollPane, "Center");
        copyAction = createAddAction(COPY_ACTION);
        /* Find functionality */
        findDialogAction = createAddAction(FIND_DIALOG_ACTION);
        findNextAction = createAddAction(FIND_NEXT_ACTION);
        findPrevAction = createAddAction(FIND_PREV_ACTION);

        getHistoryHandler();
        createAddAction(SELECT_ACTION);
        createAddAction(HISTORY_ACTION);

        initPopupMouseListener(this.list);

        this.list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Acts only once a selection change has settled. With several entries selected,
                // the non-empty "selection" string makes the filter restore the normal background.
                if (!e.getValueIsAdjusting()) {
                    if (getSelectedValues(false).length > 1) {
                        filter.accept("selection");
                    } else {
                        // Unchecked read, so a mandatory empty list recolours instead of throwing.
                        filter.accept(getSelectedValue(false));
                    }
                }
            }
        });
    }

    /**
     * @see com.peldato.gui.feature.TextEnabled#getText()
     */
    @Override
    public String getText() {
        Object value = this.list.getSelectedValue();
        if (value == null) {
            // Nothing selected gives the empty marker's text, which setText maps back to no
            // selection.
            return HistoryHandler.EMPTY.toString();
        } else {
            return "" + value;
        }
    }

    /**
     * @see com.peldato.gui.feature.TextEnabled#setText(java.lang.String)
     */
    @Override
    public void setText(String text) {
        // Null, an empty string and the empty marker's text all clear the selection.
        if (text == null || text.equals("") || text.equals(HistoryHandler.EMPTY.toString())) {
            setSelectedValue(NO_SELECTION);
        } else {
            setSelectedValue(text);
        }
    }

    /**
     * Get the listbox index of the model
     *
     * @return the selected index
     */
    public int getSelectedIndex() {
        return this.list.getSelectedIndex();
    }

    /**
     * Get the value of the object at the given index
     *
     * @param index
     *            the index
     */
    public Object getValueAt(int index) {
        // Reads this.model, which is the filtered model once a filter is set, so indices follow
        // the visible list.
        Object result = this.model.getValue(index);

        if (result instanceof Value2StringPair) {
            result = ((Value2StringPair) result).getValue();
        }
        return result;
    }

    /**
     * @param selection
     *            the values to select
     */
    @Override
    public void setSelectedValues(Object[] selection) {
        this.list.clearSelection();
        for (Object value : selection) {
            _setSelectedValue(value);
        }
    }

    /**
     * Get the selected values
     *
     * @return the selected values
     */
    @Override
    public Object[] getSelectedValues() {
        return getSelectedValues(true);
    }

    /**
     * Get the selected values
     *
     * @param check
     *            the check flag - default true
     * @return the selected values
     */
    public Object[] getSelectedValues(boolean check) {
        Object[] values = this.list.getSelectedValues();
        ArrayList<Object> result = new ArrayList<Object>();

        for (int i = 0; i < values.length; i++) {
            // Null results are dropped, so the returned array can be shorter than the selection.
            Object value = unpackData(values[i], check);
            if (value != null) {
                result.add(value);
            }
        }

        values = new Object[result.size()];
        values = result.toArray(values);

        return values;
    }

    public Object getSelectedObject() {
        return this.list.getSelectedValue();
    }

    /**
     * @return the selected list entries without unpacking
     */
    public Object[] getSelectedObjects() {
        return this.list.getSelectedValues();
    }

    /**
     * Returns the selected value object. If it is a key value, the value value or null is returned.
     *
     * @return the selected value
     */
    @Override
    public Object getSelectedValue() {
        return getSelectedValue(true);
    }

    /**
     * Get the selected value
     *
     * @param check
     *            the check flag - default true
     * @return the selected value
     */
    public Object getSelectedValue(boolean check) {
        Object result = this.list.getSelectedValue();
        return unpackData(result, check);
    }

    /**
     * Unpacking
     *
     * @param result
     *            the return value
     * @param check
     *            the check flag - default true
     * @return unpacked data
     */
    private Object unpackData(Object result, boolean check) {
        // KeyValuePair is unwrapped before Value2StringPair, so a pair whose value is a
        // Value2StringPair is unwrapped twice.
        if (result instanceof KeyValuePair) {
            result = ((KeyValuePair) result).getValue();
        }
        if (result instanceof Value2StringPair) {
            result = ((Value2StringPair) result).getValue();
        }

        // Only a checked read of a null value on a mandatory, enabled list throws.
        if (check && (result == null) && isMandatory()) {
            String message = resPool.getString(73095);
            throw new FieldFormatMandatoryException(message);
        }

        return result;
    }

    /**
     * Set Field is mandatory - could not be empty
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
        // Reselecting the current value fires the selection listener, which updates the mandatory
        // background colour at once.
        setSelectedValue(getSelectedValue(false));
    }

    /**
     * Check if Field is mandatory - could not be empty
     *
     * @return True, if mandatory
     */
    public boolean isMandatory() {
        // A disabled list is never treated as mandatory, so it neither throws nor shows the
        // warning colour.
        return this.mandatory && this.isEnabled();
    }

    @Override
    public void setSelectedValue(Object value) {
        this.list.clearSelection();
        _setSelectedValue(value);
    }

    private void _setSelectedValue(Object value) {
        /* Unselect value */
        if (value == null) {
            value = NO_SELECTION;
        }

        /* Search for the correct index of value */
        int selection = -1;

        // Walks downward and overwrites on each match, so the lowest matching index wins; -1
        // remains when nothing matches.
        for (int i = this.model.getSize() - 1; i >= 0; i--) {
            Object modelValue = this.model.getValue(i);
            // A match is equality in either direction, equal toString() text, or equality with a
            // Value2StringPair's inner value.
            if (value.equals(modelValue) || modelValue.equals(value)) {
                selection = i;
            } else if (value.toString().equals(modelValue.toString())) {
                selection = i;
            } else if (modelValue instanceof Value2StringPair && value.equals(((Value2StringPair) modelValue).getValue())) {
                selection = i;
            }

        }

        /* Select the value */
        int[] selects = this.list.getSelectedIndices();
        // The new index is appended to the current selection, which lets setSelectedValues build a
        // multiple selection one value at a time.
        int[] indices = new int[selects.length + 1];
        for (int i = 0; i < selects.length; i++) {
            indices[i] = selects[i];
        }
        indices[indices.length - 1] = selection;
        this.list.setSelectedIndices(indices);
    }

    /**
     * Set the border
     */
    @Override
    public void setBorder(Border border) {
        this.scrollPane.setBorder(border);
    }

    /**
     * Get the modell
     */
    @Override
    public MultiValueModel getModel() {
        return this.model;
    }

    /**
     * Set the modell
     *
     * @param newModel
     *            the new modell
     */
    @Override
    public void setModel(MultiValueModel newModel) {
        // Once a filter is set, a new model goes inside the filter wrapper and this.model stays
        // the wrapper.
        if (this.filteredModel != null) {
            this.filteredModel.setModel(newModel);
        } else {
            // The old model's listener is removed before the swap so it no longer drives this
            // list.
            if (model != null) {
                this.model.removeMultiValueListener(this);
            }
            this.model = newModel;
            this.model.addMultiValueListener(this);

        }
        valuesChanged(this.model);
    }

    /**
     * @param selectionModel
     *            the selection model of the wrapped list
     */
    public void setSelectionModel(ListSelectionModel selectionModel) {
        getWrappedComponent().setSelectionModel(selectionModel);
    }

    /**
     * @return the selection model of the wrapped list
     */
    public ListSelectionModel getSelectionModel() {
        return getWrappedComponent().getSelectionModel();
    }

    /**
     * Bind to list changes
     *
     * @param listener
     *            the binded object
     */
    public void addListDataListener(ListDataListener listener) {
        this.listModel.addListDataListener(listener);
    }

    /**
     * Remove a bind to list change event
     *
     * @param listener
     *            the binded object to remove
     */
    public void removeListDataListener(ListDataListener listener) {
        this.listModel.removeListDataListener(listener);
    }

    /**
     * Values changed event
     *
     * @param model
     *            the changed model
     */
    @Override
    public void valuesChanged(com.peldato.gui.model.MultiValueModel model) {
        if (this.list != null) {
            this.list.clearSelection();
        }
        for (ListDataListener listener : this.listModel) {
            // Every listener is told the whole range from 0 to the model size changed, after the
            // selection was cleared.
            listener.contentsChanged(new ListDataEvent(this.listModel, 0, 0, model.getSize()));
        }
    }

    @Override
    public void doAction(final GuiAction action) {
        // The superclass handles the action first.
        super.doAction(action);

        if (action.equals(copyAction)) {
            doCopy();
        } else if (action.equals(HISTORY_ACTION)) {
            synchronizeValue();
        } else if (action.equals(findDialogAction)) {
            /* Start find loop */
            if (this.model.getSize() == 0) {
                return;
            }

            if (doFindDialog() != null) {
                doFind(true);
            }
        } else if (action.equals(findNextAction)) {
            doFind(true);
        } else if (action.equals(findPrevAction)) {
            doFind(false);
        }
    }

    /**
     * Find functionality
     *
     * @param forward
     *            the direction of the find functionality
     */
    protected void doFind(boolean forward) {
        /* Cancel -> return */
        if ((this.findFilter == null) && (doFindDialog() == null)) {
            return;
        }

        int step = forward ? 1 : -1;
        // With nothing selected pos is -1, so a forward search starts at 0 and a backward one at
        // the last entry.
        int pos = this.list.getSelectedIndex();
        // Each entry is tested at most once, the current one last; with 3 entries and 1 selected,
        // forward tests 2, 0, then 1.
        for (int retry = this.model.getSize(); retry > 0; retry--) {

            pos += step;

            if (pos >= this.model.getSize()) {
                pos = 0;
            } else if (pos < 0) {
                pos = this.model.getSize() - 1;
            }

            Object nextValue = this.model.getValue(pos);
            if (this.findFilter.accept(nextValue)) {
                /* Select the value in the list */
                this.list.setSelectedIndex(pos);
                return;
            }
        }
    }

    /**
     * Copy the selected list values into clipboard
     */
    public void doCopy() {
        /* Get a data object */
        Object[] selected = getSelectedObjects();

        /* Show the data object into a stringbuffer */
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selected.length; i++) {
            // Entries equal to NO_SELECTION are not copied; the rest are joined with CRLF.
            if (!selected[i].equals(NO_SELECTION)) {
                buffer.append("" + selected[i]);
                if (i < (selected.length - 1)) {
                    buffer.append("\r\n");
                }
            }
        }

        /* Now we write the data into the clipboard */
        GuiToolkit.setSystemClipboard(buffer.toString());
    }

    /**
     * Create an action
     */
    @Override
    public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
        final GuiAction action = super.createAction(actionId, actionListener);

        // The select listener fires once per settled selection change, not during adjustments such
        // as a drag.
        if (actionId.equals(SELECT_ACTION)) {
            this.list.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        actionListener.doAction(action);
                    }
                }
            });
        }

        return action;
    }

    /**
     * Inner class which wraps the modell.
     */
    class MultiValueListModel extends WeakArrayList<ListDataListener> implements ListModel {

        /**
         * @see javax.swing.ListModel#getElementAt(int)
         */
        @Override
        public Object getElementAt(int index) {
            return getModel().getValue(index);
        }

        /**
         * @see javax.swing.ListModel#getSize()
         */
        @Override
        public int getSize() {
            return getModel().getSize();
        }

        /**
         * @see javax.swing.ListModel#addListDataListener(javax.swing.event.ListDataListener)
         */
        @Override
        public void addListDataListener(ListDataListener listener) {
            add(listener);
        }

        /**
         * @see javax.swing.ListModel#removeListDataListener(javax.swing.event.ListDataListener)
         */
        @Override
        public void removeListDataListener(ListDataListener listener) {
            remove(listener);
        }
    }

    @Override
    public JList getWrappedComponent() {
        return this.list;
    }

    FilteredValueModel filteredModel;

    /**
     * @see com.peldato.gui.feature.FilterEnabled#setFilter(com.peldato.gui.feature.filter.Filter)
     */
    @Override
    public void setFilter(Filter filter) {
        // The first filter wraps the current model, and from then on this.model is the wrapper.
        if (this.filteredModel == null) {
            this.model.removeMultiValueListener(this);
            this.filteredModel = new FilteredValueModel(getModel());
            this.model = this.filteredModel;
            this.model.addMultiValueListener(this);
        }
        this.filteredModel.setFilter(filter);
        valuesChanged(this.model);
    }

    @Override
    public void addFilter(Filter filter) {
        if (this.filteredModel == null) {
            this.model.removeMultiValueListener(this);
            this.filteredModel = new FilteredValueModel(getModel());
            this.model = this.filteredModel;
            this.model.addMultiValueListener(this);
        }
        this.filteredModel.addFilter(filter);
        valuesChanged(this.model);

    }

    /**
     * @see com.peldato.gui.feature.FilterEnabled#getFilters()
     */
    @Override
    public Filter[] getFilters() {
        // Without a wrapper there are no filters, and an empty array is returned instead of null.
        if (this.filteredModel == null) {
            return new Filter[0];
        }
        return this.filteredModel.getFilters();
    }

    /**
     * @see com.peldato.gui.feature.FilterEnabled#hasFilters()
     */
    @Override
    public boolean hasFilters() {
        return getFilters().length > 0;
    }

    /**
     * @see com.peldato.gui.feature.FilterEnabled#removeAllFilters()
     */
    @Override
    public void removeAllFilters() {
        // Filters are removed but the wrapper stays in place.
        if (this.filteredModel != null) {
            this.filteredModel.removeAllFilters();
        }
    }

    /**
     * @see com.peldato.gui.feature.FilterEnabled#removeFilter(com.peldato.gui.feature.filter.Filter)
     */
    @Override
    public void removeFilter(Filter filter) {
        if (this.filteredModel != null) {
            this.filteredModel.removeFilter(filter);
        }
    }

    /**
     * @see com.peldato.gui.feature.PopupMenuEnabled#createPopupMenu(com.peldato.gui.layout.GuiPopupMenu)
     */
    @Override
    public void createPopupMenu(GuiPopupMenu popupMenu) {
        popupMenu.add(getHistoryHandler().getHistoryMenu());
        popupMenu.add(new GuiMenuItem(copyAction));
        popupMenu.add(new GuiMenuItem(findDialogAction));
        popupMenu.add(new GuiMenuItem(findNextAction));
        popupMenu.add(new GuiMenuItem(findPrevAction));
        super.createPopupMenu(popupMenu);
    }

    /**
     * @see com.peldato.gui.feature.PopupMenuEnabled#updatePopupMenu(com.peldato.gui.layout.GuiPopupMenu)
     */
    @Override
    public void updatePopupMenu(GuiPopupMenu popupMenu) {
        // Find next and previous stay disabled until a find filter exists.
        copyAction.setEnabled(getSelectedValue(false) != null);
        findNextAction.setEnabled(this.findFilter != null);
        findPrevAction.setEnabled(this.findFilter != null);
        super.updatePopupMenu(popupMenu);
    }

    /** Special JList filter instance to set the background color, if the field is mandatory. */
    private class MyFilter implements Filter {
        /**
         * @see com.peldato.gui.feature.filter.Filter#accept(java.lang.Object)
         */
        @Override
        public boolean accept(Object value) {
            // Always accepts; its only effect is the background, the warning colour for an empty
            // mandatory selection.
            if (((value == null) || (value.toString().length() == 0) || value.equals(SingleSelectionModel.NO_SELECTION))
                    && isMandatory()) {
                setBackground(GuiConstants.COLOR_WARNING);
            } else {
                setBackground(UIManager.getColor("List.background"));
            }
            return true;
        }
    }

    /**
     * @see com.peldato.gui.util.model.SingleValue#getValue()
     */
    @Override
    public Object getValue() {
        return getSelectedValue();
    }

    /**
     * @see com.peldato.gui.util.model.SingleValue#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Object obj) {
        setSelectedValue(obj);
    }

    public void setSelectedIndex(int index) {
        getWrappedComponent().setSelectedIndex(index);
    }
}
