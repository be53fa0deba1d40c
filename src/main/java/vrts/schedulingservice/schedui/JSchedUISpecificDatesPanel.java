package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

import vrts.sig.pv.jfcx.JPVCalendar;

/**
 * Page that keeps a list of specific dates to include for a schedule, filled from a one-month
 * calendar.
 */
public class JSchedUISpecificDatesPanel extends JSchedUIBasePanel implements JPageSettings,
                        SpecificDateUtil, ActionListener 
{
    private boolean loadData = true;
    private Schedule curSchedule = null;	// current schedule

    private DefaultListModel includeListModel = new DefaultListModel();

    private SimpleDateFormat df = new SimpleDateFormat(JSchedUISettings.RESOURCE.getString("SHORT_DATE_FORMAT"));
    private JList includeList = new JList();
    private JButton deleteButton;
    private JButton addButton;
    private JPVCalendar calendar1 = new JPVCalendar();
    	
    // border of the date list when it has no focus
    private SoftBevelBorder softBevelBorder1 = new SoftBevelBorder(SoftBevelBorder.LOWERED);
    private SoftBevelBorder focusBorder = null;

    public JSchedUISpecificDatesPanel() 
    {
	super("SPECIFIC_TITLE");
	CreatePanels();	
    }

    // create panels
    protected void CreatePanels()
    {
	// message region
	add(CreateMessagePanel(), BorderLayout.NORTH);

	// setup the center panels
	JPanel p1 = new JPanel();
	p1.setLayout(new BoxLayout(p1, BoxLayout.X_AXIS));
	p1.add(CreateControlsPanel());

	p1.add(CreateCalendarPanel());

	JPanel tempP1 = new JPanel();
	tempP1.setLayout(new BoxLayout(tempP1, BoxLayout.Y_AXIS));
	tempP1.add(Box.createRigidArea(new Dimension(0,50)));

	tempP1.add(p1);
	add(tempP1, BorderLayout.CENTER);


    }

    // override default create message panel
    protected JPanel CreateMessagePanel()
    {
	JPanel dPanel = super.CreateMessagePanel();

	dPanel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("SPECIFIC_DETAIL")));

	dPanel.add(Box.createRigidArea(new Dimension(0,5)));

	return dPanel;
    }

    // create calendar
    private JPanel CreateCalendarPanel()
    {
	JPanel p = new JPanel();
	p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

	// calendar   
	calendar1.setNumberOfMonths(1);
        calendar1.setRangeSelection(false);
        calendar1.setCellBorderWidth(2);
	calendar1.setPreferredSize(new Dimension(185, 175));

	// initialize calendar UI
	JSchedUISettings.InitializeCalendarUI(calendar1);
	
	p.add(calendar1);
	
	return p;
    }

    // create controls panel --  specific date list and add/delete buttons
    private JPanel CreateControlsPanel()
    {
	JPanel p = new JPanel();
	p.setLayout(new FlowLayout());

	p.add(CreateListPanel());
		
	// create the add button
	addButton = new JButton() {
            // Caps the width at 50 so the box layout does not stretch the button; the height stays
            // as the superclass gives it.
            public Dimension getMaximumSize() {
                int h = super.getMaximumSize().height;
                int w = 50;
                return new Dimension(w, h);
            }
        };

        // Insert fires the add action from anywhere in the focused window, not only when the
        // button has focus.
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
        addButton.registerKeyboardAction(this, insertKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

	addButton.setText("<<"); 
	addButton.setFont(JSchedUISettings.FONT);
	addButton.addActionListener(this);
	
	p.add(addButton);


	return p;
    }

    // create the list area
    private JPanel CreateListPanel()
    {
	JPanel listPanel = new JPanel();
	listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
     	
	JLabel includeLabel = new JLabel(JSchedUISettings.RESOURCE.getString("SPECIFIC_DATE_LIST_LABEL"));
	includeLabel.setDisplayedMnemonic(JSchedUISettings.RESOURCE.getString(
                              "SPECIFIC_DATE_LIST_LABEL_MNEMONIC").charAt(0));
	includeLabel.setFont(JSchedUISettings.FONT);
	includeLabel.setLabelFor(includeList);
	includeLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

	listPanel.add(includeLabel);
	
	listPanel.add(Box.createRigidArea(new Dimension(0,5)));

	// add focus listener to provide visual focus indication
	Color color = UIManager.getColor("activeCaptionBorder");
	// With no such colour in the look and feel, no focus listener is added and the list always
	// keeps the plain border.
	if (color != null) {
	    // darken the color if it matches the background of the list
	    if( color.equals( includeList.getBackground() ) ) {
	      color = color.darker();
	    }
	    focusBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED, color, color);
	    // add listener to the list
	    includeList.addFocusListener(new FocusListener() {
		public void focusGained(FocusEvent e) {
		    ((JList)e.getSource()).setBorder(focusBorder);
		}
		
		public void focusLost(FocusEvent e) {
		    // set border back to original
		    ((JList)e.getSource()).setBorder(softBevelBorder1);
		}
	    });
	}	
	
	includeList.setBorder(softBevelBorder1);
	includeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        includeList.setModel(includeListModel);
	// size the cells to fit a formatted date
        includeList.setPrototypeCellValue("mm/dd/yyyy  ");
        includeList.setVisibleRowCount(4);
	JScrollPane listScrollPane = new JScrollPane(includeList);
	listScrollPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	listPanel.add(listScrollPane);

	// Preferred, minimum and maximum sizes are equal so the box layout keeps the list at a fixed
	// 100 by 120.
	listScrollPane.setPreferredSize(new Dimension(100, 120));
	listScrollPane.setMinimumSize(new Dimension(100, 120));
	listScrollPane.setMaximumSize(new Dimension(100, 120));

	listPanel.add(Box.createRigidArea(new Dimension(0,5)));

	// add the delete button
	deleteButton = new JButton() {
            // Caps the width at 100 to match the list width below it; the height is left to the
            // superclass.
            public Dimension getMaximumSize() {
                int h = super.getMaximumSize().height;
                int w = 100;
                return new Dimension(w, h);
            }
        };
	
        // Delete removes the selected dates from anywhere in the focused window, like the delete
        // button.
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        deleteButton.registerKeyboardAction(this, deleteKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    	
	deleteButton.setText(JSchedUISettings.RESOURCE.getString("DELETE_BUTTON")); 
	deleteButton.setMnemonic((int) JSchedUISettings.RESOURCE.getString(
                                     "DELETE_BUTTON_MNEMONIC").charAt(0));
	deleteButton.setFont(JSchedUISettings.FONT);	
	deleteButton.addActionListener(this);

	listPanel.add(deleteButton);
		
	return listPanel;    
    }

    //putPgSettings() -- display the page settings -- specific dates
    public void putPgSettings(Schedule theSched) {
        curSchedule = theSched;

	// put current date in calendar date
	calendar1.setSelDate((new GregorianCalendar()).getTime());

        if (curSchedule != null) {
            // add specific dates to include
	    includeListModel.removeAllElements();

	    long dateCount = 
		curSchedule.GetSpecificDatesCount(Schedule.TYPE_INCLUDE);
	    
 	    // Dates are read in index order from the include list, so the list shows them in the order
 	    // the schedule returns them.
 	    for (long i = 0; i < dateCount; i++) {
		Date d = 
		    curSchedule.GetSpecificDate(Schedule.TYPE_INCLUDE, i);

		includeListModel.addElement(df.format(d));	    
	    } 
	}
    }

    //savePgSettings() -- gather values from the page form and save them in the passed-in object
    public void savePgSettings(Schedule theSched) throws InvalidSchedSettingException {
 	if (theSched != null) {
	    // clear list of specific dates for inclusion
	    theSched.ClearSpecificDateList(Schedule.TYPE_INCLUDE);
	    
	    // add the dates from the list
	    int iSize = includeListModel.size();
	    
	    for (int i = 0; i < iSize; i++) {
		// Entries are stored as strings in the short date format and parsed back here; the round
		// trip drops any time of day, so only the calendar day reaches the schedule.
		String formattedDate = (String)includeListModel.get(i);
		
		try {
		    Date dateVal = df.parse(formattedDate);
		    
		    theSched.AddSpecificDate(Schedule.TYPE_INCLUDE, dateVal);
		}
		catch(ParseException pe) {
		    pe.printStackTrace();
		}
	    }	
	}
    }
    
    // Validate the the settings on this page of the schedule.  
    public void validatePgSettings() throws InvalidSchedSettingException {
    }

    // from SpecificDateUtil
    public boolean isRunDaySelected() {
        boolean runDaySelected = true;

	// At least one date in the list counts as a selected run day; an empty list means none.
	if (this.includeListModel.isEmpty()) {
	    runDaySelected = false;
	}

        return runDaySelected;
    }

    public boolean isSelected() {
        return isRunDaySelected();
    }
    public void setLoadData(boolean bload) {
        loadData = bload;
    }
    public boolean getLoadData() {
	return loadData;
    }

    public ImageIcon getEnabledImageIcon() {
	return new ImageIcon(getClass().getResource("images/specific_16.gif"));
    }

    // get the disabled image
    public ImageIcon getDisabledImageIcon() {
	return new ImageIcon(getClass().getResource("images/specific_dim_16.gif"));
    }

    // public method to get the list model
    public DefaultListModel getListModel()
    {
	return this.includeListModel;
    }

    // implementation of actionPerformed
    public void actionPerformed(ActionEvent e)
    {
	Object srcObj = e.getSource();
        
        if (srcObj == addButton) {
	    Vector selDates = calendar1.getSelDates();
	    
	    if (selDates != null) {
		for (int i = 0; i < selDates.size(); i++) {
		    // Calendar selections come back packed as Integers and must be unpacked to a Date
		    // before formatting.
		    Date addDate = JPVCalendar.unpack((Integer)selDates.elementAt(i));
		    
		    String sdate = df.format(addDate);  
		    
		    // The list holds formatted strings, so a date already present in the same short format
		    // is skipped; picking the same day twice adds it once.
		    if (!(includeListModel.contains(sdate))) {
			includeListModel.addElement(sdate);
		    }
		}
	    }
	}
        else if (srcObj == deleteButton) {

	    // get the selected elements
	    Object[] removeObjs = includeList.getSelectedValues();
	     
	     for (int i = 0; i < removeObjs.length; i++) {
		 includeListModel.removeElement(removeObjs[i]);
	     }

	     // after remove, select first element in list again if there are
	     // elements
	     if (!includeListModel.isEmpty()) {
		 includeList.setSelectedIndex(0);
	     }
	     
	}      
    }
}
