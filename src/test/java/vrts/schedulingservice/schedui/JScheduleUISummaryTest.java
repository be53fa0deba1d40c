/*
 * Checks JScheduleUI.Summary on a native schedule and the Help button of the library's windows.
 * The native library is loaded once per class, and each test turns on Schedule.bUseJNI through
 * summaryOfSchedule before it builds a schedule. Summary blocks in a modal dialog, so the tests
 * start it off the test thread, find the dialog and read its labels and calendar on the event
 * thread. Run days are checked by painting the three-month calendar and reading a pixel of a day
 * cell. The static JNI flag and the help browser are reset and all windows are disposed after each
 * test.
 */
package vrts.schedulingservice.schedui;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.schedulingservice.schedui.SwingDriver.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.sig.pv.jfcx.JPVCalendar;

/**
 * JScheduleUI.Summary() on a native schedule, and the Help of the library's windows.
 */
public class JScheduleUISummaryTest {

	/**
	 * The flag as it was before the test, since summaryOfSchedule changes this static field.
	 */
	private final boolean useJNI = Schedule.bUseJNI;

	@BeforeClass
	public static void loadLibrary() {
		// Native schedules need the jschedule library loaded before any of them is created.
		System.loadLibrary("jschedule");
		JSchedUISettings.InitializeUISettings();
	}

	@After
	public void restore() throws Exception {
		Schedule.bUseJNI = useJNI;
		// The help browser is static, so the one set by a test is removed before the next test
		// runs.
		HelpWindow.setHelpBrowser(null);
		disposeAll();
	}

	private static String text(String key) {
		return JSchedUISettings.RESOURCE.getString(key);
	}

	/** A native schedule running on the 15th of every month. */
	private static JScheduleUI summaryOfSchedule() throws Exception {
		// Set before the factory call so that the schedule is native; the pure Java JPSchedule
		// test shows that such a schedule gets no summary.
		Schedule.bUseJNI = true;
		Schedule s = ScheduleFactory.createNewSchedule();
		s.PutStartTime(time(8, 0, 0));
		s.PutEndTime(time(17, 0, 0));
		s.PutUseEffectiveDate(true);
		s.PutEffectiveDate(day(2020, 3, 15));
		s.PutUseRestartInterval(true);
		s.PutRestartInterval(5400000L);
		// Zero-based, so 14 is the 15th of every month.
		s.AddDateOfMonth((short) 14);
		JScheduleUI ui = new JScheduleUI(null);
		ui.PutCurSchedule(s);
		return ui;
	}

	/** The 15th of the first month the calendar shows. */
	private static Date fifteenth(JPVCalendar cal) throws Exception {
		return onEdt(() -> new GregorianCalendar(cal.getYear(), cal.getMonth(), 15).getTime());
	}

	@Test
	public void summaryShowsTheScheduleAndShadesItsRunDaysAsTheMonthsChange() throws Exception {
		// The summary dialog is modal, so Summary runs on its own thread until OK is clicked.
		FutureTask<Boolean> summary = start(summaryOfSchedule()::Summary);
		JSchedUISummaryDialog dialog = window(JSchedUISummaryDialog.class);
		JPVCalendar cal = dialog.calendar;

		List<String> lines = new ArrayList<String>();
		for (JWrappingLabel label : onEdt(() -> all(dialog, JWrappingLabel.class)))
			lines.add(label.getText());
		// The effective date is printed as MM/dd/yyyy: day(2020, 3, 15) reads 03/15/2020.
		assertTrue(lines.contains(text("SUMMARY_EFFECTIVE_DATE_DETAIL2") + "03/15/2020."));
		assertTrue(lines.contains(text("SUMMARY_TIME_WINDOW_DETAIL") + "08:00:00 and 17:00:00."));
		// 5,400,000 ms is shown as 01:30:00.
		assertTrue(lines.contains(text("SUMMARY_INTERVAL_DETAIL21") + "01:30:00."));

		Date first = fifteenth(cal);
		// n is 3 because the summary calendar lays out three months side by side.
		assertTrue(shaded(cal, 3, first));
		// The 16th, one day (86,400,000 ms) later, is not a run day and stays unshaded.
		assertFalse(shaded(cal, 3, new Date(first.getTime() + 86400000L)));

		// six months on is the other half year, which is shaded anew
		key(cal, KeyEvent.VK_PAGE_DOWN);
		// After the second press the first month shown is six months on.
		key(cal, KeyEvent.VK_PAGE_DOWN);
		assertTrue(shaded(cal, 3, fifteenth(cal)));
		key(cal, KeyEvent.VK_HOME);
		assertEquals(first, fifteenth(cal));
		assertTrue(shaded(cal, 3, first));
		int width = onEdt(cal::getWidth);
		for (int i = 0; i < 6; i++)
			press(cal, width - 10, 10);
		assertTrue(shaded(cal, 3, fifteenth(cal)));
		// the last month shown may lie in the next half year, and is shaded too
		while (onEdt(cal::getMonth) % 6 < 4)
			press(cal, width - 10, 10);
		// The loop stops once the first month's index mod 6 is 4 or 5, so the third month shown
		// (+2) falls in the next half year: May (4) gives July (6); GregorianCalendar carries a
		// month past 11 into the next year.
		assertTrue(shaded(cal, 3, onEdt(() -> new GregorianCalendar(cal.getYear(), cal.getMonth() + 2, 15).getTime())));

		// the summary is read only: a click selects nothing
		clickDay(cal, 3, fifteenth(cal));
		// A click on a run day leaves the selection empty.
		assertTrue(onEdt(cal::getSelDates).isEmpty());

		click(button(dialog, text("OK_BUTTON")));
		assertTrue(summary.get(10, SECONDS));
		closed(JSchedUISummaryDialog.class);
	}

	@Test
	public void summaryWithoutAScheduleOpensWithNoRunDays() throws Exception {
		// Built with no schedule at all, on the event thread.
		JSchedUISummaryDialog dialog = onEdt(() -> new JSchedUISummaryDialog(null, null, false));
		assertTrue(onEdt(dialog.calendar::getCustomDates).isEmpty());
	}

	@Test
	public void summaryOfAPureJavaScheduleShowsNothing() throws Exception {
		JScheduleUI ui = new JScheduleUI(null);
		ui.PutCurSchedule(new JPSchedule());
		// Summary refuses a pure Java schedule and returns false at once instead of showing a
		// dialog.
		assertFalse(onEdt(ui::Summary));
	}

	@Test
	public void helpWithoutABrowserShowsThePageHelpInAWindow() throws Exception {
		start(summaryOfSchedule()::Summary);
		JSchedUISummaryDialog dialog = window(JSchedUISummaryDialog.class);
		click(button(dialog, text("HELP_BUTTON")));

		// The help window is found by its title, since any JDialog would match the type alone.
		JDialog help = window(JDialog.class, d -> text(JSchedUISettings.HELP_TITLE).equals(d.getTitle()));
		JEditorPane page = find(help, JEditorPane.class, p -> true);
		// Polls up to 100 times, 50 ms apart, because the page text may arrive after the window is
		// shown.
		for (int i = 0; i < 100 && !onEdt(page::getText).contains("Schedule Summary"); i++)
			Thread.sleep(50);
		assertTrue(onEdt(page::getText).contains("Schedule Summary"));
	}

	@Test
	public void helpWithABrowserHandsItThePageFileAndId() throws Exception {
		List<String> shown = new ArrayList<String>();
		// The browser receives the page's help file and then its id, in that order.
		JScheduleUI.setHelpBrowser((file, id) -> { shown.add(file); shown.add(id); });
		JScheduleUI ui = new JScheduleUI(null);
		FutureTask<Boolean> edit = start(ui::Edit);
		JSchedUIFrame frame = window(JSchedUIFrame.class);
		// Selects the time-window page by the node's text, so Help refers to that page.
		onEdt(() -> {
			JVTree tree = find(frame, JVTree.class, t -> true);
			for (int row = 0; row < tree.getRowCount(); row++)
				if (tree.getPathForRow(row).getLastPathComponent().toString().equals(JSchedUISettings.TIME_WINDOW))
					tree.setSelectionRow(row);
			return null;
		});
		click(button(frame, text("HELP_BUTTON")));
		// The Help click runs later on the event thread; draining the queue makes sure the browser
		// was called before the check.
		settle();

		assertEquals(2, shown.size());
		assertEquals(JSchedUISettings.TIME_WINDOW_HELP, shown.get(0));
		assertEquals(JSchedUISettings.TIME_WINDOW_VXHELP, shown.get(1));
		click(button(frame, text("CANCEL_BUTTON")));
		assertFalse(edit.get(10, SECONDS));
	}
}
