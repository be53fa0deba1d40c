package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The schedule editor window: a tree of the pages beside the selected page, with OK, Cancel and
 * Help. OK validates and saves every page into the schedule; Cancel leaves it as it was.
 */
public class JSchedUIFrame extends JDialog
	implements ActionListener, TreeSelectionListener
{
    private Schedule curSchedule;
    private JDlgSettings dlgSettings;
    private JFrame parentFrame;
    private ActionListener hostListener;

    // The tree node of each page, in the order the pages were made
    private Vector pageNodes = new Vector();

    private JVTree pageTree;
    private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
    private JPanel pagePanel = new JPanel(new CardLayout());
    private JUITreeConfigItem shownNode = null;

    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton helpButton = new JButton();

    public JSchedUIFrame(JFrame parent, Schedule schedule, JDlgSettings settings,
			 boolean modal, ActionListener listener)
    {
	super(parent, modal);
	parentFrame = parent;
	curSchedule = schedule;
	dlgSettings = settings;
	hostListener = listener;

	// Pages read RESOURCE and FONT while they are built
	JSchedUISettings.InitializeUISettings();

	setTitle(JSchedUISettings.RESOURCE.getString("FRAME_TITLE"));
	// Routes the window's close box through close("Cancel"), so the host listener hears about that
	// close as well.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    close("Cancel");
		}
	    });

	// Pages fill rootNode before the tree model is built over it.
	CreatePages();

	pageTree = new JVTree(new DefaultTreeModel(rootNode));
	pageTree.setRootVisible(false);
	pageTree.setShowsRootHandles(true);
	pageTree.setFont(JSchedUISettings.FONT);
	pageTree.setCellRenderer(new JUITreeCellRenderer());
	// getRowCount grows as rows expand, so nested pages get expanded as well.
	for (int row = 0; row < pageTree.getRowCount(); row++) {
	    pageTree.expandRow(row);
	}
	pageTree.addTreeSelectionListener(this);

	JScrollPane treePane = new JScrollPane(pageTree);
	treePane.setPreferredSize(new Dimension(200, 350));

	getContentPane().add(treePane, BorderLayout.WEST);
	getContentPane().add(pagePanel, BorderLayout.CENTER);
	getContentPane().add(CreateButtonsPanel(), BorderLayout.SOUTH);

	// The listener is already attached, so this shows the first page's card.
	pageTree.setSelectionRow(0);
	pack();
	setLocationRelativeTo(parent);
    }

    /**
     * Builds the default pages, less those named in the remove list, then the custom pages of the
     * add list under their parents.
     */
    private void CreatePages()
    {
	DefaultMutableTreeNode general = AddPage(JSchedUISettings.GENERAL_OPTION,
					    new JSchedUIGeneralOptionsPanel(), rootNode);
	AddPage(JSchedUISettings.EFFECTIVE_DATE, new JSchedUIEffectiveDatePanel(), general);
	AddPage(JSchedUISettings.TIME_WINDOW, new JSchedUITimeWindowPanel(), general);
	AddPage(JSchedUISettings.RESTART_TIME_INTERVAL,
		new JSchedUIRestartTimeIntervalPanel(), general);

	DefaultMutableTreeNode runDay = AddPage(JSchedUISettings.RUN_DAY_OPTION,
					   new JSchedUIRunDayOptionsPanel(), rootNode);
	AddPage(JSchedUISettings.WEEK_DAYS, new JSchedUIWeekDaysPanel(), runDay);
	AddPage(JSchedUISettings.DAY_MONTH, new JSchedUIDaysOfTheMonthPanel(), runDay);
	AddPage(JSchedUISettings.SPECIFIC_DATE, new JSchedUISpecificDatesPanel(), runDay);

	AddPage(JSchedUISettings.EXCLUDE_DATE, new JSchedUIExcludeDatesPanel(), rootNode);

	// Hashtable order is unspecified. A custom page whose parent is another custom page finds that
	// parent only if it was added first; otherwise it goes under the root.
	Hashtable addList = dlgSettings.getNodeAddList();
	Enumeration classNames = addList.keys();
	while (classNames.hasMoreElements()) {
	    String className = (String) classNames.nextElement();
	    String[] pair = (String[]) addList.get(className);
	    try {
		// The class needs a public no-argument constructor and must be a JPanel implementing
		// JPageSettings. Any failure, including a bad cast in AddPage, is logged and the page is
		// skipped.
		JPanel page = (JPanel) Class.forName(className).newInstance();
		DefaultMutableTreeNode parentNode = FindNode(pair[1]);
		AddPage(pair[0], page, (parentNode != null) ? parentNode : rootNode);
	    } catch (Exception ex) {
		System.err.println("Exception instantiating class " + className +
				   ": " + ex.toString());
	    }
	}
    }

    /**
     * Hangs the page under parent and loads it from the schedule. A page on the remove list is
     * left out and parent is returned, so its children move up a level.
     */
    private DefaultMutableTreeNode AddPage(String name, JPanel page,
					   DefaultMutableTreeNode parent)
    {
	// A removed page is never loaded, validated or saved. Its children attach to its parent
	// instead.
	if (dlgSettings.getNodeRemoveList().containsKey(name))
	    return parent;

	JPageSettings settings = (JPageSettings) page;
	// The name keys the card, FindNode and help lookup, so page names should be unique.
	JUITreeConfigItem node = new JUITreeConfigItem(name, page);
	node.setText(name);
	ImageIcon icon = settings.getEnabledImageIcon();
	if (icon != null)
	    node.setEnabledImage(icon.getImage());
	icon = settings.getDisabledImageIcon();
	if (icon != null)
	    node.setDisabledImage(icon.getImage());

	// A page is loaded from the schedule once, when it is made. A page whose load flag is already
	// false keeps its own state.
	if (settings.getLoadData()) {
	    settings.putPgSettings(curSchedule);
	    settings.setLoadData(false);
	}

	parent.add(node);
	pagePanel.add(page, name);
	// This order is also the order in which pages are validated and saved.
	pageNodes.addElement(node);
	return node;
    }

    private DefaultMutableTreeNode FindNode(String name)
    {
	for (int i = 0; i < pageNodes.size(); i++) {
	    JUITreeConfigItem node = (JUITreeConfigItem) pageNodes.elementAt(i);
	    if (node.getName().equals(name))
		return node;
	}
	return null;
    }

    private JPanel CreateButtonsPanel()
    {
	JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttonsPanel.setBorder(BorderFactory.createEtchedBorder());

	PrepareButton(okButton, "OK_BUTTON");
	PrepareButton(cancelButton, "CANCEL_BUTTON");
	PrepareButton(helpButton, "HELP_BUTTON");
	buttonsPanel.add(okButton);
	buttonsPanel.add(cancelButton);
	buttonsPanel.add(helpButton);
	return buttonsPanel;
    }

    private void PrepareButton(JButton button, String key)
    {
	button.setText(JSchedUISettings.RESOURCE.getString(key));
	// Each button key needs a non-empty "_MNEMONIC" resource, or charAt(0) throws.
	button.setMnemonic((int) JSchedUISettings.RESOURCE.getString(key + "_MNEMONIC").charAt(0));
	button.setFont(JSchedUISettings.FONT);
	button.addActionListener(this);
    }

    /**
     * Shows the page of the selected node.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
	Object node = pageTree.getLastSelectedPathComponent();
	// Cleared selections and non-page nodes are ignored, and the previous page stays shown.
	if (node instanceof JUITreeConfigItem) {
	    shownNode = (JUITreeConfigItem) node;
	    ((CardLayout) pagePanel.getLayout()).show(pagePanel, shownNode.getName());
	}
    }

    public void actionPerformed(ActionEvent ae)
    {
	Object source = ae.getSource();

	if (source == okButton) {
	    SaveSchedule();
	}
	else if (source == cancelButton) {
	    close("Cancel");
	}
	else if (source == helpButton && shownNode != null) {
	    // Custom pages have no help entry, so nothing opens for them.
	    new HelpWindow().showHelpWindow(this, shownNode.getName());
	}
    }

    /**
     * Refuses a schedule without a run day, then validates every page and saves them all; an
     * invalid page is shown with its message and the window stays open.
     */
    private void SaveSchedule()
    {
	boolean runDaySelected = false;
	for (int i = 0; i < pageNodes.size(); i++) {
	    // Any page, custom pages included, can supply the run day.
	    if (Page(i).isRunDaySelected())
		runDaySelected = true;
	}
	if (!runDaySelected) {
	    new MessageDialog(parentFrame,
			      JSchedUISettings.RESOURCE.getString("NO_RUN_DAY_ERRMSG"));
	    return;
	}

	// Declared outside the loops so the catch knows which page failed. Every page is validated
	// before any is saved, but a page that throws while saving leaves the earlier pages already
	// written into the schedule.
	int i = 0;
	try {
	    for (i = 0; i < pageNodes.size(); i++) {
		Page(i).validatePgSettings();
	    }
	    for (i = 0; i < pageNodes.size(); i++) {
		Page(i).savePgSettings(curSchedule);
	    }
	} catch (InvalidSchedSettingException e) {
	    JUITreeConfigItem node = (JUITreeConfigItem) pageNodes.elementAt(i);
	    pageTree.setSelectionPath(new TreePath(node.getPath()));
	    new MessageDialog(parentFrame, e.getMessage());
	    return;
	}

	// Set before close so the host listener already sees OK. Cancel never calls setOK.
	dlgSettings.setOK(true);
	close("OK");
    }

    private JPageSettings Page(int i)
    {
	return (JPageSettings) ((JUITreeConfigItem) pageNodes.elementAt(i)).getObject();
    }

    /**
     * Closes the window and tells the host listener how it was closed.
     */
    private void close(String command)
    {
	// Disposed before the listener runs, so the host sees a closed window.
	dispose();
	if (hostListener != null) {
	    hostListener.actionPerformed(new ActionEvent(this,
							 ActionEvent.ACTION_PERFORMED,
							 command));
	}
    }

    /**
     * Refreshes the look and feel of the whole window.
     */
    public void updateTopPanel(Component comp)
    {
	SwingUtilities.updateComponentTreeUI(SwingUtilities.getRoot(comp));
    }
}
