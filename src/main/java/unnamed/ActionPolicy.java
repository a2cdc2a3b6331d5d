package unnamed;

public interface ActionPolicy {

	boolean isOwner(Document4 d);

	String getStatusLabel(Document4 d);

}
