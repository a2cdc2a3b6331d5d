package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RadiusConstraintsPanel extends AbstractPanelFactory {

   public static final Class<? extends Handle> shapeType;

   private static AtomicBoolean acceptFitDistEnabled;
   private static AtomicBoolean cylinderEnabled;
   private static AtomicBoolean sphereEnabled;
   private static AtomicBoolean searchThickEnabled;

   private static final String[] strings;

   static {
      // decodes the string table; the second block uses its own key
      String[] decoded = new String[16];
      int i = 0;
      
      String s = "";
      int step = "".length();
      char seed = '#';
      int index = -1;
      int delta = 32;
      boolean lastBlock = false;

      while (true) {
         index++;
         String fragment = s.substring(index, index + seed);
         char[] chars = fragment.toCharArray();
         int j = 0;

         do {
            int key;

            switch (j % 7) {
               case 0:
                  key = 22;
                  break;
               case 1:
                  key = 11;
                  break;
               case 2:
                  key = 18;
                  break;
               case 3:
                  key = 104;
                  break;
               case 4:
                  key = 45;
                  break;
               case 5:
                  key = 60;
                  break;
               default:
                  key = 101;
            }

            chars[j] = (char)(chars[j] ^ (delta ^ key));
            j++;
         } while (j < chars.length);

         decoded[i++] = new String(chars).intern();
         index += seed;

         if (index < step) {
            seed = s.charAt(index);
            continue;
         }
         if (lastBlock) {
            break;
         }
         s = "";
         step = "".length();
         seed = '\u001f';
         index = -1;
         delta = 80;
         lastBlock = true;
      }

      strings = decoded;
      shapeType = FitSettings.class;
      acceptFitDistEnabled = new AtomicBoolean(false);
      cylinderEnabled = new AtomicBoolean(false);
      sphereEnabled = new AtomicBoolean(false);
      searchThickEnabled = new AtomicBoolean(false);
   }

   @Override
   public JComponent wrapInScrollPane(Handle projectTabState) {
      JComponent component = super.wrapInScrollPane(projectTabState);
      component.setBorder(null);

      JPanel wrapperPanel = new JPanel(new BorderLayout());
      wrapperPanel.add(new JScrollPane(component), strings[10]);

      return wrapperPanel;
   }

   @Override
   public List<Node3> buildSettingsGroups(Handle projectTabState) {
      ToolbarLayoutBuilder lastGroup = ChangeBinder.settingsLayout();
      List groups = new ArrayList();

      groups.add(new Group3(new Messages(strings[2]), new Node3[]{new NumberItem(new Messages(strings[11]), SettingId.ACCEPT_FIT_DIST, projectTabState, lastGroup)}).bindExpanded(acceptFitDistEnabled));

      groups.add(new Group3(new Messages(strings[9]), new Node3[]{
            new Item3(new Messages(strings[12]), SettingId.CYL_ENABLE_RADIUS_CONSTRAINT, projectTabState, lastGroup),
            new NumberItem(new Messages(strings[3]), SettingId.CYL_RADIUS_ALLOWED_MIN, projectTabState, lastGroup),
            new NumberItem(new Messages(strings[15]), SettingId.CYL_RADIUS_ALLOWED_MAX, projectTabState, lastGroup)}).bindExpanded(cylinderEnabled));

      groups.add(new Group3(new Messages(strings[1]), new Node3[]{
            new Item3(new Messages(strings[6]), SettingId.SPHERE_ENABLE_RADIUS_CONSTRAINT, projectTabState, lastGroup),
            new NumberItem(new Messages(strings[14]), SettingId.SPHERE_RADIUS_ALLOWED_MIN, projectTabState, lastGroup),
            new NumberItem(new Messages(strings[8]), SettingId.SPHERE_RADIUS_ALLOWED_MAX, projectTabState, lastGroup)}).bindExpanded(sphereEnabled));

      groups.add(new Group3(new Messages(strings[5]), new Node3[]{
            new NumberItem(new Messages(strings[13]), SettingId.SEARCH_HALF_THICK_DEFAULT, projectTabState, lastGroup),
            !FeatureFlags2.POCFeatures.isEnabled() && !FeatureFlags2.DebugMode.isEnabled()? null : new Item3(new Messages(strings[0]), SettingId.PLANE_WITH_TEXTURE_HQ, projectTabState, lastGroup),
            !FeatureFlags2.POCFeatures.isEnabled() && !FeatureFlags2.DebugMode.isEnabled()? null : new Item3(new Messages(strings[7]), SettingId.PRECISION_LOW_QUALITY, projectTabState, lastGroup),
            !FeatureFlags2.POCFeatures.isEnabled() && !FeatureFlags2.DebugMode.isEnabled()? null : new Item3(new Messages(strings[4]), SettingId.PRECISION_HIGH_QUALITY, projectTabState, lastGroup)}).bindExpanded(searchThickEnabled));

      groups.addAll(super.buildSettingsGroups(projectTabState));
      return groups;
   }

   @Override
   public Group3 createHeaderRow(Handle projectTabState) {
      List list = new ArrayList();
      Node3[] items = (Node3[])list.toArray(new Node3[list.size()]);

      return new Group3(null, 0, layout, items);
   }

   @Override
   public Node3 createFooterRow(Handle projectTabState) {
      List list = new ArrayList();
      Node3[] items = (Node3[])list.toArray(new Node3[list.size()]);

      return new Group3(null, 0, layout, items);
   }

}
