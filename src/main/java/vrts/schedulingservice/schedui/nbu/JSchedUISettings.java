/*
 * Static holder for the scheduling UI's shared resource bundle, fonts, image directory and
 * calendar date bounds. InitializeUISettings must run first: it loads the bundle, then derives
 * IMAGE_DIR and the fonts from it, and the other members read those statics. InitializeCalendarUI
 * applies fonts, date limits, locale, localized day and month names and a highlight-border
 * listener to a calendar. getImage and getImageIcon resolve a file name under IMAGE_DIR on the
 * system class path.
 */
package vrts.schedulingservice.schedui.nbu;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import vrts.sig.pv.jfcx.JPVCalendar;

public class JSchedUISettings
{

	/**
	 * Lower and upper limits that InitializeCalendarUI applies to every calendar;
	 * GregorianCalendar months are zero based, so each month argument is one less than the
	 * calendar month.
	 */
	public final static Date DATE_LOW = new GregorianCalendar(1970,6,1).getTime();
	public final static Date DATE_HIGH = new GregorianCalendar(2037,11,31).getTime();
	/**
	 * Null until InitializeUISettings runs; the calendar setup, image lookups and panels read it,
	 * so calling them earlier throws NullPointerException.
	 */
	public static ResourceBundle RESOURCE = null;
	public static int FONT_SIZE = 12;
	public static int CALENDAR_FONT_SIZE = 10;
	public static Font FONT = null;
	public static Font CAL_FONT = null;
	public static String IMAGE_DIR = null;

	public static void InitializeUISettings()
	{
		JNBSchedUILocalization localization = new JNBSchedUILocalization();
		String location = localization.getResourceBundleLocation();
		String resourceFullName;
		// An empty location gives the bare bundle name; otherwise location and name are joined
		// with a dot, e.g. location a.b and name C give a.b.C.
		if (!location.equals(""))
		{
			resourceFullName = location + "." + localization.getResourceBundleName();
		}else
		{
			resourceFullName = localization.getResourceBundleName();
		}
		
		try
		{
			RESOURCE = ResourceBundle.getBundle(resourceFullName, localization.getLocale());
		}
		catch (MissingResourceException e)
		{
			// Bundle not found: reset location and name and load again
			localization.setResourceBundleLocation(null);
			localization.setResourceBundleName(null);
			// The retry rebuilds the name from the getters after both are set to null; a second
			// MissingResourceException is not caught and reaches the caller.
			resourceFullName = localization.getResourceBundleLocation() +"." + localization.getResourceBundleName();

			RESOURCE = ResourceBundle.getBundle(resourceFullName, localization.getLocale());
		}

		// Guarantees a trailing slash, e.g. images becomes images/, so the image getters can
		// append a file name directly.
		IMAGE_DIR = RESOURCE.getString("IMAGE_DIRECTORY").trim();
		if(!IMAGE_DIR.endsWith("/"))
		{
			IMAGE_DIR = IMAGE_DIR.concat("/");
		}

		// Both fonts are set at the end of every call, so the size override below can only take
		// effect on the first call.
		if(FONT == null || CAL_FONT == null)
		{
			//Change the font size for hp-ux
			String osName = (System.getProperty("os.name")).toLowerCase();
			// Matches any lower-cased OS name containing both hp and ux, such as hp-ux.
			if((osName.indexOf("hp") >= 0) && (osName.indexOf("ux") >= 0))
			{
				FONT_SIZE = 9;
				CALENDAR_FONT_SIZE = 8;
			}
		}//End change font for hp-ux
		// Read from the installed look and feel each time, so it reflects whatever look and feel
		// is active then; CAL_FONT reuses its face at CALENDAR_FONT_SIZE.
		FONT = UIManager.getDefaults().getFont("Label.font");
		CAL_FONT = new Font(FONT.getFontName(), Font.PLAIN, CALENDAR_FONT_SIZE);

		return;
	}//InitializeUISettings

	/**
	 * Reads CAL_FONT and RESOURCE, so InitializeUISettings must have run first.
	 */
	public static void InitializeCalendarUI(JPVCalendar cal)
	{
                // Set border style
                cal.setBorderStyle(25);

                // Set sunday colour
                cal.setSundayColor(cal.getForeground());

                // Set text fonts
                cal.setDOWFont(CAL_FONT);
                cal.setListFont(CAL_FONT);
                cal.setFont(CAL_FONT);
                cal.setText3D(0, 0);
                cal.setMonthYearFont(CAL_FONT);

                // Set upper and lower date limits
                cal.setLowerLimit(DATE_LOW);
                cal.setUpperLimit(DATE_HIGH);

                // Do not display the current date button
                cal.setCurrentDateButton(false);

                // Set or clear the border colour depending on the event modifiers
                cal.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent ae)
                        {
							JPVCalendar curCal = (JPVCalendar) ae.getSource();
                            int modifiers = ae.getModifiers();

                            // One modifier value turns on a highlight border, darkened as for the
                            // exclude list when it equals the background, and the other clears it;
                            // any other value leaves the border unchanged.
                            if(modifiers == 1073741824)
                            {
								Color tempColor = UIManager.getColor("activeCaptionBorder");
								
								if(tempColor != null)
								{
									if(tempColor.equals(curCal.getBackground()))
									{
										tempColor = tempColor.darker();
									}
									curCal.setBorderColor(tempColor);
								}
							}
							else if(modifiers == Integer.MIN_VALUE)
                            {
								curCal.setBorderColor(null);
							}
						}});

                //set the locale for calendar
                cal.setLocale(new JNBSchedUILocalization().getLocale());

                // make the calendar JPVCalendar translations
                if((RESOURCE.getString("OVER_RIDE_CALENDAR_STRING_L10N").trim().toLowerCase()).equals("yes"))
                {
                    // Use the strings from the resource bundle
                	cal.setLocaleStrings(false);

                	// Set the days of week strings
                	StringBuffer strDOW = new StringBuffer();
                	// Joins the seven day names with single spaces, Sunday first, into the one
                	// string setDOW takes.
                	strDOW.append(RESOURCE.getString("SUNDAY")).append(" ").append(RESOURCE.getString("MONDAY")).append(" ").append(RESOURCE.getString("TUESDAY")).append(" ").append(
                		RESOURCE.getString("WEDNESDAY")).append(" ").append(RESOURCE.getString("THURSDAY")).append(" ").append(RESOURCE.getString("FRIDAY")).append(" ").append(
                		RESOURCE.getString("SATURDAY"));
                	cal.setDOW(strDOW.toString());

                	// Set the months of the year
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
                else
                {
                    // Use the calendar's locale strings
                    cal.setLocaleStrings(true);
                }

                // Set the months of the quarterly ranges
                cal.setQuarterRangeString(0,RESOURCE.getString("Q_ONE"));
                // Indexes 0, 3, 6 and 9 take the quarter labels and the rest reuse the month keys;
                // this runs whether or not the month names were overridden above.
                cal.setQuarterRangeString(1, RESOURCE.getString("FEB"));
                cal.setQuarterRangeString(2, RESOURCE.getString("MAR"));
                cal.setQuarterRangeString(3,RESOURCE.getString("Q_TWO"));
                cal.setQuarterRangeString(4, RESOURCE.getString("MAY"));
                cal.setQuarterRangeString(5, RESOURCE.getString("JUN"));
                cal.setQuarterRangeString(6,RESOURCE.getString("Q_THREE"));
                cal.setQuarterRangeString(7, RESOURCE.getString("AUG"));
                cal.setQuarterRangeString(8, RESOURCE.getString("SEP"));
                cal.setQuarterRangeString(9,RESOURCE.getString("Q_FOUR"));
                cal.setQuarterRangeString(10, RESOURCE.getString("NOV"));
                cal.setQuarterRangeString(11, RESOURCE.getString("DEC"));

                // Monday is made first unless IS_SUNDAY_FIRST is yes, compared trimmed and
                // ignoring case; for yes, the calendar's own default stays.
                if(!(RESOURCE.getString("IS_SUNDAY_FIRST").trim().toLowerCase()).equals("yes"))
                {

                	cal.setMondayFirst(true);
                }
	}//InitializeCalendarUI

	public static Image getImage(String imageName)
	{
		// Looks the file up with the system class loader; returns null instead of throwing when it
		// is not found.
		URL url = ClassLoader.getSystemResource(IMAGE_DIR + imageName);
		Image image = null;

		if(url != null)
		{
			image = Toolkit.getDefaultToolkit().createImage(url);
		}

		return image;
	}//End getImage

	public static ImageIcon getImageIcon(String imageName)
	{
		// Same lookup as getImage but wraps the URL in a Swing icon; null when the file is
		// missing.
		URL url = ClassLoader.getSystemResource(IMAGE_DIR + imageName);
		ImageIcon imageIcon = null;

		if(url != null)
		{
			imageIcon = new ImageIcon(url);
		}

		return imageIcon;
	}//End getImageIcon
}
