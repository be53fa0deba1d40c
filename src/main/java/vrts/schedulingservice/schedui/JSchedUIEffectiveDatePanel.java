/*
 * Lets the user choose an optional date from which a schedule takes effect: a check box switches a
 * date spinner on and off, and the pair is copied into and out of a Schedule. itemStateChanged
 * keeps the spinner enabled only while the box is checked. Because putPgSettings sets the box,
 * loading a schedule also updates the spinner's enabled state whenever the box's state changes.
 * savePgSettings always writes the flag, but writes the date only when the flag is set.
 */
package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import vrts.sig.pv.jfcx.JPVDate;
import vrts.sig.pv.jfcx.JPVSpinPlus;

public class JSchedUIEffectiveDatePanel
	extends JSchedUIBasePanel
	implements JPageSettings, ItemListener
{
	
    /**
     * Set by putPgSettings; no other method here reads it.
     */
    private Schedule curSchedule=null;
	private boolean loadData=true;
	private JPVDate date;
	private JPVSpinPlus calSpin;
	private JCheckBox effectiveDateCheckbox = new JCheckBox();

    public JSchedUIEffectiveDatePanel()
    {
        super("EFFECTIVE_DATE_TITLE");
        
	    add(CreateMessagePanel(), BorderLayout.NORTH);
	    add(CreateControlsPanel(), BorderLayout.CENTER);
	    
	    return;
	}

	protected JPanel CreateMessagePanel()
	{
		JPanel panel = super.CreateMessagePanel();
		panel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("EFFECTIVE_DATE_DETAIL1")));
		panel.add(Box.createRigidArea(new Dimension(0,20)));
		panel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("EFFECTIVE_DATE_DETAIL2")));		
		return panel;
	}

	private JPanel CreateControlsPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		Box box = new Box( BoxLayout.Y_AXIS);
		
		panel.setBorder(BorderFactory.createEmptyBorder(20,10,0,0));
	
		effectiveDateCheckbox.setFont(JSchedUISettings.FONT);
		effectiveDateCheckbox.setText(JSchedUISettings.RESOURCE.getString("EFFECTIVE_DATE_LABEL"));
		effectiveDateCheckbox.setMnemonic((int) JSchedUISettings.RESOURCE.getString("EFFECTIVE_DATE_LABEL_MNEMONIC").charAt(0));
		effectiveDateCheckbox.addItemListener(this);
		box.add(effectiveDateCheckbox);

		// The date editor is taken from the spinner, configured, then handed back through
		// setObject.
		calSpin = new JPVSpinPlus( 9, 3,true);
		date= (JPVDate) calSpin.getObject();
		// Null is not allowed, and the starting value is the current date, held between the shared
		// DATE_LOW and DATE_HIGH limits.
		date.setAllowNull(false);
		date.setShowCentury(true);
		GregorianCalendar rightnow = new GregorianCalendar();
		date.setDate(rightnow.getTime());
	    date.setLowerLimit(JSchedUISettings.DATE_LOW);
		date.setUpperLimit(JSchedUISettings.DATE_HIGH);
		date.setEnableArrows(true);
		date.setEditable(true);
		date.setPattern(JSchedUISettings.RESOURCE.getString("SHORT_DATE_FORMAT"));
		calSpin.setObject(date);
		calSpin.setMaximumSize( new Dimension(280,20));

		// Both start disabled to match the unchecked box; itemStateChanged enables them together.
		calSpin.setEnabled(false);
		date.setEnabled(false);

		box.add(Box.createRigidArea(new Dimension(0,10)));
		box.add(calSpin);
		
		panel.add(box, BorderLayout.NORTH);
		
		return panel;
	}
	
	public void putPgSettings(Schedule schedule)
	{
		curSchedule = schedule;				
		if( curSchedule == null) 
			return;
			
		if ( curSchedule.GetUseEffectiveDate())
		{
			effectiveDateCheckbox.setSelected(true);
			date.setDate(curSchedule.GetEffectiveDate());
		}
		else
		{
			effectiveDateCheckbox.setSelected(false);
			// Without an effective date, the spinner is reset to today, so a date from an earlier
			// schedule is not left showing.
			GregorianCalendar rightnow = new GregorianCalendar();
			date.setDate(rightnow.getTime());
		}				
		
		return;
	}

	public void savePgSettings(Schedule schedule)
	    throws InvalidSchedSettingException
	{
		if (schedule == null)
			return;			

		boolean selectedFlag = effectiveDateCheckbox.isSelected();

		schedule.PutUseEffectiveDate( selectedFlag);
		// When the box is clear, only the flag is written, so any date the schedule already held
		// is left untouched.
		if (selectedFlag)
			schedule.PutEffectiveDate(date.getDate());				
		
		return;
	}

	public void validatePgSettings()
	    throws InvalidSchedSettingException
	{
		return;
	}
	
	public boolean isRunDaySelected()
	{
		// This page never chooses run days, so it always answers false.
		return false;	
	}
	
	public boolean isSelected()
	{
		return effectiveDateCheckbox.isSelected();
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
        return new ImageIcon(getClass().getResource("images/effectdate_16.gif"));
    }
    
    public ImageIcon getDisabledImageIcon()
    {
        return new ImageIcon(getClass().getResource("images/effectdate_dim_16.gif"));
    }

	/**
	 * enables the date spinner while the checkbox is selected
	 */
	public void itemStateChanged(ItemEvent event) 
	{
		// A SELECTED event enables both the spinner and its date, and any other change disables
		// both, so the controls always follow the box.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			calSpin.setEnabled(true);
			date.setEnabled(true);
		}
		
		else
		{
			calSpin.setEnabled(false);
			date.setEnabled(false);
		}		
	}

} /* End JSchedUIEffectiveDatePanel */
