/*
 * Tree cell renderer that keeps DefaultTreeCellRenderer's text and colours. For JUITreeConfigItem
 * nodes, it replaces the icon with the node's enabled or disabled image, depending on whether the
 * node's JPanelSettings reports isSelected. If the chosen image is null, the superclass's icon
 * stays.
 */
package vrts.schedulingservice.schedui.nbu;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.schedulingservice.schedui.JUIItemHandle;
import vrts.schedulingservice.schedui.JUITreeConfigItem;

public class JUITreeCellRenderer
	extends DefaultTreeCellRenderer
{
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean sel,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus)
	{
		super.getTreeCellRendererComponent(
			tree,
			value,
			sel,
			expanded,
			leaf,
			row,
			hasFocus);

		//get the object from the tree node
		if ((value != null) && (value instanceof JUITreeConfigItem))
		{
			// The images come from the node's user object and the settings from getObject, so both
			// casts require the node to carry those types.
			JUIItemHandle itemHandle = (JUIItemHandle)(((DefaultMutableTreeNode)value).getUserObject());
			if (itemHandle != null)
			{
				JPanelSettings settings = (JPanelSettings)(((JUITreeConfigItem)value).getObject());
				if (settings.isSelected())
				{
					Image enabledImage = itemHandle.getEnabledImage();
					if (enabledImage != null)
					{
						ImageIcon icon = new ImageIcon(enabledImage);
						if (icon != null)
							setIcon(icon);
					}
				}
				else
				{
					Image disabledImage = itemHandle.getDisabledImage();
					if (disabledImage != null)
					{
						ImageIcon icon = new ImageIcon(disabledImage);
						if (icon != null)
							setIcon(icon);
					}
				}
			}
		}
		return this;
	}//getTreeCellRendererComponent
}//JUITreeCellRenderer
