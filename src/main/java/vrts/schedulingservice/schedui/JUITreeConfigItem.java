package vrts.schedulingservice.schedui;

import java.awt.Image;

import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The configuration tree item.
 * General item class for all items on the configuration tree
 *
 */

public class JUITreeConfigItem extends DefaultMutableTreeNode implements JUIItemHandle {
    
    // -------------------------------------------------------------
    // Variables to represent the configuration tree items
    // true if the tree node is selected
    // -------------------------------------------------------------

    private boolean selected = false;

    // -------------------------------------------------------------
    // true if the tree node is enabled
    // -------------------------------------------------------------

    private boolean enabled = true;

    // -------------------------------------------------------------
    // The enabled and disabled images for the tree node
    // -------------------------------------------------------------

    private Image enabledImage = null;
    private Image disabledImage = null;

    // -------------------------------------------------------------
    // The text association with this tree node
    // -------------------------------------------------------------

    private String text = "";

    // -------------------------------------------------------------
    // The name associated with this tree node
    // -------------------------------------------------------------

    private String name = "";

    // -------------------------------------------------------------
    // The tool bar associated with this tree node
    // -------------------------------------------------------------

    private JToolBar toolBar = null;

    // -------------------------------------------------------------
    // Reference to the JTree associated with this node
    // -------------------------------------------------------------

    private JTree jT = null;

    // -------------------------------------------------------------
    // Name of the parent node
    // -------------------------------------------------------------

    private String parentName = null;

    // -------------------------------------------------------------

    private Object extension;

    // -------------------------------------------------------------
    
    private String className;

    // -------------------------------------------------------------
    // JUITreeConfigItem constructor 
    // -------------------------------------------------------------
    
    public JUITreeConfigItem(String n, Object ext) {
	name = n;
	extension = ext;
	
	// The node is its own user object, so the renderer can cast the user object to JUIItemHandle.
	super.setUserObject(this);
    }
    
    // -------------------------------------------------------------
    // Return the underlying object
    // -------------------------------------------------------------

    public Object getObject()
    {
	return extension;
    }
    
    // -------------------------------------------------------------
    // Override the toString method and act as a delegator
    // -------------------------------------------------------------

    public String toString()
    { 
	// The tree shows toString, so the node is labelled with text, not name; text starts as "".
	return new String(text);
    }

    // -------------------------------------------------------------
    // These are the implementations of JUIItemHandle interface
    // -------------------------------------------------------------

    public boolean isSelected()
    {
	return selected;
    }
    
    public boolean isEnabled()
    {
	return enabled;
    }
    
    public void Enable()
    {
	enabled = true;
    }
    
    public void Disable()
    {
	enabled = false;
    }
    
    public void Select()
    {
	// There is no call that clears the selected flag once set.
	selected = true;
    }
    
    public Image getEnabledImage()
    {
	return enabledImage;
    }
    
    public Image getDisabledImage()
    {
	return disabledImage;
    }

    /**
     * Image setters and setText trigger a redraw only after setTree has been called.
     */
    public void setEnabledImage(Image i)
    {
	enabledImage = i;
	renderChanges();
    }

    public void setDisabledImage(Image i)
    {
	disabledImage = i;
	renderChanges();
    }

    public String getName()
    {
	return name;
    }
 
    public String getText()
    {
	return text;
    }

    public void setText(String t)
    {
	text = t;
	renderChanges();
    }

    public JToolBar getToolBar()
    {
	// Created lazily; after removeToolBar the next call creates a new, empty tool bar.
	if(toolBar == null) {
	    toolBar = new JToolBar();
	}
	return toolBar;
    }

    public void removeToolBar()
    {
	toolBar = null;
    }

    // -------------------------------------------------------------
    // Set the tree associated with this item
    // -------------------------------------------------------------

    public void setTree(JTree tree)
    {
	jT = tree;
    }
    
    // -------------------------------------------------------------
    // Force the contents of the item to be re-rendered
    // -------------------------------------------------------------

    private void renderChanges()
    {
	if(jT != null) {
	    // updateUI refreshes the whole tree, not just this node.
	    jT.updateUI();
	}
    }

    // -------------------------------------------------------------
    // Return the name of the parent node
    // -------------------------------------------------------------
    
    public String getParentName()
    {
	return parentName;
    }

    // -------------------------------------------------------------
    // Set the name of the parent node
    // -------------------------------------------------------------
    
    public void setParentName(String n)
    {
	parentName = n;
    }

    // end of class JUITreeConfigItem
}
