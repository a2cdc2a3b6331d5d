package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Level;

import oblevo.ClSession;

/**
 * Main entry point of the application.
 * <p>
 * Parses command-line arguments, initializes settings, acquires the lock file,
 * verifies the licence, resolves the project and launches the application context.
 * A request can be handed over to an already running instance.
 *
 * @see ApplicationBase
 * @see AppContext
 * @see Settings
 */
public class MainApplication extends ApplicationBase {

	/**
	 * Returns the lazily created remote client used to talk to an already
	 * running instance.
	 *
	 * @return the remote client
	 */
	protected static RemoteClient getClient() {
		if (client == null) {
			client = new RemoteClient();
		}//of if
		return client;
	}//of getClient


	public static final String projectPathKey;
	public static final String versionKey;
	public static final String sourceKey;
	public static final String configKey;
	public static final String propertiesKey;
	public static final String modeKey;
	public static final String outputKey;
	public static final String reportKey;
	public static final String jarKey;
	public static final String skipStepKey;
	public static final String debugKey;
	public static final String dryRunKey;
	public static final String licenceFileKey;

	static private String executableName;

	//singleton
	private static MainApplication instance = null;
	private static boolean skipPostProcess;

	protected static RemoteClient client = null;
	static protected File lockFile = null;
	private static boolean remoteMode = false;
	static public final ExtensionFormat projectFormat;
	private static final String[] strings;

	protected MainApplication() {
		instance = this;
	}//of constructor

	public static void main(String[] args) {
		initialize(new MainApplication(), args);
	}//of main

	@Override
	protected void handleResult(ResultCode result) {
		if (result != ResultCode.SUCCESS) {
			if (result == ResultCode.USER_ABORT ||
				result == ResultCode.LICENCE_REJECTED ||
				result == ResultCode.NOTALLOAWED_BYADMIN) {
				releaseLock();
			}//of if
			System.exit(result.ordinal());
		}//of if
	}//of handleResult

	@Override
	protected AppContext createContext(String[] args) {
		if (ArgFlags.hasFlag(args)) {
			return new ArgFlags();
		} else {
			Supplier<AppContext> supplier = AppContext::new;
			Supplier<? extends AppContext> candidate;
			candidate = ConsoleLauncher.forArgs(args);
			if (candidate != null) return candidate.get();
			return supplier.get();
		}//of if
	}//of createContext

	@Override
	protected ResultCode run(Context context, String[] args) {
		Path startPath = null;
		String oneArgument;
		Properties gitProperties1;
		Properties gitProperties2;
		Properties gitProperties3;
		context.checkState();
		if (Platform.isActive()) {
			try {
				gitProperties1 = new Properties();
				gitProperties1.load(getClass().getClassLoader().getResourceAsStream(strings[106]));
				gitProperties2 = new Properties();
				gitProperties2.load(
					Context.class.getClassLoader().getResourceAsStream(strings[59]));
				gitProperties3 = new Properties();
				gitProperties3.load(
					getClass().getClassLoader().getResourceAsStream(strings[78]));
				AppInfo.load(gitProperties2, gitProperties1, gitProperties3);
			} catch (IOException e) {
				AppLog.logger.debug(AppLog.stackTrace(e));
			}//try
		} else {
			try {
				URI uri = MainApplication.class.getProtectionDomain().getCodeSource().getLocation().toURI();
				System.out.println(strings[0] + uri);
				File jarFile = Paths.get(uri).toFile();
				System.out.println(strings[89] + jarFile + "");
				try (JarFile jar = new JarFile(jarFile)) {
					AppInfo.load(jar.getManifest());
				} catch (IOException ex) {
					AppLog.logger.debug(AppLog.stackTrace(ex));
				}//try
			} catch (URISyntaxException ex) {
				AppLog.logger.debug(AppLog.stackTrace(ex));
			}//try
		}//of if
		System.out.println(strings[23] + String.join(strings[11], args));
		if ((args != null) && (args.length > 0)) {
			for (int i = 0; i < args.length; i++) {
				oneArgument = args[i].toLowerCase();
				if (oneArgument.equals(strings[102]) && (i + 1 < args.length)) {
					System.out.println(strings[15]);
					startPath = Paths.get(args[i + 1]).toAbsolutePath();
					i++;
				} else if (oneArgument.equals(strings[47])) {
					System.out.println(
						strings[136] + AppInfo.getTitle() + strings[52] + AppInfo.getVersion());
					return ResultCode.SUCCESS;
				}//of if
			}//of for
		}//of if
		System.out.println(strings[72]);
		AppLog.startTime = AppLog.currentTime();
		try {
			return start(context, args, startPath);
		} catch (Exception e) {
			if (AppLog.logger != null) {
				AppLog.logger.error(AppLog.stackTrace(e));
			} else {
				System.err.println(AppLog.stackTrace(e));
			}//of if
			context.showAlertMessage(new Messages(strings[94], AppLog.stackTrace(e)), new Messages(strings[49]), MessageType.ERROR, null);
			return ResultCode.FAILED;
		}//try
	}//of run

	/**
	 * Validates licence, resolves config/project, prepares the session,
	 * and invokes the context's execute method.
	 */
	private ResultCode start(Context context, String[] args, Path startPath) {
		Map<String, String> startupValues = parseArgs(args);
		Settings settings = Settings.getInstance();
		Messages2.load();
		// a running instance may take over the request
		if (!runRemoteIfNeeded(startupValues)) {
			AppLog.logger.info(strings[132]);
			return ResultCode.SUCCESS;
		}//of if
		prepareLock(settings, context);
		LookAndFeelSetup.logThemeName(LookAndFeelSetup.getThemeName());
		configureProjectPath(startPath, settings);
		Path homePath1 = settings.getHomePath();
		settings.setPath(homePath1, strings[122]);
		if (Platform.isActive()) {
			settings.setPath(settings.getHomePath(), strings[25]);
		}//of if
		if (!checkProjectFile(context, settings)) {
			return ResultCode.NOTALLOAWED_BYADMIN;
		}//of if
		if (!checkExecutableExists(context, settings)) {
			return ResultCode.FAILED;
		}//of if
		settings.initLanguage();
		if (Checks.isEmpty(AppConfig.getSavedLanguage())) {
			String ln = Locale.getDefault().getLanguage();
			if (settings.isInteractive()) {
				StartupDialog dlg = new StartupDialog(null, null, ln);
				dlg.setVisible(true);
				if (dlg.accepted) {
					AppConfig.setLanguage(dlg.language);
				}//of if
			} else {
				LanguageDialog dlg1 = new LanguageDialog();
				dlg1.setInitialLanguage(ln);
				AppConfig.setLanguage(dlg1.getSelectedLanguage());
			}//of if
		}//of if

		Locale mainLocale = new Locale(Settings.getLanguage());
		Locale.setDefault(mainLocale);

		Messages2.setLocale(mainLocale);
		ValueRegistry.setLocale(mainLocale);
		ValueRegistry.setFormatLocale(mainLocale);

		System.out.println(strings[6] + mainLocale.getLanguage());
		String ClosDir = settings.getConfigDir();
		System.out.println(strings[32] + ClosDir);
		System.out.println(strings[34] + settings.getDataDir());
		String homePath = settings.getUserDir();
		System.out.println(strings[7] + homePath);
		System.out.println(strings[51] + System.getenv(strings[5]));
		System.out.println(strings[73] + settings.getUserDir());
		String user = settings.getUserName();
		ProfileStore profile = new ProfileStore(user, ClosDir);
		prepare(settings, profile);
		ItemRepository licence = resolveLicence(settings, startupValues);
		if ((licence == null) || (!licence.isValid())) {
			return ResultCode.LICENCE_REJECTED;
		}//of if
		Config config = context.resolveConfig(startupValues, settings, profile);
		if (config == null) {
			AppLog.logger.warn(strings[91]);
			return finish(ResultCode.USER_ABORT, licence);
		} else {
			if (startupValues.containsKey(skipStepKey)) {
				skipPostProcess = Boolean.valueOf(startupValues.get(skipStepKey));
			}//if
			if (!(AppHolder.resolve(config, settings, profile) instanceof Project ps)) {
				AppLog.logger.info(strings[118]);
				AppLog.logger.error(strings[80]);
				context.showAlertMessage(new Messages(strings[113]), new Messages(strings[17]), MessageType.ERROR, null);
				return finish(ResultCode.NO_PROJECT, licence);
			}//of if
			ConfigEntry ce = ps.getConfigEntry();
			if (ce == null) {
				context.showAlertMessage(new Messages(strings[143]), new Messages(strings[107]), MessageType.ERROR, ResourceLocator.getDefaultIcon());
				return finish(ResultCode.PROJECT_SECURITY, licence);
			}//of if
			if (!ce.verify(settings.getUserName())) {
				context.showAlertMessage(new Messages(strings[147]), new Messages(strings[16]), MessageType.ERROR, ResourceLocator.getSplashIcon());
				return finish(ResultCode.PROJECT_SECURITY, licence);
			}//of if
			settings.setAttribute(strings[82], ce);
			List<?> li = ce.getEntries();
			settings.setAttribute(strings[69], li);
			settings.setPath(ps.getPath(), strings[19]);
			Item it = profile.createItem(homePath, ps);
			it.setSource(ps.getFile());
			it.compute();
			ps.resolveKey(it.getSnapshot());
			//log
			Level logLevel = Level.INFO;
			String dm = startupValues.getOrDefault(debugKey, strings[57]);
			if (dm.equals(strings[96])) {
				Context.debugMode = true;
				logLevel = Level.DEBUG;
			}//of if
			Context.setLogLevel(logLevel);
			Path mysurveyReport = DiagnosticReport.writeDiagnostics(profile, settings, ps, logLevel);
			AppLog.logger.info(strings[85] + String.join(strings[53], args));
			AppLog.logger.info(strings[86] + Context.getLogFile().toString());
			applyLogSettings(startupValues);
			saveProject(settings, profile, ps, mysurveyReport);
			Path dir = settings.getLogPath();
			profile.exportTo(ps, false, settings.getUserDir(), dir);
			FileChooserDialog2.setDefaultDirectory(settings.getProjectDir(ps, false).toFile());
			createBackup(args, settings, profile, ps);
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
			otherSymbols.setDecimalSeparator('.');
			otherSymbols.setGroupingSeparator(' ');
			if (Settings.isDuplicate(settings.getProjectFile(false))) {
				context.showAlertMessage(new Messages(strings[2]), new Messages(strings[110]), MessageType.ERROR, ResourceLocator.getDefaultIcon());
				return finish(ResultCode.DUPLICATE_PROJECT, licence);
			}//of if
			ResultCode verified = checkPermissions(context, settings, licence, ps);
			if (verified != ResultCode.SUCCESS) {
				return finish(verified, licence);
			}//of if
			new GlobalFlags(context).loadFromConfig(context);
			ConfigLoader.load(settings.getSettingsMap());
			AppLog.logger.info(strings[87]);
			AppLog.logElapsed(strings[98], AppLog.startTime);
			AppLog.startTime = AppLog.currentTime();
			ResultCode result = context.execute(settings, config, startupValues);
			if (result == ResultCode.SUCCESS && context instanceof AppContext) {
				getClient().register(((AppContext) context).getOptions());
			}//of if
			return result;
		}//of if
	}//of start


	private ItemRepository resolveLicence(Settings settings, Map<String, String> startupValues) {
		ItemRepository licence = null;
		String option = readPrimaryLicense(settings);
		if (!Checks.isEmpty(option)) {
			licence = new ItemRepository(settings, option);
			settings.attach(licence);
		}//of if
		if ((licence == null) || (!licence.isValid())) {
			String licenceOption = getLicenseOverride(settings, startupValues);
			if (licenceOption != null) {
				licence = createLicenceFromKey(settings, licenceOption);
				return licence;
			}//of if
			licence = createLicence(settings);
		}//of if
		return licence;
	}//of resolveLicence

	private String readPrimaryLicense(Settings settings) {
		if (settings != null) {
			Path f = settings.getHomePath().resolve(strings[104]);
			try {
				String option = FileUtil.readText(f);
				AppLog.logger.info(strings[109]);
				return option;
			} catch (IOException ex) {
				AppLog.logger.debug(ex.getMessage());
				return null;
			}//try
		}//of if
		return null;
	}//of readPrimaryLicense

	private ResultCode finish(ResultCode result, ItemRepository licence) {
		if (licence != null) {
			licence.close();
		}//of if
		return result;
	}//of finish

	private String getLicenseOverride(Settings settings, Map<String, String> startupValues) {
		if (startupValues.containsKey(licenceFileKey)) {
			return startupValues.get(licenceFileKey);
		}//of if
		Path f = settings.getHomePath().resolve(strings[134]);
		try {
			String option = FileUtil.readText(f);
			AppLog.logger.info(strings[74]);
			return option;
		} catch (IOException ex) {
			AppLog.logger.debug(ex.getMessage());
			return null;
		}//try
	}//of getLicenseOverride

	private void configureProjectPath(@Nullable Path startPath, @NotNull Settings settings) {
		settings.setMainClass(MainApplication.class);
		if (startPath != null) {
			settings.setStartDir(startPath.getParent().toString());
		}//of if
	}//of configureProjectPath

	private boolean checkExecutableExists(Context context, Settings settings) {
		String path = settings.getAppDir() + executableName;
		File file = new File(path);
		boolean exists = file.exists();
		if (!exists) {
			System.err.println(strings[63] + path);
			// look for the executable's directory inside the system property value
			String propertyValue = System.getProperty(strings[105]).replace(strings[135], " ");
			if (propertyValue.contains(executableName)) {
				String dir = propertyValue.substring(0, propertyValue.indexOf(executableName) - 1);
				String candidate = dir + "" + executableName;
				file = new File(candidate);
				exists = file.exists();
			}//of if
		}//of if
		if (!exists) {
			context.showMessage(new Messages(strings[71], file.getAbsolutePath()), new Messages(strings[46]), MessageType.ERROR, null);
			return false;
		}//of if
		return true;
	}//of checkExecutableExists

	private void applyLogSettings(Map<String, String> startupValues) {
		if (!startupValues.getOrDefault(reportKey, strings[40]).equals(strings[57])) {
			ClSession.current().reset();
		}//of if
	}//of applyLogSettings

	private void saveProject(Settings settings, ProfileStore profile, Project ps, Path mySurveyReport) {
		settings.setProfile(profile);
		//in case just instantiated
		if (!settings.hasProject()) {
			settings.initProject(ps);
		}//of if
		settings.loadProjectSettings();
		settings.applyDefaults();
		LookAndFeelSetup.logThemeName(settings.getThemeName());
		settings.setReportPath(mySurveyReport);
		settings.setProject(ps);
		settings.saveState();
	}//of saveProject

	private ResultCode checkPermissions(Context context, Settings settings, ItemRepository licence, Project ps) {
		AppLog.logger.info(strings[41]);
		if (FeatureFlags.EVAL.isEnabled()) {
			FeatureFlags.EVAL.setEnabled(true);
		}//of if
		if (!isLicenceValid(licence, ps, settings)) {
			context.showMessage(new Messages(strings[37]), new Messages(strings[66]), MessageType.ERROR, null);
			return ResultCode.LICENCE_REJECTED;
		}//of if
		if (FeatureFlags.SMART_ONLY.isEnabled()) {
			context.showMessage(new Messages(strings[149]), new Messages(strings[46]), MessageType.ERROR, null);
			return ResultCode.LICENCE_REJECTED;
		}//of if
		if (!FeatureFlags.ProtectedProjectReading.isEnabled()) {
			if (ps.isUsable()) {
				context.showMessage(new Messages(strings[103]), new Messages(strings[123]), MessageType.ERROR, ResourceLocator.getSplashIcon());
				return ResultCode.LICENCE_REJECTED;
			}//of if
			if (ps.isEncrypted()) {
				context.showMessage(new Messages(strings[128]), new Messages(strings[88]), MessageType.ERROR, ResourceLocator.getSplashIcon());
				return ResultCode.LICENCE_REJECTED;
			}//of if
		}//of if
		if (!FeatureFlags.MSCREATOR.isEnabled()) {
			if (context.isHeadless()) {
				context.showMessage(new Messages(strings[38]), new Messages(strings[21]), MessageType.ERROR, ResourceLocator.getSplashIcon());
				return ResultCode.LICENCE_REJECTED;
			}//if
		}//of if
		return ResultCode.SUCCESS;
	}//of checkPermissions

	protected boolean isLicenceValid(ItemRepository licence, Project ps, Settings settings) {
		return licence.isLicensed();
	}//of isLicenceValid

	protected ItemRepository createLicence(Settings settings) {
		ItemRepository licence = new ItemRepository(settings, LicenceProduct.MYSURVEYAPPLICATION);
		settings.attach(licence);
		licence.setChecked(false);
		if (licence.isLicensed()) {
			return licence;
		}//of if
		if (licence.getType() == LicenceType.CRYPTLEX) {
			LicenceService.register(null, settings);
		}//of if
		if (licence.isLicensed()) {
			return licence;
		}//of if
		return null;
	}//of createLicence

	private ItemRepository createLicenceFromKey(Settings settings, String licenceKey) {
		ItemRepository license = new ItemRepository(settings,
			LicenceProduct.MYSURVEYAPPLICATION,
			licenceKey);
		settings.attach(license);
		return license;
	}//of createLicenceFromKey

	protected void prepare(Settings settings, ProfileStore profile) {
		profile.initialize(settings);
	}//of prepare

	private boolean checkProjectFile(Context context, Settings settings) {
		Path file = settings.getLockPath();
		if ((Checks.isUnset(file)) || file.toFile().exists()) {
			if (Checks.isUnset(file)) {
				return true;
			}//of if
			AppLog.logger.info(strings[67] + file);
			return true;
		}//of if
		AppLog.logger.info(strings[124] + file);
		context.showMessage(new WarningMessage(settings.getProductName()), new WarningMessage(settings.getProductTitle()), MessageType.WARNING, null);
		AppLog.logger.info(strings[9]);
		return false;
	}//of checkProjectFile

	private void createBackup(String[] args, Settings settings, ProfileStore profile, Project ps) {
		if (Platform.isActive()) {
			return;
		}//of if
		if (skipPostProcess) {
			AppLog.logger.info(strings[130]);
			return;
		}//of if
		if (!settings.isBackupEnabled()) {
			AppLog.logger.info(strings[26]);
			return;
		}//of if
		String archName = settings.getArchiveName();
		Path dest = Paths.get(settings.getAppDir(), archName);
		try {
			String prefix = strings[35] + ps.getDescription() + strings[24];
			Path defaultPath = Paths.get(System.getProperty(strings[30]), strings[31]);
			Path backupPath = null;
			try {
				backupPath = Paths.get(settings.getExportPath(ps));
			} catch (Exception ex) {
				AppLog.logger.error(strings[60] + settings.getExportPath(ps));
			}//try
			//check if exist
			if (!Checks.isUnset(backupPath)) {
				if (!backupPath.toFile().exists()) {
					if (!backupPath.toFile().mkdirs()) {
						AppLog.logger.error(strings[97] + backupPath + strings[39]);
						backupPath = defaultPath;
					}//if
				}//of if
			} else {
				AppLog.logger.error(strings[97] + backupPath + strings[39]);
				backupPath = defaultPath;
			}//of if
			for (int i = 0; i < args.length; i++) {
				if (strings[114].equals(args[i])) {
					if (i < args.length - 1) {
						dest = Paths.get(args[++i]);
					}//of if
				}//of if
			}//of for
			AppLog.logger.info(strings[8] + dest + strings[54] + backupPath);
			backupPath = backupPath.resolve(prefix);
			Archive arch = Archive.fromFile(dest.toFile());
			arch.setBaseDir(dest.getParent());
			arch.setProperty(strings[55], ps.getFile().toString());
			arch.addFile(dest);
			Archive ABC = Archive.load(backupPath);
			AppLog.logger.info(strings[115] + dest + strings[84] + backupPath);
			if (ABC != null) {
				AppLog.logger.info(strings[4] + ABC.getName() + strings[79]
					+ ABC.getSize());
			}//of if
			if (arch.saveTo(backupPath)) {
				AppLog.logger.info(strings[14]);
			} else {
				AppLog.logger.error(strings[81]);
			}//of if
		} catch (IOException ex) {
			AppLog.logger.error(strings[144]);
			AppLog.logger.error(AppLog.stackTrace(ex));
		}//try
	}//of createBackup

	public static File getLockFile(Path dest) {
		return dest.resolve(String.valueOf(ProcessScanner.getPid()) + projectFormat.getExtension()).toFile();
	}//of getLockFile

	public static boolean cleanStaleFiles(Path dest) {
		if ((Checks.isUnset(dest)) || (!dest.toFile().exists())) {
			AppLog.logger.warn(strings[111]);
			return false;
		}//of if
		File[] files = dest.toFile().listFiles((File f, String name) -> name.toLowerCase().endsWith(projectFormat.getExtension()));
		if (files == null) {
			AppLog.logger.warn(strings[42]);
			return false;
		}//of if
		boolean result = false;
		// lock files are named after the owning process id
		for (File f1 : files) {
			if (!ProcessScanner.isProcessRunning(FilenameUtils.getBaseName(f1.getName()))) {
				AppLog.logger.warn(strings[76] + f1);
				if (!f1.delete()) {
					AppLog.logger.error(strings[36] + f1);
				}//of if
				result = true;
			}//of if
		}//of for
		if (Platform.isActive()) {
			if (result) {
				AppLog.logger.error(strings[127]);
				result = false;
			}//of if
		}//of if
		return result;
	}//of cleanStaleFiles

	private static boolean prepareLock(Settings settings, Context context) {
		Path logDir = settings.getLogPath();
		if (cleanStaleFiles(logDir)) {
			if (!FeatureFlags.SafeMode.isEnabled()) {
				if (context.askConfirm(new Messages(strings[27]), new Messages(strings[126]), MessageType.QUESTION)) {
					FeatureFlags.SafeMode.setEnabled(true);
				}//of if
			}//of if
		}//of if
		lockFile = getLockFile(logDir);
		AppLog.logger.debug(strings[20] + lockFile);
		if (!FileUtil.ensureDirectory(lockFile)) {
			AppLog.logger.error(strings[65]);
			return false;
		}//of if
		Context.registerHook(arg -> {
			releaseLock();
		}, new ActionName(strings[70]));
		return true;
	}//of prepareLock

	public static boolean releaseLock() {
		AppLog.logger.info(strings[44] + lockFile);
		if (lockFile == null) {
			return false;
		}//of if
		if (!lockFile.exists()) {
			return true;
		}//of if
		return lockFile.delete();
	}//of releaseLock


	protected boolean runRemoteIfNeeded(Map<String, String> startupValues) {
		if (remoteMode) {
			return callRemote(startupValues);
		}//of if
		return true;
	}//of runRemoteIfNeeded

	private boolean callRemote(Map<String, String> startupValues) {
		try {
			if (getClient().isRunning()) {
				System.out.println(strings[133]);
				boolean result = getClient().call(startupValues);
				if (result) {
					return false;
				}//of if
				// wait until the running instance has stopped
				do {
					Thread.sleep(500L);
				} while (getClient().isRunning());
				return true;
			}//of if
			System.out.println(strings[12]);
			return true;
		} catch (RemoteException ex) {
			return true;
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			AppLog.logger.error(strings[75]);
			return false;
		}//try
	}//of callRemote

	private static Map<String, String> parseArgs(String[] args) {
		Map<String, String> result = new HashMap<>();
		if (!Checks.isEmpty(args)) {
			if (args.length == 1 && Paths.get(args[0]).toFile().exists()) {
				result.put(projectPathKey, args[0]);
				return result;
			}//of if
			return parseOptions(args);
		} else {
			return result;
		}//of if
	}//of parseArgs

	private static Map<String, String> parseOptions(String[] args) {
		Map<String, String> optionMap = new HashMap<>();
		for (int i = 0; i < args.length; i++) {
			String option = args[i].toLowerCase();
			if (option.equals(strings[61]) || option.equals(strings[99]) || option.equals(strings[145])
				|| option.equals(strings[45]) || option.equals(strings[18])) {
				if (i < args.length - 1) {
					optionMap.put(projectPathKey, args[++i]);
					optionMap.put(strings[33], strings[22]);
				}//of if
			} else if (option.equals(strings[131])) {
				optionMap.put(skipStepKey, strings[96]);
			} else if (option.equals(strings[64]) || option.equals(strings[56]) || option.equals(strings[138])
				|| option.equals(strings[125]) || option.equals(strings[137])) {
				if (i < args.length - 1) {
					optionMap.put(strings[50], args[++i]);
				}//of if
			} else if (option.equals(strings[120])) {
				if (i < args.length - 1) {
					optionMap.put(strings[48], args[++i]);
				}//of if
			} else if (option.equals(strings[141])) {
				remoteMode = true;
			} else if (option.equals(strings[58])) {
				FeatureFlags.POCFeatures.setEnabled(true);
			} else if (option.equals(strings[43])) {
				FeatureFlags.SafeMode.setEnabled(true);
			} else if (option.equals(strings[10])) {
				Developer.setEnabled(true);
			} else if (option.equals(strings[93])) {
				try {
					if (i < args.length - 2) {
						double xvar = Checks.parseDouble(args[++i].replace("", ""));
						double yvar = Checks.parseDouble(args[++i].replace("", ""));
						optionMap.put(strings[150], String.format(strings[92], Checks.formatDecimal(xvar, 5), Checks.formatDecimal(yvar, 5)));
					}//of if
				} catch (Throwable ex) {
					System.err.print(AppLog.stackTrace(ex));
					System.err.println();
				}//try
			} else if (option.equals(strings[139])) {
				optionMap.put(strings[62], strings[96]);
			} else if (option.equals(strings[95])) {
				optionMap.put(strings[68], strings[96]);
			} else if (option.equals(strings[77])) {
				try {
					if (i < args.length - 3) {
						double theta = Checks.parseDouble(args[++i].replace("", ""));
						double phi = Checks.parseDouble(args[++i].replace("", ""));
						double heightWM = Checks.parseDouble(args[++i].replace("", ""));
						optionMap.put(strings[140], String.format(strings[146], Checks.formatDecimal(theta, 5), Checks.formatDecimal(phi, 5), Checks.formatDecimal(heightWM, 5)));
					}//of if
				} catch (Throwable ex) {
					System.err.print(AppLog.stackTrace(ex));
					System.err.println();
				}//try
			} else if (option.equals(strings[100]) || option.equals(strings[112]) || option.equals(strings[3])) {
				optionMap.put(dryRunKey, strings[96]);
			} else if (option.equals(strings[142]) || option.equals(strings[119])) {
				if (i < args.length - 1) {
					optionMap.put(licenceFileKey, args[++i]);
				} else {
					optionMap.put(licenceFileKey, "");
				}//of if
			}//of if
		}//for
		return optionMap;
	}//of parseOptions

	public static void fireInitialized(AppContext f) {
		instance.onInitialized(f);
	}//of fireInitialized

	protected void onInitialized(AppContext f) {
	}//of onInitialized

	public static void shutdown() {
		getClient().sendShutdown();
		if (instance != null) {
			instance.onShutdown();
		}//of if
	}//of shutdown

	protected void onShutdown() {
	}//of onShutdown


	static {
		String[] decoded = new String[152];
		int count = 0;
		// the strings are stored xor-encoded in two blocks of length-prefixed chunks
		String data = "[~m\u0006\u0004~3hdiKTo0ne{C\u0007,=}s(T\u0011m8/pzI\u00196|\u0007\u007fdgL\u0011o(3[~m\u0006\u0004~3eskRTe//yxC\u001a,5a6iH\u001bx4jd(E\u001b|%/yn\u0006\u0000d9/fzI\u0013~=b8\u0002\"x\u0011_dmP\u001dc)|6jG\u0017g)\u007f,(\u0009EW^g+D\u0013BS\nCwfA\u0001m;j,(\rGyeCTj3crmTN,";
		int length = data.length();
		int chunkLength = '#';
		int position = -1;
		int key = 60;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 51;
						break;
					case 1:
						mask = 42;
						break;
					case 2:
						mask = 52;
						break;
					case 3:
						mask = 26;
						break;
					case 4:
						mask = 72;
						break;
					case 5:
						mask = 48;
						break;
					default:
						mask = 96;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < length) {
				chunkLength = data.charAt(position);
				continue;
			}//of if
			if (lastBlock) {
				break;
			}//of if
			data = "HrnH\u0018g>*f}\u0003+^{h\u0003\u0010m4c}dP\u0005{8~|\u007f\u0003\u0015f<y3cL\u0005)8f\u007fbTQ}1c`-P\u0005h+~\u0004'whU\u0001*$D|-Q\u0004g7c}j\u0003\u0012f)s3bEQ}1o3}Q\u001en+k~-E\u001e|7n\u000cechM\u0012ewxv~F\u0005\u000eHrnH\u0004yy}adW\u0005l7\u0015YglQ\u0005l=*qt\u0003\u0010)5kfc@\u0019l+\u000eZabI\u0014j-*rn@\u0014z*\nD|-S\u0003f3opy\u0004'wdQ\u0009fr~W_y8~{\u000bF|nHQo0fv7\u0003\u0007FznF\u001fj<\u0004~axF\u000bKajV\u001cl7~`7\u0003\u0004$idS\rnv{\r\u0019f4o=}B\u0005a&HrnH\u0004yyc`-P\u0006`-i{hGQf?l3dMQ}1o3~F\u0005}0dt~?^{h\u0003\u0001{6malNQm0n3cL\u0005)<dw-S\u0003f)oaaZQe8yg-W\u0018d<$3^W\u0010{-*zc\u0003\u0002h?o3`L\u0015lf\u0006y|xQ\u0012l\u0004f|nH\u0009\u007f`hQ_a6gv\u0006hrnH\u0004y\u0016I|cE\u0018n,xryJ\u001egyl|aG\u0014{c*\rzabI\u0014j-$tdU\u0014g\rNryBQo6fwhQK)\u0007hrnH\u0004y\u0006\u001cIrcM\u001e}ynvaF\u0005ly~{h\u0003\u001df:a3kJ\u001dly(^{h\u0003\u001d`:o}nFQm6o`-M\u001e}yk\u007faL\u0006)-bz~\u0003\u0001{6malN_-^{dPQe0ivc@\u0014)=ev~\u0003\u001ff-*raO\u001e~y~{h\u0003\u0012f7y|aFQd6nv#\u001c&3yK\u0014)=oulV\u001d}yl|aG\u0014{yc`-V\u0002l=\u0005lraP\u0014 I{h@\u001a`7m3zK\u0010}y~{h\u0003\u001d`:o}nFQh5f|zP ^{h\u0003\u001df:a3kL\u001dm<x3nB\u001fg6~3oFQe0yghG\u0005'`lE\u0014\u0018XvaF\u0010z0dt-W\u0019lyf|nHQo0fv-\u0007'ubO\u0015l+\u0005YglQ\u0005\u0008'ehQ\u0002`6d\u0006efyS\u0004}\u000bYglQ\u0005)<xabQ\u0006i|cE\u0018n\u000b@R[b.A\u0016GV7\u0003\n&3{F\u0003z0e}-\u0001*\u0004*gb\u0003\u000czabI\u0014j-$udO\u0014\u0004'pkD\u0005lraP\u0014\u0004'cb@\u000ekc}\r\u0001{6zv\u007fW\u0018l*\u0017C}{B\u001d`=*ql@\u001a|)*ubO\u0015l+03\u0008'c\u007fL\u001bl:~\u0005nvoV\u0016\u0018ZabD\u0003h4*udO\u0014)7eg-E\u001e|7n)-\u0007'pbM\u0017`>\u0019IrcM\u001e}ygrfFQ}1o3aL\u0012bylzaF\u0007FznF\u001fj<\u0011F|nHQo0fv-E\u001e|7n)-\u000cechM\u0012ewxv~F\u0005\u000fzabI\u0014j-$~hN\u0013l+y\u000cXvaF\u0010z<*\u007fb@\u001a#^{h\u0003\u0001{6malNQo0fv-XAty}r~\u0003\u001ff-*ubV\u001fmw\u0014YglQ\u0005`7m3yK\u0014))x|jQ\u0010d\r_`hQQo6fwhQK)\"FznF\u001fj<*xhZQ{<kw-E\u0003f4*geFQb<s3kJ\u001dl5C}yF\u0003{,zghGQ~1c\u007fh\u0003\u0006h0~zcDQo6x3yK\u0014)+\u007f}cJ\u001fnyi|}ZQ}6*vcG\u0019YglO\u0014)5epf\u0003\u0017`5o3\u007fF\u001cf/ow7\u0003\u0005'edF\u0006\u0010hfdO\u0015')x|}F\u0003}0o`\u000b&3hM\u0005{0o`7\u0003\u0012D|-S\u0003f3opy\u0003\u0005fyechM\u0011^{h\u0003\u0013h:af}\u0003\u0017h0fvi\u0011|raJ\u0015h-c|c\r\u0012f7lzj\u0006i|cE\u0018n\u0006*zcW\u001e)\u0011YglQ\u0005)8xtxN\u0014g-y)-\nF|j\u0003\u0017`5o)-\u0017^{h\u0003\u0002}8xg-@\u0019l:a`-S\u0010z*ow\u0011O}nQ\u0008y-ow-S\u0003f3opy\n@r\u007f\u0003\u0017`5o)-\u0007|v\u007fP\u0018f7%D|-S\u0003f3opy\u0003\u0006h**peL\u0002l703yK\u0014)*~r\u007fWQl7n`\u0005/`-\u0006\u0002\u0009'cbP\u0018}0e} ^{h\u0003\u0001{6malNQj6\u007f\u007fi\u0003\u001ff-*`yB\u0003}c\u0000h=^\u0008'ahP\u0014}:f\u0004~axF\u001eIrcM\u001e}ygrfFQ}1o3oB\u0012b,z3kL\u001dm<x3\u0005YglQ\u0005\u0002'c\u0007'w\u007fZ\u0003|7\u0003`r\u007f\u0009'\u007flV\u001fj1oaQ^{dPQy+eyh@\u0005)0y3}Q\u001e}<ighGK)-bv-O\u0018j<dph\u0003\u0015f<y3cL\u0005)8f\u007fbTQf)o}dM\u0016))x|yF\u0012}<n3}Q\u001ec<ig~\r\u000cgj~V\u0003\u007f<s=aJ\u0012\u000f`r{B_j5k`~\r\u0001h-b\u000emzy\r\u0001{6zv\u007fW\u0018l*\u000eZabI\u0014j-*rn@\u0014z*\nyxdS3h:af}\"FznF\u001fj<*ahB\u0015)?x|`\u0003\u0005a<*\u007fd@\u0014g:o3kJ\u001dl\u000cZabI\u0014j-*|}F\u001f\u000eD|-O\u001ej2*ubO\u0015l+\u0005'ghP\u0005#^{h\u0003\u0017f5nv\u007f\u0003\u0015f<y3cL\u0005)1e\u007fi\u0003\u0010))x|gF\u0012}w\u0008'r\u007f@\u0019`/o\nHrnH\u0004yyeu-\u0004g|iF\u0007fznF\u001fj<\"^{h\u0003\u0012a6yvc\u0003\u0017f5nv\u007f\u0003\u0019f5n`-M\u001e))x|gF\u0012}\u0008'\u007fd@\u0014g*o\u0007'|xW\u0001|-\nzabS\u0014{-cv~\u0009b|`F_y8~{\u0011ZabW\u0014j-ow-S\u0003f3opy\u0013F|nHQo0fv-N\u0018z*c}j\u0019Q\u0002'p\u0009YrkFQd6nvEYglO\u0014)5epf\u0003\u0017`5o`-E\u001e|7n3dMQhynv{F\u001df)gvcWQ{,d)-P\u0010o<*~bG\u0014)0y3cL\u0005)6luhQ\u0014m@^{h\u0003\u0001{6`vnWQ`**vc@\u0003p)~vi\u0019Q}1o3aJ\u0012l7iv-G\u001el**}bWQh5f|z\u0003\u0003l8nzcDQ`-$\u0006efyS\u0004}\u001dHrnH\u0004yyyxdS\u0001l=*;~W\u0010{-*|}W\u0018f7#\u0009'}bA\u0010j2\u007fc?K3\u007fV\u001fg0dt-@\u001ey *|k\u0003\u0005a<*c\u007fL\u0016{8g3yL\u001eby~{h\u0003\u0003l(\u007fv~WK)-bz~\u0003\u0002}8xg-F\u001fm*6K3nL\u0001pyeu-W\u0019lyzabD\u0003h4*axM\u00023y~{h\u0003\u0003l(\u007fv~WQ`**{lM\u0015l=*|{F\u0003\u000cgj~V\u0003\u007f<s=fF\u0008\u0003/!=\u0009ZabD\u0003h403\u0005'pbM\u0017\u0009'`hW\u0005`7m`\u0006'whA\u0004n\u0004|zhT\u0007'ahN\u001e}<\u0008'\u007fd@\u0014g:o#^{h\u0003\u0001{6`vnWQa8y3cLQh:iv~PQz<~gdM\u0016zw\u001c^{h\u0003\u0013h:af}\u0003\u0012f,fw-M\u001e}yhv-N\u0010m<\u0005'|}F\u001f\u0008/`-\u0006\u0002)|y%S|x\u0003\u0010{<*}bWQhygv`A\u0014{yeu-W\u0019`**c\u007fL\u001bl:~=\u0006natq\u0004g+^{dPQe0ivc@\u0014)0y3kL\u0003)-bv-P\u001ch+~3hG\u0018}0e}-L\u001fe $\u0008z|~J\u0005`6d\u0005nvoV\u0016";
			length = data.length();
			chunkLength = '\u000b';
			position = -1;
			key = 57;
			lastBlock = true;
		}
		strings = decoded;
		configKey = strings[83];
		licenceFileKey = strings[117];
		modeKey = strings[116];
		debugKey = strings[151];
		propertiesKey = strings[121];
		outputKey = strings[129];
		jarKey = strings[101];
		dryRunKey = strings[148];
		reportKey = strings[13];
		skipStepKey = strings[108];
		projectPathKey = strings[1];
		versionKey = strings[90];
		sourceKey = strings[28];
		executableName = ResourceLocator.getBasePath();
		skipPostProcess = false;
		projectFormat = new ExtensionFormat(strings[29]);
	}
}//of Application
