package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter2 implements FilenameFilter {
   final PluginLoader owner;
   private static final String suffix;

   static {
      // XOR-decodes the file name suffix
      char[] chars = "C\u000fg;".toCharArray();
      int[] mask = {104, 96, 3, 76, 49, 67, 94};
      int index = 0;
      do {
         chars[index] = (char) (chars[index] ^ (5 ^ mask[index % 7]));
      } while (++index < chars.length);
      suffix = new String(chars).intern();
   }

   ExtensionFilter2(PluginLoader owner) {
      this.owner = owner;
   }

   @Override
   public boolean accept(File dir, String name) {
      return name.toLowerCase().endsWith(suffix);
   }
}
