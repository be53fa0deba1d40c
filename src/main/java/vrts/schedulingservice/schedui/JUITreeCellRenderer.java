package vrts.schedulingservice.schedui;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This is the tree cell renderer class
 *
 */

public class JUITreeCellRenderer extends DefaultTreeCellRenderer {
    
    // -------------------------------------------------------------
    // Override the getting of the cell component
    // -------------------------------------------------------------

    public Component getTreeCellRendererComponent(JTree tree,Object value,		     
						  boolean sel,boolean expanded,
						  boolean leaf,int row,
						  boolean hasFocus) 
     {
	 // The default renderer sets text, colors and icon first; the code below only replaces the
	 // icon.
	 super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, 
					    row, hasFocus);
	 
	 if(value != null && value instanceof JUITreeConfigItem) {
	     
	     // If selected and leaf, then show that the tree has focus on 
	     // this element
	     if(sel && leaf) {
		 // The arrow icon is loaded from the package resource on each render of a selected leaf.
		 ImageIcon icon = new ImageIcon(getClass().
					getResource("images/arrow_16.gif"));

	         if(icon != null) {
		     setIcon(icon);
		 }
	     }
	     else {
		 // If the element is not in focus, then show what the enabled 
		 // or disabled images are
		 JUIItemHandle item;
		 // Works because JUITreeConfigItem makes itself its own user object.
		 item = (JUIItemHandle)((DefaultMutableTreeNode)value).getUserObject();

		 if(item != null) {
                     // The node's extension must implement JPageSettings, or this cast throws
                     // ClassCastException.
                     JPageSettings ui = (JPageSettings)
			 (((JUITreeConfigItem)value).getObject());

		     // The icon follows the page's own isSelected, e.g. whether any run day is checked,
		     // not the node's selected flag.
		     if (ui.isSelected()) {
			 Image i = item.getEnabledImage();
			 
			 if(i != null) {
			     ImageIcon icon = new ImageIcon(i);
			     if(icon != null) {
				 setIcon(icon);
			     }
			 }
		     } else {
			 Image i = item.getDisabledImage();
			 
			 if(i != null) {
			     ImageIcon icon = new ImageIcon(i);
			     if(icon != null) {
				 setIcon(icon);
			     }
			 }
		     }
                 }
	     }
	 }
	 
	 return this;
     } 
    
    // end of class JUITreeCellRenderer 
}
