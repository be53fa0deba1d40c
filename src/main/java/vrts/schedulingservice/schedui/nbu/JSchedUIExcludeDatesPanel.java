/*
 * Swing panel that keeps a schedule's exclude dates as strings in df's short date format, with New
 * and Delete buttons. Edit loads the schedule's exclude list into the list model, and Save writes
 * the model back, so the model is the working copy between the two calls. A button press ends with
 * Save, a summary calendar refresh, the modified flag and a change-counter bump, but only after a
 * schedule has been given through Edit. update toggles a date picked elsewhere and reloads through
 * Edit. Dates are compared as formatted strings, so two dates that format alike count as one.
 */
package vrts.schedulingservice.schedui.nbu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.schedulingservice.schedui.JWrappingLabel;

public class JSchedUIExcludeDatesPanel extends JPanel implements ActionListener,JSchedSpecificDateListPanel
{
	/**
	 * Schedule being edited; null until Edit is called, and while null, button presses change only
	 * the list model.
	 */
	private JSchedule curSchedule = null;
	/**
	 * Holds df-formatted strings, not Date objects; Save parses them back with df, so every entry
	 * must match df's pattern.
	 */
	private DefaultListModel excludeListModel = new DefaultListModel();
	/**
	 * The pattern is read from RESOURCE when the panel is built, so
	 * JSchedUISettings.InitializeUISettings must have run before construction.
	 */
	private SimpleDateFormat df = new SimpleDateFormat(JSchedUISettings.RESOURCE.getString("SHORT_DATE_FORMAT"));
	/**
	 * Owner for the date entry dialog, searched for on the first New press and then kept; at most
	 * one of this and parentDlg is set.
	 */
	private Frame parentFrame = null;
	private Dialog parentDlg = null;
	private JSchedUISummaryPanel summaryView = null;
	/**
	 * Set on every button press made against a schedule; only setScheduleModified clears it.
	 */
	private boolean bModified = false;

	public JSchedUIExcludeDatesPanel(JSchedUISummaryPanel summaryView)
	{
		super();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		this.summaryView = summaryView;

		//First panel: labelSpecificDateDetail
		JPanel first = new JPanel();
		// One GridBagLayout serves both this panel and the nested first panel; it keeps
		// constraints per component, so each component's constraints are set just before it is
		// added.
		first.setLayout(gb);

		// The constraints object is reused, and each later block overrides only the fields it
		// changes, so earlier values carry into later components.
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.weightx = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER; //End row
		gb.setConstraints(labelSpecificDateDetail1, gbc);
		labelSpecificDateDetail1.setSize(200,60);
		first.add(labelSpecificDateDetail1);

		// The second label also takes the spare vertical space and ends the column.
		gbc.weighty = 1.0;
		gbc.gridheight = GridBagConstraints.REMAINDER; //End row
		gb.setConstraints(labelSpecificDateDetail2, gbc);
		labelSpecificDateDetail2.setSize(200,60);
		first.add(labelSpecificDateDetail2);

		gbc.weightx = 1.0;
		gbc.gridwidth = 1;
		gbc.weighty = 0.0;
		gbc.gridheight = GridBagConstraints.REMAINDER; //End row
		gbc.insets = new Insets(0, 2, 0, 2);
		gbc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(first, gbc);
		add(first);

		// A label with no text, sized as a fixed spacer between the description and the list.
		JWrappingLabel nextPanel = new JWrappingLabel();
		nextPanel.setSize(197,110);
		gbc.fill = GridBagConstraints.NONE;
		gb.setConstraints(nextPanel, gbc);
		add(nextPanel);

		//Code for focus listener of the JList.
		Color tempColor = UIManager.getColor("activeCaptionBorder");
		// Focus highlighting is installed only when the look and feel defines this colour;
		// otherwise the list keeps the plain bevel border at all times.
		if(tempColor != null)
		{
			// Darkened when it equals the list background, so the focus border still stands out.
			if(tempColor.equals(excludeList.getBackground()))
			{
				tempColor = tempColor.darker();
			}
			focusBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED,tempColor,tempColor);

			excludeList.addFocusListener(new FocusListener(){
				public void focusGained(FocusEvent e)
				{
					((JList)e.getSource()).setBorder(focusBorder);
					return;
				}

				public void focusLost(FocusEvent e)
				{
					((JList)e.getSource()).setBorder(softBevelBorder);
					return;
				}}
			);
		}
		//End code for JList focus listener

		//Second panel: exclude dates JList
		JPanel second = new JPanel();
		BorderLayout bl = new BorderLayout();
		bl.setVgap(3);
		second.setLayout(bl);

		labelExcludeDates.setText(JSchedUISettings.RESOURCE.getString("EXCLUDE_DATE_LIST_LABEL"));
		// Mnemonic is the first character of the resource string, so that string must not be
		// empty.
		labelExcludeDates.setDisplayedMnemonic(JSchedUISettings.RESOURCE.getString("EXCLUDE_DATE_LIST_LABEL_MNEMONIC").charAt(0));
		labelExcludeDates.setLabelFor(excludeList);

		excludeList.setBorder(softBevelBorder);
		// Multiple selection lets one Delete press remove several dates.
		excludeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		excludeList.setModel(excludeListModel);

		JScrollPane scrollPane = new JScrollPane(excludeList);
		scrollPane.setPreferredSize(new Dimension(130,130));

		second.add(labelExcludeDates,BorderLayout.NORTH);
		second.add(scrollPane,BorderLayout.SOUTH);

		gbc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(second, gbc);
		add(second);

		//Third panel: Add/Delete buttons
		JPanel third = new JPanel();
		third.setLayout(new GridLayout(3,1,0,5));
		third.add(addButton);
		addButton.addActionListener(this);
		third.add(deleteButton);
		deleteButton.addActionListener(this);
		// Starts disabled; actionPerformed and Edit enable it whenever the model has entries.
		deleteButton.setEnabled(false);

		gbc.gridwidth = GridBagConstraints.REMAINDER; //End row
		gbc.fill = GridBagConstraints.NONE;
		gb.setConstraints(third, gbc);
		add(third);

		labelSpecificDateDetail1.setText(JSchedUISettings.RESOURCE.getString("EXCLUDE_DATE_LABEL1"));
		labelSpecificDateDetail2.setText(JSchedUISettings.RESOURCE.getString("EXCLUDE_DATE_LABEL2"));

		addButton.setText(JSchedUISettings.RESOURCE.getString("NEW_BUTTON"));
		addButton.setMnemonic(JSchedUISettings.RESOURCE.getString("NEW_MNEMONIC").charAt(0));
		deleteButton.setText(JSchedUISettings.RESOURCE.getString("DELETE_BUTTON"));
		deleteButton.setMnemonic(JSchedUISettings.RESOURCE.getString("DELETE_MNEMONIC").charAt(0));

		this.setFont(JSchedUISettings.FONT);
		labelSpecificDateDetail1.setFont(JSchedUISettings.FONT);
		labelSpecificDateDetail2.setFont(JSchedUISettings.FONT);
		labelExcludeDates.setFont(JSchedUISettings.FONT);
		excludeList.setFont(JSchedUISettings.FONT);
		addButton.setFont(JSchedUISettings.FONT);
		deleteButton.setFont(JSchedUISettings.FONT);
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		if(source == addButton)
		{
			// Walks up the container tree to the first Frame or Dialog, which then owns the date
			// dialog; the result is kept for later presses.
			if(parentFrame == null && parentDlg == null)
			{
				Container parent = getParent();
				while(parent != null)
				{
					if(parent instanceof Frame)
					{
						parentFrame = (Frame)parent;
						break;
					}
					else if(parent instanceof Dialog)
					{
						parentDlg = (Dialog)parent;
						break;
					}
					parent = parent.getParent();
				}
			}

			JSchedUIEnterDateDlg enterDateDlg=null;
			if(parentFrame != null)
			{
				enterDateDlg = new JSchedUIEnterDateDlg(parentFrame);
			}
			else if(parentDlg != null)
			{
				   enterDateDlg = new JSchedUIEnterDateDlg(parentDlg);
			}
			else
			{
				   // No owning window was found, so the dialog is created without an owner.
				   enterDateDlg = new JSchedUIEnterDateDlg();
			}

			if(enterDateDlg.okClicked())
			{
				Date date = enterDateDlg.getDate();
				String newDate = df.format(date);
				// Duplicates are found by string comparison; a date already listed is not added
				// again but is still selected below.
				if(!excludeListModel.contains(newDate) )
				{
					excludeListModel.addElement(newDate);
					if(curSchedule != null)
					{
						// Adds to the schedule, then Edit rebuilds the model in the schedule's own
						// order, which Save below writes back.
						curSchedule.AddSpecificDate(JSchedule.TYPE_EXCLUDE,date);
						Edit(curSchedule);
					}
				}
				excludeList.setSelectedValue(newDate, true);
			}
		}
		else if(source == deleteButton)
		{
			// Removes entries from the model only; Save below brings the schedule's exclude list
			// in line.
			Object selectedDates[] = excludeList.getSelectedValues();
			for(int i=0; i<selectedDates.length; ++i)
			{
				excludeListModel.removeElement(selectedDates[i]);
			}
			if(!excludeListModel.isEmpty())
			{
				excludeList.setSelectedIndex(0);
			}
		}
		// Runs after either button so Delete is enabled exactly when entries remain.
		deleteButton.setEnabled(!excludeListModel.isEmpty());

		// Without a schedule, the change stays in the model and no summary refresh or change count
		// happens.
		if(curSchedule != null)
		{
			Save();
			summaryView.InitializeCalendar(curSchedule);
			bModified = true;

			summaryView.incrementChangeCounter();
		}
	}

	public void setSelectedDate(Date date)
	{
		String selectedDate = df.format(date);
		excludeList.setSelectedValue(selectedDate, true);
	}

	/**
	 * Compares formatted strings, so parts of the date that df's pattern does not print do not
	 * count.
	 */
	public boolean isDateListed(Date date)
	{
		String selectedDate = df.format(date);
		return(excludeListModel.contains(selectedDate));
	}

	/**
	 * Toggles a date: if this panel's model lists it, it is cleared from the schedule list named
	 * by listType, otherwise added to it. Edit then stores the given schedule and reloads the
	 * model from its exclude list. Unlike a button press, this does not call Save or set
	 * bModified.
	 */
	public void update(short listType, Date selectedDate, JSchedule curSchedule)
	{
		if(isDateListed(selectedDate))
		{
			curSchedule.ClearSpecificDate(listType, selectedDate);
		}
		else
		{
			curSchedule.AddSpecificDate(listType, selectedDate);
		}
		// Reloads the model so it shows the change just made to the schedule, then selects the
		// date if it is listed.
		Edit(curSchedule);
		setSelectedDate(selectedDate);
		return;
	}

	/**
	 * Replaces the model contents with the exclude list of the schedule. A null schedule is stored
	 * but leaves the model and buttons as they were.
	 */
	public void Edit(JSchedule schedule)
	{
		curSchedule = schedule;
		if(curSchedule != null)
		{
			excludeListModel.removeAllElements();
			// Count and index are long to match the schedule's accessors.
			long count = curSchedule.GetSpecificDatesCount(JSchedule.TYPE_EXCLUDE);
			Date newDate;

			for(long i=0; i<count; ++i)
			{
				newDate = curSchedule.GetSpecificDate(JSchedule.TYPE_EXCLUDE,i);
				excludeListModel.addElement(df.format(newDate));
			}
			deleteButton.setEnabled(!excludeListModel.isEmpty());
			summaryView.InitializeCalendar(curSchedule);
		}
		return;
	}

	/**
	 * Rebuilds the exclude list from the model. It clears the list first and re-adds every entry, so
	 * the model is the only source. An entry that fails to parse is dropped, after its trace is
	 * printed.
	 */
	public JSchedule Save()
	{
		if(curSchedule != null)
		{
			curSchedule.ClearSpecificDateList(JSchedule.TYPE_EXCLUDE);
			int size = excludeListModel.size();
			for(int i=0; i<size; ++i)
			{
				// The cast holds because only df-formatted strings are put into the model.
				String newDate = (String)excludeListModel.get(i);
				try
				{
					Date date = df.parse(newDate);
					curSchedule.AddSpecificDate(JSchedule.TYPE_EXCLUDE,date);
				}
				catch (ParseException pe)
				{
					pe.printStackTrace();
				}
			}
		}
		return curSchedule;
	}

	/**
	 * True when at least one exclude date is listed.
	 */
	public boolean isSelected()
	{
		if(excludeListModel.isEmpty())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Looked up under IMAGE_DIR; null when the file is not found on the system class path.
	 */
	public ImageIcon getEnabledImageIcon()
	{
		return JSchedUISettings.getImageIcon("exclude_16.gif");
	}

	public ImageIcon getDisabledImageIcon()
	{
		return JSchedUISettings.getImageIcon("exclude_dim_16.gif");
	}

	public boolean isScheduleModified()
	{
		return bModified;
	}

	public void setScheduleModified(boolean modified)
	{
		bModified = modified;
	}


	/**
	 * Instance initializers run before the constructor body, so these components exist when the
	 * constructor lays them out.
	 */
	JWrappingLabel labelSpecificDateDetail1 = new JWrappingLabel();
	JWrappingLabel labelSpecificDateDetail2 = new JWrappingLabel();
	JLabel labelExcludeDates = new JLabel(JSchedUISettings.RESOURCE.getString("EXCLUDE_DATE_LIST_LABEL"));
	JList excludeList = new JList();
	JButton addButton = new JButton();
	JButton deleteButton = new JButton();
	SoftBevelBorder softBevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
	/**
	 * Stays null unless the look and feel defines the caption border colour.
	 */
	SoftBevelBorder focusBorder = null;

}
