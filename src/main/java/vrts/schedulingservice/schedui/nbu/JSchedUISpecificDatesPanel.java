package vrts.schedulingservice.schedui.nbu;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.schedulingservice.schedui.JWrappingLabel;

/**
 * Config panel that edits the specific run dates (the include list) of a schedule. The list model
 * holds the dates as strings in the resource's short date format; Save() parses them back.
 */
public class JSchedUISpecificDatesPanel extends JPanel implements ActionListener,JSchedSpecificDateListPanel
{
	private JSchedule curSchedule = null;
	private DefaultListModel specificListModel = new DefaultListModel();
	/**
	 * The list strings and Save's parse must use this one format. Dates that format to the same
	 * string are treated as the same entry.
	 */
	private SimpleDateFormat df = new SimpleDateFormat(JSchedUISettings.RESOURCE.getString("SHORT_DATE_FORMAT"));

	JWrappingLabel labelSpecificDateDetail = new JWrappingLabel();
	JLabel labelSpecificDates = new JLabel();
	JList specificList = new JList();
	JButton addButton = new JButton();
	JButton deleteButton = new JButton();

	public JSchedUISpecificDatesPanel()
	{
		super(new BorderLayout(5, 3));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// JWrappingLabel starts with the editor's font, which may not be made yet
		labelSpecificDateDetail.setFont(JSchedUISettings.FONT);
		labelSpecificDateDetail.setText(JSchedUISettings.RESOURCE.getString("SPECIFIC_DATE_LABEL1"));
		labelSpecificDates.setText(JSchedUISettings.RESOURCE.getString("SPECIFIC_DATE_LIST_LABEL"));
		labelSpecificDates.setDisplayedMnemonic(JSchedUISettings.RESOURCE.getString("SPECIFIC_DATE_LIST_LABEL_MNEMONIC").charAt(0));
		labelSpecificDates.setLabelFor(specificList);

		specificList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		specificList.setModel(specificListModel);
		specificList.setVisibleRowCount(5);

		JPanel listPanel = new JPanel(new BorderLayout(0, 3));
		listPanel.add(labelSpecificDates, BorderLayout.NORTH);
		listPanel.add(new JScrollPane(specificList), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new GridLayout(3, 1, 0, 5));
		buttonPanel.add(addButton);
		buttonPanel.add(deleteButton);
		addButton.setText(JSchedUISettings.RESOURCE.getString("NEW_BUTTON"));
		addButton.setMnemonic(JSchedUISettings.RESOURCE.getString("NEW_MNEMONIC").charAt(0));
		deleteButton.setText(JSchedUISettings.RESOURCE.getString("DELETE_BUTTON"));
		deleteButton.setMnemonic(JSchedUISettings.RESOURCE.getString("DELETE_MNEMONIC").charAt(0));
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
		deleteButton.setEnabled(false);

		add(labelSpecificDateDetail, BorderLayout.WEST);
		add(listPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.EAST);

		labelSpecificDates.setFont(JSchedUISettings.FONT);
		specificList.setFont(JSchedUISettings.FONT);
		addButton.setFont(JSchedUISettings.FONT);
		deleteButton.setFont(JSchedUISettings.FONT);
	}

	/**
	 * New asks for a date and lists it; Delete removes the selected dates. Either change is then
	 * pushed to the schedule.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == addButton)
		{
			// The dialog gets the window holding this panel as owner when it is a Frame or Dialog,
			// and no owner otherwise.
			Window window = SwingUtilities.getWindowAncestor(this);
			JSchedUIEnterDateDlg enterDateDlg;
			if (window instanceof Frame)
			{
				enterDateDlg = new JSchedUIEnterDateDlg((Frame)window);
			}
			else if (window instanceof Dialog)
			{
				enterDateDlg = new JSchedUIEnterDateDlg((Dialog)window);
			}
			else
			{
				enterDateDlg = new JSchedUIEnterDateDlg();
			}

			// The constructor already blocked until the dialog closed, so the answer is known
			// here.
			if (!enterDateDlg.okClicked())
			{
				return;
			}
			String newDate = df.format(enterDateDlg.getDate());
			// Comparing formatted strings keeps a date from being listed twice.
			if (!specificListModel.contains(newDate))
			{
				specificListModel.addElement(newDate);
			}
		}
		else if (ae.getSource() == deleteButton)
		{
			// The selected values are taken first and removed by value, so later removals don't
			// depend on shifting indexes.
			Object selectedDates[] = specificList.getSelectedValues();
			for (int i = 0; i < selectedDates.length; ++i)
			{
				specificListModel.removeElement(selectedDates[i]);
			}
		}
		pushChange();
	}

	/**
	 * Has the config panel save this panel into the schedule and refresh the summary, then shows
	 * the schedule's sorted list again.
	 */
	private void pushChange()
	{
		// Delete is enabled only while the list holds a date.
		deleteButton.setEnabled(!specificListModel.isEmpty());
		getParent().getParent().setVisible(true);
		// The list is reloaded from the schedule after saving, so it shows the schedule's order.
		// With a null schedule it stays as it is.
		Edit(curSchedule);
	}

	public void setSelectedDate(Date date)
	{
		specificList.setSelectedValue(df.format(date), true);
	}

	public boolean isDateListed(Date date)
	{
		return specificListModel.contains(df.format(date));
	}

	/**
	 * Toggles date in list listType of the schedule: a listed date is cleared, any other added.
	 */
	public void update(short listType, Date date, JSchedule schedule)
	{
		// The check reads this panel's list, which Edit fills from the include list.
		if (isDateListed(date))
		{
			schedule.ClearSpecificDate(listType, date);
		}
		else
		{
			schedule.AddSpecificDate(listType, date);
		}
		// The list follows the schedule before the config panel saves it back
		Edit(schedule);
		pushChange();
		// Selection comes last because Edit rebuilt the model and dropped any selection.
		setSelectedDate(date);
	}

	/**
	 * Lists the specific dates of the schedule; a null schedule leaves the list as it is.
	 */
	public void Edit(JSchedule schedule)
	{
		curSchedule = schedule;
		if (curSchedule != null)
		{
			// The list is emptied only when a schedule is given.
			specificListModel.removeAllElements();
			long count = curSchedule.GetSpecificDatesCount(JSchedule.TYPE_INCLUDE);
			for (long i = 0; i < count; ++i)
			{
				specificListModel.addElement(df.format(curSchedule.GetSpecificDate(JSchedule.TYPE_INCLUDE, i)));
			}
			deleteButton.setEnabled(!specificListModel.isEmpty());
		}
	}

	/**
	 * Rebuilds the specific dates of the schedule from the list.
	 */
	public JSchedule Save()
	{
		if (curSchedule != null)
		{
			// The include list is rebuilt from the strings. One that fails to parse is printed and
			// left out of the schedule.
			curSchedule.ClearSpecificDateList(JSchedule.TYPE_INCLUDE);
			for (int i = 0; i < specificListModel.size(); ++i)
			{
				try
				{
					curSchedule.AddSpecificDate(JSchedule.TYPE_INCLUDE, df.parse((String)specificListModel.get(i)));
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
	 * True when at least one date is listed.
	 */
	public boolean isSelected()
	{
		// Dates count once listed, even if none is selected in the JList.
		return !specificListModel.isEmpty();
	}

	public ImageIcon getEnabledImageIcon()
	{
		return JSchedUISettings.getImageIcon("specific_16.gif");
	}

	public ImageIcon getDisabledImageIcon()
	{
		return JSchedUISettings.getImageIcon("specific_dim_16.gif");
	}
}
