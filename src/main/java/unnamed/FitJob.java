package unnamed;

import geometry.Vector32;

import java.util.List;

/** A cylinder detection request: the items searched, the seed, the project and owner job, the label and options. */
public class FitJob {
    public List<PointSource> shapes;
    public Vector32 origin;
    public Config2 project;
    public boolean grouped;
    public int order;
    /** Debug label of the search. */
    public String label;
    /** Options, "key=value; flag". */
    public Object source;
    public ExportJob document;
    /** Title pattern of the item made, {0} = the diameter in inches. */
    public String title;
}
