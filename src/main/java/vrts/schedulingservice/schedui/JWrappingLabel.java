/*
 * Read-only text area made to look like a label, with label colors, no border, word wrapping and
 * left alignment. Being disabled stops editing, and the disabled text color set to the label
 * foreground keeps the text readable.
 */
package vrts.schedulingservice.schedui;

import java.awt.Component;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class JWrappingLabel extends JTextArea   {

   public JWrappingLabel()	{
	super();
	setWrappingLabelSettings();
    }
	   
   public JWrappingLabel(String anArg)	{
	super(anArg);
	setWrappingLabelSettings();
    }
	   
   private void setWrappingLabelSettings(){
	setFont( JSchedUISettings.FONT);
	setBackground(UIManager.getColor("Label.background"));
	setDisabledTextColor(UIManager.getColor("Label.foreground"));
	setLineWrap(true);
	setWrapStyleWord(true);
	setBorder(null);
	setEnabled(false);
        setAlignmentX (Component.LEFT_ALIGNMENT);
    }
	   
}
