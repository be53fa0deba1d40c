package vrts.schedulingservice.schedui.nbu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.schedulingservice.schedui.JUITreeConfigItem;
import vrts.schedulingservice.schedui.JVTree;

/**
 * This class is the main UI panel that is used for scheduling. It defines the selections for the scheduling UI: specific
 * date, week day, and day of the month.
 * 
 * The JUITreeConfigItem represents the item that is displayed in the JTree along with its associated component
 * panel.
 */
public class JSchedUIConfigPanel extends JPanel {
	private JPanel currentPanel = null;

	private JSchedule curSchedule = null;

	private JSchedUISummaryPanel summaryView = null;
	/**
	 * Will be the JTree that is part of the config tab
	 */
	private JVTree componentsTree;

	/**
	 * Will store the JUITreeConfigItems and associate them with the JPanelSettings object
	 */
	private Hashtable nodeList = new Hashtable();

	private boolean bModified = false;

	/**
	 * Creates the JTree for the config panel
	 *
	 * @param gBag layout of this panel (not used)
	 */
	private JPanel CreateTreePanel(GridBagLayout gBag) {
		JPanel configTreePnl = new JPanel();

		BorderLayout bd = new BorderLayout();
		bd.setVgap(3);
		configTreePnl.setLayout(bd);

		// componentsPanel is a field initializer, so it already exists when the constructor calls
		// this method.
		componentsPanel.setLayout(new CardLayout(0, 0)); // gap (0) horiz, (0)
															// vert
		componentsTree = new JVTree(nodeList);

		// Needs componentsTree, which is created just above.
		InitializeComponentsTree(); // tab panels AND JTree elements initialized

		labelEditBy.setText(" " + JSchedUISettings.RESOURCE.getString("EDIT_BY"));
		labelEditBy.setFont(JSchedUISettings.FONT);
		// Uses summaryView, so the constructor must assign it before calling this method. The
		// width is a third of the summary's minimum width; for example, 600 gives 200.
		labelEditBy.setSize(new Dimension(summaryView.getMinimumSize().width / 3, 1));
		// Takes the first character of the resource text, so an empty resource value throws
		// StringIndexOutOfBoundsException.
		labelEditBy.setDisplayedMnemonic(JSchedUISettings.RESOURCE.getString("EDIT_BY_MNEMONIC").charAt(0));
		labelEditBy.setLabelFor(componentsTree);

		JScrollPane scrlPn = new JScrollPane(componentsTree);
		scrlPn.setPreferredSize(new Dimension(summaryView.getMinimumSize().width / 3, 130));

		configTreePnl.add(labelEditBy, BorderLayout.NORTH);
		configTreePnl.add(scrlPn, BorderLayout.SOUTH);
		configTreePnl.setPreferredSize(new Dimension(summaryView.getMinimumSize().width / 3, 130));
		configTreePnl.setMinimumSize(new Dimension(summaryView.getMinimumSize().width / 3, 130));

		return configTreePnl;
	}

	/**
	 * Creates the config panel working together with the given summary view.
	 */
	public JSchedUIConfigPanel(JSchedUISummaryPanel p_summaryView) {
		JSchedUISettings.InitializeUISettings();

		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gBagCons = new GridBagConstraints();

		setLayout(gridBag);
		// While curSchedule is null, this setVisible override saves nothing.
		setVisible(false);

		// Must come before CreateTreePanel, which reads summaryView's minimum size.
		summaryView = p_summaryView;

		JPanel verticalTreePanel = CreateTreePanel(gridBag); // config menu on
																// the left

		gBagCons.fill = GridBagConstraints.BOTH; // so componentsTree expands
													// when window reizes
		gBagCons.weightx = 1.0;
		gBagCons.weighty = 0.0;

		gBagCons.gridx = 0; // coordinates for upper left corner : (x,y)
		gBagCons.gridy = 0; // 0, 0 means 1st row, 1st column
		gBagCons.gridwidth = 1; // number of columns spanned
		// The tree spans 10 rows while the card panel sits in row 0 only.
		gBagCons.gridheight = 10; // number of rows spanned
		gridBag.setConstraints(verticalTreePanel, gBagCons);

		this.add(verticalTreePanel);

		// the card panel with the config panels goes to the right of the tree
		gBagCons.weightx = 1.0;
		gBagCons.gridx = 1;
		gBagCons.gridy = 0;
		gBagCons.gridwidth = 1;
		gBagCons.gridheight = 1;
		// This overrides the gridwidth of 1 set two lines above, so the card panel spans two
		// columns.
		gBagCons.gridwidth = 2;
		gridBag.setConstraints(componentsPanel, gBagCons);
		this.add(componentsPanel);

		SymTreeSelection lSymTreeSelection = new SymTreeSelection();
		componentsTree.addTreeSelectionListener(lSymTreeSelection);

		componentsTree.setCellRenderer(new JUITreeCellRenderer());
		// This fires componentsTree_valueChanged while curSchedule is still null, and the selected
		// panel's Edit receives null.
		componentsTree.setSelectionRow(0); // initially, select 1st row of the
											// config tree panel

	}

	/**
	 * Creates the tree items with their config panels and sets up the tree's appearance
	 */
	protected void InitializeComponentsTree() {
		createItem(
				"vrts.schedulingservice.schedui.nbu.JSchedUISpecificDatesPanel",
				"SPECIFIC_DATE",
				JSchedUISettings.RESOURCE.getString("SPECIFIC_DATE"));
		createItem(
				"vrts.schedulingservice.schedui.nbu.JSchedUIWeekDaysPanel",
				"WEEK_DAYS",
				JSchedUISettings.RESOURCE.getString("WEEK_DAYS"));
		createItem(
				"vrts.schedulingservice.schedui.nbu.JSchedUIDaysOfTheMonthPanel",
				"DAY_MONTH",
				JSchedUISettings.RESOURCE.getString("DAY_MONTH"));
		// The root had no children when the tree expanded it, so the items stay hidden until
		// it is expanded again
		componentsTree.expandPath(new TreePath(componentsTree.getModel().getRoot()));

		// Set the tree's default attributes
		componentsTree.getSelectionModel()
				.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		componentsTree.setFont(JSchedUISettings.FONT);
		componentsTree.setShowsRootHandles(false);
		componentsTree.setAutoscrolls(true);
		componentsTree.setRootVisible(false);
		componentsTree.setAccessibilityKeyBindings(false);

		componentsTree.updateUI();

		// The focus border exists only if the look and feel defines this color. The color is
		// darkened when it equals the tree background, so the border stays visible.
		Color color = UIManager.getColor("activeCaptionBorder");
		if (color != null) {
			if (color.equals(componentsTree.getBackground())) {
				color = color.darker();
			}
			focusBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED, color, color);
			componentsTree.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent event) {
					((JTree) event.getSource()).setBorder(focusBorder);
				}

				public void focusLost(FocusEvent event) {
					((JTree) event.getSource()).setBorder(softBevelBorder);
				}
			});
		}

		componentsTree.setBorder(softBevelBorder);
		componentsTree.setDoubleBuffered(true);
	}

	/**
	 * Creates an item in the components tree.
	 * 
	 * @param className
	 *            Name of the class for the config panel
	 * @param name
	 *            Name of the item (for internal reference)
	 * @param text
	 *            Name for the item in the tree description
	 */
	private void createItem(String className, String name, String text) {
		Object object = null;
		JUITreeConfigItem treeItem = null;

		// Instantiate the object if possible
		object = null;
		try {
			// The class needs a public no-argument constructor. The instance must be a JPanel that
			// implements JPanelSettings, because it is cast to both below.
			object = (Class.forName(className)).newInstance();
		} catch (Exception e) {
			System.err.println("Exception instantiating class " + className
					+ ": " + e.toString());
		} catch (Error e) {
			System.err.println("Error instantiating class " + className + ": "
					+ e.toString());
		}

		// Set up the object's tree item
		treeItem = new JUITreeConfigItem(name, object);
		if (text != null) {
			treeItem.setText(text);
		}

		ImageIcon lIcon = ((JPanelSettings) object).getEnabledImageIcon();
		Image img = null;
		if (lIcon != null) {
			img = lIcon.getImage();
			if (img != null) {
				treeItem.setEnabledImage(img);
			}
		}

		lIcon = ((JPanelSettings) object).getDisabledImageIcon();
		if (lIcon != null) {
			img = lIcon.getImage();
			if (img != null) {
				treeItem.setDisabledImage(img);
			}
		}

		// Now insert the tree element
		JPanel tabPanel = (JPanel) object;

		componentsPanel.add(tabPanel, name);

		// The card panel's preferred size grows to the largest tab in each dimension; for example,
		// tabs of 300x200 and 250x260 give 300x260.
		int newMaxWidth = componentsPanel.getPreferredSize().width;
		int newMaxHeight = componentsPanel.getPreferredSize().height;

		int tabMaxWidth = tabPanel.getPreferredSize().width;
		int tabMaxHeight = tabPanel.getPreferredSize().height;

		if (newMaxWidth < tabMaxWidth) {
			newMaxWidth = tabMaxWidth;
		}
		if (newMaxHeight < tabMaxHeight) {
			newMaxHeight = tabMaxHeight;
		}

		componentsPanel.setPreferredSize(new Dimension(newMaxWidth,
				newMaxHeight));

		DefaultTreeModel model = (DefaultTreeModel) componentsTree.getModel();
		// Appending at the end makes the tree order follow the createItem calls, so row 0 is
		// SPECIFIC_DATE.
		int index = ((MutableTreeNode) model.getRoot()).getChildCount();
		model.insertNodeInto(treeItem, (MutableTreeNode) model.getRoot(),
				index);

		// The name is both the nodeList key and the CardLayout card name, and it must match the
		// names tested in componentsTree_valueChanged.
		nodeList.put(name, treeItem);
		treeItem.setTree(componentsTree);
	}

	/**
	 * This method tells all of the tabs to display the information in the schedule criteria. Initialize the summary bar
	 * with the current settings, showing the descriptions in the label and checking the span of the calendar window.
	 * 
	 * @param p_cal Schedule criteria to be used to intialize all of the tabs that contain schedule criteria.
	 */
	public void Edit(JSchedule p_cal) {
		//Initialize the summary bar with the current settings,
		//showing the descriptions in the label and checking
		//the span of the calendar window

		curSchedule = p_cal;
		summaryView.InitializeCalendar(curSchedule);

		// Hashtable gives no fixed order, so panels are loaded in arbitrary order. They all share
		// the same schedule object.
		Enumeration obj = nodeList.keys();
		String objName = null;

		if (obj != null) {
			while (obj.hasMoreElements()) {
				objName = ((String) obj.nextElement());
				((JPanelSettings) (((JUITreeConfigItem) nodeList.get(objName)).getObject()))
						.Edit(curSchedule);
			}
		}
		// Have to force the currently selected
		// item to be repainted
		int curRow = componentsTree.getLeadSelectionRow();
		componentsTree.updateUI();
		componentsTree.setSelectionRow(curRow);
	}

	/**
	 * This method governs the actual display of the schedule panels.
	 * 
	 * @param arg If true, the panel is to be displayed (if false, it will be hidden).
	 */
	public void setVisible(boolean arg) {
		// Every show writes the visible panel into curSchedule and marks it modified, even if the
		// user changed nothing.
		if (arg && currentPanel != null && curSchedule != null) {
// Save to curSchedule the current settings of the visible panel
			((JPanelSettings) currentPanel).Save();
// Reinitialize the summary bar with whatever was changed
// -- show the descriptions in the label
// -- and check the span of the calendar window
			summaryView.InitializeCalendar(curSchedule);
			bModified = true;
			summaryView.incrementChangeCounter(); //forces summary panel
			//to update itself
		}
		super.setVisible(arg);
	}

	/**
	 * This method allows the user to query if the schedule has been modified since the last initialization.
	 * 
	 * @return boolean if the schedule is modifed.
	 */
	public boolean isScheduleModified() {
		return (bModified);
	}

	/**
	 * This method allows the user to set whether the schedule has been modified since the last initialization.
	 * 
	 * @param p_ifModified boolean if the schedule is modified.
	 */
	public void setScheduleModified(boolean p_ifModified) {
		bModified = p_ifModified;
	}

	SoftBevelBorder softBevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
	SoftBevelBorder focusBorder = null;

	JPanel componentsPanel = new JPanel();

	JLabel labelEditBy = new JLabel();

	class SymTreeSelection implements
			TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent event) {
			if (event.getSource() == componentsTree) {
				componentsTree_valueChanged(event);
			}
		}
	}

	/**
	 * Shows the config panel of the selected tree item and sets up the summary view's mouse input for it.
	 * 
	 * @param event the tree selection event
	 */
	void componentsTree_valueChanged(TreeSelectionEvent event) {
		try {
			JUITreeConfigItem item = (JUITreeConfigItem) event.getPath()
					.getLastPathComponent();

			if (item instanceof JUITreeConfigItem) {
				currentPanel = (JPanel) item.getObject();
				// These names must match the ones passed to createItem.
				if (item.getName().equals("SPECIFIC_DATE")) {
					JSchedUISpecificDatesPanel panel = (JSchedUISpecificDatesPanel) currentPanel;
					summaryView.setMouseInputEnable(true,
							JSchedule.TYPE_INCLUDE, panel);
					summaryView.setPageIndex(1);
					summaryView.updateCalendar();
				} else if (item.getName().equals("WEEK_DAYS")) {
					JSchedUIWeekDaysPanel panel = (JSchedUIWeekDaysPanel) currentPanel;
					summaryView.setMouseInputEnable(true,
							(short) 0, panel);
					summaryView.setPageIndex(2);
					summaryView.updateCalendar();
				} else if (item.getName().equals("DAY_MONTH")) {
					// get the current panel
					JSchedUIDaysOfTheMonthPanel panel = (JSchedUIDaysOfTheMonthPanel) currentPanel;
					summaryView.setMouseInputEnable(true,
							(short) 0, panel);
					summaryView.setPageIndex(4);
					summaryView.updateCalendar();
				} else {
					summaryView.setMouseInputEnable(false, (short) 0, null);
				}

				// This will force the Edit method to be called,
				// which will make sure that the calendar list on the left is
				// synced appropriately
				((JPanelSettings) currentPanel).Edit(curSchedule);
				// The cast is guarded because only a CardLayout can switch cards by name.
				LayoutManager gLayOut = componentsPanel.getLayout();
				if (gLayOut instanceof CardLayout) {
					((CardLayout) (gLayOut)).show(componentsPanel, item
							.getName());
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * This method refreshes the look and feel of the topmost root pane and of all config panels, then selects the first
	 * row of the tree.
	 * 
	 * @param c component whose root pane is searched from
	 */
	public void updateTopPanel(Component c) {
		JRootPane topPn = SwingUtilities.getRootPane(c);
		if (topPn != null) {
			Container cParent = null;
			// Climbs to the outermost root pane and stops when a parent has no root pane or
			// resolves to the same one.
			while ((cParent = topPn.getParent()) != null) {
				JRootPane rpParent = SwingUtilities.getRootPane(cParent);
				if (rpParent == null || rpParent == topPn) {
					break;
				}
				topPn = rpParent;
			}
// Update JAVA UI
			SwingUtilities.updateComponentTreeUI(topPn);

// Update LAF
			Enumeration obj = nodeList.keys();
			String objName = null;

			if (obj != null) {
				while (obj.hasMoreElements()) {
					objName = ((String) obj.nextElement());
					SwingUtilities.updateComponentTreeUI((JPanel) (((JUITreeConfigItem) nodeList.get(objName))
							.getObject()));
				}
			}
		}
// Make sure a tree row is selected after the update
		componentsTree.setSelectionRow(0);
	}

}
