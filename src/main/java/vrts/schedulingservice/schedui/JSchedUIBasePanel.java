package vrts.schedulingservice.schedui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the editor pages: a BorderLayout panel whose message panel starts with the page title.
 */
public class JSchedUIBasePanel extends JPanel {

	/** Resource key of the page title */
	private String titleKey;

	public JSchedUIBasePanel(String titleKey) {
		super(new BorderLayout());
		this.titleKey = titleKey;
		// 10-pixel margin around every page.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	/**
	 * Returns a vertical panel already holding the page title; pages add their left aligned
	 * labels below it.
	 */
	protected JPanel CreateMessagePanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// RESOURCE and FONT must already be set up. JSchedUIFrame calls InitializeUISettings
		// before it builds any page.
		JLabel pageTitle = new JLabel(JSchedUISettings.RESOURCE.getString(titleKey));
		pageTitle.setFont(JSchedUISettings.FONT.deriveFont(Font.BOLD));
		// In a Y-axis BoxLayout, children line up only when they share the same X alignment, so
		// added labels should be left aligned too.
		pageTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(pageTitle);
		panel.add(Box.createRigidArea(new Dimension(0, 10)));

		return panel;
	}
}
