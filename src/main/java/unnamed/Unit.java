package unnamed;

/** A document that stands for one unit of the project's structure (a building part, a storey, a room). */
public class Unit extends Document3 {
}
