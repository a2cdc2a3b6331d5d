package unnamed;

public class Row {
   final Number[] values;
   final SceneNode table;

   public Row(final SceneNode table) {
      this.table = table;
      values = new Number[table.names.size()];
   }

   public Number getValueByName(final String name) {
      return values[table.names.indexOf(name)];
   }

   public Number getValueAt(final int i) {
      return values[i];
   }

   @Override
   public String toString() {
      final StringBuffer sb = new StringBuffer(table.title);
      final int[] flag = Trace.checkpoint();
      sb.append(labels[3]);
      // without a checkpoint the first entry is written before the bound is checked
      for(int i = 0; i < table.count() || i == 0 && flag == null; ++i) sb.append(i > 0 ? labels[2] : "").append(table.names.get(i)).append(labels[1]).append(values[i]);
      sb.append(labels[0]);
      return sb.toString();
   }

   private static final String[] labels;

   static {
      // rebuilds the string table from its packed form
      final String[] decoded = new String[4];
      int count = 0;
      String packed = "I1\u0001T";
      int packedLength = packed.length();
      int segmentLength = 2;
      int position = -1;
      int seed = 45;
      boolean lastPart = false;
      while(true) {
         ++position;
         final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
         int index = 0;
         do {
            final int key;
            switch(index % 7) {
               case 0: key = 68; break;
               case 1: key = 65; break;
               case 2: key = 53; break;
               case 3: key = 15; break;
               case 4: key = 79; break;
               case 5: key = 37; break;
               default: key = 25; break;
            }
            chars[index] = (char)(chars[index] ^ (seed ^ key));
            ++index;
         } while(index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += segmentLength;
         if(position < packedLength) {
            segmentLength = packed.charAt(position);
            continue;
         }
         if(lastPart) break;
         packed = "\u0010\u0019\u0002g\u0019";
         packedLength = packed.length();
         segmentLength = 2;
         position = -1;
         seed = 120;
         lastPart = true;
      }
      labels = decoded;
   }

}
