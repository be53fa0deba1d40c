package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is the "Week Day" run option panel on the UI.
 *
 */

public class JSchedUIWeekDaysPanel extends JSchedUIBasePanel
	implements ActionListener, JPageSettings {

    // Whether data should be loaded for this page
    private boolean				loadData = true;
    
    // Reference to the current schedule
    private Schedule				curSchedule = null;
    
    // The set of check box buttons
    private JCheckBox				buttons[] = new JCheckBox[35];

    // The set of label buttons
    JButton firstButton = new JButton();
    JButton secondButton = new JButton();
    JButton thirdButton = new JButton();
    JButton fourthButton = new JButton();
    JButton lastButton = new JButton();

    JButton sundayButton = new JButton();
    JButton mondayButton = new JButton();
    JButton tuesdayButton = new JButton();
    JButton wednesdayButton = new JButton();
    JButton thursdayButton = new JButton();
    JButton fridayButton = new JButton();
    JButton saturdayButton = new JButton();

    // Action buttons
    JButton				selectButton = new JButton();
    JButton				deselectButton = new JButton();
    
    ////////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////////

    public JSchedUIWeekDaysPanel()
    {
	// Resource key for the page title, resolved by the base panel.
	super("WEEK_DAY_TITLE");
	
	// The base panel is laid out with BorderLayout, so the explanatory text sits above the grid.
	add(CreateMessagePanel(), BorderLayout.NORTH);
	add(CreateControlsPanel(), BorderLayout.CENTER);
    }


    /**
       This creates the message panel.
    */
    
    protected JPanel CreateMessagePanel()
    {
	JPanel p = super.CreateMessagePanel();

	// Create the detailed message
	JWrappingLabel detailsLabel = new JWrappingLabel(JSchedUISettings.
							 RESOURCE.
							 getString("WEEK_DAY_DETAIL1"));
	p.add(detailsLabel);

	// Add some space
	p.add(Box.createRigidArea(new Dimension(0, 20)));
	
	// Create the detailed message
	detailsLabel = new JWrappingLabel(JSchedUISettings.
					  RESOURCE.
					  getString("WEEK_DAY_DETAIL2"));
	p.add(detailsLabel);
	
	return p;
    }
    
    
    /**
       This creates the controls panel.
    */

    private JPanel CreateControlsPanel()
    {
	JPanel northPane = new JPanel(new BorderLayout());
	Box b = new Box(BoxLayout.Y_AXIS);
	
	northPane.setBorder(BorderFactory.createEmptyBorder(30, 10, // Top, left
							    0, 10));// Bottom, right
	
	// Create the weeks of the month grid
	b.add(CreateWeekGrid());
	
	// Add some space
	b.add(Box.createRigidArea(new Dimension(0, 15)));
	
	// Create the select/unselect buttons
	b.add(CreateButtonBox());
	
	// Add the box to the panel
	northPane.add(b, BorderLayout.NORTH);
	
	return northPane;
    }

    /**
       This creates the button grid.
     */

    private JPanel CreateWeekGrid()
    {
	// Six rows by eight columns: one header row plus one row per week, with the first column
	// holding the week labels. GridLayout fills row by row, so the add order below fixes each
	// cell's position.
	JPanel	p = new JPanel(new GridLayout(6, 8, 2, 2));

	// Set up the properties of all the label buttons
	SetButtonProperties();
	
	// Add the first row, which has the column headings
	p.add(new JLabel("")); // This is empty!
	p.add(sundayButton);
	p.add(mondayButton);
	p.add(tuesdayButton);
	p.add(wednesdayButton);
	p.add(thursdayButton);
	p.add(fridayButton);
	p.add(saturdayButton);
	
	// Each week label must be added just before its seven check boxes, or the rows shift by one
	// cell.
	p.add(firstButton);
	CreateCheckBoxRow(0, p);
	p.add(secondButton);
	CreateCheckBoxRow(1, p);
	p.add(thirdButton);
	CreateCheckBoxRow(2, p);
	p.add(fourthButton);
	CreateCheckBoxRow(3, p);
	p.add(lastButton);
	CreateCheckBoxRow(4, p);
	
	return p;
    }


    /**
       This method sets all the properties of the labels.
     */

    private void SetButtonProperties()
    {
	PrepareButton(sundayButton, "Sun", "SUNDAY");
	PrepareButton(mondayButton, "Mon", "MONDAY");
	PrepareButton(tuesdayButton, "Tue", "TUESDAY");
	PrepareButton(wednesdayButton, "Wed", "WEDNESDAY");
	PrepareButton(thursdayButton, "Thu", "THURSDAY");
	PrepareButton(fridayButton, "Fri", "FRIDAY");
	PrepareButton(saturdayButton, "Sat", "SATURDAY");

	PrepareButton(firstButton, "1st", "FIRST");
	PrepareButton(secondButton, "2nd", "SECOND");
	PrepareButton(thirdButton, "3nd", "THIRD");
	PrepareButton(fourthButton, "4th", "FOUR");
	PrepareButton(lastButton, "Last", "LAST");
    }


    /**
       This helper method prepares a label button.
     */

    private void PrepareButton(JButton button, String command, String key)
    {
	// actionPerformed tells buttons apart by source identity, not by this command string.
	button.setActionCommand(command);
	button.addActionListener(this);
	button.setText(JSchedUISettings.RESOURCE.getString(key));
	button.setFont(JSchedUISettings.FONT);
	button.setMargin(new Insets(0, 0, 0, 0));
    }
    


    /**
       This method creates all the check boxes for each row.  The type of
       check box depends on the row that's passed in.
       
       @param row		Which row?
       @param p			The panel in which to place the controls
     */

    private void CreateCheckBoxRow(int row, JPanel p)
    {
	int j;
	JCheckBox	b;
	String nameBase;

	String [] names = { "Sunday", "Monday", "Tuesday", "Wednesday",
			    "Thursday", "Friday", "Saturday" };

	String [] weeks = { "First", "Second", "Third", "Fourth", "Last" };

	
	// Seven boxes per row, in Sunday-to-Saturday order, matching the header buttons.
	for (j = 0; j < 7; j++) {
	    b = new JCheckBox();
		
	    // Center-justify the text
	    b.setHorizontalTextPosition(SwingConstants.CENTER);
	    b.setHorizontalAlignment(SwingConstants.CENTER);
		
	    // The text is just a space
	    b.setText(" ");
	    // No listener is added to the check boxes, so clicking one never reaches actionPerformed.
	    b.setActionCommand(" ");
	    
	    // The accessible name joins week and day with no separator, e.g. row 0, column 0 gives
	    // "FirstSunday".
	    nameBase = weeks[row];
	    nameBase = nameBase + names[j];
	    b.getAccessibleContext().setAccessibleName(nameBase);
	    // Index is row*7 + day, e.g. the third week's Tuesday is 2*7 + 2 = 16. putPgSettings and
	    // savePgSettings walk the array in this same week-major order.
	    buttons[(row * 7) + j] = b;
	    p.add(b);
	}
    }
	

    /**
       This creates the action button box.
     */
    
    private Box CreateButtonBox()
    {
	Box b = new Box(BoxLayout.X_AXIS);
	
	// Set up the select button
	selectButton.setText(JSchedUISettings.RESOURCE.
			     getString("SELECT_ALL"));
	// The mnemonic is the first character of the resource string, so an empty string throws
	// StringIndexOutOfBoundsException.
	selectButton.setMnemonic((int)JSchedUISettings.RESOURCE.
				  getString("SELECT_ALL_MNEMONIC").
				 charAt(0));
	selectButton.setFont(JSchedUISettings.FONT);
	selectButton.addActionListener(this);
	b.add(selectButton);

	// Add some space
	b.add(Box.createRigidArea(new Dimension(10, 0)));
	
	// Set up the deselect button
	deselectButton.setText(JSchedUISettings.RESOURCE.
			       getString("DESELECT_ALL"));
	deselectButton.setMnemonic((int)JSchedUISettings.RESOURCE.
				    getString("DESELECT_ALL_MNEMONIC").
				   charAt(0));
	deselectButton.setFont(JSchedUISettings.FONT);
	deselectButton.addActionListener(this);
	b.add(deselectButton);
	
	return b;
    }


    ////////////////////////////////////////////////////////////////////////////
    // ActionListener methods
    ////////////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent ae)
    {
	Object	o = ae.getSource();
	
	// Deal with the select button
	if (o == selectButton) {
	    for (int i = 0; i < 35; i++) {
		buttons[i].setSelected(true);
	    }
	}

	// Deal with the deselect button
	else if (o == deselectButton) {
	    for (int i = 0; i < 35; i++) {
		buttons[i].setSelected(false);
	    }
	}
	
	// Deal with the week selectors
	else if (o == firstButton || o == secondButton || o == thirdButton ||
		 o == fourthButton || o == lastButton) {

	    // A week label toggles its row: if any box in the row is checked, the whole row is
	    // cleared; otherwise the whole row is checked.
	    int		weekStart = 0;
	    boolean	selectAll = true;
	    
	    if (o == firstButton)
		weekStart = 0;
	    if (o == secondButton)
		weekStart = 7;
	    if (o == thirdButton)
		weekStart = 14;
	    if (o == fourthButton)
		weekStart = 21;
	    if (o == lastButton)
		weekStart = 28;

	    // Determine if we should select all or none
	    int index = weekStart + 7;
	    // Post-decrement visits weekStart+6 down to weekStart, e.g. 20 down to 14 for the third
	    // week.
	    while (index-- > weekStart) {
		if (buttons[index].isSelected()) {
		    selectAll = false;
		    break;
		}
	    }

	    // Set or reset the buttons
	    index = weekStart + 7;
	    while (index-- > weekStart)
		buttons[index].setSelected(selectAll);
	}
	
	// Deal with the day selectors
	else {

	    // Any source not matched above lands here; an unmatched source leaves dayStart at 0 and
	    // acts on the Sunday column.
	    int	dayStart = 0;
	    boolean selectAll = true;
	    
	    if (o == sundayButton)
		dayStart = 0;
	    if (o == mondayButton)
		dayStart = 1;
	    if (o == tuesdayButton)
		dayStart = 2;
	    if (o == wednesdayButton)
		dayStart = 3;
	    if (o == thursdayButton)
		dayStart = 4;
	    if (o == fridayButton)
		dayStart = 5;
	    if (o == saturdayButton)
		dayStart = 6;
	    
	    // Determine if we should select all or none
	    int index = dayStart + 28;
	    // Walks one column from the last week up, e.g. Tuesday visits 30, 23, 16, 9, 2. The same
	    // any-checked-then-clear rule applies as for weeks.
	    while (index >= dayStart) {
		if (buttons[index].isSelected()) {
		    selectAll = false;
		    break;
		}
		index -= 7;
	    }

	    // Set or reset the buttons
	    index = dayStart + 28;
	    while (index >= dayStart) {
		buttons[index].setSelected(selectAll);
		index -= 7;
	    }
	}
    }


    ////////////////////////////////////////////////////////////////////////////
    // JPageSettings interface
    ////////////////////////////////////////////////////////////////////////////

    /**
       This method validates the page settings.
       
       @exception InvalidSchedSettingException 		Thrown if something is
							invalid
     */

    public void validatePgSettings()
	throws InvalidSchedSettingException
    {
    }

    
    /**   
       This method loads the page from the schedule.  
     */
    
    public void putPgSettings (Schedule sched)
    {
	// Stored even when null; nothing is loaded in that case.
	curSchedule = sched;

	// Load the Week and Day Run Days
	if (curSchedule != null) {

	    // First, clear all the selections
	    clearSelection();
	    
	    // When day-of-week scheduling is off, every box stays cleared from the call above.
	    if (curSchedule.IsDayOfWeekEnabled()) {
		byte week, day;
		int buttonCounter = 0;
		
		// Byte counters match the (day, week) byte parameters of GetDayOfWeek; buttonCounter stays
		// equal to week*7 + day.
		for (week = 0; week < 5; week++) {
		    for (day = 0; day < 7; day++) {
			if (curSchedule.GetDayOfWeek(day, week))
			    buttons[buttonCounter].setSelected(true);
			
			buttonCounter++;
		    }
		}
	    }
	}
    }

    /**
       This method writes the selections from the UI into the schedule.
       
       @exception InvalidSchedSettingException 	Thrown if there is an invalid
						state.
     */

    public void savePgSettings(Schedule sched)
	throws InvalidSchedSettingException
    {
	if (sched != null) {
	    byte week, day;
	    int buttonCounter = 0;
	    
	    // The list is cleared first so boxes unchecked in the UI are dropped; with nothing checked
	    // the schedule ends up with an empty list.
	    sched.ClearDayOfWeekList();
	    
	    for (week = 0; week < 5; week++) {
		for (day = 0; day < 7; day++) {
		    // Only checked boxes are added; the day comes first in the argument order, then the
		    // week.
		    if (buttons[buttonCounter].isSelected())
			sched.AddDayOfWeek(day, week);
		    
		    buttonCounter++;
		}
	    }
	}
    }


    /**
       This method clears all the check box selections.
     */
    
    private void clearSelection()
    {
	for (int i = 0; i < 35; i++) {
	    buttons[i].setSelected(false);
	}
    }

    
    /**
       This method sets whether data should be loaded for this page.
       
       @param value		True if data should be loaded, false if not.
     */
    
    public void setLoadData(boolean value)
    {
	loadData = value;
    }

    
    /* 
       This method retrieves whether loaddata is set or not.
    */

    public boolean getLoadData()
    {
	return loadData;
    }

    /**
     * True if at least one of the 35 boxes is checked.
     */
    public boolean isRunDaySelected()
    {
	for (int i = 0; i < 35; i++) {
	    if (buttons[i].isSelected() == true)
		return true;	    
	}
	
	return false;
    }

    /**
     * The tree renderer uses this to choose the enabled or dimmed icon for the page.
     */
    public boolean isSelected()
    {
	return isRunDaySelected();
    }

    public ImageIcon getEnabledImageIcon()
    {
	// Resolved relative to this class's package.
	return new ImageIcon(getClass().
			     getResource("images/weekdays_16.gif"));
    }

    public ImageIcon getDisabledImageIcon()
    {
	return new ImageIcon(getClass().
			     getResource("images/weekdays_dim_16.gif"));
    }
}
