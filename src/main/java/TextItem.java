/*
 * Draws one tree row, and draws a row that is not approved in the base class's selected style,
 * followed by a "(Pending)" note in the item's color, or in the current color when it has none.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

public class TextItem extends DisplayItem {

    protected boolean m_approved=true;

    public TextItem(Container creator, int level, String text, boolean approved,
                    Color color, String url, String caption)
    {
        super(creator, level, false, color, text, url, caption);
        m_approved = approved;
    }

    public void draw(Graphics g, int y, int[] cols, Color background) {
        boolean oldSelected = m_selected;
        // The real selection flag is restored right after, so hovering still works; the note is
        // placed 10 pixels right of the link rectangle, on its baseline.
        if (!m_approved) m_selected = true;     // have the base class draw it as selected
        super.draw(g, y, cols, background);

        m_selected = oldSelected;
        if (!m_approved) {
            Color oldColor = null;
            if (m_color != null) {
                oldColor = g.getColor();
                g.setColor(m_color);
            }
            g.drawString("(Pending)", (m_rectLink.x + m_rectLink.width + 10), m_baseline);
            if (oldColor != null) {
                g.setColor(oldColor);
            }
        }
    }
}
