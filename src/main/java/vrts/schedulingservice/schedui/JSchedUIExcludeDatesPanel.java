/*
 * Keeps a list of dates on which a schedule is excluded from running. The user picks dates on a
 * one-month calendar and adds them with the << button or the Insert key; selected list rows are
 * removed with the delete button or the Delete key. The list holds dates as strings formatted with
 * the short date pattern. putPgSettings formats the schedule's exclude dates into that list, and
 * savePgSettings parses each string back and replaces the schedule's exclude list. Dates added
 * from the calendar are checked for duplicates by comparing formatted strings, and isSelected
 * reports whether any date is listed.
 */
package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import vrts.sig.pv.jfcx.JPVCalendar;

public class JSchedUIExcludeDatesPanel
	extends JSchedUIBasePanel
	implements JPageSettings, SpecificDateUtil, ActionListener
{
	
	private boolean loadData=true;   
	private Schedule curSchedule=null;
	/**
	 * Holds formatted date strings, not Date objects; the list view and getListModel share this
	 * one model.
	 */
	private DefaultListModel excludeListModel = new DefaultListModel();
	/**
	 * The same formatter both writes and parses list entries, so a round trip keeps only the
	 * fields the pattern contains.
	 */
	private SimpleDateFormat df = new SimpleDateFormat( JSchedUISettings.RESOURCE.getString("SHORT_DATE_FORMAT"));
	private vrts.sig.pv.jfcx.JPVCalendar calendar1= new vrts.sig.pv.jfcx.JPVCalendar();
	private JList excludeList = new JList();
	private SoftBevelBorder softBevelBorder1 = new SoftBevelBorder(BevelBorder.LOWERED);
	/**
	 * Built only when the look and feel supplies an activeCaptionBorder color; otherwise the list
	 * keeps its lowered bevel border at all times.
	 */
	private SoftBevelBorder focusBorder = null;
	private JButton deleteButton;
  	private JButton addButton;
    
    public JSchedUIExcludeDatesPanel()
    {
		super("EXCLUDE_TITLE");
		CreatePanels();
    }
	
	/**
	 * protected void CreatePanels
	 *
	 *	calls various methods to do the work
	 */
	protected void CreatePanels()
	{             
	    // The list and the add button sit to the left of the calendar in one horizontal row,
	    // pushed down 50 pixels below the message panel.
	    add(CreateMessagePanel(), BorderLayout.NORTH);
						
		JPanel panel = new JPanel();
		panel.setLayout( new BoxLayout(panel,BoxLayout.X_AXIS));
		panel.add( CreateControlsPanel());
		panel.add( CreateCalendarPanel());

		JPanel panel2 = new JPanel();
		panel2.setLayout( new BoxLayout(panel2,BoxLayout.Y_AXIS));
		panel2.add( Box.createRigidArea( new Dimension(0, 50)));
		panel2.add( panel);
				
		add(panel2, BorderLayout.CENTER);
	}

	protected JPanel CreateMessagePanel()
	{
		JPanel panel = super.CreateMessagePanel();
	
		panel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("EXCLUDE_DETAIL1")));
		panel.add( Box.createRigidArea(new Dimension(0, 5)));
		panel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("EXCLUDE_DETAIL2")));	
		panel.add( Box.createRigidArea(new Dimension(0, 5)));	
		
		return panel;
	}

	
	/**
	 * private JPanel CreateCalendarPanel
	 *
	 *	Creates the calendar on the exclude page */
	private JPanel CreateCalendarPanel()
	{
  		JPanel panel = new JPanel();
  		panel.setLayout( new BoxLayout(panel, BoxLayout.Y_AXIS));

 		// One month is shown, with range selection turned off; actionPerformed reads the picked
 		// dates through getSelDates.
 		calendar1.setNumberOfMonths(1);
  		calendar1.setRangeSelection(false);											
  		calendar1.setCellBorderWidth(2);
		calendar1.setPreferredSize( new Dimension(185, 175));

		JSchedUISettings.InitializeCalendarUI( calendar1);
		
 		panel.add( calendar1);

  		return panel;
	}


	/**
	 * private JPanel CreateControlsPanel
	 *
	 *	Creates the sub-panels for the exclude page */
	private JPanel CreateControlsPanel()
	{		
		JPanel panel = new JPanel();
		panel.setLayout( new FlowLayout());
		panel.add( CreateListPanel());

      	// The maximum width is pinned at 50 pixels while the height follows the superclass, so box
      	// layouts cannot stretch the button sideways.
      	addButton = new JButton() {
            public Dimension getMaximumSize() {
                    int width = 50;
                    int height = super.getMaximumSize().height;
                    return new Dimension(width, height);
                }
            };

		KeyStroke insert = KeyStroke.getKeyStroke( KeyEvent.VK_INSERT, 0);
		// With WHEN_IN_FOCUSED_WINDOW, the Insert key fires this listener from anywhere in the
		// window with addButton as the event source, so actionPerformed treats it like a click.
		addButton.registerKeyboardAction( this, insert, JComponent.WHEN_IN_FOCUSED_WINDOW);

     	addButton.setText("<<");
		addButton.setFont(JSchedUISettings.FONT);
		addButton.addActionListener(this);

	 	panel.add( addButton);

		return panel;
	}


	/**
	 * private JPanel CreateListPanel
	 *
	 *	Sub-panel for the exclude page */
	private JPanel CreateListPanel()
	{		
		JPanel panel = new JPanel();
		panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS));
		JLabel listLabel = new JLabel(JSchedUISettings.RESOURCE.getString("EXCLUDE_DATE_LIST_LABEL"));
		listLabel.setDisplayedMnemonic( JSchedUISettings.RESOURCE.getString("EXCLUDE_DATE_LIST_LABEL_MNEMONIC").charAt(0) );
		listLabel.setFont(JSchedUISettings.FONT);
		listLabel.setLabelFor(excludeList);		
		listLabel.setAlignmentX( Component.LEFT_ALIGNMENT);
		panel.add( listLabel);
		
		panel.add( Box.createRigidArea( new Dimension( 0, 5)));

		Color focusColor = UIManager.getColor("activeCaptionBorder");
		if (focusColor != null)
		{
			// If the caption color matches the list background, the focus border would not show,
			// so a darker shade is used.
			if (focusColor.equals(excludeList.getBackground()))
				focusColor = focusColor.darker();

			focusBorder =  new SoftBevelBorder(BevelBorder.LOWERED, focusColor, focusColor);
			// Focus swaps the list between the colored border and the plain bevel border.
			excludeList.addFocusListener(new FocusListener()
			{
				public void focusGained(FocusEvent e)
				{
					((JList )e.getSource()).setBorder(focusBorder);
				}

				public void focusLost(FocusEvent e)
				{
					((JList )e.getSource()).setBorder(softBevelBorder1);
				}
			});
		}


		excludeList.setBorder( softBevelBorder1);
		excludeList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		excludeList.setModel( excludeListModel );
		// The prototype value sizes each cell from that text instead of measuring every entry.
		excludeList.setPrototypeCellValue("mm/dd/yyyy  ");
		excludeList.setVisibleRowCount( 4 );

 		JScrollPane scrollPane = new JScrollPane( excludeList );
  		scrollPane.setAlignmentX( Component.LEFT_ALIGNMENT);
 		panel.add( scrollPane );

		// Equal preferred, minimum and maximum sizes hold the scroll pane at 100 by 120 pixels.
		scrollPane.setPreferredSize( new Dimension( 100, 120));
		scrollPane.setMinimumSize( new Dimension( 100, 120));
		scrollPane.setMaximumSize( new Dimension( 100, 120));
		
		panel.add( Box.createRigidArea( new Dimension( 0, 5)));

      	deleteButton = new JButton() {
            public Dimension getMaximumSize() {
                    int width = 100;
                    int height = super.getMaximumSize().height;
                    return new Dimension(width, height);
                }
            };

		KeyStroke delete = KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0);
		// As with Insert for adding, the Delete key removes the selected entries from anywhere in
		// the window.
		deleteButton.registerKeyboardAction( this, delete, JComponent.WHEN_IN_FOCUSED_WINDOW);

     	deleteButton.setText(JSchedUISettings.RESOURCE.getString("DELETE_BUTTON"));
	 	deleteButton.setMnemonic((int) JSchedUISettings.RESOURCE.getString("DELETE_BUTTON_MNEMONIC").charAt(0) );
		deleteButton.setFont(JSchedUISettings.FONT);
		deleteButton.addActionListener(this);
		panel.add( deleteButton);
				
		return panel;
	}


	public void putPgSettings(Schedule schedule)
	{
		curSchedule=schedule; 

		// The calendar is reset to today before the null check, so this happens even when no
		// schedule is given.
		calendar1.setSelDate( new GregorianCalendar().getTime ());			

		if( curSchedule == null)
			return;
		
		// The list is cleared only after a schedule is known, so a null schedule leaves the
		// previous entries in place.
		excludeListModel.removeAllElements();	
			
		// Dates are fetched by index in the schedule's order and formatted; equal formatted
		// strings are not merged on this path.
		long count = curSchedule.GetSpecificDatesCount(Schedule.TYPE_EXCLUDE);
		for( long i=0; i<count; i++)
		{
						
			java.util.Date date = curSchedule.GetSpecificDate( Schedule.TYPE_EXCLUDE , i );
			excludeListModel.addElement( df.format(date));
		}
		
		return;
	}

	public void savePgSettings(Schedule schedule)
	    throws InvalidSchedSettingException
	{
	
		if( schedule == null)
			return;	
		
		int size = excludeListModel.size();

		// Clearing the exclude list first makes it match the panel exactly.
		schedule.ClearSpecificDateList( Schedule.TYPE_EXCLUDE );

		// An entry that fails to parse is printed and skipped, so it is dropped from the schedule
		// while the rest are still saved.
		for( int i=0; i<size; i++)
		{
			String str = (String) excludeListModel.get(i);
			try
			{
				schedule.AddSpecificDate( Schedule.TYPE_EXCLUDE, df.parse(str));
			}
			catch (ParseException pe)
			{
				pe.printStackTrace();
			}
		}
		
		return;
	}

    public void validatePgSettings() throws InvalidSchedSettingException
    {
     return;
    }

	/**
	 * Excluding dates never picks a run day, so this always returns false.
	 */
	public boolean isRunDaySelected()
	{
		return false;	
	}
	
	public boolean isSelected()
	{
		// The page counts as set when at least one exclude date is listed.
		if( excludeListModel.isEmpty() )
			return false;
		else
			return true;
	}
		
    public void setLoadData(boolean value)
    {
         loadData = value;
    }

    public boolean getLoadData()
    {
     return loadData;
    }
 
    public ImageIcon getEnabledImageIcon()
    {
        return new ImageIcon(getClass().getResource("images/exclude_16.gif"));
    }
    
    public ImageIcon getDisabledImageIcon()
    {
        return new ImageIcon(getClass().getResource("images/exclude_dim_16.gif"));
    }

	public DefaultListModel getListModel()
	{
		// Returns the live model, so changes a caller makes appear in the list and are saved by
		// savePgSettings.
		return excludeListModel;
	}
	
	public void actionPerformed(ActionEvent ae)
	{

		Object src = ae.getSource();		

		if( src == addButton)
		{		
			// Selected dates arrive as packed Integer values that JPVCalendar.unpack turns into
			// Dates; a null vector means there is nothing to add.
			Vector dateStrVec = calendar1.getSelDates ();
			if( dateStrVec == null)
				return;
			
			for (int i=0; i < dateStrVec.size (); i++)
			{
				Integer packedDate = (Integer) dateStrVec.elementAt (i);
				java.util.Date newDate = JPVCalendar.unpack (packedDate);
				String str = df.format( newDate );

				// Comparing formatted strings drops a date already listed; for example, picking
				// the same day twice adds it only once.
				if( ! excludeListModel.contains( str ) )
					excludeListModel.addElement( str );
			}
			return;
		}

		if( src == deleteButton )
		{

			// All selected rows are removed by value; selecting row 0 afterwards leaves a target
			// for the next delete.
			Object[] objs = excludeList.getSelectedValues();
			for( int i=0; i<objs.length; i++)
				excludeListModel.removeElement( objs[i] );

			if( ! excludeListModel.isEmpty () )
				excludeList.setSelectedIndex (0);

			return;
		}

	}
	
} /* End JSchedUIExcludeDatesPanel */
