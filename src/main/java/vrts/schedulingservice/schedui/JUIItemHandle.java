package vrts.schedulingservice.schedui;

import java.awt.Image;

import javax.swing.JToolBar;

/**
 * This interface provides all methods that all menu, tree, panel and other 
 * types of UI items that can have state checked/changed and images changed
 * can use/implement.
 *
 */

public interface JUIItemHandle {
    /**
     * Implementations decide what "selected" means; the tree renderer asks the page's
     * JPageSettings instead of this handle.
     */
    public boolean isSelected();
    public boolean isEnabled();

    public void Enable();
    public void Disable();
    public void Select();

    public Image getEnabledImage();
    public Image getDisabledImage();

    public void setEnabledImage(Image i);
    public void setDisabledImage(Image i);

    public String getName();
    public String getText();
    public void setText(String t);

    public JToolBar getToolBar();
    public void removeToolBar();
}
