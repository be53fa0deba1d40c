/*
 * Lets a caller obtain the DefaultListModel that an implementer supplies.
 */
package vrts.schedulingservice.schedui;

import javax.swing.DefaultListModel;

public interface SpecificDateUtil {
	public DefaultListModel getListModel();
}
