package unnamed;

import annotations.NotNull;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;

public class SharingToolbar extends BaseToolbar {

   static ResourceLocator resourceLocator;
   private static AtomicBoolean sublistExpanded;

   private static final String[] strings;

   static {
      // decodes the string table; the second block uses its own key
      String[] decoded = new String[17];
      int i = 0;

      String s = "\u001aX8C^6Q$U>\u0017\u000e-Mn\\2\u0000E!Zt\u0010(\rB+]%\u00104\u0017\u0016\u001dE?\u000fG7JnS2\u000f[)PnQ9\u0007K \u0004n \u001aX8C],_<Y3\u0004\u000e W/\\2\u0004\u000e'_ ^2\u0017\u000e+N+^gC\u0006\u001b^1\u000cM/\u000b'S2\r]kM&Q/\u0006\u0007\u001eB2\u0009K'J\u0005\u001dX<\u0011K\u0004\u0002_>\u0008\u0010\u0000_}\nZ!SnD2C],_<U*\u001dU+\u0006\\%RnU+\u0006@0MnV2\u0011\u000e0V+\u0010.\u0016L(W=D}\u0000A(K#^.CA\"\u001e\u0008\u001dX<\u0011Kj\u0010`\u0008\u001dX<\u0011G*Yn\u001f\u000f\u0010.\u0016L(W=D}\u0000A(K#^}\rK!Z=\u0010<C@%S+\n}\u0006\u000bH-\u000c\\0\u0006\rU3\u0017\\!";
      int step = s.length();
      char seed = ' ';
      int index = -1;
      int delta = 60;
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
                  key = 114;
                  break;
               case 1:
                  key = 12;
                  break;
               case 2:
                  key = 97;
                  break;
               case 3:
                  key = 95;
                  break;
               case 4:
                  key = 18;
                  break;
               case 5:
                  key = 120;
                  break;
               default:
                  key = 2;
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
         s = "M\u000fo\u0014\u0009a\u0006s\u0002i@Yz\u001a9\u0008zQ\u00173\u001dvGi\\\u0018}\u000e|\u0014\u000eX\u0014yQ\u0014q\u0005`GzU\u000bg\u001a";
         step = s.length();
         seed = '\u001e';
         index = -1;
         delta = 107;
         lastBlock = true;
      }

      strings = decoded;
      sublistExpanded = new AtomicBoolean(true);
   }

   @Override
   public List<Node3> createToolbarItems(Handle projectTabState, ComponentState three, ComponentState lock,
                        ComponentState lock2, ComponentState hidden) {
      List<Node3> actionItems = super.createToolbarItems(projectTabState, three, lock, lock2, hidden);

      if (!(projectTabState instanceof ColoredItem)) {
         return actionItems;
      }
      ColoredItem projectTabStateObj = (ColoredItem) projectTabState;
      Messages exportLabel = new Messages(strings[13]);
      actionItems.add(new Group3(null, 0, ChangeBinder.toolbarLayout(), panelAnnotations,
            new ButtonItem(exportLabel, FlagName.EXPORT, projectTabState, new ButtonFactory(exportLabel, Messages.EMPTY, (String) null, (String) null, Integer.valueOf(32), ComponentState.ENABLED, true, JButton.class, (Cursor) null, (String) null, (Action) new ExportAction(this, "", projectTabStateObj)), null),
            new ButtonItem(new Messages(strings[6]), FlagName.SHARE, projectTabState, createShareButton(projectTabStateObj), null))
      );
      return actionItems;
   }

   @Override
   public List<Node3> createMenuItems(Handle val) {
      List<Node3> actionItems = new ArrayList();
      
      if (!(val instanceof ColoredItem)) {
         return actionItems;
      } // if
      ColoredItem val1 = (ColoredItem)val;
      
      actionItems.addAll(super.createMenuItems(val));
      addSublistGroup(val, actionItems, val1);
      
      return actionItems;
   }

   private void addSublistGroup(Handle val, List<Node3> actionItems, ColoredItem projectTabStateObj) {
      if (!projectTabStateObj.isAssembly()) {
         return;
      }
      
      ToolbarLayoutBuilder colorPriorityBuilder = new ToolbarLayoutBuilder();
      
      List<CheckStep> sublistItems = createSublistColumns(projectTabStateObj);
      Messages sublistTitle = new Messages(strings[16]);
      Node3 sublistGroup = new Group3(sublistTitle, new Node3[]{new ColumnListItem(sublistTitle, FlagName.LIST_ASSEMBLY, val, sublistItems, colorPriorityBuilder)}).bindExpanded(sublistExpanded);
      
      actionItems.add(sublistGroup);
   }

   private List<CheckStep> createSublistColumns(ColoredItem projectTabStateObj) {
      List<CheckStep> marks = new ArrayList(Arrays.asList(FieldName.NAME, MeasureField.DIAMETER, MeasureField.LENGTH));
      String[] presetValues = Registry.presets();
      
      List<RuleEntry> colorRulesExists = RuleEntry.getAll();
      
      Iterator i = colorRulesExists.iterator();
      // without presets the first entry is taken before the iterator is checked
      boolean checkNext = presetValues != null;
      while (!checkNext || i.hasNext()) {
         RuleEntry cs = (RuleEntry)i.next();
         if(cs.getDisplayMode() != DisplayMode.HIDE) {
            marks.add(cs);
         } // if
         checkNext = true;
      } // while
      
      addSublistColumns(projectTabStateObj, marks);
      
      return marks;
   } // createSublistColumns()

   private boolean addSublistColumns(ColoredItem projectTabStateObj, List<CheckStep> marks) {

      if(projectTabStateObj == null) {
         return false;
      }

      EventRegistry eventRegistry = EventRegistry.getInstance();
      
      Consumer<EventEntry> eventConsumer = (arg) -> {
         EventType2 cmdArgs = (EventType2)arg;
         if(cmdArgs.getFunction() != FunctionValue.SUBLIST_COLUMN) {
            return;
         }
         
         List<ParseValue> vals = cmdArgs.getArguments();
         if(CollectionUtils.isEmpty(vals)) {
            AppLog.logger.error(new StringBuilder(strings[12]).append(projectTabStateObj.getLabel()).toString());

            return;
         }

         var mark = vals.get(0).getValue();
         CheckStep colorRuleClean = eventRegistry.find(mark, projectTabStateObj);

         if(colorRuleClean == null) {
            return;
         }

         marks.add(colorRuleClean);
         AppLog.logger.debug(new StringBuilder(strings[1]).append(colorRuleClean.name()).toString());
      };

      int eventsCntListener = eventRegistry.count();
      if(eventsCntListener > 1) {
         AppLog.logger.debug(new StringBuilder(strings[9]).append(projectTabStateObj.getLabel()).toString());
      }

      return eventRegistry.dispatch(eventConsumer, projectTabStateObj);
   }

   public static ButtonFactory createShareButton(ColoredItem val) {
      ColoredItem sistemka = val;

      String text = sistemka.canShare() ? "" : FeatureFlags2.Sharing.getDescription();
      Messages label = new Messages(null, text);
      
      Action action = new ShareAction("", sistemka);
      ComponentState enabled = sistemka.canShare() ? ComponentState.ENABLED : ComponentState.DISABLED;
      ButtonFactory bf = new ButtonFactory(new Messages(strings[10]), label, strings[4], 15, enabled, true, JButton.class);
      
      bf.setAction(action);
      
      return bf;
   }

   public static void openSharingDialog(FileStats fileStats) {
      try {
         try {
            if(fileStats == null) {
               AppLog.logger.error(strings[8]);
               return;
            }

         } catch(Exception ee) {
            throw passThrough(ee);
         }

         AppLog.logger.info(new StringBuilder(strings[11]).append(fileStats.getFileName()).append("").toString());
         
         try {
            var env = AppContext.current();
            var viewRules = env.getMainWindow();
            new SharingDialog(viewRules, fileStats).setVisible(true);
            
         } catch(Exception ee) {
            AppLog.logger.error(new StringBuilder(strings[2]).append(AppLog.describe(ee)).toString());
         }
      } catch(Throwable thrown) {
         // checked exceptions leave the method unchanged
         throw sneakyThrow(thrown);
      }

   }

   @Override
   public List<Node3> getToolbarItems(Handle projectTabState) {
      ComponentState putIntoSync = ComponentState.READ_ONLY;
      
      if (projectTabState instanceof ColoredItem) {
         ColoredItem tab = (ColoredItem)projectTabState;
         putIntoSync = tab.isLocked() || tab.isReadOnly() ? ComponentState.DISABLED : ComponentState.ENABLED;
      } 
      
      return createFullToolbarItems(projectTabState, ComponentState.ENABLED, ComponentState.ENABLED, ComponentState.ENABLED, ComponentState.ENABLED, ComponentState.ENABLED, ComponentState.ENABLED, ComponentState.ENABLED, putIntoSync);
   }

   @Override
   public Item3 getLockItem(Handle projectTabState, ComponentState putIntoSync) {
      return createLockButton(projectTabState, putIntoSync);
   }

   public Item3 createLockButton(Handle putIntoSync, ComponentState syncEnabled) {
      List<String> toolTipsLock = ButtonFactory.createToolTips(new String[]{strings[7], strings[3]});
      Messages lockName = Messages.EMPTY;
      
      if (putIntoSync instanceof ColoredItem) {
         ColoredItem tab = (ColoredItem) putIntoSync;
         lockName = tab.isLocked() ? new Messages(strings[0]) : new Messages(strings[15]);
      } 
      
      ButtonFactory bf = new ButtonFactory(Messages.EMPTY, lockName, null, toolTipsLock, Integer.valueOf(buttonSize), syncEnabled, false, JToggleButton.class, null, null, null);
      
      return new ButtonItem(lockName, FlagName.LOCK, putIntoSync, bf, registry);
   }

   @Override
   public List<Node3> getHiddenToolbarItems(Handle projectTabState) {
      ComponentState collectVisibleDiameters = ComponentState.ENABLED;
      
      if (projectTabState instanceof ColoredItem) {
         ColoredItem tab = (ColoredItem) projectTabState;
         collectVisibleDiameters = tab.isReadOnly() ? ComponentState.READ_ONLY : ComponentState.ENABLED;
      }
      
      return createToolbarItems(projectTabState, ComponentState.HIDDEN, collectVisibleDiameters, ComponentState.ENABLED, collectVisibleDiameters);
   }

   @Override
   public Node3 getPanelAnnotations101(ComponentState collectVisibleDiameters, ComponentState splitOption, Handle projectTabState) {
      return panelAnnotations;
   }

   @Override
   protected void addExtraItems(Handle val1, List<Node3> actionItems) {
      super.addExtraItems(val1, actionItems);

      CenterTranslateAction buttonAction = new CenterTranslateAction(this, "");
      ButtonItem splitDropDown = new ButtonItem(null, DrawState.CENTER_TRANSLATE, val1, new ButtonFactory(new Messages(strings[14]), Messages.EMPTY, null, Integer.valueOf(32), ComponentState.ENABLED, true, JButton.class, null, null, buttonAction), null);
      
      actionItems.add(splitDropDown);
   }

   @Override
   @NotNull
   public Messages getTitle() {
      return new Messages(strings[5]);
   }

   private static Exception passThrough(Exception e) {
      return e;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
