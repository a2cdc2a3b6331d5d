package unnamed;

/** An object of the scene that views and dialogs name and may move: its title, its type and whether it moves. */
public interface SceneObject {

    String getTitle();

    String getTypeName();

    boolean isMovable();
}
