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
    AccountStore pendingAccounts = new AccountStore();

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
            settings. refresh();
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
            ac.clearCache( );
            ac.applyChanges( );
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
        tableModel = new RecordTableModel( this , ( Object[][] ) null, cols);
        if( shot .getAccounts() .size()
            > 0 )
        {
            boolean skipCheck = getFlags() == 0;
            for (Iterator <? extends ShotElement> j = shot .getAccounts () .iterator (); skipCheck || j.hasNext(); skipCheck = false)
            {
                ShotElement obj = j.next();
                try {
                    addAccountRow(( Account )obj);
                    pendingAccounts.add(( Account )obj);
                }
                catch (Throwable err) {
                    System.out.println(err.toString());
                    continue;
                }
            }
        
        };
        table = new RecordTable(this, tableModel);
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
        positionPanel = new JPanel();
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
        ComponentUtil.addChangeListener(xField, listener1);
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
        ComponentUtil.addChangeListener(yField, listener2);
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
        ComponentUtil.addChangeListener(zField, listener3);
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
        profile.register( tablePanel);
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
        String type = a .getItem() .getName();
        String holder = a .getHolder() != null ? a .getHolder() .getKey() : "";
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
            listeners[i].onMessageOffset(event);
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
                    listeners[ i ].onMessageUpdated( event );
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
        String packed = "kmQkL8x@cHJW8GGk\u0012~Q*B\\eS`\u0008skNaI\u0004pu\n\u0008eH}\u001e7JEi\u0010\u0008KiPb\u001ei\u000b\u0019\u0006\u0014dHcRg\u0005fmQk\u0004\u0007liZoK5_\u0007liZoK5_\u0004{dSz\rKiPb\u001ei\u000b\u0018 [|Q.\u0008KiPb\u001eh\u000b\u0018\u0014\u0008xS.Z<GMxY.W-X\u0008`U`Uw\u0010kmQkL8\u000b[iM{[7HM~\u000bkmQkL8\u000b[dSz\u0004{eFk\u0004}bUz\u0006skNaI\u0004\u0007\u0014#TzS5\u0015\u0013\u0008xTk\u001e6IBi_zMyGAbWkZ\u0013\u0008o]c[+J\u0008\u007fY\u007fK<EKiN'\u0010\u0014\u0008c^d[:_\u0008xS.J1N\u0008\u007fTaJw\u000edeRe[=\u000bGnVk]-X\u0003\u0014n\u0002\u0008KiPb\u001eh\u000b\u0019\u0009xcOgJ0DF6\u0004deRe\u0006skNaI\u0004\r\u0008xS.J1N\u0008\u007fTaJw\u0004\u0014nN0\u0008KiPb\u001ej\u000b\u0018\u0003\u0014|\u0002\u000f|dY.J8IDi\u001cbW*_[\u0006kmRm[5";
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
            packed = "\u0004\u001c!V5I<$T,\u00175\u0001=?T(\u001f(J64T+\u0014,D0$\u0007jV\u0015@%5K\u0012\u0002\u001d#\u001e2\u000c0<\u001d'\u001df@s>\u0015)\u0013\u0007\u0013\u001b)\u001b#O'\u00083\u0011(\u001af\u0013sa\u0017p\u001d*V6S<:\u0011'\u0002fB<?\u0006 \u001f(@'5\u0007\r3\u0011(\u001af\u0011s`X#\u0004)V\u00083\u0011(\u001af\u0011s`\u0010\u0013\u0015)\u00134@s#\u00115\u0003#O05\u0006\u0011\u0003\u00115\u0003#O05\u00016)\u0005@>5\u0006%\u0015\u0015\u0010-\u0002fU;5T'\u0017+D!1T7\u001e)Ui\u0005\u001c\u0015&\u0013*\u0008\u0000\u001b7\u001f2H<>\u0017p\u001d0\u0005fQ<#\u001d0\u001f)Osx\u000chV?\rs*]\u0002?\u001f\u0010\u0004\u001d'\u001dfq<#\u001d0\u001f)Os$\u001b \u0014\u001d7\u0015'S7p\u0000,\u0013fB;1\u001a#\u00135\u0001'?T0\u001e#\u0001 8\u001b0I\u0006\u000b\u00136\u00191|\u0012\u001f?d\u0005'W6#T0\u001e#\u0001 8\u001b0X\r3\u0011(\u001af\u0011saX#\u0004)V\u0005\u001d\u001b \u0013|\u0004\u001e\u0015)\u0013\u0009\u0002\u0011\"\u00134D=3\u0011\u0004\u001e\u001b0\u0013\u0016\u0013\u0015)\u00134@\u00008\u001b02/@??\u0013j\u0005.N'#\u00083\u0011(\u001af\u0013s`\u0008l[&HzC!n\u0008p\u0012-\u0013*E ~\u000e3\u0011(\u001af\u0011s`X#\u0004)V+\u000cp\\ \u0013 @&<\u0000d\u00194\u0004\u0004\r4\u0013\u00083\u0011(\u001af\u0011sa\rp\u0015*\u0012fH'#T)\u0019\"D\u000e3\u0011(\u001af\u0010s`X#\u0004)V+\u0011\u001e\u001bd\u001a/O85\u0010d\u0019$K63\u00007\u0012p\u0011 \u001f2\u0001'8\u0011d\u0006)R:$\u001d+\u0018\r3\u0011(\u001af\u0011saX#\u0004)V\u000f\u001c\u001d*\u001df@74\u0007d\u0017fO6'\r3\u0011(\u001af\u0011saX#\u0004)V";
            packedLength = packed.length();
            chunkLength = 37;
            index = -1;
            mask = 90;
            lastBlock = true;
        }
        STRINGS = decoded;
    }
}
