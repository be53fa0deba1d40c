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
 * This class is the main JPanel that is used as the top level panel for the scheduling GUI. It acts as a container
 * holding the GUI's sole summary view panel and its configuration panel.
 *
 */
public class JCalendarSchedulePanel extends JPanel {
	private JSchedUISummaryPanel summaryView = new JSchedUISummaryPanel();
	/**
	 * Field initializers run in textual order, so summaryView must stay declared above this line;
	 * otherwise the config panel would receive null.
	 */
	private JSchedUIConfigPanel configPanel = new JSchedUIConfigPanel(summaryView);
	private JSchedule curSchedule = null;
	private boolean bUsingExternalSchedule = false;

	/**
	 * Constructor for this class
	 *
	 */
	public JCalendarSchedulePanel() {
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

		// This panel is not yet inside any window, so no root pane is found here and the call only
		// selects the first tree row.
		configPanel.updateTopPanel(configPanel);
		configPanel.setVisible(true);

		// Create a default schedule and dsiplay it
		try {
			// If creation fails, curSchedule stays null until SetSchedule supplies one.
			curSchedule = (JSchedule) ScheduleFactory.createNewSchedule();
			configPanel.Edit(curSchedule);
			// A fresh default schedule counts as modified, so isScheduleModified reports true
			// until it is put or got.
			configPanel.setScheduleModified(true);
		} catch (SchedCreateErrException ex) {
			ex.printStackTrace();
		}

		// Add ancestor listener to ourself so that when implicitly added,
		// we'll be made visible
		addAncestorListener(new MyAncestorListener());

	}

	/**
	 * This is used to hygenically place a schedule into the JCalendarSchedulePanel
	 *
	 * @param schedule A schedule object
	 */
	public void PutSchedule(Schedule schedule) {
		// Copies values into the existing object instead of replacing it, so after SetSchedule the
		// caller's own object receives them.
		curSchedule.Copy(schedule);
		configPanel.Edit(curSchedule);
		configPanel.setScheduleModified(false);
		summaryView.setScheduleModified(false);
	}

	/**
	 * This is used to hygenically retrieve a schedule from the JCalendarSchedulePanel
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
				// Bumping the counter makes needsRefresh true, so the following setVisible(true)
				// re-reads the external schedule.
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
		// The schedule is modified if either the config panel or the summary view reports a
		// change.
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
			// skipping that case keeps setVisible from re-entering.
			if (!(event.getAncestor() instanceof JCalendarSchedulePanel)) {
				setVisible(true);
			}
		}

		public void ancestorMoved(AncestorEvent event) {

		}

		public void ancestorRemoved(AncestorEvent event) {

		}
	}

}
