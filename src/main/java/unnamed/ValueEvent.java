package unnamed;

/** A message event that carries changed values (a camera shot's position, sent to its shot listeners). */
public class ValueEvent extends CellA {
}
