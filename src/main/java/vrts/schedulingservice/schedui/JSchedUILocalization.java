/*
 * Keeps the locale and the resource-bundle location and base name in static fields, so every
 * instance reads and writes the same three values. The setters fall back to defaults when given
 * null, and for the name also when given a blank string. JSchedUISettings reads these values to
 * build the bundle name it loads.
 */
package vrts.schedulingservice.schedui;

import java.util.Locale;

import vrts.schedulingservice.schedui.nbu.JLocalization;

public class JSchedUILocalization implements JLocalization {

	private static final String defResLocation =
		"vrts.schedulingservice.schedui";

	private static final String defResBaseName =
		"SchedUIRes";

	public void setLocale (Locale loc) {
		if (loc == null) {
			locale = Locale.getDefault();
		}else {
			locale = loc;
		}
	}

	public Locale getLocale() {
		return (locale);
	}


	public void setResourceBundleLocation(String bundleLocation) {
		if (bundleLocation == null) {
			resLocation = defResLocation;
		}else {
			// Only null maps to the default. A blank location is trimmed to "", which
			// InitializeUISettings treats as "no package prefix".
			resLocation = bundleLocation.trim();
		}
	}

	public String getResourceBundleLocation() {
		return (resLocation);
	}

	public void setResourceBundleName (String bundleBaseName) {
		if ( (bundleBaseName == null)
			|| (bundleBaseName.trim().equals("")) ) {

			resBaseName = defResBaseName;
		}else {
			resBaseName = bundleBaseName.trim();
		}
	}

	public String getResourceBundleName () {
		return (resBaseName);
	}

	/**
	 * These fields are static, so a setter called on any instance changes what every later
	 * instance returns.
	 */
	private static Locale locale = Locale.getDefault();
	private static String resLocation = defResLocation;
	private static String resBaseName = defResBaseName;
}
