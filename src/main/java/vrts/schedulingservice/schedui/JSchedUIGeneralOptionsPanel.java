/*
 * Builds a read-only wizard page with no input controls. The constructor passes "GENERAL_TITLE" to
 * the base panel and places the panel from CreateMessagePanel in the north region. That panel is
 * the base message panel with wrapped explanatory text added, plus headings for effective date,
 * time window and restart interval, separated by rigid gaps. The JPageSettings methods do nothing
 * or return fixed values, so the page never reads, writes or validates a Schedule. The only state
 * kept is the loadData flag.
 */
package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JSchedUIGeneralOptionsPanel extends JSchedUIBasePanel 
	implements JPageSettings {

	/**
	 * Starts true and is only stored and returned through setLoadData/getLoadData; nothing in this
	 * class acts on it.
	 */
	private boolean loadData = true;

	public JSchedUIGeneralOptionsPanel() {
		super("GENERAL_TITLE");
		// Only the north region is filled, because this page has no controls panel.
		add(CreateMessagePanel(),BorderLayout.NORTH);
	}
	
	protected JPanel CreateMessagePanel() {

		// Each add call below appends after the previous child, so the order of these calls is the
		// order of the components in the panel.
		JPanel panel = super.CreateMessagePanel();

                //Detail 1
                JWrappingLabel detailLabel = new JWrappingLabel(
                                JSchedUISettings.RESOURCE.getString(
					"GENERAL_DETAIL"));
                // Spacing pattern used throughout: a 15-pixel gap before each new heading and a
                // 5-pixel gap between a heading and its explanation.
                panel.add(detailLabel);

                // Leave a gap between the title and the following title
                panel.add(Box.createRigidArea(new Dimension(0, 15)));

                //Effective Date
                JLabel pageTitle = new JLabel(
                                JSchedUISettings.RESOURCE.getString(
					"GENERAL_EFFECTIVE_DATE"),
                                SwingConstants.LEFT);
                pageTitle.setFont(JSchedUISettings.FONT);
                // The heading is set to left x-alignment so it lines up with the wrapped text that
                // follows it.
                pageTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
                panel.add(pageTitle);

		panel.add(Box.createRigidArea(new Dimension(0, 5)));

                // Explanation of Effective Date
                JWrappingLabel detailLabel2 = new JWrappingLabel(
                                JSchedUISettings.RESOURCE.getString(
					"GENERAL_EFFECTIVE_DATE_DETAIL"));
		panel.add(detailLabel2);

		panel.add(Box.createRigidArea(new Dimension(0, 15)));

                //Time Window
                JLabel pageTitle2 = new JLabel(
                                JSchedUISettings.RESOURCE.getString(
					"GENERAL_TIME_WINDOW"));
                pageTitle2.setFont(JSchedUISettings.FONT);
                pageTitle2.setAlignmentX(Component.LEFT_ALIGNMENT);
                panel.add(pageTitle2);

		panel.add(Box.createRigidArea(new Dimension(0, 5)));

                JWrappingLabel detailLabel3 = new JWrappingLabel(
                                JSchedUISettings.RESOURCE.getString(
					"GENERAL_TIME_WINDOW_DETAIL"));
		panel.add(detailLabel3);

		panel.add(Box.createRigidArea(new Dimension(0, 15)));

                //Restart Time Interval
                JLabel pageTitle3 = new JLabel(
                                JSchedUISettings.RESOURCE.getString(
					"GENERAL_TIME_INTERVAL"));
                pageTitle3.setFont(JSchedUISettings.FONT);
                pageTitle3.setAlignmentX(Component.LEFT_ALIGNMENT);
                panel.add(pageTitle3);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));

                JWrappingLabel detailLabel4 = new JWrappingLabel(
                                JSchedUISettings.RESOURCE.getString(
					"GENERAL_TIME_INTERVAL_DETAIL"));
		// The last explanation is not followed by a gap, so the panel ends directly after the
		// restart-interval text.
		panel.add(detailLabel4);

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
