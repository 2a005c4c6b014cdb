/*
 * Reads the applet's colors, font size, target frame and data URL, then lays out a grid. Row 0
 * holds four header buttons, row 1 a vertical scrollbar in column 4 and a TableTree spanning
 * columns 0 to 3. A header button's action event sorts the table on that button's column, and any
 * scroll event scrolls the table to the bar's current value. init calls parseParams first, because
 * the button colors, the fonts and the table URL it then uses come from the fields parseParams
 * sets.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Scrollbar;
import java.net.MalformedURLException;
import java.net.URL;

public class Policies extends Applet
{
	private ColoredButton	m_hdrPolicy;
	private ColoredButton	m_hdrEffDate;
	private ColoredButton	m_hdrExpDate;
	private ColoredButton	m_hdrType;
	private TableTree		m_table;
	public Scrollbar		m_scroll;
	/**
	 * Null when the Policies parameter is absent or parses neither as an absolute URL nor relative
	 * to the document base; this is the value given to TableTree.
	 */
	private URL				m_urlPolicies;

	// Applet parameters
	public Color				m_clrBg	= Color.white;
	/**
	 * Stays null unless StripeColor parses, and a parse failure also sets it back to null.
	 */
	public Color				m_clrStripe;
	public Color				m_clrLink = new Color(0x3366cc);
	public Color				m_clrPending  = new Color(0xe79c84);
	public Color				m_hdrLight = Color.white;
	public Color				m_hdrDark = Color.darkGray;
	public Color				m_hdrFace = Color.lightGray;
	public Color				m_hdrText = Color.black;
	public int					m_fontSize	= 14;
	public String				m_target	= "_top";

	// Parameter names
	private final String	PARAM_Policies		= "Policies";
	private final String	PARAM_Color			= "Color";
	private final String	PARAM_ClrStripe		= "StripeColor";
	private final String	PARAM_ClrLink		= "LinkColor";
	private final String	PARAM_ClrPending	= "PendingColor";
	private final String	PARAM_HdrLight		= "HeaderHighlight";
	private final String	PARAM_HdrDark		= "HeaderShadow";
	private final String	PARAM_HdrFace		= "HeaderFace";
	private final String	PARAM_HdrText		= "HeaderText";
	private final String	PARAM_FontSize		= "FontSize";
	private final String	PARAM_TargetFrm		= "TargetFrame";

/**
 * Places the component in header row 0, one cell wide, stretched horizontally only.
 */
void AddButton(Component component, int x, double weightx)
{
	AddElement(component, x, 0, 1, 1, weightx, 0.0, GridBagConstraints.HORIZONTAL);
}
public void destroy()
{
}
public String getAppletInfo()
{
	return "Name: Policies\r\n" +
		   "Author: Alex Example\r\n" +
		   "Created with Microsoft Visual J++ Version 1.1";
}
/**
 * One row for each of the eleven parameter names that parseParams reads.
 */
public String[][] getParameterInfo()
{
	String[][]	pinfo	=
	{
		{ PARAM_Policies,	"Relative or absolute URL", "URL of Policy information"		},
		{ PARAM_Color,		"hexadecimal color value",	"Background color"				},
		{ PARAM_ClrStripe,	"hexadecimal color value",	"Background color of striped items"	},
		{ PARAM_FontSize,	"Integer",					"Font size on points"			},
		{ PARAM_ClrLink,	"hexadecimal color value",	"Color of links"				},
		{ PARAM_HdrLight,	"hexadecimal color value",	"Color of header highlights"	},
		{ PARAM_HdrDark,	"hexadecimal color value",	"Color of header shadows"		},
		{ PARAM_HdrFace,	"hexadecimal color value",	"Color of header face"			},
		{ PARAM_HdrText,	"hexadecimal color value",	"Color of header text"			},
		{ PARAM_ClrPending,	"hexadecimal color value",	"Color of pending policy items"	},
		{ PARAM_TargetFrm,	"String frame name",	 	"target frame for links"		},
	};

	return pinfo;
}
public boolean handleEvent(Event e)
{
	switch (e.id)
	{
	case Event.ACTION_EVENT:
		if (e.target == m_hdrPolicy)			// policy number button
			m_table.Sort(TableTree.ON_POLICY);
		else if (e.target == m_hdrEffDate)		// effective date button
			m_table.Sort(TableTree.ON_EFFDATE);
		else if (e.target == m_hdrExpDate)		// expiry date button
			m_table.Sort(TableTree.ON_EXPDATE);
		else if (e.target == m_hdrType)			// policy type button
			m_table.Sort(TableTree.ON_TYPE);
		// Also returns true when the target is none of the four headers, so such action events are
		// consumed here too.
		return true;
	// Every scroll event moves the table to the bar's value.
	case Event.SCROLL_LINE_UP:
	case Event.SCROLL_LINE_DOWN:
	case Event.SCROLL_PAGE_UP:
	case Event.SCROLL_PAGE_DOWN:
	case Event.SCROLL_BEGIN:
	case Event.SCROLL_END:
	case Event.SCROLL_ABSOLUTE:
		// Reads the bar's value after the move, so every scroll kind, whether line, page or drag,
		// ends in the same absolute scroll.
		m_table.scrollTo(m_scroll.getValue());
		return true;
	default:
		return super.handleEvent(e);
	}
}
protected void parseParams()
{
	String	strParam;

	// Policies
	strParam = getParameter(PARAM_Policies);

	if (strParam != null)
	{
		try
		{
			// Tries an absolute URL first; a relative value such as a bare file name throws, and
			// is then resolved against the page's document base.
			m_urlPolicies = new URL(strParam);
		}
		catch (MalformedURLException e)
		{
			try
			{
				m_urlPolicies = new URL(getDocumentBase(), strParam);
			}
			catch (MalformedURLException e2)
			{
				m_urlPolicies = null;
			}
		}
	}

	// background
	strParam = getParameter(PARAM_Color);

	if (strParam != null)
	{
		int r;
		try
		{
			// Parsed as base-16 digits with no prefix, so "3366cc" gives 0x3366cc, while "#3366cc"
			// or "0x3366cc" throws and falls back to the field's initial default. Every color
			// below follows this same pattern.
			r = Integer.parseInt(strParam, 16);
			m_clrBg = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_clrBg = Color.white;
		}
	}

	// background stripe color
	strParam = getParameter(PARAM_ClrStripe);

	if (strParam != null)
	{
		int r;
		try
		{
			r = Integer.parseInt(strParam, 16);
			m_clrStripe = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_clrStripe = null;
		}
	}

	// link color
	strParam = getParameter(PARAM_ClrLink);

	if (strParam != null)
	{
		int r;
		try
		{
			r = Integer.parseInt(strParam, 16);
			m_clrLink = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_clrLink  = new Color(0x3366cc);
		}
	}

	// pending color
	strParam = getParameter(PARAM_ClrPending);

	if (strParam != null)
	{
		int r;
		try
		{
			r = Integer.parseInt(strParam, 16);
			m_clrPending = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_clrPending = new Color(0xe79c84);
		}
	}

	// header highlight color
	strParam = getParameter(PARAM_HdrLight);

	if (strParam != null)
	{
		int r;
		try
		{
			r = Integer.parseInt(strParam, 16);
			m_hdrLight = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_hdrLight = Color.white;
		}
	}

	// header shadow color
	strParam = getParameter(PARAM_HdrDark);

	if (strParam != null)
	{
		int r;
		try
		{
			r = Integer.parseInt(strParam, 16);
			m_hdrDark = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_hdrDark = Color.darkGray;
		}
	}

	// header face color
	strParam = getParameter(PARAM_HdrFace);

	if (strParam != null)
	{
		int r;
		try
		{
			r = Integer.parseInt(strParam, 16);
			m_hdrFace = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_hdrFace = Color.lightGray;
		}
	}

	// header text color
	strParam = getParameter(PARAM_HdrText);

	if (strParam != null)
	{
		int r;
		try
		{
			r = Integer.parseInt(strParam, 16);
			m_hdrText = new Color(r);
		}
		catch (NumberFormatException e)
		{
			m_hdrText = Color.black;
		}
	}

	// font size
	strParam = getParameter(PARAM_FontSize);

	if (strParam != null)
	{
		try
		{
			// Base 10; any integer that parses is used as is.
			m_fontSize = Integer.parseInt(strParam, 10);
		}
		catch (NumberFormatException e)
		{
			m_fontSize = 14;
		}
	}

	// target frame
	strParam = getParameter(PARAM_TargetFrm);

	// Any supplied string, including an empty one, replaces "_top".
	if (strParam != null)
		m_target = strParam;

}
public void init()
{
	parseParams();
	setBackground(m_clrBg);
	setFont(new Font("MS Sans Serif", Font.PLAIN, m_fontSize));
	setLayout(new GridBagLayout());

	// The header font is 6/7 of the body size with integer division, so 14 gives 12 and 7 gives 6.
	Font	font = new Font("MS Sans Serif", Font.BOLD, m_fontSize * 6 / 7);

	m_hdrPolicy = new ColoredButton("Policy No.", m_hdrText, m_hdrFace, m_hdrLight, m_hdrDark);
	m_hdrPolicy.setFont(font);
	m_hdrType = new ColoredButton("Type", m_hdrText, m_hdrFace, m_hdrLight, m_hdrDark);
	m_hdrType.setFont(font);
	m_hdrEffDate = new ColoredButton("Effective", m_hdrText, m_hdrFace, m_hdrLight, m_hdrDark);
	m_hdrEffDate.setFont(font);
	m_hdrExpDate = new ColoredButton("Expires", m_hdrText, m_hdrFace, m_hdrLight, m_hdrDark);
	m_hdrExpDate.setFont(font);

	// Grid x matches the columns PolicyItem draws; handleEvent gives each button its Sort index.
	// The policy column takes most of the spare width.
	AddButton(m_hdrPolicy, 0, 1.0);
	AddButton(m_hdrType, 1, 0.1);
	AddButton(m_hdrEffDate, 2, 0.2);
	AddButton(m_hdrExpDate, 3, 0.2);

	// Add scrollbar
	m_scroll = new Scrollbar(Scrollbar.VERTICAL);
	m_scroll.setBackground(Color.lightGray);
	// The bar starts with value, visible amount, minimum and maximum all zero.
	m_scroll.setValues(0, 0, 0, 0);
	AddElement(m_scroll, 4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.VERTICAL);

	// Add table
	m_table = new TableTree(this, m_urlPolicies);
	// Spans the four header columns under row 0 and takes all spare width and height through
	// weights of 1.0.
	AddElement(m_table, 0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.BOTH);
}
void AddElement(Component component, int x, int y, int w, int h, double weightx, double weighty, int fill)
{
	GridBagConstraints constraints = new GridBagConstraints();

	constraints.gridx = x;
	constraints.gridy = y;
	constraints.gridwidth = w;
	constraints.gridheight = h;
	constraints.weightx = weightx;
	constraints.weighty = weighty;
	// Anchored to the top so that a component that does not fill its cell sits against the header
	// row.
	constraints.anchor = GridBagConstraints.NORTH;
	constraints.fill = fill;
	((GridBagLayout)getLayout()).setConstraints(component, constraints);

	// Added only after its constraints are registered with the layout.
	add(component);
}
public void paint(Graphics g)
{
}
public void start()
{
}
public void stop()
{
}}
