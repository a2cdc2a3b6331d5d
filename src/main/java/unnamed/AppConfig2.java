package unnamed;

import java.util.ArrayList;

public class AppConfig2 {
	public static final int FLAG_NONE = 0;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_THREE = 3;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_LIMIT = 18;

	public static float fadeScale;

	public static double minDelay;

	public static double maxDelay;

	public static double decayRate;

	public static double threshold;

	public static boolean enabled;

	public static String[] labels;

	public static ConfigMap overrides;

	public static ConfigMap settings;

	private static final String[] strings;

	// Decodes the string table, then sets the defaults.
	static {
		String[] table = new String[37];
		int next = 0;
		String encoded = "T*\u00129`z^Q?\u0009V#\u000c)v^XN/\u0008O*\u0006\u0008`ZV[\u0007G%\u001f.iSS\u0009A$\u0010*lQzC;\u0008O\"\u0010\u0008`ZV[\u0003M-\u0018\u0006N*\u001c)iE\u0009D*\u001a)VUVN.\u0009T*\u00129`z^Q?\u0006A$\u0010*lQ\u0004V.\u00068\u0006T*\u00129`E\u0006N*\u001c)iE\nA$\u0010*lQ{K8\n\nA$\u0010*lQ{K8\n";
		int limit = encoded
				.length();
		char chunk = '\t';
		int pos = -1;
		outer: while (true) {
			int key = 48;
			pos++;
			String part = encoded.substring(pos, pos + chunk);
			int stage = -1;
			while (true) {
				int branch = stage;
				int stageCopy = stage;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int cursor = 0;
				int end = charCount;
				char[] buffer = chars;
				int salt = key;
				int running;
				if (charCount <= 1) {
					running = 0;
				} else {
					running = 1;
				}
				while (true) {
					if (running != 0) {
						int endCopy = end;
						char[] bufferView = buffer;
						int saltView = salt;
						end = endCopy;
						if (endCopy <= cursor) {
							String decoded = new String(buffer).intern();
							int endSnapshot = end;
							switch (branch) {
								case 0:
									table[next++] = decoded;
									if ((pos += chunk) < limit) {
										chunk = encoded.charAt(pos);
										break;
									}
									strings = table;
									fadeScale = 0.02f;
									minDelay = 0.01;
									maxDelay = 0.1;
									decayRate = 0.2;
									threshold = 0.5;
									enabled = true;
									settings = new ConfigMap();
									break outer;
								default:
									table[next++] = decoded;
									if ((pos += chunk) < limit) {
										chunk = encoded.charAt(pos);
										continue outer;
									}
									encoded = "l\u001c:\u001fV~rf>:\u0015P^bf\u0007\u0007`\u00051\u000bMpe\u0009w\u0002-\u0008W\u007fyo\u000e\u0006g\u000f+\u000cM{\u0006m\u001f2\u000fAe\u0008l\u001c:\u001fV~rf\u0006u\u000b3\u0018Ad\u0006`\u00051\u000bMp\u0009e\u000b;\u0008wtwo\u000f\u0009g\u000f<\u000c]Eww\u000f\u0010l\u001c:\u001fV~rf>:\u0015P^bf\u0007\u0008n\u00031)A{wz\u0008l\u001c:\u001fV~rf\u0007`\u00051\u000bMpe\u0004w\u000f'\u0019\u0009l\u001c:\u001fV~rf\u0019\u0008n\u000b')A{wz\u0006m\u001f2\u000fAe\u0009l\u001c:\u001fV~rf\u0019\u0009`\u00051\u000bMp[b\u001a\u0009g\u000f<\u000c]Eww\u000f";
									limit = encoded.length();
									chunk = '\u0010';
									pos = -1;
									break;
							}
							key = 17;
							pos++;
							part = encoded.substring(pos, pos + chunk);
							stage = 0;
							break;
						}
						running = 0;
						continue;
					}
					int mixKey = salt;
					char[] target = buffer;
					int slot = cursor;
					while (true) {
						char[] targetRef = target;
						int slotRef = slot;
						int mixRef = mixKey;
						char ch = target[slot];
						int shift;
						switch (cursor % 7) {
							case 0:
								shift = 18;
								break;
							case 1:
								shift = 123;
								break;
							case 2:
								shift = 78;
								break;
							case 3:
								shift = 124;
								break;
							case 4:
								shift = 53;
								break;
							case 5:
								shift = 6;
								break;
							default:
								shift = 7;
								break;
						}
						targetRef[slotRef] = (char) (ch ^ (mixRef ^ shift));
						cursor++;
						if (salt != 0) {
							running = 1;
							break;
						}
						mixKey = salt;
						target = buffer;
						slot = salt;
					}
				}
			}
		}
	}

	public static void load(ConfigMap config) {
		settings = config;

		if (settings.containsKey(strings[22])) {
			if (overrides == null) {
				overrides = new ConfigMap();
			}

			overrides.put(strings[9], ((String) settings.get(strings[12])).split(","));
		}

		if (settings.containsKey(strings[31])) {
			if (overrides == null) {
				overrides = new ConfigMap();
			}

			overrides.parse2((String) settings.get(strings[34]));
		}

		if (settings.containsKey(strings[17])) {
			if (overrides == null) {
				overrides = new ConfigMap();
			}

			String raw = (String) settings.get(strings[29]);

			if (raw != null) {
				var parsed = ListParser.parseList(raw);

				overrides.put(strings[15], parsed);
			}
		}

		if (settings.containsKey(strings[23])) {
			if (overrides == null) {
				overrides = new ConfigMap();
			}

			ConfigMap parsed = ListParser.parseConfig((String) settings.get(strings[10]));

			overrides.put(strings[4], parsed);
		}

		if (settings.containsKey(strings[11])) {
			if (overrides == null) {
				overrides = new ConfigMap();
			}

			overrides.put((Object) strings[26], (Object) (String) settings.get(strings[30]));
		}

		if (settings.containsKey(strings[13])) {
			labels = ((String) settings.get(strings[7])).split(",");
		}
		if (settings.containsKey(strings[24])) {
			fadeScale = ((Double) settings.get(strings[8])).floatValue();
		}
		if (settings.containsKey(strings[27])) {
			minDelay = (Double) settings.get(strings[5]);
		}
		if (settings.containsKey(strings[2])) {
			maxDelay = (Double) settings.get(strings[32]);
		}
		if (settings.containsKey(strings[36])) {
			decayRate = (Double) settings.get(strings[25]);
		}
		if (settings.containsKey(strings[18])) {
			threshold = (Double) settings.get(strings[1]);
		}

		enabled = settings.getBoolean(strings[3], true);
	}

	public static String[] getOverrideValues() {
		if (overrides == null) {
			return null;
		} else {
			return (String[]) overrides.get(strings[0]);
		}
	}

	public static int getOverrideNumber() {
		if (overrides == null) {
			return 18;
		} else {
			if (overrides.containsKey(strings[20])) {
				return Integer.parseInt((String) overrides.get(strings[33]));
			} else {
				return 18;
			}
		}
	}

	public static boolean isOverrideEnabled() {
		if (overrides == null) {
			return true;
		} else {
			if (overrides.containsKey(strings[28])
					&& ((String) overrides.get(strings[21])).equalsIgnoreCase(strings[6])) {
				return false;
			} else {
				return true;
			}
		}
	}

	public static String getOverrideString() {
		if (overrides == null) {
			return null;
		} else {
			return (String) overrides.get(strings[16]);
		}
	}

	public static String getOverrideDetail() {
		if (overrides == null) {
			return null;
		} else {
			return (String) overrides.get(strings[19]);
		}
	}

	public static ArrayList<ConfigMap> getOverrideConfigs() {
		if (overrides == null) {
			return null;
		} else {
			return (ArrayList<ConfigMap>) overrides.get(strings[14]);
		}
	}

	public static ConfigMap getOverrideConfig() {
		if (overrides == null) {
			return null;
		} else {
			return (ConfigMap) overrides.get(strings[35]);
		}
	}
}
