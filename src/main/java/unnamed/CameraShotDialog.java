package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import unnamed.Bounds;
import geometry.Matrix4;
import unnamed.Position2;
import net.miginfocom.swing.MigLayout;

public class CameraShotDialog
extends OptionDialog
{
    private static final String[] STRINGS;
    JTable table;
    ShotTablePanel tablePanel = null;
    DefaultTableModel tableModel;
    JPanel positionPanel;
    CameraShot shot;
    private ArrayList < Account> pendingAccounts = new ArrayList<>();

    private JTextField xDisplay = new JTextField();
    private JTextField yDisplay = new JTextField();
    private JTextField zDisplay = new JTextField();
    private JTextField zField = new JTextField();
    private JTextField yField = new JTextField();
    private JTextField xField = new JTextField();
    private JTextField nameField = new JTextField();
    private JPanel namePanel;
    private Position2 position = new Position2();
    private final EventListenerList listenerList = new EventListenerList();
    private ButtonGroup radioGroup = null;

    private static int flags;

    public ArrayList<CameraShot> getShots() {
        return settings.getShots();    
    }

    public  JRadioButton getSelectedRadio() {
        // With flags cleared the first element is read without checking for more elements.
        boolean skipCheck = getFlags() == 0;
        for( Enumeration< AbstractButton > j = radioGroup.getElements(); skipCheck || j.hasMoreElements(); skipCheck = false ) {
            AbstractButton s = j.nextElement();
            if( s.isSelected() ) {
                return( JRadioButton )s;   
            }
        }
        return null;    
    }

    public void addShotListener( ShotListener shotListener ) {
        ShotListener[] l = listenerList.getListeners( ShotListener.class );
        boolean skipCheck = getFlags() == 0;
        for( int i = 0; skipCheck || i < l.length; i++, skipCheck = false ) {
            if( l[ i ] == shotListener ) {
                return;       
            }
        }
        listenerList.add( ShotListener.class, shotListener );    
    }

    public void removeShotListener( ShotListener shotListener ) {
        listenerList.remove( ShotListener.class, shotListener );    
    }

    public ShotListener[] getShotListeners() {
        return listenerList.getListeners( ShotListener.class );    
    }

    public CameraShotDialog(String title,
        ScheduleFrame parent, CameraShot shot)
    {
        super(title, parent, (byte)6);
        this.shot = shot;
        if( this.shot == null) {
            Matrix4 m4 = new Matrix4();
            m4.setIdentity();
            this.shot = new CameraShot(
            settings,
            new StringBuilder ().append( getShots() != null ? getShots().size() : 0 )
            .append( 1 )
            .toString(),
            "", 0L, m4);
            Matrix4 m5 = new Matrix4 ();
            m5 .setIdentity();      
            this.shot.setTransform( m5 );
        };
        build();  
    }

    @Override
    protected void initMiddlePanel() {
        middlePanel = new ShotPanel(this, ((byte)7));
        contentPanel.add( middlePanel, STRINGS[68] );
        afterMiddlePanel();  
    }

    @Override
    protected void onOk()
    {
        boolean b = getModeCode() != 0;
        okButton.setName( STRINGS[46] );
        if( shot.getAccounts().size()  == 0) {
            if( pendingAccounts.size()
                == 0 )
            {
                if( JOptionPane.showConfirmDialog(this,
                    STRINGS[33], STRINGS[66], 0) == 1 )
                {
                    return;
                }
            };
        };
        applyToShot();
        shot.setAccounts(pendingAccounts);
        if (!settings. getShots( ) .contains(shot))
        {
            if( getShots() != null ) {
                settings. addShot( shot );
                if( b ) {
                    settings. removeShot( shot );
                }      
            }    
        }
        else {
            settings. removeShot(shot);
        }
        setVisible(false);
    }

    @Override
    protected void onCancel()
    {
        if (JOptionPane.showConfirmDialog(this,
            STRINGS[48], STRINGS[32], 0) == 0)
        {
            setVisible(false);
        }  
    }

    private void applyToShot()
    {
        shot.setName(nameField.getText());
        Position2 p2 = ProjectRegistry.getCurrent().getSession( )
        .toWorld( Float.parseFloat(xField.getText()),
            Float.parseFloat(yField.getText()),
            Float.parseFloat(zField.getText()), true);
        Bounds bounds = new Bounds(p2);
        Matrix4 m4 = new Matrix4();
        m4.setIdentity();
        m4.m03 = bounds.x;
        m4.m13 = bounds.y;
        m4.m23 = bounds.z;
        shot.setTransform(m4);
        boolean b = getModeCode() != 0;
        boolean skipCheck = b;
        for( Iterator< ? extends ShotElement > a = shot.getAccounts( ).iterator( ); skipCheck || a.hasNext( ); skipCheck = false ) {
            Account ac = ( Account ) a.next( );
            ac.reset( );
            ac.update( );
        };
        if( getSelectedRadio().getText() == STRINGS[12]) {
            shot.setMode(ShotMode.valueOf(STRINGS[41]));
            if( !b ) {
                return;
            }    
        };
        shot.setMode(ShotMode.valueOf(STRINGS[7]));  
    }

    public void buildTablePanel(JPanel sp, JPanel tableP)
    {
        sp.add(tableP, STRINGS[70]);
        tableP.setLayout( new MigLayout( "", STRINGS[16], STRINGS[26]));
        tableP.setBorder(new TitledBorder(
            new EtchedBorder(1, Color.WHITE,
            null), STRINGS[21], 2, 2, null, null));
        JScrollPane jsp = new JScrollPane();
        tableP.add(jsp, STRINGS[38]);
        Object[] cols = {STRINGS[53], STRINGS[43],
        STRINGS[62], STRINGS[54],
        STRINGS[14], STRINGS[15], STRINGS[35], STRINGS[55]};
        tableModel = new ShotTableModel( this , ( Object[][] ) null, cols);
        if( shot .getAccounts() .size()
            > 0 )
        {
            boolean skipCheck = getFlags() == 0;
            for (Iterator <? extends ShotElement> j = shot .getAccounts () .iterator (); skipCheck || j.hasNext(); skipCheck = false)
            {
                ShotElement obj = j.next();
                try {
                    addAccountRow(( Account )obj);
                }
                catch (Throwable err) {
                    System.out.println(err.toString());
                    continue;
                }
            }
        
        };
        table = new ShotTable(this, tableModel);
        jsp.setViewportView(table);
        table.addMouseListener(new ItemTableMouseListener(this));
    }

    public void buildPositionPanel(JPanel panel)
    {
        panel.setLayout(new MigLayout("", STRINGS[16], STRINGS[26]));
        panel.setBorder(new TitledBorder(
            new EtchedBorder(
            1, Color.WHITE, null),
            STRINGS[8], 2, 2, null,
                null));
        namePanel = new JPanel();
        namePanel.setLayout(new MigLayout(
            "", STRINGS[16],
            STRINGS[26]));
        panel.add(namePanel, STRINGS[60]);
        JCheckBox positionBox = new JCheckBox(STRINGS[44]);
        panel.add(positionBox, STRINGS[3]);  
        positionBox.addActionListener(new ToggleActionListener(this, panel));  
        positionPanel = new ShotPositionPanel(this);
        positionPanel.setLayout(new MigLayout("",
            STRINGS[16], STRINGS[26]));
        buildNameRow(namePanel); 
        buildPositionFields(positionPanel, true);
    }

    private void buildNameRow(JPanel namePanel)
    {
        namePanel.add(new JLabel(STRINGS[5]), STRINGS[39]);
        nameField = new JTextField();
        nameField.setText(shot.getName());
        namePanel.add(nameField, STRINGS[65]);
        nameField.setColumns(10);
    }

    private void buildPositionFields(JPanel positionPanel, boolean e)
    {
        JLabel shotPositionLabel = new JLabel(STRINGS[24]);
        shotPositionLabel.setEnabled(e);
        positionPanel.add(shotPositionLabel, STRINGS[39]);
        Matrix4 m4 = shot.getTransform();
        Position2 pos = new Position2();
        IProjectSession session = ProjectRegistry.getCurrent().getSession();
        if (m4 != null) {
            pos = session.toLocal(m4.getM03(), m4.getM13(), m4.getM23(), true);
        }
        position = new Position2(pos.x, pos.y, pos.z);
        xField.setEnabled(e);
        positionPanel.add(xField, STRINGS[10]);
        xField.setColumns(10);
        xField.setText("" + position.x);
        ChangeListener listener1 = new ChangeListener() {
            public void stateChanged(ChangeEvent event)
            {
                position.x = Float.parseFloat(xField.getText());
                xDisplay.setText("" + NumberUtil.roundToThousandths(position.x));
                notifyPositionChanged();
            }
        };
        ChangeBinder.bind(xField, listener1);
        yField.setEnabled(e);
        positionPanel.add(yField, STRINGS[57]);
        yField.setColumns(10);
        yField.setText("" + position.y);
        ChangeListener listener2 = new ChangeListener() {
            public void stateChanged(ChangeEvent event)
            {
                position.y = Float.parseFloat(yField.getText());
                yDisplay.setText("" + NumberUtil.roundToThousandths(position.y));
                notifyPositionChanged();
            }
        };
        ChangeBinder.bind(yField, listener2);
        zField.setEnabled(e);
        positionPanel.add(zField, STRINGS[29]);
        zField.setColumns(10);
        zField.setText("" + position.z);
        ChangeListener listener3 = new ChangeListener(){
           public void stateChanged(ChangeEvent event)
           {
               position.z = Float.parseFloat(zField.getText());
               zDisplay.setText("" + NumberUtil.roundToThousandths(position.z));
               notifyPositionChanged();  
           }   
        };
        ChangeBinder.bind(zField, listener3);
        final JLabel shotModeLabel = new JLabel(STRINGS[52]);
        shotModeLabel.setEnabled(e);
        positionPanel.add(shotModeLabel, STRINGS[63]);
        JRadioButton defaultRadio = new JRadioButton(STRINGS[6]);
        JRadioButton cameraShotRadio = new JRadioButton(STRINGS[40]);
        if (shot.getMode() == ShotMode.Sequenceur_Camera ) {
            cameraShotRadio.setSelected(true);
            if( getFlags() == 0 ) {
                defaultRadio.setSelected(true);    
            };
        }
        else {
            defaultRadio.setSelected(true);
        };
        radioGroup = new ButtonGroup();
        radioGroup.add( defaultRadio );
        radioGroup.add( cameraShotRadio );
        defaultRadio.setEnabled(e);
        cameraShotRadio.setEnabled(e);
        positionPanel.add(defaultRadio, STRINGS[23]);
        positionPanel.add(cameraShotRadio, STRINGS[36]);
    }

    public void buildShotTablePanel(JPanel tableP,
        JPanel sp)
    {
        JPanel tabP = new JPanel();
        tabP.setLayout(new MigLayout("", STRINGS[49], STRINGS[1]));
        tableP.add(tabP, STRINGS[51]);
        tablePanel = new ShotTablePanel(this, new Account(shot, settings));
        addShotListener((ShotListener)tablePanel);
        addStatusListener((ItemSource)tablePanel);
        annotations.register( tablePanel);
        tabP.add(tablePanel, STRINGS[9]);
        addAddButton(tabP);
    }

    private void addAddButton(JPanel tabP)
    {
        JButton linkButton = new JButton(STRINGS[25]);
        linkButton.addActionListener(event -> {
                Account acc = new Account(shot, settings);
                tablePanel.addAccount(acc);
                int row = tableModel.getRowCount() + 1;
                acc.setLabel("" + row);
                addAccountRow(acc);
                pendingAccounts.add(acc);  
            }
        );
        tabP.add(linkButton, STRINGS[63]);
    }

    private void addAccountRow( Account a ) {
        String name = a .getName();
        String label = a .getLabel();
        String type = a .getShape() .getTypeName();
        String holder = a .getHolder() .getKey();
        String size = a .getHolder( ) != null ? NumberUtil.roundToThousandths( a .getHolder( ).getValue( ) ): "";
        String unit = a .getUnit();
        String data = a .getComment();
        String priotity = a .getNote( ) != null ? a .getNote( ): "" ;
        Object[] rowData = {name, label, type, holder, size, unit, data, priotity};
        tableModel.addRow(rowData);
    }

    @Override
    public String buildLabel() {
        boolean modeSet = getModeCode() != 0;
        String label = STRINGS[13];
        String buff = STRINGS[4];
        buff = buff + STRINGS[30]; 
        if( label != null )
        {
            buff = buff + STRINGS[22]; 
            buff = buff + label; 
            buff = buff + STRINGS[58]; 
        };
        buff = buff + STRINGS[42]; 
        buff = buff + STRINGS[2]; 
        buff = buff + STRINGS[45]; 
        buff = buff + STRINGS[37]; 
        buff = buff + STRINGS[64]; 
        buff = buff + STRINGS[61]; 
        buff = buff + STRINGS[19]; 
        buff = buff + STRINGS[28]; 
        buff = buff + STRINGS[47]; 
        buff = buff + STRINGS[67]; 
        buff = buff + STRINGS[59]; 
        buff = buff + STRINGS[28]; 
        buff = buff + STRINGS[31]; 
        buff = buff + STRINGS[18]; 
        buff = buff + STRINGS[27]; 
        buff = buff + STRINGS[28]; 
        buff = buff + STRINGS[34]; 
        buff = buff + STRINGS[11]; 
        buff = buff + STRINGS[28]; 
        buff = buff + STRINGS[69]; 
        buff = buff + STRINGS[20]; 
        buff = buff + STRINGS[28]; 
        buff = buff + STRINGS[50]; 
        buff = buff + STRINGS[17]; 
        if( modeSet ) {
            OwnedObservable.setCache( new String[ 3 ] );   
        }; return 
            buff;  
    }

    private void notifyPositionChanged()
    {
        ValueEvent event = new ValueEvent();
        event.setValue(STRINGS[0], position);
        boolean skipCheck = getModeCode() != 0;
        ShotListener[] listeners = getShotListeners();
        for (int i = 0; skipCheck || i < listeners.length; i ++, skipCheck = false ) {
            listeners[i].onChange(event);
        }  
    }

    private void notifyShotsChanged() {
        boolean skipCheck = getModeCode() != 0;
        if( getStatusListeners() != null ) {
            if( getStatusListeners().length
                > 0 )
            {
                ValueEvent event = new ValueEvent( );
                event.setValue( STRINGS[ 56 ],
                    position );
                ShotListener[] listeners = getShotListeners( );
                for( int i = 0; skipCheck || i < listeners.length; i ++, skipCheck = false ) {
                    listeners[ i ].onChange( event );
                };     
            }
        
        }
    
    }

    public static void setFlags(int f) {
        flags = f;
    }

    public static int getFlags() {
        return flags;
    }

    public static int getModeCode() {
        if( getFlags() == 0 )
        {
            return 77;
        };
        return 0;    
    }

    static {
        // Decodes the string table from two packed blocks of length-prefixed chunks.
        String[] decoded = new String[71];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        setFlags( 15 );
        char chunkLength = 25;
        int index = -1;
        int mask = 34;
        boolean lastBlock = false;
        for (;;)
        {
            index++;
            char[] chars = packed.substring(index, index + chunkLength).toCharArray();
            int n = 0;
            do {
                int key;
                switch (n % 7) {
                    case 0:
                        key = 10;
                        break;
                    case 1:
                        key = 46;
                        break;
                    case 2:
                        key = 30;
                        break;
                    case 3:
                        key = 44;
                        break;
                    case 4:
                        key = 28;
                        break;
                    case 5:
                        key = 123;
                        break;
                    default:
                        key = 9;
                        break;
                }
                chars[n] = (char)(chars[n] ^ (mask ^ key));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            index += chunkLength;
            if (index < packedLength) {
                chunkLength = packed.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 37;
            index = -1;
            mask = 90;
            lastBlock = true;
        }
        STRINGS = decoded;
    }
}
