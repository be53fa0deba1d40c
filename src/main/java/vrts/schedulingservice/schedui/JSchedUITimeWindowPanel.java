package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.sig.pv.jfcx.JPVSpinPlus;
import vrts.sig.pv.jfcx.JPVTime;

/**
 * Wizard page holding the daily time window: start and end times picked with spinners and copied
 * to and from a Schedule.
 */
public class JSchedUITimeWindowPanel extends JSchedUIBasePanel implements JPageSettings
{

    private Schedule curSchedule = null;
    private boolean loadData = true;
    private JPVSpinPlus startSpin = null;
    private JPVSpinPlus endSpin = null;
    private JPVTime startTimeSpin = null;
    private JPVTime endTimeSpin = null;


        //Creates the panel and calls CreateMessagePanel() and CreateControlsPanel()
        //to build the Message Panel as well as the Controls Panel.
    public JSchedUITimeWindowPanel()
    {
        super( "TIME_WINDOW_TITLE");

        JPanel messagePanel  = CreateMessagePanel();
        JPanel controlsPanel = CreateControlsPanel();

        add(messagePanel , BorderLayout.NORTH);
        add(controlsPanel, BorderLayout.CENTER);

    }

        //Use super class function CreateMessagePanel() to create a Message Panel first.
        //And then add two label as description for this time window.
    protected JPanel CreateMessagePanel()
    {
        JPanel messagePanel = super.CreateMessagePanel();
        messagePanel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("TIME_WINDOW_DETAIL1")));
        messagePanel.add(Box.createRigidArea(new Dimension(0, 20)));
        messagePanel.add(new JWrappingLabel(JSchedUISettings.RESOURCE.getString("TIME_WINDOW_DETAIL2")));
        return (messagePanel);
    }

        //Create Controls Panel in which the "Start" and "End" time can be picked
        //with time spinners.
    private JPanel CreateControlsPanel()
    {
         JPanel controlsPanel = new JPanel(new BorderLayout());
         // Four rows by two columns, filled in order: start label, start spinner, blank cell,
         // format label, then the same four for End.
         JPanel timePanel = new JPanel(new GridLayout(4,2,0,3));
         JLabel timeLabel = null;
         Date date = null;

         timePanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 10));

         //"Start" label
         timeLabel = new JLabel(JSchedUISettings.RESOURCE.getString("TIME_WINDOW_START_LABEL"));
         timeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         timeLabel.setFont(JSchedUISettings.FONT);
         timePanel.add(timeLabel);

         startSpin = new JPVSpinPlus(9, 5, true); 
         // Both spinners are set to refuse null, so getTime is read without null checks below.
         startTimeSpin= (JPVTime) startSpin.getObject(); 
         //setting the Time picker to not allow null as a value 
         startTimeSpin.setAllowNull(false);
         //setting the starting date to 0 hours 0 minutes and 0 seconds 
         date = new Date();
         // Deprecated setters: today's date at midnight, so the window starts as 00:00:00 to
         // 00:00:00 until a schedule is loaded.
         date.setHours(0); 
         date.setMinutes(0);
         date.setSeconds(0); 
         startTimeSpin.setTime(date); 
         startTimeSpin.setUseLocale(true); 

                //Create start time choice bar 
         timePanel.add(startSpin);
         timePanel.add(new JLabel(""));
                //Create start time format mark
         timeLabel = new JLabel(JSchedUISettings.RESOURCE.getString("TIME_WINDOW_HMS_LABEL"));
         timeLabel.setFont(JSchedUISettings.FONT);
         timePanel.add(timeLabel);

                //"End" label
         timeLabel = new JLabel(JSchedUISettings.RESOURCE.getString("TIME_WINDOW_END_LABEL"));
         timeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         timeLabel.setFont(JSchedUISettings.FONT);
         timePanel.add(timeLabel);

         endSpin = new JPVSpinPlus(9, 5, true); 
         endTimeSpin= (JPVTime) endSpin.getObject(); 
         //setting the Time picker to not allow null as a value 
         endTimeSpin.setAllowNull(false);
         //setting the ending time to 0 hours 0 minutes and 0 seconds 
         endTimeSpin.setTime(date); 
         endTimeSpin.setUseLocale(true); 
         endSpin.setMaximumSize(new Dimension(30, 30));  

                //Create end time choice bar
         timePanel.add(endSpin);
         timePanel.add(new JLabel(""));

                //Create end time format mark
         timeLabel = new JLabel(JSchedUISettings.RESOURCE.getString("TIME_WINDOW_HMS_LABEL"));
         timeLabel.setFont(JSchedUISettings.FONT);
         timePanel.add(timeLabel);

         controlsPanel.add(timePanel, BorderLayout.NORTH);
         return controlsPanel;
    }

        //putPgSettings() displays the start and end time of the given
        //schedule, if there is one, in the start and end time bars.
    public void putPgSettings( Schedule curSchedule )
    {
        // A null schedule is remembered but leaves the spinners as they are.
        this.curSchedule = curSchedule;
        if(this.curSchedule != null)
        {
            startTimeSpin.setTime(this.curSchedule.GetStartTime());
            endTimeSpin.setTime(this.curSchedule.GetEndTime());
        }
    }

        //savePgSettings() stores the picked start and end time
        //in the given schedule.
    public void savePgSettings( Schedule curSchedule ) throws InvalidSchedSettingException
    {
        // A null schedule is silently ignored.
        if(curSchedule != null)
        {
            curSchedule.PutStartTime(startTimeSpin.getTime());
            curSchedule.PutEndTime(endTimeSpin.getTime());
        }
    }

        //validatePgSettings() will check the validation of the new start time and end time,
        //If the new start time equals the new end time, it will throw an InvalidSchedSettingException.
    public void validatePgSettings() throws InvalidSchedSettingException
    {
        // Only equal times are rejected; an end earlier than the start passes this check.
        if(startTimeSpin.getTime().equals(endTimeSpin.getTime()))
        {
            throw new InvalidSchedSettingException(JSchedUISettings.RESOURCE.getString("TIME_WINDOW_ERRMSG"));
        }
    }

    public Date getStartTime()
    {
        return  startTimeSpin.getTime();
    }

    public Date getEndTime()
    {
        return endTimeSpin.getTime();
    }

    public boolean isRunDaySelected()
    {
        // This page never selects run days, and it always counts as selected.
        return false;
    }

    public boolean isSelected()
    {
        return  true;
    }

    public void setLoadData(boolean isFlag)
    {
        loadData = isFlag;
    }

    public boolean getLoadData()
    {
        return loadData;
    }

   public ImageIcon getEnabledImageIcon()
    {
        // Icons load from paths relative to this class's package; a missing file makes getResource
        // return null.
        return new ImageIcon( getClass().getResource("images/time_16.gif") );
    }


    public ImageIcon getDisabledImageIcon()
    {
        return new ImageIcon( getClass().getResource("images/time_dim_16.gif") );
    }

}
// ----- End JSchedUITimeWindowPanel class -----
