package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Camera manipulation toolbar
 */
public class NavigationOverlay extends Container implements MouseListener, MouseMotionListener, MouseWheelListener, KeyListener, ComponentListener, ItemListener, ActionListener {

    private int axis = 0;

    private Context context;

    FlagUtil view;

    private int buttonSize = 30;

    private int buttonCount = 0;

    private JPanel expandedPanel;
    private JPanel collapsedPanel;

    private boolean collapsed = true;

    JButton pivotButton;
    private JButton orthoButton;
    private JButton overlayButton;

    private ValuePopupPanel valuePopup;
    private JButton viewModeButton;

    private Bounds bounds;

    private static final String[] STRINGS;

    static {
        // Decodes the encrypted string table: two packed strings of
        // length-prefixed chunks, each packed string with its own key
        int[] mask = {81, 38, 56, 34, 34, 113, 70};
        String[] strings = new String[41];
        int count = 0;
        String packed = ")\\[Rh\u0002$ \u0005\u0014Z[XC\u000c+AY_X\u0003!%CE^T\u0007ww\rA^\u0001$\n)\\[Rh\u0016:#[Y\u0006!K]VY\u0000\u001e\u0010F_Y\u0017\u00051+FY\u0017C\u000c6dABCV\u0010:+]\rTR\n'6V";
        int packedLength = packed.length();
        int chunkLength = 8;
        int key = 21;
        boolean lastPart = false;
        int index = -1;
        while (true) {
            index++;
            char[] chars = packed.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                chars[pos] = (char) (chars[pos] ^ (key ^ mask[pos % 7]));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            index += chunkLength;
            if (index < packedLength) {
                chunkLength = packed.charAt(index);
            } else if (lastPart) {
                break;
            } else {
                packed = "N;<5\u000foQE \rn;<5paU@?=1\"g\u0009N;<5\u000fg[T:\u000cn;<5pe[Q#+\"4\u0012o;%;pp@Q5#78w\u0014G;=>\u0007n;<5pvD$a5);pw[\u0003 \"5pu]F#j25e[Q1j<?l_J:-p4lCM0w!8>9mS\u00035(?%w\u0014W</p\"l@B #?>#WF:>\"59\u0014@8#3;#@Lt9$?s\u0009n;<5pg[T:\u0007N;<5\u000fvD\ne&%>$#BJ1=\u000bW;:\u000f4lCM\u000b%>\nn;<5pq]D<>\nq=-8$#BJ1=\u0010J7%>#,ZB\"#71w]L:\u0010J7%>#,ZB\"#71w]L:\u0006U=/'cg\u0008w;:p&jQT\u0017p<%'pw\\Ft)1=fFBt>??oVB&\u0005J7%>#\u0006`1$$5q\u0008S=<?$\\[M\u0012o;%;pp@Q5#78w\u0014G;=>\u0009N;<5\u000faU@?\u0008W;:\u000f4lCM\u0005E&%>$\u0017k=.5pw\\Ft)1=fFBt>??oVB&\u0008@;&<1sGF\u0017l&>8?dFB$\"93#DQ; 53w]L:\u0009n;<5poQE \u0005Q=-8$\u0003W;:\u0005S=<?$\u0016m;j\"?wUW=%>p`QM 85ppQW";
                packedLength = packed.length();
                chunkLength = 9;
                key = 114;
                lastPart = true;
                index = -1;
            }
        }
        STRINGS = strings;
    }

    public void setProjection(ProjectionType projection) {
        if (orthoButton != null)
            orthoButton.setSelected(projection == ProjectionType.ORTHOGRAPHIC);
    }

    public int getButtonSize() {
        return buttonSize;
    }

	public JPanel getCollapsedPanel() {
		return collapsedPanel;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public Component getView() {
		return view;
	}
	
    public NavigationOverlay(int axis, Context context, FlagUtil view) {
        this.axis = axis;
        this.context = context;
        this.view = view;

        setLayout(new BorderLayout());

        expandedPanel = createButtonPanel();
        collapsedPanel = createCollapsedPanel();

        add(expandedPanel, STRINGS[27]);

        setBackground(null);

        setPreferredSize(new Dimension(buttonSize, buttonSize));

        setVisible(true);

    }

    public JPanel createButtonPanel() {
        JPanel panel = new JPanel();

        panel.setLayout(new BoxLayout(panel, axis));

        JButton button;

        button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[34]), STRINGS[22], "", null, new Messages(STRINGS[33]), buttonSize);
        panel.add(button);
        buttonCount++;

        button.setPreferredSize(new Dimension(buttonSize, buttonSize));

        button.addActionListener(e -> setCollapsed(true));
        button.addMouseListener(new MinimizeButtonListener(this));

        button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[7]), STRINGS[22], "", null, new Messages(STRINGS[36]), buttonSize);
        panel.add(button);
        buttonCount++;

        button.setPreferredSize(new Dimension(buttonSize, buttonSize));

        button.addMouseListener(directionListener(MoveDirection.MOVE_LEFT));

        button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[16]), STRINGS[22], "", null, new Messages(STRINGS[12]), buttonSize);
        panel.add(button);
        buttonCount++;

        button.setPreferredSize(new Dimension(buttonSize, buttonSize));

        button.addMouseListener(directionListener(MoveDirection.MOVE_UP));

        button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[9]), STRINGS[22], "", null, new Messages(STRINGS[15]) , buttonSize);
        panel.add(button);
        buttonCount++;

        button.setPreferredSize(new Dimension(buttonSize, buttonSize));

        button.addMouseListener(directionListener(MoveDirection.MOVE_DOWN));

        button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[4]), STRINGS[22], "", null, new Messages(STRINGS[19]) , buttonSize);
        panel.add(button);
        buttonCount++;

        button.setPreferredSize(new Dimension(buttonSize, buttonSize));

        button.addMouseListener(directionListener(MoveDirection.MOVE_RIGHT));

        button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[0]), STRINGS[22], "", null, new Messages(STRINGS[10]) , buttonSize);
        panel.add(button);
        buttonCount++;

        button.setPreferredSize(new Dimension(buttonSize, buttonSize));

        button.addMouseListener(directionListener(MoveDirection.MOVE_FORWARD));

        button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[30]), STRINGS[22], "", null, new Messages(STRINGS[8]) , buttonSize);
        panel.add(button);
        buttonCount++;

        button.setPreferredSize(new Dimension(buttonSize, buttonSize));

        button.addMouseListener(directionListener(MoveDirection.MOVE_BACKWARD));

        if (view.getRenderContext() == RenderContext.VIEW3D) {
	        button = ButtonFactory.createButton(
	                Messages.DEFAULT,
	                ButtonFactory.listOf(STRINGS[23]), STRINGS[22], "", null, new Messages(STRINGS[3]) , buttonSize);
	        panel.add(button);
	        buttonCount++;
	
	        button.setPreferredSize(new Dimension(buttonSize, buttonSize));
	
	        button.addMouseListener(new View3DButtonListener(this));
	
	        button = ButtonFactory.createButton(
	                Messages.DEFAULT,
	                ButtonFactory.listOf(STRINGS[32]), STRINGS[22], "", null, new Messages(STRINGS[17]), buttonSize);
	        panel.add(button);
	        buttonCount++;
	
	        button.setPreferredSize(new Dimension(buttonSize, buttonSize));
	
	        button.addMouseListener(viewDirectionListener(ViewDirection.FRONT));
	
	        button = ButtonFactory.createButton(
	                Messages.DEFAULT,
	                ButtonFactory.listOf(STRINGS[37]), STRINGS[22], "", null, new Messages(STRINGS[20])  , buttonSize);
	        panel.add(button);
	        buttonCount++;
	
	        button.setPreferredSize(new Dimension(buttonSize, buttonSize));
	
	        button.addMouseListener(viewDirectionListener(ViewDirection.RIGHT));
	
	        button = ButtonFactory.createButton(
	                Messages.DEFAULT,
	                ButtonFactory.listOf(STRINGS[38]), STRINGS[22], "", null, new Messages(STRINGS[24])  , buttonSize);
	        panel.add(button);
	        buttonCount++;
	
	        button.setPreferredSize(new Dimension(buttonSize, buttonSize));
	
	        button.addMouseListener(viewDirectionListener(ViewDirection.UP));
	
	        orthoButton = ButtonFactory.createButton(
	                Messages.DEFAULT,
	                ButtonFactory.listOf(STRINGS[2]), STRINGS[22], "", null, new Messages(STRINGS[35]) , buttonSize);
	        panel.add(orthoButton);
	        buttonCount++;
	
	        orthoButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
	
	        orthoButton.addMouseListener(new ProjectionButtonListener(this));
	
	        pivotButton = ButtonFactory.createButton(
	                Messages.DEFAULT,
	                ButtonFactory.listOf(STRINGS[39], STRINGS[28]), STRINGS[22], "", null, new Messages(STRINGS[1])  , buttonSize);
	        pivotButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
	        buttonCount++;
	
	        if (view instanceof FlagUtil) {
	            FlagUtil localView = view;
	        	
		        AppContext2 appContext = AppContext2.getInstance();
		        boolean hasCenter = appContext.isAvailable(false);
	
		        pivotButton.setSelected(hasCenter && localView.isPivot());
		
		        panel.add(pivotButton);
	
		        pivotButton.addMouseListener(new PivotButtonListener(this, appContext, localView, hasCenter));
	        }
	
	        viewModeButton = new JButton();
	
	        viewModeButton = ButtonFactory.createButton(
	                Messages.DEFAULT,
	                ButtonFactory.listOf(STRINGS[31], STRINGS[18]), STRINGS[21], "", null, new Messages(STRINGS[29]) , buttonSize);
	        buttonCount++;
	
	        viewModeButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
	
	        if (this.view instanceof CameraView3D) {
	            CameraView3D cameraView = (CameraView3D) this.view;
	            panel.add(viewModeButton);
	
	            viewModeButton.addMouseListener(new ViewModeButtonListener(this, cameraView));
	        }
        }
        
        updateState();

        return panel;
    }

    private MouseAdapter directionListener(MoveDirection direction) {
        return new MoveButtonListener(this, direction);
    }

    private MouseAdapter viewDirectionListener(ViewDirection direction) {
        return new ViewDirectionButtonListener(this, direction);
    }

    public void updateState() 
    {
        int flag = FlagUtil.getFlag();
        if (context == null)  return;

        AppContext2 appContext = AppContext2.getInstance();
        UserSession session = appContext.getSession();
        final boolean hasCenter = appContext.isAvailable(false);
        final boolean userCenterSupported = appContext.isAvailable(true);
        
        if (view instanceof CameraView3D) 
        {
            CameraView3D cameraView = (CameraView3D) view;
            boolean isPivot = cameraView.isPivot();
            pivotButton.setSelected(userCenterSupported && isPivot);
            pivotButton.setEnabled(hasCenter);
            String pivotTooltip = (isPivot) ? STRINGS[14] : STRINGS[6];
            if (session.getCenter() == null)
                pivotTooltip = STRINGS[40];
            pivotButton.setToolTipText(Messages.format(pivotTooltip, new Object[0]));

            if (overlayButton != null) 
            {
                overlayButton.setSelected((valuePopup != null) || (bounds != null));
                overlayButton.setEnabled(true);
            }
            boolean isTopDown = cameraView.isTopDown();
            viewModeButton.setSelected(isTopDown);
            String viewModeTooltip = (isTopDown) ? STRINGS[13] : STRINGS[11];
            viewModeButton.setToolTipText(Messages.format(viewModeTooltip, new Object[0]));
            // a non-zero flag also runs the disabling below
            if (flag == 0)
                return;
        } 
        if (overlayButton != null) 
        {
            overlayButton.setEnabled(false);
            viewModeButton.setSelected(false);
        }
    }

    private JPanel createCollapsedPanel() {
        JPanel panel = new JPanel();

        panel.addMouseListener(new CollapsedPanelListener(this));

        panel.setLayout(new BorderLayout());

        panel.setBorder(BorderFactory.createMatteBorder(4, 4, 4, 4, view.getBorderColor()));

        JButton button = ButtonFactory.createButton(
                Messages.DEFAULT,
                ButtonFactory.listOf(STRINGS[5]), STRINGS[26], "", null, new Messages(STRINGS[25]) , buttonSize);

        panel.add(button);

        panel.setVisible(true);

        button.addMouseListener(new CollapsedButtonListener(this));

        return panel;
    }

    public void setCollapsed(boolean collapse) {
        int flag = FlagUtil.getFlag();
        collapsed = collapse;

        if (collapsed) {
            setVisible(false);
            collapsedPanel.setVisible(true);
            // a non-zero flag also runs the expanded-state code below
            if (flag == 0) {
                return;
            }
        }
        setVisible(true);
        collapsedPanel.setVisible(false);
        updateState();
    }

    public int getButtonCount() {
        return buttonCount;
    }

    public int getAxis() {
        return axis;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent ev) {
    }

    @Override
    public void keyReleased(KeyEvent ev) {
    }

    @Override
    public void keyTyped(KeyEvent ev) {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }


}
