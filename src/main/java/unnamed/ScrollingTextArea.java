/*
 * Wraps a word-wrapping JTextArea in a pane that scrolls vertically but never horizontally, and
 * exposes it through the TextEditorComponent and TextInputField methods. The pane registers itself
 * as key listener on the inner area, copies each key event with itself as source, and forwards it
 * to the listeners chained by addKeyListener. Typed keys, non-cursor key releases and the change
 * monitor's callbacks fire TextStateEvents to state listeners. The inner area's layout, paint and
 * event overrides catch any Throwable and call recoverTextArea, which builds a fresh area and
 * restores the last setText value on at most four recoveries.
 */
package unnamed;

import com.zerog.ui.gui.util.listvariables.ListVariableDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Caret;

public class ScrollingTextArea extends JScrollPane implements KeyListener, FocusListener, TextEditorComponent, TextInputField
{
    /**
     * Replaced by resetTextArea, so other code must read this field each time rather than keep a
     * reference to an old area.
     */
    public JTextArea textArea;
    /**
     * Chain built with AWTEventMulticaster; it stays null until a listener is added, and the key
     * handlers test for null before forwarding.
     */
    public KeyListener keyListener;
    /**
     * Created lazily by the first addStateListener; while it is null, notifyListeners returns at
     * once.
     */
    public Vector listeners;
    /**
     * Holds the last value passed to setText; typing, insertText and append never update it, so a
     * recovery restores this value and drops later edits.
     */
    public String text;
    /**
     * Set by focusGained and cleared by focusLost.
     */
    public boolean focused;
    /**
     * Each call to createTextArea attaches this monitor to the new area; setText suppresses it
     * while the text is replaced.
     */
    public TextChangeMonitor textHelper = new TextChangeMonitor();
    /**
     * Routes the monitor's callbacks into notifyListeners, so edits it reports reach the state
     * listeners.
     */
    public ChangeListener changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent ice) {
                notifyListeners();
            }
    };
    /**
     * When true, releasing Alt+V in design time opens the list-variable dialog; when false,
     * releasing Alt shows a message instead.
     */
    private boolean listVariablesEnabled = true;
    private static final Border emptyBorder = new EmptyBorder(0, 3, 0, 3);
    /**
     * Taken once, at class load, from a throwaway JTextField, so the pane gets the same border as
     * a single-line field.
     */
    private static final Border defaultBorder = new JTextField().getBorder();

    /** Limits how often the text is restored after the text area has been recreated. */
    private int retryCount = 0;
    /**
     * Becomes true only when setFont runs after the inner area exists; once true,
     * inheritParentFont changes nothing.
     */
    private boolean fontSet = false;

    /**
     * Every constructor takes the same path: fix the scroll-bar policies, apply the global
     * orientation, then build the area. This one starts empty with 1 row and 1 column.
     */
    public ScrollingTextArea()
    {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        applyOrientation();
        createTextArea("", 1, 1);
    }

    /**
     * Starts with the given text in 1 row and 1 column.
     */
    public ScrollingTextArea(final String s)
    {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        applyOrientation();
        createTextArea(s, 1, 1);
    }

    /**
     * Calls super so that the pane itself is flipped; the override below would only touch
     * textArea, which is still null at this point in construction.
     */
    private void applyOrientation()
    {
        if (!BidiSupport.getBidiUtil().getOrientation().isLeftToRight()) {
            super.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Orients only the inner area; the pane's own orientation is left as applyOrientation set it.
     */
    public void setComponentOrientation(ComponentOrientation orientation) {
        BidiSupport.getBidiUtil().applyComponentOrientation(textArea, orientation);
    }

    /**
     * n is passed as the row count and n2 as the column count of the JTextArea.
     */
    public ScrollingTextArea(final int n, final int n2)
    {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        applyOrientation();
        createTextArea("", n, n2);
    }

    public ScrollingTextArea(final String s, final int n, final int n2)
    {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        applyOrientation();
        createTextArea(s, n, n2);
    }

    /**
     * Listeners are kept in this private chain rather than registered on the pane, and the key
     * handlers below deliver to them. AWTEventMulticaster.add returns the other argument when one
     * side is null.
     */
    public synchronized void addKeyListener(final KeyListener keyListener)
    {
        this.keyListener = AWTEventMulticaster.add(this.keyListener, keyListener);
    }

    public synchronized void removeKeyListener(final KeyListener keyListener)
    {
        this.keyListener = AWTEventMulticaster.remove(this.keyListener, keyListener);
    }

    /**
     * contains uses equals, so a listener that is already present is not added a second time.
     */
    public synchronized void addStateListener(final TextStateListener listener)
    {
        if (this.listeners == null) this.listeners = new Vector();
        if (!this.listeners.contains(listener)) this.listeners.addElement(listener);
    }

    public void focusLost(final FocusEvent focusEvent)
    {
        this.focused = false;
    }

    /**
     * Rebuilds the whole text with the new string at the caret. For example, with "abcd" and the
     * caret at 2, inserting "X" gives "abXcd". This bypasses setText, so the stored text is not
     * updated and the monitor is not suppressed.
     */
    public void insertText(String string)
    {
        int caretPosition = this.textArea.getCaretPosition();
        StringBuffer stringBuffer = new StringBuffer(this.textArea.getText());
        stringBuffer.insert(caretPosition, string);
        this.textArea.setText(stringBuffer.toString());
    }

    /**
     * The pane receives focus through its own listener, passes it on to the inner area, and makes
     * the caret visible.
     */
    public void focusGained(final FocusEvent focusEvent)
    {
        this.textArea.requestFocus();
        this.focused = true;
        this.textArea.getCaret().setVisible(true);
    }

    /**
     * Creates a fresh TextStateEvent for each listener, with the pane as source. The size is read
     * again on every pass, so a listener added during the loop is also called.
     */
    public void notifyListeners() {
        if (this.listeners == null) {
            return;
        }
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((TextStateListener)this.listeners.elementAt(i)).stateChanged(new TextStateEvent(this));
        }
    }

    /**
     * State listeners are notified even when no key listener exists; the copied event names the
     * pane, not the inner area, as its source.
     */
    public void keyTyped(final KeyEvent keyEvent)
    {
        notifyListeners();
        if (this.keyListener == null) return;
        final KeyEvent e = new KeyEvent(this, keyEvent.getID(), keyEvent.getWhen(), keyEvent.getModifiers(), keyEvent.getKeyCode(), keyEvent.getKeyChar());
        this.keyListener.keyTyped(e);
    }

    public void keyPressed(final KeyEvent keyEvent)
    {
        if (this.keyListener == null) return;
        final KeyEvent keyEvent2 = new KeyEvent(this, keyEvent.getID(), keyEvent.getWhen(), keyEvent.getModifiers(), keyEvent.getKeyCode(), keyEvent.getKeyChar());
        this.keyListener.keyPressed(keyEvent2);
    }

    /**
     * Handles three things in order: state notification, the design-time Alt shortcuts, and then
     * forwarding to key listeners.
     */
    public void keyReleased(final KeyEvent keyEvent)
    {
        final int keyCode = keyEvent.getKeyCode();
        // dont notify for arrow and shift keys, these are just cursor moves
        if (keyCode != KeyEvent.VK_LEFT && keyCode != KeyEvent.VK_RIGHT && keyCode != KeyEvent.VK_SHIFT && keyCode != KeyEvent.VK_UP && keyCode != KeyEvent.VK_DOWN)
            notifyListeners();

        // The dialog opens only in design time, with Alt+V released on an enabled, visible and
        // editable area. The loop shows the dialog again for as long as its static reopenRequested
        // flag is set, and clears the flag after each extra showing.
        if(Beans.isDesignTime() && this.listVariablesEnabled && keyCode == KeyEvent.VK_V && keyEvent.isAltDown() &&  isEnabled() && isVisible() && textArea!=null && textArea.isEditable()){
            ListVariableDialog.getDialog(this).setVisible(true);
            while(ListVariableDialog.reopenRequested){
                ListVariableDialog.getDialog(this).setVisible(true);
                ListVariableDialog.reopenRequested =false;
            }
        }else if(Beans.isDesignTime() && !this.listVariablesEnabled && keyCode == KeyEvent.VK_ALT && keyEvent.isAltDown() && isEnabled()){
            JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("designer.textfield.alt.key.use.not.permitted"), IAResourceBundle.getValue("designer.textfield.alt.key.title"), JOptionPane.INFORMATION_MESSAGE);

        }
        // Forwarding happens after any dialog above has closed or been shown.
        if (this.keyListener == null) return;
        final KeyEvent keyEvent2 = new KeyEvent(this, keyEvent.getID(), keyEvent.getWhen(), keyEvent.getModifiers(), keyEvent.getKeyCode(), keyEvent.getKeyChar());
        this.keyListener.keyReleased(keyEvent2);
    }

    /**
     * No-op; neither the hint nor the following source and auto-scroll settings have any effect on
     * this component.
     */
    public void setHint(String s) {}

    public void setSource(final URL url)
    {
    }

    public void setAutoScroll(boolean autoscroll)
    {
    }

    /**
     * The monitor is suppressed before the text is replaced and re-enabled after, so a
     * programmatic change does not fire changeListener. The caret is moved back to the start.
     */
    public void setText(final String s)
    {
        this.text = s;
        this.textHelper.setSuppressed(true);
        this.textArea.setText(s);
        this.textArea.setCaretPosition(0);
        this.textHelper.setSuppressed(false);
    }

    /**
     * Returns the live contents, which can differ from the stored text after typing.
     */
    public String getText()
    {
        return this.textArea.getText();
    }

    /**
     * The enabled state drives the colours through applyColorScheme.
     */
    public void setEnabled(final boolean b)
    {
        super.setEnabled(b);
        this.textArea.setEnabled(b);
        applyColorScheme(b);
    }

    public void setRows(final int n)
    {
        this.textArea.setRows(n);
    }

    /**
     * Also updates the colours to match the editable state.
     */
    public void setEditable(boolean b){
        this.textArea.setEditable(b);
        applyColorScheme(b);
    }

    /**
     * Makes the text area non-editable.
     */
    public void makeReadOnly() {
        this.textArea.setEditable(false);
    }

    /**
     * The null check covers calls made before the inner area exists. The viewport is coloured too,
     * so that space below the text matches.
     */
    public void setBackground(final Color color)
    {
        if (this.textArea != null)
            this.textArea.setBackground(color);
        super.setBackground(color);
        super.getViewport().setBackground(color);
    }

    /**
     * Only the inner area's foreground changes; the pane's own foreground is not set.
     */
    public void setForeground(final Color color)
    {
        if (this.textArea != null)
            this.textArea.setForeground(color);
    }

    /**
     * Disabled colours are used only when enabled is false and Beans.isDesignTime() is true. For
     * example, setEditable(false) at run time keeps the normal colours, while in the designer it
     * switches to the disabled ones.
     */
    private void applyColorScheme(boolean enabled) {
        if (enabled || !Beans.isDesignTime()) {
            this.setBackground(ColorScheme.getBackground());
            this.setForeground(ColorScheme.getForeground());
        } else {
            this.setBackground(ColorScheme.getDisabledBackground());
            this.setForeground(ColorScheme.getDisabledForeground());
        }
    }

    /**
     * The horizontal policy becomes as-needed for either value of lineWrap and is never set back
     * to never.
     */
    public void setLineWrap(final boolean lineWrap)
    {
        this.textArea.setLineWrap(lineWrap);
        this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Appends straight to the area, so the stored text used for recovery is not updated.
     */
    public void append(final String s)
    {
        this.textArea.append(s);
    }

    /**
     * Detaches the old area from the viewport and from the key listener, then builds an empty one.
     * The stored text is restored only while retryCount is 0 to 3, so from the fifth recovery on
     * the new area stays empty.
     */
    private void resetTextArea() {
        Thread.yield();
        if (this.textArea != null) {
            this.getViewport().remove(this.textArea);
            this.textArea.removeKeyListener(this);
        }
        this.createTextArea("", 1, 1);

        if (retryCount < 4) {     //restore original text as well
            retryCount++;
            if (this.text != null) {
                this.setText(this.text);
            }
        }
        Thread.yield();
    }

    private void createTextArea(final String s, final int n, final int n2) {
        this.textArea = new JTextArea(s, n, n2) {

            // Stays false until getPreferredSize finds the owner frame or the area showing. Until
            // then the sizing methods return fixed values instead of calling super.
            public boolean layoutReady = false;
            // Looked up through GuiUtil.findFrame and cached; the lookup is repeated while it is
            // still null.
            public Frame ownerFrame = null;

            public boolean isFocusTraversable() {
                return isEnabled();
            }

            // Once ready, it defers to super. Before that, it first checks whether the area or its
            // frame is showing. Whenever it is not showing, or super throws (which triggers
            // recovery), it returns the fixed 500x300 size.
            public Dimension getPreferredSize() {
                if (layoutReady) {  //it's ok to call this now
                    try {
                        return super.getPreferredSize();
                    } catch (Throwable e2) {
                        System.err.println("##### JTextArea (gPS): " + e2);
                        System.err.println("      " + e2.getMessage());
                        ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                        /* continue to return dummy size */
                    }
                }
                if (ownerFrame == null) {
                    ownerFrame = GuiUtil.findFrame(this);
                }
                if ((ownerFrame != null && ownerFrame.isShowing()) || (this.isShowing())) {
                    layoutReady = true;
                    try {
                        return super.getPreferredSize();
                    } catch (Throwable e) {
                        System.err.println("##### JTextArea (gPS): " + e);
                        System.err.println("      " + e.getMessage());
                        ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                        /* continue to return dummy size */
                    }
                }
                return new Dimension(500, 300);
            }

            // Before layout is ready this returns false, so the area is not stretched to the
            // viewport's height.
            public boolean getScrollableTracksViewportHeight() {
                if (layoutReady) {  //it's ok to call this now
                    try {
                        return super.getScrollableTracksViewportHeight();
                    } catch (Throwable e2) {
                        System.err.println("##### JTextArea (gSTVH): " + e2);
                        System.err.println("      " + e2.getMessage());
                        ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                        return false;  //needs to return something
                    }
                }
                return false;
            }

            // Before layout is ready, or after a failure, this returns true, so the area tracks
            // the viewport's width.
            public boolean getScrollableTracksViewportWidth() {
                if (layoutReady) {  //it's ok to call this now
                    try {
                        return super.getScrollableTracksViewportWidth();
                    } catch (Throwable e2) {
                        System.err.println("##### JTextArea (gSTVW): " + e2);
                        System.err.println("      " + e2.getMessage());
                        ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                        return true;  //needs to return something
                    }
                }
                return true;
            }

            // Layout is skipped entirely until the first successful preferred-size check.
            public void doLayout() {
                if (layoutReady) {  //it's ok to call this now
                    try {
                        super.doLayout();
                    } catch (Throwable e2) {
                        System.err.println("##### JTextArea (doL): " + e2);
                        System.err.println("      " + e2.getMessage());
                        ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                    }
                }
            }

            // Unlike the sizing methods, the validate, paint and event overrides below are not
            // gated by layoutReady. They always call super and recover on any Throwable.
            public void validateTree() {
                try {
                    super.validateTree();
                } catch (Throwable e2) {
                    System.err.println("##### JTextArea (vTree): " + e2);
                    System.err.println("      " + e2.getMessage());
                    ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                }
            }

            public void paintImmediately(int x, int y, int w, int h) {
                try {
                    super.paintImmediately(x, y, w, h);
                } catch (Throwable e2) {
                    System.err.println("##### JTextArea (pI(x,y,w,h)): " + e2);
                    System.err.println("      " + e2.getMessage());
                    ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                }
            }

            public void paintImmediately(Rectangle r) {
                try {
                    super.paintImmediately(r);
                } catch (Throwable e2) {
                    System.err.println("##### JTextArea (pI(r)): " + e2);
                    System.err.println("      " + e2.getMessage());
                    ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                }
            }

            public void paint(Graphics g) {
                try {
                    super.paint(g);
                } catch (Throwable e2) {
                    System.err.println("##### JTextArea (p(g)): " + e2);
                    System.err.println("      " + e2.getMessage());
                    ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                }
            }

            public void paintChildren(Graphics g) {
                try {
                    super.paintChildren(g);
                } catch (Throwable e2) {
                    System.err.println("##### JTextArea (pC(g)): " + e2);
                    System.err.println("      " + e2.getMessage());
                    ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                }
            }

            // Covers every event delivered to the area, including key and focus events, so a
            // failure while handling input also rebuilds the area.
            public void processEvent(AWTEvent e) {
                try {
                    super.processEvent(e);
                } catch (Throwable t) {
                    System.err.println("##### JTextArea (pE): " + t);
                    System.err.println("      " + t.getMessage());
                    ScrollingTextArea.recoverTextArea(ScrollingTextArea.this);
                }
            }

        };
        // Removing before adding keeps the pane from being registered twice as its own focus
        // listener when resetTextArea calls this method again.
        removeFocusListener(this);
        addFocusListener(this);
        this.textArea.setCaretPosition(0);
        this.textArea.setLineWrap(true);
        // Lines break at word boundaries, which fits the pane's never-horizontal scroll policy.
        this.textArea.setWrapStyleWord(true);
        this.textArea.setTabSize(3);
        // The default look uses the field border on the pane plus an inner margin. The alternate
        // look moves that border onto the viewport and makes the pane transparent.
        if (!GuiUtil.useAlternateLook) {
            this.setBorder(defaultBorder);
            this.textArea.setMargin(new Insets(2, 3, 2, 3));
        } else {
            this.setBorder(emptyBorder);
        this.setOpaque(false);
            this.setViewportBorder(defaultBorder);
            this.textArea.setMargin(new Insets(0, 0, 0, 0));
        }
        // Replaces any earlier view, including an area that resetTextArea has already removed.
        this.getViewport().setView(this.textArea);
        // These go through the overridden setters, which now reach the new area.
        this.setBackground(ColorScheme.getBackground());
        this.setForeground(ColorScheme.getForeground());
        // resetTextArea removes this listener from the old area before this method adds it to the
        // new one.
        this.textArea.addKeyListener(this);
        // The delay must be set before attach so that it applies to the new area.
        this.textHelper.setDelay(1024);
        this.textHelper.attach(this.textArea, this.changeListener);
    }

    public boolean isFocusTraversable() {
        return this.isEnabled();
    }

    public void refresh() {}


    /**
     * A font set before the inner area exists reaches only the pane and does not set fontSet.
     */
    public void setFont(Font font) {
        super.setFont(font);
        if(textArea != null) {
            fontSet = true;
            textArea.setFont(font);
        }
    }

    /**
     * Requires a parent; it copies the parent's font to both the pane and the area only if no font
     * has been set explicitly.
     */
    public void inheritParentFont() {
        if(!fontSet) {
            super.setFont(getParent().getFont());
            textArea.setFont(getParent().getFont());
        }
    }

    public Caret getCaret() {
        return this.textArea.getCaret();
    }

    /**
     * Static entry point that the anonymous area uses to rebuild its enclosing pane.
     */
    public static void recoverTextArea(ScrollingTextArea component) {
        component.resetTextArea();
    }

}
