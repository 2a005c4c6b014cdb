/*
 * Draws an AWT canvas as a beveled push button with centered text. A mouse press sinks it; a
 * release or exit raises it again. Only a release while still pressed posts an ACTION_EVENT to the
 * parent container. drawShading picks which side gets the light or dark bevel from m_pressed.
 * paint records the text rectangle, which changeState later uses to repaint just the text after
 * redrawing the bevel directly. Both size methods measure the label and add margin plus bevel on
 * every side.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ColoredButton  extends Canvas  {
	protected String	m_text		= "";
	protected Color		m_clrLight	= Color.white;
	protected Color		m_clrDark	= Color.black;
	protected Color		m_clrText	= Color.black;
	protected boolean	m_pressed;
	/**
	 * Set by paint; stays null until the first paint, and until then changeState redraws only the
	 * bevel.
	 */
	protected Rectangle	m_rectText;
protected static final int MARGIN = 2;
protected static final int BEVEL = 2;
	protected int		m_width;
	protected int		m_height;

protected void bottomRight(Graphics g, int w, int h)
{
	int n;

	for (n = 0; n < BEVEL; n++)
	{
		// For each of the BEVEL rings, draws an inset line along the bottom and right edges. With
		// w=50, h=20 and n=0, the bottom line runs at y=19 from x=49 to 1, and the right line at
		// x=49 from y=19 to 1.
		g.drawLine(w - n - 1, h - n - 1, n + 1, h - n - 1);
		g.drawLine(w - n - 1, h - n - 1, w - n - 1, n + 1);
	}
}
protected void changeState()
{
	// Redraws the bevel at once through a context fetched here, so it is disposed here rather than
	// waiting for paint.
	Graphics	g = getGraphics();

	drawShading(g);
	g.dispose();

	if (m_rectText != null)
		repaint(m_rectText.x, m_rectText.y, m_rectText.width, m_rectText.height);
}
protected void drawShading(Graphics g)
{
	int w = this.size().width, h = this.size().height;

	if (m_pressed)
	{
		g.setColor(m_clrDark);
		topLeft(g, w, h);
		g.setColor(m_clrLight);
		bottomRight(g, w, h);
	}
	else
	{
		g.setColor(m_clrLight);
		topLeft(g, w, h);
		g.setColor(m_clrDark);
		bottomRight(g, w, h);
	}
}
public boolean mouseDown(Event evt, int x, int y)
{
	if (!m_pressed)
	{
		m_pressed = true;
		changeState();
	}

	// With an empty or null label this returns false, so the press is reported as unhandled even
	// though the button has already been shown pressed.
	return m_text != null && !m_text.equals("");
}
public boolean mouseExit(Event evt, int x, int y)
{
	if (m_pressed)
	{
		m_pressed = false;
		changeState();
	}

	return true;
}
public boolean mouseUp(Event evt, int x, int y)
{
	if (m_pressed)
	{
		m_pressed = false;
		changeState();

		// The target is this button, which is what Policies.handleEvent compares against its
		// header fields to choose a sort.
		Event	e = new Event(this, Event.ACTION_EVENT, this);

		getParent().postEvent(e);
	}

	return true;
}
public Dimension minimumSize()
{
	Font		f	= getFont();
	Dimension	d;

	if (f != null)
	{
		FontMetrics fm = getFontMetrics(f);

		// Text 60 px wide with a font height of 16 gives 60+4+4 by 16+4+4, that is 68 by 24.
		d = new Dimension(fm.stringWidth(m_text) + (MARGIN + BEVEL) + (MARGIN + BEVEL),
			fm.getHeight() + (MARGIN + BEVEL) + (MARGIN + BEVEL));
	}
	else
	{
		d = new Dimension(10, 10);
	}

	return d;
}
public void paint(Graphics g)
{
	int	off = m_pressed ? 1 : 0;

	drawShading(g);

	int			w = this.size().width;
	FontMetrics	fm = g.getFontMetrics();

	// The rectangle is one pixel larger than the text each way, so it still covers the label when
	// pressing shifts it by off.
	m_rectText = new Rectangle((w - fm.stringWidth(m_text)) / 2, MARGIN + BEVEL, fm.stringWidth(m_text) + 1, fm.getHeight() + 1);

	g.setColor(m_clrText);
	g.drawString(m_text, (w - fm.stringWidth(m_text)) / 2 + off, MARGIN + BEVEL + fm.getMaxAscent() + off);
}
public Dimension preferredSize()
{
	Font		f	= getFont();
	Dimension	d;

	if (f != null)
	{
		FontMetrics fm = getFontMetrics(f);

		d = new Dimension(fm.stringWidth(m_text) + (MARGIN + BEVEL) + (MARGIN + BEVEL),
			fm.getHeight() + (MARGIN + BEVEL) + (MARGIN + BEVEL));
	}
	else
	{
		d = new Dimension(10, 10);
	}

	return d;
}
protected void topLeft(Graphics g, int w, int h)
{
	int n;

	for (n = 0; n < BEVEL; n++)
	{
		// Mirrors bottomRight: each ring n draws the left edge downward from (n,n) and the top
		// edge rightward from (n,n).
		g.drawLine(n, n, n, h - n - 1);
		g.drawLine(n, n, w - n - 1, n);
	}
}
public ColoredButton(String text, Color clrText, Color clrFace,
		Color clrLight, Color clrDark)
{
	m_text		= text;
	m_clrLight	= clrLight;
	m_clrDark	= clrDark;
	m_clrText	= clrText;

	setBackground(clrFace);
}
}
