/*
 * Modal date prompt: the constructor lays out a bounded date field with OK and Cancel, then blocks
 * in setVisible until actionPerformed disposes the dialog. Callers then read okClicked and getDate
 * on the object the constructor returned. The two owner overloads differ only in the window type
 * they accept as parent.
 */
package vrts.schedulingservice.schedui.nbu;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import vrts.sig.pv.jfcx.JPVDate;

/**
 * Modal dialog asking for one date. The constructor returns when the dialog is closed; okClicked
 * then tells whether the date was accepted.
 */
public class JSchedUIEnterDateDlg extends JDialog implements ActionListener
{
	private JPVDate dateField = new JPVDate();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	/**
	 * Stays false unless OK was pressed; closing the window from its frame also leaves it false,
	 * which callers treat as cancel.
	 */
	private boolean bOK = false;

	public JSchedUIEnterDateDlg(Frame parent)
	{
		super(parent, true);
		CommonConstructorCode();
	}

	public JSchedUIEnterDateDlg(Dialog parent)
	{
		super(parent, true);
		CommonConstructorCode();
	}

	public JSchedUIEnterDateDlg()
	{
		// A null Frame owner gives a dialog with no parent, so setLocationRelativeTo(null) centers
		// it on the screen.
		this((Frame)null);
	}

	private void CommonConstructorCode()
	{
		setTitle(JSchedUISettings.RESOURCE.getString("ENTER_DATE_TITLE"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		dateField.setPattern(JSchedUISettings.RESOURCE.getString("SHORT_DATE_FORMAT"));
		dateField.setLowerLimit(JSchedUISettings.DATE_LOW);
		dateField.setUpperLimit(JSchedUISettings.DATE_HIGH);
		dateField.setDate(new Date());
		dateField.setFont(JSchedUISettings.FONT);

		JLabel dateLabel = new JLabel(JSchedUISettings.RESOURCE.getString("ENTER_DATE_LABEL"));
		dateLabel.setFont(JSchedUISettings.FONT);
		dateLabel.setLabelFor(dateField);

		JPanel datePanel = new JPanel(new GridLayout(2, 1, 0, 3));
		datePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		datePanel.add(dateLabel);
		datePanel.add(dateField);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		okButton.setText(JSchedUISettings.RESOURCE.getString("OK_BUTTON"));
		cancelButton.setText(JSchedUISettings.RESOURCE.getString("CANCEL_BUTTON"));
		okButton.setFont(JSchedUISettings.FONT);
		cancelButton.setFont(JSchedUISettings.FONT);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		// Enter in the date field presses OK, so the date is accepted without a click.
		getRootPane().setDefaultButton(okButton);

		getContentPane().add(datePanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Sizing and placing must come before the blocking setVisible, since code after it runs
		// only once the dialog is closed.
		pack();
		setLocationRelativeTo(getOwner());

		// Modal: blocks until OK or Cancel closes the dialog
		setVisible(true);
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Any source other than OK, here only Cancel, counts as cancel; dispose ends the modal
		// wait in the constructor.
		bOK = (ae.getSource() == okButton);
		dispose();
	}

	public boolean okClicked()
	{
		return bOK;
	}

	public Date getDate()
	{
		// Read after disposal; the value means something only when okClicked is true, otherwise it
		// is whatever the field held, at first today.
		return dateField.getDate();
	}
}
