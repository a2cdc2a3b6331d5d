package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class ResultTablePanel extends JPanel implements TaskListener, TaskEventListener {
   private Context session;
   private DefaultTableModel tableModel;
   private ResultTable resultTable;
   private String[] columnHeaders;
   private String[] columnKeys;
   private boolean[] requiredColumns;
   private TaskRunner batch;
   private static int groupCount;
   private static int minItems;
   private static int maxItems;
   private static int minValue;
   private static int maxValue;
   ArrayList<Integer> linkedColumns;
   ConfigMap buttonRegistry;
   private ConfigMap spareRegistry;
   ConfigMap panelRegistry;
   private static final String headerTitle;
   private static final ImageIcon placeholderIcon;
   private static final String[] strings;

   public DefaultTableModel getTableModel() {
      return this.tableModel;
   }

   public ResultTable getResultTable() {
      return this.resultTable;
   }

   public ResultTablePanel(Context sessionOwnerConf, String[] columns, ConfigMap actions) {
      this.tableModel = new DefaultTableModel();
      this.resultTable = new ResultTable();
      this.columnHeaders = null;
      this.requiredColumns = null;
      this.columnKeys = null;
      this.batch = null;
      this.linkedColumns = new ArrayList<>();
      this.buttonRegistry = new ConfigMap();
      this.spareRegistry = new ConfigMap();
      this.panelRegistry = new ConfigMap();
      this.session = sessionOwnerConf;
      this.columnHeaders = new String[columns.length + 1];
      this.columnHeaders[0] = strings[3];
      this.linkedColumns = new ArrayList<>();
      this.columnKeys = new String[columns.length + 1];
      this.columnKeys[0] = "";

      for (int i = 1; i < this.columnKeys.length; i++) {
         this.columnKeys[i] = "";
      }

      this.requiredColumns = new boolean[columns.length + 1];
      this.requiredColumns[0] = false;

      for (int i = 1; i < this.requiredColumns.length; i++) {
         this.requiredColumns[i] = false;
      }

      // each column spec is a list of attribute/value pairs
      for (int col = 0; col < columns.length; col++) {
         String entry = columns[col].trim();
         String[] parts = entry.split(";");

         for (int i = 0; i < parts.length; i++) {
            String[] subparts = parts[i].trim().split("=");
            if (subparts.length == 2) {
               String attribute = subparts[0].trim();
               String value = subparts[1].trim();
               if (attribute.equals(strings[1])) {
                  this.columnHeaders[col + 1] = value;
               } else if (attribute.equals(strings[19])) {
                  this.columnKeys[col + 1] = value;
                  if (this.columnKeys[col + 1].equals(strings[11])) {
                     this.linkedColumns.add(col + 1);
                  }
               } else if (attribute.equals(strings[2])) {
                  if (value.equalsIgnoreCase(strings[16])) {
                     this.requiredColumns[col + 1] = true;
                  }
               }
            }
         }
      }

      this.resultTable.setColumnNames(this.columnHeaders);
      this.tableModel = this.resultTable.buildTableModel();
      int[] dummy = new int[1];
      this.resultTable.setModel(this.tableModel);
      this.resultTable.setColumnWidths(dummy);

      for (Integer linkedColumn : this.linkedColumns) {
         TextRenderer cr = new TextRenderer(this);
         this.resultTable.getColumnModel().getColumn(linkedColumn).setCellRenderer(cr);
      }

      this.buttonRegistry = new ConfigMap();
      if (actions != null) {
         for (int actionIndex = 0; actionIndex < actions.size(); actionIndex++) {
            String key = (String)actions.keyAt(actionIndex);
            JButton button = (JButton)actions.get(key);
            if (button != null) {
               for (int j = 0; j < this.columnHeaders.length - 1; j++) {
                  if (this.columnHeaders[j + 1].equals(key)) {
                     ButtonRenderer btnRenderer = new ButtonRenderer(this);
                     this.resultTable.getColumnModel().getColumn(j + 1).setCellRenderer(btnRenderer);
                     this.buttonRegistry.put(j + 1, button);
                     break;
                  }
               }
            }
         }
      }

      this.resultTable.setVisible(true);
      this.add(this.resultTable);
      this.setVisible(true);
   }

   public void loadBatch(TaskRunner batch) {
      this.batch = batch;
      this.batch.addListener(this);

      for (int i = this.tableModel.getRowCount() - 1; i >= 0; i--) {
         this.tableModel.removeRow(i);
      }

      this.panelRegistry = new ConfigMap();

      for (Object task : this.batch.getTasks()) {
         ProgressWorker worker = (ProgressWorker)task;
         boolean validRow = true;
         Object[] bookmark = new Object[this.columnKeys.length];
         bookmark[0] = worker;

         for (int c = 1; c < this.columnKeys.length; c++) {
            Expressions expression = new Expressions(this.columnKeys[c], worker);

            try {
               bookmark[c] = expression.evaluate();
               if (this.requiredColumns[c]) {
                  if (bookmark[c] == null || bookmark[c].toString().equals("")) {
                     validRow = false;
                  }
               }
            } catch (Exception e) {
               validRow = false;
               AppLog.logger.error(this.columnKeys[c] + strings[10] + worker.getPrefix());
            }
         }

         if (validRow) {
            this.tableModel.addRow(bookmark);

            for (Integer c : this.linkedColumns) {
               ProgressPanel progressPanel = new ProgressPanel();
               progressPanel.setOpaque(true);
               progressPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
               this.panelRegistry.put(worker.getPrefix() + "" + c, progressPanel);
            }
         }

         worker.addListener(this);
      }
   }

   private void refreshRow(int rowNumber) {
      ProgressWorker worker = (ProgressWorker)this.tableModel.getValueAt(rowNumber, 0);

      for (int i = 1; i < this.columnKeys.length; i++) {
         Expressions expression = new Expressions(this.columnKeys[i], worker);

         try {
            this.tableModel.setValueAt(expression.evaluate(), rowNumber, i);
         } catch (Exception e) {
            AppLog.logger.error(this.columnKeys[i] + strings[5] + worker.getPrefix());
         }
      }
   }

   public static void main(String[] args) {
      long randomSeed = 553819060L;
      ArrayList<String> groupNames = new ArrayList<>();

      for (int i = 1; i <= groupCount; i++) {
         groupNames.add(strings[22] + i);
      }

      ArrayList<ProgressWorker> items = new ArrayList<>();
      Random rand = new Random(randomSeed);
      int maxLock = 10000;
      int lockMidPoint = 1000;

      for (int i = 0; i < groupNames.size(); i++) {
         String groupName = groupNames.get(i);
         String downstream = null;
         if (i < groupNames.size() - 1) {
            int ds = i + Math.max(1, rand.nextInt(groupNames.size() - i - 1));
            downstream = groupNames.get(ds);
         }

         int items2add = minItems + rand.nextInt(maxItems - minItems);

         for (int j = 0; j < items2add; j++) {
            int lockLim = rand.nextInt(100) + 1;
            int lockMin = 10 * (rand.nextInt(maxValue - minValue) + minValue);
            DelayedProgressWorker item = new DelayedProgressWorker(null, lockLim, lockMin, null, 0);
            String title = strings[21] + (j + 1) + strings[13] + groupName + strings[9];
            if (downstream != null) {
               title = title + downstream + "";
            } else {
               title = title + strings[18];
            }

            item.setTitle(title);
            item.setKey(groupName);
            item.setSuffix(downstream);
            items.add(item);
         }
      }

      TaskRunner runner = new TaskRunner(items, groupNames, 4);
      EventQueue.invokeLater(new BatchLoader(runner));
   }

   @Override
   public void onItemUpdated(EventContext context) {
      ProgressWorker item = (ProgressWorker)context.getData().get(strings[8]);
      if (item == null) {
         return;
      }

      if (this.linkedColumns.size() == 0) {
         return;
      }

      int rows = this.tableModel.getRowCount();
      int rowNumber = -1;

      for (int i = 0; i < rows; i++) {
         Object rowItem = this.tableModel.getValueAt(i, 0);
         if (rowItem == item) {
            rowNumber = i;
            break;
         }
      }

      if (rowNumber != -1) {
         for (Integer colNumber : this.linkedColumns) {
            this.tableModel.setValueAt(item.getProgressPercent(), rowNumber, colNumber);
         }
      }
   }

   @Override
   public void onItemRemoved(EventContext context) {
      ProgressWorker item = (ProgressWorker)context.getData().get(strings[8]);
      if (item != null) {
         int rows = this.tableModel.getRowCount();
         int rowNumber = -1;

         for (int i = 0; i < rows; i++) {
            Object rowItem = this.tableModel.getValueAt(i, 0);
            if (rowItem == item) {
               rowNumber = i;
               break;
            }
         }

         if (rowNumber != -1) {
            this.refreshRow(rowNumber);
         }
      }
   }

   @Override
   public void onItemRefreshed(EventContext context) {
      ProgressWorker item = (ProgressWorker)context.getData().get(strings[8]);
      if (item != null) {
         int rows = this.tableModel.getRowCount();
         int rowNumber = -1;

         for (int i = 0; i < rows; i++) {
            Object rowItem = this.tableModel.getValueAt(i, 0);
            if (rowItem == item) {
               rowNumber = i;
               break;
            }
         }

         if (rowNumber != -1) {
            this.refreshRow(rowNumber);
         }
      }
   }

   @Override
   public void onItemCompleted(EventContext context) {
      ProgressWorker item = (ProgressWorker)context.getData().get(strings[8]);
      if (item != null) {
         if (!item.isCancelled()) {
            AppLog.logger.debug(item.getPrefix() + strings[0]);
         }
      }
   }

   @Override
   public void onItemFailed(EventContext context) {
      ProgressWorker item = (ProgressWorker)context.getData().get(strings[8]);
      if (item != null) {
         AppLog.logger.debug(item.getPrefix() + strings[20]);
      }
   }

   @Override
   public void onItemStarted(EventContext context) {
      ProgressWorker item = (ProgressWorker)context.getData().get(strings[6]);
      if (item != null) {
         AppLog.logger.debug(item.getPrefix() + strings[14]);
      }
   }

   @Override
   public void onItemRetried(EventContext context) {
      ProgressWorker item = (ProgressWorker)context.getData().get(strings[8]);
      if (item != null) {
         AppLog.logger.debug(item.getPrefix() + strings[7]);
      }
   }

   @Override
   public void onError(ErrorEvent evt) {
      AppLog.logger.debug(strings[4] + evt.getDescription() + strings[12] + TaskRunner.buildMessage(evt));
      if (evt.isFatal()) {
         AppLog.logger.debug(strings[15]);
      }
   }

   static {
      // the string table is stored as two encoded blobs of length-prefixed segments
      String[] decoded = new String[23];
      int count = 0;
      String blob = "G\u0015\u0000f\n.;\u0009\u0014\u0012}O,|\u0006\u000f\u0018\u0000qO:\u0008\u0015\u0018\u0010`C:7\u0003\u00060\u0012\u0013~O:\r%\u001c\u0015vBh7\u0011\u0018\u000fa\u0010h\u001aG\u001e\u0000{D'&G\u001f\u00045]' \u000c\u0018\u00055E=&G\u001b\u000eg\n\u0006\u0010\u0012\u0013~O:\u000cG\n\u0000f\n:7\u0014\u0008\u000cpN\u0006\u0010\u0012\u0013~O:\u0006G\u0009\u0009pDh\u001aG\u001e\u0000{D'&G\u001f\u00045]' \u000c\u0018\u00055E=&G\u001b\u000eg\n\u000f\u0017\u000f\u000erX-!\u0014-\u0004gI-<\u0013\u0003GPA\nG\u0012\u00075M:=\u0012\rA\u000bG\n\u0000f\n83\u0012\u000e\u0004q\u00103\u0015\u00045H)&\u0004\u0015Af^'\"\u0014S\u0003\u001e\u0018\u0012\u000b%\u001c\u0015vBh&\u0006\u000e\nf\u0007\u0009\u0012\u0015}C&5\u0003\u000c\u0018\u0018\u000eG\n\u0000f\n+3\u0009\u001e\u0004yF-6";
      int blobLength = blob.length();
      char segmentLength = '\u000e';
      int offset = -1;

      while (true) {
         offset++;
         decoded[count++] = decode(blob.substring(offset, offset + segmentLength), 123);
         if ((offset += segmentLength) >= blobLength) {
            break;
         }

         segmentLength = blob.charAt(offset);
      }

      blob = "eJD(\\\u0006vYX6\u000c>";
      blobLength = blob.length();
      segmentLength = '\u0005';
      offset = -1;

      while (true) {
         offset++;
         decoded[count++] = decode(blob.substring(offset, offset + segmentLength), 45);
         if ((offset += segmentLength) >= blobLength) {
            break;
         }

         segmentLength = blob.charAt(offset);
      }

      strings = decoded;
      headerTitle = strings[17];
      groupCount = 3;
      minItems = 0;
      maxItems = 3;
      minValue = 1;
      maxValue = 2;
      placeholderIcon = new ImageIcon();
   }

   private static String decode(String segment, int key) {
      char[] chars = segment.toCharArray();
      int index = 0;

      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 28;
               break;
            case 1:
               mask = 6;
               break;
            case 2:
               mask = 26;
               break;
            case 3:
               mask = 110;
               break;
            case 4:
               mask = 81;
               break;
            case 5:
               mask = 51;
               break;
            default:
               mask = 41;
         }

         chars[index] = (char)(chars[index] ^ (key ^ mask));
         index++;
      } while (index < chars.length);

      return new String(chars).intern();
   }
}
