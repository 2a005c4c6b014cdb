/*
 * Runs the Policies applet without a browser: a dynamic proxy plays both AppletStub and
 * AppletContext, answers getParameter from params, records showStatus and showDocument calls, and
 * puts the document base in the temporary folder beside policies.txt. start runs init, finds the
 * TableTree, places the applet in a Frame of the requested height and paints once. Tests then read
 * the table's item list and fields, paint into images to check colours, and dispatch mouse and
 * scroll events on the AWT event thread. Each test gets a fresh folder, parameter map and frame,
 * and close disposes the frame.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the applet as its host does: page parameters, init(), a window, and AWT events. */
public class PoliciesTest
{
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Read by the proxy's getParameter; a test may override entries before calling start.
	 */
	final Map<String, String> params = new HashMap<>();
	/**
	 * Every showStatus message in call order; tests usually check the last one.
	 */
	final List<String> status = new ArrayList<>();
	/**
	 * Each showDocument call as "url target".
	 */
	final List<String> documents = new ArrayList<>();
	Policies applet;
	TableTree table;
	Frame frame;

	@Before
	public void page() throws Exception
	{
		// The leading number is the nesting depth: 0 is a policy
		// (number;type;effective;expires;url;caption), 1 is a sub-row (name;approval
		// flag;url;caption) and 2 sits under a sub-row (name;url). The first line has no numeric
		// depth and is dropped.
		Files.write(dir.newFile("policies.txt").toPath(), List.of(
			"not a level;skipped",
			"0;P-2;Home;6/15/2001;6/15/2026;p2.html;Home policy",
			"1;Fire;Y;fire.html;Fire cover",
			"2;Deductible;deductible.html",
			"1;Flood;N;flood.html;Flood cover",
			"0;P-1;Auto;3/1/1999;3/1/2000;http://example.org/p1;Auto policy",
			"0;P-3;Boat;1/1/2024;12/31/2027;;",
			"1;Theft;;theft.html;Theft cover",
			"0;P-5;Life;1/1/1998;1/1/2028;;",
			"0;P-4;Auto;1/1/2010;1/1/2030;p4.html",
			"0;P-6;Life;soon;;p6.html;No dates"));
		params.put("Policies", "policies.txt");
		params.put("StripeColor", "e0e0ff");
		params.put("TargetFrame", "details");
	}

	@After
	public void close()
	{
		if (frame != null)
			frame.dispose();
	}

	void start(int height) throws Exception
	{
		URL page = new File(dir.getRoot(), "page.html").toURI().toURL();
		// One proxy serves as both interfaces, so getAppletContext returns the proxy itself; any
		// other method returns null.
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, m, a) -> {
				switch (m.getName()) {
				case "getParameter": return params.get(a[0]);
				case "getDocumentBase": case "getCodeBase": return page;
				case "getAppletContext": return proxy;
				case "isActive": return true;
				case "showStatus": status.add((String) a[0]); return null;
				case "showDocument": documents.add(a[0] + " " + a[1]); return null;
				default: return null;
				}
			});
		applet = new Policies();
		applet.setStub((AppletStub) host);
		// init runs before the applet is in a window; the Frame and pack below give it its size.
		applet.init();
		for (Component c : applet.getComponents())
			if (c instanceof TableTree)
				table = (TableTree) c;
		// Creating and packing the frame on the event thread and waiting for it ensures the table
		// has a size before paint reads its width and height.
		EventQueue.invokeAndWait(() -> {
			frame = new Frame();
			frame.add(applet);
			applet.setPreferredSize(new java.awt.Dimension(400, height));
			frame.pack();
		});
		paint();
	}

	BufferedImage paint() throws Exception
	{
		// Paints the table straight into an image of its own size with its font, so tests can
		// sample pixel colours.
		BufferedImage image = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> {
			Graphics g = image.getGraphics();
			g.setFont(table.getFont());
			table.paint(g);
		});
		return image;
	}

	void mouse(Component c, int id, int x, int y) throws Exception
	{
		// A MouseEvent at (x, y) with no modifiers and one click, sent through dispatchEvent on
		// the event thread so listeners have run when the call returns.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false)));
	}

	String rows()
	{
		StringBuilder s = new StringBuilder();
		// Lists every item in m_list order, collapsed sub-rows included.
		for (Object o : table.m_list)
			s.append(((DisplayItem) o).m_text).append(' ');
		return s.toString().trim();
	}

	DisplayItem item(String text)
	{
		for (Object o : table.m_list)
			if (((DisplayItem) o).m_text.equals(text))
				return (DisplayItem) o;
		return null;
	}

	@Test
	public void parametersFallBackAndInfoIsGiven() throws Exception
	{
		// "zz", "no" and "big" cannot be parsed, so the expected values are the fallbacks: white
		// background, no stripe and font size 14, while the valid LinkColor is used.
		params.put("Color", "zz");
		params.put("StripeColor", "no");
		params.put("LinkColor", "00ff00");
		params.put("FontSize", "big");
		start(200);
		assertEquals(Color.white, applet.m_clrBg);
		assertNull(applet.m_clrStripe);
		assertEquals(new Color(0x00ff00), applet.m_clrLink);
		assertEquals(14, applet.m_fontSize);
		assertEquals("details", applet.m_target);
		assertTrue(applet.getAppletInfo().startsWith("Name: Policies"));
		assertEquals(11, applet.getParameterInfo().length);
	}

	@Test
	public void loadsFieldsInOrderAndSkipsBadLines() throws Exception
	{
		start(200);
		assertEquals(List.of("Loading policy information....", "Done."), status);
		// File order is kept and each sub-row follows its policy.
		assertEquals("P-2 Fire Deductible Flood P-1 P-3 Theft P-5 P-4 P-6", rows());
		PolicyItem p = (PolicyItem) item("P-2");
		assertEquals("Home", p.m_type);
		assertEquals("p2.html", p.m_url);
		assertEquals("Home policy", p.m_caption);
		assertEquals(DisplayItem.PLUS, p.m_plusOrMinus);
		assertEquals("fire.html", item("Fire").m_url);
		assertEquals("Fire cover", item("Fire").m_caption);
		// Flag N and an empty flag both give the pending colour, while Y gives none.
		assertEquals(applet.m_clrPending, item("Flood").m_color);
		assertNull(item("Fire").m_color);
		assertEquals("deductible.html", item("Deductible").m_url);
		// The empty flag still holds its place, so the URL is read from the next field.
		assertEquals("theft.html", item("Theft").m_url);		// after an empty approval flag
		assertEquals(applet.m_clrPending, item("Theft").m_color);
		// An unparseable and an empty date both leave null, and the later URL field is still read.
		p = (PolicyItem) item("P-6");							// a bad and an empty date
		assertNull(p.m_effective);
		assertNull(p.m_expires);
		assertEquals("p6.html", p.m_url);
	}

	@Test
	public void unreadablePolicyFileIsReported() throws Exception
	{
		params.put("Policies", "missing.txt");
		start(200);
		// A missing file gives only the error status and no rows.
		assertEquals(List.of("Error reading policy information!"), status);
		assertEquals("", rows());
	}

	@Test
	public void datesPrintWithTwoDigitYears() throws Exception
	{
		start(200);
		PolicyItem p = (PolicyItem) item("P-1");
		// Two-digit years: 1999 gives 99, 2000 gives 00 and 2026 gives 26.
		assertEquals("3/1/99", p.DtS(p.m_effective));
		assertEquals("3/1/00", p.DtS(p.m_expires));
		assertEquals("6/15/26", p.DtS(((PolicyItem) item("P-2")).m_expires));
	}

	@Test
	public void policiesAreStripedInBands() throws Exception
	{
		start(200);
		BufferedImage image = paint();
		int line = table.m_lineHeight;
		// Sampled mid-row: collapsed sub-rows take no row, so P-2, P-1 and P-3 fill rows 0 to 2,
		// and only the second row carries the stripe colour.
		assertEquals(0xffffff, image.getRGB(2, line / 2) & 0xffffff);			// P-2
		assertEquals(0xe0e0ff, image.getRGB(2, line + line / 2) & 0xffffff);	// P-1
		assertEquals(0xffffff, image.getRGB(2, 2 * line + line / 2) & 0xffffff);	// P-3
	}

	@Test
	public void headersSortAndSubRowsFollowTheirPolicy() throws Exception
	{
		start(200);
		// Each click re-sorts the policies by that column, starting from the order the previous
		// click left, and sub-rows stay directly under their policy.
		String[] expected = {
			"P-1 P-2 Fire Deductible Flood P-3 Theft P-4 P-5 P-6",	// Policy No.
			"P-4 P-1 P-3 Theft P-2 Fire Deductible Flood P-6 P-5",	// Type
			"P-5 P-1 P-2 Fire Deductible Flood P-4 P-3 Theft P-6",	// Effective: undated last
			"P-1 P-2 Fire Deductible Flood P-3 Theft P-5 P-4 P-6",	// Expires
		};
		String[] headers = { "Policy No.", "Type", "Effective", "Expires" };
		for (int i = 0; i < headers.length; i++)
			for (Component c : applet.getComponents())
				if (c instanceof ColoredButton && ((ColoredButton) c).m_text.equals(headers[i]))
				{
					// Press then release, as a real click would send.
					mouse(c, MouseEvent.MOUSE_PRESSED, 5, 5);
					mouse(c, MouseEvent.MOUSE_RELEASED, 5, 5);
					assertEquals(headers[i], expected[i], rows());
				}
	}

	@Test
	public void plusBoxExpandsAndMinusBoxCollapses() throws Exception
	{
		start(200);
		int y = table.m_lineHeight / 2;
		// x 14 on the first row hits P-2's plus box.
		mouse(table, MouseEvent.MOUSE_PRESSED, 14, y);
		assertEquals(DisplayItem.MINUS, item("P-2").m_plusOrMinus);
		assertTrue(item("Fire").m_visible && item("Flood").m_visible);
		// Deductible sits under Fire, which is not expanded, so it stays hidden.
		assertFalse(item("Deductible").m_visible);
		// Row 1 now shows Fire, so itemAt counts visible rows only.
		assertSame(item("Fire"), table.itemAt(50, table.m_lineHeight + y));
		mouse(table, MouseEvent.MOUSE_PRESSED, 14, y);
		assertFalse(item("Fire").m_visible || item("Flood").m_visible);
		// Collapsing again puts P-1 back in row 1.
		assertSame(item("P-1"), table.itemAt(50, table.m_lineHeight + y));
	}

	@Test
	public void everyScrollEventMovesTheTableToTheLastRow() throws Exception
	{
		// A window a little over three 20-pixel rows high cannot show all six policies, so some
		// are hidden and the scrollbar's range covers exactly the hidden rows.
		start(3 * 20 + 25);
		Scrollbar bar = applet.m_scroll;
		int hidden = 6 - table.size().height / table.m_lineHeight;
		assertTrue(hidden > 0);
		assertEquals(hidden, bar.getMaximum() - bar.getVisibleAmount());
		int[] types = { AdjustmentEvent.TRACK, AdjustmentEvent.BLOCK_DECREMENT, AdjustmentEvent.BLOCK_INCREMENT,
			AdjustmentEvent.UNIT_DECREMENT, AdjustmentEvent.UNIT_INCREMENT };
		// For each adjustment type the table's top row is expected to equal the bar's value.
		int[] values = { 1, 0, hidden, hidden - 1, hidden };
		for (int i = 0; i < types.length; i++)
		{
			bar.setValue(values[i]);
			// Only the first event, TRACK, is marked as still adjusting.
			AdjustmentEvent e = new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, types[i], values[i], i == 0);
			EventQueue.invokeAndWait(() -> bar.dispatchEvent(e));
			assertEquals(values[i], table.m_topItem);
		}
		paint();
		// Scrolled to the bottom, the last row painted is the list's last item.
		assertEquals(table.m_list.size() - 1, table.m_botItem);
	}

	/** Starts the applet and opens P-2 by its plus box: rows P-2, Fire, Flood, P-1, P-3, P-5, P-4. */
	int startWithP2Expanded() throws Exception
	{
		start(200);
		mouse(table, MouseEvent.MOUSE_PRESSED, 14, table.m_lineHeight / 2);
		paint();
		// Returns the row height so tests can aim at row centres.
		return table.m_lineHeight;
	}

	@Test
	public void hoverShowsCaptionOrUrlAndLeavingClearsIt() throws Exception
	{
		int line = startWithP2Expanded();
		// Row 2 is Flood; hovering over its text selects it and shows its caption.
		mouse(table, MouseEvent.MOUSE_MOVED, 50, 2 * line + line / 2);	// Flood, a row without sub-rows
		assertTrue(item("Flood").m_selected);
		assertEquals("Flood cover", status.get(status.size() - 1));
		// Beside the text the row is deselected and the status is cleared with "".
		mouse(table, MouseEvent.MOUSE_MOVED, 300, 2 * line + line / 2);	// beside the link
		assertFalse(item("Flood").m_selected);
		assertEquals("", status.get(status.size() - 1));
		// P-4 has a URL but no caption, so its URL is shown instead.
		mouse(table, MouseEvent.MOUSE_MOVED, 20, 6 * line + line / 2);	// P-4, a link without caption
		assertEquals("p4.html", status.get(status.size() - 1));
		mouse(table, MouseEvent.MOUSE_EXITED, 20, 6 * line + line / 2);
		assertEquals("", status.get(status.size() - 1));
	}

	@Test
	public void linksOpenInTheTargetFrame() throws Exception
	{
		int line = startWithP2Expanded();
		// A relative link resolves against the page in the temporary folder, an absolute link is
		// kept as given, and both open in the TargetFrame parameter's frame.
		mouse(table, MouseEvent.MOUSE_PRESSED, 50, 2 * line + line / 2);	// Flood, relative link
		mouse(table, MouseEvent.MOUSE_PRESSED, 30, 3 * line + line / 2);	// P-1, absolute link
		URL flood = new File(dir.getRoot(), "flood.html").toURI().toURL();
		assertEquals(List.of(flood + " details", "http://example.org/p1 details"), documents);
	}
}
