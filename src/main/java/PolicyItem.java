import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;

/** Class representing insurance policy.
*/
public class PolicyItem  extends DisplayItem  {
	public String	m_type;
	public Date		m_effective;
	public Date		m_expires;

protected static Font s_fontLink;
public PolicyItem(Container parent, String policyno,
	String type, Date effective, Date expires,
	Color color, String url, String caption)
{
	// Top level and visible. The policy number is the displayed text.
	super(parent, 0, true, color, policyno, url, caption);
	m_type = type;
	m_effective = effective;
	m_expires = expires;
}
String DtS(Date date)
{
	String s;

	if (date != null)
	{
		// getMonth counts from 0, hence +1. getYear counts from 1900; the year prints as two
		// digits, so 3/7/1999 prints as 3/7/99 and 3/1/2000 as 3/1/00.
		s = Integer.toString(date.getMonth() + 1);
		s += "/";
		s += Integer.toString(date.getDate());
		s += "/";
		s += Integer.toString(date.getYear() % 100 + 100).substring(1);
	}
	else 
	{
		s = "";
	}

	return s;
}
/** Draws policy line in graphics context.

	@param g Graphics context to draw into.

	@param y Y-coordinate in pixels to draw item.

	@param x an array of four integers specifying the width
		of each of four columns in pixels.

	@param clrStripe background color for striped items.  Parameter is
		null if this item should not be striped.
*/
public void draw(Graphics g, int y, int[] x, Color clrStripe)
{
	super.draw(g, y, x, clrStripe);

	FontMetrics fm = g.getFontMetrics();

	// Get width of dates.
	int				nWidthOfDates = fm.stringWidth("19/29/99");

	// Calculate x-coordinate for policy type to be right aligned
	// horizontally centered in its column.
	int				xType;

	xType = x[0] + x[1];
	// Right edge = column end minus half the slack beside a four-character sample. With x[1] = 80
	// and "XXXX" at 40, text ends 20 pixels before the column end.
	xType -= fm.stringWidth(m_type) + (x[1] - fm.stringWidth("XXXX")) / 2;
	g.drawString(m_type, xType, m_baseline);

	// Calculate x-coordinate for effective dates to be right aligned
	// horizontally centered in its column.
	String	dateText;
	int		xDate;

	dateText = DtS(m_effective);
	xDate = x[0] + x[1] + x[2];
	// Same rule for dates, using the sample date width.
	xDate -= fm.stringWidth(dateText) + (x[2] - nWidthOfDates) / 2;
	g.drawString(dateText, xDate, m_baseline);

	// Calculate x-coordinate for expiration dates to be right aligned
	// horizontally centered in its column.
	dateText = DtS(m_expires);
	xDate = x[0] + x[1] + x[2] + x[3];
	xDate -= fm.stringWidth(dateText) + (x[3] - nWidthOfDates) / 2;
	g.drawString(dateText, xDate, m_baseline);
}
}
