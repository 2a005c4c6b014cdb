/*
 * Loads a tree of policy rows from a text file at a URL, draws the visible rows with a scrollbar,
 * and handles the mouse to expand or collapse rows, highlight links and follow them. Every row is
 * a DisplayItem kept in one flat list, where the sub-items of each item follow it directly. A row
 * shows only if its flag is set and it is at most one level deeper than the last shown row; paint
 * and itemAt both apply this rule and must agree. paint sets m_lineHeight and draws from
 * m_topItem, and itemAt reads both to map a mouse position to a row. The owner supplies colors,
 * the status line, the scrollbar, the link target and the layout columns.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

class TableTree extends Panel {

    /**
     * The owner, used for status text, colors, the scrollbar, the document base, the link target
     * and the layout column widths.
     */
    Policies m_policies;
    /**
     * Items in file order with each item's sub-items right after it; Sort keeps that grouping.
     */
    Vector m_list = new Vector(5, 5);
    /**
     * Position, counted among visible rows, of the first row drawn; set by scrollTo and read by
     * paint and itemAt.
     */
    int m_topItem;
    /**
     * Set by paint to the list index of the last row drawn, or to the list size when nothing is
     * drawn.
     */
    int m_botItem;
    /**
     * Reset to the font height on each paint, so itemAt always uses the height from the last
     * paint.
     */
    int m_lineHeight = 18;      

    /**
     * Keys for Sort.
     */
    public final static int ON_POLICY = 0;
    public final static int ON_EFFDATE = 1;
    public final static int ON_EXPDATE = 2;
    public final static int ON_TYPE = 3;

    /**
     * The item whose link is under the pointer and drawn highlighted, or null.
     */
    protected DisplayItem m_selected;

    /**
     * Returns true whether or not the read succeeded; after an IOException the status shows an
     * error and the items read so far stay in the list.
     */
    protected boolean loadFromURL(URL url) {
        try {

            String str;
            int level;
            int lastLevel = 0;
            DisplayItem item = null;
            DataInputStream dis = new DataInputStream(url.openStream());

            m_policies.showStatus("Loading policy information....");
            // Each line is "level;field;...". Blank lines are ignored, and lines whose first field
            // is not an integer are skipped. A space after each separator keeps an empty field as a
            // blank token, so the fields after it keep their places.
            while ( (str = dis.readLine()) != null) {
                StringTokenizer tokenizer = new StringTokenizer(str.replace(";", "; "), ";");
                if (tokenizer.hasMoreTokens()) {
                    try {
                        level = Integer.parseInt(tokenizer.nextToken());
                        if (item != null) {
                            // previous item has children: show it collapsed
                            if (level > lastLevel) item.m_plusOrMinus = DisplayItem.PLUS;
                        }
                        // Updated only for lines whose level parsed, so a skipped line does not
                        // break the test above; levels 0, 1, 1, 0 give a plus box to the first
                        // item only.
                        lastLevel = level;

                        String text = "";
                        String link = null;
                        String caption = null;

                        // Level 0 is "policy;type;effective;expires;link;caption". Level 1 is
                        // "text;approved;link;caption". Deeper levels are "text;link;caption".
                        // Missing trailing fields, and dates that don't parse, keep the defaults
                        // above.
                        switch (level) {
                        case 0:
                            Date effective = null;
                            Date expires = null;
                            String type = "";
                            if (tokenizer.hasMoreElements()) {
                                text = tokenizer.nextToken().trim();
                            }
                            if (tokenizer.hasMoreElements()) {
                                type = tokenizer.nextToken().trim();
                            }
                            if (tokenizer.hasMoreElements()) {
                                try {
                                    effective = new Date(tokenizer.nextToken());
                                } catch (IllegalArgumentException iae) {
                                }
                            }
                            if (tokenizer.hasMoreElements()) {
                                try {
                                    expires = new Date(tokenizer.nextToken());
                                } catch (IllegalArgumentException iae) {
                                }
                            }
                            if (tokenizer.hasMoreElements()) {
                                link = tokenizer.nextToken().trim();
                            }
                            if (tokenizer.hasMoreElements()) {
                                caption = tokenizer.nextToken().trim();
                            }
                            item = new PolicyItem(this, text, type, effective, expires, m_policies.m_clrLink,
                                link, caption);
                            break;
                        case 1:
                            boolean approved = false;
                            if (tokenizer.hasMoreElements()) {
                                text = tokenizer.nextToken().trim();
                            }
                            Color color = null;
                            if (tokenizer.hasMoreElements()) {
                                // Any second field other than Y or y marks the row pending in the
                                // pending color; with no second field the row is pending but
                                // uncolored.
                                if (tokenizer.nextToken().trim().equalsIgnoreCase("Y")) {
                                    approved = true;
                                } else {
                                    approved = false;
                                    color = m_policies.m_clrPending;
                                }
                            }
                            if (tokenizer.hasMoreElements()) {
                                link = tokenizer.nextToken().trim();
                            }
                            if (tokenizer.hasMoreElements()) {
                                caption = tokenizer.nextToken().trim();
                            }
                            item = new TextItem(this, level, text, approved, color, link, caption);
                            break;
                        default:
                            if (tokenizer.hasMoreElements()) {
                                text = tokenizer.nextToken().trim();
                            }
                            if (tokenizer.hasMoreElements()) {
                                link = tokenizer.nextToken().trim();
                            }
                            if (tokenizer.hasMoreElements()) {
                                caption = tokenizer.nextToken().trim();
                            }
                            // Rows below level 1 are always approved and uncolored.
                            item = new TextItem(this, level, text, true, null, link, caption);
                        }

                        m_list.addElement(item);
                    } catch (NumberFormatException nfe) {
                    }
                }
            }
            dis.close();

            m_policies.showStatus("Done.");
        } catch (IOException e) {
            m_policies.showStatus("Error reading policy information!");
        }
        return true;
    }

    /**
     * Leaving the panel drops the link highlight and clears the status line.
     */
    public boolean mouseExit(Event evt, int x, int y) {
        if (m_selected != null) {
            selectItem(null);
        }
        return true;
    }

    // calculate the offset into the flattened list
    protected DisplayItem itemAt(int x, int y) {
        // Integer division picks the visible row; with a line height of 18 and m_topItem 4, y = 40
        // gives 4 + 37 / 18 = 6, the seventh visible row.
        int item = m_topItem + (y-3)  / m_lineHeight;
        int count = 0;

        DisplayItem elem;
        int size = m_list.size();

        int lastLevel = 0;
        for (int i=0; i<size; i++ ) {
            elem = (DisplayItem)m_list.elementAt(i);
            // A collapsed parent hides its children through their flags, and the children's own
            // sub-items through the level test, even while their flags stay true.
            if (elem.m_visible && (elem.m_level-1) <= lastLevel) {
                lastLevel = elem.m_level;
                if (count++ == item) {
                    return elem;
                }
            }
        }

        // Reached when y lies below the last visible row.
        return null;
    }


    /**
     * Repaints only the link rectangle of the item concerned, after up to 100 ms; selecting an
     * item leaves any earlier item's flag set, so mouseMove clears the old selection first.
     */
    protected void selectItem(DisplayItem item) {
        Rectangle r = null;
        if (item == null && m_selected !=null) {
            r=m_selected.m_rectLink;
            m_selected.m_selected = false;
            m_selected = null;
            m_policies.showStatus("");
        } else      if (item != null) {
            r=item.m_rectLink;
            m_selected = item;
            m_selected.m_selected=true;
            if (item.m_caption != null && !item.m_caption.equals(""))
              m_policies.showStatus(item.m_caption);
            else if (item.m_url != null)
              m_policies.showStatus(item.m_url);


        }
        if (r != null) {
            repaint(100L, r.x, r.y, r.width, r.height);
        }

    }


    /**
     * Tries the text as an absolute URL, then relative to the owner's document base; an empty or
     * unparseable link does nothing, and a good one opens in the owner's target frame.
     */
    protected void linkTo(String strLink) {

        if (!strLink.equals("")) {
            URL anURL = null;
            try {
                anURL = new URL(strLink);
            } catch (MalformedURLException e) {
                try {
                    anURL = new URL(m_policies.getDocumentBase(), strLink);
                } catch (MalformedURLException e1) {
                    anURL = null;
                }
            }
            if (anURL != null) {
                m_policies.getAppletContext().showDocument(anURL, m_policies.m_target);
            }
        }
    }

    public void paint(Graphics g) {

        GridBagLayout gbl = (GridBagLayout)m_policies.getLayout();
        // column widths of the owner's layout
        int cols[] = gbl.getLayoutDimensions()[0];

        DisplayItem e;
        int skip = 0;
        int show = 0;
        int size = m_list.size();
        m_lineHeight = g.getFontMetrics().getHeight();
        // For example, a 200 pixel panel with 18 pixel lines holds 11 rows.
        int perPage = size().height / m_lineHeight;
        int lastLevel = 0;
        int ypos = 0;
        Color bkColor=null;

        m_botItem = size;
        for (int i=0; i < size; i++ ) {
            e = (DisplayItem)m_list.elementAt(i);
            // The band color flips at every level-0 item, shown or not, starting from the stripe
            // because bkColor begins null: the first policy and its rows get the stripe, the
            // second the background, the third the stripe. With no stripe color bkColor stays
            // null.
            if (e.m_level == 0) {
                   if (m_policies.m_clrStripe != null) {
                      if (bkColor == m_policies.m_clrBg)
                          bkColor = m_policies.m_clrStripe;
                      else
                          bkColor = m_policies.m_clrBg;
                      }
                      }
            if (e.m_visible && (e.m_level-1) <= lastLevel) {
                show++;
                lastLevel = e.m_level;
                // show is the count of visible rows so far, so drawing starts at row m_topItem and
                // stops after perPage rows; skip counts the rows drawn.
                if (m_topItem < show && skip < perPage) {
                    skip++;
                    e.draw(g, ypos, cols, bkColor);
                    ypos += m_lineHeight;
                    m_botItem=i;
                }
            }

        }

        Scrollbar scroll = m_policies.m_scroll;

        // The bar's value runs up to the number of visible rows not drawn; the maximum holds one
        // more for the one-row thumb. 25 visible rows with 10 per page give a range of 0 to 15.
        if (skip < show) {
            // One row less than a page, so the last row of the old page stays in view.
            scroll.setPageIncrement(perPage-1);
            scroll.setValues(m_topItem, 1, 0, show - skip + 1);
            scroll.show();
        } else {
            scroll.hide();
        }
    }

    /**
     * Policies A (expiring March) and B (expiring January), each with one sub-item, sorted on
     * expiry: A goes to 0 and its sub-item to 1; B stops before A at 0, and its sub-item lands at
     * 1, giving B, b, A, a.
     */
    public void Sort(int sortBy) {

        Vector newVector = new Vector(5,5);
        Enumeration e1 = m_list.elements();
        DisplayItem item;
        int insert = 0;
        while (e1.hasMoreElements()) {
            item = (DisplayItem)e1.nextElement();
            if (item instanceof PolicyItem) {
                PolicyItem p1 = (PolicyItem)item;

                insert = 0;
                Enumeration e2 = newVector.elements();
                DisplayItem item2;
                while (e2.hasMoreElements()) {
                    item2 = (DisplayItem)e2.nextElement();
                    if (item2 instanceof PolicyItem)
                    {
                        // The date tests use a strict before, so equal dates keep their order; the
                        // text tests use less-or-equal, so a policy goes ahead of an equal one
                        // placed earlier, which reverses the order of ties. The text comparison is
                        // case-sensitive.
                        PolicyItem p2 = (PolicyItem)item2;
                        // A policy without the date sorts after every policy with one.
                        if ( (sortBy == ON_EXPDATE && p1.m_expires != null &&
                                (p2.m_expires == null || p1.m_expires.before(p2.m_expires))) ||
                             (sortBy == ON_EFFDATE && p1.m_effective != null &&
                                (p2.m_effective == null || p1.m_effective.before(p2.m_effective))) ||
                             (sortBy == ON_TYPE && p1.m_type.compareTo(p2.m_type) <= 0) ||
                             (sortBy == ON_POLICY && p1.m_text.compareTo(p2.m_text) <= 0) ) {
                           break;
                           }
                    }
                    // Counts every element passed, sub-items included, so a break leaves insert
                    // just before the group of p2, and no break leaves it at the end.
                    insert++;
                }
            }
            // sub-items follow the item inserted before them
            newVector.insertElementAt(item,insert++);
        }
        // m_topItem is left as it was, so the view keeps its scroll row.
        m_list = newVector;
        repaint();

    }

    /**
     * Returns true to mark the click as handled.
     */
    public boolean mouseDown(Event evt, int x, int y) {

        DisplayItem item = itemAt(x,y);

        if (item != null) {
            // A plus box expands, a minus box collapses and a link is followed.
            switch (item.hitArea(x,y)) {
            case DisplayItem.NONE: break;
            case DisplayItem.PLUS:
                // expand
                item.m_plusOrMinus = DisplayItem.MINUS;
                showSubItems(item, true);
                break;

            case DisplayItem.MINUS:
                // collapse
                item.m_plusOrMinus = DisplayItem.PLUS;
                showSubItems(item, false);
                break;
            case DisplayItem.LINK:
                linkTo(item.m_url);
                break;

            }
        }
        return true;
    }

    /**
     * Repaints only when the position changes.
     */
    protected void scrollTo(int pos) {
        if (m_topItem != pos) {
            m_topItem = pos;
            repaint();
        }
    }

    TableTree(Policies creator, URL url) {
        // Set before loading, because loadFromURL reports status through the owner; a null URL
        // leaves the list empty.
        m_policies = creator;
        if (url != null) loadFromURL(url);
    }

    /**
     * Sets the flag only on direct children; deeper rows keep their flags and are shown or hidden
     * by the level rule in paint and itemAt. The scan starts after the parent's last position in
     * the list and stops at the next item on the parent's own level.
     */
    protected void showSubItems(DisplayItem parent, boolean show) {

        int parentIdx = m_list.lastIndexOf(parent);
        int size = m_list.size();
        DisplayItem item;
        while (++parentIdx < size)  {
            item = (DisplayItem)m_list.elementAt(parentIdx);
            if (item.m_level == parent.m_level) break;
            if (item.m_level == parent.m_level+1) {
                item.m_visible = show;
            }
        }

        repaint();

    }
    /**
     * When the pointer leaves the selected link, the selection is cleared and the method calls
     * itself once, now with none selected, so a link under the new point is highlighted in the
     * same move.
     */
    public boolean mouseMove(Event evt, int x, int y) {
        if (m_selected != null) {
            if (m_selected.hitArea(x, y) != DisplayItem.LINK) {
                selectItem(null);
                mouseMove(evt, x,y);
            }
        } else {
            DisplayItem item = itemAt(x,y);
            if (item != null) {
                if (item.hitArea(x,y) == DisplayItem.LINK) {
                    selectItem(item);
                }
            }
        }
        return true;
    }

}
