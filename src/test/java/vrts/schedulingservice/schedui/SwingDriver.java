package vrts.schedulingservice.schedui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import vrts.sig.pv.jfcx.JPVCalendar;

/**
 * Drives the Swing windows of the library as a user would: clicks go through the event queue
 * (a click may open a modal dialog), state is read on the event thread.
 */
public class SwingDriver {

	/** Runs a call that blocks in a modal window, such as JScheduleUI.Edit, off the test thread. */
	public static <T> FutureTask<T> start(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		// The result is read from the task with get, usually with a timeout.
		new Thread(task).start();
		return task;
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		// invokeAndWait must not be called on the event thread; get rethrows what the call threw,
		// wrapped.
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Waits for a showing window of the type, e.g. a dialog that a click opens. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		return window(type, w -> true);
	}

	public static <T extends Window> T window(Class<T> type, Predicate<T> test) throws Exception {
		// 200 tries × 50 ms gives a window 10 s to show.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Hidden and disposed windows stay in getWindows, so only showing ones count.
				if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
					return type.cast(w);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Waits until no window of the type shows. */
	public static void closed(Class<? extends Window> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			boolean showing = false;
			for (Window w : Window.getWindows())
				showing |= type.isInstance(w) && w.isShowing();
			if (!showing)
				return;
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " still shown");
	}

	/** Closes every window left open, which also ends the modal calls still waiting. */
	public static void disposeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			// Containers that matched are searched too, and a nested match comes after its parent.
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (T c : all(root, type)) {
			if (test.test(c))
				return c;
		}
		// Fails rather than returning null, so a missing component stops the test here.
		throw new AssertionError("no such " + type.getSimpleName());
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Clicks later on the event thread, so that a modal dialog it opens does not block the test. */
	public static void click(AbstractButton b) {
		// invokeAndWait here would block for as long as a modal dialog that doClick opens stays
		// open.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Types the date or time into the field in the field's own pattern, as a user would. */
	public static void type(JSpinner field, Date value) throws Exception {
		onEdt(() -> {
			JSpinner.DateEditor editor = (JSpinner.DateEditor) field.getEditor();
			// Formatting with the editor's own format gives text the field can parse back.
			editor.getTextField().setText(editor.getFormat().format(value));
			return null;
		});
	}

	public static Date time(int hours, int minutes, int seconds) {
		// The date part is fixed at 1 Jan 1970 local time; only the time of day is compared.
		return new GregorianCalendar(1970, 0, 1, hours, minutes, seconds).getTime();
	}

	/** Lets the events queued so far run. */
	public static void settle() throws Exception {
		// Returns once every event queued before it has run.
		onEdt(() -> null);
	}

	// ---- JPVCalendar of n months, after the geometry documented in the stand-in (Sunday first)

	private static int[] cell(JPVCalendar cal, int n, Date date) {
		Calendar day = new GregorianCalendar();
		day.setTime(date);
		int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
		// Months from the first month shown. With the calendar at Nov 2020, a date in Jan 2021
		// gives 1 × 12 + 0 − 10 = 2, the third month.
		int month = (day.get(Calendar.YEAR) - cal.getYear()) * 12 + day.get(Calendar.MONTH) - cal.getMonth();
		int monthWidth = cal.getWidth() / n;
		// A 36 pixel header sits above six week rows.
		int cellHeight = (cal.getHeight() - 36) / 6;
		day.set(Calendar.DAY_OF_MONTH, 1);
		// Cell index from the Sunday of the first row. If the 1st is a Wednesday (DAY_OF_WEEK 4),
		// the 10th gives 4 − 1 + 9 = 12: row 1, column 5.
		int index = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + dayOfMonth - 1;
		return new int[] {month * monthWidth + (index % 7) * (monthWidth / 7), 36 + (index / 7) * cellHeight};
	}

	/** Presses a key on the component, as a user does once it has the focus. */
	public static void key(Component c, int keyCode) throws Exception {
		onEdt(() -> {
			// dispatchEvent delivers the key straight to the component, whether or not it has the
			// focus.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode,
				KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** Clicks the point of the component, e.g. an arrow of a calendar. */
	public static void press(Component c, int x, int y) throws Exception {
		onEdt(() -> {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
				x, y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** Clicks the day cell of the date. */
	public static void clickDay(JPVCalendar cal, int n, Date date) throws Exception {
		int[] xy = onEdt(() -> cell(cal, n, date));
		// 8 pixels in from the cell's corner, off its edge.
		press(cal, xy[0] + 8, xy[1] + 8);
	}

	/** True when the day cell of the date is painted in the run day grey. */
	public static boolean shaded(JPVCalendar cal, int n, Date date) throws Exception {
		return onEdt(() -> {
			BufferedImage image = new BufferedImage(cal.getWidth(), cal.getHeight(), BufferedImage.TYPE_INT_RGB);
			// Painting into an image lets the colour be read without the screen.
			cal.paint(image.getGraphics());
			int[] xy = cell(cal, n, date);
			// A pixel just inside the cell's corner decides the shading.
			return image.getRGB(xy[0] + 3, xy[1] + 3) == Color.gray.getRGB();
		});
	}

	public static Date day(int year, int month, int day) {
		// month is one-based here, while GregorianCalendar takes it zero-based.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}
}
