package vrts.schedulingservice.schedui.nbu;

import javax.swing.ImageIcon;

import vrts.schedulingservice.schedui.JSchedule;

/**
 * This interface must be implemented for a tab panel to be added to the scheduling GUI.
 * 
 * 
 */
public interface JPanelSettings {

	/**
	 * This method specifies the schedule criteria that is being edited.
	 * 
	 * @param p_sched schedule object to be edited
	 */
	public void Edit(JSchedule p_sched);

	/**
	 * This method specifies any changes to schedule criteria made in the tab should be saved to the schedule object.
	 * 
	 * @return JSchedule the schedule object the changes were saved to.
	 */
	public JSchedule Save();

	/**
	 * This method specifies if the schedule criteria is selected to be active for defining the schedule criteria.
	 * 
	 * @return boolean if schedule criteria is selected to be active
	 */
	public boolean isSelected();

	/**
	 * This method specifies the image insigina when the tab is selected to define the schedule criteria.
	 * 
	 * @return ImageIcon used to identify the tab when it is active.
	 */
	public ImageIcon getEnabledImageIcon();

	/**
	 * This method specifies the image insigina when the tab is not selected to define the schedule criteria.
	 * 
	 * @return ImageIcon used to identify the tab when it is NOT active.
	 */
	public ImageIcon getDisabledImageIcon();
}
