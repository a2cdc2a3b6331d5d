package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

public class DetailPanel extends JPanel implements ModelEventListener {
    private static final String tag;
    private ImageIcon blankIcon, okIcon, warningIcon, errorIcon, activeIcon, inactiveIcon, noIcon = null;
    private JPanel contentPanel = new JPanel();
    private Document2 subject = null;
    private HTMLEditorKit htmlKit = new HTMLEditorKit();
    private Controller owner = null;
    private ImageIcon overallIcon = errorIcon, statusIcon = errorIcon, secondaryIcon = blankIcon, levelIcon = blankIcon, extraIcon = blankIcon;
    private String headerText;
    private static final String[] strings;

    // Decodes the string table: each entry is prefixed by its length character.
    static {
        String[] table = new String[171];
        int count = 0;
        String data = "m5\u0013K\u0018v7k7\u0004\u001cP\u0005I\u00080s2\u000b^(\u0010Y\u0012;>i\"F\u001c\u0008K)\u001bP\u0005z\u0005\\\u0007Y\"\u001fH\u00095>\u0006N\"\u000fU\u00074\u0005o5\u000eS\u0012\u0009K1\u001dU\u000c;2f\"\u0004D&\u0011Y\u0006&4\u000c]\u000ez\"D(\\X\u0005.1c+\u000f\u001c\u00065\"*3\u0014U\u0013z;c)\u0018\u001c\u000f<pe%\u0016Y\u0003.\nm5\u0013K\u0018v'x&\u000c\u0005I/\u0019_\u000b\u00078\u0003\\J\u0009?'\u000el.\u0010PLz9d4\u0019H\u0013z`\u0006F\u00022{4\u0012\u0008F\"\u0012[\u00142p_\u0004\\.\u0019K\u0003^\u0008,\u0005&0\u000e]\u0010\u0003^(\u000c\u0008G\"\u001dO\u0015(5n\u000bZ\u0008/u4\u0013\u001fD\u0018)j\u0003N\u0018)\u0004L\u0006?y\nZ\u0008/u4\u0013\u001fD\u00182\u0003N\u0018)\u0004N\u0015#r\u0008K\u0009;p%\u0005\u0005\\\u0002Q\u001a\u0014G\u0002=o5\u0008\u0015N\u0018,s3\u0013\u0004C\u00082c5\u000c\u0006I\u0006/u.\u001d\u000bZ(\u000fU\u00143?dg)j\u0003^\u0008,\u0008F\u00022{4\u0012\u000f\\\u0007I(\u0011Q\u00054$\u0004N\u0018)j\u0013G\u0002=o5\u0008\u0015N\u0018,s3\u0013\u0004C\u00082c.\u0007Y\"\u001fH\u00095>\u0004D&\u0011Y\u0005m5\u0013K\u0018\u0005N\u0015#i6\u0008G\"\u001dO\u0015(5n\u0006F\"\u0012[\u00142\u0007I(\u0011Q\u00054$\u0007Y\u0012.z!\u0019\u0015\u0006H\u0008(h/\u0017\u0005\\&\u0010I\u0005\u0008\u007f7\u0008S\u0004;$o\u0004m5\u0013K\u0003*h\\\u0004G(\u0018Y\u0006&4\u000c]\u000ez\nZ\u0008/u4\u0013\u001fD\u0018)\ni(\u0012H\u0012;3~(\u000e\u0007D(\u0011U\u000e;<\u0005m5\u0013K\u0018\u0006Y.\u001bR\u00016\u0006H(\u0008H\u000f7\u0004N&\u0008Y\nZ\u0008/u4\u0013\u001fD\u0018)\nZ\u0008/u4\u0013\u001fD\u0018%\ni(\u0012H\u0012;3~(\u000e\nZ\u0008/u4\u0013\u001fD\u0018$\u0004N\u0015#i\u0011G\u0002=o5\u0008\u0015N\u00180y.\u001d\u0004B\u0018*\u0005m5\u0013K\u0018\u000cc$\u0013R\u0013u#~&\u0008I\u0013\u0005&0\u000e]\u0010\u0007i(\u0011Q\u00054$\u0006Y.\u001bR\u00016\u0005]\u000e8h(\u0008F\u00022{4\u0012\u000f_\nm5\u0013K\u0018v'x&\u000c\u0006H\u0008(h/\u0017\u0003*h\\\u0007D(\u0011U\u000e;<\u0005\\&\u0010I\u0005\u0006Y\u000b9y6\u001f\u0009|&\u0010U\u0004;$o#\u0007I\u00082h!\u0019\u0004\nZ\u0008/u4\u0013\u001fD\u0018$\u0005F\"\nY\u000c\u0006^\u00159q)\u001f\u0005m5\u0013K\u0018\u0006F\u00022{4\u0012\u0007K\u0009;p%\u0005\u001e\u0003N\u0018*\nZ\u0008/u4\u0013\u001fD\u0018*\u0009X\"\u001aY\u0012?>i\"\u0003N\u00182\u0004I\u0006;y\u0013G\u0002=o5\u0008\u0015N\u0018,s3\u0013\u0004C\u00082c5\u0004A.\u0012X\u0009x\"\u001aY\u0012?>i\"\u0005I(\u0010S\u0012\u0013G\u0002=o5\u0008\u0015N\u0018,s3\u0013\u0004C\u00082c6\u0008K\u0009;p%\u0005\u0005\\\u0004n&\u0008Y\u0003^(\u000c\u000fc)\u000fY\u0014)p?k\\[\u0001*p:\u0004X\u00065p\u0004N\u0018)j\nZ\u0008/u4\u0013\u001fD\u00182\u0004G(\u0018Y\u0009X\"\u001aY\u0012?>i\"\u0003^\u0008,\nZ\u0008/u4\u0013\u001fD\u0018%\u0004N\u0015#i\u0006y.\u001bR\u00016\u0005I\u00080s2\u0005N\u0015#i6\u0007i(\u0011Q\u00054$\u0004X\u00065p\nI(\u0012H\u0012;3~(\u000e\u0005@\u00085r4\nZ\u0008/u4\u0013\u001fD\u0018&\u0005m5\u0013K\u0018\u00079\u0003\\J\u0009?'\u0004L&\u001fY\u0005N\u0002,h(\u0006n\"\u000fU\u00074\u000b^(\u0010Y\u0012;>i\"F\u001c\u0009x\"\u001aY\u0012?>i\"\u0011G\u0002=o5\u0008\u0015N\u00180y.\u001d\u0004B\u0018)\u0009K1\u001dU\u000c;2f\"\u0004N\u0015#j\nZ\u0008/u4\u0013\u001fD\u0018&\u0005].\u0018H\u0008\u0001*\u0005@(\u0015R\u0014\u0007Y2\u000eZ\u000195\u0003N\u00182\u0007K)\u001bP\u0005z\u001e\u0006H(\u0008H\u000f7\u0005]\u000e8h(\u0006Y\u000b9y6\u001f\u0008F\u00022{4\u0012\u000f\\\u0004N\u0015#r\u0013G\u0002=o5\u0008\u0015N\u0018,s3\u0013\u0004C\u00082c8\u0007K\u0009;p%\u0005\u001e\u0004Z\u000e0y\u0008F\u00022{4\u0012\u000f_\u0006H\u0008(h/\u0017\u0004n&\u0008Y\u0007Y\u0012.z!\u0019\u0015\u000bZ\u0008/u4\u0013\u001fD\u0018)j\u0013G\u0002=o5\u0008\u0015N\u0018,s3\u0013\u0004C\u00082c:\u0009Z+\u001d_\u000575d3\u0003N\u0018*\u001eI&\u0012R\u000f.pf(\u001dX@.8og\u000fH\u0001.%yg\u0015_\u000f4#0g\u0005m5\u0013K\u0018\u0007c \u0012S\u0012?4\u0006n\"\u000fU\u00074\u000bN.\u001dQ\u0005.5xg)j\u0004A.\u0012X\u0005I/\u0019_\u000b\u0013G\u0002=o5\u0008\u0015N\u0018,s3\u0013\u0004C\u00082c9\u0004N\u0015#j\u0005m5\u0013K\u00187Q \u000eS\u0017v6c+\u0010a;=\"e0PZ\u00096<W\u001c\u001bN\u000f-|l.\u0010P=\u00017x(\u000b\u0010\u00063<f\u001a'[\u00125'&!\u0015P\u000c\u0007";
        int dataLength = data.length();
        char partLength = '\f';
        int pos = -1;
        while (true) {
            pos++;
            String part = data.substring(pos, pos + partLength);
            char[] chars = part.toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 3;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    case 4:
                        mask = 36;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 20;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (68 ^ mask));
                k++;
            } while (k < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            break;
        }
        data = "4Xr'sLz\u0011Sc*:S^\u0011Is5\u0005<Xp#v\u0008<Xh!nH\n&\u00054xV\u0012R\u00073rH\u0012[c~\u0009\u0005Sb#|ID\u0015Y\u0007\u0000Xh\"sNM\u00073Rh2{C^\u0005:rO\u0008N\n rU\u000fNie>bP";
        dataLength = data.length();
        partLength = '\u0012';
        pos = -1;
        while (true) {
            pos++;
            String part = data.substring(pos, pos + partLength);
            char[] chars = part.toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 3;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    case 4:
                        mask = 36;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 20;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (62 ^ mask));
                k++;
            } while (k < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            break;
        }
        strings = table;
        tag = strings[161];
    }

    /** The rows of a shot's details (ShotTablePanel): a plain panel that its owner lays out and fills. */
    public DetailPanel(ShotTablePanel owner) {
    }

    public DetailPanel(String internal_3d_source, Host2 host, Controller owner) {
        this.owner = owner;
        Context.getBus().register(this);
        if (this.owner != null) this.owner.attach(this);
        try {
            activeIcon = IconLoader.loadIconFromFile(strings[67], strings[48], 16);
            blankIcon = IconLoader.loadIconFromFile(strings[67], strings[166], 16);
            okIcon = IconLoader.loadIconFromFile(strings[67], strings[79], 16);
            warningIcon = IconLoader.loadIconFromFile(strings[67], strings[167], 16);
            errorIcon = IconLoader.loadIconFromFile(strings[67], strings[6], 16);
            inactiveIcon = IconLoader.loadIconFromFile(strings[67], strings[152], 16);
        } catch (Exception ex) { AppLog.logger.error(strings[150] + ex.getMessage()); }
        setLayout(new MigLayout(strings[14]));
        add(contentPanel, strings[49]);
        subject = null;
        addComponentListener(new DetailResizeListener(this));
        try { rebuild(); } catch (Exception ex) { AppLog.logger.error(AppLog.describe(ex)); }
    }

    public void refresh() {
        rebuild();
    }

    public void setSubject(Document2 subject) {
        this.subject = subject;
        rebuild();
    }

    private void fillBasicInfo() {
        try { addRow(strings[39], this.subject.getName());
        addRow(strings[155], this.subject.getKind());
        if (this.subject.getProperty(strings[123]) != null) addRow(Messages.getMessage(strings[89]), this.subject.getProperty(strings[94]).toString());
        if (this.subject.getProperty(strings[69]) != null) addRow(Messages.getMessage(strings[44]), this.subject.getProperty(strings[112]).toString(), 2, true);
        addIconRow(Messages.getMessage(strings[7]), this.overallIcon);
        addIconRow(Messages.getMessage(strings[104]), this.statusIcon);
        addIconRow(Messages.getMessage(strings[148]), this.secondaryIcon);
        addIconRow(Messages.getMessage(strings[162]), this.levelIcon, 2, true); } catch (Exception ex) { AppLog.logger.error(AppLog.describe(ex)); }
    }

    private void fillStatusRows() {
        this.addRow(strings[8], this.subject.getName());
        this.addRow(strings[93], this.subject.getKind());
        if (this.subject.getProperty(strings[94]) != null) this.addRow(Messages.getMessage(strings[105]), this.subject.getProperty(strings[94]).toString());
        if (this.subject.getProperty(strings[112]) != null) this.addRow(Messages.getMessage(strings[35]), this.subject.getProperty(strings[112]).toString(), 2, true);
        this.addIconRow(Messages.getMessage(strings[125]), this.overallIcon);
        this.addIconRow(Messages.getMessage(strings[82]), this.levelIcon, true);
    }

    private void fillExtendedRows() {
        this.addRow(strings[8], this.subject.getName());
        this.addRow(strings[93], this.subject.getKind());
        if (this.subject.getProperty(strings[94]) != null) this.addRow(Messages.getMessage(strings[105]), this.subject.getProperty(strings[94]).toString());
        if (this.subject.getProperty(strings[112]) != null) this.addRow(Messages.getMessage(strings[35]), this.subject.getProperty(strings[112]).toString(), 2, true);
        this.addIconRow(Messages.getMessage(strings[125]), this.overallIcon);
        this.addIconRow(Messages.getMessage(strings[82]), this.levelIcon, true);
        this.addIconRow(Messages.getMessage(strings[70]), this.extraIcon, true);
    }

    private void fillDetailRows() {
        this.addRow(strings[8], this.subject.getName());
        this.addRow(strings[93], this.subject.getKind());
        if (this.subject.getProperty(strings[94]) != null) this.addRow(Messages.getMessage(strings[105]), this.subject.getProperty(strings[94]).toString());
        if (this.subject.getProperty(strings[112]) != null) this.addRow(Messages.getMessage(strings[35]), this.subject.getProperty(strings[112]).toString(), 2, true);
        this.addIconRow(Messages.getMessage(strings[125]), this.overallIcon);
        this.addIconRow(Messages.getMessage(strings[82]), this.levelIcon, true);
        this.addIconRow(Messages.getMessage(strings[57]), this.extraIcon, true);
    }

    private void fillSummaryRows() {
        this.addRow(strings[8], this.subject.getName());
        this.addRow(strings[93], this.subject.getKind());
        if (this.subject.getProperty(strings[153]) != null) this.addRow(Messages.getMessage(strings[5]), (String)this.subject.getProperty(strings[121]));
        if (this.subject.getProperty(strings[54]) != null) this.addRow(Messages.getMessage(strings[114]), (String)this.subject.getProperty(strings[62]));
        if (this.subject.getProperty(strings[98]) != null) this.addRow(Messages.getMessage(strings[59]), (String)this.subject.getProperty(strings[144]), true);
        this.addRow(Messages.getMessage(strings[17]), this.headerText);
        this.addIconRow(Messages.getMessage(strings[125]), this.overallIcon);
        this.addIconRow(Messages.getMessage(strings[51]), this.statusIcon, 2);
        this.addIconRow(Messages.getMessage(strings[82]), this.levelIcon, 2, true);
    }

    private void addRow(String title, String value, int span, boolean header) {
        try
        {
            JLabel defLabel = new JLabel("");
            JLabel valLabel = new JLabel("");
            String annex = "";
            if (value == null) {
                value = "";
            }

            defLabel.setText(title);
            defLabel.setOpaque(true);
            defLabel.setBackground(new Color(240,240,240));
            defLabel.setBorder(BorderFactory.createMatteBorder(1,1,1,0, Color.gray));
            defLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            makeBold(defLabel);
            contentPanel.add(defLabel, strings[56]);
            valLabel.setText(" " + value);
            valLabel.setBorder(BorderFactory.createMatteBorder(1,0,1,1,Color.gray));
            valLabel.setOpaque(true);
            valLabel.setBackground(new Color(240,240,240));
            if (header) {
                annex = annex + strings[19];
            }

            if (span > 0) {
                annex = annex + strings[9] + span;
            }

            contentPanel.add(valLabel, strings[151] + annex);
        } catch(Exception ex) {
            AppLog.logger.error(AppLog.describe(ex));
        }

    }

    private void addRow(String title, String value) {
        try {
            addRow(title, value, 0, false);
        } catch(Exception ex) {
            AppLog.logger.error(AppLog.describe(ex));
        }

    }

    private void addRow(String title, String value, boolean header) {
        addRow(title, value, 0, header);
    }

    private void addIconRow(String title, ImageIcon icon, int span, boolean header)
    {
        JLabel defLabel = new JLabel();
        JLabel valLabel = new JLabel();
        String annex = "";
        defLabel.setText(title);
        defLabel.setBorder(BorderFactory.createMatteBorder(1,1,1,0,Color.gray));
        defLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        defLabel.setOpaque(true);
        Color cDef = new Color(240,240,240);
        makeBold(defLabel);
        contentPanel.add(defLabel, strings[66]);
        valLabel.setIcon(icon);
        valLabel.setOpaque(true);
        if (icon == errorIcon) {
            cDef = new Color(255,220,220);
        }

        if (icon == okIcon) {
            cDef = new Color(230,255,230);
        }

        if (icon == warningIcon) {
            cDef = new Color(255,255,230);
        }

        defLabel.setBackground(cDef);
        valLabel.setBackground(cDef);
        valLabel.setBorder(BorderFactory.createMatteBorder(1,0,1,1,Color.gray));
        if (span > 0) {
            annex = annex + strings[52] + span;
        }

        if (header) {
            annex = annex + strings[68];
        }

        contentPanel.add(valLabel, strings[84] + annex);
    }

    private void addIconRow(String title, ImageIcon icon) {
        this.addIconRow(title, icon, 0, false);
    }

    private void addIconRow(String title, ImageIcon icon, boolean header) {
        this.addIconRow(title, icon, 0, header);
    }

    private void addIconRow(String title, ImageIcon icon, int span) {
        this.addIconRow(title, icon, span, false);
    }

    public void applyStyles(String[] input) {
        StyleSheet target = htmlKit.getStyleSheet();
        String token = Context.getControlFlag();
        String[] arr = input;
        int n = input.length;
        int idx = 0;
        boolean ready = token != null;

        while(true) {
            if (ready) {
                if (idx >= n) return;
                ready = false;
                continue;
            }
            target.addRule(arr[idx]);
            ++idx;
            ready = true;
        }
    }

    private JPanel buildIndicatorRows(int col, int row) {
        JLabel lbl1 = new JLabel();
        JLabel lbl2 = new JLabel();
        JLabel lbl3 = new JLabel();
        JLabel lbl4 = new JLabel();
        JLabel lbl5 = new JLabel();
        Font src = lbl1.getFont();
        styleHeader(lbl1, src, strings[38]);
        styleHeader(lbl2, src, strings[55]);
        styleHeader(lbl3, src, strings[42]);
        styleHeader(lbl4, src, strings[47]);
        styleHeader(lbl5, src, strings[12]);
        this.contentPanel.add(lbl1, strings[40]);
        this.contentPanel.add(lbl2, strings[40]);
        this.contentPanel.add(lbl3, strings[40]);
        this.contentPanel.add(lbl4, strings[40]);
        this.contentPanel.add(lbl5, strings[73]);
        if (this.subject == null) return this.contentPanel;
        String type = this.subject.getTypeName();
        if (Geometry2.hasProperty(strings[142], this.subject)) this.contentPanel = this.addDetailRow(strings[142], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[34], this.subject)) this.contentPanel = this.addDetailRow(strings[34], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[86], this.subject)) this.contentPanel = this.addDetailRow(strings[86], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[28], this.subject)) this.contentPanel = this.addDetailRow(strings[28], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[103], this.subject)) this.contentPanel = this.addDetailRow(strings[103], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[53], this.subject)) this.contentPanel = this.addDetailRow(strings[53], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[88], this.subject)) this.contentPanel = this.addDetailRow(strings[88], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[23], this.subject)) this.contentPanel = this.addDetailRow(strings[23], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[87], this.subject)) this.contentPanel = this.addDetailRow(strings[87], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[102], this.subject)) this.contentPanel = this.addDetailRow(strings[102], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[90], this.subject)) this.contentPanel = this.addDetailRow(strings[90], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[108], this.subject)) this.contentPanel = this.addDetailRow(strings[108], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[158], this.subject)) this.contentPanel = this.addDetailRow(strings[158], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[111], this.subject)) this.contentPanel = this.addDetailRow(strings[111], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[27], this.subject)) this.contentPanel = this.addDetailRow(strings[27], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[110], this.subject)) this.contentPanel = this.addDetailRow(strings[110], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[22], this.subject)) this.contentPanel = this.addDetailRow(strings[22], col, row, this.contentPanel);
        if (type.equalsIgnoreCase(strings[101]) || type.equalsIgnoreCase(strings[78])) {
            this.contentPanel = this.addDetailRow(strings[81], col, row, this.contentPanel);
            this.contentPanel = this.addDetailRow(strings[107], col, row, this.contentPanel);
        }
        if (Geometry2.hasProperty(strings[116], this.subject)) this.contentPanel = this.addDetailRow(strings[116], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[45], this.subject)) this.contentPanel = this.addDetailRow(strings[45], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[80], this.subject)) this.contentPanel = this.addDetailRow(strings[80], col, row, this.contentPanel);
        if (Geometry2.hasProperty(strings[169], this.subject)) this.contentPanel = this.addDetailRow(strings[169], col, row, this.contentPanel);

        return this.contentPanel;
    }

    private void styleHeader(JLabel lbl, Font src, String textKey) {
        lbl.setText(Messages.getMessage(textKey));
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setBorder(BorderFactory.createLineBorder(Color.gray));
        lbl.setOpaque(true);
        lbl.setBackground(Color.white);
        lbl.setFont(src.deriveFont(src.getStyle() ^ 1));
    }

    private JPanel addInfoRows(JPanel returned) {
        JLabel lbl1 = new JLabel();
        JLabel lbl2 = new JLabel();
        JLabel lbl3 = new JLabel();
        JLabel lbl4 = new JLabel();
        JLabel lbl5 = new JLabel();
        Font src = lbl1.getFont();
        this.styleHeader(lbl1, src, strings[4]);
        this.styleHeader(lbl2, src, strings[76]);
        this.styleHeader(lbl3, src, strings[21]);
        this.styleHeader(lbl4, src, strings[77]);
        this.styleHeader(lbl5, src, strings[156]);
        this.contentPanel.add(lbl1, strings[40]);
        this.contentPanel.add(lbl2, strings[159]);
        this.contentPanel.add(lbl4, strings[40]);
        this.contentPanel.add(lbl5, strings[73]);
        if (this.subject == null) return returned;
        String type = this.subject.getKind();
        if (Geometry2.hasProperty(strings[33], this.subject)) this.addStatusRow(returned, strings[33]);
        if (Geometry2.hasProperty(strings[74], this.subject)) this.addStatusRow(returned, strings[74]);
        if (Geometry2.hasProperty(strings[15], this.subject)) this.addStatusRow(returned, strings[15]);
        int scale = 1;
        if (Geometry2.hasProperty(strings[120], this.subject)) this.addStatusRow(returned, strings[120]);
        if (Geometry2.hasProperty(strings[46], this.subject)) this.addStatusRow(returned, strings[46]);
        if (Geometry2.hasProperty(strings[71], this.subject)) this.addStatusRow(returned, strings[71]);

        return returned;
    }

    private JPanel addStatusRow(JPanel returned, String section) {
        if (this.subject == null) return returned;
        String item = null;
        String status = null;
        String statusString = "";
        int scale = 1;
        int sizeDelta = -1;
        String label = Messages.getMessage(strings[2]);
        int st;
        switch(section.hashCode()) {
            case -1303520506:
                if (!section.equals(strings[106])) {
                    return returned;
                }

                statusString = strings[99];
                status = Geometry2.getPrimaryValue();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                item = this.subject.getValueText(PageTitle.buildKey(section, -1, -1, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, scale, sizeDelta));
                break;
            case -172990407:
                if (!section.equals(strings[143])) {
                    return returned;
                }

                statusString = strings[134];
                status = Geometry2.getSecondaryValue();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                item = this.subject.getValueText(PageTitle.buildKey(section, -1, -1, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, scale, sizeDelta));
                break;
            case -105785488:
                if (!section.equals(strings[85])) {
                    return returned;
                }

                statusString = strings[43];
                status = Geometry2.getTertiaryValue();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                item = this.subject.getValueText(PageTitle.buildKey(section, -1, -1, false, false, false, false, false));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, scale, sizeDelta));
                break;
            case 162147447:
                if (!section.equals(strings[164])) {
                    return returned;
                }

                statusString = strings[58];
                status = Geometry2.getPrimaryValue();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                item = this.subject.getValueText(PageTitle.buildKey(section, -1, -1, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, scale, sizeDelta));
                break;
            case 553127678:
                if (!section.equals(strings[135])) {
                    return returned;
                }

                statusString = strings[128];
                status = Geometry2.getQuaternaryValue();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                item = this.subject.getValueText(PageTitle.buildKey(section, -1, -1, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, scale, sizeDelta));
                break;
            case 1204876936:
                if (!section.equals(strings[18])) {
                    return returned;
                }

                statusString = strings[20];
                status = Geometry2.getPrimaryValue();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                item = this.subject.getValueText(PageTitle.buildKey(section, -1, -1, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, scale, sizeDelta));
                break;
            default:
                return returned;
        }

        ImageIcon icon = st == 1 ? this.okIcon : (st == 0 ? this.errorIcon : this.noIcon);
        JLabel statusLabel = this.createCell(statusString, true);
        returned.add(statusLabel, strings[0]);
        returned.add(this.createCell(status, false), strings[117]);
        returned.add(this.createCell(item, false), strings[40]);
        JLabel iconLabel = this.createCell("", false);
        if (icon != this.noIcon) iconLabel.setIcon(icon);
        returned.add(iconLabel, strings[11]);

        return returned;
    }

    public JPanel addDetailRow(String section, int col, int row, JPanel table) {
        String status = null;
        String title = null;
        String value = null;
        int st = -1;
        String item = null;
        String label = Messages.getMessage(strings[122]);
        switch(section.hashCode()) {
            case -1575937732:
                if (!section.equals(strings[72])) {
                    break;
                }

                item = strings[16];
                status = this.subject.getValueText(PageTitle.buildKey(section, col, row, true, false, false, false, true)) + strings[129] + Geometry2.getUnitSuffix() + "";
                title = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                value = this.subject.getValueText(PageTitle.buildKey(strings[124], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case -1575937731:
                if (!section.equals(strings[137])) {
                    break;
                }

                item = strings[163];
                status = this.subject.getValueText(PageTitle.buildKey(section, col, row, true, false, false, false, true)) + strings[129] + Geometry2.getUnitSuffix() + "";
                title = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                value = this.subject.getValueText(PageTitle.buildKey(strings[65], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case -140825662:
                if (!section.equals(strings[140])) {
                    break;
                }

                item = Messages.getMessage(strings[133]);
                status = Geometry2.getSomeText();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, false));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case -70627923:
                if (!section.equals(strings[97])) {
                    break;
                }

                item = Messages.getMessage(strings[3]);
                status = Geometry2.getLabelText();
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, false));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 68371:
                if (!section.equals(strings[132])) {
                    break;
                }

                item = strings[90];
                status = Geometry2.formatOrientation(this.subject.getOrientationText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 68378:
                if (!section.equals(strings[26])) {
                    break;
                }

                item = strings[23];
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 68379:
                if (!section.equals(strings[149])) {
                    break;
                }

                item = strings[87];
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 2107613:
                if (!section.equals(strings[138])) {
                    break;
                }

                item = strings[27];
                status = Geometry2.formatOrientation(this.subject.getOrientationText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 2107620:
                if (!section.equals(strings[64])) {
                    break;
                }

                item = strings[108];
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 2107621:
                if (!section.equals(strings[126])) {
                    break;
                }

                item = strings[158];
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 2119804:
                if (!section.equals(strings[36])) {
                    break;
                }

                item = Messages.getMessage(strings[154]);
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 65336306:
                if (!section.equals(strings[41])) {
                    break;
                }

                item = strings[111];
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 149755244:
                if (!section.equals(strings[1])) {
                    break;
                }

                item = strings[95];
                status = Geometry2.formatColor(this.subject.getColorValue());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 307391947:
                if (!section.equals(strings[145])) {
                    break;
                }

                item = Messages.getMessage(strings[131]);
                status = Geometry2.describeDetail(this.subject);
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1129361141:
                if (!section.equals(strings[165])) {
                    break;
                }

                item = Messages.getMessage(strings[168]);
                status = Geometry2.describeDetail(this.subject);
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1258443860:
                if (!section.equals(strings[115])) {
                    break;
                }

                item = Messages.getMessage(strings[130]);
                status = Geometry2.describeDetail(this.subject);
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1866133176:
                if (!section.equals(strings[25])) {
                    break;
                }

                item = "";
                status = Geometry2.formatOrientation(this.subject.getOrientationText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(strings[37], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1866133183:
                if (!section.equals(strings[60])) {
                    break;
                }

                item = "";
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(strings[92], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1866133184:
                if (!section.equals(strings[170])) {
                    break;
                }

                item = "";
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(strings[96], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1866133186:
                if (!section.equals(strings[63])) {
                    break;
                }

                item = "";
                status = this.subject.getValueText(PageTitle.buildKey(section, col, row, true, false, false, false, true)) + strings[50] + this.subject.getDetail(section) + "";
                title = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                value = this.subject.getValueText(PageTitle.buildKey(strings[139], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1866133187:
                if (!section.equals(strings[61])) {
                    break;
                }

                item = "";
                status = this.subject.getValueText(PageTitle.buildKey(section, col, row, true, false, false, false, true)) + strings[129] + this.subject.getDetail(section) + "";
                title = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                value = this.subject.getValueText(PageTitle.buildKey(strings[157], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 1866133188:
                if (!section.equals(strings[127])) {
                    break;
                }

                item = "";
                status = this.subject.getValueText(PageTitle.buildKey(section, col, row, true, false, false, false, true)) + strings[129] + this.subject.getDetail(section) + "";
                title = this.subject.getValueText(PageTitle.buildKey(section, col, row, false, false, false, false, true));
                value = this.subject.getValueText(PageTitle.buildKey(strings[147], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
                break;
            case 2015553911:
                if (!section.equals(strings[146])) {
                    break;
                }

                item = Messages.getMessage(strings[32]);
                status = Geometry2.formatSize(this.subject.getSizeText());
                if (!"".equals(status) && status != null) status = label + status + "";
                else status = "";

                title = " ";
                value = this.subject.getValueText(PageTitle.buildKey(strings[30], col, row, false, false, false, false, true));
                st = this.subject.getStatus(PageTitle.buildBaseKey(section, col, row));
        }

        ImageIcon icon = st == 1 ? this.okIcon : (st == 0 ? this.errorIcon : this.noIcon);
        JLabel statusLabel = this.createCell(item, true);
        table.add(statusLabel, strings[40]);
        table.add(this.createCell(status, false), strings[40]);
        table.add(this.createCell(title, false), strings[40]);
        table.add(this.createCell(value, false), strings[40]);
        JLabel iconLabel = this.createCell("", false);
        if (icon != this.noIcon) iconLabel.setIcon(icon);
        table.add(iconLabel, strings[73]);

        return table;
    }

    private JLabel createCell(String content, boolean header) {
        JLabel lbl = new JLabel();
        lbl.setText(content);
        lbl.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        if (header) makeBold(lbl);

        lbl.setOpaque(true);
        lbl.setBackground(Color.white);

        return lbl;
    }

    private void makeBold(JLabel lbl) {
        Font fnt = lbl.getFont();
        lbl.setFont(fnt.deriveFont(fnt.getStyle() | 1));
    }

    final void rebuild() {
        String token = Context.getControlFlag();
        if (this.owner == null) return;

        this.contentPanel.removeAll();
        this.contentPanel.revalidate();
        this.contentPanel.repaint();
        this.contentPanel.setLayout(new MigLayout(strings[100], strings[160], strings[29]));
        int mode = this.owner.getViewMode();
        if (mode == 2) this.headerText = strings[118];
        else this.headerText = strings[13];

        if (this.subject == null) return;
        String type = this.subject.getTypeName();
        boolean ok = this.subject.isAvailableFor(mode);
        this.overallIcon = ok ? this.okIcon : this.noIcon;
        int code = this.subject.getMode();
        this.secondaryIcon = this.blankIcon;
        placement: {
            if (code == 1) {
                this.statusIcon = this.activeIcon;
                if (this.subject.getPlacementState() == 1) {
                    this.secondaryIcon = this.warningIcon;
                    if (token != null) break placement;
                }

                if (this.subject.getPlacementState() != 0) break placement;
                this.secondaryIcon = this.errorIcon;
                if (token != null) break placement;
            }

            if (code == 0)
                this.statusIcon = this.inactiveIcon;
        }

        int level = this.subject.getLevel(mode);
        levelState: {
            if (level == 1) {
                this.levelIcon = this.okIcon;
                if (token != null) break levelState;
            }

            if (level == 0) {
                this.levelIcon = this.errorIcon;
            }
        }

        int signal = this.subject.getIntValue(strings[109]);
        signalState: {
            if (signal == 1) {
                this.extraIcon = this.okIcon;
                if (token != null) break signalState;
            }

            if (signal == 0) {
                this.extraIcon = this.errorIcon;
                if (token == null) this.extraIcon = this.errorIcon;
            } else {
                this.extraIcon = this.errorIcon;
            }
        }

        done: {
            noMatch: {
                detailRows: {
                    extendedRows: {
                        summaryRows: {
                            summaryRowsFirst: {
                                switch(type.hashCode()) {
                                    case -1846435544:
                                        if (!type.equals(strings[136])) break noMatch;
                                        break extendedRows;
                                    case -1812257982:
                                        if (!type.equals(strings[83])) break noMatch;
                                        break summaryRows;
                                    case -1103457724:
                                        if (!type.equals(strings[31])) break noMatch;
                                        break detailRows;
                                    case 2507666:
                                        if (!type.equals(strings[113])) break noMatch;
                                        break;
                                    case 93087508:
                                        if (!type.equals(strings[141])) break noMatch;
                                        this.fillBasicInfo();
                                        if (token == null) break;
                                        break done;
                                    case 1347703757:
                                        if (!type.equals(strings[91])) break noMatch;
                                        break summaryRowsFirst;
                                    default:
                                        break noMatch;
                                }
                                this.fillStatusRows();
                                if (token != null) break done;
                            }
                            this.fillSummaryRows();
                            if (token != null) break done;
                        }
                        this.fillSummaryRows();
                        if (token != null) break done;
                    }
                    this.fillExtendedRows();
                    if (token != null) break done;
                }
                this.fillDetailRows();
                if (token != null) break done;
            }
            this.addRow("", Messages.getMessage(strings[10]));
        }

        this.buildIndicatorRows(mode, -1);
        Document2 own = Geometry2.findOwner(this.subject);
        if (own != null && own instanceof QuadFace && strings[24].equals(own.getKind())) {
            this.addRow(Messages.getMessage(strings[119]), this.subject.getTitle() + strings[75] + own.getTitle(), true);
            this.addInfoRows(this.contentPanel);
        }
    }

    @Override
    public void onChange(ChangeEvent3 event) {
        String token = Context.getControlFlag();
        switch(event.getKind()) {
            case SRC_LOCATOR_NAME_MODIFIED:
            case NAME_MODIFIED:
            case ITEM_GROUP_MODIFIED:
            case COMMENTS_MODIFIED:
            case HYPERLINK_MODIFIED:
            case CREATE_MODE_TERMINATED:
                break;
            case STRUCTURE_MODIFIED:
            case MATRIX_MODIFIED:
                if (!event.isComplete()) {
                    this.rebuild();
                    if (token == null) break;
                }
                return;
            default:
                return;
        }
        this.rebuild();
    }
}
