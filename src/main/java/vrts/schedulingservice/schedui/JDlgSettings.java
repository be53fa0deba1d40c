package vrts.schedulingservice.schedui;

import java.util.Hashtable;

/**
 * What the editor window calls back on its owner, JScheduleUI.
 */
public interface JDlgSettings {

	/** Records whether the window was closed with OK. */
	public void setOK(boolean b);

	/** Page names (JSchedUISettings page constants) to leave out of the tree. */
	public Hashtable getNodeRemoveList();

	/** Page class names, each with a {title, parent page name} pair, to add to the tree. */
	public Hashtable getNodeAddList();
}
