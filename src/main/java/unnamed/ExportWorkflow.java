package unnamed;

import annotations.Nullable;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;

import lombok.SneakyThrows;

public class ExportWorkflow {

	private static FeatureFlags progressDialog = null;
	private static final String[] strings;

	static {
		String[] decoded = new String[27];
		int count = unpack("", 3, 46, decoded, 0);
		unpack("", 5, 61, decoded, count);
		strings = decoded;
	}

	private ExportWorkflow() {
	}

	// Splits packed constant text into its length-prefixed parts and decodes each of them.
	private static int unpack(String packed, int firstLength, int key, String[] target, int count) {
		int partLength = firstLength;
		int position = -1;
		while (true) {
			position++;
			target[count++] = decode(packed.substring(position, position + partLength), key);
			position += partLength;
			if (position >= packed.length())
				return count;
			partLength = packed.charAt(position);
		}
	}

	// Each char is XORed with the key and a mask that repeats every seven chars.
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 78;
				break;
			case 1:
				mask = 4;
				break;
			case 2:
				mask = 101;
				break;
			case 3:
				mask = 78;
				break;
			case 4:
				mask = 90;
				break;
			case 5:
				mask = 11;
				break;
			default:
				mask = 49;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/*
	 * Exports given product (item) into the folder given in user preferences, or
	 * next to its source document if the product has one.
	 */
	public static String exportFile(Window parentWnd, ColoredItem item, AppConfig userPrefs, Context appContext) {
		Path destinationDir = userPrefs.getPath();
		String sourceDocName = userPrefs.getName();

		String sourceDocPath = item.getProperty(ExportDefaults.PATH_KEY);
		String baseName = "";

		if (sourceDocPath != null && !sourceDocPath.equals("")) {
			destinationDir = Paths.get(sourceDocPath).getParent();
			baseName = FilenameUtils.getBaseName(sourceDocPath);
		}

		String savedName = "";
		String activityTag = "";
		Document4 matchedDoc = null;
		boolean isConversion = false;
		String systemActivity = null;

		return exportFile(parentWnd, item, userPrefs, appContext, baseName, destinationDir, sourceDocName, savedName,
				activityTag, matchedDoc, isConversion, systemActivity);
	}

	/**
	 * Exports given product (item) into the given folder under the given base
	 * name.
	 *
	 * @return the status reported by the export job, an empty string if the target
	 *         file is not valid, or null if the export was interrupted
	 **/
	@SneakyThrows
	public static String exportFile(Window parentWnd, ColoredItem item, AppConfig userPrefs, Context appContext,
			String baseName, Path outputFolder, String documentName, String savedName, String entityName,
			@Nullable Document4 matchedDoc, boolean isConversion, String systemActivity) {
		String exportLog = "";

		UserSession userSession = item.getSession();
		ExportJob exportJob = item.getExportJob();
		String groupId = FileListManager.getSessionToken();
		File targetReport = outputFolder.resolve(ReportExporter2.nameFormatV.formatName(baseName.trim(), true))
				.toFile();
		if (!FileUtil.isValidFile(targetReport)) {
			AppLog.logger.error(strings[12] + targetReport);
			return exportLog;
		}

		long timestampMs = new Date().getTime();
		long startTimeNs = AppLog.startTimer();

		AppLog.logger.info(strings[8] + item.getName() + strings[19] + baseName + strings[16] + outputFolder + "");

		// Initialize progress dialog
		String progressMsg = strings[9] + baseName + strings[17] + outputFolder + strings[24];
		if (progressDialog == null)
			progressDialog = new FeatureFlags(parentWnd, Dialog.ModalityType.APPLICATION_MODAL, progressMsg, true,
					true, "");
		progressDialog.setMessage(progressMsg);

		BiConsumer<Float, String> progressTick = (Float progress, String msg) -> {
			progressDialog.setProgress(progress.floatValue());
			progressDialog.setStatus(msg);
		};

		CompletableFuture<ConfigMap> exportWorker;
		try {
			prepareExport(item, baseName, matchedDoc, isConversion, userSession, exportJob);

			// Start the export job
			String overrideSystem = savedName;
			String overrideTitle = entityName;
			File previewFolder = Files.createTempDirectory(strings[21]).toFile();

			exportWorker
				= ExportRunner.start(targetReport, baseName, previewFolder, exportJob, documentName, timestampMs,
						userPrefs, AppInfo.getVersion(), AppInfo.getBuild(), overrideSystem, overrideTitle,
						progressTick, systemActivity);

		} catch (IOException e) {
			String failure = strings[3];
			ConfigMap failureResult = new ConfigMap();
			failureResult.put(strings[26], failure);
			exportWorker = CompletableFuture.completedFuture(failureResult);
			AppLog.logger.error(failure);
		}

		// Let export job finish, then close progress indicator
		if (!exportWorker.isDone()) {
			exportWorker.thenRun(progressDialog::hide);
			progressDialog.show();
		}
		assert (exportWorker.isDone() == true);

		ConfigMap exportResult = null;
		try {
			exportResult = exportWorker.get();
			exportLog = exportResult.getString(strings[0], "");

		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;

		} catch (ExecutionException e) {
			exportLog = AppLog.describe(e);
		}

		// If export task was successful; use its given name of exported report document.
		if (exportLog.startsWith(strings[15])) {

			AppLog.logElapsed(strings[23] + baseName + "", startTimeNs);

			if (matchedDoc != null) {
				String exportedName = exportLog.substring(7);
				ColoredItem targetItem = item;
				EntryState currentEntryState = matchedDoc.getState();

				Entity entity = (null != matchedDoc.getEntity()) ? matchedDoc.getEntity().getContainer() : null;

				ColoredItem fileList = (null != entity)
						? entity.getItem(
								currentEntryState == null ? ChangeSource.Subscriptions : ChangeSource.ValidationProcess)
						: null;
				ColoredItem relatedDoc = ColoredItem.find(fileList, exportedName);

				if (relatedDoc != null) {
					targetItem = relatedDoc;
				} else {
					AppLog.logger.warn(strings[20]);
				}

				String operation = (!systemActivity.contains(strings[7])) ? strings[1] : null;
				targetItem.addFileEntry(operation, exportedName, documentName, entityName, savedName, timestampMs);
			}

			if (matchedDoc == null || groupId == null)
				AppLog.logger.warn(strings[4]);

			// Locked items get a record of the export.
			if (Entity.isLocked(item)) {
				ExportRecord record = userSession.getRecords().create(matchedDoc.getSource());
				record.title = strings[2];
				record.size = (int)(item.getMetrics().getSize());
				record.attach(item);
				record.count = (int)(item.getSize());
				record.hidden = false;
				record.locked = false;
				record.data = (byte[]) exportResult.get(strings[13]);
				record.source = exportResult.getString(strings[5], "");
				record.target = exportResult.getString(strings[18], "");

				matchedDoc.addRecord(record);
			}

			// Publish the exported item and its target file.
			ConfigMap args = new ConfigMap();
			args.put(strings[25], item);
			args.put(strings[6], targetReport);
			Context.getEvents().publish(EventType.GROUP_SHARED, args);

			if (groupId != null)
				return exportLog;
		}

		// Report the result in a separate dialog
		ItemView view = ItemPresenter.create("", strings[10], 0.0f);
		view.setMessage(strings[22] + baseName + strings[11] + exportLog);
		view.show();

		return exportLog;
	}

	protected static void prepareExport(ColoredItem item, String savedName, Document4 matchedDoc, boolean hasSignature,
			UserSession userSession, ExportJob exportJob) {

		if (matchedDoc == null)
			return;

		if (matchedDoc.getState() == null && !hasSignature)
			return;

		EntryState currentEntryState = matchedDoc.getState();
		Entity entity = (null != matchedDoc.getEntity()) ? matchedDoc.getEntity().getContainer() : null;
		ColoredItem fileList = (null != entity)
				? entity.getItem(
						currentEntryState == null ? ChangeSource.Subscriptions : ChangeSource.ValidationProcess)
				: null;

		ColoredItem relatedDoc = ColoredItem.find(fileList, matchedDoc.getValue());
		linkRelatedFile(item, savedName, matchedDoc, userSession, exportJob, relatedDoc);
	}

	/**
	 * Tries to find a corresponding product for exported document, and makes a
	 * reference between original document and the corresponding product.
	 */
	protected static void linkRelatedFile(ColoredItem item, String savedName, Document4 matchedDoc,
			UserSession userSession, ExportJob exportJob, ColoredItem relatedDoc) {

		String sessionId = FileListManager.getSessionToken();

		if (relatedDoc == null)
			return;

		if (relatedDoc.getMetrics().getKind() == ChangeSource.ValidationProcess.getCode()) {
			return;
		}

		JobGroup jobGroup = exportJob.getGroup();
		ColoredItem validationProduct = userSession.getDocument()
				.getItem(ChangeSource.ValidationProcess);
		if (relatedDoc.getName().equals(savedName)) {
			jobGroup.register(relatedDoc.getExportJob(), validationProduct.getExportJob(), true);

		} else {
			ExportJob downstreamJob;
			ColoredItem downstreamItem;
			downstreamJob = jobGroup.addChild(savedName, 0,
					validationProduct != null ? validationProduct.getSize() : 0, null);
			downstreamItem = downstreamJob.getItem();
			downstreamItem.setProperty(strings[14], matchedDoc.getValue(), true);

			downstreamItem.getPropertyMap().putAll(item.getPropertyMap());

			jobGroup.register(item.getExportJob(), downstreamJob, true);

			if (sessionId == null)
				jobGroup.register(relatedDoc.getExportJob(), validationProduct.getExportJob(), true);
		}
	}

}
