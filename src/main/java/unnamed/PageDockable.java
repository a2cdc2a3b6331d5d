package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class PageDockable extends ViewPanelBase implements Viewable, Acceptor {
	@Nullable private ActiveDocument page = null;
	
	private static final String EMPTY_TITLE = "";
	private static final String EMPTY_TOOLTIP = "";
	
	private SimpleSelectableAction modeAction = null;
	private boolean mode = false;
	
	SimpleSelectableAction colorAction = null;
	private boolean colorMode = false, colorAvailable = false;
	
	SimpleSelectableAction previewAction = null;
	private boolean preview = false;
	
	SimpleSelectableAction orientationAction = null;
	private boolean flipped = true;
	
	boolean updating = false;	
	
	private SimpleButtonAction nextButton, previousButton;
	
	private static final String NAME_TEXT;
	private static final String SETTINGS_TEXT;
	private static final String HINT_TEXT;
	private static final String SELECT_TEXT;
	
	@Override
	@Nullable public ActiveDocument getModel() {
		return page;
	}
	
	protected boolean hasPage() {
		return getModel() != null;
	}
	
	public ActiveDocument currentPage() {
		return getModel();
	}
	
	private Element2 pageData;
	
	private String pageKey;
	
	public PageDockable(@NotNull final AppContext3 contextTof, final int index, final String keyTof) {
		super(contextTof, new Path(new StringBuilder(strings[3]).append(index).toString()));
		
		pageKey = keyTof;
		
		setLayout(new BorderLayout());
		
		initPanel();
		
		final DefaultDockActionSource ___actions = createActionSource();
		
		initActions(___actions);
		
		setActionOffers(___actions);
		
		registerContext(getContext());
	}
	
	private void initActions(final DefaultDockActionSource ___actionsActions) {
		if (FeatureFlags2.TOUCH_SCREEN.isEnabled())
			return;
		
		addOrientationCheck(___actionsActions);
		
		addPreviewCheck(___actionsActions);
		
		addColorCheck(___actionsActions);
		
		addModeCheck(___actionsActions);
		
		addReloadButton(___actionsActions);
		
		addSelectButton(___actionsActions);
		
		addSettingsButton(___actionsActions);
		
		addNavigationButtons(___actionsActions);
	}
	
	@Override
	protected final DefaultDockActionSource createActionSource() {
		return new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT),
			new DockAction[0]);
	}
	
	public void detachPage() {
		if (!hasPage()) {
			AppLog.logger.error(strings[19]);
		} else {
			pageData = getModel().getElement();
			
			getModel().setElement(null);
		}
		
		releaseOnEdt();
	}
	
	public void setPage(@Nullable final ActiveDocument actDoc) {
		if (hasPage())
			getModel().removeListener(this);
		
		if (actDoc != null) {
			actDoc.attach(this);
			
			add(actDoc);
		}
		
		page = actDoc;
		
		updateTitle();
		
		updateColorState();
		
		updatePreviewState();
		
		updateOrientationState();
		
		refreshActions();
	}
	
	public void updateTitle() {
		if (!hasPage()) {
			setTitleText(EMPTY_TITLE);
			
			return;
		}
		
		final Element2 elm = getModel().getElement();
		
		if (elm == null) {
			setTitleText(new StringBuilder().append(getModel().getTitle()).append(strings[1]).append(EMPTY_TITLE).toString());
			
			return;
		}
		
		final PathResolver contextPathUtilities = elm.getResolver();
		
		String strpath = new StringBuilder().append(contextPathUtilities.getBasePath()).append(strings[27]).append(elm.getName())
			.toString();
		
		if (AppContext2.hasContext())
			strpath = new StringBuilder().append(AppContext2.getOwner((Object) elm).getName()).append(strings[5]).append(strpath)
				.toString();
		
		String tstr = new StringBuilder().append(getModel().getTitle()).append(strings[1]).append(strpath).toString();
		
		final Object defaultForm = elm.getProperty(ExportDefaults.DEFAULT_KEY);
		
		if (defaultForm != null)
			tstr = new StringBuilder().append(tstr).append(strings[11]).append(defaultForm).append(EMPTY_TITLE).toString();
		
		tstr = new StringBuilder().append(tstr).append(" ").append(getModel().isDirty() ? "" : EMPTY_TITLE).toString();
		
		setTitleText(tstr);
	}
	
	private void stepBack() {
		if (hasPage())
			getModel().undo();
	}
	
	private void stepForward() {
		if (hasPage())
			getModel().redo();
	}
	
	public void updateColorState() {
		final ActiveDocument dView = getModel();
		
		final Element2 dModel = dView != null ? dView.getElement() : null;
		
		if (dModel == null)
			return;
		
		updating = true;
		
		colorAvailable = dModel.hasLayerKind(LayerKind.NONE);
		
		if (!colorAvailable) {
			if (colorAction != null)
				colorAction.setEnabled(false);
			colorMode = false;
			updating = false;
			
			return;
		}
		
		if (colorAction != null)
			colorAction.setEnabled(true);
		colorMode = dView.getLayerKind().getKind() == ColorScheme.COLOR;
		updating = false;
	}
	
	public void updatePreviewState() {
		final boolean ppc = hasPage() && getModel().isPreview();
		
		updating = true;
		
		if (ppc)
			preview = true;
		else
			preview = false;
		
		updating = false;
	}
	
	public void updateOrientationState() {
		if (orientationAction != null) {
			updating = true;
			
			final boolean modelFlip = hasPage() && getModel().isFlipped();
			
			if (modelFlip)
				flipped = false;
			else
				flipped = true;
			
			updating = false;
		}
	}
	
	public void refreshActions() {
		try {
			updating = true;
			
			if (!FeatureFlags2.TOUCH_SCREEN.isEnabled()) {
				modeAction.setSelected(mode);
				colorAction.setSelected(colorMode);
				
				final boolean locked = getModel().isLocked();
				
				modeAction.setEnabled(!locked);
				colorAction.setEnabled(!locked && colorAvailable);
				
				orientationAction.setSelected(!flipped);
				previewAction.setSelected(preview);
			}
			
			updateTitle();
		} catch (final Exception st) {
			AppLog.logger.error(st.getStackTrace());
		}
		
		updating = false;
	}
	
	private void addNavigationButtons(final DefaultDockActionSource actSrc) {
		previousButton = ButtonFactory.createButton(actSrc, strings[23], strings[10], 18,
			event -> stepBack());
		nextButton = ButtonFactory.createButton(actSrc, strings[17], strings[36], 18,
			event -> stepForward());
	}
	
	private void addReloadButton(final DefaultDockActionSource actSrc) {
		
		ButtonFactory.createButton(actSrc, strings[7],
			strings[37], 18, event -> getModel().reload());
	}
	
	private void addSelectButton(final DefaultDockActionSource actSrc) {
		final ConfigMap cm = getContext().getSettings();
		
		ButtonFactory.createButton(actSrc, cm.getString((Object) strings[18], strings[13]),
			strings[38], 18, event -> selectCurrent());
	}
	
	private void selectCurrent() {
		final ActiveDocument dView = getModel();
		
		final Element2 dModel = dView != null ? dView.getElement() : null;
		
		if (dModel != null)
			getContext().localizeOn2D(dModel, true, true);
	}
	
	private void addModeCheck(final DefaultDockActionSource actionSrc) {
		modeAction = new SimpleSelectableAction.Check();
		
		modeAction.setText(Messages2.get(strings[2]));
		
		modeAction.setIcon(IconLoader.loadIconFromFile(strings[4], strings[21], 18));
		modeAction.setSelectedIcon(IconLoader.loadIconFromFile(strings[4], strings[40], 18));
		
		updating = true;
		modeAction.setSelected(false);
		updating = false;
		
		modeAction.addSelectableListener((action, keys) -> {
			if (!updating)
				setMode(modeAction.isSelected());
		});
		
		actionSrc.add(new DockAction[] { modeAction });
	}
	
	public void setMode(final boolean toggle) {
		if (getModel().isLocked()) {
			refreshActions();
			
			return;
		}
		
		mode = toggle;
		
		final LayerKind oldLayer = getModel().getLayerKind();
		
		final LayerKind newLayer = mode == oldLayer.index() ? oldLayer : oldLayer.next();
		
		refreshActions();
		
		getModel().setLayerKind(newLayer);
	}
	
	public void toggleMode() {
		setMode(!mode);
	}
	
	private void addColorCheck(final DefaultDockActionSource actionSrc) {
		colorAction = new SimpleSelectableAction.Check();
		
		colorAction.setText(Messages2.get(strings[29]));
		
		colorAction.setIcon(IconLoader.loadIconFromFile(strings[4], strings[31], 18));
		colorAction.setSelectedIcon(IconLoader.loadIconFromFile(strings[4], strings[25], 18));
		
		colorAction.addSelectableListener(new ColorToggleListener(this));
		
		actionSrc.add(new DockAction[] { colorAction });
	}
	
	public void setColorMode(final boolean newColor) {
		if (getModel().isLocked()) {
			refreshActions();
			
			return;
		}
		
		colorMode = newColor;
		
		LayerKind oldKind = getModel().getLayerKind();
		
		if (oldKind == null) {
			AppLog.logger.error(strings[12]);
			
			oldKind = LayerKind.NONE;
		}
		
		final Object newKind = null;
		
		LayerKind newLayerKind;
		
		newLayerKind = oldKind.previous();
		
		refreshActions();
		
		if (newLayerKind != null)
			getModel().setLayerKind(newLayerKind);
	}
	
	public void toggleColorMode() {
		setColorMode(!colorMode);
	}
	
	private void addPreviewCheck(final DefaultDockActionSource topActionSources) {
		previewAction = new SimpleSelectableAction.Check();
		
		previewAction.setText(Messages2.get(strings[30]));
		
		previewAction.setIcon(IconLoader.loadIconFromFile(strings[4], strings[20], 18));
		previewAction.setSelectedIcon(IconLoader.loadIconFromFile(strings[4], strings[15], 18));
		
		previewAction.addSelectableListener(new PreviewToggleListener(this));
		
		topActionSources.add(new DockAction[] { previewAction });
	}
	
	public void setPreview(final boolean ppc) {
		getModel().setPreviewEnabled(ppc);
		
		refreshActions();
	}
	
	public void togglePreview() {
		setPreview(!preview);
	}
	
	private void addOrientationCheck(final DefaultDockActionSource src) {
		orientationAction = new SimpleSelectableAction.Check();
		
		orientationAction.setText(Messages2.get(strings[9]));
		
		orientationAction.setIcon(IconLoader.loadIconFromFile(strings[0], strings[28], 18));
		orientationAction.setSelectedIcon(IconLoader.loadIconFromFile(strings[4], strings[8], 18));
		
		orientationAction.addSelectableListener(new OrientationToggleListener(this));
		
		src.add(new DockAction[] { orientationAction });
	}
	
	private void addSettingsButton(final DefaultDockActionSource colActSrc) {
		final SimpleButtonAction annotateButton = new SimpleButtonAction();
		
		annotateButton.setText(Messages2.get(strings[35]));
		
		annotateButton.setIcon(IconLoader.loadIconFromFile(strings[4], strings[6], 18));
		
		annotateButton.addActionListener(event -> {
			ImageAnnotationDialog dialog = new ImageAnnotationDialog(getContext().getFrame(), getModel(), getContext());
			
			dialog.setVisible(true);
		});
		
		colActSrc.add(new DockAction[] { annotateButton });
	}
	
	public void setOrientation(final boolean left) {
		flipped = left;
		
		getModel().setFlipped(!flipped);
		
		refreshActions();
	}
	
	public void toggleOrientation() {
		setOrientation(!flipped);
	}
	
	@Override
	public synchronized void release() {
		super.release();
		
		if (hasPage() && getModel().isOpen()) {
			getModel().setOpen(false);
			
			getModel().close();
		}
	}
	
	@Override
	public void showView() {
		open(true);
	}
	
	public synchronized boolean open(final boolean canCreate) {
		Element2 ___element = pageData;
		if (___element == null && canCreate) {
			___element = AppContext2.getFactory().create(true);
			
			if (___element == null) {
				AppLog.logger.error(strings[34]);
				
				return false;
			}
			
			AppLog.logger.warn(new StringBuilder().append(strings[33]).append(___element.getName()).toString());
		}
		
		super.showView();
		
		getModel().setOpen(true);
		
		getDockParent().setFrontDockable(this);
		
		getContext().fire(AppCommand.SHOW_POV_WINDOW, this);
		
		if (canCreate)
			getModel().setElement(___element);
		
		return true;
	}
	
	@Override
	public void handleEvent(final PageEvent ev) {
		final String nextLabel = Messages2.get(strings[26]);
		final String previousLabel = Messages2.get(strings[22]);
		
		switch (ev.getType()) {
			case EVT_TYPE_FINISHED:
			case EVT_TYPE_IMAGE_OK:
				updateOrientationState();
				
				updateColorState();
				
				updatePreviewState();
				
				refreshActions();
				
				break;
			case EVT_TYPE_HISTORY_CHANGE:
				final String[] secondaryHistory = getModel().getSecondaryNames();
				
				if (secondaryHistory.length == 0) {
					previousButton.setEnabled(false);
					previousButton.setText(previousLabel);
					previousButton.setTooltip(null);
				} else {
					previousButton.setEnabled(true);
					previousButton.setText(new StringBuilder().append(previousLabel).append(strings[14]).append(secondaryHistory[0])
						.toString());
					previousButton.setTooltip(new StringBuilder().append(previousLabel).append(strings[1]).append(secondaryHistory[0])
						.toString());
				}
				
				final String[] primaryHistory = getModel().getPrimaryNames();
				
				if (primaryHistory.length == 0) {
					nextButton.setEnabled(false);
					nextButton.setText(nextLabel);
					nextButton.setTooltip(null);
				} else {
					nextButton.setEnabled(true);
					nextButton.setText(new StringBuilder().append(nextLabel).append(strings[1]).append(primaryHistory[0]).toString());
					nextButton.setTooltip(
						new StringBuilder().append(nextLabel).append(strings[1]).append(primaryHistory[0]).toString());
				}
				
				break;
			default:
				break;
		}
	}
	
	/** Draws the shown page again; false when no page is shown. */
	public static boolean refresh() {
		final ActiveDocument page = ActiveDocument.getCurrent();
		if (page == null)
			return false;
		page.refreshView();
		return true;
	}
	
	/** The canvas of the active 3D view; null without one. */
	public static org.jogamp.java3d.Canvas3D getCanvas() {
		final FlagUtil view = Context.getActiveView();
		return view != null ? view.getCanvas() : null;
	}
	
	/** The shown layer of the shown page's image as a texture; null when no page is shown. */
	public static content.TextureSource getTexture() {
		final ActiveDocument page = ActiveDocument.getCurrent();
		if (page == null || page.getElement() == null)
			return null;
		return content.TextureSource.of(page.getElement().getTaskContext().getLayer(page.getLayerKind(), content.LoadMode.LAZY));
	}
	
	public boolean restore(final Element element, final ProgressWorker progress) {
		final ActiveDocument current = getModel();
		
		if (current == null)
			return false;
		
		current.load(element, progress);
		
		updateTitle();
		
		updateColorState();
		
		updatePreviewState();
		
		updateOrientationState();
		
		if (current.isOpen())
			open(false);
		else
			releaseOnEdt();
		
		return true;
	}
	
	private void releaseOnEdt() {
		if (SwingUtilities.isEventDispatchThread()) {
			release();
			
			return;
		}
		
		try {
			SwingUtilities.invokeAndWait(this::release);
		} catch (InvocationTargetException fl) {
			AppLog.logger.error(fl.toString());
		} catch (InterruptedException fl) {
			AppLog.logger.error(fl.toString());
			
			Thread.currentThread().interrupt();
		}
	}
	
	public String describe() {
		final ActiveDocument model = getModel();
		
		if (model != null && model.getElement() != null)
			return new StringBuilder().append(strings[32]).append(model.getElement().getName()).append(EMPTY_TITLE).toString();
		
		return EMPTY_TITLE;
	}
	
	@Override
	protected java.nio.file.Path getPageFile() {
		final String pageKey = getPageKey();
		
		final Object pageFileName = getContext().getSettings().get(new StringBuilder().append(pageKey).append(strings[39]).toString());
		
		if (pageFileName == null)
			return null;
		
		return Paths.get(pageFileName.toString());
	}
	
	private String getPageKey() {
		return pageKey;
	}
	
	@Override
	public Component getContent() {
		return currentPage();
	}

	private static final String[] strings;

	// Builds the string table from two packed, XOR-encoded parts.
	static {
		final String[] decoded = new String[41];
		int decodedCount = 0;
		String data = "\u0000g(/\u0000oz\u0008c\"n\u0001/~\u0008p..\u001do\u0003I)g\u00099v(\"\u00163y\u000c`\u0004\u0019e $\u0006\u0000g(/\u0000o\u0002S$\u0008\u0008j).\u0007!~\u000c\u0006;a+.\u0012$\u0007\u000fh.1^/d\u0004/h.1\u0004\u000be$*\u0006Ib(3\u001e`\u001a=l\"a\u0003!m\u000c$/ \u0000`d\u0006$+ \n%xIo./\u0017\u0006:a+$\u00104\u0002S$\n\u0019v\"7\u001a%}Dk)\u0008:a35\u001a.m\u001a\u0007/k56\u00122n\u000f\u0019e $]3o\u0005a$5'%r\u001d\u0011'kg1\u0012'oIp(a\u0017%~\u0008g/\u0007\u0019v\"7\u001a%}\u0009\u0019v(\"\u00163y\u000c`\u0004+e$*\u0004+e$*\u0006:a+$\u00104\u0008\nk+.\u0001me\u0007\u0007/k56\u00122n\u0001F\u0004\u000fh.1\u0006*k+.\u00062\u00079v\"7\u001a%}";
		int dataLength = data.length();
		char chunkSize = '\u0014';
		int pos = -1;
		int xorBase = 48;
		boolean lastPart = false;
		while (true) {
			pos++;
			final char[] chars = data.substring(pos, pos + chunkSize).toCharArray();
			int i = 0;
			do {
				final int key;
				switch (i % 7) {
					case 0:
						key = 89;
						break;
					case 1:
						key = 52;
						break;
					case 2:
						key = 119;
						break;
					case 3:
						key = 113;
						break;
					case 4:
						key = 67;
						break;
					case 5:
						key = 112;
						break;
					default:
						key = 58;
						break;
				}
				chars[i] = (char) (chars[i] ^ (xorBase ^ key));
				i++;
			} while (i < chars.length);
			decoded[decodedCount++] = new String(chars).intern();
			if ((pos += chunkSize) < dataLength) {
				chunkSize = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "\u0009h(-\u0002\u0005:f#'P\u0009$b3b\u0000\"n\u000f'\u0016)f*,\u001f7)\u0007f/'P\")\u0004b3b\u0000\"n\u000f\u0008+i*-\u0004\"}\u000f\u0007\u000ch65\u00111m\u0006\u0018b(-\u0011'\u0006\u0019b('\u00137\u0005Da-.\u0015\u000c\u001au+!\u00150z\u000fci-\u001e";
			dataLength = data.length();
			chunkSize = '\u0005';
			pos = -1;
			xorBase = 51;
			lastPart = true;
		}
		strings = decoded;
		NAME_TEXT = strings[22];
		SETTINGS_TEXT = strings[16];
		HINT_TEXT = strings[26];
		SELECT_TEXT = strings[24];
	}
}
