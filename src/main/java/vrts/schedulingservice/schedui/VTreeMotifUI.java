/*
 * Motif tree UI whose key listener ignores typed keys that carry Ctrl, Alt or Meta and passes all
 * other typed keys to the standard handler. JVTree uses it for every look and feel except Metal.
 */
package vrts.schedulingservice.schedui;

import com.sun.java.swing.plaf.motif.MotifTreeUI;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

public class VTreeMotifUI extends MotifTreeUI {

	/**
	 * UIManager calls this by reflection, so each tree gets its own instance.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new VTreeMotifUI();
	}

	protected KeyListener createKeyListener () {
		return new FixKeyHandler(this);
	};

	static class FixKeyHandler extends BasicTreeUI.KeyHandler {
		private final VTreeMotifUI treeUI;
		FixKeyHandler (VTreeMotifUI treeUI) {
			// KeyHandler is an inner class of BasicTreeUI, so this qualified super call makes the
			// given UI the handler's enclosing instance.
			treeUI.super();
			this.treeUI = treeUI;
		}
		public void keyTyped(KeyEvent e) {
			// do not interpret key typed event with modifier as mnemonic
			if ((e.getModifiers() & (KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK | KeyEvent.META_MASK)) == 0) {
				super.keyTyped(e);
			}
		}
	}
}
