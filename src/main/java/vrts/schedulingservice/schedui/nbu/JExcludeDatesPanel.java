package vrts.schedulingservice.schedui.nbu;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.schedulingservice.schedui.SchedCreateErrException;
import vrts.schedulingservice.schedui.Schedule;
import vrts.schedulingservice.schedui.ScheduleFactory;

/**
 * This class is the main JPanel that is used as the top level panel for the calendar GUI. It acts as a container holding
 * the GUI's sole summary view panel and its configuration panel.
 *
 */
public class JExcludeDatesPanel extends JPanel {

	/**
	 * Constructor for this class
	 *
	 */
	public JExcludeDatesPanel() {
		JSchedUISettings.InitializeUISettings();
		setFont(JSchedUISettings.FONT);

		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gBagCons = new GridBagConstraints();

		setLayout(gridBag);

		gBagCons.fill = GridBagConstraints.BOTH;
		gBagCons.insets = new Insets(5, 5, 5, 5);
		gBagCons.gridwidth = GridBagConstraints.REMAINDER;
		gBagCons.weightx = 1.0;
		gridBag.setConstraints(summaryView, gBagCons);
		this.add(summaryView);

		gBagCons.weighty = 1.0;
		gBagCons.gridheight = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(configPanel, gBagCons);
		this.add(configPanel);

		configPanel.setVisible(true);
		// The summary view sends mouse input to the config panel from the start, because this
		// panel has no tree selection to set it up.
		summaryView.setMouseInputEnable(true, JSchedule.TYPE_EXCLUDE, configPanel);

		// Create a default schedule and display it
		try {
			// If creation fails, curSchedule stays null until SetSchedule supplies one.
			curSchedule = (JSchedule) ScheduleFactory.createNewSchedule();
			configPanel.Edit(curSchedule);
			// A fresh default schedule counts as modified until it is put or got.
			configPanel.setScheduleModified(true);
		} catch (SchedCreateErrException ex) {
			ex.printStackTrace();
		}

		// Add ancestor listener to ourself so that when implicitly added,
		// we'll be made visible
		addAncestorListener(new MyAncestorListener());
	}

	/**
	 * This is used to hygenically place a schedule into the JExcludeDatesPanel
	 *
	 * @param schedule A schedule object
	 */
	public void PutSchedule(Schedule schedule) {
		// Copies values into the existing object, so after SetSchedule the caller's object
		// receives them.
		curSchedule.Copy(schedule);
		configPanel.Edit(curSchedule);
		configPanel.setScheduleModified(false);
		summaryView.setScheduleModified(false);
	}

	/**
	 * This is used to hygenically retrieve a schedule from the JExcludeDatesPanel
	 *
	 * @param schedule the schedule object that receives a copy of the current schedule
	 */
	public void GetSchedule(Schedule schedule) {
		// Handing the schedule out counts as saving, so both modified flags are cleared.
		schedule.Copy(curSchedule);
		configPanel.setScheduleModified(false);
		summaryView.setScheduleModified(false);
	}

	/**
	 * Sets this schedule panel up with an externally defined JSchedule object. Future calls to Get/PutSchedule will get
	 * and set the specified object.
	 * <P>
	 * It is highly recommended that once this method has been called, you always get/put the object you set at that point
	 * in time. There are potential exceptions to this, such as if you wanted all changes made to the schedule to be only
	 * temporary (e.g. because its a dialog and you want to allow the user to 'cancel'.) But for the most part, a store set
	 * model is probably what should be used.
	 */
	public void SetSchedule(JSchedule schedule) {
		bUsingExternalSchedule = true;
		curSchedule = schedule;
		// we don't set the schedule modified flag, since when setting the
		// a schedule...we are not changing the object, only the representation
		summaryView.needsRefresh();
		configPanel.Edit(curSchedule);
		configPanel.setScheduleModified(false);
		summaryView.setScheduleModified(false);

		// Let the user request a manual update of the display (F5)
		// This is particularly necessary if the external schedule has
		// been changed by something other than the GUI
		KeyStroke kr = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
		registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Bumping the counter makes needsRefresh true, so setVisible(true) re-reads the
				// external schedule.
				summaryView.incrementChangeCounterExternally(); // forces next
				// "setVisible"
				// to update
				// the
				// display
				setVisible(true);
			}
		}, kr, WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Allows user to query if schedule has been modified since last call to Edit() or Save()
	 *
	 */
	public boolean isScheduleModified() {
		return (configPanel.isScheduleModified() || summaryView.isScheduleModified());
	}

	/**
	 * If becoming visible and an external schedule is in use, this method will synchronize the Schedule Panel with the
	 * Schedule Object
	 *
	 */
	public void setVisible(boolean ifVisible) {
		// Only need to do this in externally managed schedule mode. If
		// we're editing our own internal, its not needed.
		if (ifVisible && summaryView.needsRefresh() && bUsingExternalSchedule) {
			configPanel.Edit(curSchedule);
		}
		super.setVisible(ifVisible);
	}

	/**
	 * Inner class to make sure this panel becomes visible when it is added to another container if it is not being made
	 * visible directly
	 *
	 */
	private class MyAncestorListener implements AncestorListener {
		public void ancestorAdded(AncestorEvent event) {
			// Making this panel visible fires ancestorAdded with the panel itself as ancestor;
			// skipping it keeps setVisible from re-entering.
			if (!(event.getAncestor() instanceof JExcludeDatesPanel)) {
				setVisible(true);
			}
		}

		public void ancestorMoved(AncestorEvent event) {

		}

		public void ancestorRemoved(AncestorEvent event) {

		}
	}

	/**
	 * These fields are still initialized before the constructor body runs, in textual order;
	 * summaryView must stay above configPanel.
	 */
	private JSchedUISummaryPanel summaryView = new JSchedUISummaryPanel();
	private JSchedUIExcludeDatesPanel configPanel = new JSchedUIExcludeDatesPanel(summaryView);
	private JSchedule curSchedule = null;

	/*
	 * Stores the last mode of setting the schedule--internal or external. Is used to determine if it is appropriate to
	 * call configPanel.Edit(), which should only be used in external mode.
	 */
	private boolean bUsingExternalSchedule = false;
}
