package com.peldato.gui.date;

import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiValueField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.verify.GuiDateVerifier;
import com.peldato.gui.layout.GuiGridBagPanel;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

// == GuiDateRangePanel =======================================================

/**
 * A two-line panel for from-to-date selection.
 * 
 * @see  GuiDateRangeField
 */
public class GuiDateRangePanel
	extends GuiGridBagPanel
	implements GuiActionListener
{
	private static final long serialVersionUID = -7479096243664078521L;
	/** Action id constant */
	public static final GuiActionId CHANGE_ACTION = GuiValueField.CHANGE_ACTION;
	GuiDateRangeField field;
	GuiDatePicker<?> fromPicker;
	GuiDateVerifier fromVerifier;
	GuiLabel fromLabel;
	GuiDateField fromField;
	GuiAction fromChanged;
	GuiDatePicker<?> toPicker;
	GuiDateVerifier toVerifier;
	GuiLabel toLabel;
	GuiDateField toField;
	GuiAction toChanged;
	private Date min;	// min allowed date (null if unlimited)
	private Date max;	// max allowed date (null if unlimited)
	
	int nextComponentRow = 3;
	/**
	 * Defaults to true. The field constructor reads it before any setMandatory call, so both
	 * fields start mandatory and checkDateRange runs during construction.
	 */
	private boolean  mandatory=true;
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		this.fromField.setMandatory(isMandatory());
		this.toField.setMandatory(isMandatory());
	}
	public boolean isMandatory() {
		return this.mandatory;
	}
	/**
	 * Constructor - creates new GuiDateRange with DAYTIME resolution.
	 */
	public GuiDateRangePanel() {
		this(true);
	}
	/**
	 * Constructor - creates new GuiDateRange with DAYTIME resolution.
	 */
	public GuiDateRangePanel(boolean vertical) {
		this(GuiDateRangeField.DAYTIME, vertical);
		setFromLabelText(60551); // "From:"
		setToLabelText(60550); // "To:"
	}

	/**
	 * Constructor - creates new GuiDateRangePanel with given resolution.
	 * @param field  the date resolution (e.g. GuiDateRangeField.HOUR)
	 */
	public GuiDateRangePanel(GuiDateRangeField field) {
		this(field,true);
	}
	public GuiDateRangePanel(GuiDateRangeField field,boolean vertical) {
		// The second picker is the to picker; only HOUR builds it differently.
		this(field, createPicker(field), createPicker(field,true), vertical);
	}
	public GuiDateRangePanel(GuiDateField fromDate, GuiDateField toDate, boolean vertical) {
		this(fromDate, toDate, vertical,true);
	}
	/**
	 * Constructor - creates new GuiDateRangePanel with given fields.
	 * @param fromDate  the from field
	 * @param toDate  the to field
	 */
	public GuiDateRangePanel(GuiDateField fromDate, GuiDateField toDate, boolean vertical, boolean add) {
		super(vertical?2:4);
		fromField = fromDate;
		fromField.setMandatory(isMandatory());
		fromLabel = new GuiLabel(71260); // "From Date"
		toField = toDate;
		toField.setMandatory(isMandatory());
		toLabel = new GuiLabel(71261); // "To Date"
		fromVerifier = new GuiDateVerifier(fromField.getFormatter()) {
			@Override
			public Date getMinimum() {
				return GuiDateRangePanel.this.getMinimum();
			}
			@Override
			public Date getMaximum() { 
				Date max = GuiDateRangePanel.this.getMaximum();
				Date toDate = GuiDateRangePanel.this.toField.getDate();
				// The from date may not pass the to date: the limit is the earlier of the panel
				// maximum and the current to date. If either is missing, the other is returned,
				// which may be null.
				return (max==null || (toDate!=null && max.after(toDate))) ?toDate:max;
			}
			@Override
			public Date parseDate(String inputDate) {
				// The quarter is not in the typed text, so the value comes from the field, which
				// merges in the combo month. Text that gives no date is parsed as typed, and so
				// rejected.
				if(GuiDateRangePanel.this.fromField instanceof GuiDateQuarterField && GuiDateRangePanel.this.fromField.getDate()!=null){
					return ((GuiDateQuarterField)GuiDateRangePanel.this.fromField).getDate();
				}else{
					return super.parseDate(inputDate);
				}
			}
			@Override
			public String getString(Date date) {
				if(GuiDateRangePanel.this.fromField instanceof GuiDateQuarterField){
					Calendar calendar = GuiDateRangePanel.this.fromField.getCalendar();
					calendar.setTime(date);
					// Prefixes the quarter label; May is month 4, and 4 / 3 + 1 gives quarter 2.
					String quarter = resPool.getMessage(80212, new Object[]{(calendar.get(Calendar.MONTH) / 3) + 1}); //Quarter
					return quarter+" "+super.getString(date);
				}else{
					return super.getString(date);
				}
			}
		};
		fromDate.setVerifier(fromVerifier);
		fromChanged = fromDate.createAddAction(GuiDateField.CHANGE_ACTION, this);

		toVerifier = new GuiDateVerifier(toField.getFormatter()) {
			@Override
			public Date getMinimum() {
				Date min = GuiDateRangePanel.this.getMinimum();
				Date fromDate = GuiDateRangePanel.this.fromField.getDate();
				// The to date may not precede the from date: the limit is the later of the panel
				// minimum and the current from date. If either is missing, the other is
				// returned.
				return (min==null || (fromDate!=null && min.before(fromDate))) ? fromDate:min;
			}
			@Override
			public Date getMaximum() {
				return GuiDateRangePanel.this.getMaximum();
			}
			@Override
			public Date parseDate(String inputDate) {
				if(GuiDateRangePanel.this.toField instanceof GuiDateQuarterField && GuiDateRangePanel.this.toField.getDate()!=null){
					return ((GuiDateQuarterField)GuiDateRangePanel.this.toField).getDate();
				}else{
					return super.parseDate(inputDate);
				}
			}
			@Override
			public String getString(Date date) {
				if(GuiDateRangePanel.this.fromField instanceof GuiDateQuarterField){
					Calendar calendar = GuiDateRangePanel.this.fromField.getCalendar();
					calendar.setTime(date);
					String quarter = resPool.getMessage(80212, new Object[]{(calendar.get(Calendar.MONTH) / 3) + 1}); //Quarter
					return quarter+" "+super.getString(date);
				}else{
					return super.getString(date);
				}
			}
		};
		toDate.setVerifier(toVerifier);
		this.toChanged = toDate.createAddAction(GuiDateField.CHANGE_ACTION, this);

		if(vertical){
		// add from date
			add(fromLabel, cell(1,1).insets(0, 0, 5, 5));
			// With add false the bare fields are not placed; the picker constructor fills these
			// cells with the pickers that wrap them.
			if(add){
				add(fromDate, cell(2,1).weight(1.0,0).insets(0, 5, 5, 0));
				add(toDate, cell(2,2).weight(1.0,0).insets(5, 5, 0, 0));
			}
			add(toLabel, cell(1,2).insets(5, 0, 0, 5));
			// Empty filler below the two rows takes the vertical slack.
			add(new JLabel(), cell(99,2).weight(0,1.0).noInsets());
		}
		else{
		// add from date
			add(fromLabel, cell(1,1).insets(0, 0, 0, 5));
			if(add){
				add(fromDate, cell(2,1).weight(1.0,0).insets(0, 5, 0, 5));
				add(toDate, cell(4,1).weight(1.0,0).insets(0, 5, 0, 0));
			}
			add(toLabel, cell(3,1).insets(0, 5, 0, 5));

		}
		// steal remaining space if bigger than component
		add(new JLabel(), cell(99,99).weight(0,99).noInsets());
		if(isMandatory()) {
			checkDateRange();
		}
	}
	/**
	 * Constructor - creates new GuiDateRangePanel with given pickers
	 * @param field  the  field type
	 * @param fromDatePicker  the from GuiDatePicker
	 * @param toDatePicker  the to GuiDatePicker
	 */
	public GuiDateRangePanel(GuiDateRangeField field, GuiDatePicker<?> fromDatePicker, GuiDatePicker<?> toDatePicker,boolean vertical) {
		// add is false because the pickers hold these fields and are placed in the same cells
		// below.
		this(fromDatePicker.getPickerField(), toDatePicker.getPickerField(), vertical, false);
		fromPicker = fromDatePicker;
		toPicker = toDatePicker;
		// Only this constructor sets field, fromPicker and toPicker. adjust and
		// getDateToChecked rely on them.
		this.field=field;
		fromPicker.setName("fromPicker");
		toPicker.setName("toPicker");
		if(vertical){
			add(fromDatePicker, cell(2,1).weight(1.0,0).insets(0, 5, 5, 0));
			add(toDatePicker, cell(2,2).weight(1.0,0).insets(5, 5, 0, 0));
		}else{
			add(fromDatePicker, cell(2,1).weight(1.0,0).insets(0, 5, 0, 5));
			add(toDatePicker, cell(4,1).weight(1.0,0).insets(0, 5, 0, 0));
		}
		if(isMandatory()) {
			checkDateRange();
		}
		fromPicker.setBorder(new EmptyBorder(0, 0, 1, 0));
		
	}
	
	/**
	 * Adds the given listener to this Gui component, adds it also
	 * to both included DateField's.
	 */	
	@Override
	public GuiAction createAddAction(GuiActionId id, GuiActionListener listener) {
		// The listener is registered on both fields and on the panel, so it is called for a change
		// in either field.
		fromField.createAddAction(id, listener);
		toField.createAddAction(id, listener);
		return super.createAddAction(id, listener);	
	}
	
	/**
	 * Sets the date range (min/max limits) for the entered date.
	 * @param min  the minimum allowed value
	 * @param max  the maximum allowed value
	 */
	public void setLimits(Date min, Date max) {
		setMinimum(min);
		setMaximum(max);
	}
	
	/**
	 * Sets the low limit for the entered date.
	 */
	public void setMinimum(Date min) {
		this.min = min;
	}
	

	/**
	 * Returns the low limit for the entered date.
	 */
	public Date getMinimum() {
		return this.min;
	}
	
	/**
	 * Sets the high limit for the entered date.
	 */
	public void setMaximum(Date max) {
		this.max = max;
	}
	
	/**
	 * Returns the high limit for the entered date.
	 */
	public Date getMaximum() {
		return this.max;
	}
	
	/**
	 * Sets the date in the from date field.
	 */
	public void setDateFrom(Date fromDate) {
		fromField.setDate(fromDate);
		if(isMandatory()) {
			checkFromDate();
		}
	}
	
	/**
	 * Sets the date in the to date field.
	 */
	public void setDateTo(Date toDate) {
		toField.setDate(toDate);
		if(isMandatory()) {
			checkToDate();
		}
	}
	
	/**
	 * Sets the range of the components to the given range.
	 */
	public void setDates(Date fromDate, Date toDate) {
		fromField.setDate(fromDate);
		toField.setDate(toDate);
		if(isMandatory()) {
			checkDateRange();
		}
	}
	
	/**
	 * Returns the date set in the from date field.
	 * Throws Exception if mandatory and date invalid.
	 */
	public Date getDateFrom() {
		Date from = fromField.getDate();
		if(isMandatory()) {
			this.fromVerifier.checkDate(from);
		}
		return from;
	}
	
	/**
	 * Returns the date set in the to date field.
	 * Throws Exception if mandatory and date invalid.
	 */
	public Date getDateTo() {
		Date to = toField.getDate();
		if(isMandatory()) {
			this.toVerifier.checkDate(to);
		}
		if(to!= null) {
			// Returns the last instant of the selected period: one step of the resolution forward,
			// one millisecond back. For DAY, 10 March 00:00 becomes 10 March 23:59:59.999; for
			// QUARTER, 1 April becomes 30 June 23:59:59.999.
			Date nextDate = field==null ? to : adjust(to,+1, -1);
			return nextDate;
		}
		return null;
	}
	
	/** Returns the to date as checked by the date source of the to picker. */
	public Date getDateToChecked() {
		Date date = getDateTo();
		// toPicker is null unless the picker constructor was used; the date is then returned as it is.
		return toPicker == null ? date : toPicker.getDateSource().checkDate(date);
	}
	// --- label methods ------------------------------------------------------

	/**
	 * Sets the text of the 'from' label to given resource.
	 */
	public void setFromLabelText(int textResourceId) {
		fromLabel.setText(textResourceId);
	}
	
	/** Returns the from label */
	public GuiLabel getFromLabel() {
		return fromLabel;
	}
	
	/**
	 * Sets the text of the 'to' label to given resource.
	 */
	public void setToLabelText(int textResourceId) {
		toLabel.setText(textResourceId);
	}
	
	/** Returns the to label */
	public GuiLabel getToLabel() {
		return toLabel;
	}

	
	/** Returns the date range field */
	public GuiDateRangeField getField() {
		return field;
	}

	
	@Override
	public void setEnabled(boolean enabled) {
		// Only pickers (or the bare fields without pickers) and labels are toggled; the fields
		// sit inside the pickers.
		if (fromPicker != null) { fromPicker.setEnabled(enabled); } else { fromField.setEnabled(enabled); }
		fromLabel.setEnabled(enabled);
		if (toPicker != null) { toPicker.setEnabled(enabled); } else { toField.setEnabled(enabled); }
		toLabel.setEnabled(enabled);
		// Re-enabling re-runs validation so stale dates are flagged again.
		if (enabled&&this.isMandatory()) {
			this.checkDateRange();
		}
	}
		
	// --- GuiActionListener methods ------------------------------------------
	
	/**
	 * This method handles the changes in the wrapped components by
	 * revalidating the other field.
	 */
	@Override
	public void doAction(GuiAction action) {
		// Each field's limits depend on the other's date, so a change in one re-verifies the
		// other. When not mandatory, this happens only once both dates are set.
		if(action == fromChanged && (this.isMandatory()||fromField.getDate()!=null && toField.getDate()!=null)) {
			toField.accept(toField);			
		} else if(action == toChanged && (this.isMandatory()||fromField.getDate()!=null && toField.getDate()!=null)) {
			fromField.accept(fromField);			
		}
	}
	
 // === Helpers ===============================================================
	
	/**
	 * Adjust this date by add (if &gt; 0) or subtract (if &lt;0) the given
	 * amount of years, months or ... 
	 */
	Date adjust (Date date, int years, int milliSec){
		Calendar calendar = fromField.getCalendar();
		calendar.setTime(date);
		if(years!=0){
			int calField = this.field.getField();
			// quarter pseudo field: step three months
			if(calField==-3){
				calField=Calendar.MONTH;
				years*=3;
			}
			// years counts steps of the panel resolution, not calendar years. With MONTH, years=1
			// adds one month; with QUARTER it adds three.
			calendar.add(calField, years);
		}
		if(milliSec!=0){
			calendar.add(Calendar.MILLISECOND, milliSec);
		}
		return calendar.getTime();
	}
	
		
	/**
	 * Checks the from date only.
	 * @throws Exception if the date is not valid and is mandatory.
	 */
	public void checkFromDate() {
		fromField.accept(fromField);		
	}
	
	/**
	 * Checks the to date only.
	 * @throws Exception if the date is not valid and is mandatory.
	 */
	public void checkToDate() {
		toField.accept(toField);		
	}
	
	
	/**
	 * Checks in the fields, if the combination of the date is correct
	 * and is a continuous date range.
	 * @throws Exception if all required dates are not valid.
	 */
	public void checkDateRange() {
		checkFromDate();
		checkToDate();
	}

	/**
	 * Checks in the fields, if the combination of the date is correct
	 * and is a continuous date range.
	 * @throws Exception if all date ranges are not valid.
	 */
	public void verifyDateRange() {
		// Unlike checkDateRange, a missing date here skips both checks silently.
		Date from = fromField.getDate();
		Date to = toField.getDate();
		if(from==null || to==null) {
			return;
		}
		this.fromVerifier.checkDate(from);
		this.toVerifier.checkDate(to);
	}
	
	protected static GuiDatePicker createPicker(GuiDateRangeField field) {
		return createPicker(field, false);
	}
	/** Create the picker */
	protected static GuiDatePicker createPicker(GuiDateRangeField field,boolean isToPicker) {
		GuiDatePicker result = null;
		// SHIFT has no case of its own and gets the default time picker.
		switch (field) {
			case MILLIS:
				result = new GuiDateTimePicker(new GuiDateTimeField(98975, new Date()));
				break;
			case HOUR:
				if(isToPicker){
					result = new GuiDateTimePicker(new GuiDateTimeField(80339, new Date()));
				}else{
					result = new GuiDateTimePicker(new GuiDateTimeField(80233, new Date()));
				}
				// The from and to HOUR pickers use different field resource ids but step by the
				// same hour field.
				result.setSelectionField(Calendar.HOUR);
				break;
			case DAYTIME:
				result = new GuiDateTimePicker();
				break;
			case DAY:
				result = new GuiDatePicker();
				break;
			case WEEK:
				result = new GuiDatePicker<GuiDateField>(new GuiDateField(73173, new Date()));
				result.setSelectionField(Calendar.WEEK_OF_YEAR);
				break;
			case MONTH:
				result = new GuiDatePicker<GuiDateField>(new GuiDateField(73810, new Date()));
				result.setSelectionField(Calendar.MONTH);
				break;
			case QUARTER:
				result = new GuiDatePicker<GuiDateQuarterField>(new GuiDateQuarterField(new Date()));
				// The picker steps by year; the quarter itself comes from the field's combo.
				result.setSelectionField(Calendar.YEAR);
				break;
			case YEAR:
				result = new GuiDatePicker<GuiDateField>(new GuiDateField(80211, new Date()));
				result.setSelectionField(Calendar.YEAR);
				break;
			default:
				result = new GuiDateTimePicker(new GuiDateTimeField(67379, new Date()));
		}
		return result;
	}
	/** Returns the from picker */
	public GuiDatePicker getFromPicker() {
		return this.fromPicker;		
	}
	
	/** Returns the to picker */
	public GuiDatePicker getToPicker() {
		return this.toPicker;		
	}
}
