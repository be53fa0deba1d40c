package vrts.schedulingservice.schedui.nbu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.sig.pv.jfcx.JPVCalendar;

/**
 * Summary view above the config panels: a calendar of several months shading the run days of the
 * schedule, and a line telling what a click on a date does on the page shown. While mouse input
 * is on, a click on a date is handed to that page's update.
 */
public class JSchedUISummaryPanel extends JPanel implements ActionListener
{
	/**
	 * The number of months drawn, which also fixes the range SetRunDays asks the schedule for.
	 */
	private static final int NUMBER_OF_MONTHS = 3;

	private JPVCalendar calendar = new JPVCalendar();
	private JLabel labelClickHint = new JLabel(" ");
	private JSchedule curSchedule = null;

	// Where a click on a date goes
	private boolean bMouseInput = false;
	private short listType = 0;
	private JSchedSpecificDateListPanel listPanel = null;
	private int pageIndex = 0;

	private boolean bModified = false;

	/**
	 * Every change counts; the count last shown tells whether the display is behind.
	 */
	private int changeCounter = 0;
	private int shownCounter = 0;

	public JSchedUISummaryPanel()
	{
		// Built before the panels that hold it, so the settings are made here
		JSchedUISettings.InitializeUISettings();

		setLayout(new BorderLayout(0, 3));

		calendar.setNumberOfMonths(NUMBER_OF_MONTHS);
		calendar.setCellBorderWidth(2);
		calendar.removeSelDateAt(0);
		calendar.setCurrentDate(false);
		calendar.addActionListener(this);
		// The width is fixed at 590 for both minimum and preferred size, keeping the calendar's
		// own height.
		calendar.setMinimumSize(new Dimension(590, calendar.getPreferredSize().height));
		calendar.setPreferredSize(new Dimension(590, calendar.getPreferredSize().height));
		JSchedUISettings.InitializeCalendarUI(calendar);

		labelClickHint.setFont(JSchedUISettings.FONT);

		add(calendar, BorderLayout.CENTER);
		add(labelClickHint, BorderLayout.SOUTH);
	}

	/**
	 * Shows the run days of the schedule; null shades nothing.
	 */
	public void InitializeCalendar(JSchedule schedule)
	{
		curSchedule = schedule;
		updateCalendar();
	}

	/**
	 * Shades the run days of the months shown and tells what a click does.
	 */
	public void updateCalendar()
	{
		SetRunDays(calendar.getMonth(), calendar.getYear());
		updateClickHint();
	}

	/**
	 * Shades the run days from the first day of inMonth (0-based) of inYear to the end of the
	 * last month shown.
	 */
	private void SetRunDays(int inMonth, int inYear)
	{
		calendar.getCustomDates().removeAllElements();

		if (curSchedule != null)
		{
			Date start = new GregorianCalendar(inYear, inMonth, 1).getTime();
			// Day 0 of a month is the last day of the month before. For inMonth 0 of 2024, end is
			// (2024, 3, 0) = 31 March 2024, the last of the three months.
			Date end = new GregorianCalendar(inYear, inMonth + NUMBER_OF_MONTHS, 0).getTime();

			// four entries a run day: year - 1900, month, day, day of week
			int[] dates = curSchedule.GetNextRunDays(start, end);
			// Null or a trailing group of fewer than four ints adds nothing.
			for (int i = 0; dates != null && i + 3 < dates.length; i += 4)
			{
				// The year is stored less 1900 (124 is 2024), and the month is already 0-based for
				// GregorianCalendar.
				Date date = new GregorianCalendar(dates[i] + 1900, dates[i + 1], dates[i + 2]).getTime();
				calendar.addCustomDate(date, null, Color.gray, Color.white);
			}
		}
		calendar.repaint();
	}

	private void updateClickHint()
	{
		String key = null;
		if (bMouseInput)
		{
			// Any other page index, 0 included, shows the exclude hint.
			switch (pageIndex)
			{
				case 1:
					key = "SPECIFIC_DATE_HINT";
					break;
				case 2:
					key = "WEEK_DAYS_HINT";
					break;
				case 4:
					key = "DAY_MONTH_HINT";
					break;
				default:
					key = "EXCLUDE_DATE_HINT";
			}
		}
		// A single space rather than an empty string keeps the label's height when there is no
		// hint.
		labelClickHint.setText((key == null) ? " " : JSchedUISettings.RESOURCE.getString(key));
	}

	/**
	 * Turns on or off the handing of date clicks to panel, which edits list listType.
	 */
	public void setMouseInputEnable(boolean enable, short listType, JSchedSpecificDateListPanel panel)
	{
		bMouseInput = enable;
		this.listType = listType;
		listPanel = panel;
		updateClickHint();
	}

	/**
	 * Sets the page shown: 1 specific dates, 2 week days, 4 days of the month.
	 */
	public void setPageIndex(int index)
	{
		pageIndex = index;
		updateClickHint();
	}

	public void actionPerformed(ActionEvent ae)
	{
		int flags = ae.getModifiers();

		if ((flags & 0x4000000) != 0)
		{
			// The months shown changed: year in bits 9-22, month in bits 5-8
			if (flags != 0x4000000)
			{
				// For March 2024 the bits read back as month (flags >> 5) & 0xf = 2 and year
				// (flags >> 9) & 0x3fff = 2024. The bare flag alone carries no month and is
				// ignored.
				SetRunDays((flags >> 5) & 0xf, (flags >> 9) & 0x3fff);
			}
		}
		else if ((flags & 0x1000000) != 0 && flags != 0x1000000)
		{
			// A click on a date: the calendar keeps no selection of its own
			calendar.eventCancel();
			if (bMouseInput && listPanel != null && curSchedule != null)
			{
				// The low 24 bits hold the packed date that JPVCalendar.unpack turns back into a
				// Date.
				Date date = JPVCalendar.unpack(Integer.valueOf(flags & 0xffffff));
				listPanel.update(listType, date, curSchedule);
				// Only date clicks set this flag; changes made through the panels do not.
				bModified = true;
				updateCalendar();
			}
		}
	}

	/**
	 * Counts a change made through the panels; the display is brought up to date at once.
	 */
	public void incrementChangeCounter()
	{
		changeCounter++;
		// The display is redrawn right away, so the next needsRefresh answers false.
		shownCounter = changeCounter;
		updateCalendar();
	}

	/**
	 * Counts a change made outside the panels; the next needsRefresh answers true.
	 */
	public void incrementChangeCounterExternally()
	{
		changeCounter++;
	}

	/**
	 * True once after a change that the display has not shown yet.
	 */
	public boolean needsRefresh()
	{
		// Reading resets the state, so a second call without a new change answers false.
		boolean bRefresh = (changeCounter != shownCounter);
		shownCounter = changeCounter;
		return bRefresh;
	}

	public boolean isScheduleModified()
	{
		return bModified;
	}

	public void setScheduleModified(boolean modified)
	{
		bModified = modified;
	}
}
