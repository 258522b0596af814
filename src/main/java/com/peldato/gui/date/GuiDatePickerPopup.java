package com.peldato.gui.date;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiPanel;
import com.peldato.gui.layout.GuiPickerPopup;

import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractButton;

/**
 * Popup für die Eingabe von Datumswerten.
 *
 */
public class GuiDatePickerPopup extends GuiPickerPopup<Date>
{
    /** generated serial version UID */
    private static final long serialVersionUID = 1223083944710025588L;
    /** */
    public static final GuiActionId FIRST_DATE_ACTION = new GuiActionId();
    /** */
    public static final GuiActionId CURRENT_DATE_ACTION = new GuiActionId();
    /** */
    public static final GuiActionId LAST_DATE_ACTION = new GuiActionId();
    /**
     * Bezogene Feld auf das die Selektion angewandt wird
     */
    GuiFormattedDateField ownerField;
    /**
     * Der oberste Bereich der Gui kann  zum Moment gewechselt werden
     */
    GuiDateTitlePanel titlePanel;
    /**
     * Monatsansicht zur Auswahl des Tages
     */
    GuiCalendarMonthPanel monthPanel;
    /**
     * Die ToolBar enthält erstes / aktuelles / letztes Datum
     */
    GuiPanel toolBar;
    /**
     *
     * Die Optionen die für die Auswahl von Systemseite verwendet werden
     * (z.b das Erste Datum im System)
     *
     */
    DatePickerDateSource dateSource = new DatePickerDateSource();

    /**
     * Creates a new GuiDatePickerPopup
     */
    public GuiDatePickerPopup(final GuiFormattedDateField field)
    {
        // Every value that passes through setValue is written to this field.
        this.ownerField = field;

        final GuiGridBagLayout layout = new GuiGridBagLayout();

        // Column 0 holds the sticky box, week label and week numbers. Column 1 holds the title,
        // weekday heads and day grid. Column 2 holds cancel, OK and the toolbar.
        setLayout(layout);

        // Add the Sticky Button
        this.stickyBox = createStickyBox();
        // Not sticky at first, so the popup closes after a pick.
        this.stickyBox.setSelected(false);
        add(this.stickyBox, new GuiGridBagConstraints(0, 0).noInsets());

        // Add the Title panel
        this.titlePanel = new GuiDateTitlePanel();
        // Title changes arrive in doAction as DATE_CHANGED_ACTION.
        this.titlePanel.addGuiActionListener(this);
        add(this.titlePanel, new GuiGridBagConstraints(1, 0).noInsets());

        // Add the Action Button (OK, CANCEL)
        final GuiButton cancelButton = createCancelButton();
        add(cancelButton, new GuiGridBagConstraints(2, 0).noInsets());
        final GuiButton okButton = createOkButton();
        add(okButton, new GuiGridBagConstraints(2, 1).noInsets());

        // Add the Global Buttons (First Date, Current Date, Last Date)
        this.toolBar = createToolBarPanel();
        add(this.toolBar, new GuiGridBagConstraints(2, 2).noInsets());

        // Add the Selection panel with week titles and week days titles
        this.monthPanel = new GuiCalendarMonthPanel();
        // Day clicks arrive in doAction as DAY_CHANGED_ACTION.
        this.monthPanel.addGuiActionListener(this);
        add(this.monthPanel.getWeekLabel(), new GuiGridBagConstraints(0, 1).noInsets());
        add(this.monthPanel.getDaysTitlePanel(), new GuiGridBagConstraints(1, 1).noInsets());
        add(this.monthPanel.getWeekTitlePanel(), new GuiGridBagConstraints(0, 2).noInsets().weight(0, 1));
        // Only the day grid takes spare space in both directions. The week numbers grow only
        // vertically, alongside it.
        add(this.monthPanel, new GuiGridBagConstraints(1, 2).noInsets().weight(1, 1));
    }

    /**
     *
     * @param button
     */
    public void addToolBarButton(final GuiButton button)
    {
        // Requires the toolbar to be a GuiGridBagPanel; next() places each button after the
        // previous one.
        this.toolBar.add(button, ((GuiGridBagPanel) this.toolBar).next().noInsets());
    }

    protected GuiButton createButton(final int iconRes, final int toolTipRes, final GuiActionId actionId)
    {
        final GuiButton button = new GuiButton(AbstractButton.HORIZONTAL);

        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIconId(iconRes);
        button.setToolTipText(toolTipRes);
        button.addAction(new GuiAction(actionId)
        {
            /** generated serial version UID */
            private static final long serialVersionUID = -4601707473277892899L;

            @Override
            public void doAction()
            {
                GuiDatePickerPopup.this.doAction(this);
            }
        });

        return button;
    }

    /**
     * Creates a Button Toolbar
     */
    protected GuiPanel createToolBarPanel()
    {
        // Assigned here because addToolBarButton reads the field. The constructor then assigns the
        // same panel again.
        this.toolBar = new GuiGridBagPanel(1);

        final GuiButton min = createButton(73615, 72877, FIRST_DATE_ACTION);
        min.setName("FirstDate"); //$NON-NLS-1$
        addToolBarButton(min);

        final GuiButton now = createButton(73222, 72875, CURRENT_DATE_ACTION);
        addToolBarButton(now);
        now.setName("CurrentDate"); //$NON-NLS-1$

        final GuiButton max = createButton(73616, 72876, LAST_DATE_ACTION);
        addToolBarButton(max);
        max.setName("LastDate"); //$NON-NLS-1$

        return this.toolBar;
    }

    /**
     * Handles title changes, day selection and the toolbar actions.
     */
    @Override
    public void doAction(final GuiAction action)
    {
        // A title change only redraws the month. The selection and the owner field stay as they
        // were.
        if (action.equals(GuiDateTitlePanel.DATE_CHANGED_ACTION))
        {
            this.monthPanel.displayValue(this.titlePanel.getValue());
        }
        else if (action.equals(GuiCalendarMonthPanel.DAY_CHANGED_ACTION))
            setValue(getValue());
        else if (action.equals(FIRST_DATE_ACTION))
        {
            // fetch the first date
            final Date date = this.dateSource.getFirstDate();
            // The toolbar dates go through setValue too, so they also close a non-sticky popup.
            // checkDate is not applied here.
            setValue(date);
        }
        else if (action.equals(CURRENT_DATE_ACTION))
        {
            // fetch the current date
            final Date date = this.dateSource.getCurrentDate();
            setValue(date);
        }
        else if (action.equals(LAST_DATE_ACTION))
        {
            // fetch the last date
            final Date date = this.dateSource.getLastDate();
            setValue(date);
        }
    }

    /**
     * Sets the date.
     */
    @Override
    public void setValue(final Date date)
    {
        setValue(date, true);
    }

    /**
     * Sets the value used on cancel; null is replaced by the current date.
     */
    @Override
    public void setCancelValue(final Date date)
    {
        Date value = date;
        // A null cancel value becomes the current time.
        if (value == null) value = new Date();

        super.setCancelValue(value);
    }

    /**
     * Sets the date.
     */
    public void setValue(final Date date, final boolean checkSticky)
    {
        // In week mode the month panel moves the date forward to the first day of the week, so
        // getValue can differ from the date the owner field received.
        this.ownerField.setValue(date);
        this.titlePanel.setValue(date);
        this.monthPanel.setValue(date);

        // With false, the value is updated without closing the popup.
        if (checkSticky)
        {
            // Don't close the popup if the sticky button was selected
            if (!isSticky()) setVisible(false);
        }
    }

    /**
     * Gets the date.
     */
    @Override
    public Date getValue()
    {
        return this.monthPanel.getValue();
    }

    /**
     * Custom the selection field id there
     *
     * @param field
     */
    public void setSelectionField(final int field)
    {
        this.monthPanel.setSelectionField(field);
    }

    /**
     * @param calendar
     *
     */
    public void setCalendar(final Calendar calendar)
    {
        // Title and month panel share this calendar instance, and the month panel changes its time
        // while drawing and comparing.
        this.titlePanel.setCalendar(calendar);
        this.monthPanel.setCalendar(calendar);
    }

    /**
     *
     * Die Optionen die für die Selektion von Systemseite verwendet werden
     *
     */
    public void setDateSource(final DatePickerDateSource dateSource)
    {
        // Replaces the source used by the toolbar buttons. The default source makes no checks.
        this.dateSource = dateSource;
    }

    /**
     *
     * Die Optionen die für die Selektion von Systemseite verwendet werden
     *
     */
    public DatePickerDateSource getDateSource()
    {
        return this.dateSource;
    }
}
