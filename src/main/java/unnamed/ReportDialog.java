package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ReportDialog extends JDialog {

   private static final long serialVersionUID = 1L;

   protected final JPanel contentPanel = new JPanel();

   public String extraInfo = "";

   protected final ButtonGroup radioGroup = new ButtonGroup();
   private JDialog dialog;

   private static final String[] STRINGS;

   // String table, decoded once at class load from two encoded sources
   static {
      String[] decoded = new String[61];
      int count = 0;
      String source = "+g\u0005\u001f+d\n-\u000fk\u0019C\n\u000cEamq-\u000cd+g\u0005\u001f+d\n-\u000fk\u0019C\n\u000cEamq-\u000cd+g\u0005\u001f+d\n-\u000fk\u0019C\n\u000cEamq-\u000cd+g\u0005\u001f+d\n-\u000fk\u0019C\n\u000cEamq-\u000cd+g\u0005\u0006\u0013[^'\u0013=\u0019#_^ V%9\u0015\u001aB!\u0006>#\u0004\u001aR=V4|\u001d[Y(*\"_@+\u0004%q\u0004RUd\u0006#>\u0012VU)V>?PNX!V\"$\u0000J_6\u0002q&\u0015X\u00104\u001764( VU%\u00054q\u0014_C'\u000483\u0015\u001aD,\u0013q!\u0002UR(\u0013<q\u0019T\u00100\u001e4q\u0016UB)X\u0001z\u00063[^'\u0013=>$RUd\u00044!\u001fHDd\u001f\"q\u0013U@-\u00135q\u0004U\u00100\u001e4q\u0013VY4\u0014>0\u0002^\nd\u00060\"\u0004_\u0010-\u0002q8\u001eN_d\u000294P\\_6\u001b\u007f\u0005#UE0\u001e";
      int sourceLength = source.length();
      char chunkLength = 'W';
      int offset = -1;
      int seed = 30;
      boolean secondSource = false;
      while( true ) {
         offset++;
         String chunk = source.substring( offset, offset + chunkLength );
         decoded[count++] = decode( chunk, seed );
         if( ( offset += chunkLength ) < sourceLength ) {
            chunkLength = source.charAt( offset );
            continue;
         }
         if( secondSource ) {
            break;
         }
         secondSource = true;
         source = "yR\u0008~Q{u]\u001fX{Wmq\u0018\u0006\u0010i\u001eup[\u0017\u0016o[9v[\u0011\r~L|}\u0016\u001ao\u001a\u0019x\u001envM\u001e\u001c,Gvl\u0018\u001e\u0011g[9mWR\u001cc\u0001\u0004O\u0000\u0019|\u0004O\u0000\u0019|\u0012l\u0017\u000bx\u001ek|H\u001d\nx\u001ev\u007f\u0018W\u000b\u0006\rQ\u0011\u0017bM6uQ\u0011\u001db]|\u0004O\u0000\u0019|\u0013o\u0000\u0011x[9x\u0018\u0006\u001d\u007fJ9|\u0015\u001f\u0019eR\u000eO\u0000\u0019|\u0012~xH\u0006\u0017|\u001e()\u0002\u0018Z#l\u0017\u000bx\u001ev\u007f\u0018\u0006\u0010i\u001eup[\u0017\u0016o[9iJ\u001d\u001a`[t9J\u0017\u0008cLm7/l\u001a\u001d,J|jLR\niNvkLR\u000bdQnj\u0018\u0005\u0010mJ9x\u0018\u0000\u001dmR9k]\u0002\u0017~J9qW\u001e\u001c\u007f\u0010\u0005m&>!\u00060a\u001d\r~\u001ek|H\u001d\nx\u001epj\u0018\u0013\u0016\u007fI|k]\u0016X{WmqQ\u001cXxIv9O\u001d\ngWw~\u0018\u0016\u0019uM7\u0017t\u001b\u001biPz|\u0018\u0002\nc\\u|UR\u000feJq9\u001d\u0001\u0004O\u0000\u0019|\u001dt\u001b\u001biPz|\u0018\u0002\nc\\u|UR\niNvkLR\u0017j\u001e<j2\u0002c/:y\u001cXi\u0013txQ\u001eXxQ9mP\u0017X\u007fKiiW\u0000\u000c,Wj9H\u0000\u001d|_k|\\R\u0011b\u001e`vM\u0000Xa_pu\u0018\u0002\ncYkxU\\\u0004O\u0000\u0019|\u0010o\u0000\u0011x[9mP\u0017Xi\u0013txQ\u001e\u0009|\u0017\u000cmWuj\u0002R\u0004O\u0000\u0019|+y\u0016\u001c,Mzk]\u0017\u0016\u007fVvmKR\u000cc\u001emq]R\u001d!SxpTR\u0011j\u001emq]\u000bXd[ui\u0016\u0014K\u0007\u0008|Qkmx\u001f\u0001\u007fKko]\u000bVmNi\u001e{\u0013\u0016bQm9W\u0002\u001db\u001emq]R\u000byNivJ\u0006X|_~|\u0002R\u0009h\u0000\u0017kLxt\u0002R*y\u0006\u000cm]q9L\u001a\u001d,Nkv_\u0000\u0019a\u0019j9T\u001d\u001f,Xpu]\u0001XeX9`W\u0007Xo_w7\u0006\u0004\u001a\u000caR'\u001cU\u0013\u0011`Jv#\u001d\u0001G\u007fK{s]\u0011\u000c1\u001bj?Z\u001d\u001cu\u0003<j\u0004O\u0000\u0019|\u0003\u001d@H\u0008c\u0015\ncIDBe\u00012\u0006{\u0017\u0016x[k\u000eO\u0000\u0019|\u0012~xH\u0006\u0017|\u001e()\u0004O\u0000\u0019|\u0004O\u0000\u0019|\u0008\u0011NWdJtu\u0006\u0015w\u0002\u001db\u001emq]R\u000byNivJ\u0006X|_~|\u0004O\u0000\u0019|#t\u001b\u001biPz|\u0018\u0002\nc\\u|UR\niNvkLR\u000ciMm9O\u001b\u000cd\u001e<j3{\u001e\u0011oU9mP\u0017XnKmmW\u001cT,Qk9O\u0000\u0011x[9mWR\u000cd[9jM\u0002\u0008cLm9A\u001d\r~M|u^\\\u0009h\u0000\u0017nR|t\u0002R\u001e|\u0017\u000boLp{]R\u000cd[9m]\u0001\u000c,Ww9L\u001a\u001d,XvkU\\\u0005{\u001e\u0017\u007f[\u0004O\u0000\u0019|!l\u001a\u001d,SxpTR\u0019hZk|K\u0001Xo_wwW\u0006Xn[9lK\u0017\u001c6\u001e\u001e{\u0013\u0016bQm9W\u0002\u001db\u001emq]R\u0015mWu9H\u0000\u0017kLxt\u0002R\u0008[\u0017\u0014`\u001e(9\u0008\u0018j\u0017\u0008cLm9YR\u0014e]|w[\u0017X|Lv{T\u0017\u0015\u0006c\u0015\ncID";
         sourceLength = source.length();
         chunkLength = '$';
         offset = -1;
         seed = 86;
      }
      STRINGS = decoded;
   }

   private static String decode( String chunk, int seed ) {
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
         int key;
         switch( index % 7 ) {
            case 0:
               key = 110;
               break;
            case 1:
               key = 36;
               break;
            case 2:
               key = 46;
               break;
            case 3:
               key = 90;
               break;
            case 4:
               key = 104;
               break;
            case 5:
               key = 79;
               break;
            default:
               key = 79;
               break;
         }
         chars[index] = (char) ( chars[index] ^ ( seed ^ key ) );
         index++;
      } while( index < chars.length );
      return new String( chars ).intern();
   }

   public static void openMailto( String recipient, String subject, String body ) throws IOException, URISyntaxException {
      String mailto = String.format( STRINGS[38], recipient, encodeParam( subject ), encodeParam( body ) );
      Desktop.getDesktop().browse( new URI( mailto ) );

   }

   private static final String encodeParam( String param ) {
      try {
         return URLEncoder
                  .encode( param, STRINGS[21] )
                  .replace( "+", STRINGS[40] );
      } catch( UnsupportedEncodingException e ) {
         throw new RuntimeException( e );
      }
   }

   /**
    * Create the dialog.
    */
   public ReportDialog( JDialog parent, boolean test, String shortDesc, String fullDesc, ItemRepository rep ) {
      super( parent );
      setResizable( false );
      setType( Type.UTILITY );
      setTitle( Messages2.translate( STRINGS[59] ) );
      dialog = this;
      setModalityType( JDialog.ModalityType.APPLICATION_MODAL );
      setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
      this.extraInfo = fullDesc;
      initLayout( test, shortDesc, rep );
      pack();
      setLocationRelativeTo( parent );

   }

   protected void initLayout( boolean test, String shortDesc, ItemRepository rep ) {
      setBounds( 100, 100, 672, 425 );
      getContentPane().setLayout( new BorderLayout() );
      contentPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
      getContentPane().add( contentPanel, STRINGS[43] );
      contentPanel.setLayout( new MigLayout( "", STRINGS[60], STRINGS[0] ) );
      {
         String t = "";
         t = Messages2.translate( STRINGS[19] );
         if( test == false ) {
            t = Messages2.translate( STRINGS[9] );

         }

         JLabel lblReportProblem = new JLabel( t );
         contentPanel.add( lblReportProblem, STRINGS[49] );
      }
      addSections( test, shortDesc, rep );
      addCloseButton();
   }

   protected void addCloseButton() {
      JPanel buttonPane = new JPanel();
      getContentPane().add( buttonPane, STRINGS[8] );
      JButton cancelButton = new JButton( Messages2.translate( STRINGS[54] ) );
      cancelButton.setActionCommand( STRINGS[6] );
      cancelButton.addActionListener( e -> {
         dialog.dispose();
      } );
      buttonPane.setLayout( new MigLayout( "", STRINGS[41], STRINGS[26] ) );
      cancelButton.setIcon( IconLoader.loadIconFromFile( STRINGS[14], STRINGS[1], 16 ) );

      buttonPane.add( cancelButton, STRINGS[58] );
      getRootPane().setDefaultButton( cancelButton );

   }

   private void addSections( boolean test, String shortDesc, ItemRepository rep ) {
      JLabel lblNowWhatWould = new JLabel( Messages2.translate( STRINGS[10] ) );
      contentPanel.add( lblNowWhatWould, STRINGS[17] );
      addBrowserOptions( test, rep );

      addCopyOptions( test, shortDesc, rep );
   }

   protected void addBrowserOptions( boolean test, ItemRepository rep ) {
      JRadioButton browserReportButton = new JRadioButton( Messages2.translate( STRINGS[3] ) );
      browserReportButton.setSelected( true );
      radioGroup.add( browserReportButton );
      contentPanel.add( browserReportButton, STRINGS[24] );

      final URL url = rep.getReportUrl( test );
      String buttonText = STRINGS[37] + Messages2.translate( STRINGS[48] ) + STRINGS[18] + url.getHost() + STRINGS[47];
      JButton btnOpenInBrowser = new JButton( buttonText );
      btnOpenInBrowser.setVerticalAlignment( SwingConstants.TOP );
      btnOpenInBrowser.addActionListener( event -> {
         copyAndOpen( url, rep.getReportText( test ) );
      } );
      contentPanel.add( btnOpenInBrowser, STRINGS[46] );

      JLabel lblItDependsOn = new JLabel( Messages2.translate( STRINGS[7] ) );
      contentPanel.add( lblItDependsOn, STRINGS[11] );

      JLabel hintOnJournals = new JLabel( Messages2.translate( STRINGS[36] ) );
      contentPanel.add( hintOnJournals, STRINGS[55] );

      String s = Messages2.translate( STRINGS[53] );
      if( test == false ) {
         s = Messages2.translate( STRINGS[4] );
      }
      JLabel hintMandatoryDescription = new JLabel( s );
      contentPanel.add( hintMandatoryDescription, STRINGS[28] );

      JLabel hintOnReportedSS = new JLabel( Messages2.translate( STRINGS[32] ) );
      contentPanel.add( hintOnReportedSS, STRINGS[45] );

      String p = Messages2.translate( STRINGS[20] );
      if( test == false ) {
         p = Messages2.translate( STRINGS[22] );
      }
      JLabel hintPlanckTime = new JLabel( p );
      contentPanel.add( hintPlanckTime, STRINGS[15] );
   }

   protected void copyAndOpen( final URL url, String report ) {
      StringSelection rpt = new StringSelection( report );
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      clipboard.setContents( rpt, null );
      // Die URL öffnen
      try {
         URI uri = url.toURI();
         Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
         if( desktop != null && desktop.isSupported( Desktop.Action.BROWSE ) ) {
            desktop.browse( uri );
            dialog.setVisible( false );
         }
      } catch( Exception open ) {
         AppLog.logger.error( STRINGS[34] + open.getMessage() );
      }
   }

   protected void addCopyOptions( boolean test, String shortDesc, ItemRepository rep ) {

      JRadioButton rdbtnNewRadioButton = new JRadioButton( Messages2.translate( STRINGS[2] ) );
      radioGroup.add( rdbtnNewRadioButton );
      contentPanel.add( rdbtnNewRadioButton, STRINGS[44] );

      JLabel lblAnEmailWill = new JLabel( Messages2.translate( STRINGS[27] ) );
      contentPanel.add( lblAnEmailWill, STRINGS[12] );

      String s = Messages2.translate( STRINGS[16] );
      if( test == false ) {
         s = Messages2.translate( STRINGS[29] );
      }
      JButton btnOpenEmail = new JButton( s );
      btnOpenEmail.addActionListener( ev -> {
         sendReport( test, shortDesc, rep );
      } );
      contentPanel.add( btnOpenEmail, STRINGS[31] );

      JLabel lblClickButtonOr = new JLabel( Messages2.translate( STRINGS[51] ) );
      contentPanel.add( lblClickButtonOr, STRINGS[39] );
   }

   /** sendet den Report via Mail */
   protected void sendReport( boolean test, String shortDesc, ItemRepository rep ) {
      OwnedObservable [] observables = ItemRepository.getObservables();
      try {
         String mailTo = STRINGS[33];
         String subject = "";
         if( test  ) {
            subject = String.format(  Messages2.translate( STRINGS[50] ), rep.getDisplayName() );
            if(observables != null)
               subject = String.format(  Messages2.translate( STRINGS[23] ), rep.getDisplayName() );
         } else {
            subject = String.format(  Messages2.translate( STRINGS[23] ), rep.getDisplayName() );
         }
         openMailto( mailTo, subject, buildReportBody( test, shortDesc, rep ) );
      } catch( IOException open ) {
         AppLog.logger.error( STRINGS[57] + open.getMessage() );
      } catch( URISyntaxException open ) {
         AppLog.logger.error( STRINGS[56] + open.getMessage() );
      }
   }

   protected String buildReportBody( boolean testReport, String shortDesc, ItemRepository rep ) {

      OwnedObservable [] observables = ItemRepository.getObservables();

      StringBuilder b = new StringBuilder();

      if( testReport == true ) {
         b.append( String.format( Messages2.translate( STRINGS[13] ), rep.getDisplayName() ) );
         if(observables != null)
            b.append( String.format( Messages2.translate( STRINGS[25] ), rep.getDisplayName() ) );
      } else {
         b.append( String.format( Messages2.translate( STRINGS[25] ), rep.getDisplayName() ) );
      }

      b.append( STRINGS[42] );
      b.append( STRINGS[35] );
      b.append( AppInfo.getName() );
      b.append( " " );
      b.append( AppInfo.getVersion() );
      b.append(  STRINGS[5] );
      b.append( rep.getStateSummary() );
      b.append(  STRINGS[5] );
      b.append( rep.getStateDetails() );
      b.append(  STRINGS[5] );
      b.append(  STRINGS[52] );
      b.append( shortDesc );
      b.append(  STRINGS[5] );
      b.append(  STRINGS[30] );
      b.append( extraInfo );
      b.append(  STRINGS[5] );
      return b.toString();
   }

}
