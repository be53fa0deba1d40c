/*
 * Holds the shared static settings for the scheduling UI: page-name and help-file constants, the
 * calendar date limits, the ResourceBundle and the fonts. RESOURCE, FONT and CAL_FONT start null.
 * InitializeUISettings fills them, and it must run before any panel calls RESOURCE.getString or
 * uses FONT, and before InitializeCalendarUI. InitializeUISettings builds the bundle name from
 * JSchedUILocalization's shared state and creates the fonts. InitializeCalendarUI applies those
 * fonts, the date limits, a border-highlight listener and localized day and month strings to a
 * JPVCalendar.
 */
package vrts.schedulingservice.schedui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.UIManager;

import vrts.sig.pv.jfcx.JPVCalendar;

public class JSchedUISettings {

	/**
	 * String constants
	 **/

	public static final String OVERVIEW = "Help Overview";
	public static final String GENERAL_OPTION = "General Options";
	public static final String EFFECTIVE_DATE = "Effective Date";
	public static final String TIME_WINDOW = "Time Window";
	public static final String RESTART_TIME_INTERVAL = "Restart Time Interval";
	public static final String RUN_DAY_OPTION = "Run Day Options";
	public static final String WEEK_DAYS = "Week Days";
	public static final String DAY_INTERVAL= "Day Interval";
	public static final String DAY_MONTH = "Days of the Month";
	public static final String SPECIFIC_DATE = "Specific Dates";
	public static final String EXCLUDE_DATE = "Exclude Dates";
	public static final String SUMMARY = "Summary";

	// Message key of the help title
	public static final String HELP_TITLE = "helpTitle";

	// Help files for each page

	public static final String OVERVIEW_HELP=
		"us_app_dialogs.html";
	public static final String GENERAL_OPTION_HELP = 
		"us_app_dialogs3.html";
	public static final String EFFECTIVE_DATE_HELP = 
		"us_app_dialogs4.html";
	public static final String TIME_WINDOW_HELP = 
		"us_app_dialogs5.html";
	public static final String RESTART_TIME_INTERVAL_HELP = 
		"us_app_dialogs6.html";
	public static final String RUN_DAY_OPTION_HELP = 
		"us_app_dialogs7.html";
	public static final String WEEK_DAYS_HELP = 
		"us_app_dialogs8.html";
	public static final String DAY_INTERVAL_HELP = 
		"us_app_dialogs9.html";
	public static final String DAY_MONTH_HELP = 
		"us_app_dialogs10.html";
	public static final String SPECIFIC_DATE_HELP = 
		"us_app_dialogs11.html";
	public static final String EXCLUDE_DATE_HELP = 
		"us_app_dialogs12.html";
	public static final String SUMMARY_HELP = 
		"us_app_dialogs2.html";

	public static final String OVERVIEW_VXHELP = 
		"us_ch_scheduleDefine6_html_1651148";
	public static final String GENERAL_OPTION_VXHELP = 
		"us_app_dialogs3_html_1647514";
	public static final String EFFECTIVE_DATE_VXHELP = 
		"us_app_dialogs4_html_1647621";
	public static final String TIME_WINDOW_VXHELP = 
		"us_app_dialogs5_html_1647714";
	public static final String RESTART_TIME_INTERVAL_VXHELP = 
		"us_app_dialogs6_html_1647906";
	public static final String RUN_DAY_OPTION_VXHELP = 
		"us_app_dialogs7_html_1648034";
	public static final String WEEK_DAYS_VXHELP = 
		"us_app_dialogs8_html_1648166";
	public static final String DAY_INTERVAL_VXHELP = 
		"us_app_dialogs9_html_1648271";
	public static final String DAY_MONTH_VXHELP = 
		"us_app_dialogs10_html_1648415";
	public static final String SPECIFIC_DATE_VXHELP = 
		"us_app_dialogs11_html_1648512";
	public static final String EXCLUDE_DATE_VXHELP = 
		"us_app_dialogs12_html_1648765";
	public static final String SUMMARY_VXHELP = 
		"us_app_dialogs2_html_1647361";

	/**
         * Lowest date offered by the calendars (7/1/1970)
         */
        public static final java.util.Date DATE_LOW = (new GregorianCalendar(
                        1970, Calendar.JULY, 1)).getTime();

	/**
         * Highest date offered by the calendars (12/31/2037)
         */
        public static final java.util.Date DATE_HIGH = (new GregorianCalendar(2037,
                        Calendar.DECEMBER, 31)).getTime();

	/** Subdirectory of the icon images */
	public static final String IMAGE_DIR = "images";

	/**
	 * Null until InitializeUISettings runs. It is public and not final, so each call to that
	 * method replaces it.
	 */
	public static ResourceBundle RESOURCE = null;
	
	/**
	 * Font constants
	 */
	 public static int FONT_SIZE = 12;
	 /**
	  * This field is mutable because InitializeUISettings lowers both sizes on HP-UX before
	  * creating the fonts.
	  */
	 public static int CALENDAR_FONT_SIZE = 10;
	 /**
	  * A host can assign FONT before initialization, and that value is then kept rather than
	  * replaced.
	  */
	 public static Font FONT = null;
	 public static Font CAL_FONT = null;
	 public static Color TEXT_COLOR = Color.black;

	 public static void InitializeUISettings() {
		
		 // Although a new instance is created here, its values are static, so it reflects any
		 // setter called earlier on any instance.
		 JSchedUILocalization local = new JSchedUILocalization();
		 String fullResName = null;
		 String location = local.getResourceBundleLocation();
		 
		 // With the default location and name this yields
		 // "vrts.schedulingservice.schedui.SchedUIRes". A blank location yields only the base
		 // name, with no leading dot.
		 if (!(location.equals(""))) {
		 	fullResName = location + "." + local.getResourceBundleName();
		 }else {
		 	fullResName = local.getResourceBundleName();
		 }

		 // Fall back to the default bundle if the configured
		 // one cannot be found
		 try {
			 RESOURCE = ResourceBundle.getBundle(fullResName,
				 local.getLocale());
			} catch(MissingResourceException e) {
				 // Resets the shared static location and name to their defaults for every later
				 // user. If the default bundle is also missing, the second getBundle throws
				 // MissingResourceException to the caller.
				 local.setResourceBundleLocation(null);
				 local.setResourceBundleName(null);
			 RESOURCE = ResourceBundle.getBundle(
				local.getResourceBundleLocation() + "." +
				local.getResourceBundleName(), 
				local.getLocale());
		 }

		// Fonts are built only once, keeping a FONT that the host set first; later calls reload
		// the bundle but keep the first fonts and sizes.
		if ( (FONT == null) || (CAL_FONT == null) ) {

			// Use smaller fonts on HP-UX
			String osName = System.getProperty("os.name").toLowerCase();

			// Any OS name containing both "hp" and "ux" matches, for example "hp-ux". Such a match
			// lowers FONT_SIZE to 9 and CALENDAR_FONT_SIZE to 8.
			if ( (osName.indexOf("hp") >= 0) && (osName.indexOf("ux")
					>= 0)) {
	
				FONT_SIZE = 9;
				CALENDAR_FONT_SIZE = 8;
			}

			// The bundle must define FONT_NAME; surrounding spaces are removed before the font is
			// created.
			String fontName = RESOURCE.getString("FONT_NAME").trim();
		
			if (FONT == null)
				FONT = new Font(fontName, Font.PLAIN, FONT_SIZE);
			CAL_FONT = new Font(fontName, Font.PLAIN, CALENDAR_FONT_SIZE);
		}
	}

	/**
	 * Must run after InitializeUISettings, because RESOURCE is dereferenced below and CAL_FONT is
	 * applied to every font setting.
	 */
	public static void InitializeCalendarUI(JPVCalendar cal) {

		cal.setBorderStyle(25);
		// The Sunday colour is set to the ordinary foreground so Sundays are not drawn in a
		// different colour.
		cal.setSundayColor(cal.getForeground());
		cal.setDOWFont(CAL_FONT);
		cal.setListFont(CAL_FONT);
		cal.setFont(CAL_FONT);
		cal.setText3D(0, 0);
		cal.setMonthYearFont(CAL_FONT);
		
		// The calendar is limited to the range DATE_LOW to DATE_HIGH.
		cal.setLowerLimit(DATE_LOW);
		cal.setUpperLimit(DATE_HIGH);

		cal.setCurrentDateButton(false);

		// Set or clear the border colour on the calendar's action events
		cal.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The event source is cast back to a calendar, which holds because this
					// listener is only registered on a JPVCalendar.
					JPVCalendar cal = (JPVCalendar)e.getSource();
					int modi = e.getModifiers();
					// One modifier value sets a highlight border, Integer.MIN_VALUE clears it, and
					// any other value leaves the border unchanged.
					if (modi == 1073741824) {
						Color active = UIManager.getColor(
							"activeCaptionBorder");
						// If the UI manager has no such colour, nothing changes. If the colour
						// equals the calendar background, a darker shade is used so the border
						// stays visible.
						if (active != null) {
							if (active.equals(
								cal.getBackground()))
							{
							    active = active.darker();
							}
							cal.setBorderColor(active);
						}
					} else if (modi == Integer.MIN_VALUE) {
						cal.setBorderColor(null);
					}
				}
			}
			);
		


		// The locale comes from the shared static state in JSchedUILocalization.
		cal.setLocale(new JSchedUILocalization().getLocale());
		// Set the strings for internationalization purposes.

		String overrideLocale = RESOURCE.getString(
			"OVER_RIDE_CALENDAR_STRING_L10N");

		// Only "yes" (trimmed, any case) replaces the calendar's own names with bundle strings. In
		// that case setDOW gets seven names joined by single spaces, starting with Sunday.
		if (!(overrideLocale.trim().toLowerCase().equals("yes"))){
			cal.setLocaleStrings(true);
		}else {

			cal.setLocaleStrings(false);
			cal.setDOW(RESOURCE.getString("SUNDAY") + " " +
			       RESOURCE.getString("MONDAY") + " " +
			       RESOURCE.getString("TUESDAY") + " " +
			       RESOURCE.getString("WEDNESDAY") + " " +
			       RESOURCE.getString("THURSDAY") + " " +
			       RESOURCE.getString("FRIDAY") + " " +
			       RESOURCE.getString("SATURDAY"));

			cal.setMonthString(0, RESOURCE.getString("JAN"));
			cal.setMonthString(1, RESOURCE.getString("FEB"));
			cal.setMonthString(2, RESOURCE.getString("MAR"));
			cal.setMonthString(3, RESOURCE.getString("APR"));
			cal.setMonthString(4, RESOURCE.getString("MAY"));
			cal.setMonthString(5, RESOURCE.getString("JUN"));
			cal.setMonthString(6, RESOURCE.getString("JUL"));
			cal.setMonthString(7, RESOURCE.getString("AUG"));
			cal.setMonthString(8, RESOURCE.getString("SEP"));
			cal.setMonthString(9, RESOURCE.getString("OCT"));
			cal.setMonthString(10, RESOURCE.getString("NOV"));
			cal.setMonthString(11, RESOURCE.getString("DEC"));
		}

		// Indices 0, 3, 6 and 9 take the Q_ keys, and the other indices take the month keys.
		cal.setQuarterRangeString(0, RESOURCE.getString("Q_ONE"));
		cal.setQuarterRangeString(1, RESOURCE.getString("FEB"));
		cal.setQuarterRangeString(2, RESOURCE.getString("MAR"));
		cal.setQuarterRangeString(3, RESOURCE.getString("Q_TWO"));
		cal.setQuarterRangeString(4, RESOURCE.getString("MAY"));
		cal.setQuarterRangeString(5, RESOURCE.getString("JUN"));
		cal.setQuarterRangeString(6, RESOURCE.getString("Q_THREE"));
		cal.setQuarterRangeString(7, RESOURCE.getString("AUG"));
		cal.setQuarterRangeString(8, RESOURCE.getString("SEP"));
		cal.setQuarterRangeString(9, RESOURCE.getString("Q_FOUR"));
		cal.setQuarterRangeString(10, RESOURCE.getString("NOV"));
		cal.setQuarterRangeString(11, RESOURCE.getString("DEC"));

		String startDay = RESOURCE.getString("IS_SUNDAY_FIRST");

		// Any value other than "yes" (trimmed, any case) makes Monday the first day. "yes" leaves
		// the calendar's default start day.
		if (!(startDay.trim().toLowerCase().equals("yes")))
		{
			cal.setMondayFirst(true);
		}



	}
}
