package vrts.schedulingservice.schedui;

/**
 * Implemented by a host that shows the help pages in its own browser; set it through
 * JScheduleUI.setHelpBrowser.
 */
public interface JHelpBrowser {

	/**
	 * Shows one help page.
	 *
	 * @param helpFile the page's help file, e.g. JSchedUISettings.SUMMARY_HELP
	 * @param helpID the page's help topic id, e.g. JSchedUISettings.SUMMARY_VXHELP
	 */
	public void showHelp(String helpFile, String helpID);
}
