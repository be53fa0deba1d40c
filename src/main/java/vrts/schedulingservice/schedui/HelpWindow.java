package vrts.schedulingservice.schedui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Shows the help page of an editor page or of the summary, in the host's browser when one is set
 * and otherwise in a window of its own.
 */
public class HelpWindow {

	/**
	 * Static, so a browser set once serves every HelpWindow and every editor window.
	 */
	private static JHelpBrowser helpBrowser = null;

	/**
	 * Page name, help file and help topic id of every page that has a Help button.
	 */
	private static final String[][] HELP_PAGES = {
		{JSchedUISettings.GENERAL_OPTION, JSchedUISettings.GENERAL_OPTION_HELP,
			JSchedUISettings.GENERAL_OPTION_VXHELP},
		{JSchedUISettings.EFFECTIVE_DATE, JSchedUISettings.EFFECTIVE_DATE_HELP,
			JSchedUISettings.EFFECTIVE_DATE_VXHELP},
		{JSchedUISettings.TIME_WINDOW, JSchedUISettings.TIME_WINDOW_HELP,
			JSchedUISettings.TIME_WINDOW_VXHELP},
		{JSchedUISettings.RESTART_TIME_INTERVAL, JSchedUISettings.RESTART_TIME_INTERVAL_HELP,
			JSchedUISettings.RESTART_TIME_INTERVAL_VXHELP},
		{JSchedUISettings.RUN_DAY_OPTION, JSchedUISettings.RUN_DAY_OPTION_HELP,
			JSchedUISettings.RUN_DAY_OPTION_VXHELP},
		{JSchedUISettings.WEEK_DAYS, JSchedUISettings.WEEK_DAYS_HELP,
			JSchedUISettings.WEEK_DAYS_VXHELP},
		{JSchedUISettings.DAY_MONTH, JSchedUISettings.DAY_MONTH_HELP,
			JSchedUISettings.DAY_MONTH_VXHELP},
		{JSchedUISettings.SPECIFIC_DATE, JSchedUISettings.SPECIFIC_DATE_HELP,
			JSchedUISettings.SPECIFIC_DATE_VXHELP},
		{JSchedUISettings.EXCLUDE_DATE, JSchedUISettings.EXCLUDE_DATE_HELP,
			JSchedUISettings.EXCLUDE_DATE_VXHELP},
		{JSchedUISettings.SUMMARY, JSchedUISettings.SUMMARY_HELP,
			JSchedUISettings.SUMMARY_VXHELP}
	};

	public static void setHelpBrowser(JHelpBrowser browser) {
		helpBrowser = browser;
	}

	/**
	 * Shows the help of pageName, one of the page constants of JSchedUISettings; a page without
	 * help, such as a custom page, shows nothing.
	 */
	public void showHelpWindow(Component parent, String pageName) {
		// Only the first entry with a matching name is used. An unknown or null page name matches
		// nothing, and the method returns without showing anything.
		for (int i = 0; i < HELP_PAGES.length; i++) {
			if (HELP_PAGES[i][0].equals(pageName)) {
				if (helpBrowser != null) {
					// The host browser gets both the file and the topic id. The fallback window
					// uses only the file.
					helpBrowser.showHelp(HELP_PAGES[i][1], HELP_PAGES[i][2]);
				} else {
					showHelpFile(parent, HELP_PAGES[i][1]);
				}
				return;
			}
		}
	}

	/**
	 * Opens the help file, shipped beside this class, in a window owned by the parent's window
	 * so that it stays usable beside a modal dialog.
	 */
	private void showHelpFile(Component parent, String helpFile) {
		// A parent that is not inside any window gives a null owner, and the dialog then has no
		// owner.
		Window owner = (parent instanceof Window) ? (Window) parent
			: SwingUtilities.getWindowAncestor(parent);

		JEditorPane helpText = new JEditorPane();
		helpText.setEditable(false);
		try {
			// The path is resolved against this class's package. A missing file gives a null URL,
			// which setPage rejects with an IOException, so the error text is shown instead.
			helpText.setPage(getClass().getResource(helpFile));
		} catch (IOException e) {
			helpText.setText(e.toString());
		}

		JDialog helpDialog = new JDialog(owner,
			JSchedUISettings.RESOURCE.getString(JSchedUISettings.HELP_TITLE));
		helpDialog.getContentPane().add(new JScrollPane(helpText));
		helpDialog.setSize(new Dimension(450, 350));
		helpDialog.setLocationRelativeTo(parent);
		// A JDialog is modeless by default, so the editor stays usable while help is open.
		helpDialog.setVisible(true);
	}
}
