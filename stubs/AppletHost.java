// Stand-in applet host: a plain replacement for the browser that runs the Policies applet, since no
// applet host that runs on this JDK can be had here. It is no part of the main code.
// It opens an HTML page, reads its <applet code width height> and <param name value> tags, creates
// the applet, hands it an AppletStub and AppletContext, and runs it in a window of the tag's size
// with a status line under it. Status messages and showDocument calls are also printed.
// Run: java -cp target/classes stubs/AppletHost.java web/Policies.html

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext
{
	private static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private final URL m_page;
	private final Map<String, String> m_applet = new HashMap<>();
	private final Map<String, String> m_params = new HashMap<>();
	private final Label m_status = new Label();
	private Applet m_instance;

	AppletHost(File page) throws Exception
	{
		m_page = page.toURI().toURL();
		Matcher tag = TAG.matcher(Files.readString(page.toPath()));
		while (tag.find())
		{
			Map<String, String> attrs = new HashMap<>();
			Matcher attr = ATTR.matcher(tag.group(2));
			while (attr.find())
			{
				String value = attr.group(2) != null ? attr.group(2) : attr.group(3) != null ? attr.group(3) : attr.group(4);
				attrs.put(attr.group(1).toLowerCase(), value);
			}
			if (tag.group(1).equalsIgnoreCase("applet"))
				m_applet.putAll(attrs);
			else if (attrs.get("name") != null)
				m_params.put(attrs.get("name").toLowerCase(), attrs.get("value"));
		}
	}

	void run() throws Exception
	{
		String code = m_applet.get("code").replaceAll("\\.class$", "");
		m_instance = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		m_instance.setStub(this);
		m_instance.setPreferredSize(new Dimension(Integer.parseInt(m_applet.get("width")),
			Integer.parseInt(m_applet.get("height"))));

		System.out.println(m_instance.getAppletInfo());
		String[][] info = m_instance.getParameterInfo();
		if (info != null)
			for (String[] row : info)
				System.out.println(String.join(" | ", row));

		Frame frame = new Frame(m_page.toString());
		frame.add(m_instance, BorderLayout.CENTER);
		frame.add(m_status, BorderLayout.SOUTH);
		m_instance.init();
		frame.pack();
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				m_instance.stop();
				m_instance.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		m_instance.start();
	}

	public static void main(String[] args) throws Exception
	{
		new AppletHost(new File(args.length > 0 ? args[0] : "web/Policies.html")).run();
	}

	// AppletStub
	public boolean isActive()					{ return true; }
	public URL getDocumentBase()				{ return m_page; }
	public URL getCodeBase()					{ return m_page; }
	public String getParameter(String name)		{ return m_params.get(name.toLowerCase()); }
	public AppletContext getAppletContext()		{ return this; }
	public void appletResize(int width, int height)
	{
		m_instance.setSize(width, height);
	}

	// AppletContext
	public void showStatus(String status)
	{
		m_status.setText(status);
		System.out.println("status: " + status);
	}
	public void showDocument(URL url)			{ showDocument(url, "_self"); }
	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument: " + url + " target: " + target);
	}
	public AudioClip getAudioClip(URL url)		{ return null; }
	public Image getImage(URL url)				{ return null; }
	public Applet getApplet(String name)		{ return null; }
	public Enumeration<Applet> getApplets()	{ return Collections.enumeration(Collections.singleton(m_instance)); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key)	{ return null; }
	public Iterator<String> getStreamKeys()		{ return Collections.emptyIterator(); }
}
