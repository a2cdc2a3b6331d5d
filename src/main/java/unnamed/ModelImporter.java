package unnamed;

import cadex.LicenseManager;
import cadex.ModelData_Model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FilenameUtils;

public class ModelImporter extends ModelImporterBase {

	public static synchronized boolean loadNativeLibraries() {
		int[] flags = Flags.snapshot();
		String pathInfo = System.getProperty(strings[10]);
		Log.logger.debug(String.format(strings[23], pathInfo));
		AtomicBoolean success = new AtomicBoolean(false);
		try {
			if (Platform2.isSupported()) {
				try {
					System.loadLibrary(strings[29]);
					System.loadLibrary(strings[7]);
					System.loadLibrary(strings[18]);
					System.loadLibrary(strings[0]);
					System.loadLibrary(strings[27]);
					System.loadLibrary(strings[1]);
					System.loadLibrary(strings[24]);
					System.loadLibrary(strings[33]);
					System.loadLibrary(strings[30]);
					success.set(true);
					return success.get();
				}

				catch (UnsatisfiedLinkError error) {
					String[] splitPath = pathInfo.split(File.pathSeparator);
					// with flags set, the first entry is logged before the bounds check
					boolean first = flags != null;

					for (int pos = 0; first || pos < splitPath.length; ++pos) {
						first = false;
						String itemPathStr = splitPath[pos];
						Path itemPath = Paths.get(itemPathStr);
						itemPath = itemPath.resolve(strings[11]);
						Log.logger.error(String.format(strings[16], itemPath, itemPath.toFile().exists()));
					}

					Log.logger.error(new StringBuilder(strings[8]).append(error).toString());
					Log.logger.error(Log.trace(error));
					Log.logger.error("");
					if (flags == null) {
						return success.get();
					}
				}
			}

			try {
				System.loadLibrary(strings[3]);
				System.loadLibrary(strings[13]);
				System.loadLibrary(strings[34]);
				System.loadLibrary(strings[12]);
				System.loadLibrary(strings[22]);
				success.set(true);
			}

			catch (UnsatisfiedLinkError error) {
				Log.logger.error(new StringBuilder(strings[28]).append(Log.trace(error)).toString());
			}
		}

		catch (ImportFailure failure) {
			throw failure;
		}

		return success.get();
	}

	public static boolean activateLicense() {
		int[] flags = Flags.snapshot();
		if (activated) {
			return true;
		} else {
			String key = strings[31];

			try {
				boolean result = LicenseManager.Activate(key);
				if (!result) {
					if (Log.logger != null) {
						Log.logger.error(strings[25]);
						if (flags == null) {
							return false;
						}
					}

					System.err.println(strings[15]);
					return false;
				} else {
					activated = true;
					return true;
				}
			} catch (ImportFailure failure) {
				throw failure;
			}
		}
	}

	@Override
	public TreeNode createRoot() {
		throw new ImportFailure();
	}

	public static AnimatedObject importModel(File modelFile, String pathExtension, ImportOptions options) {
		long start = System.currentTimeMillis();

		try {
			boolean success = activateLicense();
			if (!success) {
				Log.logger.info(strings[17]);
				return null;
			}
		} catch (Exception e) {
			throw e;
		}

		long pathExt = System.currentTimeMillis();
		Log.logger.info(strings[6] + (pathExt - start));
		Log.logger.info(String.format(strings[20], modelFile));
		boolean flags = true;
		boolean partToMesh = true;
		boolean separateFacets = true;
		boolean lastToFirst = true;
		ModelData_Model modelData = new ModelData_Model();
		Document4 document = options.getDocument();

		Project project;
		try {
			project = document != null ? document.getProject() : null;
		} catch (Exception e) {
			throw e;
		}

		ModelConverter converter = new ModelConverter(modelFile.toString(), options, modelData, project);
		converter.exportModel(pathExtension, modelData, document, flags, partToMesh, separateFacets, lastToFirst);
		byte[] modelBytes = converter.getBuffer().toByteArray();
		byte[] wrappedBytes = modelBytes;
		AnimatedObject group = null;

		boolean canEdit;
		try {
			canEdit = !options.isReadOnly();
		} catch (Exception e) {
			throw e;
		}

		boolean readData = canEdit;
		BinaryInput reader = new BinaryInput(new ByteArrayInputStream(modelBytes));

		try {
			ImportPipeline pipe = new ImportPipeline(AppContext2.getContext(), document.getProject());
			PropertyMap map = new PropertyMap();
			map.put(strings[32], options.isReadOnly());
			map.put(strings[19], document);
			map.put(strings[4], readData);
			pipe.setOptions(map);
			pipe.openBinaryReader(reader);
			group = pipe.getResult().getTyped(strings[21], AnimatedObject.class);

			LoadedModel mzData;
			try {
				if (group != null && converter.isReady()) {
					mzData = new LoadedModel();
					mzData.name = strings[14];
					mzData.data = modelBytes;
					mzData.title = converter.getTitle();
					mzData.label = converter.getLabel();
					group.setLoadedModel(mzData);
					modelBytes = Exporter.export(group, true, true, false, converter.getTitle(), converter.getLabel());
					group.setLoadedModel((LoadedModel) null);
				}
			} catch (Exception e) {
				throw e;
			}

			buildGroup(group, null, FileFormat.MSZ, true, options.isReadOnly(), true, options.isCacheable(), false, document, null, options.getSettings(), options.getDefaults(), modelBytes, true, pipe.getSettings(), pipe.getOrdinals(), null);
			mzData = group.getLoadedModel();
			mzData.data = wrappedBytes;
			mzData.ready = converter.isReady();
		} catch (Exception e) {
			Log.logger.error(strings[9]);
			Log.logger.error(Log.trace(e));
			return null;
		}
		long end = System.currentTimeMillis();
		String fileExt = FilenameUtils.getExtension(modelFile.toString());
		Log.logger.info(String.format(strings[2], fileExt.toUpperCase(), modelFile));
		Log.logger.info(strings[5] + fileExt.toUpperCase() + strings[26] + (end - start));
		return group;
	}

	static {
		// unpack the string table: entries are length-prefixed and XOR-masked, in two parts with different keys
		String[] decoded = new String[35];
		int count = 0;
		String packed = "(\u0010Ngl3V?\u001d\n(\u0010Ngl3L,\u0014Y\u0018\u0002\u001cZmf\u0018@/Q^jqL\u00008QGmp\u0009IkTY\n(\u0010Ngl3F$\u0003O\u0008.\u0015Cvu\u000eI.\u000e\u0002\u001cZmf\u0018\u0005$\u0017\nv|\u0009\u0005%\u00080n\"Q\u0014F#\u0010Deq\u001e\u0005'\u0018Igz\u000f@k\u0012Bgw\u0007@/QCl4\u0001VqQ\n(\u0010Ngl3G*\u0002O)\u0008\u0010Dl{\u0018\u0005'\u001eKf4\u0018M.QiCPL`3\u0012Bcz\u000b@9QFkv\u001eD9\u0018Oq.L\u001f\u001f\u0019O\"y\u0003A.\u001d\na{\u0019I/QDm`LG.QCod\u0003W?\u0014N\u0011!\u0010\\c:\u0000L)\u0003KpmBU*\u0005B\u000e(\u0010Ngl3F$\u0003O,p\u0000I\n(\u0010Ngl3V?\u0014Z\n(\u0010Ngl3G*\u0002O";
		int packedLength = packed.length();
		char entryLength = '\t';
		int pos = -1;
		int key = 66;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + entryLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 9;
						break;
					case 1:
						mask = 51;
						break;
					case 2:
						mask = 104;
						break;
					case 3:
						mask = 64;
						break;
					case 4:
						mask = 86;
						break;
					case 5:
						mask = 46;
						break;
					default:
						mask = 103;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += entryLength) < packedLength) {
				entryLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "rD\u001e.+D\u000btO*EC\u0015x\rw;1n\u0008;&W\u0011vN\u0002x\"_\u001ctE\u0013=n_\u000c1E\u001f,nW\u001ceB\u00069:S\u001b\u000f4XP1=\u0016\u000byN\u0002=t\u0016ZbFEC\u0015x\rw;1F\u001f<+Z_xXP6!B_xF\u00007<B\u001au\u0011P,&S_Rj4x\u000bN\u001cyJ\u001e?+D_}B\u0013= U\u001a1B\u0003x Y\u000b1J\u0013,'@\u001a\nrJ\u0014=6i\u0012tX\u0018\u0008uD\u0013-#S\u0011e\u000cXF\u00007<B\u0016\u007fLP}=\u0005|D\u0014=\"\nrJ\u0014=6i\u0015p]\u0011\u0010]B\u0012*/D\u00061[\u0011,&\u000c_4X\u0008rJ\u0014=6i\u0015e)EC\u0015x\rw;1n\u0008;&W\u0011vN\u0002x\"_\u001ctE\u0013=n]\u001ah\u000b\u00079=\u0016\rtM\u0005++R\u00101F\u001f<+Z_eD\u001f3n[\u000c+\u000b\nrJ\u0014=6i\u000ceN\u0000.RJ\u001e6!B_}D\u0011<nB\u0017t\u000b3\u0019\n\u0016:iH\u00189 Q\u001ac\u000b\u00137<S_}B\u0012*/D\u0016tXJx\nrJ\u0014=6i\u001c~Y\u0015\nrJ\u0014=6i\u0015p]\u0011\u0001.\u0009cN\u0011<cY\u0011}R\nrJ\u0014=6i\u0009cF\u001c\nrJ\u0014=6i\u0012tX\u0018";
			packedLength = packed.length();
			entryLength = '\t';
			pos = -1;
			key = 24;
			lastPart = true;
		}
		strings = decoded;
	}

	private static final String[] strings;
	private static boolean activated = false;
}
