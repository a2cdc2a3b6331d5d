package unnamed;

import annotations.Nullable;

public class PerfTimer {
    protected long startTime = System.currentTimeMillis();
    
    protected void logLap(long duration, @Nullable String message)
    {
        if (message == null)
            message = strings[0];
        AppLog.log.debug(message + strings[1] + AppLog.formatDuration(duration));
    }
    
    public long lap(@Nullable String message)
    {
        return lapAtLeast(message, 0);
    }
    
    public long lapAtLeast(@Nullable String message, long threshold)
    {
        long current = System.currentTimeMillis();
        long duration = current - startTime;
        if (duration >= threshold)
        {
            logLap(duration, message);
        }
        return current;
    }

    public long restart(@Nullable String message)
    {
        return restartAtLeast(message, 0);
    }

    public long restartAtLeast(@Nullable String message, long threshold)
    {
        return (startTime = lapAtLeast(message, threshold));
    }

    private static final String[] strings;
    static
    {
        String[] cache = new String[2];
        int cachePosition = 0;
        String encoded = "\u0009FK`?\u0016*|IFu;\u001c \u0006|\\Jn9S";
        int encodedLength = encoded.length();
        char chunkLength = '\u000e';
        int position = -1;
        // Encoded chunks, each preceded by a char holding its length
        while (true)
        {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 57;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 16;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 98;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (17 ^ mask));
            }
            while (++index < chars.length);
            cache[cachePosition++] = new String(chars).intern();
            position += chunkLength;
            if (position >= encodedLength)
            {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        strings = cache;
    }
}
