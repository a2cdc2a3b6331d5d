package unnamed;

/** The property keys of a group of scan campaigns: how many, and which. */
public enum Campaign implements CheckStep {
    NUM_CAMPAIGNS,
    CAMPAIGN_LIST
}
