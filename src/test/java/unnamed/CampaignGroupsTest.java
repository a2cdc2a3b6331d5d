package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.jdesktop.swingx.treetable.TreeTableNode;
import org.junit.jupiter.api.Test;

/** Groups of scan campaigns in the tree: count and list (read-only), and the campaigns with an entry of the group's id. */
class CampaignGroupsTest {

    @Test
    void levelGroupCountsItsCampaignsAndShowsThoseWithAnEntryOfItsId() throws Exception {
        Path dir = Files.createTempDirectory("campaigns");
        Config2 north = new Config2("North", dir, false), south = new Config2("South", dir, false);
        MappedItemCollection level = new MappedItemCollection("L1", List.of(north, south));
        north.getCatalog().addPath(new PathResolver(north, "L1", dir));
        south.getCatalog().addPath(new PathResolver(south, "L2", dir));

        assertEquals(2, level.getPropertyValue(Campaign.NUM_CAMPAIGNS));
        assertEquals(List.of(north, south), level.getPropertyValue(Campaign.CAMPAIGN_LIST));
        assertEquals(ComponentState.READ_ONLY, level.checkAccess(Campaign.NUM_CAMPAIGNS, 3));
        assertFalse(level.trySetProperty(Campaign.NUM_CAMPAIGNS, 3, true));
        // the tree: the group ("Level campaigns"), and under it the one campaign with an entry L1
        TreeTableNode root = (TreeTableNode) new ExplorerModel(level.build(true), new String[] {"name", "type"}).getRoot();
        assertEquals(List.of("L1", "Level campaigns"), List.of(root.getValueAt(0), root.getValueAt(1)));
        assertEquals(1, root.getChildCount());
        assertEquals("North", root.getChildAt(0).getValueAt(0));
        // a point-cloud group lists every campaign
        ItemCollection clouds = new ItemCollection("Clouds", Mode.POINT_CLOUD, List.of(north, south));
        assertEquals(2, ((TreeTableNode) new ExplorerModel(clouds.build(true), new String[] {"name"}).getRoot()).getChildCount());
    }
}
