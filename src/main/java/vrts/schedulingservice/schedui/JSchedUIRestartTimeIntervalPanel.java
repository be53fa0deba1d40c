/*
 * Builds the wizard page where the user turns on a restart interval and enters it as hours,
 * minutes and seconds in a time spinner. putPgSettings copies a Schedule's flag and interval into
 * the checkbox and spinner. validatePgSettings rejects a zero or out-of-range interval only while
 * the checkbox is selected, and savePgSettings writes the values back. The panel is the item
 * listener for its own checkbox and enables the spinner only while the checkbox is checked. spin
 * and timeSpin are created by CreateControlsPanel in the constructor, which every other method
 * depends on.
 */
package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.sig.pv.jfcx.JPVSpinPlus;
import vrts.sig.pv.jfcx.JPVTime;

public class JSchedUIRestartTimeIntervalPanel extends JSchedUIBasePanel 
	implements JPageSettings, ItemListener {

	/**
	 * Control variables
	 */
	private Schedule curSchedule = null;
	/**
	 * Only stored and returned; nothing in this class acts on it.
	 */
	private boolean loadData = true;
	/**
	 * Null until CreateControlsPanel runs from the constructor.
	 */
	private JPVSpinPlus spin = null;

	/** Pointer to object inside spinner */
	private JPVTime timeSpin = null;

	/** Checkbox to restart the task interval */
	JCheckBox checkboxRestartTask = new JCheckBox();

	public JSchedUIRestartTimeIntervalPanel() {
		super("TIME_INTERVAL_TITLE");
                add(CreateMessagePanel(), BorderLayout.NORTH);
                // The controls panel goes in the center region under the message panel. Building
                // it here is what creates spin and timeSpin.
                add(CreateControlsPanel(), BorderLayout.CENTER);
	}

	protected JPanel CreateMessagePanel() {

                JPanel panel = super.CreateMessagePanel();

		// Detail1
		JWrappingLabel detailLabel1 = new JWrappingLabel(
				JSchedUISettings.RESOURCE.getString(
					"TIME_INTERVAL_DETAIL1"));
		panel.add(detailLabel1);

		panel.add(Box.createRigidArea(new Dimension(0, 20)));

                //Detail 2
                JWrappingLabel detailLabel2 = new JWrappingLabel(
				JSchedUISettings.RESOURCE.getString(
					"TIME_INTERVAL_DETAIL2"));
		panel.add(detailLabel2);

		return panel;
	}

	private JPanel CreateControlsPanel() {

		JPanel main = new JPanel(new BorderLayout());

		Box controlsPanel = new Box(BoxLayout.Y_AXIS);
		// 20 pixels of top padding and 10 pixels of left padding separate the controls from the
		// message text.
		main.setBorder(BorderFactory.createEmptyBorder(
				20, 10, 0, 0));

		//create the form components
		checkboxRestartTask.setActionCommand("Restart task every");
		checkboxRestartTask.setFont(JSchedUISettings.FONT);
		checkboxRestartTask.setText(JSchedUISettings.RESOURCE.getString(
			"TIME_INTERVAL_LABEL1"));
		// The mnemonic is the first character of the resource string; an empty string would throw
		// StringIndexOutOfBoundsException here.
		checkboxRestartTask.setMnemonic((int)JSchedUISettings.RESOURCE.
			getString("TIME_INTERVAL_LABEL1_MNEMONIC").charAt(0));
		checkboxRestartTask.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The checkbox starts unselected and no event fires on registration, so the spinner is
		// disabled explicitly below to match that state.
		checkboxRestartTask.addItemListener(this);
		controlsPanel.add(checkboxRestartTask);

		controlsPanel.add(Box.createRigidArea(new Dimension(0, 5)));

                JPanel timePanel = new JPanel();

		timePanel.setLayout(new BoxLayout(timePanel, BoxLayout.X_AXIS));
                timePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
                // time spinner
                spin = new JPVSpinPlus(9, 5, true);

		// get the time object inside the spinner
		timeSpin = (JPVTime)spin.getObject();

		timeSpin.setAllowNull(false);

		//disable by default
		timeSpin.setEnabled(false); 

		//set the default value to 0:00:00
		Date defTime = new Date();
		// Today's date is kept and only the clock fields are cleared; validatePgSettings reads
		// just hours, minutes and seconds. For example, an interval of 1h30m is held as today at
		// 01:30:00.
		defTime.setHours(0);
		defTime.setMinutes(0);
		defTime.setSeconds(0);
		timeSpin.setTime(defTime);
		
		// A 24-hour display means the hours field reads 0 to 23, matching how the interval is
		// checked.
		timeSpin.setTwelveHours(false);
		// Caps the spinner at 120x20 so the X-axis box does not stretch it across the row.
		spin.setMaximumSize(new Dimension(120, 20));
		
                timePanel.add(spin);

		JLabel spinLabel2 = new JLabel(JSchedUISettings.RESOURCE.getString(
			"TIME_INTERVAL_LABEL2"));
		spinLabel2.setFont(JSchedUISettings.FONT);
		timePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		timePanel.add(spinLabel2);

		controlsPanel.add(timePanel);
		controlsPanel.add(Box.createRigidArea(new Dimension(0, 3)));
		
		JLabel timeWindowLabel = new JLabel(
			JSchedUISettings.RESOURCE.getString(
			"TIME_WINDOW_HMS_LABEL"));
		timeWindowLabel.setFont(JSchedUISettings.FONT);
		timeWindowLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

		controlsPanel.add(timeWindowLabel);

		main.add(controlsPanel, BorderLayout.NORTH);

		return main;
	}

	/**
         * Places current schedule settings into the appropriate controls
         *
         * @param sched Schedule
         */
        public void putPgSettings(Schedule sched) {
		// A null schedule is remembered but leaves the controls as they are.
		curSchedule = sched;

		if (curSchedule != null) {
			if ( curSchedule.GetUseRestartInterval()) {

				// setSelected fires an ItemEvent when the state changes, so this call also enables
				// the spinner through itemStateChanged.
				checkboxRestartTask.setSelected(true);
				timeSpin.setTime(curSchedule.
						GetRestartIntervalAsDate());

			}else {
				checkboxRestartTask.setSelected(false);
				// Produces the same midnight default as the constructor, built from the current
				// date and time.
				Date defTime = (new GregorianCalendar()).getTime();
				defTime.setHours(0);
				defTime.setMinutes(0);
				defTime.setSeconds(0);
				timeSpin.setTime(defTime);
			}
		}
        }

	/**
         * Saves the restart interval settings into the sched object
	 *
	 * @throws InvalidSchedSettingException
         * @param sched Schedule object to save the data into
         */
        public void savePgSettings(Schedule sched)
		throws InvalidSchedSettingException
	{
		// With a null schedule nothing is written. When the checkbox is clear, only the flag is
		// set and the stored interval is left untouched.
		if (sched != null) {
			if (checkboxRestartTask.isSelected()) {
				sched.PutUseRestartInterval(true);

				// The whole Date is passed on, including its date part; only its clock fields
				// carry the interval.
				Date when = timeSpin.getTime();
				sched.PutRestartIntervalAsDate(when);

			}else {
				sched.PutUseRestartInterval(false);
			}
		}
	}
	

	/**
         * Checks the restart interval entered on this page.
         * An exception is thrown if it is not valid.
	 *
	 * @throws InvalidSchedSettingException
         */
        public void validatePgSettings()
		throws InvalidSchedSettingException
	{
		// Nothing is checked while the checkbox is clear, so an unused spinner value can never
		// block the page.
		if (checkboxRestartTask.isSelected()) {
			boolean problem = false;
			Date interval = timeSpin.getTime();
			if (interval == null) {
				problem = true;
			}else {
				int hrs = interval.getHours();
				int mins = interval.getMinutes();
				int secs = interval.getSeconds();

				// An all-zero interval is rejected, and so is any field outside its clock range.
				// For example, 0:00:00 fails and 0:00:01 passes.
				if ((hrs == 0) && (mins == 0) && (secs == 0)) {
					problem = true;
				}else if ( (hrs >= 24) || (mins >= 60)
						||(secs >= 60)) {

					problem = true;
				}
			}
			// A null, zero or out-of-range value all produce the same localized message.
			if (problem) {
				throw new InvalidSchedSettingException(
					JSchedUISettings.RESOURCE.getString(
					"TIME_INTERVAL_ERRMSG1"));
			}
		}
	}
		

	/**
	 * Returns null when the checkbox is clear, so callers can tell "no restart" apart from an
	 * interval.
	 */
	public Date getRestartInterval() {
		
		Date rval = null;
		if (checkboxRestartTask.isSelected()) {
			rval = timeSpin.getTime();
		}
		
		return rval;
	}

	public boolean isRunDaySelected(){
		return false;
	}
	

	/**
	 * Returns true if the checkbox is selected
	 */
	public boolean isSelected() {
		return (checkboxRestartTask.isSelected());
	}


        public void setLoadData(boolean load) {

                this.loadData = load;

        }
        public boolean getLoadData() {

                return this.loadData;
        }

	public ImageIcon getEnabledImageIcon() {
                // The image path resolves relative to this class's package, and a new ImageIcon is
                // built on every call.
                return (new ImageIcon(getClass().getResource(
                        "images/restart_16.gif")));
        }

        public ImageIcon getDisabledImageIcon() {
                return (new ImageIcon(getClass().getResource(
                        "images/restart_dim_16.gif")));
        }

	// Interface ItemListener

	/**
	 * Called when the checkbox state changes; enables the time
	 * spinner only while the checkbox is selected
	 */
	public void itemStateChanged(ItemEvent e) {
		// The spinner and its inner time field are switched together, so neither stays editable
		// while the other is off.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			spin.setEnabled(true);
			timeSpin.setEnabled(true);

		}else {
			spin.setEnabled(false);
			timeSpin.setEnabled(false);
		}
	}
}
