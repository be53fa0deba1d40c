/*
 * Modal dialog showing a wrapped message above an OK button, laid out at fixed pixel positions,
 * with a height that grows with the text length. The constructor builds and centers the window,
 * then blocks in setVisible until OK or the close box disposes it. When the window is first
 * displayed, addNotify enlarges it and shifts each component by the frame insets once.
 */
package vrts.schedulingservice.schedui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public	class MessageDialog extends JDialog implements ActionListener {
	boolean fComponentsAdjusted = false;

	public MessageDialog(Frame frame, String text) {
	    super(frame);
        JSchedUISettings.InitializeUISettings();

		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		contentPane.setFont(JSchedUISettings.FONT);

		// One line per 40 characters, rounded down, plus one: 85 characters give 3 lines and a
		// 150-pixel dialog. A null text throws NullPointerException here.
		int nNumberOfLines = 1 + text.length()/40;
		int nDialogHeight = 15*nNumberOfLines + 105;
		// The message and button sizes are relative to the number of lines,
		// and hence the height of the dialog.

		setSize(300,nDialogHeight);

		// message and okButton are field initializers, which run before this body, so both already
		// exist here.
		contentPane.add(message);
		message.setBounds(15,5,260,15*nNumberOfLines + 10);
		message.setText(text);
        message.setFont(JSchedUISettings.FONT);

		okButton.setText(JSchedUISettings.RESOURCE.getString("OK_BUTTON"));
        okButton.setFont(JSchedUISettings.FONT);

		contentPane.add(okButton);
		okButton.setBounds(110,15*nNumberOfLines + 35,80,30);
		okButton.addActionListener(this);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		setTitle("Error Message Dialog");
		setModal(true);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
                setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		setVisible(true);
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();
	
		// The size is read first and the insets only after super.addNotify, once the native window
		// exists.
		super.addNotify();
	
		// fComponentsAdjusted stops a second addNotify from growing the window and shifting the
		// components again.
		if (fComponentsAdjusted)
			return;
	
		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		Component comps[] = getContentPane().getComponents();
		for (int i = 0; i < comps.length; i++) {
			Point p = comps[i].getLocation();
			p.translate(insets.left, insets.top);
			comps[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	public void actionPerformed(ActionEvent actionevent) {
		if(actionevent.getSource() == okButton) {
			dispose();
		}
	}

   
	JWrappingLabel message = new JWrappingLabel();
	JButton okButton = new JButton();
}
