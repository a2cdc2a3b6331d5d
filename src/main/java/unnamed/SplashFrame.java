package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SplashFrame extends JFrame implements PromptHandler, KeyFilter {
   private static final long serialVersionUID = 1L;
   private Application repository;
   private ProgressPanel progressBar;
   private JLabel statusLabel;
   
   static ResourceLocator resources;
   static boolean enabled;
   private static final String[] strings;

   static Point dragOrigin;
    
   public SplashFrame(Application repository, String version, Project workingProject) {
      try {
         setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getDefaultUrl()));

         this.repository = repository;
         final Container contentPane = getContentPane();
         setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         setTitle(version);
         setUndecorated(true);
         
         dragOrigin = null;
         addMouseListener(new DragStartListener(this));
         addMouseMotionListener(new DragListener(this));

         final String frameColumns = strings[20];
         final String frameRows = strings[11];
         getContentPane().setLayout(new MigLayout("", frameColumns, frameRows));

         // Main top panel
         final JPanel pnTopOut = new JPanel();
         {
            pnTopOut.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            pnTopOut.setBackground(UIManager.getColor(strings[0]));
            final String topPanelPosition = strings[34];
            final String topRows = strings[19];
            final String topColumns = strings[23];
            contentPane.add(pnTopOut, topPanelPosition);
            pnTopOut.setLayout(new MigLayout("", topColumns, topRows));
            {
               final JPanel pnTopIn = new JPanel();
               try {
                  pnTopOut.add(pnTopIn, strings[13]);
                  final String innerColumns = strings[7];
                  pnTopIn.setLayout(new MigLayout("", innerColumns, strings[22]));
                  if (workingProject == null) {
                     AppLog.logger.error(strings[48]);
                     System.exit(1);
                  }
               }
               catch (IllegalArgumentException e) {
                  throw unwrap(e);
               }
               
               final JLabel label_5 = new JLabel(workingProject.getTitle());
               pnTopIn.add(label_5, strings[28]);
               label_5.setHorizontalAlignment(SwingConstants.CENTER);
               label_5.setFont(new Font(strings[16], Font.BOLD, 14));
               final JLabel lblUserName = new JLabel(workingProject.getCaption() + strings[30] + workingProject.getIdentifier());
               pnTopIn.add(lblUserName, strings[33]);
               lblUserName.setHorizontalAlignment(SwingConstants.CENTER);
               lblUserName.setFont(new Font(strings[45], Font.BOLD, 14));
               final JLabel lblUserNamet = new JLabel(Messages2.get(strings[27]) + strings[49] + workingProject.getIdentifier());
               pnTopIn.add(lblUserNamet, strings[44]);
               lblUserNamet.setHorizontalAlignment(SwingConstants.CENTER);
               lblUserNamet.setFont(new Font(strings[45], Font.BOLD, 14));
            }

            // Project parameters panel
            final JPanel pnProjectParams = new JPanel();
            pnTopOut.add(pnProjectParams, strings[2]);
            pnProjectParams.setLayout(new MigLayout("", strings[3], strings[39]));
            final JLabel lblExamName = new JLabel(Messages2.get(strings[9]));
            pnProjectParams.add(lblExamName, strings[41]);
            lblExamName.setFont(new Font(strings[29], Font.PLAIN, 10));
            
            final JLabel lblServerName = new JLabel(repository.getServerName());
            pnProjectParams.add(lblServerName, strings[24]);
            lblServerName.setFont(new Font(strings[47], Font.PLAIN, 10));
            
            final JLabel lblLocalNamet = new JLabel(Messages2.get(strings[32]));
            pnProjectParams.add(lblLocalNamet, strings[4]);
            lblLocalNamet.setFont(new Font(strings[47], Font.PLAIN, 10));
            
            final JLabel lblLocalName = new JLabel(workingProject.getLocalName());
            pnProjectParams.add(lblLocalName, strings[42]);
            lblLocalName.setToolTipText(lblLocalName.getText());
            lblLocalName.setFont(new Font(strings[47], Font.PLAIN, 10));
            lblLocalName.setMaximumSize(new Dimension(430, 20));
            ChangeBinder.bind(this, lblLocalName, workingProject.getLocalPath());
            
            final JLabel lblWorkDirt = new JLabel(Messages2.get(strings[37]));
            pnProjectParams.add(lblWorkDirt, strings[35]);
            lblWorkDirt.setFont(new Font(strings[47], Font.PLAIN, 10));
            
            final Path proctorWorkPath = repository.getWorkPath(workingProject, false);
            final JLabel lblWorkDir = new JLabel(proctorWorkPath.toString());
            pnProjectParams.add(lblWorkDir, strings[36]);
            lblWorkDir.setToolTipText(lblWorkDir.getText());
            lblWorkDir.setFont(new Font(strings[47], Font.PLAIN, 10));
            lblWorkDir.setMaximumSize(new Dimension(430, 20));
            ChangeBinder.bind(this, lblWorkDir, proctorWorkPath);
         }

         // Logo and version
         final JPanel pnLogoOut = new JPanel();
         pnLogoOut.setBorder(null);
         getContentPane().add(pnLogoOut, strings[8]);
         pnLogoOut.setLayout(new MigLayout("", strings[46], strings[6]));

         final JLabel lblLogo = new JLabel("");
         lblLogo.setIcon(ResourceLocator.getVariantIcon(false));

         pnLogoOut.add(lblLogo, strings[18]);

         // Language
         final Locale propertyLocale = Messages2.getLocale();
         final String displayLanguage = propertyLocale.getDisplayLanguage(propertyLocale);
         final JLabel lblLanguage = new JLabel();
         lblLanguage.setText(displayLanguage);
         lblLanguage.setHorizontalAlignment(SwingConstants.LEFT);
         lblLanguage.setFont(new Font(strings[45], Font.ITALIC, 9));
         pnLogoOut.add(lblLanguage, strings[10]);

         // Version
         JLabel lblVersion = new JLabel();
         final String buildVersion = Messages.format(strings[40], new Object[0]) + repository.getVersionInfo().getRelease().getName()
               + strings[15] + AppInfo.getVersion() + strings[15] + AppInfo.getBuild()
               + (FeatureFlags2.SafeMode.isEnabled() ? strings[21] + Messages.format(strings[12], new Object[0]) + ("") : "");
         
         lblVersion.setText(buildVersion);
         lblVersion.setHorizontalAlignment(SwingConstants.RIGHT);
         final String versionPosition = strings[38];
         final String versionFont = strings[45];
         final String statusFont = strings[47];
         lblVersion.setFont(new Font(versionFont, Font.ITALIC, 9));
         pnLogoOut.add(lblVersion, versionPosition);

         // Bottom panel contains status and progress bar
         final JPanel pnBottom = new JPanel();
         getContentPane().add(pnBottom, strings[43]);
         pnBottom.setLayout(new MigLayout(strings[25], strings[26], strings[14]));

         statusLabel = new JLabel(strings[31]);
         statusLabel.setFont(new Font(statusFont, Font.ITALIC, 10));
         pnBottom.add(statusLabel, strings[5]);
         // Progress bar
         progressBar = new ProgressPanel();
         progressBar.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         progressBar.getBar().setBounds(10, 260, 348, 18);
         pnBottom.add(progressBar.getBar(), strings[1]);

         setSize(508, 375);
         pack();
         setLocationRelativeTo(null);
         if (FeatureFlags2.TOUCH_SCREEN.isEnabled()) {
            setAlwaysOnTop(true);
            toFront();
         }
      } catch (IllegalArgumentException | SecurityException e) {
            AppLog.logger.error(e.getMessage());
            AppLog.logger.info(strings[17]);
            System.exit(0);
         }
   }

   @Override
   public boolean matches(KeyEvent e) {
      return true;
   }

   @Override
   public void setStatus(String str) {
      statusLabel.setText(str + " ");
   }

   @Override
   public void setProgress(double progress) {
      int max = progressBar.getBar().getMaximum();
      int min = progressBar.getBar().getMinimum();
      int value = (int) (min + (max - min) * progress);
      progressBar.getBar().setValue(value);
   }
   
   @Override
   public void dismiss() {
      setVisible(false);
   }

   private static IllegalArgumentException unwrap(IllegalArgumentException e) {
      return e;
   }

   // Decodes the string table in two parts, each with its own key.
   static {
      String[] table = new String[50];
      int count = 0;
      String packed = "'m%OcJ%\u0003g)\u0015nY\u0016\u0009n>TyV\u0011\u000e\u0001l W,\u0008US%+IcO\r\r\u0001l W,\u0008US%+IcO\r9{%\\dL(9n>T{e\u0008\u0001l W,\u0008US\u000e\u0001l W,\u0008UR%+IcO\r\u00029T\r9n>T{\u0014\u0016\u0007g8^~e\r\u0001l W,\u0008US%+IcO\u00071l>MiJO\u0008\u0001l W,\u0009UR\n9n>T{e.?R\u0011\u0009\u0011h*^,U\u001a\u0006l\r\u0001l W,\u0008UR%+IcO\u00049T\u0017f\u0001B\u0006&`-Wc_\"6a)\u001b\u007fH\u0019\u0003z$\u001b\u007f[\u0007\u0007l\"\u001boY\u001b\u000cf8\u001bn]U\u0011a#Lb\u0016\u0008\u0001l W,\u0008UR\u00089T\u0017\\~W\u0002?\u00069n>T{e\u0003B$l\u00069T\u0017fWe\u00069n>T{e\u000e\u0001l W,\u0009UR%+IcO\r\u0008\u000bg?^xKUW\u00069n>T{e\n2{#Qi[\u0001B`(\u0016\u0001l W,\u0008UR%-We_\u001b\u001a)/^bL\u0010\u0010\u0006&`-Wc_\u0003B$l\u000b1}-IxQ\u001b\u0005'b\u0015\u000b.f/Z`\u0018\u001b\u0003d)\u0001\u0016\u0001l W,\u0008US%-We_\u001b\u001a)/^bL\u0010\u0010\r\u0001l W,\u0008UR%+IcO\u0008\u0001l W,\u0008UP\u000e\u0001l W,\u0009UP%+IcO\r\u000c5f>P,^\u001a\u000em)I6\u0015\u0001l W,\nUR%-We_\u001b\u001a)>RkP\u0001\u00069T\u0017fWe\u00084l>HeW\u001bB\u0008\u0001l W,\u0008UR\u000e\u0001l W,\u0009US%+IcO\r\r\u0001l W,\u0008UP%+IcO\u0016\u0001l W,\u0008UP%-We_\u001b\u001a)/^bL\u0010\u0010\u0006&`-Wc_\n9T\u0017\\~W\u0002?R\u0011\u0006&`-Wc_";
      int packedLength = packed.length();
      char segmentLength = '\u0015';
      int position = -1;
      int key = 21;
      boolean secondPart = false;
      while (true) {
         char[] chars = packed.substring(++position, position + segmentLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 119;
               break;
            case 1:
               mask = 28;
               break;
            case 2:
               mask = 89;
               break;
            case 3:
               mask = 46;
               break;
            case 4:
               mask = 25;
               break;
            case 5:
               mask = 45;
               break;
            default:
               mask = 96;
               break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         table[count++] = new String(chars).intern();
         if ((position += segmentLength) < packedLength) {
            segmentLength = packed.charAt(position);
            continue;
         }
         if (secondPart) {
            break;
         }
         packed = "~4>\u0019,\u0005MU8jI)\u000bT\u0010<w\u001f;\u0004\u001d\u0010/v\u000c~\u0019SQ)jI=\u000bI^4jI9\u0005\u0007_50\u0002\n{";
         packedLength = packed.length();
         segmentLength = '-';
         position = -1;
         key = 71;
         secondPart = true;
      }
      strings = table;
      resources = new ResourceLocator();
   }
}
