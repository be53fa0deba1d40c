/*
 * Drives JScheduleUI.Edit as a user would, through SwingDriver, and checks what each page stores
 * in the schedule. Edit blocks until its window closes, so openEditor runs it on its own thread
 * and keeps the running call in edit and the window in frame. The page helpers search that frame
 * on the event thread. A test then clicks OK or Cancel, and the result of edit is true for an
 * accepted OK and false for Cancel. The schedule is then read back through GetCurSchedule and
 * ScheduleBulkData. Settings are initialized before each test, and all windows are disposed after
 * it.
 */
package vrts.schedulingservice.schedui;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.schedulingservice.schedui.SwingDriver.*;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.FutureTask;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.schedulingservice.schedui.nbu.ScheduleBulkData;
import vrts.sig.pv.jfcx.JPVCalendar;
import vrts.sig.pv.jfcx.JPVDate;
import vrts.sig.pv.jfcx.JPVTime;

/**
 * JScheduleUI.Edit(): the editor window and its pages, used as a user uses them.
 */
public class JScheduleUIEditTest {

	/**
	 * The running Edit call, replaced by each openEditor; get with a timeout fails the test if the
	 * window never closes.
	 */
	private FutureTask<Boolean> edit;
	/**
	 * The editor window of the current Edit call; page, pageNames and the OK/Cancel clicks all
	 * search inside it, so openEditor must run first.
	 */
	private JSchedUIFrame frame;

	/**
	 * Runs before each test so that RESOURCE and the page names are set up before any window is
	 * built.
	 */
	@Before
	public void settings() {
		JSchedUISettings.InitializeUISettings();
	}

	/**
	 * Disposing every window also releases an Edit call still blocked in its modal window, so a
	 * failed test does not leave a thread waiting.
	 */
	@After
	public void closeAll() throws Exception {
		disposeAll();
	}

	/**
	 * Button captions come from the resource bundle, so buttons are looked up by their localized
	 * text and not by a literal string.
	 */
	private static String text(String key) {
		return JSchedUISettings.RESOURCE.getString(key);
	}

	/**
	 * The window lookup polls up to 200 times, 50 ms apart, so a frame that takes up to about 10 s
	 * to show is still found.
	 */
	private void openEditor(JScheduleUI ui) throws Exception {
		edit = start(ui::Edit);
		frame = window(JSchedUIFrame.class);
	}

	/** Selects the page in the tree, as a click on its node does, and returns it. */
	private JPanel page(String name) throws Exception {
		return onEdt(() -> {
			JVTree tree = find(frame, JVTree.class, t -> true);
			for (int row = 0; row < tree.getRowCount(); row++) {
				// Every visible row is taken to be a JUITreeConfigItem whose object is the page
				// panel; selecting the row is what brings that page to the front.
				JUITreeConfigItem node = (JUITreeConfigItem) tree.getPathForRow(row).getLastPathComponent();
				if (node.getName().equals(name)) {
					tree.setSelectionRow(row);
					return (JPanel) node.getObject();
				}
			}
			// Null when no row carries the name, as for a page removed with RemoveDefaultPage.
			return null;
		});
	}

	/**
	 * Names come in row order, so the position of an added page relative to its neighbours can be
	 * checked.
	 */
	private List<String> pageNames() throws Exception {
		return onEdt(() -> {
			JVTree tree = find(frame, JVTree.class, t -> true);
			List<String> names = new ArrayList<String>();
			for (int row = 0; row < tree.getRowCount(); row++)
				names.add(((JUITreeConfigItem) tree.getPathForRow(row).getLastPathComponent()).getName());
			return names;
		});
	}

	/**
	 * Week-day boxes are matched by accessible name, such as "FirstMonday", and not by their text.
	 */
	private static JCheckBox weekDayBox(JPanel weekDays, String accessibleName) {
		return find(weekDays, JCheckBox.class,
			b -> accessibleName.equals(b.getAccessibleContext().getAccessibleName()));
	}

	/**
	 * Day index 0 is the 1st of the month, so OK is accepted with no other run day, and tests can
	 * check that the list is still {0} afterwards.
	 */
	private static Schedule scheduleWithRunDay() throws Exception {
		Schedule s = ScheduleFactory.createNewSchedule();
		s.AddDateOfMonth((short) 0);
		return s;
	}

	/** Reads the error message shown and closes it. */
	private static String messageShown() throws Exception {
		// Waits for the error dialog that a refused OK opens; closed is awaited afterwards so the
		// next lookup cannot find the old dialog.
		MessageDialog dialog = window(MessageDialog.class);
		String shown = onEdt(() -> dialog.message.getText());
		click(dialog.okButton);
		closed(MessageDialog.class);
		return shown;
	}

	@Test
	public void okSavesEveryPageAndEditShowsItAgain() throws Exception {
		JScheduleUI ui = new JScheduleUI(null);
		openEditor(ui);

		// FirstMonday is stored as 1: week 0 in the high byte and Monday as 1 in the low byte,
		// matching the 1 << 8 | day codes in the panel tests.
		click(weekDayBox(page(JSchedUISettings.WEEK_DAYS), "FirstMonday"));
		// Month days are stored zero-based, so the button "15" becomes 14 in the list.
		click(button(page(JSchedUISettings.DAY_MONTH), "15"));
		List<JPVTime> times = all(page(JSchedUISettings.TIME_WINDOW), JPVTime.class);
		// The first JPVTime of the page is the window's start and the second its end, as the hours
		// 8 and 17 asserted below show.
		type(times.get(0), time(8, 0, 0));
		type(times.get(1), time(17, 0, 0));
		JPanel restart = page(JSchedUISettings.RESTART_TIME_INTERVAL);
		// The interval field counts only once this option is clicked; GetUseRestartInterval is
		// asserted true below.
		click(button(restart, text("TIME_INTERVAL_LABEL1")));
		type(find(restart, JPVTime.class, t -> true), time(1, 30, 0));
		JPanel effective = page(JSchedUISettings.EFFECTIVE_DATE);
		click(button(effective, text("EFFECTIVE_DATE_LABEL")));
		// day() takes a 1-based month, so this is 15 March 2027.
		type(find(effective, JPVDate.class, d -> true), day(2027, 3, 15));
		// the restart page explains itself in two different paragraphs
		find(restart, JWrappingLabel.class, l -> l.getText().equals(text("TIME_INTERVAL_DETAIL2")));

		click(button(frame, text("OK_BUTTON")));
		// True means OK passed validation and saved every page; a refused OK would leave the
		// window open and this get would time out.
		assertTrue(edit.get(10, SECONDS));

		Schedule s = ui.GetCurSchedule();
		assertArrayEquals(new short[] {1}, ScheduleBulkData.GetDayOfWeekList(s));
		assertArrayEquals(new int[] {14}, ScheduleBulkData.GetDateOfMonthList(s));
		assertEquals(8, s.GetStartTime().getHours());
		assertEquals(17, s.GetEndTime().getHours());
		assertTrue(s.GetUseRestartInterval());
		// The typed 1:30:00 is stored in milliseconds: 1.5 h × 3,600,000 = 5,400,000.
		assertEquals(5400000L, s.GetRestartInterval());
		assertTrue(s.GetUseEffectiveDate());
		assertEquals(day(2027, 3, 15), s.GetEffectiveDate());

		// Opening again with the same ui must load the saved schedule back into the pages.
		openEditor(ui);
		JPanel weekDays = page(JSchedUISettings.WEEK_DAYS);
		assertTrue(onEdt(() -> weekDayBox(weekDays, "FirstMonday").isSelected()));
		JPanel monthDays = page(JSchedUISettings.DAY_MONTH);
		assertTrue(onEdt(() -> button(monthDays, "15").isSelected()));
		JPanel timeWindow = page(JSchedUISettings.TIME_WINDOW);
		assertEquals(time(8, 0, 0), onEdt(() -> all(timeWindow, JPVTime.class).get(0).getTime()));
		click(button(frame, text("CANCEL_BUTTON")));
		assertFalse(edit.get(10, SECONDS));
	}

	/** Clicks the day in the page's one-month calendar and adds it to the page's list. */
	private static void addDay(JPanel page, int day) throws Exception {
		JPVCalendar cal = find(page, JPVCalendar.class, c -> true);
		// cal.getMonth() is used as GregorianCalendar's zero-based month, and n is 1 because the
		// page's calendar lays out one month.
		clickDay(cal, 1, onEdt(() -> new GregorianCalendar(cal.getYear(), cal.getMonth(), day).getTime()));
		// The "<<" button moves the date picked in the calendar into the page's list.
		click(button(page, "<<"));
		// Lets the queued "<<" click run before the caller selects another page.
		settle();
	}

	@Test
	public void dateListPagesAddTheDatesClickedInTheirCalendar() throws Exception {
		JScheduleUI ui = new JScheduleUI(null);
		openEditor(ui);
		addDay(page(JSchedUISettings.SPECIFIC_DATE), 20);
		addDay(page(JSchedUISettings.EXCLUDE_DATE), 21);
		click(button(frame, text("OK_BUTTON")));
		assertTrue(edit.get(10, SECONDS));

		Schedule s = ui.GetCurSchedule();
		// Date.getDate gives the day of the month, so the included date is the 20th and the
		// excluded one the 21st.
		assertEquals(20, ScheduleBulkData.GetSpecificDateList(s, Schedule.TYPE_INCLUDE)[0].getDate());
		assertEquals(21, ScheduleBulkData.GetSpecificDateList(s, Schedule.TYPE_EXCLUDE)[0].getDate());
	}

	@Test
	public void cancelLeavesTheScheduleAsItWas() throws Exception {
		JScheduleUI ui = new JScheduleUI(null);
		ui.PutCurSchedule(scheduleWithRunDay());
		openEditor(ui);

		// This change exists only on the page; Cancel must drop it.
		click(button(page(JSchedUISettings.DAY_MONTH), "2"));
		click(button(frame, text("CANCEL_BUTTON")));

		assertFalse(edit.get(10, SECONDS));
		assertArrayEquals(new int[] {0}, ScheduleBulkData.GetDateOfMonthList(ui.GetCurSchedule()));
	}

	@Test
	public void okRefusesAnInvalidPageOrNoRunDay() throws Exception {
		JScheduleUI ui = new JScheduleUI(null);
		ui.PutCurSchedule(scheduleWithRunDay());
		openEditor(ui);

		List<JPVTime> times = all(page(JSchedUISettings.TIME_WINDOW), JPVTime.class);
		type(times.get(0), time(9, 0, 0));
		// Equal start and end times make the time-window page invalid.
		type(times.get(1), time(9, 0, 0));
		// Another page is shown before OK, so the test checks that OK validates pages that are not
		// in view and brings the failing page back to the front.
		page(JSchedUISettings.WEEK_DAYS);
		click(button(frame, text("OK_BUTTON")));

		assertEquals(text("TIME_WINDOW_ERRMSG"), messageShown());
		assertTrue(frame.isShowing());
		assertEquals(JSchedUISettings.TIME_WINDOW, onEdt(() ->
			((JUITreeConfigItem) find(frame, JVTree.class, t -> true).getLastSelectedPathComponent()).getName()));
		// Nothing was saved: the start hour stays at the new schedule's 0 and does not become 9.
		assertEquals(0, ui.GetCurSchedule().GetStartTime().getHours());

		type(times.get(1), time(10, 0, 0));
		// Deselecting all month days removes the only run day, so the next OK is refused for that
		// reason even though the time window is now valid.
		click(button(page(JSchedUISettings.DAY_MONTH), text("DESELECT_ALL")));
		click(button(frame, text("OK_BUTTON")));
		assertEquals(text("NO_RUN_DAY_ERRMSG"), messageShown());

		click(button(frame, text("CANCEL_BUTTON")));
		assertFalse(edit.get(10, SECONDS));
		assertArrayEquals(new int[] {0}, ScheduleBulkData.GetDateOfMonthList(ui.GetCurSchedule()));
	}

	@Test
	public void nonModalEditReturnsAtOnceAndCallsTheHostBack() throws Exception {
		List<ActionEvent> heard = new ArrayList<ActionEvent>();
		JFrame host = onEdt(JFrame::new);
		// The false argument makes the editor non-modal, and heard::add receives the buttons'
		// action events.
		JScheduleUI ui = new JScheduleUI(host, false, heard::add);
		ui.PutCurSchedule(scheduleWithRunDay());

		// The non-modal Edit returns false at once instead of waiting for the window to close.
		assertFalse(onEdt(ui::Edit));
		frame = window(JSchedUIFrame.class);
		assertTrue(heard.isEmpty());

		click(button(frame, text("OK_BUTTON")));
		closed(JSchedUIFrame.class);
		// The host's callback runs on the event thread, so the queue is drained before the events
		// are counted.
		settle();
		assertEquals(1, heard.size());
		assertEquals("OK", heard.get(0).getActionCommand());
		assertTrue(ui.okClicked());
	}

	/** A host's page: it names the schedule when saved. */
	public static class CustomPage extends JPanel implements JPageSettings {
		/**
		 * Kept so that setLoadData and getLoadData round-trip.
		 */
		private boolean loadData = true;
		/**
		 * The schedule given to putPgSettings, kept so the test can check it is the editor's own
		 * object.
		 */
		Schedule loaded;

		public void putPgSettings(Schedule sched) { loaded = sched; }
		/**
		 * Writing the name shows that OK calls savePgSettings on added pages.
		 */
		public void savePgSettings(Schedule sched) { sched.PutName("custom"); }
		public void validatePgSettings() {}
		/**
		 * Returns false, so the page adds no run day; OK is still accepted because the schedule
		 * runs on the 1st.
		 */
		public boolean isRunDaySelected() { return false; }
		public boolean isSelected() { return true; }
		public void setLoadData(boolean load) { loadData = load; }
		public boolean getLoadData() { return loadData; }
		public ImageIcon getEnabledImageIcon() { return null; }
		public ImageIcon getDisabledImageIcon() { return null; }
	}

	@Test
	public void removedPageIsGoneAndCustomPageIsAddedUnderItsParent() throws Exception {
		// FONT and CAL_FONT are static and shared with other tests, so they are saved here and
		// restored in finally.
		Font font = JSchedUISettings.FONT, calFont = JSchedUISettings.CAL_FONT;
		Font hostFont = new Font("Serif", Font.BOLD, 15);
		// A fresh program: nothing of the library has been shown yet.
		JSchedUISettings.FONT = null;
		JSchedUISettings.CAL_FONT = null;
		JScheduleUI.setFont(hostFont);
		try {
			JScheduleUI ui = new JScheduleUI(null);
			ui.PutCurSchedule(scheduleWithRunDay());
			ui.RemoveDefaultPage(JSchedUISettings.EXCLUDE_DATE);
			assertTrue(ui.AddCustomPage("Custom", CustomPage.class.getName(), JSchedUISettings.GENERAL_OPTION));
			// A class that is not a page is refused, and AddCustomPage returns false.
			assertFalse(ui.AddCustomPage("Not a page", "java.lang.String", JSchedUISettings.GENERAL_OPTION));
			openEditor(ui);

			List<String> names = pageNames();
			assertFalse(names.contains(JSchedUISettings.EXCLUDE_DATE));
			// An added page is placed in the row just before RUN_DAY_OPTION.
			assertEquals(names.indexOf(JSchedUISettings.RUN_DAY_OPTION) - 1, names.indexOf("Custom"));
			CustomPage custom = (CustomPage) page("Custom");
			// Selecting "Custom" puts its parent on the selection path, and that parent is the
			// GENERAL_OPTION node named in AddCustomPage.
			assertEquals(JSchedUISettings.GENERAL_OPTION, ((JUITreeConfigItem) onEdt(() ->
				find(frame, JVTree.class, t -> true).getSelectionPath().getParentPath().getLastPathComponent())).getName());
			// Identity and not equality: the page receives the very schedule the ui holds.
			assertTrue(custom.loaded == ui.GetCurSchedule());
			assertEquals(hostFont, button(frame, text("OK_BUTTON")).getFont());
			assertEquals(hostFont, onEdt(() -> find(frame, JVTree.class, t -> true).getFont()));

			click(button(frame, text("OK_BUTTON")));
			assertTrue(edit.get(10, SECONDS));
			assertEquals("custom", ui.GetCurSchedule().GetName());
		} finally {
			JSchedUISettings.FONT = font;
			JSchedUISettings.CAL_FONT = calFont;
		}
	}

	@Test
	public void missingBundleFallsBackToTheDefault() {
		JSchedUILocalization local = new JSchedUILocalization();
		// An unknown bundle name makes InitializeUISettings fall back to "SchedUIRes".
		local.setResourceBundleName("NoSuchBundle");
		JSchedUISettings.InitializeUISettings();

		assertEquals("SchedUIRes", local.getResourceBundleName());
		// ResourceBundle.getBundle caches bundles, so == holds only if RESOURCE was loaded as this
		// same default bundle.
		assertTrue(ResourceBundle.getBundle("vrts.schedulingservice.schedui.SchedUIRes") == JSchedUISettings.RESOURCE);
	}
}
