/*
 * Keeps the schedule that the editor works on, plus the owner frame, the modality flag and the
 * callback listener, which are passed to the editing frame. Edit creates a schedule if none is
 * set, clears the OK flag and shows a JSchedUIFrame that receives this object, so the frame can
 * report OK through setOK. Summary shows a read-only dialog, but only for a JSchedule.
 * RemoveDefaultPage and AddCustomPage only record requests in two hashtables, which are exposed
 * through getters. Custom pages must be created and checked here before they are recorded.
 */
package vrts.schedulingservice.schedui;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * JScheduleUI Interface Class
 *
 */


public class JScheduleUI 
    implements JDlgSettings
{
    /*******************************************************************/
    // Results returned by whether or not OK was clicked
    private boolean clickOK;

    // Hashtables to be used to remove/add default pages 
    private Hashtable nodeRemoveList = new Hashtable();
    private Hashtable nodeAddList = new Hashtable();


    // Parent frame
    private JFrame parent;

    //  return UI modality
    private boolean isUIModal;

    //  listener of callback
    private ActionListener hostListener;

    // Schedule object
    private Schedule schedule = null;

    // -------------------------------------------------------------
    // JScheduleUI constructor
    // -------------------------------------------------------------
    
    public JScheduleUI(JFrame p)
    {
	parent = p;
	// The single-argument form defaults to a modal UI with no callback listener.
	isUIModal = true;
	hostListener = null;
    }

    // -------------------------------------------------------------
    // JScheduleUI constructor
    // -------------------------------------------------------------
    
    public JScheduleUI(JFrame p, boolean ism, ActionListener lis)
    {
	parent = p;
	isUIModal = ism;
	hostListener = lis;
    }

    // -------------------------------------------------------------
    // Return the schedule object
    // -------------------------------------------------------------

    public Schedule GetCurSchedule()
    {
	return (schedule);
    }

    // -------------------------------------------------------------
    // Sets the schedule object
    // -------------------------------------------------------------
    
    public void PutCurSchedule(Schedule sch)
    {
	schedule = sch;
    }

    // -------------------------------------------------------------
    //  Edit the schedule through an interactive user interface
    // -------------------------------------------------------------
    
    public boolean Edit()
    {
	if (schedule == null) {
	    try {
		// A schedule is created on demand; if creation fails, the stack trace is printed, schedule
		// stays null and Edit returns false without showing anything.
		schedule = ScheduleFactory.createNewSchedule();
	    }
	    catch (SchedCreateErrException e) {
		e.printStackTrace();
		return false;
	    }
	}	

	// Resets the flag so that an OK from an earlier Edit call cannot leak into this one; the
	// result is whatever setOK received by the time setVisible returns.
	setOK(false);

	JSchedUIFrame frame = new JSchedUIFrame(parent, 
						schedule, 
						this, 
						isUIModal, 
						hostListener);

	frame.updateTopPanel(frame);
	frame.setVisible(true);

	return okClicked();
    }

    // -------------------------------------------------------------
    //  Presents a summary dialog about the schedule configuration
    // -------------------------------------------------------------
    
    public boolean Summary()
    {
	// Unlike Edit, a null schedule is not created here; a null or non-JSchedule schedule gives
	// false and no dialog.
	if (schedule != null && schedule.isJSchedule()) {

	    JSchedUISummaryDialog s = new JSchedUISummaryDialog(parent, 
							(JSchedule) schedule);

	    s.updateTopPanel(s);
	    s.setVisible(true);

	    return true;
	}

	return false; 	
     }
    
    // -------------------------------------------------------------
    // Remove default page
    // -------------------------------------------------------------

    public void RemoveDefaultPage(String s)
    {
	// The Boolean value is only a marker, so repeated calls with the same name just overwrite it;
	// a null name makes Hashtable throw NullPointerException.
	nodeRemoveList.put(s, new Boolean(true));
    }
    
    // -------------------------------------------------------------
    // Add custom page
    // -------------------------------------------------------------
    
    public boolean AddCustomPage(String title, String className, 
				 String parentNode)
    {
	Object pg = null;

	// Runs before the page is instantiated, since page constructors such as the week-day panel's
	// read JSchedUISettings values.
	JSchedUISettings.InitializeUISettings();

	try {
	    Class c = Class.forName(className);
	    // The instance exists only to check its type and is then dropped; the class needs an
	    // accessible no-argument constructor. Any Exception or Error, such as an unknown class
	    // name, is logged to stderr and gives false.
	    pg = c.newInstance();
	} 
	catch (Exception ex) {
	    System.err.println("Exception instantiating class " + className + 
			       ": " + ex.toString());
	    return false;
	} catch (Error er) {
	    System.err.println("Error instantiating class " + className + ": " +
			       er.toString());
	    return false;
	}

	if ((pg instanceof JPanel) == false) {
	    System.err.println("AddCustomPage error: Trying to add non-JPanel page (" + 
			       className + ")");
	    return false;
	}
	
	// Make sure the custom page is a JPageSettings
	try {
	    // The cast throws ClassCastException unless the page implements JPageSettings; tmp itself
	    // is never used.
	    JPageSettings tmp = (JPageSettings) pg;
	} catch (ClassCastException cce) {
	    System.err.println("AddCustomPage error: Trying to add custom page " + 
			       "that does not implement JPageSettings " + 
			       "interface");
	    return false;
	}

        // Now put the new page into the hashtable
	String[] pair = new String[2];
	pair[0] = title;
	pair[1] = parentNode;

	// The entry is keyed by class name, so adding the same class again replaces its earlier title
	// and parent node.
	nodeAddList.put(className, pair);
	return true;
    }

    // -------------------------------------------------------------
    // indicate OK button, called by UI only
    // -------------------------------------------------------------
    
    public void setOK(boolean b)
    {
	clickOK = b;
    }
    
    // -------------------------------------------------------------
    // Return node removal list
    // -------------------------------------------------------------
    
    public Hashtable getNodeRemoveList()
    {
	return nodeRemoveList;
    }
    
    // -------------------------------------------------------------
    // Return hash table of add nodes 
    // -------------------------------------------------------------
    
    public Hashtable getNodeAddList()
    {
	return nodeAddList;
    }

    // --------------------------------------------------------------------------
    // true if  OK button is clicked
    // --------------------------------------------------------------------------
    
    public boolean okClicked()
    {
	return clickOK;
    }

    public static void setHelpBrowser(JHelpBrowser browser)
    {
	HelpWindow.setHelpBrowser(browser);
    }

    public static void setFont(Font f)
    {
	// A null font is ignored and the current font is kept; FONT is static, so the change reaches
	// every component that reads it afterwards, for example buttons set up by PrepareButton.
	if (f!=null)
	    JSchedUISettings.FONT = f;
    }
}
