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

	private static ExportProgressDialog progressDialog = null;
	private static final String[] strings;

	static {
		String[] decoded = new String[27];
		int count = unpack("\u000cE,\u0008%R;\u000f\u0006Qz\u0004\u00116K'\u0009\u0010Dk\u0009E%@\u0011]o\u000fX?/4B.@\u0011]o\u000fX?@\u0017Jj\u000cNk\u000e\u001bQ?\u0010X.\u0010\u0015Wz@C?\u0013TUm\u0005\\\"\u0005\u0003\u0005y\u000fF/\u0005\u0006.4B.@\u0011]o\u000fX?@\u001dV?\u000eE?@\u0018Lq\u000bO/@\u0000J?\u0001\n=\u0001\u0018L{\u0001^\"\u000f\u001a\u0005z\u000e^9\u0019\u0006\u0013E>\u0012\u0017@\u0004\u0006C'\u0005\u00072O-\u0015\u0007@{\n%R;\u000f\u0006Qv\u000eMk\n%R;\u000f\u0006Qv\u000eMk\u0006%R;\u000f\u0006Q\u0002Z\n\u0019.E?@\u0015\u0005i\u0001F\"\u0004TWz\u0010E9\u0014TCv\u000cOq@", 3, 46, decoded, 0);
		unpack("\u0011@,\u0016\u0014\u000b\u001fP6\u0018\u0002R\"\u0015P4\u0016\u0007 X.\u0016\u0003\u000c,\u0006SP6\u0007\u0008\u0016\u0004SM7S\u0006\u0007X*\u0014\u0002B\u0004SX+SN=Vx\u0017\u0008Uy\u001e\\6\u0007GYjSM0\u0016GSt\u0003V*\u0007\u0002R,\u001dX5\u0016GAm\u0000\u0019>\u001c\u0012XhH\u0019,\u001b\u0002\u0016i\u000bI7\u0001\u0013\u0016e\u0000\u00196\u001c\u0013ShSV6S\u0013^iSI*\u001c\u0003Co\u0007\u0007\u0003K=\u0005\u000eS{\n6A(\u001c\u0015B,\u001c_x\u00096A(\u001c\u0015Bi\u0017\u0019\u0003]\u0017v\u0004\u001aM=\u001e\u0003\u001fV?", 5, 61, decoded, count);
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

		String sourceDocPath = (String) item.getProperty(ExportDefaults.PATH_KEY);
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
			progressDialog = new ExportProgressDialog(parentWnd, Dialog.ModalityType.APPLICATION_MODAL, progressMsg, true,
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
			if (Entity.isLocked(item) && matchedDoc != null) {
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
