/*
 * Exercises GuiDateRangeTabbedPanel the way a user would: it clicks tabs at their screen bounds,
 * picks quick-choice radio buttons and "Last N" combo entries, and types into named pickers. Each
 * returned range is compared with one computed from LocalDate or LocalDateTime. span writes the
 * expected range as the start up to one millisecond before an exclusive end, and pair renders the
 * panel's two dates in the same LocalDateTime text, so each check is a plain string comparison.
 * Every interaction helper ends with flush before the test reads the panel again.
 */
package com.peldato.gui.date;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.peldato.gui.feature.verify.FieldFormatRangeException;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuiDateRangeTabbedPanelTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * All day-based expectations in this class are computed from this single value.
	 */
	private static final LocalDate TODAY = LocalDate.now();

	/** The first day of the current week, by the default calendar's first weekday. */
	private static LocalDate weekStart() {
		// previousOrSame keeps today if today already is the first weekday. For example, on a
		// Wednesday with Monday as the first weekday it goes back two days.
		DayOfWeek first = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
		return TODAY.with(TemporalAdjusters.previousOrSame(first));
	}

	/** The expected pair: from the start up to one millisecond before the end. */
	private static String span(LocalDateTime from, LocalDateTime endExclusive) {
		// Subtracting one millisecond turns the exclusive end into the last included instant. For
		// example, the days 2024-03-10 to 2024-03-11 give "2024-03-10T00:00 -
		// 2024-03-10T23:59:59.999".
		return from + " - " + endExclusive.minus(1, ChronoUnit.MILLIS);
	}

	private static String span(LocalDate from, LocalDate endExclusive) {
		return span(from.atStartOfDay(), endExclusive.atStartOfDay());
	}

	private static LocalDateTime local(Date date) {
		// This converts in the system zone, the same zone the expected values use, so both sides
		// compare hour for hour.
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	/** The pair the panel gives out now, in the form of span. */
	private static String pair(GuiDateRangeTabbedPanel panel) throws Exception {
		// Both getters are read in one onEdt call, so from and to come from the same panel state.
		return onEdt(() -> local(panel.getDateFrom()) + " - " + local(panel.getDateTo()));
	}

	private static JTabbedPane tabs(GuiDateRangeTabbedPanel panel) {
		return panel.getWrappedComponent();
	}

	/** Clicks the tab with the title, as the mouse would. */
	private static void clickTab(GuiDateRangeTabbedPanel panel, String title) throws Exception {
		onEdt(() -> {
			JTabbedPane tabs = tabs(panel);
			// Clicking the centre of the tab's bounds goes through the tab pane's mouse handling
			// instead of calling setSelectedIndex.
			Rectangle r = tabs.getBoundsAt(tabs.indexOfTab(title));
			click(tabs, r.x + r.width / 2, r.y + r.height / 2, MouseEvent.BUTTON1, 1);
		});
		flush();
	}

	private static Container selectedTab(GuiDateRangeTabbedPanel panel) {
		return (Container) tabs(panel).getSelectedComponent();
	}

	/** Clicks the quick-choice radio button with the label on the shown tab. */
	private static void choose(GuiDateRangeTabbedPanel panel, String label) throws Exception {
		onEdt(() -> button(selectedTab(panel), label).doClick());
		flush();
	}

	/**
	 * Picks the entry with the label from the "last N" combo of the shown tab; an entry shown already
	 * is taken by clicking the radio button in front of the combo.
	 */
	private static void pickLast(GuiDateRangeTabbedPanel panel, String label) throws Exception {
		onEdt(() -> {
			// The combo is found by a first entry that starts with "Last", which tells it apart
			// from any other combo on the tab.
			JComboBox<?> combo = find(selectedTab(panel), JComboBox.class, c -> c.getItemCount() > 0
					&& String.valueOf(c.getItemAt(0)).startsWith("Last"));
			if (label.equals(String.valueOf(combo.getSelectedItem()))) {
				find(selectedTab(panel), JRadioButton.class, b -> b.getText().isEmpty()).doClick();
			}
			// The entry is then selected by its label. When it was already shown, this selects it
			// again after the radio click.
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (label.equals(String.valueOf(combo.getItemAt(i)))) {
					combo.setSelectedIndex(i);
				}
			}
		});
		flush();
	}

	private static void typeInto(GuiDateRangeTabbedPanel panel, String pickerName, String text) throws Exception {
		onEdt(() -> {
			// Pickers are found by component name, such as "fromPicker" or "toPicker", and only on
			// the shown tab.
			Container picker = find(selectedTab(panel), Container.class, c -> pickerName.equals(c.getName()));
			JTextComponent field = find(picker, JTextComponent.class, t -> true);
			field.selectAll();
			type(field, text);
		});
		flush();
	}

	private static JLabel label(Container root, String text) {
		return find(root, JLabel.class, l -> text.equals(l.getText()));
	}

	@Test
	void weekTabGivesThisWeekLastWeeksAndASingleWeek() throws Exception {
		GuiDateRangeTabbedPanel panel = onEdt(() -> new GuiDateRangeTabbedPanel());
		onEdt(() -> show(panel));
		clickTab(panel, "Week");
		LocalDate week = weekStart();

		choose(panel, "This week");
		assertEquals(span(week, week.plusWeeks(1)), pair(panel), "first weekday 00:00 to the last one 23:59:59.999");
		// "Last 4 weeks" ends where this week starts, so the current week is left out.
		pickLast(panel, "Last 4 weeks");
		assertEquals(span(week.minusWeeks(4), week), pair(panel), "the four whole weeks before this one");
		// The single "Week" mode keeps the from date of the last choice and shrinks the range to
		// that one week.
		choose(panel, "Week");
		assertEquals(span(week.minusWeeks(4), week.minusWeeks(3)), pair(panel), "single: the from week only");
	}

	@Test
	void eachTabGivesItsUnits() throws Exception {
		GuiDateRangeTabbedPanel panel = onEdt(() -> {
			GuiDateRangeTabbedPanel p = new GuiDateRangeTabbedPanel();
			// Month, Week and "Time of day" are clicked later without being added here, so they
			// are expected to come with the no-argument constructor. Adding tabs does not change
			// that Day is shown first.
			p.addTab(GuiDateRangeField.HOUR);
			p.addTab(GuiDateRangeField.QUARTER);
			p.addTab(GuiDateRangeField.YEAR);
			show(p);
			return p;
		});
		assertEquals("Day", onEdt(() -> tabs(panel).getTitleAt(tabs(panel).getSelectedIndex())), "Day is shown first");
		choose(panel, "Today");
		assertEquals(span(TODAY, TODAY.plusDays(1)), pair(panel));
		pickLast(panel, "Last 7 days");
		assertEquals(span(TODAY.minusDays(7), TODAY), pair(panel));

		clickTab(panel, "Month");
		LocalDate month = TODAY.withDayOfMonth(1);
		choose(panel, "This month");
		assertEquals(span(month, month.plusMonths(1)), pair(panel));
		pickLast(panel, "Last 3 months");
		assertEquals(span(month.minusMonths(3), month), pair(panel));

		clickTab(panel, "Quarter");
		// This computes the first month of the quarter. Integer division maps months 1-3 to 1 and
		// 4-6 to 4; for example, August gives (8-1)/3*3+1 = 7.
		LocalDate quarter = month.withMonth((TODAY.getMonthValue() - 1) / 3 * 3 + 1);
		choose(panel, "This quarter");
		assertEquals(span(quarter, quarter.plusMonths(3)), pair(panel));
		pickLast(panel, "Last quarter");
		assertEquals(span(quarter.minusMonths(3), quarter), pair(panel));

		clickTab(panel, "Year");
		LocalDate year = TODAY.withDayOfYear(1);
		choose(panel, "This year");
		assertEquals(span(year, year.plusYears(1)), pair(panel));
		pickLast(panel, "Last year");
		assertEquals(span(year.minusYears(1), year), pair(panel));

		clickTab(panel, "Hour");
		// Hours are truncated from the current time, not taken from TODAY.
		LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
		choose(panel, "This hour");
		assertEquals(span(hour, hour.plusHours(1)), pair(panel));
		pickLast(panel, "Last hour");
		assertEquals(span(hour.minusHours(1), hour), pair(panel));

		clickTab(panel, "Time of day");
		// button gives null when no button carries the label, so no "Period" choice exists on this
		// tab.
		assertNull(onEdt(() -> button(selectedTab(panel), "Period")), "no quick choices by time of day");
		typeInto(panel, "toPicker", "10.03.2024 12:00:05");
		typeInto(panel, "fromPicker", "10.03.2024 08:30:00");
		// The typed 12:00:05 is kept through its last millisecond, which span writes as the
		// exclusive end 12:00:06.
		assertEquals(span(LocalDateTime.of(2024, 3, 10, 8, 30), LocalDateTime.of(2024, 3, 10, 12, 0, 6)), pair(panel),
				"the to second is included");
	}

	@Test
	void typingSwitchesModesAndLimitsAreChecked() throws Exception {
		GuiDateRangeTabbedPanel panel = onEdt(() -> new GuiDateRangeTabbedPanel());
		onEdt(() -> show(panel));
		String day = DateTimeFormatter.ofPattern("dd.MM.yyyy").format(TODAY.minusDays(3));

		// Starting from "Today" shows that typing leaves the quick choice. A typed from date
		// selects the single "Day" mode, in which to ends with the from day.
		choose(panel, "Today");
		typeInto(panel, "fromPicker", day);
		assertTrue(onEdt(() -> button(selectedTab(panel), "Day").isSelected()), "typing a from date makes it single");
		assertEquals(span(TODAY.minusDays(3), TODAY.minusDays(2)), pair(panel), "single: to follows from");
		// Typing a to date switches to "Period": from stays three days back and to runs through
		// today.
		typeInto(panel, "toPicker", DateTimeFormatter.ofPattern("dd.MM.yyyy").format(TODAY));
		assertTrue(onEdt(() -> button(selectedTab(panel), "Period").isSelected()), "typing a to date makes it a period");
		assertEquals(span(TODAY.minusDays(3), TODAY.plusDays(1)), pair(panel));

		// Only a minimum is set, today at midnight; null leaves the maximum open.
		onEdt(() -> panel.setLimits(Date.from(TODAY.atStartOfDay(ZoneId.systemDefault()).toInstant()), null));
		pickLast(panel, "Last 7 days");
		// "Last 7 days" starts before the minimum, so reading from throws. "Today" is within the
		// limits again and returns a normal range.
		assertThrows(FieldFormatRangeException.class, () -> onEdt(() -> panel.getDateFrom()), "before the minimum");
		choose(panel, "Today");
		assertEquals(span(TODAY, TODAY.plusDays(1)), pair(panel));
	}

	@Test
	void otherCalendarStartsWithLastAndShowsAPreview() throws Exception {
		// This picks a zone that differs from the default: Tokyo, or Berlin when the default
		// already is Tokyo.
		ZoneId otherZone = ZoneId.of(TimeZone.getDefault().getID().equals("Asia/Tokyo") ? "Europe/Berlin" : "Asia/Tokyo");
		GuiDateRangeTabbedPanel zoned = onEdt(() -> new GuiDateRangeTabbedPanel(Calendar.getInstance(TimeZone.getTimeZone(otherZone))));
		onEdt(() -> show(zoned));
		assertNull(onEdt(() -> button(selectedTab(zoned), "Today")), "no 'now' choice");
		// With a calendar in another zone, the Day tab starts on yesterday through today's
		// midnight, in local terms, and offers no "Today" choice.
		assertEquals(span(TODAY.minusDays(1), TODAY), pair(zoned), "starts with the last day");
		JLabel preview = onEdt(() -> label(selectedTab(zoned), "Times are shown in another time zone"));
		assertNotNull(preview);
		// A MOUSE_ENTERED event at (2,2) on the notice label is expected to set its tooltip to
		// both dates formatted in the other zone, joined by an en dash.
		onEdt(() -> preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 2, 2, 0, false)));
		DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
		Date from = onEdt(() -> zoned.getDateFrom()), to = onEdt(() -> zoned.getDateTo());
		assertEquals(shown.format(from.toInstant().atZone(otherZone)) + " – " + shown.format(to.toInstant().atZone(otherZone)),
				preview.getToolTipText(), "the range as the other zone sees it");
		clickTab(zoned, "Week");
		assertEquals(span(weekStart().minusWeeks(1), weekStart()), pair(zoned), "starts with the last week");
		clickTab(zoned, "Time of day");
		assertNull(onEdt(() -> label(selectedTab(zoned), "Times are shown in another time zone")), "none by time of day");

		Calendar otherWeeks = Calendar.getInstance();
		// The first weekday is flipped between Monday and Sunday, so it differs from the default
		// calendar's. The notice is then expected only on the Week tab.
		otherWeeks.setFirstDayOfWeek(otherWeeks.getFirstDayOfWeek() == Calendar.MONDAY ? Calendar.SUNDAY : Calendar.MONDAY);
		GuiDateRangeTabbedPanel weeks = onEdt(() -> new GuiDateRangeTabbedPanel(otherWeeks));
		onEdt(() -> show(weeks));
		assertNull(onEdt(() -> label(selectedTab(weeks), "Weeks start on another day")), "not on the day tab");
		clickTab(weeks, "Week");
		assertNotNull(onEdt(() -> label(selectedTab(weeks), "Weeks start on another day")));
	}
}
