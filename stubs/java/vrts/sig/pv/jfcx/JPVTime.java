// Stand-in, written for this project, for the third-party JPVTime control, which cannot be had
// here. It is a plain JSpinner over a SpinnerDateModel and has only the members the scheduling UI
// calls.
package vrts.sig.pv.jfcx;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Editable time-of-day field with up/down arrows. Only the hours, minutes and seconds count: the
 * value is always kept on January 1, 1970 (local time), so spinning past midnight wraps round.
 */
public class JPVTime extends JSpinner {

	private boolean allowNull = false;
	private boolean useLocale = false;
	private boolean twelveHours = false;

	public JPVTime() {
		super(new SpinnerDateModel(timeOfDay(new Date()), null, null, Calendar.HOUR_OF_DAY));
		applyPattern();
	}

	/** Shows the time of day of the given date. A null date blanks the field only if null is allowed. */
	public void setTime(Date time) {
		if (time == null) {
			if (allowNull) {
				textField().setText("");
			}
			return;
		}
		setValue(timeOfDay(time));
	}

	/**
	 * Returns the time shown, after committing any typed text, as a new Date on January 1, 1970
	 * (local time).
	 */
	public Date getTime() {
		if (allowNull && textField().getText().trim().length() == 0) {
			return null;
		}
		try {
			commitEdit();
		} catch (ParseException e) {
			// Text that does not parse is ignored and the last good value is kept.
		}
		return timeOfDay((Date) getValue());
	}

	/** Whether an empty field is accepted and read back as null. */
	public void setAllowNull(boolean allow) {
		allowNull = allow;
	}

	/** True: the locale's medium time pattern; false: the 12 or 24 hour pattern. */
	public void setUseLocale(boolean use) {
		useLocale = use;
		applyPattern();
	}

	/** True: "hh:mm:ss a"; false: "HH:mm:ss". Not used while the locale pattern is on. */
	public void setTwelveHours(boolean twelve) {
		twelveHours = twelve;
		applyPattern();
	}

	// The same hours, minutes and seconds on January 1, 1970, local time.
	private static Date timeOfDay(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		int seconds = cal.get(Calendar.SECOND);
		cal.clear();
		cal.set(1970, Calendar.JANUARY, 1, hours, minutes, seconds);
		return cal.getTime();
	}

	private JFormattedTextField textField() {
		return ((JSpinner.DefaultEditor) getEditor()).getTextField();
	}

	// Replaces the editor with one for the current pattern, keeping the field's settings.
	private void applyPattern() {
		String pattern = twelveHours ? "hh:mm:ss a" : "HH:mm:ss";
		if (useLocale) {
			DateFormat format = DateFormat.getTimeInstance(DateFormat.MEDIUM, getLocale());
			if (format instanceof SimpleDateFormat) {
				pattern = ((SimpleDateFormat) format).toPattern();
			}
		}
		JFormattedTextField old = textField();
		int columns = old.getColumns();
		boolean editable = old.isEditable();
		setEditor(new JSpinner.DateEditor(this, pattern));
		JFormattedTextField field = textField();
		if (columns > 0) {
			field.setColumns(columns);
		}
		field.setEditable(editable);
		field.setEnabled(isEnabled());
		revalidate();
		repaint();
	}
}
