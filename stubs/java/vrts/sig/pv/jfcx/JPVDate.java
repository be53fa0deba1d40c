// Stand-in, written for this project, for the third-party JPVDate control, which cannot be had
// here. It is a plain JSpinner over a SpinnerDateModel and has only the members the scheduling UI
// calls.
package vrts.sig.pv.jfcx;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Editable date field with up/down arrows. The arrows step the field under the caret (the day by
 * default). The text is parsed and shown with a SimpleDateFormat pattern.
 */
public class JPVDate extends JSpinner {

	private boolean allowNull = false;
	private boolean showCentury = true;
	private boolean editable = true;
	private boolean arrows = true;
	// Pattern given by setPattern; null means the default pattern.
	private String pattern = null;

	public JPVDate() {
		super(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
		applyPattern();
	}

	/** Shows the given date. A null date blanks the field only if null is allowed. */
	public void setDate(Date date) {
		if (date == null) {
			if (allowNull) {
				textField().setText("");
			}
			return;
		}
		setValue(new Date(date.getTime()));
	}

	/**
	 * Returns a copy of the date as shown: the text is committed first, so typed text is read
	 * back and, with a pattern of days only, the time is midnight of the day shown.
	 */
	public Date getDate() {
		if (allowNull && textField().getText().trim().length() == 0) {
			return null;
		}
		try {
			commitEdit();
		} catch (ParseException e) {
			// Text that does not parse is ignored and the last good value is kept.
		}
		return new Date(((Date) getValue()).getTime());
	}

	public void setLowerLimit(Date date) {
		((SpinnerDateModel) getModel()).setStart(date == null ? null : new Date(date.getTime()));
	}

	public void setUpperLimit(Date date) {
		((SpinnerDateModel) getModel()).setEnd(date == null ? null : new Date(date.getTime()));
	}

	/** Whether an empty field is accepted and read back as null. */
	public void setAllowNull(boolean allow) {
		allowNull = allow;
	}

	/** Four-digit (true) or two-digit year in the default pattern. */
	public void setShowCentury(boolean show) {
		showCentury = show;
		applyPattern();
	}

	/** SimpleDateFormat pattern of the field, for example "MM/dd/yyyy". */
	public void setPattern(String newPattern) {
		pattern = newPattern;
		applyPattern();
	}

	public void setEnableArrows(boolean enable) {
		arrows = enable;
		applyArrows();
	}

	public void setEditable(boolean edit) {
		editable = edit;
		textField().setEditable(edit);
	}

	private JFormattedTextField textField() {
		return ((JSpinner.DefaultEditor) getEditor()).getTextField();
	}

	// Replaces the editor with one for the current pattern, keeping the field's settings.
	private void applyPattern() {
		String p = pattern;
		if (p == null) {
			p = showCentury ? "MM/dd/yyyy" : "MM/dd/yy";
		}
		int columns = textField().getColumns();
		setEditor(new JSpinner.DateEditor(this, p));
		JFormattedTextField field = textField();
		if (columns > 0) {
			field.setColumns(columns);
		}
		field.setEditable(editable);
		field.setEnabled(isEnabled());
		applyArrows();
		revalidate();
		repaint();
	}

	// Shows or hides the arrow buttons, which are the spinner's children other than the editor.
	private void applyArrows() {
		JComponent editor = getEditor();
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) != editor) {
				getComponent(i).setVisible(arrows);
			}
		}
		revalidate();
		repaint();
	}
}
