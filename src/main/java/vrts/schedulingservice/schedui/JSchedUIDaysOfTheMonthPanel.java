/*
 * Lets the user pick which days of the month a schedule runs on, using a grid of 31 toggle buttons
 * plus a last-day check box, and copies that choice into and out of a Schedule. putPgSettings
 * clears the controls and selects those whose day values the schedule holds. savePgSettings
 * replaces the schedule's day list with what is selected, so a put followed by a save with no
 * edits reproduces the same list. The Select All and Deselect All buttons act through
 * actionPerformed, and isRunDaySelected reports whether any day is chosen.
 */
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
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class JSchedUIDaysOfTheMonthPanel
	extends JSchedUIBasePanel
	implements JPageSettings, ActionListener
{

	
	/**
	 * Index i holds the button labelled i+1, and that index is also the day value exchanged with
	 * the Schedule, so the button labelled 1 stands for value 0 and the one labelled 31 for value
	 * 30.
	 */
	private JToggleButton[] buttons = new JToggleButton[31]; 
	private Schedule curSchedule=null;
	/**
	 * Only stored and returned by setLoadData and getLoadData; nothing else here reads it.
	 */
	private boolean loadData=true;
	private JCheckBox lastBox = new JCheckBox();
	private JButton selectButton = new JButton();
	private JButton deselectButton = new JButton();

    public JSchedUIDaysOfTheMonthPanel()
    {
        super("MONTH_DAY_TITLE");
        
	    add(CreateMessagePanel(), BorderLayout.NORTH);
	    add(CreateControlsPanel(), BorderLayout.CENTER);
	}

	protected JPanel CreateMessagePanel()
	{
		JPanel panel = super.CreateMessagePanel();
		panel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("WEEK_DAY_DETAIL1")));
		panel.add(Box.createRigidArea(new Dimension(0,20)));
		panel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("WEEK_DAY_DETAIL2")));		
		return panel;
	}

	private JPanel CreateControlsPanel()
	{
		JPanel panel = new JPanel( new BorderLayout());
		Box box = new Box( BoxLayout.Y_AXIS);
		panel.setBorder(BorderFactory.createEmptyBorder(30,10,0,10));
								
		box.add(CreateDaysOfTheMonthMatrix());
		box.add(Box.createRigidArea(new Dimension(0,15)));
		box.add(CreateButtonBox());
		
		panel.add(box, BorderLayout.NORTH);

		return panel;
	}

	private  JPanel CreateDaysOfTheMonthMatrix()
	{
	    // The row count is fixed at four, so GridLayout derives the columns from the 31 buttons:
	    // (31+3)/4 = 8 per row, which leaves seven in the last row.
	    JPanel matrixPanel= new JPanel( new GridLayout(4,8, 0, 0));
		for (int i=1; i<32; i++)
		{
		    JToggleButton button = new JToggleButton( new Integer(i).toString());
		    // Zero margins leave the whole button area for the day number.
		    button.setMargin( new Insets(0,0,0,0));
		    matrixPanel.add(button);
		    button.setFont(JSchedUISettings.FONT);
		    buttons[i-1]=button;
		}
		return matrixPanel;
	}

	private Box CreateButtonBox()
	{
		Box box = new Box( BoxLayout.X_AXIS);
		
		selectButton.setActionCommand("Select All");
		selectButton.setText(JSchedUISettings.RESOURCE.getString("SELECT_ALL"));
		// The mnemonic is the first character of the localized string.
		selectButton.setMnemonic((int) JSchedUISettings.RESOURCE.getString("SELECT_ALL_MNEMONIC").charAt(0));
		selectButton.setFont(JSchedUISettings.FONT);
		selectButton.addActionListener(this);
		box.add(selectButton);
		
		box.add(Box.createRigidArea(new Dimension(10,0)));
		
		deselectButton.setActionCommand("Deselect All");
		deselectButton.setText(JSchedUISettings.RESOURCE.getString("DESELECT_ALL"));
		deselectButton.setMnemonic((int) JSchedUISettings.RESOURCE.getString("DESELECT_ALL_MNEMONIC").charAt(0));
		deselectButton.setFont(JSchedUISettings.FONT);		
		deselectButton.addActionListener(this);
		box.add(deselectButton);
				
		box.add(Box.createRigidArea(new Dimension(10,0)));
		
		// The last-day box is read directly by the settings methods and the select and clear
		// actions, not through events.
		lastBox.setText(JSchedUISettings.RESOURCE.getString("MONTH_DAY_LAST"));
		lastBox.setMnemonic((int) JSchedUISettings.RESOURCE.getString("MONTH_DAY_LAST_MNEMONIC").charAt(0));
		lastBox.setFont(JSchedUISettings.FONT);
		lastBox.setActionCommand( "Last Day");
		box.add(lastBox);
		
		return box;
	}
		
	public void putPgSettings(Schedule schedule) 
	{
	    curSchedule = schedule;
	    if ( curSchedule == null)
	        return;
    	
	    // Clearing first means a day absent from the schedule ends up unselected instead of
	    // keeping whatever was shown before.
	    clearSelection();
    
	    // select the buttons according to what the curSchedule is set to;
	    // the value 31 marks the last day of the month.
	    if ( curSchedule.GetDateOfMonth( (short) 31))
	        lastBox.setSelected(true);
	        
	    // Values 0 to 30 map straight to array indices; for example, a schedule holding value 4
	    // selects buttons[4], labelled 5.
	    for (int i=30; i>=0; i--)
	        if ( curSchedule.GetDateOfMonth( (short) i))
	            buttons[i].setSelected(true);
	}

	public void savePgSettings(Schedule schedule)
	    throws InvalidSchedSettingException
	{
	    if ( schedule == null)
	        return;
	        
	    // The list is emptied before adding, so the saved days are exactly the selected ones; with
	    // nothing selected, the schedule ends with an empty day list.
	    schedule.ClearDateOfMonthList();
	    
	    // The last-day box is saved as value 31, one past the highest button value, matching how
	    // putPgSettings reads it.
	    if (lastBox.isSelected())
	        schedule.AddDateOfMonth( (short) 31);
    
	    for (int i=30; i>=0; i--)
	        if (buttons[i].isSelected())
	            schedule.AddDateOfMonth( (short) (i));
	}
	/**
	 * private void clearSelection
	 *
	 *	clears all the day buttons and the last day box
	 */
	private void clearSelection()
	{
	    for (int i=30;i>=0;i--)
	        buttons[i].setSelected(false);
		
		lastBox.setSelected(false);    	
	}

	public void validatePgSettings()
	    throws InvalidSchedSettingException
	{
		// No check is made here; whether any day is chosen is available separately from
		// isRunDaySelected.
		return;
	}
	
	public boolean isRunDaySelected()
	{
		// The pre-decrement walks indices 30 down to 0 and returns at the first selected button;
		// the last-day box also counts as a run day.
		for (int i=31; i>0; )
	        if ( buttons[--i].isSelected())
		        return true;
				
        if (lastBox.isSelected())
		    return true;
		else
			return false;		
	}
	
	public boolean isSelected()
	{
		// The page counts as selected exactly when it has at least one run day.
		return isRunDaySelected();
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
        // The image path is resolved relative to this class's package.
        return new ImageIcon(getClass().getResource("images/days_16.gif"));
    }

    public ImageIcon getDisabledImageIcon()
    {
        return new ImageIcon(getClass().getResource("images/days_dim_16.gif"));
    }
    
	public void actionPerformed(ActionEvent evt)
	{
    	Object src  = evt.getSource();
		// Select All sets every day button and the last-day box, and Deselect All reuses
		// clearSelection; events from any other source are ignored.
		if (src == selectButton) // "Select All"
		{
      		for( int i=31; i > 0; )
			{
      			buttons[--i].setSelected(true);
			}
			lastBox.setSelected(true);
			return;
    	} 
		else if (src == deselectButton) // "Deselect All"
		{
		    clearSelection();
      		return;
    	}
		return;
  	}
	
} /* End JSchedUIDaysOfTheMonthPanel */
