/*
 * A panel holding one ScrollingTextArea that fills the grid, with a top inset of one line of the
 * panel font plus padding, so the text sits below a gap. Text passes through the bidi helper
 * before display, and right-to-left orientations align the area to the right. Every size query
 * reports the inherited width with a fixed height taken from FontSettings.textHeight. paint
 * stretches the panel to its parent's width before drawing the children.
 */
package unnamed;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.text.Caret;

public class PaddedTextFieldPanel extends ZGGridBagContainer {
	
	private InstallFrameConfigurator configurator;

	
	private final ScrollingTextArea textField;
    
	private final Font font;
	
	private final int lineHeight;	

	private BidiUtil bidiUtil;	
	

	
	public PaddedTextFieldPanel(InstallFrameConfigurator configurator, Font font) {
		super();
		this.textField = new ScrollingTextArea(); 
        this.configurator = configurator;
		this.font = font;
		// The gap's line height is measured with the panel font, but the text area draws with
		// FontSettings.textFont.
		this.lineHeight = getFontMetrics(font).getHeight();
		this.textField.setFont(FontSettings.textFont);
		
		this.bidiUtil = BidiSupport.getBidiUtil();
		// An X alignment of 1.0 places the text area against the right edge for right-to-left
		// layouts.
		if (!bidiUtil.getOrientation().isLeftToRight()) {
		    this.textField.setAlignmentX(1.0F);
		}
		
		// Leave one line of the font plus some padding above the text field.
        Insets padding = new Insets(lineHeight + 4 , 0, 4, 0);
        // Given a font height of 16, the insets are 20 pixels above and 4 below. REMAINDER spans
        // with BOTH fill and weights of 1.0 let the text area take all the space the panel gets.
        addComponent(textField, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
                GridBagConstraints.BOTH, padding, GridBagConstraints.NORTHWEST, 1.0, 1.0);
	}
	
	public void setText(String text){
		// formatText applies the bidi formatting; setting text directly on getTextField() skips
		// this step.
		textField.setText(bidiUtil.formatText(text));
	}
	
	public void setEditable(boolean editable){
		textField.setEditable(editable);
	}
	
	public Caret getCaret(){
		return this.textField.getCaret();
	}
	
	public ScrollingTextArea getTextField(){
		return this.textField;
	}	
	
	/**
	 * Height is always FontSettings.textHeight + 10, whatever the layout gives, while width comes
	 * from super; a textHeight of 40 gives 50. The three size methods below keep the same rule.
	 */
	public Dimension getSize() {
	    Dimension d = super.getSize();
	    return new Dimension(d.width, FontSettings.textHeight + 10);
	}
	
	public Dimension getMaximumSize() {
	    Dimension d = super.getMaximumSize();
	    return new Dimension(d.width, FontSettings.textHeight + 10);
	}
	
	public Dimension getMinimumSize() {
	    Dimension d = super.getMinimumSize();
	    return new Dimension(d.width, FontSettings.textHeight + 10);
	}
	
	public Dimension getPreferredSize() {
	    Dimension d = super.getPreferredSize();
	    return new Dimension(d.width, FontSettings.textHeight + 10);
	}
    
	public void paint(Graphics g) {
		g.setFont(font);
        // Needs a parent; resizing here on every paint keeps the panel as wide as its container.
        Dimension d = getParent().getSize();
        this.setSize(d.width, getSize().height);
        
        super.paint(g);
        
		if ( !InstallerModeController.isConsoleMode() &&
				( InstallerModeController.getGuiModeCode() != 2 ) ) {
			Color bg = ColorScheme.getBackground().darker();
			Color hl = ColorScheme.getBackground().brighter();
			Color fg;
			if( configurator != null ){
				fg = configurator.getForegroundColor();
            }               
			else{
				fg = ColorScheme.getForeground();
            }
			g.setColor(bg);
		}
		else
		{
			Color fg;
			if( configurator != null ){
				fg = configurator.getForegroundColor();
            }              
			else{
				fg = ColorScheme.getForeground();
            }              
			g.setColor(ColorScheme.getBackground().darker().darker());
			g.setColor(fg);
		}
		g.setColor(Color.black);
        
        int offset = InstallerModeController.isConsoleMode() || PlatformUtil.compactLayout ? 2 : 0;
        
		
	}
}
