/*
 * Shows a schedule summary in a dialog with three rows of text, OK and Help buttons, and a
 * three-month calendar that shades the days the schedule runs. Both constructors run
 * CommonConstructorCode, which loads the shared UI settings, sizes and places the dialog, and then
 * builds the text and button panel before the calendar panel. Building the calendar calls
 * SetRunDays, which asks the schedule for its run days over a date range and adds each one to the
 * calendar as a custom date. Calendar navigation, whether from the calendar itself or from the
 * nested key handler, packs the year and month into the event's modifier flags, and
 * actionPerformed unpacks them to shade the new range. The calendar field is shared by SetRunDays,
 * ClearCalendar and the key handler, so it must be set before any of them runs.
 */
package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import vrts.sig.pv.jfcx.JPVCalendar;

public class JSchedUISummaryDialog extends JDialog
                                   implements ActionListener
{
    /**
     * May be null: the summary rows are then left out, and SetRunDays shades no days.
     */
    protected JSchedule curSchedule;    
    protected JPVCalendar calendar;
    private JFrame parentFrame;
    /**
     * CreateButtonsPanel replaces both buttons with width-capped instances. actionPerformed
     * compares event sources against these fields by identity, so the replacement must happen
     * before any event arrives.
     */
    private JButton closeButton = new JButton();    // OK
    private JButton helpButton  = new JButton();    // Help
        
    public JSchedUISummaryDialog (JFrame parent, JSchedule inSchedule )
    {
        // The dialog is modal unless the three-argument constructor is used.
        super(parent, true); // Modal
        parentFrame = parent;
        curSchedule = inSchedule;        
        CommonConstructorCode();
    }   
    
    public JSchedUISummaryDialog (JFrame parent, JSchedule inSchedule, boolean modal)
    {
        super (parent, modal);
        parentFrame = parent;
        curSchedule = inSchedule;        
        CommonConstructorCode();
    }
   
    private void CommonConstructorCode()
    {
        // Must come first, because every RESOURCE string and FONT below depends on these settings.
        JSchedUISettings.InitializeUISettings();
    
        this.setResizable(false);    // Set resizable

        // By pushing the "X" button the window will be closed 
        // by disposing internal resources.
        setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);

        // Set the modal dialog's title.
        setTitle(JSchedUISettings.RESOURCE.getString("SUMMARY_TITLE"));

        // Set the initial size of the modal dialog.
        setSize(620, 300);

        // Place the dialog somewhat right of and below the screen center.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920x1080 screen with the 620x300 size, x is (1920-620)/2+100 = 750 and y is
        // (1080-300)/2+50 = 440.
        Dimension d1 = getSize();
        final int nOffsetX = 100, nOffsetY = 50;
        setLocation((d.width - d1.width)/2 + nOffsetX, (d.height - d1.height)/2 + nOffsetY);
        
        Container c = getContentPane();
        // The controls panel is built first, and CreateCalendarPanel then assigns the calendar
        // field that the later navigation and clearing code relies on.
        c.add(CreateControlsPanel(), BorderLayout.NORTH);
        c.add(CreateCalendarPanel(), BorderLayout.CENTER);
    }
      
    private JPanel CreateControlsPanel()
    {   
        JPanel controlsPanel = new JPanel();
        controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.X_AXIS));
        controlsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        controlsPanel.add(CreateMessagePanel());
        controlsPanel.add(Box.createRigidArea(new Dimension(10,0)));
        controlsPanel.add(CreateButtonsPanel());
        return controlsPanel;
    }
    
    private JPanel CreateMessagePanel()
    {
        JPanel messagePanel = new JPanel();  
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));  
        messagePanel.setMinimumSize(new Dimension(500, 200));
        // With no schedule the panel stays empty, because each detail builder dereferences
        // curSchedule.
        if(curSchedule != null)
        {
            messagePanel.add(CreateInfoPanel(CreateLablePanel("SUMMARY_EFFECTIVE_DATE"), 
                                             CreateEffectiveDateDetailsPanel()));                                        
            messagePanel.add(CreateInfoPanel(CreateLablePanel("SUMMARY_TIME_WINDOW"  ),
                                             CreateTimeWindowDetailsPanel()));
            messagePanel.add(CreateInfoPanel(CreateLablePanel("SUMMARY_INTERVAL"     ),
                                             CreateRestartTimeDetailsPanel()));
         }
        return messagePanel;
    }   
    
    private JPanel CreateInfoPanel(JPanel left, JPanel right)
    {
        JPanel resultPanel = new JPanel();
        resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.X_AXIS));
        resultPanel.add(left);
        resultPanel.add(right);        
        return resultPanel;
    }  
    
    private JPanel CreateLablePanel(String lableKey)
    {
        JPanel resultPanel = new JPanel(new BorderLayout());
        // The label column gets widths of 80 minimum, 130 preferred and 175 maximum, keeping the
        // panel's own heights, so the X-axis BoxLayout in CreateInfoPanel bounds the label and
        // hands the remaining width to the details text.
        resultPanel.setMinimumSize  (new Dimension(80,  (int)resultPanel.getMinimumSize()  .getHeight()));
        resultPanel.setPreferredSize(new Dimension(130, (int)resultPanel.getPreferredSize().getHeight()));
        resultPanel.setMaximumSize  (new Dimension(175, (int)resultPanel.getMaximumSize()  .getHeight()));
        // get lable text from resource bundle and load the font
        JLabel label = new JLabel(JSchedUISettings.RESOURCE.getString(lableKey));
        label.setFont(JSchedUISettings.FONT);       
        // create lable panel
        resultPanel.add(label, BorderLayout.NORTH);
        return resultPanel;
    }
    
    private JPanel CreateEffectiveDateDetailsPanel()
    {
        JPanel resultPanel = new JPanel(new BorderLayout());
        StringBuffer sb = new StringBuffer();
        // When no effective date is used, a fixed sentence is shown. Otherwise the date is
        // formatted with the resource-supplied short date pattern and followed by the DOT
        // resource.
        if(!curSchedule.GetUseEffectiveDate())
        {
            sb.append(JSchedUISettings.RESOURCE.getString("SUMMARY_EFFECTIVE_DATE_DETAIL1"));
        }
        else
        {
            SimpleDateFormat sdf = new SimpleDateFormat(
                                   JSchedUISettings.RESOURCE.getString("SHORT_DATE_FORMAT"));
                    
            String date = sdf.format( curSchedule.GetEffectiveDate() );
            sb.append(JSchedUISettings.RESOURCE.getString("SUMMARY_EFFECTIVE_DATE_DETAIL2"))
              .append(date)
              .append(JSchedUISettings.RESOURCE.getString("DOT"));
        }
        resultPanel.add(new JWrappingLabel(sb.toString()), BorderLayout.NORTH);  
        return resultPanel;
    }  
    
    private JPanel CreateTimeWindowDetailsPanel()
    {
        JPanel resultPanel = new JPanel(new BorderLayout());
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat(
        JSchedUISettings.RESOURCE.getString("SHORT_TIME_FORMAT"));
        
        String startTime = sdf.format( curSchedule.GetStartTime() );
        String endTime   = sdf.format( curSchedule.GetEndTime() );
        // The result is the detail text, the start time, a space, the "and" word, a space, then
        // the end time with DOT appended. Both times use the short time pattern.
        sb.append(JSchedUISettings.RESOURCE.getString("SUMMARY_TIME_WINDOW_DETAIL")).
                                                      append(startTime).
                                                      append(JSchedUISettings.RESOURCE.getString("SPACE")).
                                                      append(JSchedUISettings.RESOURCE.getString("SUMMARY_AND")).
                                                      append(JSchedUISettings.RESOURCE.getString("SPACE")).
                                                      append(new StringBuffer().append(endTime).
                                                             append(JSchedUISettings.RESOURCE.getString("DOT")).
                                                             toString());
        resultPanel.add(new JWrappingLabel(sb.toString()), BorderLayout.NORTH);
        return resultPanel;
    }     
    
    private JPanel CreateRestartTimeDetailsPanel()
    {
        JPanel resultPanel = new JPanel(new BorderLayout());  
        StringBuffer sb = new StringBuffer();
        if(!curSchedule.GetUseRestartInterval())
        {
            sb.append(JSchedUISettings.RESOURCE.getString("SUMMARY_INTERVAL_DETAIL1"));
        }
        else
        {
            SimpleDateFormat sdf = new SimpleDateFormat(
                JSchedUISettings.RESOURCE.getString("SHORT_TIME_FORMAT"));
            // The restart interval is given as a Date and printed with the time-of-day pattern, so
            // an interval is shown as hours and minutes.
            String restartTime = sdf.format(curSchedule.GetRestartIntervalAsDate());
            sb.append(JSchedUISettings.RESOURCE.getString("SUMMARY_INTERVAL_DETAIL21"))
              .append(restartTime)
              .append(JSchedUISettings.RESOURCE.getString("DOT"));
        }
        resultPanel.add(new JWrappingLabel(sb.toString()), BorderLayout.NORTH);
        return resultPanel;
    }    

    private JPanel CreateButtonsPanel()
    {
        JPanel buttonsPanel = new JPanel()
        {
            // The button column reports an effectively unbounded width (Short.MAX_VALUE) with its
            // natural height, so the X-axis controls panel may stretch it horizontally.
            public Dimension getMaximumSize() 
            {
                int nWidth = Short.MAX_VALUE;
                int nHeight = super.getMaximumSize().height;
                return new Dimension( nWidth, nHeight );
            }                
        };
        
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.Y_AXIS));
        
        closeButton = new JButton()
        {
            // Each button caps its maximum width at 100 so both buttons line up at the same width
            // in the Y-axis column.
            public Dimension getMaximumSize() 
            {
                int nWidth = 100;
                int nHeight = super.getMaximumSize().height;
                return new Dimension( nWidth, nHeight );
            }
        };

        helpButton  = new JButton()
        {
            public Dimension getMaximumSize() 
            {
                int nWidth = 100;
                int nHeight = super.getMaximumSize().height;
                return new Dimension( nWidth, nHeight );
            }
        };

        // Enter pressed anywhere in the focused window reaches actionPerformed with closeButton as
        // the source, so it closes the dialog just as a click does. F1 below does the same for
        // help.
        KeyStroke closeStroke  = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        closeButton.registerKeyboardAction(this, closeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        closeButton.setText(JSchedUISettings.RESOURCE.getString("OK_BUTTON"));
        // The mnemonic is the first character of the resource string, so an empty string would
        // throw StringIndexOutOfBoundsException here.
        closeButton.setMnemonic((int) JSchedUISettings.RESOURCE.getString("OK_BUTTON_MNEMONIC").charAt(0) );
        closeButton.setFont(JSchedUISettings.FONT);
        closeButton.addActionListener(this);
        buttonsPanel.add(closeButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(0,10)));
        KeyStroke helpStroke  = KeyStroke.getKeyStroke(KeyEvent.VK_F1,0);
        helpButton.registerKeyboardAction (this, helpStroke , JComponent.WHEN_IN_FOCUSED_WINDOW);        
        helpButton.setText(JSchedUISettings.RESOURCE.getString("HELP_BUTTON"));
        helpButton.setMnemonic((int) JSchedUISettings.RESOURCE.getString("HELP_BUTTON_MNEMONIC").charAt(0));
        helpButton.setFont(JSchedUISettings.FONT);
        helpButton.addActionListener(this); 
        buttonsPanel.add(helpButton);
        return buttonsPanel;
    }
    
    private JPanel CreateCalendarPanel()
    {
        JPanel calendarPanel = new JPanel();

        calendar = new JPVCalendar();
        calendar.setNumberOfMonths(3);
        calendar.setCellBorderWidth(2);
        calendar.removeSelDateAt(0);
        calendar.setCurrentDate(false);
        calendar.addActionListener(this);
        // The handler gets this dialog so it can read and move the shared calendar field.
        calendar.addKeyListener(new SDKeyEventHandler(this));
        calendar.setMinimumSize(new Dimension(590,calendar.getPreferredSize().height));
        calendar.setPreferredSize(new Dimension(590,calendar.getPreferredSize().height));
        JSchedUISettings.InitializeCalendarUI(calendar);
        
        // Fills run days for the half year holding the calendar's starting month and the months
        // shown after it.
        SetRunDays(calendar.getMonth(), calendar.getYear());

        calendarPanel.add(calendar);
        return calendarPanel;
    }
    
    /**
     * Shades the run days of the half year holding inMonth (0-based): Jan-Jun when inMonth < 6,
     * otherwise Jul-Dec, and on to the end of the last of the three months shown. Old marks are
     * cleared first so months left behind keep no shading.
     */
    protected void SetRunDays(int inMonth, int inYear)
    { 
        ClearCalendar();
       
        Date start;
        Date end;
   
        if(inMonth < 6)//we display Jan. to Jun. for year 
        {
              // The deprecated Date constructor takes the year minus 1900 and a 0-based month. For
              // the first half of the year the range runs from December 31 of the previous year to
              // June 30.
              start = new Date(inYear - 1900 - 1,11,31);
              end   = new Date(inYear - 1900,5,30);
        }
        else//we display Jul. to Dec. for year 
        {
              // For the second half of the year the range runs from June 30 to December 31.
              start = new Date(inYear - 1900,5,30);
              end   = new Date(inYear - 1900,11,31);
        }   
        // The months shown may run into the next half year: day 0 is the last of the month before.
        Date lastShown = new Date(inYear - 1900, inMonth + 3, 0);
        // Example: inMonth 4 shows May through July, so lastShown is July 31, which is after June
        // 30, and the end moves out to July 31. For inMonth 11, month 14 with day 0 rolls over to
        // the last day of February of the next year.
        if(lastShown.after(end))
              end = lastShown;
   
        int[] dates = null; 
   
        // No schedule, or a null result, leaves the calendar with no shading.
        if(curSchedule != null)
            dates= curSchedule.GetNextRunDays(start, end);
           
        if(dates != null)
        {
            // each run day takes four entries: year offset, month, day, day of week
            int dateCount = dates.length/4;
            // dateindex advances four places on each pass. Any trailing entries that do not make
            // up a full group of four are skipped because dateCount is rounded down.
            for(int dateindex = 0, cindex = 0; cindex<dateCount; cindex++)
            {      
                // The year arrives as an offset from 1900, and the month is 0-based, which matches
                // GregorianCalendar.
                int year  = dates[dateindex++] + 1900;
                int month = dates[dateindex++];
                int day   = dates[dateindex++];
                int dow   = dates[dateindex++];
                Date date = new GregorianCalendar(year, month, day).getTime();
                // Each run day is registered as a custom date with gray and white colors.
                // ClearCalendar removes these entries on the next call.
                calendar.addCustomDate(date,
                                       null,
                                       Color.gray,
                                       Color.white);     
            }
        }
    }

    public void actionPerformed(ActionEvent ae) 
    {
        Object source = ae.getSource();
        
        if(source instanceof JPVCalendar)
        {
            JPVCalendar calendar = (JPVCalendar) source;

            int flags = ae.getModifiers();
            // Bit 0x4000000 marks a navigation event. The bare bit carries no year or month, so it
            // is ignored.
            if((flags & 0x4000000) != 0)
            {
                // Calendar navigation.
                if(flags != 0x4000000)
                {
                    // The year is read from 14 bits starting at bit 9, and the month from 4 bits
                    // starting at bit 5, the same layout that SDKeyEventHandler packs. For
                    // example, month 2 is stored as 2<<5 and read back as (flags>>5)&0xf = 2.
                    int year  = (flags >> 9) & 0x3fff;
                    int month = (flags >> 5) & 0xf;
                    SetRunDays(month,year);
                }
            }
            else
            if((flags & 0x1000000) != 0)
            {
                // An event with bit 0x1000000 set plus further bits is canceled through
                // eventCancel. The bare value is left alone.
                if(flags != 0x1000000)
                {
                    calendar.eventCancel();
                }
            }
        }
        else
        if(source == helpButton)
        {
            // The wait cursor stays on while the help window is opened and is reset afterwards.
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            HelpWindow hw = new HelpWindow();
            hw.showHelpWindow(this,"Summary");

            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else
        if(source == closeButton)
        {
            // Same effect as the window close button, which is set to DISPOSE_ON_CLOSE.
            dispose();
        }
    }

      /**
       * Page Up and Page Down step the calendar by three months, Home jumps to the current month,
       * and every other key falls through with no action.
       */
      private static class SDKeyEventHandler extends KeyAdapter
      {
          private final JSchedUISummaryDialog sd;
          private SDKeyEventHandler(JSchedUISummaryDialog inSD)
          {
              sd = inSD;
          }
          public void keyPressed(KeyEvent ke)
          {
              int keyCode = ke.getKeyCode();
              boolean bNavigating = false;

              int curMonth = sd.calendar.getMonth();
              int curYear = sd.calendar.getYear();

              switch(keyCode)
              {
                  case KeyEvent.VK_PAGE_UP:			// The user has navigated to an earlier date
                  bNavigating = true;
                  // Example: month 1 minus 3 gives -2, which wraps to month 10 of the previous
                  // year. Page Down wraps the same way in the other direction.
                  curMonth -= 3;
                  if(curMonth < 0)
                  {
                      curMonth += 12;
                      curYear -= 1;
                  }
                  break;

                  case KeyEvent.VK_PAGE_DOWN:			// The user has navigated to a later date
                  bNavigating = true;
                  curMonth += 3;
                  if(curMonth > 11)
                  {
                      curMonth -= 12;
                      curYear += 1;
                  }
                  break;

                  case KeyEvent.VK_HOME:
                  bNavigating = true;
                  // Date.getMonth is 0-based and getYear is an offset from 1900, so 1900 is added
                  // back to match the calendar's year.
                  Date currentDate = new GregorianCalendar().getTime();
                  curMonth = currentDate.getMonth();
                  curYear = currentDate.getYear() + 1900;
                  break;
              } // end keyCode switch

              if(bNavigating)
              {
                  // Builds the same flag layout that actionPerformed decodes. Because the action
                  // fires before setYear and setMonth, SetRunDays works from the packed values
                  // rather than from the calendar's state.
                  int flags = 0x4000000;

                  // year
                  flags |= (((curYear) & 0x3fff) << 9);

                  // month
                  flags |= (((curMonth) & 0xf) << 5);

                  // fire the action
                  sd.calendar.fireAction(flags);

                  // update the calendar
                  sd.calendar.setYear(curYear);
                  sd.calendar.setMonth(curMonth);
              }
          }
      } // end SDKeyEventHandler class

    
    public void ClearCalendar()
    {
        // Removes every element from the vector that getCustomDates returns. A null vector means
        // there is nothing to clear.
        Vector calendarDateOptions = calendar.getCustomDates();
        if(calendarDateOptions != null)
        {
            calendarDateOptions.removeAllElements();
        }
    }
    
    public void addNotify()
    {
        // The size is captured before the peer exists, so the dialog can then be grown by its
        // insets and the content keeps that size.
        Dimension size = this.getSize();
        
        super.addNotify();
        
        // addNotify can run again, for example after a dispose followed by a show. The flag
        // ensures the insets are added only once.
        if(fComponentsAdjusted) return;
        
        Insets insets = getInsets();
        setSize(insets.left  + insets.right + size.width,
                insets.top + insets.bottom + size.height);
        Component components[] = getContentPane().getComponents();
        
        for(int i = 0; i < components.length; i++)
        {
            // Each content component is shifted by the top-left insets so it sits inside the
            // window border.
            Point pos = components[i].getLocation();
            pos.translate(insets.left,insets.top);
            components[i].setLocation(pos);
        }
        fComponentsAdjusted = true;
    }
    
    /**
     * Set by addNotify once the inset adjustment has been applied.
     */
    boolean fComponentsAdjusted=false;        
    
    public void updateTopPanel(java.awt.Component comp)
    {
        // Climbs from comp's root pane to the outermost enclosing root pane, stopping when there
        // is no parent or the lookup returns the same pane, and then refreshes the UI delegates of
        // that whole tree. A component with no root pane is ignored.
        javax.swing.JRootPane p = javax.swing.SwingUtilities.getRootPane(comp);
        if(p == null) return;
        while(true)
        {
            Container grandPa = p.getParent();
            if(grandPa == null)
            break;
            javax.swing.JRootPane p2 = javax.swing.SwingUtilities.getRootPane(grandPa);
            if(p2 == null || p2==p)
            break;
            p=p2;
        }
        SwingUtilities.updateComponentTreeUI(p);
    }
    
}
// ----- End JSchedUISummaryDialog class -----
