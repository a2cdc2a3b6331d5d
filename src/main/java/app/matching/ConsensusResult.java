package app.matching;

import java.util.Set;

/** The poses that agree best: their ids and their mean rotation difference from the pose they gather around (radians). */
public class ConsensusResult {
    public double error;
    public Set<Integer> members;
}
