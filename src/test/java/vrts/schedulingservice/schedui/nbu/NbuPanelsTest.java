/*
 * Tests the embeddable panels shown in a host JFrame, through their public calls and through user
 * clicks. host() packs and shows a panel and stores its summary calendar in cal. shownDay,
 * clickDay and shaded all use that calendar, so host, or an explicit lookup, must come before
 * them. copyOf reads a panel into a fresh schedule, and ScheduleBulkData lists what was stored.
 * Every test runs with native schedules: the library is loaded once, the flag is set before each
 * test and restored after it, and all windows are disposed.
 */
package vrts.schedulingservice.schedui.nbu;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.schedulingservice.schedui.SwingDriver.*;

import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.schedulingservice.schedui.JVTree;
import vrts.schedulingservice.schedui.Schedule;
import vrts.schedulingservice.schedui.ScheduleFactory;
import vrts.sig.pv.jfcx.JPVCalendar;
import vrts.sig.pv.jfcx.JPVDate;

/**
 * The embeddable panels in a host frame, used through their public calls and by the user.
 */
public class NbuPanelsTest {

	/**
	 * Short aliases for the two kinds of specific-date lists.
	 */
	private static final short INCLUDE = Schedule.TYPE_INCLUDE, EXCLUDE = Schedule.TYPE_EXCLUDE;
	/**
	 * The static native flag as it was, restored after each test.
	 */
	private final boolean useJNI = Schedule.bUseJNI;
	/**
	 * The summary calendar of the panel under test, set by host or found directly in the summary
	 * panel test.
	 */
	private JPVCalendar cal;

	@BeforeClass
	public static void loadLibrary() {
		System.loadLibrary("jschedule");
	}

	@Before
	public void nativeSchedules() {
		Schedule.bUseJNI = true;
	}

	@After
	public void restore() throws Exception {
		Schedule.bUseJNI = useJNI;
		disposeAll();
	}

	private static String text(String key) {
		return JSchedUISettings.RESOURCE.getString(key);
	}

	/** Shows the panel in a host frame and finds its summary calendar. */
	private <T extends JComponent> T host(T panel) throws Exception {
		// The frame is packed and shown so the calendar has a real size, which the day-cell
		// geometry of the clicks and pixel checks relies on.
		onEdt(() -> {
			JFrame frame = new JFrame();
			frame.getContentPane().add(panel);
			frame.pack();
			frame.setVisible(true);
			return null;
		});
		settle();
		cal = find(panel, JPVCalendar.class, c -> true);
		return panel;
	}

	/** The day of the first month the summary calendar shows. */
	private Date shownDay(int day) throws Exception {
		return onEdt(() -> new GregorianCalendar(cal.getYear(), cal.getMonth(), day).getTime());
	}

	/**
	 * GetSchedule writes the panel's state into a fresh schedule; as the tests show, this read
	 * also clears the modified flag.
	 */
	private static Schedule copyOf(JComponent panel) throws Exception {
		Schedule out = ScheduleFactory.createNewSchedule();
		onEdt(() -> {
			if (panel instanceof JCalendarSchedulePanel)
				((JCalendarSchedulePanel) panel).GetSchedule(out);
			else
				((JExcludeDatesPanel) panel).GetSchedule(out);
			return null;
		});
		return out;
	}

	private static Date[] dates(Schedule s, short type) {
		return ScheduleBulkData.GetSpecificDateList(s, type);
	}

	/** Enters the date in the dialog that New opens, as a user does. */
	private static void enterDate(Date date) throws Exception {
		// Waits for the date dialog that New opens, types the date in the field's own pattern and
		// waits until the dialog is gone.
		JSchedUIEnterDateDlg dialog = window(JSchedUIEnterDateDlg.class);
		type(find(dialog, JPVDate.class, d -> true), date);
		click(button(dialog, text("OK_BUTTON")));
		closed(JSchedUIEnterDateDlg.class);
		settle();
	}

	/**
	 * Rows 0, 1 and 2 are the specific-date, week-day and month-day pages.
	 */
	private static void selectPage(JCalendarSchedulePanel panel, int row) throws Exception {
		onEdt(() -> {
			find(panel, JVTree.class, t -> true).setSelectionRow(row);
			return null;
		});
	}

	@Test
	public void calendarSchedulePanelPagesChangeTheScheduleAndTheShading() throws Exception {
		JCalendarSchedulePanel panel = host(onEdt(JCalendarSchedulePanel::new));
		Schedule in = ScheduleFactory.createNewSchedule();
		// The date is taken from the first month shown so that its cell is on the calendar.
		in.AddSpecificDate(INCLUDE, shownDay(10));
		onEdt(() -> { panel.PutSchedule(in); return null; });
		// Loading a schedule with PutSchedule does not count as a change.
		assertFalse(panel.isScheduleModified());
		assertTrue(shaded(cal, 3, shownDay(10)));

		// Specific dates, the first page: New and Delete
		click(button(panel, text("NEW_BUTTON")));
		enterDate(shownDay(12));
		assertTrue(panel.isScheduleModified());
		assertTrue(shaded(cal, 3, shownDay(12)));
		// Both dates are listed in order, the loaded 10th before the added 12th.
		assertArrayEquals(new Date[] {shownDay(10), shownDay(12)}, dates(copyOf(panel), INCLUDE));
		// The copyOf above cleared the flag.
		assertFalse(panel.isScheduleModified());
		// Index 0 is the 10th, so Delete leaves only the 12th.
		onEdt(() -> { find(panel, JList.class, l -> true).setSelectedIndex(0); return null; });
		click(button(panel, text("DELETE_BUTTON")));
		settle();
		assertArrayEquals(new Date[] {shownDay(12)}, dates(copyOf(panel), INCLUDE));
		assertFalse(shaded(cal, 3, shownDay(10)));

		// Week days: the first box is the first Sunday
		selectPage(panel, 1);
		// Week-day boxes carry the text " ", and isShowing keeps only those of the page in view;
		// the first is the first Sunday, stored as 0.
		click(find(panel, JCheckBox.class, b -> b.isShowing() && b.getText().equals(" ")));
		settle();
		Schedule out = copyOf(panel);
		assertArrayEquals(new short[] {0}, ScheduleBulkData.GetDayOfWeekList(out));
		click(button(panel, text("SET_ALL_BUTTON")));
		settle();
		// Set All stores every box: 7 days × 5 weeks = 35 codes.
		assertEquals(35, ScheduleBulkData.GetDayOfWeekList(copyOf(panel)).length);
		click(button(panel, text("CLEAR_ALL_BUTTON")));

		// Days of the month
		selectPage(panel, 2);
		click(button(panel, "15"));
		click(button(panel, text("MONTH_DAY_LAST")));
		settle();
		// "15" is stored zero-based as 14, and Last as 31, just past the 0–30 of the numbered
		// days.
		assertArrayEquals(new int[] {14, 31}, ScheduleBulkData.GetDateOfMonthList(copyOf(panel)));
		assertTrue(shaded(cal, 3, shownDay(15)));
		assertFalse(shaded(cal, 3, shownDay(16)));
	}

	@Test
	public void aClickOnTheSummaryTogglesTheDateOnThePageShown() throws Exception {
		JCalendarSchedulePanel panel = host(onEdt(JCalendarSchedulePanel::new));
		onEdt(() -> { panel.PutSchedule(ScheduleFactory.createNewSchedule()); return null; });

		// With the specific-date page shown, a click on a day adds that date, and a second click
		// on it removes it again.
		clickDay(cal, 3, shownDay(20));
		assertArrayEquals(new Date[] {shownDay(20)}, dates(copyOf(panel), INCLUDE));
		assertTrue(shaded(cal, 3, shownDay(20)));
		clickDay(cal, 3, shownDay(20));
		assertNull(dates(copyOf(panel), INCLUDE));

		selectPage(panel, 1);
		clickDay(cal, 3, shownDay(9));	// the 2nd of its weekday in the month
		GregorianCalendar ninth = new GregorianCalendar();
		ninth.setTime(shownDay(9));
		// Week index 1 goes in the high byte and the zero-based weekday in the low byte: if the
		// 9th is a Tuesday (DAY_OF_WEEK 3), the code is 256 | 2 = 258.
		short secondWeek = (short) (1 << 8 | ninth.get(GregorianCalendar.DAY_OF_WEEK) - 1);
		assertArrayEquals(new short[] {secondWeek}, ScheduleBulkData.GetDayOfWeekList(copyOf(panel)));

		selectPage(panel, 2);
		clickDay(cal, 3, shownDay(7));
		// On the month-day page the click stores the 7th zero-based as 6.
		assertArrayEquals(new int[] {6}, ScheduleBulkData.GetDateOfMonthList(copyOf(panel)));
		assertTrue(shaded(cal, 3, shownDay(7)));
	}

	@Test
	public void setScheduleEditsTheHostsObjectAndF5RereadsIt() throws Exception {
		JCalendarSchedulePanel panel = host(onEdt(JCalendarSchedulePanel::new));
		JSchedule external = (JSchedule) ScheduleFactory.createNewSchedule();
		// SetSchedule makes the panel edit the host's own object, so the click below shows up in
		// external directly.
		onEdt(() -> { panel.SetSchedule(external); return null; });

		clickDay(cal, 3, shownDay(3));
		assertArrayEquals(new Date[] {shownDay(3)}, dates(external, INCLUDE));
		assertTrue(panel.isScheduleModified());

		// A change made outside the panel is not shown until F5 runs the panel's bound refresh
		// action.
		external.AddSpecificDate(INCLUDE, shownDay(25));
		onEdt(() -> {
			panel.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0)).actionPerformed(null);
			return null;
		});
		// The list now holds the clicked 3rd and the 25th added outside.
		assertEquals(2, onEdt(() -> find(panel, JList.class, l -> true).getModel().getSize()).intValue());
		assertTrue(shaded(cal, 3, shownDay(25)));
	}

	@Test
	public void getAndPutOfTheSetScheduleKeepItsValues() throws Exception {
		JCalendarSchedulePanel panel = host(onEdt(JCalendarSchedulePanel::new));
		JSchedule s = (JSchedule) ScheduleFactory.createNewSchedule();
		s.PutName("nightly");
		s.PutStartTime(new GregorianCalendar(1970, 0, 1, 22, 0).getTime());
		// Weekday 3 in week 1 is stored as 1 << 8 | 3 = 259.
		s.AddDayOfWeek((byte) 3, (byte) 1);
		s.AddSpecificDate(EXCLUDE, shownDay(20));
		// A Set, Get and Put round trip on the same object must keep the name, time, weekday and
		// dates.
		onEdt(() -> { panel.SetSchedule(s); panel.GetSchedule(s); panel.PutSchedule(s); return null; });

		assertEquals("nightly", s.GetName());
		assertEquals(new GregorianCalendar(1970, 0, 1, 22, 0).getTime(), s.GetStartTime());
		assertArrayEquals(new short[] {1 << 8 | 3}, ScheduleBulkData.GetDayOfWeekList(s));
		assertArrayEquals(new Date[] {shownDay(20)}, dates(s, EXCLUDE));
	}

	@Test
	public void summaryPanelClickAndRefreshRules() throws Exception {
		JSchedUISummaryPanel summary = onEdt(JSchedUISummaryPanel::new);
		cal = find(summary, JPVCalendar.class, c -> true);
		// The calendar is built with no schedule before the change counters are checked.
		onEdt(() -> { summary.InitializeCalendar(null); summary.updateCalendar(); return null; });

		// a refresh is due once after an outside change, and not after a change made here
		assertFalse(summary.needsRefresh());
		summary.incrementChangeCounterExternally();
		// needsRefresh reports an outside change once and then resets, which is why the second
		// call is false.
		assertTrue(summary.needsRefresh());
		assertFalse(summary.needsRefresh());
		onEdt(() -> { summary.incrementChangeCounter(); return null; });
		assertFalse(summary.needsRefresh());

		// with mouse input off, a click changes nothing and selects nothing
		JSchedUIExcludeDatesPanel list = onEdt(() -> new JSchedUIExcludeDatesPanel(summary));
		JSchedule schedule = (JSchedule) ScheduleFactory.createNewSchedule();
		onEdt(() -> {
			// The panel has no host frame, so bounds are set by hand to give the calendar a size
			// for clickDay: 590 px across three months.
			summary.setBounds(0, 0, 600, 200);
			cal.setBounds(0, 0, 590, 180);
			list.Edit(schedule);
			// With mouse input off, clicks on the calendar change neither the exclude list nor the
			// modified flag, and they select nothing.
			summary.setMouseInputEnable(false, EXCLUDE, list);
			return null;
		});
		clickDay(cal, 3, shownDay(5));
		assertEquals(0, schedule.GetSpecificDatesCount(EXCLUDE));
		assertFalse(summary.isScheduleModified());
		assertTrue(onEdt(cal::getSelDates).isEmpty());

		// With input on and the exclude type given, the same click adds the date to the list's
		// schedule.
		onEdt(() -> { summary.setMouseInputEnable(true, EXCLUDE, list); return null; });
		clickDay(cal, 3, shownDay(5));
		assertEquals(1, schedule.GetSpecificDatesCount(EXCLUDE));
		assertTrue(summary.isScheduleModified());
	}

	@Test
	public void excludeDatesPanelEditsTheExcludeDates() throws Exception {
		JExcludeDatesPanel panel = host(onEdt(JExcludeDatesPanel::new));
		Schedule in = ScheduleFactory.createNewSchedule();
		in.AddSpecificDate(EXCLUDE, shownDay(4));
		in.AddDateOfMonth((short) 5);	// runs on the 6th
		onEdt(() -> { panel.PutSchedule(in); return null; });
		assertFalse(panel.isScheduleModified());
		// The 6th is shaded because the month-day list runs the schedule on it.
		assertTrue(shaded(cal, 3, shownDay(6)));

		click(button(panel, text("NEW_BUTTON")));
		enterDate(shownDay(6));
		// Excluding a run day removes its shading.
		assertFalse(shaded(cal, 3, shownDay(6)));
		clickDay(cal, 3, shownDay(8));
		assertTrue(panel.isScheduleModified());
		assertArrayEquals(new Date[] {shownDay(4), shownDay(6), shownDay(8)}, dates(copyOf(panel), EXCLUDE));

		// Clicking the 8th again removes it; Delete on index 0 then removes the 4th, leaving only
		// the 6th.
		clickDay(cal, 3, shownDay(8));
		onEdt(() -> { find(panel, JList.class, l -> true).setSelectedIndex(0); return null; });
		click(button(panel, text("DELETE_BUTTON")));
		settle();
		Schedule out = copyOf(panel);
		assertArrayEquals(new Date[] {shownDay(6)}, dates(out, EXCLUDE));
		// Editing the exclude dates leaves the month-day list as it was.
		assertArrayEquals(new int[] {5}, ScheduleBulkData.GetDateOfMonthList(out));
		assertFalse(panel.isScheduleModified());
	}

	@Test
	public void missingBundleFallsBackToTheDefault() {
		JNBSchedUILocalization local = new JNBSchedUILocalization();
		// An unknown location makes InitializeUISettings fall back to this package's bundle, which
		// is then also where images such as exclude_16.gif are loaded from.
		local.setResourceBundleLocation("no.such.place");
		JSchedUISettings.InitializeUISettings();

		assertEquals("vrts.schedulingservice.schedui.nbu", local.getResourceBundleLocation());
		assertTrue(ResourceBundle.getBundle("vrts.schedulingservice.schedui.nbu.SchedUI") == JSchedUISettings.RESOURCE);
		assertTrue(JSchedUISettings.getImageIcon("exclude_16.gif") != null);
	}
}
