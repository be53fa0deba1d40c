/*
 * Builds a Swing panel for choosing weekdays by their position in the month. It is a 6 by 8 grid:
 * the header row has a button for each weekday, and each of the next five rows starts with an
 * ordinal button followed by checkboxes, 35 in all. The panel listens to all of these controls
 * itself: actionPerformed toggles whole rows, whole columns or every cell, and update flips the
 * single cell for a given date. Edit loads a JSchedule's day-of-week flags into the checkboxes and
 * remembers that schedule, and Save writes the checkboxes back into that same schedule.
 */
package vrts.schedulingservice.schedui.nbu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.schedulingservice.schedui.JWrappingLabel;

public class JSchedUIWeekDaysPanel
extends JPanel
implements ActionListener,
JSchedSpecificDateListPanel
{
	/**
	 * Border that draws the raised bevel only while the public rollover flag is true, and adds a
	 * one-pixel focus rectangle whenever the bordered component has focus.
	 */
	private class MyButtonBorder extends BevelBorder
	{
		public boolean rollover;
		private final JSchedUIWeekDaysPanel owner;
		
		public MyButtonBorder( JSchedUIWeekDaysPanel aOwner )
		{
			super(BevelBorder.RAISED);
			
			owner = aOwner;
			rollover = false;
		}
		
		public void paintBorder( Component   c,
			Graphics       g,
			int            x, 
			int            y,
			int            width,
			int            height )
		{
			if( rollover )
				super.paintBorder( c, g, x, y, width, height );
				
			if( c.hasFocus() )
			{
				// The rectangle uses the look and feel's activeCaptionBorder colour, darkened when
				// it equals the component background so it stays visible; if no such colour is
				// defined, the graphics' current colour is used.
				Color color = UIManager.getColor("activeCaptionBorder");
				if(color != null)
				{
				    if(color.equals(c.getBackground()))
				       color = color.darker();
					 g.setColor(color);
				}						
				g.drawRect(x, y, width-1, height-1);
			}
		}
	}

	/**
	 * Shared setup for the weekday and ordinal buttons. They are not default-capable, so the root
	 * pane never makes one of them the Enter-key default. Their margins are zero so short labels
	 * fit the narrow grid cells, and this panel is their listener, which routes their clicks to
	 * actionPerformed.
	 */
	private void ConfigureWeekDayButton( JButton aBtn )
	{
		aBtn.setDefaultCapable( false );
		aBtn.setMargin( new Insets( 0, 0, 0, 0 ) );

		aBtn.addActionListener( this );
	}
	
	/**
	 * Builds the left-hand panel: the wrapping label spans two columns on top, with set-all and
	 * clear-all side by side below it. The layout passed in is the same GridBagLayout instance
	 * that the constructor installs on this panel. The label and buttons are field initialisers,
	 * so they already exist when the constructor calls this.
	 */
	private JPanel CreateMessagePanel( GridBagLayout aLayout )
	{
		GridBagConstraints constraints = new GridBagConstraints();

		JPanel panel = new JPanel();

		// Set grid bag layout
		panel.setLayout( aLayout );
		
		// Set border of the panel
		panel.setBorder( BorderFactory.createEmptyBorder( 20, 0, 0, 0 ) );

		// Add the label to the panel
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets( 2, 5, 0, 5 );
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		aLayout.setConstraints( labelWeekDaysDetail1, constraints );

		panel.add( labelWeekDaysDetail1 );

		// Add the select all button to the panel
		constraints.weighty = 0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		aLayout.setConstraints( selectButton, constraints );

		panel.add( selectButton );

		// Add the deselect all button to the panel
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		aLayout.setConstraints( deselectButton, constraints );

		panel.add( deselectButton );
		
		// Add listeners to the select and deselect buttons
		selectButton.addActionListener( this );
		deselectButton.addActionListener( this );

		// Set the preffered size of the component
		panel.setPreferredSize( new Dimension( 180, 150 ) );
		
		return panel;
	}//CreateMessagePanel
		
	/**
	 * Fills cntrlPanel in strict order because GridLayout places cells left to right, then top to
	 * bottom. The empty label keeps the corner above the ordinal buttons blank, then come the day
	 * buttons from Sunday to Saturday, then the five matrix rows. This day order is the column
	 * order that actionPerformed assumes for each day button.
	 */
	private void PrepareControlsPanel()
	{
		// Set up the grid layout
		cntrlPanel.setLayout ( new GridLayout( 6, 8, 5, 0 ) );

		// Add a label at the 0,0th position
		cntrlPanel.add( new JLabel() ) ;

		// Add the sunday button
		ConfigureWeekDayButton( sundayButton );

		sundayButton.setActionCommand( "Sun" );
		cntrlPanel.add( sundayButton ); 
		
		// Add the monday button
		mondayButton.setActionCommand( "Mon" );

		ConfigureWeekDayButton( mondayButton );
		cntrlPanel.add( mondayButton );

		// Add the tuesday button
		tuesdayButton.setActionCommand( "Tue" );

		ConfigureWeekDayButton( tuesdayButton );
		cntrlPanel.add( tuesdayButton );

		// Add the wednesday button
		wednesdayButton.setActionCommand( "Wed" );

		ConfigureWeekDayButton( wednesdayButton );
		cntrlPanel.add( wednesdayButton );

		// Add the thursday button
		thursdayButton.setActionCommand( "Thu" );

		ConfigureWeekDayButton( thursdayButton );
		cntrlPanel.add( thursdayButton );

		// Add the friday button
		fridayButton.setActionCommand( "Fri" );
		
		ConfigureWeekDayButton( fridayButton );
		cntrlPanel.add( fridayButton );

		// Add the saturday button
		saturdayButton.setActionCommand( "Sat" );

		ConfigureWeekDayButton( saturdayButton );
		
		cntrlPanel.add( saturdayButton );

		// Create the week days matrix - the next five rows
		CreateWeekDaysMatrix();
	}//PrepareControlsPanel
		
	/**
	 * Puts the message panel in column 0 and the grid in column 1 of one row, then applies
	 * localized texts, mnemonics taken from the first character of their resource strings, and the
	 * shared font.
	 */
	public JSchedUIWeekDaysPanel()
	{
		// Create grid bag layouts
		GridBagLayout       gbag = new GridBagLayout();
		GridBagConstraints  c = new GridBagConstraints();

		setLayout( gbag );

		// Create message panel
		JPanel msgPanel = CreateMessagePanel( gbag );

		// Create controls panel
		PrepareControlsPanel();

		// Add entire panel
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets( 0, 5, 0, 5 );
		c.weightx = 1;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		gbag.setConstraints( msgPanel, c );
		add( msgPanel );
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		gbag.setConstraints( cntrlPanel, c );
		add( cntrlPanel );

		// Set labels
		selectButton.setText( JSchedUISettings.RESOURCE.getString( "SET_ALL_BUTTON" ) );
		selectButton.setMnemonic( JSchedUISettings.RESOURCE.getString( "SET_ALL_MNEMONIC" ).charAt( 0 ) );
		deselectButton.setText( JSchedUISettings.RESOURCE.getString( "CLEAR_ALL_BUTTON" ) );
		deselectButton.setMnemonic( JSchedUISettings.RESOURCE.getString( "CLEAR_ALL_MNEMONIC" ).charAt( 0 ) );
		
		sundayButton.setText( JSchedUISettings.RESOURCE.getString( "SUNDAY" ) );
		mondayButton.setText( JSchedUISettings.RESOURCE.getString( "MONDAY" ) );
		tuesdayButton.setText( JSchedUISettings.RESOURCE.getString( "TUESDAY" ) );
		wednesdayButton.setText( JSchedUISettings.RESOURCE.getString( "WEDNESDAY" ) );
		thursdayButton.setText( JSchedUISettings.RESOURCE.getString( "THURSDAY" ) );
		fridayButton.setText( JSchedUISettings.RESOURCE.getString( "FRIDAY" ) );
		saturdayButton.setText( JSchedUISettings.RESOURCE.getString( "SATURDAY" ) );

		firstButton.setText( JSchedUISettings.RESOURCE.getString( "FIRST" ) );
		secondButton.setText( JSchedUISettings.RESOURCE.getString( "SECOND" ) );
		thirdButton.setText( JSchedUISettings.RESOURCE.getString( "THIRD" ) );
		fourthButton.setText( JSchedUISettings.RESOURCE.getString( "FOUR" ) );
		lastButton.setText( JSchedUISettings.RESOURCE.getString( "LAST" ) );

		labelWeekDaysDetail1.setText( JSchedUISettings.RESOURCE.getString( "DOW_LABEL1" ) );
		
		labelWeekDaysDetail1.setFont( JSchedUISettings.FONT );
		firstButton.setFont( JSchedUISettings.FONT );
		secondButton.setFont( JSchedUISettings.FONT );
		thirdButton.setFont( JSchedUISettings.FONT );
		fourthButton.setFont( JSchedUISettings.FONT );
		lastButton.setFont( JSchedUISettings.FONT );
		sundayButton.setFont( JSchedUISettings.FONT );
		mondayButton.setFont( JSchedUISettings.FONT );
		tuesdayButton.setFont( JSchedUISettings.FONT );
		wednesdayButton.setFont( JSchedUISettings.FONT );
		thursdayButton.setFont( JSchedUISettings.FONT );
		fridayButton.setFont( JSchedUISettings.FONT );
		saturdayButton.setFont( JSchedUISettings.FONT );
		selectButton.setFont( JSchedUISettings.FONT );
		deselectButton.setFont( JSchedUISettings.FONT );
	}
		
	/**
	 * Dispatches on the event source, not the action command. Clicks on the checkboxes match no
	 * branch and only reach the refresh at the end. Every path repaints the grid and makes the
	 * container two levels up visible, so the panel must be nested at least that deep when events
	 * arrive.
	 */
	public void actionPerformed( ActionEvent aE )
	{
		Object src = aE.getSource();

		if( src == selectButton )
		{
			for( int i = 0 ; i < 35 ; i++ )
				buttons[i].setSelected( true );
		}
		else if( src == deselectButton )
		{
			for( int i = 0 ; i < 35 ; i++ )
				buttons[i].setSelected( false );
		}
		else if( src == firstButton || src == secondButton || src == thirdButton ||
			src == fourthButton || src == lastButton )
		{
			// Row toggle: the ordinal button selects the row's first index, which is the row
			// number times seven; the last button maps to the fifth row, which starts at 28.
			int weekStart = 0;
			boolean value = true;

			if( src == firstButton )
				weekStart = 0;

			if( src == secondButton )
				weekStart = 7;

			if( src == thirdButton )
				weekStart = 14;

			if( src == fourthButton )
				weekStart = 21;

			if( src == lastButton )
				weekStart = 28;

			// Scans the row from weekStart+6 down to weekStart, for example 13 down to 7 for the
			// second button. If any cell is checked, value becomes false and the whole row is
			// cleared; otherwise the whole row is checked.
			int i = weekStart + 7;
			for(  ; i-- > weekStart ; )
			{
				if( buttons[i].isSelected() )
				{
					value = false;
					break;
				}
			}

			i = weekStart + 7;
			for(  ; i-- > weekStart ; )
				buttons[i].setSelected(value);

			// Returns after its own refresh so the shared refresh below does not run a second
			// time.
			cntrlPanel.updateUI();
			getParent().getParent().setVisible(true);
			return;
		}
		else if( src == sundayButton || src == mondayButton || src == tuesdayButton ||
			src == wednesdayButton || src == thursdayButton || src == fridayButton ||
			src == saturdayButton )
		{
			// dayStart is the column, 0 for Sunday to 6 for Saturday, matching the header order;
			// the highest index visited, 28+6 = 34, is the last checkbox.
			int numberOfDays = 7;
			int dayStart = 0;
			boolean value = true;

			if( src == sundayButton )
				dayStart=0;

			if( src == mondayButton )
				dayStart=1;

			if( src == tuesdayButton )
				dayStart=2;

			if( src == wednesdayButton )
				dayStart=3;

			if( src == thursdayButton )
				dayStart=4;

			if( src == fridayButton )
				dayStart=5;

			if( src == saturdayButton )
				dayStart=6;

			// Column toggle: visits indices dayStart, dayStart+7 ... dayStart+28, for example
			// Wednesday gives 31, 24, 17, 10, 3, with the same any-checked-clears rule as rows.
			for( int i = 28+dayStart ; i >= dayStart ; i -= numberOfDays )
			{
				if( buttons[i].isSelected() )
				{
					value = false;
					break;
				}
			}

			for( int i = 28+dayStart ; i >= dayStart ; i -= numberOfDays )
				buttons [i].setSelected( value );
		}

		cntrlPanel.updateUI();
		getParent().getParent().setVisible(true);
	}//actionPerformed
		
	/**
	 * Set by Edit and written and returned by Save; it stays null until Edit receives a non-null
	 * schedule.
	 */
	private JSchedule curSchedule = null;
	
	public void setSelectedDate( Date aDate )
	{
	}//setSelectedDate
		
	public boolean isDateListed( Date aDate )
	{
		return false;
	}//isDateListed

	/**
	 * Maps the date to its cell and flips that checkbox. DAY_OF_WEEK runs from 1 (Sunday) to 7,
	 * and DAY_OF_WEEK_IN_MONTH counts that weekday's occurrences in the month so far, from 1 to 5.
	 * For the second Tuesday, (2-1)*7 + (3-1) = 9, which is row 1, column 2.
	 */
	public void update( short aAction, Date aDate, JSchedule aSchedule  )
	{
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(aDate);

		int weekDay = calendar.get( GregorianCalendar.DAY_OF_WEEK );
		int week = calendar.get( GregorianCalendar.DAY_OF_WEEK_IN_MONTH );

		int count = ( week - 1 ) * 7 + ( weekDay - 1 );

		buttons[count].setSelected( !buttons[count].isSelected() );

		cntrlPanel.updateUI();
		getParent().getParent().setVisible(true);	
	}//update
		
	/**
	 * When the schedule is non-null, clears the grid and then checks each cell whose
	 * GetDayOfWeek(day, week) flag is set, at index week*7+day. If day-of-week scheduling is
	 * disabled, the grid stays cleared. A null schedule leaves the checkboxes untouched.
	 */
	public void Edit( JSchedule aSchedule )
	{
		curSchedule = aSchedule;

		if( curSchedule != null )
		{
			int count = 0 ;

			clearSelection();

			if( curSchedule.IsDayOfWeekEnabled() )
			{
				for( byte i = 0 ; i < 5 ; i++ )
				{
					for( byte j = 0 ; j < 7 ; j++ )
					{
						if( curSchedule.GetDayOfWeek( j, i ) )
							buttons[count].setSelected(true);

						count++;
					}
				}
			}
		}
	}//Edit
		
	/**
	 * Clears the schedule's day-of-week list first so that cells which are now unchecked do not
	 * survive from its earlier contents. It then adds (day, week) for each checked index
	 * week*7+day. If Edit has not supplied a schedule, nothing is written and null is returned.
	 */
	public JSchedule Save()
	{
		if( curSchedule != null )
		{
			curSchedule.ClearDayOfWeekList();

			int count = 0 ;

			for( byte i = 0 ; i < 5 ; i++ )
			{
				for( byte j = 0 ; j < 7 ; j++ )
				{
					if( buttons[count].isSelected() )
						curSchedule.AddDayOfWeek( j, i );

					count++;
				}
			}
		}

		return curSchedule;
	}//Save

	private void clearSelection()
	{
		for( int i = 0 ; i < 35 ; i++ )
			buttons[i].setSelected( false );	
	}//clearSelection
		
	/**
	 * True as soon as any one of the 35 cells is found checked.
	 */
	public boolean isSelected()
	{
		for( int i = 0 ; i < 35 ; i++ ) 
		{
			if( buttons[i].isSelected() )
				return true;
		}
		return false;
	}//isSelected
		
	public ImageIcon getEnabledImageIcon()
	{
		return JSchedUISettings.getImageIcon( "weekdays_16.gif" );				
	}

	public ImageIcon getDisabledImageIcon()
	{
		return JSchedUISettings.getImageIcon( "weekdays_dim_16.gif" );		
	}
	
	JWrappingLabel labelWeekDaysDetail1 = new JWrappingLabel();
	
	/* ***************** Matrix for the week days ***********************/
	
	private void CreateWeekDaysMatrix()
	{
		// Appends the five matrix rows after the header row, each made of its ordinal button and
		// seven new checkboxes with centred single-space text. buttonCount runs from 0 to 34
		// across the rows, so a checkbox's index is row*7 + column, the index every other method
		// uses.
		JCheckBox chkButton;
		
		int buttonCount = 0;

		firstButton.setActionCommand( "1st" );

		ConfigureWeekDayButton( firstButton );

		cntrlPanel.add( firstButton ); 
		
		for( int j=0; j < 7; j++ )
		{
			chkButton = new JCheckBox();
			chkButton.setHorizontalTextPosition( JCheckBox.CENTER );
			chkButton.setHorizontalAlignment( JCheckBox.CENTER );
			chkButton.setText( " " );
			chkButton.setActionCommand( " " );
			
			cntrlPanel.add(chkButton);

			chkButton.addActionListener( this );

			buttons[ buttonCount ] = chkButton;
			buttonCount++;
		}
		
		secondButton.setActionCommand( "2nd" );

		ConfigureWeekDayButton( secondButton );

		cntrlPanel.add( secondButton ); 

		for (int j=0; j < 7; j++)
		{
			chkButton = new JCheckBox();
			chkButton.setHorizontalTextPosition( JCheckBox.CENTER );
			chkButton.setHorizontalAlignment( JCheckBox.CENTER );
			chkButton.setText( " " );
			chkButton.setActionCommand( " " );
			
			cntrlPanel.add( chkButton );

			chkButton.addActionListener( this );

			buttons[buttonCount] = chkButton;
			buttonCount++;
		}
		
		thirdButton.setActionCommand( "3nd" );

		ConfigureWeekDayButton( thirdButton );

		cntrlPanel.add( thirdButton ); 

		for(int j=0; j < 7; j++)
		{
			chkButton = new JCheckBox();
			chkButton.setHorizontalTextPosition( JCheckBox.CENTER );
			chkButton.setHorizontalAlignment( JCheckBox.CENTER );
			chkButton.setText( " " );
			chkButton.setActionCommand( " " );
			
			cntrlPanel.add( chkButton );

			chkButton.addActionListener( this );

			buttons[ buttonCount ] = chkButton;	
			buttonCount++;
		}
		
		fourthButton.setActionCommand( "4th" );

		ConfigureWeekDayButton( fourthButton );

		cntrlPanel.add( fourthButton ); 

		for( int j = 0 ; j < 7 ; j++ )
		{
			chkButton = new JCheckBox();
			chkButton.setHorizontalTextPosition( JCheckBox.CENTER );
			chkButton.setHorizontalAlignment( JCheckBox.CENTER );
			chkButton.setText( " " );
			chkButton.setActionCommand( " " );
			
			cntrlPanel.add( chkButton );

			chkButton.addActionListener( this );

			buttons[ buttonCount ] = chkButton;
			buttonCount++;
		}
		
		lastButton.setActionCommand( "Last" );
		ConfigureWeekDayButton( lastButton );

		cntrlPanel.add( lastButton ); 

		for( int j = 0 ; j < 7 ; j++ )
		{
			chkButton = new JCheckBox();
			chkButton.setHorizontalTextPosition( JCheckBox.CENTER );
			chkButton.setHorizontalAlignment( JCheckBox.CENTER );
			chkButton.setText( " " );
			chkButton.setActionCommand( " " );
			
			cntrlPanel.add( chkButton );
			chkButton.addActionListener( this );
			buttons[buttonCount] = chkButton;
			buttonCount++;
		}
	}
	
	/**
	 * The 6 by 8 grid; actionPerformed and update refresh its UI after changing cells.
	 */
	JPanel cntrlPanel = new JPanel();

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

	JButton selectButton = new JButton();
	JButton deselectButton = new JButton();

	/**
	 * Grid checkboxes indexed week*7+day: week 0 to 4 (first to last ordinal row) and day 0
	 * (Sunday) to 6 (Saturday).
	 */
	private JCheckBox[] buttons = new JCheckBox[35];			
}
