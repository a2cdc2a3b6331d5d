package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import content.ImageFactory;
import content.Layout;

import unnamed.Matrix2;
import geometry.Point2;
import unnamed.Position2;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ImportDialog extends JDialog implements KeyFilter {
	private static final long serialVersionUID = 2980663771578329442L;
	/**
	 * Decoded string table
	 */
	private static final String[] STRINGS;
	private static final FileNameExtensionFilter imageFilter;
	private final JPanel mainPanel = new LayoutNotifyPanel(this);

	static {
		String[] table = new String[116];
		int count = 0;
		String data = "c\u0016\u000b\u0017-\u001f:2_\u0006\u0017dHtxS\u000b\u001ek[6 \u0014\u0006\u000bt\u000f.\u0015I\u001e\u0017\u0014\u007f[:aS\u0011\u0012\u007f[oa\u001fG\u0008nNt\u000fc\u0016\u000b\u0017-\u001e:0_G\u001c\u007f@mx\u0012c\u0016\u000b\u0017-\u001e:0SU[<\u0003:g\u0001\u0008\u000c#T\u001b\u0002[k@vd\u0016\u0015[yG\u007f \u001a\n\u000bb]n \u001a\u0014[z]st\u0007\u0002\u0015-[u\n[.<\u001c\u007f@m](:\u0004n\u001c\u0013\u001e\u0008c\u0016\u000b\u0017-\u001d:1\u0001\u00b0\u0010R\u0016\u0006\u001f-N:m\u0012\u0013\u0009dW4.]\u0004j\u0003\u0002\u001c\u0019I\u001e\u0017\u0014\u007f[:p\u001c\u000e\u0015y\\:o\u0015G\u0012c[\u007fr\u0016\u0014\u000f\n[.<\u001c\u007f@m](:\u0019N\u001cG\u0012`N}eIG\u000bdLq \u0012G\u000blAur\u0012\n\u001a\u0005I\u001e\u0006\u001ch\u0003p\u001d\u0000\u0006[.<&Vr\u0008[.<\u001c\u007f@m]\u0008c\u0016\u000b\u0017-\u001f:1\u0003.]I\u0014c\u0016\u000b\u0017-\u001f:0_G\u001aaF}n\nG\u000fb_\rs\u0003\u0006\u0015-\u001d6 \u0014\u0015\u0014zW\u0005g\u0001\u0008\u000cu\u0006D\u001a\u0006\u0017bH\u001cP\u001c\u0014\u0012yFunSO#!\u000fC,S=[dA:m\u0016\u0013\u0009h\\3";
		int dataLength = data.length();
		int chunkLength = '\u001c';
		int index = -1;
		int key = 7;
		boolean last = false;
		// each chunk is preceded by its length, the first one excepted
		while (true) {
			index++;
			table[count++] = decode(data.substring(index, index + chunkLength), key);
			if ((index += chunkLength) < dataLength) {
				chunkLength = data.charAt(index);
				continue;
			}
			if (last) {
				break;
			}
			// continue with the second encoded block
			data = "e\u0010\r\u0011+\u0019<7US]:\u0005o\u0018\u0000\u001an\u0008e\u0010\r\u0011+\u0019<6\u001dI\u0005\u0004\u0013+]tcU\u0011\u0012bGhuU\u000e\u0013hL<o\u0018\u0011\u0012y]yb\u0008V\u001a\u0012\u0014\u007f@sh\u0006E\u001d\u000e\u0012xL\u0006O\u0018\u0011\u0012y]=R\u001d\u0004]bD}a\u0010A\u0014x\u0009hi\u001aA\nbMy<U\u0015\u0015bZ<j\u001c\u0002\u0018eJy&\u001c\u000c\rd[huU\u000f\u0012+|TBU\u0011\u001ceFng\u0018\u0000\u000e%\u0007I\u0000\u0015\r~]&\u0008e\u0010\r\u0011+\u0019<7\"R\u001d\u0004]x@fcU\u0015\u0015n\u0009lg\u001b\u000e\u000fjD}&\u001c\u0012]x]st\u0010\u0005]j]\u0006E\u0014\u000f\u001enE\u0013e\u0010\r\u0011+\u0018<4US]:\u0005<a\u0007\u000e\ns\u0005E\u0019\u000e\u000en\u0007h\u0010\u0016\u0011bGy\u001fV\u001c\u0002\u0016+Hr&\u001c\u000c\u001clL0&\u001a\u0013]o[svU\u000e\u0013n\u0009tc\u0007\u0004\u0016O\u0018\u0011\u0012y]uh\u0012A\u0009cL<v\u0014\u000f\u0012yHqg\nH\u001a\u0015\u0018+Ouj\u0010[\u0008](: PtG[\u0004Q\u0010\u0012\u0009\u0005,[\u0015\u0005\u007f\u0005o\u0018\u0000\u001an\u0008](: PtG[\u0001(\u0002^O\u000fe\u0010\r\u0011+\u0018<7YA\u001ayFk~\u0006J\u0014\u0018\u0018y\u0013\u0008e\u0010\r\u0011+\u0019<4\u0006B\u001c\u0000\u0011dN\ne\u0014\u000f\u001enE2v\u001b\u0006\u0009V\u0019\u0000\u001enDyh\u0001\"U\u0001\u000e\u000fnZ<gU\u0011\u000fn_uc\u0002A\u0012m\u0009hn\u0010A\u000ehHr&\u001c\u000f]9b\u000ce\u0010\r\u0011+\u0018<5US]:\n](: PtG[.<\u000ce\u0010\r\u0011+\u0018<6US]:\u0003l\u0005\u0006\u0012E\u001d\u000e\u0012xL<gU\u000f\u0012\u007fL<`\u001c\r\u0018\u0005H\u0014\u000c\u00181\u000fe\u0010\r\u0011+\u0019<6YA\u001ayFk~AR\u001d\u0004]bD}a\u0010A\u0014x\u0009riU\u0011\u001ceFng\u0018\u0000G+@h&\u0018\u0014\u000e\u007f\u0009~cU\u0015\nbJy&\u0014\u0012]|@xcU\u0000\u000e+@h&\u001c\u0012]c@{n[\u000fe\u0010\r\u0011+\u0019<7YA\u001ayFk~\u0009T\u001a\u0015\u001c\u007f@shO\u0008e\u0010\r\u0011+\u0019<6\u0004U\u0001\u000e\r\u0017E\u001d\u000e\u0012xL<gU\u0011\u001ceFng\u0018\u0000]bD}a\u00108T\u0010\u0011\u0011jJyuU\u0015\u0015n\u0009zo\u0019\u0004\u000e+Fz&\u0014\u000f]nHnj\u001c\u0004\u000f+@qv\u001a\u0013\u0009+Fz&\u0001\u0009\u0018+Z}k\u0010A\u0013jDy\u0007V\u0007\u0004\u000bbLk\u0017V\u001c\u0002\u0016+]tcU\u0011\u001ceFng\u0018\u0000]bD}a\u0010\u0007@\u001a\u0013\u0010j]&\u000bB\u0010\u0012\u001ey@lr\u001c\u000e\u0013\u000eo\u0016\u000e\u0013x\u0006oc\u0001\u0015\u0014eNo\u000eO\u0018\u0000\u001an\u0009hi\u001aA\nbMy\u0008E\u001a\u000c\u0010nGh<\u000fe\u0010\r\u0011+\u0018<6YA\u001ayFk~!GU\u000c\u001c\u007f[u~U\u0013\u0012|\u0009tg\u0006A\u0009dF<`\u0010\u0016]}Hps\u0010\u0012G+\u0002_O\u0003r\u001c\u0007\u0006v\u001a\u0008\u0013\u007fZ\u0003([O\u0014K\u0014\u0015\u000fbQ<`\u001c\r\u0018x\u00094,[\u0015\u0005\u007f\u0000\u0008V\u0014\u0015\u001ec\u00072(%V\u0014\u000f\u0012yHqgU\u0008\u0010jNyuUIW%ClaYAW%YraYAW%]u`\\\u000fe\u0010\r\u0011+\u0019<4YA\u001ayFk~\u0007V\u0007\u0004\rj[y\u0006i\u001eO\reN\u0002\\O\u001dh\u0010\u0016\u0011bGy*U\u0012\rjG<4YA\u001cg@{h\rA\u000fbNtr\u0016e\u0010\r\u0011+\u0019<2YA\u001cg@{h\rA\u000fbNtr\u0011S\u001b\u0012\u0008{Yst\u0001\u0004\u0019+@qg\u0012\u0004\u0008e\u0010\r\u0011+\u0019<6\u0008e\u0010\r\u0011+\u0019<7\u0019e\u0010\r\u0011+\u0018<4US]:\u0005<a\u0007\u000e\ns\u0005<q\u0007\u0000\r\u0008e\u0010\r\u0011+\u001b<7\u000eo\u0016\u000e\u0013x\u0006oc\u0001\u0015\u0014eNo\u0013e\u0010\r\u0011+\u0018<7US]:\u0005<a\u0007\u000e\ns!V\u001c\u0002\u0016+H<`\u001c\r\u0018+]s&\u001b\u000e\u0009n\u0009ko\u0001\u0009]\u007fAy&\u0006\u0002\u001ce\u0004h\u001a\u0015\u0018\u000fe\u0010\r\u0011+\u0019<5YA\u001ayFk~\u0006]\u0012\u0013\u0012|t\u0006E\u0010\u000f\u0009n[\u0008e\u0010\r\u0011+\u001b<6\u000fe\u0010\r\u0011+\u0018<7YA\u001ayFk~\u0011`\u001a\r\u0019n[Cg\u0016\u0015\u0014}L2v\u001b\u0006\u0004r\u001c\u0007\u001b\u0015T\u0010\u0011\u0011jJy&\u0010\u0000\u000fg@ytU\u0007\u0014gLo\u0006O\u0018\u0000\u001an\u0013$R\u001d\u0004]bDli\u0007\u0015]mFpb\u0010\u0013]hHrh\u001a\u0015]iL<q\u0007\u0008\u0009\u007fLr(\u0007]CQ\\VrA\u0011O\u0018\u0011\u0012y]<gU\u0011\u001ceFng\u0018\u0000\u0005U\u0016\u0000\u00131\n](:\u001ayFk[.<";
			dataLength = data.length();
			chunkLength = '\f';
			index = -1;
			key = 1;
			last = true;
		}
		STRINGS = table;
		imageFilter = new FileNameExtensionFilter(STRINGS[86], STRINGS[60], STRINGS[10],
				STRINGS[15], STRINGS[81], STRINGS[108]);
	}

	/**
	 * Decodes one chunk of the string table.
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int position = 0;
		do {
			int mask;
			switch (position % 7) {
			case 0:
				mask = 7;
				break;
			case 1:
				mask = 116;
				break;
			case 2:
				mask = 96;
				break;
			case 3:
				mask = 124;
				break;
			case 4:
				mask = 10;
				break;
			case 5:
				mask = 40;
				break;
			default:
				mask = 29;
				break;
			}
			chars[position] = (char) (chars[position] ^ (key ^ mask));
			position++;
		} while (position < chars.length);
		return new String(chars).intern();
	}

	private ImportSession session;
	private int height = 450;
	private int width = 400;
	private int previewWidth = 800;
	/**
	 * Scan world position
	 */
	private double[] position = new double[] { 0d, 0d, 0d };
	/**
	 * Scan rotation angle
	 */
	double angle = Math.PI;

	private JButton pickButton;
	private JButton exportButton;
	private JButton startButton;
	private JButton cancelButton;
	private JComboBox<Path> fileCombo;
	private JPanel topPanel, bottomPanel;
	JPanel statusPanel;
	private JLabel descriptionLabel;
	private JLabel notesLabel;
	private JLabel statusLabel;
	JTextField pathField;
	private JTextField outputField;
	private JTextField nameField;
	private JTextField[] coordFields = new JTextField[3];
	private JTextField noteField;
	private JTextArea commentArea;
	private ImageCanvas imagePanel;
	private BufferedImage previewImage = null;
	private File sourceFile = null;
	protected JButton openButton;
	private JButton settingsButton;
	private JCheckBox optionCheck;
	private int state = 0;
	private JComboBox<String> formatCombo;
	private MouseAdapter mouseHandler;
	private boolean imageAdded = false;
	private File lastDirectory = Paths.get(STRINGS[48]).toFile();
	private JButton resetButton;
	private PathResolver initialItem;
	private Matrix2 transform;
	ImageOverlay overlay;
	private int selectedIndex;
	private final DropTarget dropTarget = new ImportDropHandler(this);
	private final InputVerifier verifier = new FieldVerifier(this);
	private JCheckBox poiCheck;
	private PendingItem pendingFile;

	@Override
	public boolean matches(KeyEvent event) {
		if (!isActive()) {
			return false;
		}
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			startProcess(false); // cancel
		}
		return true;
	}

	/**
	 * Gets the position of scan center in the scene coordinate system.
	 */
	public Position2 getPosition() {
		return new Position2(position);
	}

	/**
	 * Constructs the scanner import dialog for the specified parent frame.
	 * 
	 * @param parent
	 *            the parent frame
	 */
	public ImportDialog(Frame parent, Matrix2 baseMatrix, ScanType type,
			@Nullable PathResolver item, String directory) {
		super(parent, "", false);
		// Create and configure the components
		initialItem = item;
		ScanType dataType = type;
		session = ImportSession.create(item != null ? item.getSettings() : ProjectRegistry
				.instance().getProject(), baseMatrix, dataType, directory, false);
		mainPanel.setPreferredSize(new Dimension(width, height));
		mainPanel.setMinimumSize(new Dimension(width, height));
		setMinimumSize(new Dimension(width + 10, height));
		updateTitle(dataType);
		getContentPane().setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, STRINGS[44]);
		mainPanel.setLayout(new MigLayout("", STRINGS[103], STRINGS[58]));
		buildTopPanel();
		buildBottomPanel();
		buildFormatFields();
		imagePanel = new ImageCanvas(null, "", STRINGS[13], new Color(128, 128, 128));
		imagePanel.setPreferredSize(new Dimension(previewWidth, height));
		buildStatusPanel();
		buildButtonPanel();
		refreshFields(true);
		// Configure the dialog
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public ImportDialog(Frame parent, Matrix2 matrix, ScanType dataType,
			String directory) {
		this(parent, matrix, dataType, null, directory);
	}

	public ImportDialog(Frame parent, Matrix2 matrix, PendingItem item) {
		this(parent, matrix, ScanType.POI, null, item.getTitle());
		pendingFile = item;
	}

	@NotNull
	private Context getPreferences() {
		return Context.current();
	}

	/**
	 * Sets the dialog title depending on the data type.
	 * 
	 * @param type
	 */
	private void updateTitle(ScanType type) {
		String line = null;
		switch (type) {
		case VIRTUAL:
			line = STRINGS[1];
			break;
		case POI:
			line = STRINGS[11];
			break;
		default:
			line = STRINGS[113];
			break;
		}
		setTitle(Messages2.localize(line));
	}

	/**
	 * Configures the components on the top of the dialog.
	 */
	private void buildTopPanel() {
		topPanel = new JPanel();
		topPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				null, null), Messages2.localize(STRINGS[14]), TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		mainPanel.add(topPanel, STRINGS[63]);
		topPanel.setLayout(new MigLayout("", STRINGS[5], STRINGS[47]));
		String pathText = session.isFixed() ? STRINGS[114] : Messages2
				.localize(STRINGS[110]);
		ScanType dataType = getDataType();
		if (dataType != ScanType.POI) {
			JLabel label2 = new JLabel(pathText);
			topPanel.add(label2, STRINGS[27]);
			pathField = new JTextField();
			pathField.setToolTipText(Messages2.localize(STRINGS[40]));
			/*
			 * set up drop target listener
			 */
			pathField.setDropTarget(dropTarget);
			pathField.setInputVerifier(verifier);
			pathField.setFont(new Font(STRINGS[53], Font.PLAIN, 11));
			pathField.setColumns(10);
			pathField.setEditable(false);
			topPanel.add(pathField, STRINGS[78]);
			pathField.getDocument().addDocumentListener(new PathFieldListener(this));
			pickButton = createPickButton();
			topPanel.add(pickButton, STRINGS[105]);
		}
		JLabel label1 = new JLabel(Messages2.localize(STRINGS[33]));
		topPanel.add(label1, STRINGS[95]);
		outputField = new JTextField(session.getOutputPath().toString());
		outputField.setToolTipText(Messages2.localize(STRINGS[4]));
		outputField.setEditable(false);
		outputField.setFont(new Font(STRINGS[23], Font.PLAIN, 11));
		outputField.setColumns(10);
		topPanel.add(outputField, STRINGS[99]);
		JLabel label3 = new JLabel(Messages2.localize(STRINGS[62]));
		topPanel.add(label3, STRINGS[52]);
		nameField = new JTextField("");
		topPanel.add(nameField, STRINGS[96]);
		nameField.setInputVerifier(verifier);
		nameField.setFont(new Font(STRINGS[23], Font.PLAIN, 11));
		nameField.setColumns(10);
		if (dataType == ScanType.POI) {
			poiCheck = new JCheckBox(Messages.format(STRINGS[28]));
			topPanel.add(poiCheck, STRINGS[57]);
			poiCheck.setSelected(true);
			return;
		}
		JLabel label = new JLabel(STRINGS[73]);
		topPanel.add(label, STRINGS[39]);
		formatCombo = new JComboBox<>(Layout.labels());
		formatCombo.setToolTipText(Messages2.localize(STRINGS[35]));
		topPanel.add(formatCombo, STRINGS[21]);
	}

	/**
	 * Configures the components on the bottom of the dialog.
	 */
	private void buildBottomPanel() {
		bottomPanel = new JPanel();
		bottomPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				null, null), Messages2.localize(STRINGS[74]), TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		mainPanel.add(bottomPanel, STRINGS[102]);
		bottomPanel.setLayout(new MigLayout("", STRINGS[115], STRINGS[112]));
		descriptionLabel = new JLabel(Messages2.localize(STRINGS[77]));
		bottomPanel.add(descriptionLabel, STRINGS[20]);
		commentArea = new JTextArea();
		bottomPanel.add(commentArea, STRINGS[3]);
		notesLabel = new JLabel(Messages2.localize(STRINGS[42]));
		bottomPanel.add(notesLabel, STRINGS[34]);
		noteField = new JTextField();
		bottomPanel.add(noteField, STRINGS[50]);
		noteField.setColumns(10);
		exportButton = createExportButton();
		bottomPanel.add(exportButton, STRINGS[7]);
	}

	/**
	 * Configures the position fields.
	 */
	private void buildFormatFields() {
		NumberFormat fmt = NumberFormat.getNumberInstance(Locale.getDefault());
		DecimalFormat df = (DecimalFormat) fmt;
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(sym);
		for (int i = 0; i < 3; i++) {
			coordFields[i] = new JFormattedTextField(df);
		}
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", STRINGS[17], STRINGS[43]));
		panel.add(new JLabel(Messages2.localize(STRINGS[49])), STRINGS[67]);
		panel.add(coordFields[0], STRINGS[2]);
		panel.add(new JLabel(Messages2.localize(STRINGS[80])), STRINGS[18]);
		panel.add(coordFields[1], STRINGS[106]);
		panel.add(new JLabel(Messages2.localize(STRINGS[90])), STRINGS[39]);
		panel.add(coordFields[2], STRINGS[22]);
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null,
				null), Messages2.localize(STRINGS[29]), TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		openButton = new JButton(Messages2.localize(STRINGS[9]));
		panel.add(openButton, STRINGS[91]);
		openButton.addActionListener(event -> chooseFiles());
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null,
				null), Messages2.localize(STRINGS[24]), TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		mainPanel.add(panel, STRINGS[65]);
	}

	private void chooseFiles() {
		List<ExtensionFilter> filters = new ArrayList<>();
		filters.add(new ExtensionFilter(STRINGS[84], STRINGS[45]));

		FileResult result = FileDialogs.open(
				FileSystemContext.OPEN_MULTIPLE, null, filters);
		if ((result == null) || (!result.isAccepted())) {
			return;
		}
		Path file = result.getFile().toPath();
		if (Checks.isInvalid(file)) {
			return;
		}
		Matrix2 parsed = loadMatrix(file);
		Matrix2 program = UserSession.create(null, ProjectRegistry.getActive(), true);
		Matrix2 defaults = Defaults.derive(program);
		transform = Defaults.merge(new Matrix2[] { program, parsed, defaults });
		refreshFields(false);
		onChoiceChanged();
	}

	public static Matrix2 loadMatrix(Path source) {
		Matrix2 transform = new Matrix2();
		try (BufferedReader reader = new BufferedReader(new FileReader(source.toFile()))) {
			String line;
			int row = 0;
			while (row < 4 && (line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length < 4) {
					AppLog.logger.error(
							STRINGS[79] + parts.length);
					return null;
				}
				for (int col = 0; col < 4; col++) {
					double value = NumberParser.parseOr(parts[col],
							Double.valueOf(Double.NaN)).doubleValue();
					transform.setElement(row, col, value);
				}
				row++;
			}
		} catch (Exception e) {
			AppLog.logger.error(AppLog.format(e));
			return null;
		}
		return transform;
	}

	/**
	 * Configures the status panel.
	 */
	private void buildStatusPanel() {
		boolean fixed = session.isFixed();
		statusPanel = new JPanel();
		statusPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
				Messages2.localize(STRINGS[55]), TitledBorder.LEADING, TitledBorder.TOP, null,
				null));
		mainPanel.add(statusPanel, STRINGS[87]);
		statusPanel.setLayout(new MigLayout("", STRINGS[12], STRINGS[16]));
		String lineText = fixed ? "" : Messages2
				.localize(STRINGS[66]);
		JLabel label = new JLabel(lineText);
		label.setEnabled(!fixed);
		statusPanel.add(label, STRINGS[94]);
		statusLabel = new JLabel("");
		statusLabel.setEnabled(!fixed);
		statusPanel.add(statusLabel, STRINGS[59]);
		showAngle(VectorMath.toDegrees(angle));
		JLabel label9 = new JLabel(Messages2.localize(STRINGS[51]));
		statusPanel.add(label9, STRINGS[0]);
		optionCheck = new JCheckBox(Messages2.localize(STRINGS[109]),
				true);
		optionCheck.setToolTipText(Messages2
				.localize(STRINGS[70]));
		optionCheck.setEnabled(fixed);
		optionCheck.addActionListener(event -> {
			onChoiceChanged();
		});
		optionCheck.setSelected(true);
		statusPanel.add(optionCheck, STRINGS[25]);
		resetButton = new JButton(Messages2.localize(STRINGS[85]));
		resetButton.addActionListener(event -> {
			if (PatchDialog.open(SwingUtilities.getWindowAncestor(ImportDialog.this),
					PatchMode.VIRTUAL, false)) {
				onChoiceChanged();
			}
		});
		openButton.setEnabled(fixed);
		resetButton.setEnabled(fixed);
		statusPanel.add(resetButton, STRINGS[97]);
		optionCheck.addActionListener(event -> {
			onChoiceChanged();
		});
		setFileModel(new FileListModel(this, session.getFileList()));
		
		fileCombo.addActionListener(event -> {
			selectedIndex = ((JComboBox<?>) event.getSource()).getSelectedIndex();
		});
		statusPanel.add(fileCombo, STRINGS[37]);
	}

	/**
	 * Sets model for the file combo box.
	 * 
	 * @param model
	 *            the file list model
	 */
	protected void setFileModel(FileListModel model) {
		fileCombo = new JComboBox<>();
		fileCombo.setModel(model);
		fileCombo.setInputVerifier(verifier);
		if (model.getSize() == 0) {
			return;
		}
		// if there is no initial item set, assume the first one is selected
		if (initialItem == null) {
			fileCombo.setSelectedIndex(0);
			return;
		}
		// select the initial item
		selectItem(initialItem);
	}

	/**
	 * Displays panel with buttons.
	 */
	private void buildButtonPanel() {
		boolean fixed = session.isFixed();
		JPanel panel = new JPanel();
		mainPanel.add(panel, STRINGS[92]);
		startButton = new JButton();
		startButton.setIcon(IconLoader.loadIconFromFile(STRINGS[75],
				STRINGS[89], 12));
		updateRunLabel();
		startButton.addActionListener(e -> {
			if (fixed && (state < 2)) {
				runWith(selectedFormat(), 2);
			} else {
				startProcess(true);
			}
		});
		panel.add(startButton, STRINGS[67]);
		cancelButton = new JButton(Messages.format(STRINGS[36]));
		cancelButton.setIcon(IconLoader.loadIconFromFile(STRINGS[98],
				STRINGS[54], 12));
		cancelButton.addActionListener(e -> {
			startProcess(false); // cancel
		});
		panel.add(cancelButton, STRINGS[18]);
		settingsButton = new JButton(Messages.format(
				STRINGS[71]));
		settingsButton.setToolTipText(Messages
				.format(STRINGS[56]));
		settingsButton.setIcon(IconLoader.loadIconFromFile(STRINGS[98],
				STRINGS[107], 16));
		settingsButton.setEnabled(fixed);
		settingsButton.addActionListener(e -> {
			runWith(Layout._2K, 1);
		});
		panel.add(settingsButton);
	}

	private void onChoiceChanged() {
		if (state >= 2) {
			state = 1;
		}
		updateRunLabel();
	}

	private void updateRunLabel() {
		boolean fixed = session.isFixed();
		if (!fixed || state == 2) {
			startButton.setText(Messages2.localize(STRINGS[31]));
		} else if (state < 2) {			
			startButton.setText(STRINGS[88]);
		}
		session.setFlag(optionCheck.isSelected());
	}

	private void setBusy(int stage) {
		setDefaultCloseOperation(stage == 0 ? JDialog.DISPOSE_ON_CLOSE
				: JDialog.DO_NOTHING_ON_CLOSE);
		startButton.setEnabled(stage == 0);
		if (resetButton != null) {
			resetButton.setEnabled(stage == 0);
		}
		if (formatCombo != null) {
			formatCombo.setEnabled(stage == 0);
		}
		optionCheck.setEnabled(stage == 0);
		settingsButton.setEnabled(stage == 0);
		String key = stage == 0 ? STRINGS[38] : STRINGS[68];
		cancelButton.setText(Messages.format(key));
	}

	private Layout selectedFormat() {
		return Layout.values()[formatCombo.getSelectedIndex()];
	}

	/**
	 * Runs the process for the scan with the given layout and stores the
	 * target stage when the result is ready.
	 * 
	 * @param layout
	 */
	private void runWith(Layout layout, int target) {
		session.setLayout(layout);
		session.setTransform(transform);
		runAndWait().thenRunAsync(() -> {
			if (session.getResult() == null) {
				return;
			}
			if (session.getResult().isReady()) {
				state = target;
			}
			updateRunLabel();
		});
	}

	private CompletableFuture<Void> runAndWait() {
		setBusy(1);
		CompletableFuture<Void> action = session.saveAsync();
		return action.thenRunAsync(this::onRunFinished);
	}

	private void onRunFinished() {
		setBusy(0);
		refreshFields(false);
	}

	/**
	 * Builds the scan position from the current transform, optionally
	 * converted by {@linkplain UserSession}.
	 * 
	 * @return {@linkplain Position2}
	 */
	public Position2 buildTransform(boolean compound) {
		Position2 result = new Position2();
		Defaults.applyTo(result, transform);
		if (!compound) {
			return result;
		}
		return UserSession.wrap(result, (UserSession) null, (DataFormat) null);
	}

	/**
	 * Updates visible fields using current values.
	 */
	private void refreshFields(boolean full) {
		boolean fixed = session.isFixed();
		boolean poi = getDataType() == ScanType.POI;
		String baseName = session.getBaseName();
		if (full) {
			validateSettings(false, baseName);
			Path path = session.getFolder().resolve(
					baseName + SceneNode.suffix.get());
			nameField.setText(baseName);
			if (formatCombo != null) {
				if (fixed) {
					formatCombo.setSelectedItem(session.getFormat().getLabel());
					formatCombo.addActionListener(event -> {
						updateRunLabel();
					});
				} else {
					formatCombo.setSelectedIndex(0);
					formatCombo.setEnabled(false);
				}
			}
			if (pathField != null) {
				pathField.setText(fixed ? path.toString() : "");
			}
		}
		if (pickButton != null) {
			pickButton.setEnabled(!fixed);
		}
		SceneNode result = session.getResult();
		if (result != null) {
			if (full) {
				transform = result.getTransform();
			}
			Position2 key = new Position2();
			result.getTransform().transform(key);
			Position2 unwrapped = UserSession.wrap(key, (UserSession) null,
					(DataFormat) null);
			position[0] = (float) unwrapped.x;
			position[1] = (float) unwrapped.y;
			position[2] = (float) unwrapped.z;
			if (result.getImageSource() != null) {
				loadImage(result.getImageSource().getImage(), null, false);
			}
			selectMatchingItem(key);
		}
		for (int i = 0; i < 3; i++) {
			coordFields[i].setText(Double.toString(position[i]));
			coordFields[i].setInputVerifier(verifier);
			coordFields[i].setEnabled(!fixed && !poi);
		}
		validateInputs();
		pack();
	}

	/**
	 * Selects the item matching the given position unless an initial item was
	 * set.
	 * 
	 * @param key
	 *            position
	 * @return true if a new selection is made
	 */
	public boolean selectMatchingItem(Position2 key) {
		PathResolver target = ResolverFactory.fromTransform(key);
		if ((initialItem != null) || (target == null)) {
			return false;
		}
		fileCombo.setSelectedItem(target.toTransform(false));
		return true;
	}

	final void fitWindow() {
		Dimension size = mainPanel.getLayout().minimumLayoutSize(mainPanel);
		size.width = this.getSize().width;
		size.height += 35;
		SwingUtilities.invokeLater(() -> {
			setSize(size);
		});
	}

	/**
	 * Validates all user supplied input fields.
	 */
	final void validateInputs() {
		//set position
		boolean valid = true;
		for (int i = 0; i < 3; i++) {
			String coord = coordFields[i].getText();
			if (coord.isEmpty()) {
				valid = false;
				break;
			}
			Number value = NumberParser.parseNumber(coord);
			position[i] = value.doubleValue();
		}
		//set output and name
		String name = nameField.getText();
		Path path = Paths.get(pathField != null ? pathField.getText() : STRINGS[82]);
		session.setName(name);
		boolean isVirtual = getDataType() == ScanType.VIRTUAL
				|| getDataType() == ScanType.POI;
		if (name.isEmpty() || (!isVirtual && statusLabel.getText().isEmpty())) {
			valid = false;
		}
		if (path.toString().isEmpty()) {
			valid = false;
		}
		if (Checks.isInvalid((Path) fileCombo.getSelectedItem())) {
			valid = false;
		}
		// set enabled states
		startButton.setEnabled(valid);
	}

	private JButton createPickButton() {
		JButton button = new JButton(STRINGS[83]);
		button.setToolTipText(Messages2.localize(STRINGS[72]));
		button.addActionListener(e -> chooseFile(e,
				Messages2.localize(STRINGS[69]), lastDirectory,
				STRINGS[26]));
		return button;
	}

	/**
	 * Creates button to select a file with different file chooser settings.
	 */
	private JButton createExportButton() {
		JButton button = new JButton(STRINGS[19]);
		button.setToolTipText(Messages2.localize(STRINGS[100]));
		button.addActionListener(e -> chooseFile(e,
				Messages2.localize(STRINGS[61]), lastDirectory,
				STRINGS[101]));
		return button;
	}

	/**
	 * Opens a {@linkplain FileChooserDialog2} to pick a file.
	 * 
	 * @param event
	 *            the event used to invoke file selection
	 * @param title
	 *            the selection dialog title
	 * @param file
	 *            the directory to open on
	 * 
	 * @param kind
	 *            the target component
	 */
	private boolean chooseFile(ActionEvent event, String title, File file,
			String kind) {
		FileChooserDialog2 chooser = new FileChooserDialog2(file);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (kind.equals(STRINGS[46])) {
			chooser.addChoosableFileFilter(imageFilter);
		}
		chooser.setAcceptAllFileFilterUsed(true);

		if (chooser.showDialog(this,
				Messages2.localize(STRINGS[30])) == JFileChooser.APPROVE_OPTION) {
			File source = chooser.getSelectedFile();
			if (kind.equals(STRINGS[46])) {
				if (!acceptImage(source.toPath())) {
					return false;
				}
			} else if (kind.equals(STRINGS[6])){
				String name = source.getAbsolutePath();
				noteField.setText(name);
			}
			
			lastDirectory = source;
		}
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
		Context prefs = getPreferences();
		if (visible) {
			prefs.attach(this);
		} else {
			prefs.detach(this);
		}
		super.setVisible(visible);
	}

	/**
	 * Loads selected image only if it is supported by the image library. Wide
	 * images are imported as UHD when allowed, others as panorama.
	 * 
	 * @param file
	 */
	final boolean acceptImage(Path file) {
		if (Checks.isInvalid(file)) {
			return false;
		}
		BufferedImage image = ImageFactory.instance.load(file).getImage();
		if (image.getWidth() >= Settings3.getLimit()) {
			if (getPreferences().canUseUhd()) {
				session.setType(ScanType.UHD);
			} else {
				String text = STRINGS[32];
				String title = STRINGS[76];
				JOptionPane.showMessageDialog(this, text, title,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		} else {
			session.setType(ScanType.PANO);
		}		
		return loadImage(image, file, true);
	}

	/**
	 * Returns current data type.
	 */
	ScanType getDataType() {
		return session.getType();
	}

	/**
	 * Shows the selected image only if it is supported. When the session is
	 * not fixed, this also sets the name, format and path fields.
	 * 
	 * @param file
	 */
	private boolean loadImage(@Nullable BufferedImage orig,
			@Nullable Path file, boolean applyTransform) {
		if (orig == null) {
			return false;
		}
		if (file != null) {
			sourceFile = file.toFile();
		}
		previewImage = orig;
		if (!ImportSession.isSupported(orig)) {
			String message = STRINGS[64];
			String title = STRINGS[93];
			JOptionPane.showMessageDialog(this, message, title,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		if (!imageAdded) {
			imagePanel.setSize(previewWidth, getHeight());
			setMinimumSize(new Dimension(previewWidth + width, height));
			getContentPane().add(imagePanel, STRINGS[104]);
			imageAdded = true;
		}
		imagePanel.setImage(ImageWriter.wrap(orig));
		if (applyTransform) {
			if (overlay != null) {
				imagePanel.clear();
			}
			overlay = new ImageOverlay(orig);
			overlay.setOrigin(new Point2(orig.getWidth() / 2,
					orig.getHeight() / 2));
			imagePanel.addLayer(0, overlay, true);
			if (mouseHandler != null) {
				imagePanel.removeMouseListener(mouseHandler);
			}
			mouseHandler = new ImageMouseHandler(this, orig);
		} else {
			overlay = null;
			imagePanel.clear();
			mouseHandler = null;
		}
		imagePanel.addMouseListener(mouseHandler);
		if (!session.isFixed()) {
			String baseName = FilenameUtils.getBaseName(file.getFileName().toString());
			nameField.setText(baseName);
			formatCombo.setSelectedIndex(SourceKind.fromHeight(previewImage
					.getHeight()).ordinal() - 1);
			pathField.setText(file.toString());
		}
		validateInputs();
		setLocationRelativeTo(getParent());
		revalidate();
		pack();
		return true;
	}

	void showAngle(double value) {
		if ((getDataType() == ScanType.VIRTUAL)
				|| (getDataType() == ScanType.POI)) {
			return;
		}
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);
		format.setDecimalSeparatorAlwaysShown(true);
		String text = format.format(value);
		if (statusLabel != null) {
			statusLabel.setText(text + STRINGS[8]);
		}
	}

	/**
	 * Performs closing operation for the dialog.
	 * 
	 * @param save
	 *            true to invoke an action, false to abort
	 */
	private CompletableFuture<Void> startProcess(boolean save) {
		// if cancelling, handle special cases and return
		boolean initiated = session.getStatus() != 0;
		if (!save) {
			if (initiated) {
				setBusy(0);
				return CompletableFuture.completedFuture(null);
			}
			if (imagePanel != null && mouseHandler != null) {
				imagePanel.removeMouseListener(mouseHandler);
			}
			dispose();
			return CompletableFuture.completedFuture(null);
		}
		// start the export with the selected item
		ProgressDialog2 progress = ProgressDialogFactory.create(STRINGS[41]);
		PathResolver target = getSelectedItem();
		applyTransform();
		CompletableFuture<Void> future = session.export(previewImage, sourceFile,
			target, save, progress);
		setBusy(2);
		if (future == null) {
			finish(progress);
			return future;
		}
		future.thenRunAsync(() -> finish(progress));
		return future;
	}

	/**
	 * Stores comment, note and the scan transform in the session.
	 */
	private void applyTransform() {
		session.setComment(commentArea.getText()).setNote(noteField.getText());
		if (session.isFixed()) {
			return;
		}
		Matrix2 rotation = Defaults.identityMatrix();
		rotation.rotZ(angle);
		Matrix2 result = CoordinateConverter.convert(rotation);
		Position2 processed = UserSession.unwrap(getPosition(), (DataFormat) null,
				(UserSession) null);
		result.setTranslation(new Vector3(processed));
		session.setTransform(result);
	}

	protected void selectItem(PathResolver item) {
		selectedIndex = session.getFiles().indexOf(item);
		fileCombo.setSelectedIndex(selectedIndex);
	}

	/**
	 * Gets current item.
	 */
	protected PathResolver getSelectedItem() {
		List<PathResolver> items = session.getFiles();
		PathResolver selected = null;
		if (selectedIndex < items.size() && selectedIndex != -1) {
			selected = items.get(selectedIndex);
		}
		return selected;
	}

	private void finish(@NotNull ProgressDialog2 progress) {
		boolean ready = session.getResultCode() == ResultCode.SUCCESS;
		setBusy(0);
		progress.setRunning(false);
		if (!ready) {
			return;
		}
		if (imagePanel != null && mouseHandler != null) {
			imagePanel.removeMouseListener(mouseHandler);
		}
		dispose();
		// the check box exists only for POI imports
		openResult(pendingFile, poiCheck != null && poiCheck.isSelected());
	}

	private static boolean openResult(PendingItem file, boolean openImmediately) {
		if (file == null) {
			return true;
		}
		Context app = Context.current();
		if (openImmediately && app != null) {
			app.register(file);
		} else {
			file.close(false, true);
		}
		return true;
	}

	/**
	 * Validates the settings before running the main process.
	 * 
	 * @param save
	 * @param directory
	 * @return true if settings are OK, otherwise shows a message and returns
	 *         false
	 */
	private boolean validateSettings(boolean save, String directory) {
		if (session.validate(save, directory)) {
			return true;
		}
		JOptionPane.showMessageDialog(null, STRINGS[111]);
		return false;
	}
}
