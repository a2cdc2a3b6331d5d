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
      
      String s = "fGS&h<1SSF=\u007fy6\u0016FS,h<,X\u000bZ!jteG^S$dh<\re[Z-\u007fyeDJV!xo\u000epBFhl\u007f&S[F)c\u007f \u0012{B\\!`i(\u0016YS,di6\u0016\u0003_a\u001a~BU -m0WG[<t<5DNQ!~u*X\u000b\u001a%$\u0006eNS:nt\u0017zB_!y<1^N\u0012;}t DN\u0012:lx,CX\u0019zDEh|i$ZBF1-l7SH[;ds+\u0016\u0003_a\u0012{JJ!`i(\u0016YS,di6\u0016\u0003_a\u000fuR^!cx D\u000b@)iu0E\u0006uN\\<hn\u0019wHQ-}h R\u000bT!y<!_XF)c\u007f \u0016\u0003_a\u0019zB_!y<1^N\u0012+tp,XOW:-n$RBG;";
      int step = s.length();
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
         s = "\u0015>#J\u001e\u0004\u0015.:.^]\u0018]/8)V\u0018\u001fFfs&]\u001b\r@*/k\u0012\u000b2,Q\u0010\u0019Xf)#\\\u0014\u0019Ffs/\u0011\u0012\u000b::Q\u0010\u0019Xf)#\\\u0014\u0019Ffs/\u0011";
         step = s.length();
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
   public JComponent createComponent(Handle projectTabState) {
      JComponent component = super.createComponent(projectTabState);
      component.setBorder(null);

      JPanel wrapperPanel = new JPanel(new BorderLayout());
      wrapperPanel.add(new JScrollPane(component), strings[10]);

      return wrapperPanel;
   }

   @Override
   public List<Node3> buildActionGroups(Handle projectTabState) {
      ToolbarLayoutBuilder lastGroup = ComponentUtil.defaultBuilder();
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

      groups.addAll(super.buildActionGroups(projectTabState));
      return groups;
   }

   @Override
   public Group3 buildRootGroup(Handle projectTabState) {
      List list = new ArrayList();
      Node3[] items = (Node3[])list.toArray(new Node3[list.size()]);

      return new Group3(null, 0, groupTitle, items);
   }

   @Override
   public Node3 buildInfoRow(Handle projectTabState) {
      List list = new ArrayList();
      Node3[] items = (Node3[])list.toArray(new Node3[list.size()]);

      return new Group3(null, 0, groupTitle, items);
   }

}
