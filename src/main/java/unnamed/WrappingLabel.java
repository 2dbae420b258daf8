package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class WrappingLabel
	extends Component
{
	private int alignment = 0; // 1 centers the lines, 2 aligns them right, anything else aligns them left
	public Vector lines;
	public boolean firstPaint = true;
	private int width, height;
	public int padding = 3;
	/**
	 * This is computed once from the initial padding. Changing padding later does not update
	 * totalPadding.
	 */
	public int totalPadding = 2 * padding;
	public int lineSpacing = 0;
	public String text;
	public String sourceText;
	public int wrapStyle;
	public Color color = ColorScheme.getForeground();

	private boolean preferredUnset = true;
	private Dimension preferredSize = null;

	private boolean needsRevalidate = false;

	// True if we think we need to recalc the components in this object
	// (done like for the layout manager:  we DON'T really do the metrics
	// stuff unless we have to).
	private boolean layoutDirty = true;

	// so we can give a reasonable soln. for getPreferred/MinimumSize
	// the first time a AWT LayoutManager asks for the size.

	private boolean sizeKnown = false;

	// True once setWidth has been called
	private boolean widthSet = false;

	/**
	* Constructor for an empty label in the default color.
	*/
	public WrappingLabel()
	{
		this("", ColorScheme.getForeground());
	}

	/**
	* Constructor which takes the text and uses the default color.
	*/
	public WrappingLabel(String pText)
	{
		this(pText, ColorScheme.getForeground());
	}

	/**
	* Constructor which takes the text and color.
	*/
	public WrappingLabel(String pText, Color pColor)
	{
		super();
		text = pText;
		color = pColor;
		width = 50;
		height = 15;
	}

	/**
	* Explicit constructor which sets text, alignment, and color.
	*/
	public WrappingLabel(String pText, int pAlignment, Color pColor)
	{
		this(pText, pColor);
		alignment = pAlignment;
	}

	public void setWidth(int inWidth)
	{
		widthSet = true;

		if (inWidth != width)
		{
			width = inWidth;
			layoutDirty = true;
		}
	}

	/**
	* Update the screen.  We don't redraw the background:  just paint directly.
	*/
	public void update(Graphics g)
	{
		paint(g);
	}

	// Takes the width of the widest line of the text and lays the text out.

	private Dimension measureText()
	{
		// Measures the widest newline-separated piece without wrapping and makes that the width,
		// then wraps to it. Empty or null text yields the 50x15 default.
		Dimension dim = null;

		if ((text != null) && (text.length() != 0))
		{
			layoutDirty = true;

			// The delimiters come back as tokens and are measured as well, which does not change
			// the maximum for ordinary fonts.
			StringTokenizer st = new StringTokenizer(text, "\n\r", true);
			String currentLine = "";

			FontMetrics fm = getFontMetrics(getFont());
			int maxWidth = 0;

			while (st.hasMoreTokens())
			{
				maxWidth = Math.max(maxWidth, fm.stringWidth(st.nextToken()));
			}

			width = maxWidth;
			dim = new Dimension(maxWidth + totalPadding, layoutLines());
		}
		else
		{
			dim = new Dimension(50, 15);
		}

		return dim;
	}

	/**
	* Set the bounds of this object.  If we get a zero width and height
	* and no width was set, we measure the text ourselves.
	*/
	public void setBounds(int x, int y, int w, int h)
	{
		// Until getSize has been called, the given position and size are ignored: the label
		// measures itself and sits at 0,0.
		if (sizeKnown)
		{
			// Only a positive width that differs from the current one causes a rewrap.
			boolean recalc = ((width != w) && (w > 0));

			if (recalc)
			{
				width = w;
				height = h;
			}

			int sX = (x < 0 ? 0 : x);
			int sY = (y < 0 ? 0 : y);

			// A zero size with no explicit setWidth means the label sizes itself to its text.
			if ((w == 0) && (h == 0) && (!widthSet))
			{
				Dimension dim = measureText();
				width = dim.width;
				height = dim.height;
			}

			super.setBounds(sX, sY, width, height);

			if (recalc)
			{
				layoutDirty = true;
				needsRevalidate = true;
				height = layoutLines();
			}
			else
			{
				layoutDirty = false;
			}
		}
		else
		{
			Dimension dim = measureText();
			super.setBounds(0, 0, dim.width, dim.height);
			height = layoutLines();
			needsRevalidate = true;
		}
	}

	/**
	* Come up with a good size.
	*/
	public Dimension getMinimumSize()
	{
		// Clearing this stops paint from revalidating the parent again after the layout has asked
		// for sizes.
		needsRevalidate = false;

		return getSize();
	}

	/**
	* Calculate the size based on the laid out lines and
	* current font and margin settings
	*/
	public Dimension getSize()
	{
		// Once any size query has happened, setBounds honours the bounds it is given.
		sizeKnown = true;

		if (layoutDirty) layoutLines();

		Dimension dim = new Dimension(width, height);

		return dim;
	}

	/**
	* Come up with a good size.
	*/
	public Dimension getMaximumSize()
	{
		return getSize();
	}

	/**
	* See what the panel manager would like for our size
	*/
	public Dimension getPreferredSize()
	{
		// The preferred size is computed once and cached. Later text or width changes do not alter
		// it.
		if (preferredUnset)
		{
			Dimension d = getSize();

			if ((d.width > 0) && (d.height > 0))
			{
				preferredSize = d;
			}
			else
			{
				// When the measured size is not positive in both dimensions, the fallback is at
				// least 40x20.
				preferredSize = new Dimension(Math.max(40, width), Math.max(20, height));
			}

			preferredUnset = false;
		}

		return preferredSize;
	}

	/**
	* Compute the representation of the text on the screen.  Like the
	* layout manager in awt.Panel, but without saving an internal state
	* we just calc it each time they do a paint.  We only do it when we
	* have to.
	*/
	public synchronized int layoutLines()
	{
		int bestHeight = 0;

		// The width never goes below 50. Raising it forces a rewrap.
		if (width < 50)
		{
			width = 50; // minimum
			layoutDirty = true;
		}

		if ((text != null) && (text.length() != 0))
		{
			if (layoutDirty)
			{
				layoutDirty = false;

				FontMetrics fm = getFontMetrics(getFont());
				lines = new Vector();

				wrapText(fm);

				// Line count times (font height + spacing), plus one descent. For example, 3
				// lines, height 15, spacing 0 and descent 4 give 49.
				bestHeight = ((lines.size() * (fm.getHeight() + lineSpacing)) + fm.getDescent());
			}
			else
			{
				bestHeight = height;
			}
		}

		// Heights of 15 or less are not stored, so the previous height stays. Empty text returns
		// 0.
		if ((bestHeight != 0) && (bestHeight > 15))
		{
			height = bestHeight;
		}

		return bestHeight;
	}

	/**
	* Paint all the text.	We revalidate if needed,
	* then lay out the lines,
	* then call drawString() for each line.
	*
	* @param  g  default graphics
	*/
	public void paint(Graphics g)
	{
		if (text != null)
		{
			// Bounds changed in setBounds, so the parent is revalidated. This requires the label
			// to have a parent.
			if (needsRevalidate)
			{
				getParent().invalidate();
				getParent().validate();
			}

			height = layoutLines();
			firstPaint = false;
			g.setFont(getFont());

			FontMetrics fm = getFontMetrics(getFont());
			// The first baseline sits one font height down from the top.
			int startPos = fm.getHeight();

			g.setColor(color);

			if (lines != null)
			{
				for (Enumeration e = lines.elements(); e.hasMoreElements();)
				{
					String s = (String) (e.nextElement());
					int widthPos = WrappingLabel.this.padding;

					switch (alignment)
					{
						case 1:
							// For example, width 100, totalPadding 6 and a 40-pixel line give 3 +
							// 27 = 30.
							widthPos += ((width - totalPadding - fm.stringWidth(s)) / 2);

							break;

						case 2:
							widthPos += (width - totalPadding - fm.stringWidth(s));

							break;

						default:
							break;
					}

					g.drawString(s, widthPos, startPos);

					startPos += (fm.getHeight() + lineSpacing);
				}
			}
		}
	}

	public void setSize(int width, int height)
	{
		// Only a width change marks the layout dirty. The width field itself is not updated here.
		if (width != this.width)
		{
			layoutDirty = true;
		}

		super.setSize(width, height);
	}

	/**
	 * Spaces are kept as tokens. A line fits while its width plus totalPadding stays within the
	 * label width.
	 */
	private void wrapText(FontMetrics fm)
	{
		int maxWidth = width;
		StringTokenizer st = new StringTokenizer(text, " \t\n\r", true);
		String word = "";
		String currentLine = "";

		while (st.hasMoreTokens())
		{
			word = st.nextToken();

			// Each \n or \r ends a line, so "\r\n" produces an extra empty line.
			if (word.equals("\n") || word.equals("\r"))
			{
				lines.addElement(currentLine.trim());
				currentLine = "";

				continue;
			}

			int uncutwidth = fm.stringWidth(currentLine);
			int wordwidth = fm.stringWidth(word);

			if ((uncutwidth + wordwidth + this.totalPadding) <= maxWidth)
			{
				currentLine += word;
			}
			else
			{
				// When the current line is less than half full, the word is split to fill the rest
				// instead of moving whole to the next line.
				if (((uncutwidth + this.padding) < (maxWidth - this.padding - uncutwidth)) /*line is less than half full*/)
				{
					String charString = word.substring(0, 1);

					while ((fm.stringWidth(currentLine) + fm.stringWidth(charString) + this.totalPadding) <= maxWidth)
					{
						currentLine += charString;

						// move on to the next character of the word
						try
						{
							word = word.substring(1);
							charString = word.substring(0, 1);
						}
						catch (StringIndexOutOfBoundsException e)
						{
							break;
						}
					}

					lines.addElement(currentLine);
					currentLine = "";
					currentLine = word;
				}
				else if ((this.padding + wordwidth) > maxWidth)
				{
					String charString = word.substring(0, 1);

					while (fm.stringWidth(word) > maxWidth)
					{
						while ((fm.stringWidth(currentLine) + fm.stringWidth(charString) + this.totalPadding) <= maxWidth)
						{
							currentLine += charString;

							// move on to the next character of the word
							try
							{
								word = word.substring(1);
								charString = word.substring(0, 1);
							}
							catch (StringIndexOutOfBoundsException e)
							{
								break;
							}
						}

						lines.addElement(currentLine);

						currentLine = "";
					}

					currentLine = word;
				}
				else
				{
					// Otherwise the word starts a new line, but a whitespace token is dropped
					// rather than starting a line.
					if (!currentLine.equals(""))
					{
						lines.addElement(currentLine);
					}

					if ((word.trim().length() != 0) || word.equals("\n") || word.equals("\r"))
					{
						currentLine = word;
					}
					else
					{
						currentLine = "";
					}
				}
			}
		}

		// The last line is always added, even when it is empty.
		lines.addElement(currentLine);
	}

	/**
	 * Shows the text in place of the one before.
	 */
	public void setDisplayText(String pText)
	{
		text = pText;
		layoutDirty = true;
		preferredUnset = true;
		repaint();
	}

	/**
	 * The text the shown one was made from, such as a path before its variables were replaced.
	 */
	public void setSourceText(String pText)
	{
		sourceText = pText;
	}

	/**
	 * How lines break: the flags of the caller's wrap style; the label breaks at spaces.
	 */
	public void setWrapStyle(int style)
	{
		wrapStyle = style;
	}
}
