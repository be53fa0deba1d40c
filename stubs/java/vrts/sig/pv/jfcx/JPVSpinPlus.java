// Stand-in, written for this project, for the third-party JPVSpinPlus control, which cannot be
// had here. It is a plain JPanel holding one JPVDate or JPVTime and has only the members the
// scheduling UI calls.
package vrts.sig.pv.jfcx;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Container for a spinning field: type 3 holds a JPVDate, type 5 a JPVTime.
 */
public class JPVSpinPlus extends JPanel {

	private JComponent field;

	/**
	 * @param columns width of the field's text, in columns
	 * @param type 3 for a date field, 5 for a time field
	 * @param something a flag of the original control whose meaning is unknown; it is ignored
	 */
	public JPVSpinPlus(int columns, int type, boolean something) {
		super(new BorderLayout());
		JSpinner spinner;
		if (type == 3) {
			spinner = new JPVDate();
		} else if (type == 5) {
			spinner = new JPVTime();
		} else {
			throw new IllegalArgumentException("JPVSpinPlus type must be 3 (date) or 5 (time): " + type);
		}
		((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setColumns(columns);
		setObject(spinner);
	}

	/** Returns the field held. */
	public Object getObject() {
		return field;
	}

	/** Holds the given field in place of the current one. */
	public void setObject(Object object) {
		if (field != null) {
			remove(field);
		}
		field = (JComponent) object;
		if (field != null) {
			add(field, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	/** A maximum width set below the field's own width lets the control shrink to it. */
	public Dimension getMinimumSize() {
		Dimension minimum = super.getMinimumSize();
		if (isMaximumSizeSet()) {
			minimum.width = Math.min(minimum.width, getMaximumSize().width);
		}
		return minimum;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (field != null) {
			field.setEnabled(enabled);
		}
	}
}
