package com.peldato.gui.date;

import com.peldato.gui.GuiConstants;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiGridPanel;
import com.peldato.gui.layout.GuiPanel;
import com.peldato.gui.util.model.SingleValue;
import com.peldato.util.date.Datum;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Tageschoser
 *
 */
public class GuiCalendarMonthPanel extends GuiGridPanel implements SingleValue<Date>
{
    /** Action, die einen Tageswechsel anzeigt */
    public static final GuiActionId DAY_CHANGED_ACTION = new GuiActionId();

    /**
     * Standard Insets für Spaltenköpfe.
     * TODO make Uis global configurable (like UIManager)
     */
    static Insets INSETS = new Insets(1, 1, 1, 1);
    /**
     * Maximale Anzahl an Wochen pro Monat
     */
    static int ROWS = 6;

    /**
     * Erster Wochentag; -1 verwendet den Wert des Kalenders.
     */
    public static int FIRST_DAY_OF_WEEK = -1;
    /**
     * Minimale Anzahl Tage der ersten Woche; nur Werte größer 0 werden verwendet.
     */
    public static int DAYS_IN_FIRST_WEEK = -1;
    /**
     * Action die einen Tageswechsel anzeigt
     */
    GuiAction dayChangedAction;
    /**
     * Heutiger Tag
     */
    Date today = new Date();
    /**
     * Gechoster Tag
     */
    Date selected = today;
    /**
     * Ausgewählter Monat
     */
    Date month = today;
    /**
     * Wochentagsköpfe
     */
    JLabel[] weekDays = new JLabel[7];
    /**
     * Wochennummernköpfe
     */
    JLabel[] weeks = new JLabel[ROWS];
    /**
     * Tagesfelder pro Woche
     */
    DayLabel[][] days = new DayLabel[ROWS][];
    /**
     * TODO use UIManager
     */
    Font thisMonthFont;
    /**
     * TODO use UIManager
     */
    Font otherMonthFont;
    /**
     * Kalenderfeld, das den Bereich der Markierung bestimmt
     */
    int selectionField = Calendar.DAY_OF_MONTH;
    /**
     * Allgemeines Panel, das den Tageskopf enthält
     */
    GuiPanel daysTitlePanel = new GuiGridPanel(7);
    /**
     * Allgemeines Panel, das den Wochenkopf enthält
     */
    GuiPanel weekTitlePanel = new GuiGridPanel(1);
    /**
     * Kalender benutzt um "Anderen Tage" und "Markierte Tage" herauszufinden
     */
    Calendar calendar;

    public GuiCalendarMonthPanel()
    {
        // Seven columns, one per weekday. The day labels added below fill this grid as ROWS weeks
        // of 7 days.
        super(7);

        // The locale decides the first day of the week, unless FIRST_DAY_OF_WEEK overrides it in
        // displayValue.
        this.calendar = new GregorianCalendar(resPool.getLocale());

        thisMonthFont = new JLabel().getFont();
        otherMonthFont = thisMonthFont.deriveFont(Font.ITALIC);
        otherMonthFont = thisMonthFont;

        for (int wd = 0; wd < 7; wd++)
        {
            // Placeholder text only; displayValue sets the real weekday names.
            weekDays[wd] = createLabel("0");
            daysTitlePanel.add(weekDays[wd]);
        }

        final MouseAdapter mouseAdapter = new MouseAdapter()
        {
            @Override
            public void mouseReleased(final MouseEvent e)
            {
                final DayLabel dayLabel = (DayLabel) e.getSource();
                // The label that was pressed is the event source. The selection happens only if
                // the release also falls inside that label.
                if (dayLabel.contains(e.getPoint()))
                    selectLabel(dayLabel);
            }
        };
        // Six rows cover every month. For example, a 31-day month that starts on the last weekday
        // uses 1 day of the first week, then 4 full weeks and 2 more days, which is 6 rows.
        for (int r = 0; r < ROWS; r++)
        {
            weeks[r] = createLabel("");
            weekTitlePanel.add(weeks[r]);

            days[r] = new DayLabel[7];

            for (int d = 0; d < 7; d++)
            {
                days[r][d] = new DayLabel();
                days[r][d].setHorizontalAlignment(SwingConstants.CENTER);
                days[r][d].addMouseListener(mouseAdapter);
                this.add(days[r][d]);
            }
        }

        dayChangedAction = createAddAction(DAY_CHANGED_ACTION, this);
    }

    /**
     * @param calendar
     */
    public void setCalendar(final Calendar calendar)
    {
        this.calendar = calendar;
    }

    /**
     *
     * @return Tageskopf Panel mit Grid Constraints für 7 Spalten (Tage)
     */
    public GuiPanel getDaysTitlePanel()
    {
        return this.daysTitlePanel;
    }

    /**
     *
     * @return Wochenkopf Panel mit Grid Constraints für 6 Zeilen (Wochen)
     */
    public GuiPanel getWeekTitlePanel()
    {
        return this.weekTitlePanel;
    }

    /**
     *
     * @return Label für den Wochenkopf macht das Header Panel symetrisch
     */
    public JLabel getWeekLabel()
    {
        return createLabel(this.resPool.getString(73549));
    }

    /**
     *
     * Sets a Calendarfield for determining the markup range of the selection
     *
     * @param field
     */
    public void setSelectionField(final int field)
    {
        this.selectionField = field;
    }

    /**
     *
     * Create a Label with static font
     *
     * @param string
     * @return
     */
    protected JLabel createLabel(final String string)
    {
        final JLabel label = new JLabel(string);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    @Override
    public void doAction(final GuiAction action)
    {
        // Redraws the grid around the current selection, so picking a grey day from a neighbouring
        // month switches the view to that month.
        if (action.equals(DAY_CHANGED_ACTION))
        {
            // informiere selbst das ein neuer Monat anzuzeigen ist
            displayValue(getValue());
        }

        super.doAction(action);
    }

    /**
     *
     * Select a changing value, fire {@link #DAY_CHANGED_ACTION}.
     *
     * @param dayLabel
     */
    protected void selectLabel(final DayLabel dayLabel)
    {
        Date date = dayLabel.getDate();

        // In week mode the clicked day moves back to the first day of its week. setValue's forward
        // shift then leaves it unchanged; without this step, a mid-week click would jump to the
        // next week's start.
        date = migrateWeek(date, -1);
        setValue(date);

        doAction(this.dayChangedAction);
    }

    /**
     *
     * @param date updates values and displays date
     */
    @Override
    public void setValue(final Date date)
    {
        // In week mode an outside date moves forward to the next first day of the week. A date
        // already on that day stays as it is.
        this.selected = migrateWeek(date, 1);
        displayValue(this.selected);
    }

    /**
     * @return
     */
    @Override
    public Date getValue()
    {
        return this.selected;
    }

    /**
     * Uses and changes the time of the shared calendar. The loop stops within six steps because
     * DAY_OF_WEEK passes through all seven values.
     */
    private Date migrateWeek(final Date date, final int dir)
    {
        Date result = date;
        // verschiebe auf den ersten Tag der Woche
        if (this.selectionField == Calendar.WEEK_OF_YEAR)
        {
            this.calendar.setTime(date);
            while (this.calendar.get(Calendar.DAY_OF_WEEK) != this.calendar.getFirstDayOfWeek())
                this.calendar.add(Calendar.DATE, dir);
            result = this.calendar.getTime();
        }
        return result;
    }

    /**
     *
     * @param field
     *
     * TODO prüfen ob NUR für MonatsTabelle sinnvoll
     *
     * TODO entscheiden ob es ne Monatstabelle wird
     */
    public void setMarkupRange(final int field)
    {
        this.selectionField = field;
    }

    /**
     *
     * Displays the calender dates
     *
     * @param date
     */
    public void displayValue(final Date date)
    {
        // anzuzeigender monat
        this.month = date;

        // Kopie des Kalenders, damit der Originalkalender unverändert bleibt
        final Calendar cal = (Calendar) this.calendar.clone();

        // -1 keeps the calendar's own first day of the week. Any other value is written only into
        // the copy.
        int fdow = FIRST_DAY_OF_WEEK;

        if (fdow == -1)
            fdow = cal.getFirstDayOfWeek();
        else
            cal.setFirstDayOfWeek(fdow);

        if (DAYS_IN_FIRST_WEEK > 0)
            cal.setMinimalDaysInFirstWeek(DAYS_IN_FIRST_WEEK);

        // Hidden while the headers and 42 day labels change, and shown again at the end.
        setVisible(false);

        cal.setTime(date);

        // Moves to the first day of the current week, then steps through the seven weekday names
        // in display order.
        cal.set(Calendar.DAY_OF_WEEK, fdow);
        for (int wd = 0; wd < 7; wd++)
        {
            String weekDay = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, this.resPool.getLocale());

            weekDay = weekDay.substring(0, 1).toUpperCase(resPool.getLocale()) + weekDay.substring(1);

            // Drops the trailing dot of abbreviated names, so "Mo." becomes "Mo".
            if (weekDay.endsWith("."))
                weekDay = weekDay.substring(0, weekDay.length() - 1);

            this.weekDays[wd].setText(" " + weekDay + " ");
            cal.add(Calendar.DAY_OF_WEEK, 1);
        }

        // Starts at the first of the month and steps back to the first weekday. For example, a
        // month starting on Wednesday with Monday first goes back two days.
        cal.setTime(date);
        // monderster tag
        cal.set(Calendar.DATE, 1);
        // gehe zurück bis zum ersten Tag der Woche
        while (cal.get(Calendar.DAY_OF_WEEK) != fdow)
            cal.add(Calendar.DATE, -1);

        // Always fills 42 days, so the last rows can belong to the next month.
        for (int r = 0; r < this.days.length; r++)
        {
            this.weeks[r].setText("" + cal.get(Calendar.WEEK_OF_YEAR));

            for (int d = 0; d < 7; d++)
            {
                this.days[r][d].setDate(cal.getTime(), cal.get(Calendar.DATE));
                cal.add(Calendar.DATE, 1);
            }
        }

        setVisible(true);
    }

    class DayLabel extends JLabel
    {
        /**
         * Das Datum was hier angezeigt wird
         */
        Date date;

        DayLabel()
        {
            // JLabel is not opaque by default, and the background colours below would not be
            // painted without this.
            setOpaque(true);
        }

        /**
         * Three checks run in order: month colour, today's border, selection. The selection check
         * can replace the border set by the today check.
         */
        void setDate(final Date date, final int day)
        {
            this.date = date;
            setText("" + day);

            // 1.) ist der anzuzeigende tag im akt. monat
            // schwarz, sonst grau
            if (compareTruncatedDates(date, GuiCalendarMonthPanel.this.month, Calendar.MONTH) == 0)
            {
                setForeground(GuiConstants.COLOR_BLACK);
                setFont(GuiCalendarMonthPanel.this.thisMonthFont);
            }
            else
            {
                setForeground(GuiConstants.COLOR_GREY);
                setFont(GuiCalendarMonthPanel.this.otherMonthFont);
            }

            // 2.) ist der heute
            // outLine Blue
            if (compareTruncatedDates(date, GuiCalendarMonthPanel.this.today, Calendar.DATE) == 0)
                setBorder(new LineBorder(GuiConstants.COLOR_BLUE, 2));
            else
                setBorder(new LineBorder(new Color(0, true), 2));

            // 3.) liegt der tag im gechosten bereich
            // hintergrund gelb, bei tagesauswahl rahmen rot
            if (compareTruncatedDates(date, GuiCalendarMonthPanel.this.selected, selectionField) == 0)
            {
                setBackground(GuiConstants.COLOR_YELLOW);
                // In day mode red replaces the blue or transparent border, so a selected today
                // shows red.
                if (selectionField == Calendar.DATE) setBorder(new LineBorder(GuiConstants.COLOR_RED, 2));
            }
            else
                setBackground(GuiConstants.COLOR_WHITE);
        }

        Date getDate()
        {
            return this.date;
        }
    }

    /**
     * Sets the shared calendar's time as a side effect. A result of 0 means both dates are equal
     * after truncation at field, for example MONTH for the same-month test.
     */
    int compareTruncatedDates(Date date1, Date date2, final int field)
    {
        this.calendar.setTime(date1);
        date1 = Datum.truncateDateFields(this.calendar, field).getTime();
        this.calendar.setTime(date2);
        date2 = Datum.truncateDateFields(this.calendar, field).getTime();

        return date1.compareTo(date2);
    }
}
