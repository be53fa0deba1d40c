/*
 * Builds a read-only wizard page that explains the run-day options. Under the base message panel
 * it adds an introductory paragraph and then four two-column rows from CreateLabelPanel, each
 * pairing a heading with its explanation: week days, interval, days of the month and specific
 * dates. Two more paragraphs follow the rows. The JPageSettings methods are empty or return fixed
 * values, so the page never touches a Schedule; only loadData is kept.
 */
package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JSchedUIRunDayOptionsPanel extends JSchedUIBasePanel 
	implements JPageSettings {

	

	/**
	 * Only stored and returned; nothing in this class acts on it.
	 */
	private boolean loadData = true;

	public JSchedUIRunDayOptionsPanel() {
		super("RUNDAY_TITLE");
		add(CreateMessagePanel(),BorderLayout.NORTH);
	}

	protected JPanel CreateMessagePanel() {

               // The components are appended in the order added, so this sequence sets the
               // on-screen order.
               JPanel panel = super.CreateMessagePanel();

		// Detail 1
		JWrappingLabel detailLabel1 = new JWrappingLabel(
				JSchedUISettings.RESOURCE.getString(
					"RUNDAY_DETAIL1"));
		panel.add(detailLabel1);

		// A 20-pixel gap surrounds the group of four rows, and 10-pixel gaps separate the rows
		// themselves.
		panel.add(Box.createRigidArea(new Dimension(0, 20)));

		// Week Days
		JPanel panel2 = CreateLabelPanel("RUNDAY_WEEK",
						 "RUNDAY_WEEK_DETAIL");
		panel.add(panel2);
		
		panel.add(Box.createRigidArea(new Dimension(0, 10)));

		// Run interval
		panel2 = CreateLabelPanel("RUNDAY_INTERVAL",
						 "RUNDAY_INTERVAL_DETAIL");
		panel.add(panel2);

		panel.add(Box.createRigidArea(new Dimension(0, 10)));

		
		// Days in Month
		panel2 = CreateLabelPanel("RUNDAY_MONTH",
						 "RUNDAY_MONTH_DETAIL");
		panel.add(panel2);	

		panel.add(Box.createRigidArea(new Dimension(0, 10)));

		// Specific Dates
		panel2 = CreateLabelPanel("RUNDAY_SPECIFIC",
						 "RUNDAY_SPECIFIC_DETAIL");
		panel.add(panel2);

		panel.add(Box.createRigidArea(new Dimension(0, 20)));

		// detail2 label
		JWrappingLabel detailLabel2 = new JWrappingLabel(
				JSchedUISettings.RESOURCE.getString(
					"RUNDAY_DETAIL2"));
		panel.add(detailLabel2);

		panel.add(Box.createRigidArea(new Dimension(0, 20)));

		// detail3 label
		JWrappingLabel detailLabel3 = new JWrappingLabel(
				JSchedUISettings.RESOURCE.getString(
					"RUNDAY_DETAIL3"));
		panel.add(detailLabel3);
                
		return panel;
	}

	/**
	 * Takes two resource keys, one for the heading and one for its explanation. A key missing from
	 * the bundle makes ResourceBundle.getString throw MissingResourceException.
	 */
	private JPanel CreateLabelPanel(String labelKey, String explanationKey){

		JPanel panel = new JPanel();

		// One row and two columns, so the heading and the explanation each get half the width.
		panel.setLayout(new GridLayout(1, 2));
                panel.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Show Run Day Label
		JLabel pageTitle = new JLabel(
				JSchedUISettings.RESOURCE.getString(
					labelKey));
		pageTitle.setFont(JSchedUISettings.FONT);
		// Top alignment keeps the heading level with the first line when the explanation wraps
		// onto several lines.
		pageTitle.setVerticalAlignment(SwingConstants.TOP);
		panel.add(pageTitle);

		// Explanation
		JWrappingLabel detailLabel = new JWrappingLabel(
				JSchedUISettings.RESOURCE.getString(
					explanationKey));
		detailLabel.setFont(JSchedUISettings.FONT);
		// Sets a fixed RGB 204,204,204 background, independent of the look and feel.
		detailLabel.setBackground(new Color(204, 204, 204));
		panel.add(detailLabel);

		return panel;
	}

	/**
         * This page has no settings to show.
         *
         * @param sched Schedule
         */
        public void putPgSettings(Schedule sched) {

        }

	/**
         * This page has no settings to save.
	 *
	 * @throws InvalidSchedSettingException
         * @param sched Schedule object
         */
        public void savePgSettings(Schedule sched)
		throws InvalidSchedSettingException {}

	/**
         * This page has no settings to validate.
	 *
	 * @throws InvalidSchedSettingException
         */

        public void validatePgSettings()
		throws InvalidSchedSettingException {}


	/**
	 * Fixed answer, because this page offers no run-day choice.
	 */
	public boolean isRunDaySelected(){
		return false;
	}


        /**
         * Always false, because there is no checkbox or selection on this page.
         */
        public boolean isSelected() {
                return false;
        }

        public void setLoadData(boolean load) {
                this.loadData = load;

        }

        public boolean getLoadData() {
                return this.loadData;
        }

	/**
	 * No icon is supplied for this page, in either the enabled or the disabled state.
	 */
	public ImageIcon getEnabledImageIcon() {
                return null;
        }

        public ImageIcon getDisabledImageIcon() {
                return null;
        }
}
