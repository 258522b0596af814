/*
 * Base for the forms shown in DetailDialog: a grid-bag panel holding a scroll pane with a content
 * section filled by subclasses and an optional comment section below it. Subclasses build their
 * controls in init, register mandatory controls, and convert between the Content object and the
 * controls through contentToView and viewToContent from SwingDetailView. getContent wraps any
 * failure of that conversion in InvalidPanelContentException, which DetailDialogResult turns into
 * an invalid result. The view mode and the default size kept here are read by DetailDialog to
 * choose buttons, titles and window size.
 */
package com.peldato.gui.detail;

import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiLabelComponent;
import com.peldato.gui.GuiPasswordField;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.GuiValueField;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiPanel;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.util.container.Value2StringPair;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * Content is the edited object type; the stored content is what viewToContent receives when the
 * form is read back.
 */
public abstract class DetailPanel<Content> 
extends GuiGridBagPanel implements SwingDetailView<Content> {

	private static final long serialVersionUID = 1L;
	
	// ==============================================================================
	// Attribute definitions
	// ==============================================================================
	
	private ViewMode viewMode;
	/**
	 * Null until first asked for; getTitles then creates an empty one.
	 */
	private DetailPanelTitles titles;
	/**
	 * The object last given to setContent, handed to viewToContent so a subclass can fill it in or
	 * build a new one.
	 */
	private Content content;
	/**
	 * Target of the add helpers, which place each new row in it.
	 */
	private GuiGridBagPanel contentPanel;
	/**
	 * Stays empty until withComment adds the label and the text area.
	 */
	private GuiGridBagPanel commentPanel;
	private GuiTextArea commentTextArea;
	/**
	 * Null means DetailDialog keeps its packed size for that dimension.
	 */
	private Integer defaultWidth;
	private Integer defaultHeight;

	// ==============================================================================
	// Enum definitions
	// ==============================================================================
	
	public enum ViewMode {
		Edit,
		New, 
		View
	}
	
	// ==============================================================================
	// Constructor definition and stuff
	// ==============================================================================
	
	protected DetailPanel() {
		super(1);
		GuiGridBagPanel mainPanel = new GuiGridBagPanel(1);
		mainPanel.setOpaque(false);
		// The content section gets horizontal weight only, so it keeps its natural height while
		// the comment section, weighted 1.0 vertically, takes the spare space.
		GuiGridBagConstraints contentPanelConstraints = mainPanel.weight(1.0, 0.0);
		contentPanelConstraints.insets.left = 0;
		contentPanelConstraints.insets.right = 0;
		contentPanel = new GuiGridBagPanel(1);
		contentPanel.setOpaque(false);
		mainPanel.add(contentPanel, contentPanelConstraints);
		commentPanel = new GuiGridBagPanel(1);
		GuiGridBagConstraints commentPanelPanelConstraints = mainPanel.weight(1.0, 1.0);
		commentPanelPanelConstraints.insets = new Insets(0, 0, 0, 0);
		// The comment area is always created, with 3 rows, 20 columns and at most 80 characters,
		// but appears only after withComment.
		commentTextArea = createTextArea(3, 20, 80);
		mainPanel.add(commentPanel, commentPanelPanelConstraints);
		JScrollPane scrollPane = new JScrollPane(mainPanel);
		// Null backgrounds make the scroll pane and its viewport take their parent's background.
		scrollPane.setBackground(null); 
		scrollPane.getViewport().setBackground(null);
		GuiGridBagConstraints scrollPanelConstraints = weight(1.0, 1.0);
		scrollPanelConstraints.insets = new Insets(0, 0, 0, 0);
		add(scrollPane, scrollPanelConstraints);
		// init runs inside this superclass constructor, so a subclass's own field initializers
		// have not run yet when it is called; this class's fields, such as the mandatory sets, are
		// already set up.
		init();
		// Every panel starts in New mode, which also calls the subclass's
		// enableControlsAccordingViewMode for the first time.
		setViewMode(ViewMode.New);
	}

	// ==============================================================================
	// Title management
	// ==============================================================================
	
	public DetailPanelTitles getTitles() {
		if (this.titles == null) this.titles = new DetailPanelTitles();
		return this.titles;
	}
	
	// ==============================================================================
	
	public DetailPanel<Content> setTitles(DetailPanelTitles titles) {
		this.titles = titles;
		return this;
	}

	// ==============================================================================
	// GUI
	// ==============================================================================
	
	protected GuiTextArea createTextArea(int rows, int columns, int maximumTextLength) {
		GuiTextArea textArea = new GuiTextArea(rows, columns);
		textArea.setMaximumTextLength(maximumTextLength);
		textArea.setLineWrap(true);
		// Inner margin of 10 on every side, with the scroll border removed, so the text does not
		// touch the edge.
		textArea.getWrappedComponent().setMargin(new Insets(10,10,10,10));
		textArea.getScrollPane().setBorder(null);
		return textArea; 
	}
	
	// ==============================================================================
	// Initialization
	// ==============================================================================

	protected abstract void init();
	
	// ==============================================================================
	// Mandatory fields management
	// ==============================================================================
	
	private Set<GuiValueField> mandatoryFields = new HashSet<GuiValueField>();
	/**
	 * Registered mandatory controls; as sets, registering a control twice has no further effect.
	 */
	private Set<GuiComboBox> mandatoryComboBoxes = new HashSet<GuiComboBox>();
	
	// ==============================================================================
	
	protected void setMandatory(boolean mandatory, GuiValueField... fields) {
		for (GuiValueField field : fields) {
			// Both the registry used by the check and the field's own mandatory flag are updated
			// together.
			if (mandatory) mandatoryFields.add(field); else mandatoryFields.remove(field);
			field.setMandatory(mandatory);
		}
	}
	
	protected void setMandatory(boolean mandatory, GuiComboBox... comboBoxes) {
		for (GuiComboBox comboBox : comboBoxes) {
			if (mandatory) mandatoryComboBoxes.add(comboBox); else mandatoryComboBoxes.remove(comboBox);
			comboBox.setMandatory(mandatory);
		}
	}
	
	// ==============================================================================
	
	@Override
	public boolean areAllMandatoryFieldsSet() {
		// No exclusions, so every registered control not exempted by a subclass is checked.
		return areAllMandatoryFieldsSetExcept(null, null);
	}
	
	// ==============================================================================
	
	boolean areAllMandatoryFieldsSetExcept(List<GuiValueField> excludedValueFields,	List<GuiComboBox> excludedComboBoxes) {
		// Null lists mean nothing is excluded.
		if (excludedValueFields == null) excludedValueFields = new ArrayList<GuiValueField>();
		if (excludedComboBoxes == null) excludedComboBoxes = new ArrayList<GuiComboBox>();
		// Check mandatory fields
		List<GuiValueField> unconsideredMandatoryValueFields = getUnconsideredMandatoryValueFields();
		for (GuiValueField field : mandatoryFields) {
			if (	!excludedValueFields.contains(field) 
					&&	!unconsideredMandatoryValueFields.contains(field) 
				) {
				String text = field.getText();
				// Null or empty text fails at once; nothing is trimmed, so text made only of
				// spaces passes.
				if (text == null || text.length() == 0) return false;
			}
		}
		// Check mandatory combo boxes
		List<GuiComboBox> unconsideredMandatoryComboBoxes = getUnconsideredMandatoryComboBoxes();
		for (GuiComboBox comboBox : mandatoryComboBoxes) {
			if (!excludedComboBoxes.contains(comboBox)
						&&	!unconsideredMandatoryComboBoxes.contains(comboBox)
					) {
				// A negative index means nothing is selected and fails. A selected
				// Value2StringPair whose text equals the NO_SELECTION or EMPTY_SELECTION
				// placeholder fails too, since such an entry is selected yet stands for no choice.
				if (comboBox.getSelectedIndex() < 0) return false;
				Object selectedValue = comboBox.getSelectedValue();
				if (selectedValue instanceof Value2StringPair<?>) {
					Value2StringPair<?> v2sp = (Value2StringPair<?>) selectedValue;
					if (v2sp.getString().equals(SingleSelectionModel.NO_SELECTION.getString())) return false; 
					if (v2sp.getString().equals(SingleSelectionModel.EMPTY_SELECTION.getString())) return false; 
				}
			}
		}
		// Reached when every checked control passes, and also when nothing is registered.
		return true;
	}
	
	// ==============================================================================
	
	protected List<GuiValueField> getUnconsideredMandatoryValueFields() {
		// By default nothing is exempt; subclasses override this to skip registered fields without
		// unregistering them.
		List<GuiValueField> fields = new ArrayList<GuiValueField>();
		return fields;
	}
	
	// ==============================================================================
	
	protected List<GuiComboBox> getUnconsideredMandatoryComboBoxes() {
		List<GuiComboBox> comboBoxes = new ArrayList<GuiComboBox>();
		return comboBoxes;
	}
	
	// ==============================================================================
	// Helper methods (sub-components creation)
	// ==============================================================================
	
	protected GuiLabelComponent add(int labelResourceId, GuiComponent component) {
		GuiLabelComponent labelComponent = new GuiLabelComponent(labelResourceId, component);
		// Each labelled component gets full horizontal and no vertical weight, so it fills the
		// width at its natural height.
		GuiGridBagConstraints constraints = contentPanel.weight(1.0, 0.0);
		contentPanel.add(labelComponent, constraints);
		return labelComponent;
	}
	
	// ==============================================================================
	
	protected GuiPanel add(int labelResourceId, GuiTextArea textArea) {
		// A label over a text area in its own panel; the row takes vertical weight 1.0, so the
		// text area grows with the form.
		GuiGridBagPanel panel = new GuiGridBagPanel(1);
		GuiGridBagConstraints labelConstraints = panel.weight(1.0, 0.0);
		labelConstraints.insets = new Insets(5, 5, 2, 5);
		panel.add(new GuiLabel(labelResourceId), labelConstraints);
		GuiGridBagConstraints textAreaConstraints = panel.weight(1.0, 1.0);
		textAreaConstraints.insets = new Insets(0, 0, 0, 0);
		panel.add(textArea, textAreaConstraints);
		GuiGridBagConstraints constraints = contentPanel.weight(1.0, 1.0);
		constraints.insets = new Insets(0, 0, 0, 0);
		contentPanel.add(panel, constraints);
		return panel;
	}

	// ==============================================================================

	protected JSeparator add(JSeparator separator) {
		GridBagConstraints separatorConstraint = contentPanel.weight(1.0, 0.0);
		// Horizontal fill makes the separator span the full width.
		separatorConstraint.fill = GridBagConstraints.HORIZONTAL;
		contentPanel.add(separator, separatorConstraint);
		return separator;
	}
	
	// ==============================================================================
	// View mode
	// ==============================================================================
	
	protected abstract void enableControlsAccordingViewMode();
	
	// ==============================================================================

	protected void setControlsEditability(boolean editable) {
		// Handles only the comment area; the subclass deals with its own controls.
		commentTextArea.setEnabled(editable);
	}
	
	// ==============================================================================
	// View mode
	// ==============================================================================
	
	public ViewMode getViewMode() {
		return viewMode;
	}
	
	// ==============================================================================
	
	public DetailPanel<Content> setViewMode(ViewMode viewMode) {
		// The mode is stored first, so enableControlsAccordingViewMode sees the new value.
		this.viewMode = viewMode;
		enableControlsAccordingViewMode();
		return this;
	}
		
	// ==============================================================================
	
	public boolean isViewMode(ViewMode viewMode) {
		return getViewMode() == viewMode;
	}
	
	// ==============================================================================
	// View <--> Content bindings
	// ==============================================================================
	
	public DetailPanel<Content> withComment() {
		GuiGridBagConstraints constraints = commentPanel.weight(1.0, 0.0);
		constraints.insets = new Insets(5, 5, 2, 5);
		commentPanel.add(new GuiLabel(93008), constraints);
		constraints = commentPanel.weight(1.0, 1.0);
		constraints.insets = new Insets(0, 0, 0, 0);
		commentPanel.add(commentTextArea, constraints);
		return this;
	}
	
	// ==============================================================================
	
	public Content getContent() {
		try {
			// Any Throwable, even an unchecked one, becomes InvalidPanelContentException, the only
			// type DetailDialogResult catches to mark content invalid.
			return viewToContent(content);
		} catch (Throwable th) {
			throw new InvalidPanelContentException(th);
		}
	}
	
	// ==============================================================================
	
	public DetailPanel<Content> setContent(Content content) {
		this.content = content;
		// Null clears the controls and leaves their enabled state as it was; otherwise the values
		// are shown and the controls set up again for the current mode.
		if (content == null) {
			clear();
		} else {
			contentToView(content);
			enableControlsAccordingViewMode();
		}
		return this;
	}
	
	// ==============================================================================
	// Comment
	// ==============================================================================
	
	public boolean hasComment() {
		// A null value from the comment area counts as no comment, and getComment then returns
		// null.
		return commentTextArea != null && commentTextArea.getValue() != null;
	}
	
	//  ==============================================================================
	
	public String getComment() {
		if (!hasComment()) return null;
		return commentTextArea.getValue();
	}
	
	// ==============================================================================
	// Helper definitions
	// ==============================================================================
	
	protected void setComponentsVisible(boolean visible, Component ... components) {
		for (Component c : components) c.setVisible(visible);
	}
	
	// ==============================================================================
	
	protected void setComponentsEditable(boolean editable, GuiComponent ... components) {
		for (Component c : components) {
			// Only these four types are changed; any other component is left as it is.
			if (c instanceof GuiValueField) ((GuiValueField) c).setEditable(editable);
			else if (c instanceof GuiTextArea) ((GuiTextArea) c).setEditable(editable);
			else if (c instanceof GuiPasswordField) ((GuiPasswordField) c).setEditable(editable);
			else if (c instanceof GuiComboBox) ((GuiComboBox) c).setEditable(editable);
		}
	}

	// ==============================================================================
	// Default size
	// ==============================================================================

	public Integer getDefaulWidth() {
		return defaultWidth;
	}
	
	// ==============================================================================

	public Integer getDefaulHeight() {
		return defaultHeight;
	}
	
	// ==============================================================================

	public DetailPanel<Content> setDefaultWidth(int defaultWidth) {
		// The int is boxed, so once set the default cannot be put back to null through this
		// setter.
		this.defaultWidth = defaultWidth;
		return this;
	}
	
	// ==============================================================================

	public DetailPanel<Content> setDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
		return this;
	}
	
}
