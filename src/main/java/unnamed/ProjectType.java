package unnamed;

/** The two kinds of project folder: a project (project.myp) and a site (site.myp). */
public enum ProjectType {
	PROJECT("Project"),
	SITE("Site");

	private final String label;

	ProjectType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return Messages2.getString(label);
	}
}
