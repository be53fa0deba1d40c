package vrts.schedulingservice.schedui;

import javax.swing.ImageIcon;

/**
 * A page of the schedule editor. JSchedUIFrame loads each page from the schedule, validates and
 * saves it on OK; custom pages added through JScheduleUI.AddCustomPage implement it too.
 */
public interface JPageSettings {

	/** Shows the settings of the schedule on the page. */
	public void putPgSettings(Schedule sched);

	/** Writes the page's settings into the schedule. */
	public void savePgSettings(Schedule sched) throws InvalidSchedSettingException;

	/** Throws with a message for the user when the page's settings are not valid. */
	public void validatePgSettings() throws InvalidSchedSettingException;

	/** True when the page gives the schedule a run day. */
	public boolean isRunDaySelected();

	/** Picks the enabled or the dimmed icon of the page in the tree. */
	public boolean isSelected();

	/** While true, the page is still to be loaded from the schedule. */
	public void setLoadData(boolean load);
	/**
	 * AddPage loads the page from the schedule only while this is true, then sets it to false.
	 */
	public boolean getLoadData();

	/**
	 * Either icon may be null. AddPage then leaves that image unset.
	 */
	public ImageIcon getEnabledImageIcon();
	public ImageIcon getDisabledImageIcon();
}
