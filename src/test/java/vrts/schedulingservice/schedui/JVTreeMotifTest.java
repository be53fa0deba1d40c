package vrts.schedulingservice.schedui;

import static org.junit.Assert.assertTrue;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * JVTree picks its Motif delegate, a subclass of the JDK's Motif tree UI that the build exports,
 * under any look and feel but Metal.
 */
public class JVTreeMotifTest {

	@Test
	public void treeUnderMotifUsesTheMotifDelegate() throws Exception {
		LookAndFeel old = UIManager.getLookAndFeel();
		// The look and feel is set before the tree is made, so the tree picks its delegate from
		// it.
		UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
		try {
			assertTrue(SwingDriver.onEdt(JVTree::new).getUI() instanceof VTreeMotifUI);
		} finally {
			// Other tests rely on the look and feel they started with.
			UIManager.setLookAndFeel(old);
		}
	}
}
