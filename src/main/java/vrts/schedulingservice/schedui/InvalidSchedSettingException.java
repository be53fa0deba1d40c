package vrts.schedulingservice.schedui;

/**
 * Thrown by a page when its settings cannot be validated or saved; the message is shown to the
 * user.
 */
public class InvalidSchedSettingException extends Exception {

	/**
	 * The editor window shows this message to the user as it is, in a message dialog.
	 */
	public InvalidSchedSettingException(String settingErrMsg) {
		super (settingErrMsg);
	}
}
