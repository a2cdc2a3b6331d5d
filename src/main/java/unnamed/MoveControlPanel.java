package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class MoveControlPanel extends JPanel {
  private static final long serialVersionUID = 1L;

  private JPanel controlPanel;
  private boolean notifying =
      false;
  public static final String MODE_FIRST;
  public static final String MODE_SECOND;
  public static final String MODE_THIRD;
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;


  // state of the control panel
  private String mode =
      MODE_FIRST;
  private int stepIndex =
      MODE_ONE;

  // need Context for move()
  private Context context = null;

  /** The list of registered {@linkplain AdjustListener} objects. */
  private final EventListenerList listeners = new EventListenerList();

  private JSpinner spinner;
  private SpinnerNumberModel model;
  private JButton increaseButton;
  private JButton decreaseButton;
  private static String[] cachedStrings;
  private int margin = 1;
  private double scale = 1.0;
  private JPanel togglePanel;
  private JToggleButton firstToggle;
  private JToggleButton secondToggle;
  private JToggleButton thirdToggle;
  private final ButtonGroup toggleGroup = new ButtonGroup();
  private JPanel labelPanel;
  private JLabel infoLabel;
  private Settings settings =
      Settings.getInstance();
  private static final String[] STRINGS;

  // decodes the packed string table
  static {
    String[] decoded = new String[58];
    int count = 0;
    String[] initialStrings = new String[4];
    String packed = "C1\u0000\u001d\u0009\u001bel=\u0001\u0008";
    int packedLength = packed.length();
    setStrings( initialStrings );
    char chunkLength = '\u000b';
    int offset = -1;
    int key = 41;
    boolean secondPart = false;
    while ( true ) {
      offset++;
      char[] chars = packed.substring( offset, offset + chunkLength ).toCharArray();
      int index = 0;
      do {
        int mask;
        switch ( index % 7 ) {
          case 0 :
            mask = 36;
            break;
          case 1 :
            mask = 109;
            break;
          case 2 :
            mask = 77;
            break;
          case 3 :
            mask = 83;
            break;
          case 4 :
            mask = 69;
            break;
          case 5 :
            mask = 18;
            break;
          default :
            mask = 32;
            break;
        }
        chars[index] = (char) ( chars[index] ^ ( key ^ mask ) );
        index++;
      }
      while ( index < chars.length );
      decoded[count++] = new String( chars ).intern();
      offset += chunkLength;
      if ( offset < packedLength ) {
        chunkLength = packed.charAt( offset );
        continue;
      }
      if ( secondPart ) {
        break;
      }
      packed = "$Vgzn|\u001d\u0009Box1|\u00021~\u0008\u0003Mpx\u007f/NZ\u0008\u0010|ls%,\u0000\r\u00061Dqr|\u0001\u0010\u0003@lsxs\u0000\u000bUjzj(\u0007\u0005M\u0009\u0018Jdu\u007fr\u001e\u0004D\u00061~X@P\u0001\u0005\u000b[jnR\u0007V\u000ckif0P\u0004\u000b[jn\u0009\u0012|l{mr\u001e\u0004D\u0005\u000b[jnQ\u0012JKbn+2\u0001JWfe\u007f|\u0008\u0003Foy\u0019+\u0003mho;\u000bJOjn\u007f9\u0000\u000fQ#{j5\u0002\u000fG9=\u0008\u0009Foq+nN[\u00061Dqr|\u0001\n1~Xzy3\u00197x^\u00199Wfm+3\u0008JB#i~.\u0000J\u000bvsb(TJ\u0006p4\u0008\u0009Foq+lN[\u0008\u0009Foq+lNZ\u0008\u0013|ls%,\u0000\r\u0008\u0006Fei%,\u0000\r\u0009\u0010|l{mr\u001e\u0004D\u0008\u0009Foq+nNZ\u0007V\u000ckif0P\u0008\u0012|ls%,\u0000\r\u0010\u0003@lsxs\u0000\u000bUjzj(\u0007\u0005M\r'Lux+y\u001dJLm=./\u0006VKwpgb\u0014\u0009Foq+lNZ\u00030=:pN\u0009Fmin.\u000f\u0003Mpx\u007f/NZ\u000f#zj,NX\u0008\u0009Foq+mNZ\u0005\u000b[jnS\u000e$Vgzb2\u0009JObdn.N\u0013\u0009Foq+lNX\u00030=:pN\rQljs\u0010+Olsl|\u001a\u0002F#D+=\u0016\u0003P\u0005+Qj|g\u00021~\u00061Dqr|\u0001\u00199Wfm+3\u0008JB#pd*\u000bJ\u000bvsb(TJ\u0006p4\u0013>Kf=x,\u0007\u0004Mfo+9\n\u0003Wlo+\u0010+Olsl|\u001a\u0002F#G+=\u0016\u0003P\u0005\u000b[jnS\u00061~X@P\u0001\u0009\u0013|l{mr\u001e\u0004D\u000e+@wt}9N\u0006BzxyfN\u000f\u0009Foq+mN[\u000f#zy3\u0019\u0012\u0006VKwpgb\u0017\u0009Foq+lNZ\u000f#|g5\u0009\u0004[#~n2\u001a\u000fQ\n\u0003@lsxs\u000f\u0012Jp\u0010+Olsl|\u001a\u0002F#E+=\u0016\u0003P\u0005\u000b[jnQ\r>Vqs+y\u001dJLm=./\u0004\u000b[jn\u0004\rQlj\u0005\u000b[jnR";
      packedLength = packed.length();
      chunkLength = '\r';
      offset = -1;
      key = 78;
      secondPart = true;
    }
    STRINGS = decoded;
    MODE_FIRST = STRINGS[34];
    MODE_SECOND = STRINGS[57];
    MODE_THIRD = STRINGS[53];
  }

  public JSpinner getSpinner() {
    return spinner;
  }

  /**
   * Registers a <code>AdjustListener</code> listener.
   *
   */
  public void addAdjustListener( AdjustListener l ) {
    listeners.add( AdjustListener.class, l );
  }

  /**
   * Removes a registered <code>AdjustListener</code> listener.
   *
   */
  public void removeAdjustListener( AdjustListener l ) {
    listeners.remove( AdjustListener.class, l );
  }

  /**
   * Returns an array of all the registered listeners.
   *
   * @return The registered listeners.
   */
  public AdjustListener[] getAdjustListeners() {
    return listeners.getListeners( AdjustListener.class );
  }

  public Settings getSettings() {
    return settings;
  }

  public void setSettings( Settings settings ) {
    this.settings = settings;
  }

  public Double parseValue( TransformMode mode ) {
    
    String[] cachedStrings = getStrings();
    Double result = null;

    JFormattedTextField textField =
        getTextField( spinner );
    
    String contentValue =
        textField.getText();
    
    ScaledValue scaledValue = null;

    switch ( mode ) {
      case TRANSLATE :
        scaledValue = ValueRegistry.lookupIn( contentValue,
                                      UnitKind.LENGTH );
        break;
      case ROTATE :
        scaledValue = AngleUnit.DEGREE.parse(
                                              contentValue,
                                              true );
        break;
      default :
        break;
    }

    if ( scaledValue != null ) {
      result = scaledValue.doubleValue();
    }
    else {
      if ( OwnedObservable.getCache() == null ) {
        MoveControlPanel.setStrings(
                                    new String[4] );
      }
    }

    return result;
  }

  /**
   * @return the value
   */
  public double getValue() {
    return ( (Number)
        model.getNumber() ).doubleValue();
  }

  /**
   * @return the scale
   */
  public double getScale() {
    return scale;
  }

  /**
   * update the step value of the spinner according to the caret position in its text
   */
  public void updateStep() {
    int newStepSize = 1;
    JFormattedTextField textField = getTextField(spinner);
    int position = textField.getCaretPosition();
    String value = textField.getText();
    String[] cachedStrings = getStrings();

    int lengthDecimal = value.length();
    int indexSeparator = value.indexOf( "." );

    if ( indexSeparator == -1 ) {
      newStepSize *= lengthDecimal - position + 1;
      if ( cachedStrings == null ) {
        OwnedObservable.setCache( new String[1] );
        newStepSize *= indexSeparator - position + 1;
      }
    }
    else {
      newStepSize *= indexSeparator - position + 1;
    }

    model.setStepSize( newStepSize );

    System.out.println(
                              new StringBuilder(
                                                       STRINGS[1]
                                                               )
                                            .append( scale )
                                            .toString() );
  }

  public MoveControlPanel( Context context,
                           Container superRef, String relMemberViewMode, int x, int y ) {
    super();

    setBorder( null );

    // store context
    this.context = context;

    try {// init panel
      controlPanel = new JPanel();
      setLayout( new MigLayout( STRINGS[3],
                                STRINGS[17],
                                STRINGS[5] ) );
      setPreferredSize( new Dimension( 120, 86 ) );
      controlPanel.setLayout( new MigLayout( STRINGS[32],
                                             STRINGS[18],
                                             STRINGS[45] ) );
      add(
          controlPanel,
          STRINGS[56] );

      // create decrease button
      decreaseButton = new JButton( "" );
      decreaseButton
          .setIcon( IconLoader.loadIconFromFile( STRINGS[28],
                                                 STRINGS[23],
                                                 16 ) );
      decreaseButton.setMargin( new java.awt.Insets( 0, margin, 0,
                                                     margin ) );
      decreaseButton.addActionListener( event -> move(-1));

      // create toggle panel
      togglePanel = new JPanel();
      controlPanel.add( togglePanel, STRINGS[31] );
      togglePanel.setLayout( new MigLayout( STRINGS[32],
                                            STRINGS[8],
                                            STRINGS[39] ) );

      firstToggle = new JToggleButton( "" );
      firstToggle.setSelected( true );
      mode = MODE_FIRST;
      toggleGroup.add( firstToggle );
      String iconTarget = STRINGS[51];
      firstToggle.setIcon( IconLoader.loadIconFromFile( iconTarget,
                                                        STRINGS[12],
                                                        24 ) );
      firstToggle.setSelectedIcon( IconLoader.loadIconFromFile( iconTarget,
                                                                STRINGS[27],
                                                                24 ) );
      firstToggle.setToolTipText( STRINGS[52] );
      firstToggle.setMargin( new Insets( 0, 0, 0, 0 ) );
      firstToggle.setBorderPainted( false );
      firstToggle.setOpaque( true );
      firstToggle.setContentAreaFilled( false );
      firstToggle.addActionListener( event -> {
        this.mode = STRINGS[44];
        refresh();
      });

      togglePanel.add( firstToggle, STRINGS[21] );

      secondToggle = new JToggleButton( "" );
      toggleGroup.add( secondToggle );
      secondToggle.setIcon( IconLoader.loadIconFromFile( iconTarget,
                                                         STRINGS[46],
                                                         24 ) );
      secondToggle.setSelectedIcon( IconLoader.loadIconFromFile( iconTarget,
                                                                 STRINGS[22],
                                                                 24 ) );
      secondToggle.setToolTipText( STRINGS[37] );
      secondToggle.setMargin( new java.awt.Insets( 0, 0, 0, 0 ) );
      secondToggle.setBorderPainted( false );
      secondToggle.setFocusPainted( true );
      secondToggle.setOpaque( true );
      secondToggle.setContentAreaFilled( false );
      secondToggle.addActionListener( event -> {
        MoveControlPanel.this.mode = STRINGS[9];
        MoveControlPanel.this.refresh();
      });
      togglePanel.add( secondToggle, STRINGS[33] );

      thirdToggle = new JToggleButton( "" );
      toggleGroup.add( thirdToggle );
      thirdToggle.setIcon( IconLoader.loadIconFromFile( iconTarget,
                                                        STRINGS[24],
                                                        24 ) );
      thirdToggle.setSelectedIcon( IconLoader.loadIconFromFile( iconTarget,
                                                                STRINGS[4],
                                                                24 ) );
      thirdToggle.setToolTipText( STRINGS[43] );
      thirdToggle.setMargin( new java.awt.Insets( 0, 0, 0, 0 ) );
      thirdToggle.setBorderPainted( false );
      thirdToggle.setFocusPainted( true );
      thirdToggle.setOpaque( true );
      thirdToggle.setContentAreaFilled( false );
      thirdToggle.addActionListener( event -> {
        MoveControlPanel.this.mode = STRINGS[13];
        MoveControlPanel.this.refresh();
      });
      togglePanel.add( thirdToggle, STRINGS[25] );

      // add buttons to the panel
      controlPanel.add( decreaseButton, STRINGS[20] );

      // create the model for the spinner
      model = new SpinnerNumberModel( 1.0, 0.0, 1000.0, 0.01 );
      model.addChangeListener( event -> refresh());

      // create spinner element
      spinner = new JSpinner( model );
      ( (JSpinner.NumberEditor) spinner.getEditor() ).getFormat();
      controlPanel.add( spinner, STRINGS[48] );

      // manipulate editor properties
      JFormattedTextField alteredTextField = getTextField( spinner );

      if ( alteredTextField != null ) {
        alteredTextField.setHorizontalAlignment( SwingConstants.CENTER );
        alteredTextField.setMargin( new java.awt.Insets( 0, margin, 0, margin ) );
        alteredTextField.setFont( new Font( STRINGS[38], 1, 10 ) );
      }

      alteredTextField
          .addKeyListener( new SpinnerKeyListener( MoveControlPanel.this ) );

      // create increase button
      increaseButton = new JButton( "" );
      increaseButton.addActionListener( event -> MoveControlPanel.this.move( 1 ));
      increaseButton.setMargin( new java.awt.Insets( 0, margin, 0, margin ) );
      increaseButton.setIcon( IconLoader.loadIconFromFile( STRINGS[6],
                                                           STRINGS[7],
                                                           16) );
      controlPanel.add( increaseButton, STRINGS[16] );

      // create label panel
      labelPanel = new JPanel();
      controlPanel.add( labelPanel, STRINGS[36] );
      labelPanel.setLayout( new MigLayout( STRINGS[32],
                                           STRINGS[40],
                                           STRINGS[2] ) );

      // create label for each entry
      infoLabel = new JLabel( STRINGS[0] );
      labelPanel.add( infoLabel, STRINGS[50] );

      ValueRegistry.removeObserver( (Observer) this::update,
                            UnitKind.LENGTH.getKey() );
      ValueRegistry.removeObserver( (Observer) this::update,
                            UnitKind.ANGLE.getKey() );
    }
    catch ( Exception e ) {
      AppLog.log.debug( AppLog.describe(e) );
    }

  }

  /**
   * Refreshes the panel when an observed value changes.
   * 
   * @param currentModel
   * @param arg
   */
  public void update( @SuppressWarnings("unused") Observable currentModel, @SuppressWarnings("unused") Object arg ) {
    refresh();
  }

  public void refresh() {
    
    context.getScene();
    
    String[] cachedStrings = getStrings();
    
    FontRenderer fontRenderer = FontRenderer.getInstance();
    
    String toolTipText = "";
    String label = "";

    switch (fontRenderer.renderMode) {
      case TRANSLATE:
        // update label
        label = String.format( new StringBuilder(
                                                 STRINGS[49])
                                                             .append(
                                                                     Messages2.getString( STRINGS[29] ) )
                                                             .append( STRINGS[10] )
                                                             .toString(),
                               Checks.formatValue(
                                      Double.valueOf( getValue() ) ),
                               mode.replace(
                                                   STRINGS[55],
                                                   "" ) );
        infoLabel.setText(
                        label );
        toolTipText = String.format( Messages2.getString( STRINGS[41] ),
                                     LengthUnit.PIVOT.name() );
        if ( cachedStrings != null ) {
          setToolTipText( toolTipText );
          return;
        }
        // falls through
      case ROTATE: 
        // update label
        label = String.format( new StringBuilder(
                                                 STRINGS[30])
                                                             .append(
                                                                     Messages2.getString( STRINGS[54] ) )
                                                             .append( STRINGS[26] )
                                                             .toString(),
                               Checks.formatAngle( getValue(),
                                                   AngleUnit.DEGREE ),
                               mode.replace(
                                                   STRINGS[11],
                                                   "" ) );
        infoLabel.setText(
                        label );
        toolTipText = String.format( Messages2.getString( STRINGS[19] ),
                                     AngleUnit.DEGREE.name() );
        if ( cachedStrings != null ) {
          setToolTipText( toolTipText );
        }
        break;
      default: 
        break;
    }
  }

  public JFormattedTextField getTextField( JSpinner spinner ) {
    JFormattedTextField tf = null;
    JComponent editor = spinner.getEditor();
    if ( editor instanceof JSpinner.DefaultEditor ) {
      tf = ( (JSpinner.DefaultEditor) editor ).getTextField();
    }
    else {
      System.err.println(
                              new StringBuilder(
                                                       STRINGS[42])
                                            .append( spinner.getEditor()
                                                            .getClass() )
                                            .append(
                                                    STRINGS[14] )
                                            .toString() );
    }
    return tf;
  }

  public void move( int direction ) {
    
    Scene scene =
        context.getScene();

    if ( scene == null ) {
      return;
    }

    Destination destination =
        Destination.current();
    if ( destination == null ) {
      return;
    }

    FontRenderer fontRenderer = FontRenderer.getInstance();
    FileStats focusedLayer =
      ProjectRegistry.getFocusedLayer();

    if ( focusedLayer == null ) {
      return;
    }

    AppLog.log
             .debug( STRINGS[35]
                              + focusedLayer.getName() );
    AppLog.log
             .debug( STRINGS[47]
                              + ( ProjectRegistry.getActiveLayer() != null
                                ? ProjectRegistry.getActiveLayer()
                                                  .getTitle()
                                : "" ) );

    TransformMode intentCmd = fontRenderer.renderMode;
    if ( intentCmd == TransformMode.DEFAULT ) {
      return;
    }
    final AxisFrame frame = scene.getFrame();
    Geometry2.Vector3 vecActual = null;
    if ( mode.equals( MODE_FIRST ) ) {
      vecActual = new Geometry2.Vector3(
                                         frame.getFirstAxis() );
      vecActual.negate();
    }
    else if ( mode.equals( MODE_SECOND ) ) {
      vecActual = new Geometry2.Vector3(
                                         frame.getSecondAxis() );
    }
    else if ( mode.equals( MODE_THIRD ) ) {
      vecActual = new Geometry2.Vector3(
                                         frame.getThirdAxis() );
    }

    if ( vecActual == null ) {
      return;
    }
    
    if (!focusedLayer.canApply(intentCmd, null)) {
      return;
    }
  
    Double amount = parseValue( intentCmd );
      
    if ( amount == null ) {
      return;
    }
    
    if ( intentCmd == TransformMode.ROTATE ) {
      // convert degree into radian by: degree * pi/180
      amount = amount * 0.017453292519943295;
    }

    scene.prepare( focusedLayer, intentCmd, fontRenderer.label );

    scene.transform( focusedLayer,
        vecActual, amount * direction,
        destination );

    Scene.commit( focusedLayer, destination.getTarget(),
        true );

  }

  /**
   * Notifies the registered listeners.
   */
  private void notifyListeners() {
    try {
      if ( !notifying ) {
        notifying = true;
        AdjustEvent event = null;

        for ( AdjustListener listener : getAdjustListeners() ) {
          if ( event == null ) {
            event = new AdjustEvent( this );
          }
          listener.valueAdjusted( event );
        }
        notifying = false;
      }
    }
    catch ( Exception e ) {
      AppLog.log.error(
                      new StringBuilder(
                                               STRINGS[15])
                                    .append( e.getMessage() )
                                    .toString() );
    }

    notifying = false;
  }
  public static void setStrings(String[] aStrings)
  {
   cachedStrings = aStrings;
  }

  public static String[] getStrings()
  {
   return cachedStrings;
  }
}
