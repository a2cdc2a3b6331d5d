package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;

public class ReportWriter {
	/** DataOutputStream to write to */
	@Nullable
	protected DataOutputStream output;

	/** Prefix */
	@NotNull
	protected String prefix = ReportWriter.defaultPrefix;

	/** Optional suffix */
	@NotNull
	protected String suffix = "";

	/** Line separator */
	@NotNull
	protected String lineSeparator = "\n";

	/** Count by object */
	@Nullable
	protected Map<AnimatedObject, Long> counts;

	/** Message format */
	@Nullable
	protected EventRegistry format;

	/** Message listener */
	@Nullable
	protected Handle listener;

	/** Whether the writer should be verbose */
	protected boolean verbose;

	/** File in use */
	@Nullable
	protected Path file;

	public @Nullable DataOutputStream getOutput() {
		return output;
	}

	public ReportWriter setOutput(@Nullable DataOutputStream output) {
		this.output = output;
		return this;
	}

	public @NotNull String getPrefix() {
		return prefix;
	}

	public @NotNull String getNormalizedPrefix() {
		return getPrefix().trim().toLowerCase();
	}

	public @NotNull ReportType getType() {
		return Charsets.forPrefix(getNormalizedPrefix());
	}

	public ReportWriter setPrefix(@NotNull String prefix) {
		this.prefix = Objects.requireNonNull(prefix);
		return this;
	}

	public @NotNull String getSuffix() {
		return suffix;
	}

	public ReportWriter setSuffix(@NotNull String suffix) {
		if (suffix != null) {
			this.suffix = suffix;
		}
		return this;
	}

	public @Nullable Map<AnimatedObject, Long> getCounts() {
		return counts;
	}

	public ReportWriter setCounts(@Nullable Map<AnimatedObject, Long> counts) {
		this.counts = counts;
		return this;
	}

	public @Nullable Long getCount(@Nullable AnimatedObject type) {
		return (type == null) || (getCounts() == null) ? null : getCounts().get(type);
	}

	public @Nullable EventRegistry getFormat() {
		return format;
	}

	public ReportWriter setFormat(@Nullable EventRegistry format) {
		this.format = format;
		return this;
	}

	public @NotNull String getLineSeparator() {
		return lineSeparator;
	}

	public ReportWriter setLineSeparator(@NotNull String lineSeparator) {
		this.lineSeparator = Objects.requireNonNull(lineSeparator);
		return this;
	}

	public @Nullable Handle getListener() {
		return listener;
	}

	public ReportWriter setListener(@Nullable Handle listener) {
		this.listener = listener;
		return this;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public ReportWriter setVerbose(boolean verbose) {
		this.verbose = verbose;
		return this;
	}

	public @Nullable Path getFile() {
		return file;
	}

	public ReportWriter setFile(@Nullable Path file) {
		this.file = file;
		return this;
	}

	private static final String defaultPrefix;

	/** Decodes the default prefix at class load */
	static {
		char[] chars = "\u0003O@\u0011c\u0012".toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int key;

			switch (i % 7) {
			case 0:
				key = 48;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 113;
				break;
			case 3:
				key = 63;
				break;
			case 4:
				key = 80;
				break;
			case 5:
				key = 39;
				break;
			default:
				key = 71;
				break;
			}

			chars[i] = (char) (chars[i] ^ (65 ^ key));
		}

		defaultPrefix = new String(chars).intern();
	}
}
