/*
 * Swing tree that always uses single selection, adds an extra layer of keyboard bindings, and
 * picks one of two custom tree UIs from the current look and feel. The static block registers the
 * UI class names under the IDs that getUIClassID returns, so UIManager can build a VTreeMetalUI or
 * VTreeMotifUI for each instance. Every constructor passes its data to JTree and then calls
 * initializeDefaults.
 */
package vrts.schedulingservice.schedui;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class JVTree extends JTree{
    /**
     * Pairs of keystroke name and action name, the layout LookAndFeel.loadKeyBindings expects;
     * unshifted keys map to the ChangeLead variants and shifted keys to the selecting actions.
     */
    static final Object[] accessibilityTreeBindings;
    private InputMap accessibilityMap;

    static {
      // Runs once before any JVTree exists, so both IDs are registered before JTree's constructor
      // asks for the UI.
      UIManager.getDefaults().put("VTreeMotifUI", "vrts.schedulingservice.schedui.VTreeMotifUI");
	  UIManager.getDefaults().put("VTreeMetalUI", "vrts.schedulingservice.schedui.VTreeMetalUI");
      accessibilityTreeBindings = new Object[] {
	  "UP", "selectPreviousChangeLead",
	  "shift UP", "selectPrevious",
	  "KP_UP", "selectPreviousChangeLead",
	  "shift KP_UP", "selectPrevious",
	  "DOWN", "selectNextChangeLead",
	  "shift DOWN", "selectNext",
	  "KP_DOWN", "selectNextChangeLead",
	  "shift KP_DOWN", "selectNext",
	  "RIGHT", "selectChildChangeLead",
	  "shift RIGHT", "selectChild",
	  "KP_RIGHT", "selectChildChangeLead",
	  "shift KP_RIGHT", "selectChild",
	  "LEFT", "selectParentChangeLead",
	  "shift LEFT", "selectParent",
	  "KP_LEFT", "selectParentChangeLead",
	  "shift KP_LEFT", "selectParent",
	  "PAGE_UP", "scrollUpChangeLead",
	  "shift PAGE_UP", "scrollUpChangeSelection",
	  "PAGE_DOWN", "scrollDownChangeLead",
	  "shift PAGE_DOWN", "scrollDownChangeSelection",
	  "HOME", "selectFirstChangeLead",
	  "shift HOME", "selectFirst",
	  "END","selectLastChangeLead",
	  "shift END", "selectLast",
	  "SPACE", "toggleSelectionPreserveAnchor",
       };
    }

    public JVTree() {
		super();
        initializeDefaults();
	}

    public JVTree(Object[] nodes) {
		super(nodes);
        initializeDefaults();
	}

    public JVTree(Vector nodes) {
		super(nodes);
        initializeDefaults();
	}

    public JVTree(Hashtable nodes) {
		super(nodes);
        initializeDefaults();
	}

    public JVTree(TreeNode node) {
		super(node);
        initializeDefaults();
	}

    public JVTree(TreeNode node, boolean asksAllowsChildren) {
		super(node, asksAllowsChildren);
        initializeDefaults();
	}

    public JVTree(TreeModel newModel) {
		super(newModel);
        initializeDefaults();
	}

    /**
     * Enabling puts a new map above the current focused map, which stays reachable as its parent
     * so unlisted keys still work; a second enable does nothing. Disabling restores the parent
     * only while this map is still the installed one, otherwise nothing changes.
     */
    public void setAccessibilityKeyBindings(boolean enabled) {
	if (enabled) {
	    if (accessibilityMap == null) {
		accessibilityMap = new InputMap();
		LookAndFeel.loadKeyBindings(accessibilityMap, accessibilityTreeBindings);
		InputMap old = getInputMap(WHEN_FOCUSED);
		accessibilityMap.setParent(old);
		setInputMap(WHEN_FOCUSED, accessibilityMap);
	    }
	} else if (getInputMap(WHEN_FOCUSED) == accessibilityMap) {
	    setInputMap(WHEN_FOCUSED, accessibilityMap.getParent());
	    accessibilityMap = null;
	}
    }

    /**
     * Called from every constructor after JTree is set up, so a subclass override runs before the
     * subclass's own fields are initialized.
     */
    protected void initializeDefaults() {
	getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	setAccessibilityKeyBindings(true);
    }

	/**
	 * Any look and feel other than Metal, judged by its exact class name, gets the Motif-based UI.
	 */
	public String getUIClassID() {
		if (UIManager.getLookAndFeel().getClass().getName().equals("javax.swing.plaf.metal.MetalLookAndFeel"))
			return "VTreeMetalUI";
		else
			return "VTreeMotifUI";
	}

    public void scrollRectToVisible(Rectangle rect) {
	super.scrollRectToVisible(rect);
    }
}
