package vrts.schedulingservice.schedui.nbu;

import java.util.Locale;

/**
 * Implements the JLocalization interface for netbackup specific localization.
 * 
 * 
 */
public class JNBSchedUILocalization implements JLocalization {

	private static final String defResLocation = "vrts.schedulingservice.schedui.nbu";

	private static final String defResBaseName = "SchedUI";

	/**
	 * Sets the Locale for the schedUI. If locale has not been set, getLocale returns the system default locale.
	 * 
	 * @param p_locale The Locale that sched UI will be in, setting null will cause it to use system default locale
	 */
	public void setLocale(Locale p_locale) {
		// Null selects the default locale current at the time of the call.
		if (p_locale == null) {
			locale = Locale.getDefault();
		} else {
			locale = p_locale;
		}
	}

	/**
	 * Returns the Locale that the schedUI is in.
	 * 
	 * @return Locale that the schedUI will use.
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Specifies the pkg within the CLASSPATH that the resource file can be found in.
	 * 
	 * @param p_locationStr string specifying pkg [e.g. vrts.schedulingservice.schedui.nbu]
	 */
	public void setResourceBundleLocation(String p_locationStr) {
		// Null selects the default package. A blank string is trimmed and kept as empty, unlike
		// the base name.
		if (p_locationStr == null) {
			resLocation = defResLocation;
		} else {
			resLocation = p_locationStr.trim();
		}
	}

	/**
	 * Returns the pkg specified for the resource file location
	 * 
	 * @return pkg specified for the resource file location
	 */
	public String getResourceBundleLocation() {
		return resLocation;
	}

	/**
	 * Specifies the base resource file name
	 * 
	 * @param p_resourceBundleBaseName base name of the resource file; null or blank selects the default
	 */
	public void setResourceBundleName(String p_resourceBundleBaseName) {
		// Null or whitespace-only input selects the default base name.
		if (p_resourceBundleBaseName == null || p_resourceBundleBaseName.trim().equals("")) {
			resBaseName = defResBaseName;
		} else {
			resBaseName = p_resourceBundleBaseName.trim();
		}
	}

	/**
	 * Returns the base resource file name
	 * 
	 * @return name of base resource file for the schedUI
	 */
	public String getResourceBundleName() {
		return resBaseName;
	}

	/**
	 * The settings are static, so every instance shares them and a setter called on one instance
	 * changes all of them.
	 */
	private static Locale locale = Locale.getDefault();

	private static String resLocation = defResLocation;

	private static String resBaseName = defResBaseName;

}
