import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/** Base class that describes an item in the display list.
*/
public class DisplayItem
{
	public int		m_level;		// indentation level
	public boolean	m_visible;		// visibility status
	public int		m_plusOrMinus;	// 1 = plus , 2 = minus, 0 = nothing
	public String	m_text;			// displayed text
	public String	m_url;			// link address (null = no link)
	public String	m_caption;		// caption benieth bottom level lines

	public boolean	m_selected;		// is item selected?
	public Color	m_color;		// color for selected items

	protected Container	m_parent;
	protected Rectangle	m_rectPM;
	protected Rectangle	m_rectLink;
	protected int		m_baseline;

	public static final int	INDENT	= 30;
	public static final int	MARGIN	= 0;

	public static final int	NONE	= 0;
	public static final int	PLUS	= 1;
	public static final int	MINUS	= 2;
	public static final int	LINK	= 3;

	/**
	 * Shared by all items and built once, on the first draw, from that item's parent.
	 */
	protected static Image	s_plus;
	protected static Image	s_minus;
	/**
	 * Replaced by the real image width when the images are built.
	 */
	protected static int	s_pmSize	= 9;

/** Determine if the specified cursor location selects something
	in this item.

	@return NONE, PLUS, MINUS or LINK
	@param x x-cursor location
	@param y y-cursor location
*/
public int hitArea(int x, int y)
{
	int	nHit = NONE;

	// The plus/minus box is tested only on items that have one; the link on every item.
	// The block runs once and break ends it, so the plus/minus box wins over the link when
	// both contain the point.
	do
	{
		if (m_plusOrMinus != NONE && m_rectPM != null && m_rectPM.inside(x, y))
		{
			nHit = m_plusOrMinus;
			break;
		}
		if (m_rectLink != null && m_rectLink.inside(x, y))
		{
			// Text without a URL is not a link hit.
			if (m_url != null && !m_url.equals(""))
			{
				nHit = LINK;
				break;
			}
		}
	} while (false);

	return nHit;
}

/** Draws display item in graphics context.

	@param g Graphics context to draw into.

	@param y Y-coordinate in pixels to draw item.

	@param x an array of four integers specifying the width
		of each of four columns in pixels.

	@param clrStripe background color for striped items.  Parameter is
		null if this item should not be striped.
*/
public void draw(Graphics g, int y, int[] x, Color clrStripe)
{
	Rectangle	rect;

	if (s_plus == null || s_minus == null)
		createPlusMinus();

	FontMetrics fm = g.getFontMetrics();

	// Baseline of text.
	m_baseline = y + MARGIN + fm.getMaxAscent();

	// Draw striped area if called for.
	if (clrStripe != null)
	{
		// Determine area to fill.
		int nWidth = x[0] + x[1] + x[2] + x[3];

		// The stripe spans all four columns and one text line in height.
		rect = new Rectangle(0, y, nWidth, fm.getHeight() + MARGIN);

		// Draw rectangle
		Color	clrSaved = g.getColor();
		g.setColor(clrStripe);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
		g.setColor(clrSaved);
	}

	int nTextOffset = 10;
	// A 10-pixel margin plus 30 pixels per level, e.g. level 2 starts at x = 70.
	nTextOffset += m_level * INDENT;

	// Draw plus/minus if this item has children.
	m_rectPM = new Rectangle(nTextOffset,
		y + MARGIN + (fm.getMaxAscent() - s_pmSize),
		s_pmSize, s_pmSize);
	if (m_plusOrMinus == PLUS && s_plus != null)
	{
		g.drawImage(s_plus, m_rectPM.x, m_rectPM.y, m_parent);
		// Text moves past the box plus a 10-pixel gap.
		nTextOffset += s_pmSize + 10;
	}
	else
	if (m_plusOrMinus == MINUS && s_minus != null)
	{
		g.drawImage(s_minus, m_rectPM.x, m_rectPM.y, m_parent);
		nTextOffset += s_pmSize + 10;
	}

	// Draw text in the selection color if this item is selected.
	Color clrSaved = null;
	if (m_selected)
	{
		clrSaved = g.getColor();
		g.setColor(m_color);
	}
	// Recorded for hitArea. The underline is drawn only when a URL is present.
	m_rectLink = new Rectangle(nTextOffset, y + MARGIN,
		fm.stringWidth(m_text), fm.getHeight());
	if (m_url != null && !m_url.equals(""))
	{
		g.drawLine(m_rectLink.x, m_baseline + 1,
			m_rectLink.x + m_rectLink.width,
			m_baseline + 1);
	}
	g.drawString(m_text, nTextOffset, m_baseline);

	// Restored only if the selection colour replaced it.
	if (clrSaved != null)
		g.setColor(clrSaved);
}
private void createPlusMinus()
{
	if (s_plus == null)
		s_plus = m_parent.createImage(9, 9);
	if (s_minus == null)
		s_minus = m_parent.createImage(9, 9);

	s_pmSize = s_plus.getWidth(m_parent);

	// Build plus image.
	Graphics	g = s_plus.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, s_pmSize, s_pmSize);
	g.setColor(Color.gray);
	// drawRect spans pixels 0 to 8, the border of a 9 x 9 image.
	g.drawRect(0, 0, 8, 8);
	g.setColor(Color.black);
	g.drawLine(2, 4, 6, 4);
	g.drawLine(4, 2, 4, 6);

	// Build minus image.
	g = s_minus.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, s_pmSize, s_pmSize);
	g.setColor(Color.gray);
	g.drawRect(0, 0, 8, 8);
	g.setColor(Color.black);
	g.drawLine(2, 4, 6, 4);
}

/** Constructs display item.
*/
public DisplayItem(Container parent, int level, boolean visible,
		Color color, String text, String url, String caption)
{
	m_parent		= parent;
	m_level			= level;
	m_visible		= visible;
	m_color			= color;
	m_text			= text;
	m_url			= url;
	m_caption		= caption;
	m_plusOrMinus	= NONE;
	m_selected		= false;
}
}
