package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The findings of one check, by category, in the order they were found. */
public class FindingIndex {
	private final Map<Category, List<Finding>> findings = new EnumMap<>(Category.class);
	private int found;
	private int missing;
	private int count;

	public void add(Finding finding) {
		findings.computeIfAbsent(finding.getCategory(), c -> new ArrayList<>()).add(finding);
	}

	public List<Finding> getFindings(Category category) {
		return findings.getOrDefault(category, new ArrayList<>());
	}

	/** The check's totals: locators found and missing, lines checked. */
	public void update(int found, int missing, int count) {
		this.found = found;
		this.missing = missing;
		this.count = count;
	}
}
