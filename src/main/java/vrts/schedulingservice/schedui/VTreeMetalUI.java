/*
 * Metal tree UI whose key listener ignores typed keys that carry Ctrl, Alt or Meta and passes all
 * other typed keys to the standard handler. JVTree reaches it through the UIManager ID that it
 * registers.
 */
package vrts.schedulingservice.schedui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalTreeUI;

public class VTreeMetalUI extends MetalTreeUI {

	/**
	 * UIManager calls this by reflection, so each tree gets its own instance.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new VTreeMetalUI();
	}

	protected KeyListener createKeyListener () {
		return new FixKeyHandler(this);
	};

	static class FixKeyHandler extends BasicTreeUI.KeyHandler {
		private final VTreeMetalUI treeUI;
		FixKeyHandler (VTreeMetalUI treeUI) {
			// KeyHandler is an inner class of BasicTreeUI, so this qualified super call binds the
			// handler to the given UI as its enclosing instance.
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
