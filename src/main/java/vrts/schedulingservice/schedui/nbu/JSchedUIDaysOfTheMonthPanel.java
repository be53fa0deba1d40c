package vrts.schedulingservice.schedui.nbu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import vrts.schedulingservice.schedui.JSchedule;
import vrts.schedulingservice.schedui.JWrappingLabel;

/**
 * Config panel for the days of the month: toggles 1..31 stand for date slots 0..30 and the last
 * day box for slot 31. Every change is pushed to the schedule at once.
 */
public class JSchedUIDaysOfTheMonthPanel extends JPanel implements ActionListener,JSchedSpecificDateListPanel
{
	/**
	 * This stays null until Edit is given a schedule; until then Save changes nothing and returns
	 * null.
	 */
	private JSchedule curSchedule = null;

	/**
	 * buttons[i] is day i + 1, date slot i of the schedule.
	 */
	private JToggleButton[] buttons = new JToggleButton[31];

	JWrappingLabel labelMonthDaysDetail = new JWrappingLabel();
	JCheckBox lastBox = new JCheckBox();
	JButton selectButton = new JButton();
	JButton deselectButton = new JButton();

	public JSchedUIDaysOfTheMonthPanel()
	{
		super(new BorderLayout(5, 3));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Four rows of eight give 32 cells for the 31 day toggles, so the last cell stays empty.
		JPanel matrixPanel = new JPanel(new GridLayout(4, 8, 0, 0));
		for (int i = 0; i < 31; i++)
		{
			buttons[i] = new JToggleButton(Integer.toString(i + 1));
			buttons[i].setMargin(new Insets(0, 0, 0, 0));
			buttons[i].setFont(JSchedUISettings.FONT);
			buttons[i].addActionListener(this);
			matrixPanel.add(buttons[i]);
		}

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(selectButton);
		buttonPanel.add(deselectButton);
		buttonPanel.add(lastBox);
		selectButton.setText(JSchedUISettings.RESOURCE.getString("SET_ALL_BUTTON"));
		selectButton.setMnemonic(JSchedUISettings.RESOURCE.getString("SET_ALL_MNEMONIC").charAt(0));
		deselectButton.setText(JSchedUISettings.RESOURCE.getString("CLEAR_ALL_BUTTON"));
		deselectButton.setMnemonic(JSchedUISettings.RESOURCE.getString("CLEAR_ALL_MNEMONIC").charAt(0));
		lastBox.setText(JSchedUISettings.RESOURCE.getString("MONTH_DAY_LAST"));
		lastBox.setMnemonic(JSchedUISettings.RESOURCE.getString("MONTH_DAY_LAST_MNEMONIC").charAt(0));
		selectButton.addActionListener(this);
		deselectButton.addActionListener(this);
		lastBox.addActionListener(this);

		// JWrappingLabel starts with the editor's font, which may not be made yet
		labelMonthDaysDetail.setFont(JSchedUISettings.FONT);
		labelMonthDaysDetail.setText(JSchedUISettings.RESOURCE.getString("MONTH_DAY_LABEL1"));

		add(labelMonthDaysDetail, BorderLayout.NORTH);
		add(matrixPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		selectButton.setFont(JSchedUISettings.FONT);
		deselectButton.setFont(JSchedUISettings.FONT);
		lastBox.setFont(JSchedUISettings.FONT);
	}

	/**
	 * Set all and Clear all change every day and the last day; a day toggle or the last day box
	 * changes itself. Either way the change is pushed to the schedule.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object src = ae.getSource();
		if (src == selectButton || src == deselectButton)
		{
			for (int i = 0; i < 31; i++)
			{
				// Set all and Clear all give every toggle the same state.
				buttons[i].setSelected(src == selectButton);
			}
			lastBox.setSelected(src == selectButton);
		}
		pushChange();
	}

	/**
	 * Has the config panel save this panel into the schedule and refresh the summary.
	 */
	private void pushChange()
	{
		// Saving relies on the container two levels up reacting to setVisible(true). The panel
		// must sit at that depth before any action fires, or getParent() is null here.
		getParent().getParent().setVisible(true);
	}

	/**
	 * This panel keeps no specific-date list.
	 */
	public void setSelectedDate(Date aDate)
	{
	}

	public boolean isDateListed(Date aDate)
	{
		return false;
	}

	/**
	 * Toggles the day of the month of the clicked date.
	 */
	public void update(short aAction, Date aDate, JSchedule aSchedule)
	{
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(aDate);

		// Day 1..31 of the clicked date picks buttons[0..30], in the default time zone. A click on
		// the 31st toggles buttons[30] and never the last day box.
		JToggleButton button = buttons[calendar.get(GregorianCalendar.DAY_OF_MONTH) - 1];
		button.setSelected(!button.isSelected());
		pushChange();
	}

	/**
	 * Shows the date slots of the schedule; a null schedule leaves the panel as it is.
	 */
	public void Edit(JSchedule aSchedule)
	{
		curSchedule = aSchedule;
		if (curSchedule != null)
		{
			for (short i = 0; i < 31; i++)
			{
				// Slots 0..30 are days 1..31, and slot 31 is the last day of the month, shown by
				// lastBox.
				buttons[i].setSelected(curSchedule.GetDateOfMonth(i));
			}
			lastBox.setSelected(curSchedule.GetDateOfMonth((short)31));
		}
	}

	/**
	 * Replaces the date slots of the schedule with the days selected.
	 */
	public JSchedule Save()
	{
		if (curSchedule != null)
		{
			// The list is cleared first so that days deselected since Edit are dropped from the
			// schedule.
			curSchedule.ClearDateOfMonthList();
			for (short i = 0; i < 31; i++)
			{
				if (buttons[i].isSelected())
					curSchedule.AddDateOfMonth(i);
			}
			if (lastBox.isSelected())
				curSchedule.AddDateOfMonth((short)31);
		}
		return curSchedule;
	}

	/**
	 * True when a day or the last day is selected.
	 */
	public boolean isSelected()
	{
		for (int i = 0; i < 31; i++)
		{
			if (buttons[i].isSelected())
				return true;
		}
		return lastBox.isSelected();
	}

	public ImageIcon getEnabledImageIcon()
	{
		return JSchedUISettings.getImageIcon("days_16.gif");
	}

	public ImageIcon getDisabledImageIcon()
	{
		return JSchedUISettings.getImageIcon("days_dim_16.gif");
	}
}
