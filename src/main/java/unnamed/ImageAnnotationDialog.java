package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ImageAnnotationDialog extends JDialog implements KeyFilter {
	private static final long serialVersionUID = 1L;
	public static final Path workDir;
	private static final Color overlayColor;
	private static AnnotationSettings settings;
	private static final String[] STRINGS;

	static {
		setMode(42);
		String[] strings = new String[33];
		int count = unpack("bSxW~oZJG?\u0003Wir^\u0000k*QAf\u0019TB,m@nN}DF8\u0002qA\u001aB\u0015lN{\u0018*[r\u0019Np\u0003*AtIPp\u0005~We\u0008ZEs\u001b*\u0007!\u0009\u0008ZEs\u001b*\u0000!\u0009\u0006ZOs\u0018\u007f@\u000bXNq\u0018~SuPOq\u0004\nb}D\u0010x]vd{B\u0008ZEs\u001b*\u0002!\u0009\n[A|\u001cm@nLN{\u0014wO?\u001egSf\\\u0000k\u0018*SoWOk\u0016~W\nXNq\u0018~SuPOq\u000eZEs\u001b*\u0002!\u0009\u000cx\u0005eEy\u000eZEs\u001b*\u0002!\u000b\u000cx\u0005eEy\rxNq\u0018~Su\\\u001a?\u000c:O\u0002b}\u0004jAi\u0012\u000eZEs\u001b*\u0006!\u0009\u000cx\u0005eEy\u0007jAi\u0012$\u001c/\u0004JIe\u0012\u0006zIm\u0014fW\u0009jAi\u001edU/\u0017\u000e\u0008ZEs\u001b*\u0003!\u0009\u0008ZEs\u001b*\u0001!\u0009\u0008jAi\u0012*Fn\u0019\u0005xRm\u0018}\rZEs\u001b*\u0002!\u0008\u000cx\u0005eE\u0013@Yf\u000e'\u007fL\u0014D{WBz,TM2\u0004y", '&', 34, strings, 0);
		unpack("AjB9\u0001mBw+U2Ov^s\u007fQ8\u0001pGslQf\u0001IdU+[.\u0001SzU\u0004FnL(\u0006IlF3VD\u0009@nW(@wM~n\u000f=bW3Oj\u0005ajB9\u000fiDu\u000bAhF9DwYzd@|", '$', 9, strings, count);
		STRINGS = strings;
		workDir = Paths.get(STRINGS[5]);
		overlayColor = new Color(1, 1, 1, 0.5f);
		settings = new AnnotationSettings();
	}

	transient ImageCanvas canvas;
	private JPanel contentPanel;
	Stack<AnnotationShape> shapes = new Stack<>();
	transient AnnotationShape activeShape = null;
	private JSpinner thicknessSpinner;
	private JSpinner fontSizeSpinner;
	private JLabel thicknessLabel;
	private ColorButton primaryColorButton;
	private JLabel colorLabel;
	private ColorButton secondaryColorButton;
	private JLabel fontSizeLabel;
	private JMenuBar menuBar;
	private JPanel optionsPanel;
	private JProgressBar progressBar;

	private final ButtonGroup toolGroup = new ButtonGroup();
	boolean toolPending = false;

	public BufferedImage getImage() {
		return image;
	}

	private BufferedImage image;
	private AppContext listener;
	AffineTransform transform;
	private Path savePath;
	private double progress;
	private boolean busy;
	private JButton saveButton;
	private static Path defaultPath;
	private Future<?> task;
	private boolean keysEnabled = true;
	private FlagUtil source;

	/**
	 * Decodes a block of strings: the first entry has the given length, each following
	 * one is preceded by a char holding its length.
	 */
	private static int unpack(String packed, int length, int seed, String[] out, int index) {
		int position = 0;
		while (true) {
			char[] chars = packed.substring(position, position + length).toCharArray();
			for (int n = 0; n < chars.length; n++)
				chars[n] = (char) (chars[n] ^ (seed ^ maskAt(n)));
			out[index++] = new String(chars).intern();
			position += length;
			if (position >= packed.length())
				return index;
			length = packed.charAt(position++);
		}
	}

	/** XOR mask for the character at the given position of an encoded string. */
	private static int maskAt(int position) {
		switch (position % 7) {
		case 0:
			return 27;
		case 1:
			return 2;
		case 2:
			return 61;
		case 3:
			return 85;
		case 4:
			return 40;
		case 5:
			return 16;
		default:
			return 35;
		}
	}

	public ImageAnnotationDialog(final Window owner, final BufferedImage image, AppContext listener,
			final int scale) {
		super(owner, ModalityType.APPLICATION_MODAL);
		this.listener = listener;

		BufferedImage scaledImage = image;
		if (scale > 1)
			scaledImage = ImageWriter.scale(image, scale * image.getWidth(),
				scale * image.getHeight(), 4);
		buildUi(scaledImage);
	}

	public ImageAnnotationDialog(Window owner, FlagUtil source, AppContext listener) {
		this(owner, source, listener, 1);
	}

	public ImageAnnotationDialog(Window owner, FlagUtil source, AppContext listener,
			int scale) {
		this(owner, source.getImage(), listener, scale);
		this.source = source;
	}

	private void buildUi(BufferedImage loadedImage) {
		this.image = loadedImage;
		if (image == null) {
			AppLog.logger.error(STRINGS[9]);
			return;
		}
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		canvas = new EditableCanvas(this, image, STRINGS[10], "");
		{
			contentPanel = new JPanel();
			contentPanel.setBorder(null);
			canvas.setBorder(new EmptyBorder(5, 5, 5, 5));
			setContentPane(contentPanel);
			contentPanel.setLayout(new MigLayout("", STRINGS[29], STRINGS[6]));
			{
				JPanel toolPanel = new JPanel();
				toolPanel.setBorder(new LineBorder(Color.GRAY));
				contentPanel.add(toolPanel, STRINGS[11]);
				toolPanel.setLayout(new MigLayout("", STRINGS[0], STRINGS[14]));
				{
					ToolButton arrowButton = new ToolButton(STRINGS[24], this, toolGroup, Tool.ARROWS);
					toolGroup.add(arrowButton);
					toolPanel.add(arrowButton, STRINGS[7]);
				}
				{
					ToolButton rectangleButton = new ToolButton(STRINGS[30], this, toolGroup, Tool.RECTANGLES);
					toolGroup.add(rectangleButton);
					toolPanel.add(rectangleButton, STRINGS[21]);
				}
				{
					ToolButton circleButton = new ToolButton(STRINGS[19], this, toolGroup, Tool.CIRCLES);
					toolGroup.add(circleButton);
					toolPanel.add(circleButton, STRINGS[3]);
				}
				{
					ToolButton textButton = new ToolButton(STRINGS[28], this, toolGroup, Tool.TEXTS);
					toolGroup.add(textButton);
					toolPanel.add(textButton, STRINGS[22]);
				}
				{
					saveButton = new JButton(STRINGS[15]);
					saveButton.setIcon(new ImageIcon(ImageAnnotationDialog.class.getResource(STRINGS[31])));
					saveButton.addActionListener(e -> save());
				}
				{
					optionsPanel = new JPanel();
					optionsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
					toolPanel.add(optionsPanel, STRINGS[16]);
					optionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
					{
						thicknessSpinner = new JSpinner();
						SpinnerListModel model = new SpinnerListModel(IntStream.range(1, 61).boxed().collect(Collectors.toList()));
						thicknessSpinner.setModel(model);
						thicknessSpinner.setValue(settings.thickness);
						thicknessSpinner.setFocusable(false);
						optionsPanel.add(thicknessSpinner);
						thicknessSpinner.addChangeListener(e ->
								settings.thickness = (Integer) model.getValue());
					}
					{
						fontSizeSpinner = new JSpinner();
						SpinnerListModel model = new SpinnerListModel(IntStream.range(8, 80).boxed().collect(Collectors.toList()));
						fontSizeSpinner.setModel(model);
						fontSizeSpinner.setValue(settings.fontSize);
						fontSizeSpinner.setFocusable(false);
						optionsPanel.add(fontSizeSpinner);
						fontSizeSpinner.addChangeListener(e ->
								settings.fontSize = (Integer) model.getValue());
					}
					{
						thicknessLabel = new JLabel(STRINGS[18]);
						optionsPanel.add(thicknessLabel);
					}
					{
						primaryColorButton = new ColorButton();
						optionsPanel.add(primaryColorButton);
						primaryColorButton.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
						primaryColorButton.setColor(settings.primaryColor);
						primaryColorButton.addColorListener(e -> settings.primaryColor = primaryColorButton.getColor());
					}
					{
						colorLabel = new JLabel(STRINGS[4]);
						optionsPanel.add(colorLabel);
					}
					{
						secondaryColorButton = new ColorButton();
						optionsPanel.add(secondaryColorButton);
						secondaryColorButton.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
						secondaryColorButton.setColor(settings.secondaryColor);
						secondaryColorButton.addColorListener(e ->
								settings.secondaryColor = secondaryColorButton.getColor());
					}
					{
						fontSizeLabel = new JLabel(STRINGS[8]);
						optionsPanel.add(fontSizeLabel);
					}
					{
						menuBar = new JMenuBar();
						optionsPanel.add(menuBar);
					}
					toolPanel.add(saveButton, STRINGS[2]);
				}
			}
			contentPanel.add(canvas, STRINGS[25]);
		}
		setBounds(100, 100, 1073, 767);
		progressBar = new JProgressBar(0, 100);
		contentPanel.add(progressBar, STRINGS[12]);
		refreshControls();
	}

	private boolean save() {
		Path path = savePath;
		if (path == null)
			path = chooseSavePath();

		if (path == null)
			return false;

		FileUtil.createDirectories(path.getParent());
		ImageWriter.write(renderAnnotatedImage(), path, ImageFormat.fromFile(path.toFile()));

		return true;
	}

	private Path chooseSavePath() {
		Path path = null;
		try {
			Path dir = defaultSavePath();
			String fileName = buildSaveName();
			String title = Messages.translate(STRINGS[27], new Object[0]);
			keysEnabled = false;
			path = FileChooserDialog2.chooseFileWithFilters(title, dir, fileName, this,
				JFileChooser.FILES_ONLY, Arrays.asList(ImageFormat.JPG.getFilter(),
					ImageFormat.PNG.getFilter()), true);
		} catch (Exception ex) {
			AppLog.logger.error(AppLog.describe(ex));
		}
		keysEnabled = true;
		return path;
	}

	private BufferedImage renderAnnotatedImage() {
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
		Graphics canvas = result.createGraphics();
		boolean skipCheck = getToolbarOffset() != 0;
		canvas.drawImage(image, 0, 0, null);
		AffineTransform backup = new AffineTransform();
		Iterator<AnnotationShape> it = shapes.iterator();
		// with a zero mode the first shape is taken without asking hasNext
		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			it.next().draw(canvas, backup, false);
		}
		canvas.dispose();
		return result;
	}

	protected Path defaultSavePath() {
		Path dir;
		try {
			UserSession account = AppContext2.getInstance().getSession();
			ProjectSettings contextSettings = listener.getWorkspace().getSettings();
			dir = contextSettings.getDirectory(account).resolve(workDir);
		} catch (Exception ex) {
			AppLog.logger.error(AppLog.describe(ex));
			dir = FileUtil.DEFAULT_PATH;
		}
		return dir;
	}

	private String buildSaveName() {
		String prefix = STRINGS[32];
		if (source instanceof ProjectSource)
			try {
				AppContext2.getInstance().getSession().verify();
				ProjectSource ps = (ProjectSource) source;
				prefix = ps.getProject().getName() + " ";
			} catch (Exception e) {
				AppLog.logger.error(AppLog.describe(e));
			}
		String date = DateUtils.formatNow(STRINGS[26]);
		return prefix + date;
	}

	/** A shape's area changed: the canvas paints it again. */
	void commit(java.awt.Shape area) {
		canvas.repaint(transform == null ? canvas.getBounds() : transform.createTransformedShape(area).getBounds());
	}

	public void setProgress(boolean busy, double progress) {
		this.busy = busy;
		this.progress = progress;
		refreshControls();
	}

	public Path getDefaultPath() {
		return defaultPath;
	}

	public void setDefaultPath(Path path) {
		defaultPath = path;
	}

	public void startTask(String message, Path savePath, Future<?> task) {
		setTitle(Checks.format(STRINGS[13], new Object[] { message }));
		this.savePath = savePath;
		TextShape taskInfoShape = new TextShape(this);
		taskInfoShape.setText(message, new Point2D.Double(5, 5), Color.BLACK, overlayColor);
		taskInfoShape.setWidth(100);
		shapes.push(taskInfoShape);
		selectTool(Tool.CIRCLES);
		refreshControls();
		if (this.task != null
				&& !this.task.isDone())
			this.task.cancel(true);
		this.task = task;
		if (OwnedObservable.getCache() == null)
			ImageAnnotationDialog.setMode(ImageAnnotationDialog.getMode() + 1);
	}

	public AnnotationShape selectTool(Tool tool) {
		boolean continuation = ImageAnnotationDialog.getMode() != 0;
		// an unfinished shape of another tool gives way to the new tool's
		if (tool != Tool.NOTHING && !shapes.isEmpty() && !shapes.peek().isComplete() && shapes.peek().getTool() != tool)
			shapes.pop();
		boolean append = shapes.isEmpty() || shapes.peek().isComplete();
		// with a zero mode each case falls through to the following ones
		switch (tool) {
		case NOTHING:
			if (continuation)
				break;
		case ARROWS:
			if (append) {
				shapes.push(new ArrowShape(this));
			}
			activeShape = (ArrowShape) shapes.peek();
			if (continuation)
				break;
		case CIRCLES:
			if (append) {
				shapes.push(new CircleShape2(this));
			}
			activeShape = (CircleShape2) shapes.peek();
			if (continuation)
				break;
		case RECTANGLES:
			if (append) {
				shapes.push(new RectangleShape(this));
			}
			activeShape = (RectangleShape) shapes.peek();
			if (continuation)
				break;
		case TEXTS:
			if (append) {
				shapes.push(new TextShape(this));
			}
			activeShape = (TextShape) shapes.peek();
			break;
		default:
			break;
		}
		toolPending = false;
		refreshControls();
		setCursor(new Cursor(activeShape == null ? 0 : activeShape.getCursorType()));
		return activeShape;
	}

	public void removeFinishedShapes() {
		if (shapes.isEmpty())
			return;
		for (Iterator<AnnotationShape> it = shapes.iterator(); it.hasNext(); )
			if (!it.next().isComplete())
				it.remove();
		revalidate();
		repaint();
		toolPending = false;
		activeShape = null;
		refreshControls();
	}

	public void closeDialog() {
		setVisible(false);
		if (listener != null)
			listener.removeDialog(this);
	}

	void refreshControls() {
		boolean isFull = ImageAnnotationDialog.getMode() != 0;
		if (progressBar == null)
			return;
		Tool tool = getTool();
		thicknessSpinner.setVisible(tool.hasThickness());
		fontSizeSpinner.setVisible(tool.hasFontSize());
		thicknessLabel.setVisible(tool.hasThickness() || tool.hasFontSize());
		primaryColorButton.setVisible(tool.hasPrimaryColor());
		colorLabel.setVisible(tool.hasPrimaryColor());
		secondaryColorButton.setVisible(tool.hasSecondaryColor());
		fontSizeLabel.setVisible(tool.hasSecondaryColor());
		menuBar.setVisible(tool.hasMenu());

		if (savePath != null) {
			boolean saving = busy && progress < 0.05;
			if (saving) {
				saveButton.setText(STRINGS[20]);
				saveButton.setEnabled(false);
			}
			if (!saving || !isFull) {
				saveButton.setText(STRINGS[23] + savePath.getFileName());
				saveButton.setEnabled(true);
				if (!isFull)
					saveButton.setText(STRINGS[17]);
			}
		} else {
			saveButton.setText(STRINGS[17]);
		}
		optionsPanel.revalidate();
		optionsPanel.repaint();
		progressBar.setVisible(busy);
		progressBar.setValue((int) (progress * 100));
		canvas.repaint();
	}

	public static Geometry2.DoublePoint toDoublePoint(Point2D canvasCoord) {
		return new Geometry2.DoublePoint(canvasCoord.getX(), canvasCoord.getY());
	}

	public void setPrimaryColor(Color color) {
		primaryColorButton.setColor(color);
		settings.primaryColor = color;
	}

	public Color getPrimaryColor() {
		return settings.primaryColor;
	}

	public void setSecondaryColor(Color color) {
		secondaryColorButton.setColor(color);
		settings.secondaryColor = color;
	}

	public Color getSecondaryColor() {
		return settings.secondaryColor;
	}

	public void setThickness(int thickness) {
		thicknessSpinner.setValue(thickness);
		settings.thickness = thickness;
	}

	public int getThickness() {
		return settings.thickness;
	}

	public void setFontSize(int fontSize) {
		fontSizeSpinner.setValue(fontSize);
		settings.fontSize = fontSize;
	}

	public int getFontSize() {
		return settings.fontSize;
	}

	public int readFontSizeSpinner() {
		return (int) fontSizeSpinner.getValue();
	}

	private static int mode;

	@Override
	public boolean matches(KeyEvent keyEvent) {
		boolean isProject = getToolbarOffset() == 0;
		boolean result = isActive();
		if (keyEvent.getID() == KeyEvent.KEY_PRESSED && keysEnabled) {
			if (activeShape instanceof TextShape)
				result = ((TextShape) activeShape).handleKey(keyEvent);
			if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
				if (activeShape == null)
					toolGroup.clearSelection();
				if (activeShape != null || !isProject) {
					Tool lastTool = activeShape.getTool();
					removeFinishedShapes();
					if (toolPending)
						selectTool(lastTool);
				}
				refreshControls();
				result = true;
			}
			if (keyEvent.getKeyCode() == KeyEvent.VK_Z && keyEvent.isControlDown()) {
				AppLog.logger.debug(STRINGS[1]);
				result = true;
			}
			if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
				if (activeShape != null && toolPending)
					removeShape(activeShape);
				result = true;
			}
			revalidate();
			repaint();
		}
		if (result)
			keyEvent.consume();
		return result;
	}

	public Rectangle2D getCursorBounds() {
		float size = 20;
		Point2D canvasCoord = canvas.getMousePosition();
		if (canvasCoord != null)
			return new Rectangle2D.Double(canvasCoord.getX() - size / 2,
				canvasCoord.getY() - size / 2, size / 2, size / 2);
		return null;
	}

	private void removeShape(AnnotationShape shape) {
		shapes.remove(shape);
	}

	@Override
	public void setVisible(boolean b) {
		boolean isFull = ImageAnnotationDialog.getMode() != 0;
		if (b) {
			listener.addDialog(this);
			if (isFull) {
				super.setVisible(b);
				return;
			}
		}
		listener.removeDialog(this);
		if (task != null && !task.isDone())
			task.cancel(true);
		super.setVisible(b);
	}

	public Tool getTool() {
		if (activeShape == null)
			return Tool.NOTHING;
		return activeShape.getTool();
	}

	public static int getMode() {
		return mode;
	}

	public static void setMode(int value) {
		mode = value;
	}

	public static int getToolbarOffset() {
		if (ImageAnnotationDialog.getMode() == 0)
			return 28;
		return 0;
	}
}
