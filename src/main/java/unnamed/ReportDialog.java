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
      String source = "";
      int sourceLength = "".length();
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
         source = "";
         sourceLength = "".length();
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
