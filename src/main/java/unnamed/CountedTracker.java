package unnamed;

public class CountedTracker extends ProgressTracker
{
    protected int total;
    private static final String errorMessage;

   public CountedTracker(int total)
    {
      if (total < 1) {
        throw new IllegalArgumentException(errorMessage);
      }

      this.total = total;
    }


    @Override
    public int getTotal() { return this.total; }

    @Override
    public boolean setTotal(int total) {
        if (total <= this.getPosition()) return false;
        this.total = total;
        return true;
    }

    @Override
    public ParentHolder getParentNode() { return null; }

    static
    {
      // Sifreli hata metni cozulur
      char[] chars = "dy\u001e)\u001a-kQ}[d\u001b1k\u0010s\u001e)\u000f6?\\t\u001az\u001ab.".toCharArray();
      int i = 0;
      do {
        int mask;

        switch (i % 7) {
          case 0: mask = 74; break;
          case 1: mask = 107; break;
          case 2: mask = 1; break;
          case 3: mask = 115; break;
          case 4: mask = 20; break;
          case 5: mask = 56; break;
          default: mask = 101;
        }

        chars[i] = (char) (chars[i] ^ (122 ^ mask));
        i++;
      } while (i < chars.length);

      errorMessage = new String(chars).intern();
    }


}
