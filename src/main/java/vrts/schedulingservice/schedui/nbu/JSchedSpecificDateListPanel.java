package vrts.schedulingservice.schedui.nbu;

import java.util.Date;

import vrts.schedulingservice.schedui.JSchedule;

/**
 * This interface adds the methods a tab panel needs so that menu actions selected by the user in the specific date
 * usage mode can be handled.
 */

public interface JSchedSpecificDateListPanel extends JPanelSettings {
	/**
	 * sets the selected date by means of highlighting that date in the UI
	 * 
	 * @param p_specificDate the selected date
	 */
	public void setSelectedDate(Date p_specificDate);

	/**
	 * determines whether the specific date is listed
	 * 
	 * @param p_specificDate date to be searched in the specific date list
	 * @return boolean if specific date is listed
	 */
	public boolean isDateListed(Date p_specificDate);

	/**
	 * updates the specific date list
	 * 
	 * @param p_action type of action
	 * @param p_specificDate date the action applies to
	 * @param curSchedule JSchedule for this action
	 */
	public void update(short p_action, Date p_specificDate, JSchedule curSchedule);
}
