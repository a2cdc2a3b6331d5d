package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The findings of one check, by category, in the order they were found. */
public class FindingIndex {
	private final Map<Category, List<Finding>> findings = new EnumMap<>(Category.class);

	public void add(Finding finding) {
		findings.computeIfAbsent(finding.getCategory(), c -> new ArrayList<>()).add(finding);
	}

	public List<Finding> getFindings(Category category) {
		return findings.getOrDefault(category, new ArrayList<>());
	}
}
