// Stand-in, written for this project, for the third-party JPVCalendar control, which cannot be
// had here. It is a plain Swing component with only the members the scheduling UI calls.
package vrts.sig.pv.jfcx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Month calendar showing one or more months side by side.
 *
 * Geometry, in component coordinates (w = getWidth(), h = getHeight(), n = number of months,
 * all divisions are integer divisions):
 * <pre>
 *   monthWidth = w / n            month i (0 = first shown) starts at x = i * monthWidth
 *   title row:  y in [0, 20)      month name and year; the arrows are 20 x 20 squares in it
 *   day names:  y in [20, 36)
 *   cellWidth  = monthWidth / 7
 *   cellHeight = (h - 36) / 6     six rows of day cells starting at y = 36
 *   back arrow:    x in [0, 20),                              y in [0, 20); centre (10, 10)
 *   forward arrow: x in [n * monthWidth - 20, n * monthWidth), y in [0, 20);
 *                  centre (n * monthWidth - 10, 10)
 * </pre>
 * In a month, the first day's column is (dow(1st) - firstDow + 7) % 7, where dow is
 * Calendar.DAY_OF_WEEK and firstDow is Calendar.MONDAY when setMondayFirst(true), otherwise
 * Calendar.SUNDAY. Day d is at index = column of the 1st + d - 1, in row index / 7 and column
 * index % 7. Its cell is x = i * monthWidth + column * cellWidth, y = 36 + row * cellHeight, of
 * size cellWidth x cellHeight, so its centre is at (x + cellWidth / 2, y + cellHeight / 2).
 *
 * Dates are handed out packed as Integers: year << 9 | month << 5 | day (month 0-11, full year).
 * Action events carry their meaning in the modifiers: 0x1000000 | packed date for a click on a
 * day, 0x4000000 | year << 9 | month << 5 when the arrows change the first month shown,
 * 1 << 30 on focus gained and Integer.MIN_VALUE on focus lost.
 */
public class JPVCalendar extends JComponent {

	private static final int TITLE_HEIGHT = 20;
	private static final int HEADER_HEIGHT = 16;
	private static final int ROWS = 6;
	private static final int ARROW_SIZE = TITLE_HEIGHT;

	private static final int DAY_EVENT = 0x1000000;
	private static final int MONTH_EVENT = 0x4000000;

	private int numberOfMonths = 1;
	private int month;
	private int year;

	private final Vector<Integer> selDates = new Vector<Integer>();
	private final Vector<Object> customDates = new Vector<Object>();
	private boolean rangeSelection = false;
	private boolean currentDate = true;
	private boolean cancelled = false;

	private int lowerLimit = Integer.MIN_VALUE;
	private int upperLimit = Integer.MAX_VALUE;

	private boolean mondayFirst = false;
	private boolean localeStrings = true;
	private final String[] dowStrings = new String[7];
	private final String[] monthStrings = new String[12];
	private final String[] quarterRangeStrings = new String[12];

	private Color sundayColor = Color.red;
	private Color borderColor = null;
	private Font dowFont = null;
	private Font monthYearFont = null;
	private int cellBorderWidth = 1;

	// Stored only: this stand-in has no list, no today button and no 3D or styled borders.
	private Font listFont = null;
	private int borderStyle = 0;
	private int text3DStyle = 0;
	private int text3DDepth = 0;
	private boolean currentDateButton = true;

	// Set when a press has chosen a cell, so the click that follows it is not handled twice.
	private boolean pressHandled = false;

	/** An entry of the custom-date vector: a day painted with its own colours. */
	private static class CustomDate {
		final int packed;
		final String text;
		final Color background;
		final Color foreground;

		CustomDate(int packed, String text, Color background, Color foreground) {
			this.packed = packed;
			this.text = text;
			this.background = background;
			this.foreground = foreground;
		}
	}

	public JPVCalendar() {
		Calendar today = new GregorianCalendar();
		month = today.get(Calendar.MONTH);
		year = today.get(Calendar.YEAR);
		selDates.addElement(Integer.valueOf(pack(today.getTime())));

		DateFormatSymbols symbols = DateFormatSymbols.getInstance();
		String[] weekdays = symbols.getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			dowStrings[i] = weekdays[Calendar.SUNDAY + i];
		}
		for (int i = 0; i < 12; i++) {
			monthStrings[i] = monthName(i);
		}

		Color background = UIManager.getColor("TextField.background");
		Color foreground = UIManager.getColor("TextField.foreground");
		Font font = UIManager.getFont("Label.font");
		setBackground(background != null ? background : Color.white);
		setForeground(foreground != null ? foreground : Color.black);
		setFont(font != null ? font : new Font("Dialog", Font.PLAIN, 12));
		setOpaque(true);
		setFocusable(true);

		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocus();
				pressHandled = true;
				click(e);
			}

			public void mouseClicked(MouseEvent e) {
				// A click after a press was handled by the press; a click on its own is handled here.
				if (!pressHandled) {
					click(e);
				}
				pressHandled = false;
			}
		};
		addMouseListener(mouse);
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				repaint();
				fireAction(1 << 30);
			}

			public void focusLost(FocusEvent e) {
				repaint();
				fireAction(Integer.MIN_VALUE);
			}
		});
		addPropertyChangeListener("locale", e -> repaint());
	}

	// ---- packed dates

	private static int pack(int year, int month, int day) {
		return year << 9 | month << 5 | day;
	}

	private static int pack(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		return pack(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}

	/** The packed date year << 9 | month << 5 | day as that day at local midnight. */
	public static Date unpack(Integer packed) {
		int p = packed.intValue();
		return new GregorianCalendar((p >> 9) & 0x3fff, (p >> 5) & 0xf, p & 0x1f).getTime();
	}

	// ---- months shown

	public void setNumberOfMonths(int n) {
		numberOfMonths = Math.max(1, n);
		revalidate();
		repaint();
	}

	/** First month shown, 0-11. */
	public int getMonth() {
		return month;
	}

	/** Year of the first month shown, for example 2026. */
	public int getYear() {
		return year;
	}

	/** Moves the first month shown; no event is fired. */
	public void setMonth(int m) {
		showMonth(year * 12 + m);
	}

	/** Moves the first month shown to the given year; no event is fired. */
	public void setYear(int y) {
		showMonth(y * 12 + month);
	}

	// Shows the months from the given count of months since year 0.
	private void showMonth(int monthIndex) {
		year = Math.floorDiv(monthIndex, 12);
		month = Math.floorMod(monthIndex, 12);
		repaint();
	}

	public void setLowerLimit(Date date) {
		lowerLimit = date == null ? Integer.MIN_VALUE : pack(date);
		repaint();
	}

	public void setUpperLimit(Date date) {
		upperLimit = date == null ? Integer.MAX_VALUE : pack(date);
		repaint();
	}

	// ---- selection

	/** Makes the date the single selected date and shows its month first. */
	public void setSelDate(Date date) {
		selDates.removeAllElements();
		if (date != null) {
			int packed = pack(date);
			selDates.addElement(Integer.valueOf(packed));
			showMonth((packed >> 9) * 12 + ((packed >> 5) & 0xf));
		}
		repaint();
	}

	/** The selected dates, packed, in date order. */
	public Vector<Integer> getSelDates() {
		return new Vector<Integer>(selDates);
	}

	public void removeSelDateAt(int index) {
		selDates.removeElementAt(index);
		repaint();
	}

	/** Kept only: a click always selects the one day clicked. */
	public void setRangeSelection(boolean range) {
		rangeSelection = range;
	}

	/** Whether today's cell is marked. */
	public void setCurrentDate(boolean mark) {
		currentDate = mark;
		repaint();
	}

	/** Paints the day with the given colours. The text is kept with the entry but not shown. */
	public void addCustomDate(Date date, String text, Color background, Color foreground) {
		customDates.addElement(new CustomDate(pack(date), text, background, foreground));
		repaint();
	}

	/** The live vector of custom dates; after changing it, call repaint. */
	public Vector<Object> getCustomDates() {
		return customDates;
	}

	// ---- events

	public void addActionListener(ActionListener listener) {
		listenerList.add(ActionListener.class, listener);
	}

	/** Sends an action event with the given modifiers to the listeners. */
	public void fireAction(int modifiers) {
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "", modifiers);
		for (ActionListener listener : listenerList.getListeners(ActionListener.class)) {
			listener.actionPerformed(event);
		}
	}

	/** Called by a listener to undo the selection made by the click being reported. */
	public void eventCancel() {
		cancelled = true;
	}

	private void click(MouseEvent e) {
		if (!isEnabled()) {
			return;
		}
		int x = e.getX();
		int y = e.getY();
		int monthWidth = getWidth() / numberOfMonths;
		int first = year * 12 + month;
		if (y >= 0 && y < ARROW_SIZE) {
			if (x >= 0 && x < ARROW_SIZE && canMove(-1)) {
				move(-1);
			} else if (x >= numberOfMonths * monthWidth - ARROW_SIZE && x < numberOfMonths * monthWidth
					&& canMove(1)) {
				move(1);
			}
			return;
		}
		int cellWidth = monthWidth / 7;
		int cellHeight = (getHeight() - TITLE_HEIGHT - HEADER_HEIGHT) / ROWS;
		int top = TITLE_HEIGHT + HEADER_HEIGHT;
		if (x < 0 || y < top || cellWidth <= 0 || cellHeight <= 0) {
			return;
		}
		int i = x / monthWidth;
		int column = (x - i * monthWidth) / cellWidth;
		int row = (y - top) / cellHeight;
		if (i >= numberOfMonths || column >= 7 || row >= ROWS) {
			return;
		}
		Calendar cal = firstOfMonth(first + i);
		int day = row * 7 + column - firstColumn(cal) + 1;
		if (day < 1 || day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return;
		}
		int packed = pack(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), day);
		if (packed < lowerLimit || packed > upperLimit) {
			return;
		}

		Vector<Integer> before = new Vector<Integer>(selDates);
		selDates.removeAllElements();
		selDates.addElement(Integer.valueOf(packed));
		cancelled = false;
		fireAction(DAY_EVENT | packed);
		if (cancelled) {
			selDates.removeAllElements();
			selDates.addAll(before);
		}
		repaint();
	}

	// Whether moving the first month shown by delta keeps every month shown within the limits.
	private boolean canMove(int delta) {
		int first = year * 12 + month + delta;
		int last = first + numberOfMonths - 1;
		if (delta < 0 && lowerLimit != Integer.MIN_VALUE) {
			return first >= (lowerLimit >> 9) * 12 + ((lowerLimit >> 5) & 0xf);
		}
		if (delta > 0 && upperLimit != Integer.MAX_VALUE) {
			return last <= (upperLimit >> 9) * 12 + ((upperLimit >> 5) & 0xf);
		}
		return true;
	}

	private void move(int delta) {
		showMonth(year * 12 + month + delta);
		fireAction(MONTH_EVENT | year << 9 | month << 5);
	}

	// ---- appearance

	public void setSundayColor(Color color) {
		sundayColor = color;
		repaint();
	}

	/** Colour of a 1 pixel line round the component; null for none. */
	public void setBorderColor(Color color) {
		borderColor = color;
		repaint();
	}

	/** Space left empty round the inside of each day cell. */
	public void setCellBorderWidth(int width) {
		cellBorderWidth = Math.max(0, width);
		revalidate();
		repaint();
	}

	public void setDOWFont(Font font) {
		dowFont = font;
		revalidate();
		repaint();
	}

	public void setMonthYearFont(Font font) {
		monthYearFont = font;
		revalidate();
		repaint();
	}

	public void setListFont(Font font) {
		listFont = font;
	}

	public void setBorderStyle(int style) {
		borderStyle = style;
	}

	public void setText3D(int style, int depth) {
		text3DStyle = style;
		text3DDepth = depth;
	}

	public void setCurrentDateButton(boolean show) {
		currentDateButton = show;
	}

	/** Label of a quarter range; kept, but this stand-in shows no quarter ranges. */
	public void setQuarterRangeString(int index, String text) {
		quarterRangeStrings[index] = text;
	}

	public void setMondayFirst(boolean monday) {
		mondayFirst = monday;
		repaint();
	}

	/** True: month and day names from the locale; false: those given by setDOW and setMonthString. */
	public void setLocaleStrings(boolean fromLocale) {
		localeStrings = fromLocale;
		repaint();
	}

	/** Seven day names separated by spaces, Sunday first. */
	public void setDOW(String names) {
		String[] parts = names.trim().split("\\s+");
		for (int i = 0; i < 7 && i < parts.length; i++) {
			dowStrings[i] = parts[i];
		}
		repaint();
	}

	public void setMonthString(int index, String name) {
		monthStrings[index] = name;
		repaint();
	}

	private String monthName(int m) {
		if (localeStrings) {
			Calendar cal = new GregorianCalendar(2000, m, 1);
			// The stand-alone form: for some locales DateFormatSymbols gives the genitive form.
			return cal.getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, getLocale());
		}
		return monthStrings[m];
	}

	// Day name of the given Calendar.DAY_OF_WEEK.
	private String dayName(int dow) {
		if (localeStrings) {
			return DateFormatSymbols.getInstance(getLocale()).getShortWeekdays()[dow];
		}
		return dowStrings[dow - Calendar.SUNDAY];
	}

	private int firstDayOfWeek() {
		return mondayFirst ? Calendar.MONDAY : Calendar.SUNDAY;
	}

	// Column of the first day of the month held by cal.
	private int firstColumn(Calendar cal) {
		return (cal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek() + 7) % 7;
	}

	private static Calendar firstOfMonth(int monthIndex) {
		return new GregorianCalendar(Math.floorDiv(monthIndex, 12), Math.floorMod(monthIndex, 12), 1);
	}

	private Font titleFont() {
		return monthYearFont != null ? monthYearFont : getFont().deriveFont(Font.BOLD);
	}

	private Font headerFont() {
		return dowFont != null ? dowFont : getFont();
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		FontMetrics fm = getFontMetrics(getFont());
		FontMetrics title = getFontMetrics(titleFont());
		int cellWidth = Math.max(fm.stringWidth("88") + 2 * cellBorderWidth + 8,
				getFontMetrics(headerFont()).stringWidth("Wed") + 4);
		cellWidth = Math.max(cellWidth, (title.stringWidth("September 2000") + 2 * ARROW_SIZE + 6) / 7);
		int cellHeight = Math.max(fm.getHeight() + 2 * cellBorderWidth + 2, 16);
		return new Dimension(numberOfMonths * 7 * cellWidth, TITLE_HEIGHT + HEADER_HEIGHT + ROWS * cellHeight);
	}

	protected void paintComponent(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, width, height);
		}
		int monthWidth = width / numberOfMonths;
		int cellWidth = monthWidth / 7;
		int cellHeight = (height - TITLE_HEIGHT - HEADER_HEIGHT) / ROWS;
		int top = TITLE_HEIGHT + HEADER_HEIGHT;

		Color titleBackground = UIManager.getColor("control");
		g.setColor(titleBackground != null ? titleBackground : Color.lightGray);
		g.fillRect(0, 0, numberOfMonths * monthWidth, TITLE_HEIGHT);
		paintArrow(g, 0, -1);
		paintArrow(g, numberOfMonths * monthWidth - ARROW_SIZE, 1);

		Color selectionBackground = UIManager.getColor("List.selectionBackground");
		Color selectionForeground = UIManager.getColor("List.selectionForeground");
		if (selectionBackground == null) {
			selectionBackground = new Color(0, 0, 128);
		}
		if (selectionForeground == null) {
			selectionForeground = Color.white;
		}
		int today = pack(new Date());

		for (int i = 0; i < numberOfMonths; i++) {
			Calendar cal = firstOfMonth(year * 12 + month + i);
			int left = i * monthWidth;
			int y0 = cal.get(Calendar.YEAR);
			int m0 = cal.get(Calendar.MONTH);

			g.setFont(titleFont());
			g.setColor(getForeground());
			centre(g, monthName(m0) + " " + y0, left, 0, monthWidth, TITLE_HEIGHT);

			g.setFont(headerFont());
			for (int c = 0; c < 7; c++) {
				int dow = (firstDayOfWeek() - 1 + c) % 7 + 1;
				g.setColor(dow == Calendar.SUNDAY ? sundayColor : getForeground());
				String name = dayName(dow);
				FontMetrics fm = g.getFontMetrics();
				while (name.length() > 1 && fm.stringWidth(name) > cellWidth - 2) {
					name = name.substring(0, name.length() - 1);
				}
				centre(g, name, left + c * cellWidth, TITLE_HEIGHT, cellWidth, HEADER_HEIGHT);
			}
			g.setColor(Color.gray);
			g.drawLine(left + 2, top - 1, left + 7 * cellWidth - 3, top - 1);

			g.setFont(getFont());
			int offset = firstColumn(cal);
			int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int day = 1; day <= days; day++) {
				int index = offset + day - 1;
				int x = left + (index % 7) * cellWidth + cellBorderWidth;
				int y = top + (index / 7) * cellHeight + cellBorderWidth;
				int w = cellWidth - 2 * cellBorderWidth;
				int h = cellHeight - 2 * cellBorderWidth;
				int packed = pack(y0, m0, day);
				CustomDate custom = findCustomDate(packed);

				Color text = getForeground();
				if ((index % 7 + firstDayOfWeek() - 1) % 7 + 1 == Calendar.SUNDAY) {
					text = sundayColor;
				}
				if (custom != null) {
					g.setColor(custom.background);
					g.fillRect(x, y, w, h);
					text = custom.foreground;
				}
				if (selDates.contains(Integer.valueOf(packed))) {
					g.setColor(selectionBackground);
					g.fillRect(x, y, w, h);
					text = selectionForeground;
				}
				if (packed < lowerLimit || packed > upperLimit) {
					text = Color.lightGray;
				}
				if (currentDate && packed == today) {
					g.setColor(Color.red);
					g.drawRect(x, y, w - 1, h - 1);
				}
				g.setColor(text);
				centre(g, Integer.toString(day), x, y, w, h);
			}
		}

		if (borderColor != null) {
			g.setColor(borderColor);
			g.drawRect(0, 0, width - 1, height - 1);
		}
	}

	// The last entry added for the day, or null.
	private CustomDate findCustomDate(int packed) {
		for (int i = customDates.size() - 1; i >= 0; i--) {
			Object entry = customDates.elementAt(i);
			if (entry instanceof CustomDate && ((CustomDate) entry).packed == packed) {
				return (CustomDate) entry;
			}
		}
		return null;
	}

	// A small triangle pointing back (direction -1) or forward (1) in the square at x.
	private void paintArrow(Graphics g, int x, int direction) {
		g.setColor(canMove(direction) ? getForeground() : Color.gray);
		int cx = x + ARROW_SIZE / 2;
		int cy = ARROW_SIZE / 2;
		int[] xs = {cx + 3 * direction, cx - 3 * direction, cx - 3 * direction};
		int[] ys = {cy, cy - 5, cy + 5};
		g.fillPolygon(xs, ys, 3);
	}

	private static void centre(Graphics g, String s, int x, int y, int w, int h) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(s, x + (w - fm.stringWidth(s)) / 2, y + (h - fm.getHeight()) / 2 + fm.getAscent());
	}
}
