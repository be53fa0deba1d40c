package vrts.schedulingservice.schedui.nbu;

import java.util.Locale;

/**
 * This interface specific the functions that must be implemented for the schduling GUI to be localized.
 * 
 * 
 */
public interface JLocalization {

	/**
	 * Sets the Locale for the schedUI. If locale has not been set, getLocale should return the system default locale.
	 * 
	 * @param p_locale The Locale that sched UI will be in, setting null will cause it to use system default locale
	 */
	public void setLocale(Locale p_locale);

	/**
	 * Returns the Locale that the schedUI is in.
	 * 
	 * @return Locale that the schedUI will use.
	 */
	public Locale getLocale();

	/**
	 * Specifies the pkg within the CLASSPATH that the resource file can be found in.
	 * 
	 * @param p_locationStr string specifying pkg [e.g. vrts.schedulingservice.schedui.nbu]
	 */
	public void setResourceBundleLocation(String p_locationStr);

	/**
	 * Returns the pkg specified for the resource file location
	 * 
	 * @return pkg specified for the resource file location
	 */
	public String getResourceBundleLocation();

	/**
	 * Specifies the base resource file name
	 * 
	 * @param p_resourceBundleBaseName base name of the resource file
	 */
	public void setResourceBundleName(String p_resourceBundleBaseName);

	/**
	 * Returns the base resource file name
	 * 
	 * @return name of base resource file for the schedUI
	 */
	public String getResourceBundleName();
}
