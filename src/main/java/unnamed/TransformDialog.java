package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class TransformDialog extends JFrame {

    private JPanel mainPanel;
    private JPanel contentPanel;
    private JPanel infoPanel = null;
    private JPanel sliderPanel;
    private JPanel timePanel;

    public TransformDialog(ScheduleFrame parentFrame, Account scene) {
        if (scene == null) {
            return;
        }
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setBounds(100, 100, 700, 300);
        this.setPreferredSize(new Dimension(700, 700));
        this.mainPanel = new JPanel();
        this.mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.setContentPane(this.mainPanel);
        this.mainPanel.setLayout(new MigLayout("", _strings[29], _strings[2]));
        this.setAlwaysOnTop(true);
        this.session = parentFrame.getPresenter();
        this.scene = scene;
        this.target = this.scene.getObject();
        if (this.target == null) {
            return;
        }
        if (this.scene == null) {
            return;
        }
        this.contentPanel = new JPanel();
        this.contentPanel.setLayout(new MigLayout("", _strings[1], _strings[24]));
        this.mainPanel.add(this.contentPanel, _strings[9]);
        this.infoPanel = new JPanel();
        this.infoPanel.setLayout(new MigLayout("", _strings[1], _strings[7]));
        this.infoPanel.setBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED, Color.darkGray, null), _strings[28], TitledBorder.CENTER,
                TitledBorder.TOP, null, null));
        this.contentPanel.add(this.infoPanel, _strings[9]);
        JLabel lblTargetCaption = new JLabel(_strings[11]);
        this.infoPanel.add(lblTargetCaption, _strings[25]);
        JLabel lblTargetValue = new JLabel(this.target.getTitle());
        this.infoPanel.add(lblTargetValue, _strings[13]);
        JButton btnClearTransform = new JButton(_strings[19]);
        btnClearTransform.addActionListener(e -> {
            final Matrix2 xScene = new Matrix2();
            String[] args = ScheduleFrame2.getArgs();
            xScene.setIdentity();
            target.applyTransform(xScene, target.getConfig(), true, true, true, true);
            if (target instanceof Document3) {
                session.getContext().release((FileStats) target);
                if (null == session.getContext().getActiveView()) {
                    return;
                } else {
                    session.getContext().placeDocument((Document3) target, session.getContext().getActiveView(), null);
                    if (args != null) {
                        return;
                    }
                }
            }
            if (target instanceof ColoredItem) {
                if (null != session.getContext().getActiveView()) {
                    session.getContext().placeItem((ColoredItem) target, session.getContext().getActiveView());
                }
            }
        });
        this.infoPanel.add(btnClearTransform, _strings[18]);
        JButton btnReset = new JButton(_strings[3]);
        btnReset.addActionListener(e -> {
            this.resetSliders();
        });
        this.infoPanel.add(btnReset, _strings[26]);
        this.sliderPanel = new JPanel();
        this.sliderPanel.setLayout(new MigLayout("", _strings[1], _strings[7]));
        this.sliderPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.darkGray, null),
                _strings[23], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        this.contentPanel.add(this.sliderPanel, _strings[6]);
        CheckRowData xRow = this.scene.getSliderRows().xRow;
        CheckRowData yRow = this.scene.getSliderRows().yRow;
        CheckRowData zRow = this.scene.getSliderRows().zRow;
        CheckRowData rxRow = this.scene.getSliderRows().rxRow;
        CheckRowData ryRow = this.scene.getSliderRows().ryRow;
        CheckRowData rzRow = this.scene.getSliderRows().rzRow;
        Accumulator a = new Accumulator(0);
        this.xSlider = createSlider(xRow, a);
        this.ySlider = createSlider(yRow, a);
        this.zSlider = createSlider(zRow, a);
        this.rxSlider = createSlider(rxRow, a);
        this.rySlider = createSlider(ryRow, a);
        this.rzSlider = createSlider(rzRow, a);
        this.timePanel = new JPanel();
        this.timePanel.setLayout(new MigLayout("", _strings[1], _strings[7]));
        this.timePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.darkGray, null),
                _strings[21], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        this.contentPanel.add(this.timePanel, _strings[8]);
        if (null != this.scene.getScene()) {
            ConfigMap scheduledCfg = this.scene.getConfig();
            this.scene.setConfig(scheduledCfg);
            this.timeSlider = createTimeSlider();
        }
        this.scene.clearCache();
        if (null != this.scene.getScene()) {
            this.scene.applyChanges();
        }
        this.resetSliders();
    }

    private void resetSliders() {
        this.origin.set(0.0f, 0.0f, 0.0f);
        this.angle = 0.0;
        if (null != this.xSlider) {
            this.xSlider.setValue((this.xSlider.getMaximum() + this.xSlider.getMinimum()) / 2);
        }
        if (null != this.ySlider) {
            this.ySlider.setValue((this.ySlider.getMaximum() + this.ySlider.getMinimum()) / 2);
        }
        if (null != this.zSlider) {
            this.zSlider.setValue((this.zSlider.getMaximum() + this.zSlider.getMinimum()) / 2);
        }
        if (null != this.rxSlider) {
            this.rxSlider.setValue((this.rxSlider.getMaximum() + this.rxSlider.getMinimum()) / 2);
        }
        if (null != this.rySlider) {
            this.rySlider.setValue((this.rySlider.getMaximum() + this.rySlider.getMinimum()) / 2);
        }
        if (null != this.rzSlider) {
            this.rzSlider.setValue((this.rzSlider.getMaximum() + this.rzSlider.getMinimum()) / 2);
        }
        if (null != this.timeSlider) {
            this.timeSlider.setValue(0);
        }
        this.updateTransform(true, true);
    }

    Collection2 target = null;
    Project2 session = null;
    Account scene = null;
    geometry.Vector3 origin = new geometry.Vector3();
    double xOffset = 0.0;
    double yOffset = 0.0;
    double zOffset = 0.0;
    geometry.Vector3 scale = VectorMath.zeroVector();
    double angle = 0.0;
    double pitch = 0.0;
    double roll = 0.0;
    double yaw = 0.0;
    private JSlider xSlider;
    private JSlider ySlider;
    private JSlider zSlider;
    private JSlider rxSlider;
    private JSlider rySlider;
    private JSlider rzSlider;
    private JSlider timeSlider;

    private JSlider createTimeSlider() {
        JSlider result = null;
        JLabel lbl = new JLabel(_strings[4]);
        this.timePanel.add(lbl, _strings[14]);
        long startInMillis = this.scene.getStartTime().getTimeInMillis();
        long endInMillis = this.scene.getEndTime().getTimeInMillis();
        int range = (int) ((endInMillis - startInMillis) / 1000L);
        result = new JSlider(JSlider.HORIZONTAL, 0, range, 0);
        result.addChangeListener(new SliderChangeListener(this, startInMillis));
        result.setMajorTickSpacing((int) (range / 10));
        result.setPaintTicks(true);
        result.setPaintLabels(true);
        this.timePanel.add(result, _strings[0]);
        return result;
    }

    private JSlider createSlider(CheckRowData rd, Accumulator acc) {
        JSlider result = null;
        String[] args = ScheduleFrame2.getArgs();
        if (!rd.enabled) {
            return result;
        }
        if (!rd.visible) {
            return result;
        }
        JLabel lbl = new JLabel(rd.label);
        this.sliderPanel.add(lbl, _strings[30] + acc.getValue() + _strings[12]);
        int min = (int) rd.min;
        int max = (int) rd.max;
        int initialValue = (int) (rd.min + rd.max) / 2;
        result = new JSlider(JSlider.HORIZONTAL, min, max, initialValue);
        labelCheck: {
            if (rd.label.equals(_strings[20])) {
                this.xOffset = initialValue;
                if (args != null) {
                    break labelCheck;
                }
            }
            if (rd.label.equals(_strings[32])) {
                this.yOffset = initialValue;
                if (args != null) {
                    break labelCheck;
                }
            }
            if (rd.label.equals(_strings[22])) {
                this.zOffset = initialValue;
                if (args != null) {
                    break labelCheck;
                }
            }
            if (rd.label.equals(_strings[15])) {
                this.pitch = initialValue;
                if (args != null) {
                    break labelCheck;
                }
            }
            if (rd.label.equals(_strings[5])) {
                this.roll = initialValue;
                if (args != null) {
                    break labelCheck;
                }
            }
            if (rd.label.equals(_strings[31])) {
                this.yaw = initialValue;
            }
        }
        result.addChangeListener(new ValueSliderListener(this, initialValue, rd));
        int majorTicks = (int) (rd.tick);
        result.setMajorTickSpacing(majorTicks);
        result.setPaintTicks(true);
        result.setPaintLabels(true);
        this.sliderPanel.add(result, _strings[10] + acc.getValue() + _strings[17]);
        acc.setValue(acc.getValue() + 1);
        return result;
    }

    void updateTransform(boolean immediate, boolean byScene) {
        final ProjectRegistry registry = ProjectRegistry.getInstance();
        final UserSession vcanvas = registry.getSession();
        geometry.Vector3 localOrigin = vcanvas.toView(this.origin, true);
        geometry.Vector3 scaleVector = new geometry.Vector3(1.0, 1.0, 1.0);
        scaleVector = vcanvas.toView(scaleVector, true);
        scaleVector.x = Math.abs(scaleVector.x);
        scaleVector.y = Math.abs(scaleVector.y);
        scaleVector.z = Math.abs(scaleVector.z);
        double saveAngle = this.angle;
        geometry.Matrix3 defaultTransform = null;
        defaultTransform = new geometry.Matrix3();
        defaultTransform.setIdentity();
        Matrix2 xResult = Defaults.buildMatrix(localOrigin.x, localOrigin.y, localOrigin.z, saveAngle, this.scale.x, this.scale.y, this.scale.z, defaultTransform.m03, defaultTransform.m13, defaultTransform.m23, scaleVector.x, scaleVector.y, scaleVector.z);
        ConfigMap cfg = null;
        if (byScene) {
            cfg = this.scene.getConfig();
        } else {
            cfg = this.target.getConfig();
        }
        this.target.applyTransform(xResult, cfg, true, true, immediate, true);
        final Matrix2 pivot = new Matrix2(
                AppUtil.pickSpline(cfg, this.target));
        applyToChildren(this.scene, xResult, pivot, immediate);
    }

    private void applyToChildren(Account parent, Matrix2 xResult, Matrix2 pivot, boolean immediate) {
        String[] args = ScheduleFrame2.getArgs();
        ArrayList<Account> objectNodes = parent.getChildren();
        if (objectNodes == null) {
            return;
        }
        int count = objectNodes.size();
        if (count <= 0) {
            return;
        }
        Bounds cb1 = parent.getObject().getBounds();
        final Matrix2 inverse = new Matrix2();
        for (Account node : objectNodes) {
            Record rec = (Record) node.getRecords().get(0);
            boolean checked = rec.isChecked();
            Collection2 obj = node.getObject();
            if (checked) {
                Position2 center = obj.getBounds().getCenter();
                double distance = cb1.distanceTo(center.x, center.y, center.z);
                if (distance > 0.1) {
                    if (args != null) {
                        continue;
                    }
                }
                if (rec.isChecked()) {
                    if (JOptionPane.showConfirmDialog(this, _strings[27], _strings[16],
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        rec.setChecked(false);
                    }
                }
            }
            inverse.setIdentity();
            final ConfigMap overallConfig = obj.getConfig();
            final Matrix2 cObj = new Matrix2(
                    AppUtil.pickSpline(overallConfig, obj));
            inverse.mul(pivot);
            inverse.mul(xResult);
            Matrix2 xCum = new Matrix2(pivot);
            xCum.invert();
            if (null != xCum) {
                inverse.mul(xCum);
            }
            applyToChildren(node, inverse, pivot, immediate);
            inverse.mul(cObj);
            obj.applyTransform(inverse, overallConfig, false, true, immediate, true);
        }
    }

    private final static String[] _strings;

    // Decodes the packed string table: two data blocks, each chunk prefixed by its length.
    static {
        String[] decoded = new String[33];
        int count = 0;
        String data = "[s#!3La\u0008:(?|\n\rcK\u0014*a\u00126\u0014p&!\u007f \u000bcq=\"dQ'Qz#\u0010\u0005js<(g\u0008l\u007f\"(3U2\u0011\u0004jy#!\u0010Kf.#3Om_d :?\n3Yf\u0002cK\u000bKf.#3Om_d :\u0010Kf.#3Om_d :?\n3Yf\u0007[s#!3La\u0007lw=*v\u0009{\u0010\u0014w#$t\u00139\u0018b=,z\u0011(Vq\u0008[s#!3La\u0008\u0008[s#!3Ma\u0008\u0005h\u007f;.{\u000cwt%(p\u0009aUy9(w\u0006\u0014q=\"d\u0005\u0008[s#!3Ma\u0009\u000f{z*,a]5Jw!>u\u00123U\u0001`";
        int dataLength = data.length();
        char chunkLength = '\r';
        int pos = -1;
        int salt = 29;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 82;
                        break;
                    case 3:
                        key = 80;
                        break;
                    case 4:
                        key = 14;
                        break;
                    case 5:
                        key = 96;
                        break;
                    default:
                        key = 92;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ key));
                index++;
            } while (index < length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\r\u001eCIRnA7\u0010K\u0001\u0003\u000f\u0014\u0018XIR}N=W\\C\u0006}T<\u0006\u0002*uq)A\u0008:\u0012B@R,\u0000i\u0008:\u0012B@R-\u0000h4\r\u001fK\u000c\u001d~J<\u0014Z\u000c\u001a}Sy\u001aAZ\u0017x\u00008\u0000OURzR6\u001a\u000eE\u0006o\u0000?\u0005OA\u00172\u0000\u000c\u0019BE\u001cw\u00000\u0003\u0011\u0006\u0016\u0015DI\u0011h\u000b\u0002\u0010\\C\u00050F0\u001bBq\u0007:\u0012B@R,\u0000\u0003\u0000\u0016Y\u0001\u0000";
            dataLength = data.length();
            chunkLength = '\n';
            pos = -1;
            salt = 124;
            lastBlock = true;
        }
        _strings = decoded;
    }

}
