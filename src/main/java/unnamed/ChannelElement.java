package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.function.Supplier;

import org.w3c.dom.Element;

class ChannelElement {
   static final boolean assertionsDisabled;
   String nodeName;
   private String dataType;
   private int bitSize;
   double scale;
   long numerator;
   long denominator;
   private double step;
   private boolean negative;
   private Number value;

   public ChannelElement(final Element element) {
      final int[] flag = Trace.checkpoint();
      bitSize = 0;
      scale = 1.0;
      numerator = 0L;
      denominator = 0L;
      step = 0.0;
      negative = false;
      nodeName = element.getNodeName();
      value = 0;
      if(!element.hasAttribute(ChannelElement.labels[7])) return;

      dataType = element.getAttribute(ChannelElement.labels[8]);
      final String content = element.getTextContent();
      if(element.hasAttribute(ChannelElement.labels[1])) step = Double.valueOf(element.getAttribute(ChannelElement.labels[22]));

      final int kind = dataType.equals(ChannelElement.labels[23]) ? 0 : dataType.equals(ChannelElement.labels[14]) ? 1 : dataType.equals(ChannelElement.labels[5]) ? 2 : 3;
      // without a checkpoint each handled kind falls through into the next one
      switch(kind) {
         case 0: {
            if(element.hasAttribute(ChannelElement.labels[12])) {
               final String bits = element.getAttribute(ChannelElement.labels[19]);
               if(bits.equals(ChannelElement.labels[6]) && flag != null) { bitSize = 32; } else
               if(bits.equals(ChannelElement.labels[18]) && flag != null) bitSize = 64; else {
                  bitSize = 64;
                  AppLog.logger.warn(new StringBuilder(ChannelElement.labels[21]).append(bits).toString());
               }
            } else bitSize = 64;

            value = Trace.lookup(content, new StringBuilder(String.valueOf(nodeName)).append("").append(ChannelElement.labels[0]).toString(), false);
            negative = true;
            if(flag != null) return;
         }
         case 1: {
            if(element.hasAttribute(ChannelElement.labels[2]) && element.hasAttribute(ChannelElement.labels[10])) {
               numerator = Long.parseLong(element.getAttribute(ChannelElement.labels[17]));
               denominator = Long.parseLong(element.getAttribute(ChannelElement.labels[11]));
               bitSize = Trace.bitSize(numerator, denominator);
               if(Long.parseLong(element.getAttribute(ChannelElement.labels[17])) < 0L) negative = true;
            }
            if(content == null || content.length() <= 0) return;
            value = Long.valueOf(Long.parseLong(content));
            if(flag != null) return;
         }
         case 2: {
            if(element.hasAttribute(ChannelElement.labels[17]) && element.hasAttribute(ChannelElement.labels[11]) && element.hasAttribute(ChannelElement.labels[20])) {
               numerator = Long.parseLong(element.getAttribute(ChannelElement.labels[17]));
               denominator = Long.parseLong(element.getAttribute(ChannelElement.labels[11]));
               if(numerator < 0L) negative = true;
               scale = Double.parseDouble(element.getAttribute(ChannelElement.labels[16]));
               bitSize = Trace.bitSize(numerator, denominator);
               if(content == null || content.length() <= 0) return;
               value = Double.valueOf(step * Long.parseLong(content) * scale);
               if(flag != null) return;
            }
            AppLog.logger.warn(new StringBuilder(ChannelElement.labels[4]).append(element.toString()).toString());
            if(flag != null) return;
         }
         default: {
            AppLog.logger.warn(new StringBuilder(ChannelElement.labels[9]).append(dataType).toString());
            break;
         }
      }
   }

   public LazyArray read(final ByteBuffer rawInput, final LazyArray arrays) throws IOException {
      final int[] flag = Trace.checkpoint();
      if(dataType.equals(ChannelElement.labels[0])) {
         if(bitSize == 32) {
            final FloatBuffer floatBuffer = rawInput.asFloatBuffer();
            return new LazyArray(() -> applyOffsetScale(floatBuffer.get()), floatBuffer.capacity());
         }
         if(bitSize == 64) {
            final DoubleBuffer doubleBuffer = rawInput.asDoubleBuffer();
            return new LazyArray(() -> applyOffsetScale(doubleBuffer.get()), doubleBuffer.capacity());
         }
         if(!ChannelElement.assertionsDisabled) throw new AssertionError(ChannelElement.labels[15]);
         return null;
      }
      if(!dataType.equals(ChannelElement.labels[13]) && !dataType.equals(ChannelElement.labels[3])) return null;

      Supplier<Number> parser;
      int limit;
      // without a checkpoint each width falls through into the next one
      switch(bitSize) {
         case 8: {
            parser = (() -> rawInput.get() & 0xFF);
            limit = rawInput.limit();
            if(flag != null) break;
         }
         case 16: {
            final ShortBuffer shortBuffer = rawInput.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            parser = (() -> shortBuffer.get());
            limit = shortBuffer.limit();
            if(flag != null) break;
         }
         case 32: {
            final IntBuffer intBuffer = rawInput.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
            parser = (() -> Integer.toUnsignedLong(intBuffer.get()));
            limit = intBuffer.limit();
            if(flag != null) break;
         }
         case 64: {
            final LongBuffer longBuffer = rawInput.asLongBuffer();
            parser = (() -> longBuffer.get());
            limit = longBuffer.limit();
            if(flag != null) break;
         }
         default: {
            Supplier<Number> packedParser;
            int width;
            packing: {
               if(bitSize < 8) {
                  packedParser = (() -> rawInput.get() & 0xFF);
                  width = 8;
                  if(flag != null) break packing;
               }
               if(bitSize < 16) {
                  final ShortBuffer shortBuffer = rawInput.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                  packedParser = (() -> shortBuffer.get() & 0xFFFF);
                  width = 16;
                  if(flag != null) break packing;
               }
               if(bitSize < 32) {
                  final IntBuffer intBuffer = rawInput.asIntBuffer();
                  packedParser = (() -> intBuffer.get() & 0xFFFFFFFF);
                  width = 32;
                  if(flag != null) break packing;
               }
               final LongBuffer longBuffer = rawInput.asLongBuffer();
               packedParser = (() -> new BigInteger(Long.toUnsignedString(longBuffer.get())));
               width = 64;
            }
            PackedArray packedArray = null;
            final int count;
            if(arrays instanceof PackedArray) {
               packedArray = (PackedArray)arrays;
               count = (8 * rawInput.limit() + packedArray.bitOffset) / bitSize + (negative ? 1 : 0);
            } else {
               count = 8 * rawInput.limit() / bitSize + (negative ? 1 : 0);
            }

            return new PackedArray(bitSize, packedParser, count, width, packedArray, step, scale);
         }
      }

      LazyArray lazyArray;
      if(ChannelElement.labels[13].equals(dataType)) {
         final Supplier<Number> extractor = parser;
         lazyArray = new LazyArray(() -> applyOffset(applyOffsetScale(extractor.get())), limit);
         if(flag != null) return lazyArray;
      }
      final Supplier<Number> extractor = parser;
      lazyArray = new LazyArray(() -> applyOffsetScale(extractor.get()), limit);
      return lazyArray;
   }

   public Number applyOffsetScale(final Number input) {
      return (numerator + input.doubleValue()) * scale;
   }

   public Number applyOffset(final Number input) {
      return input.doubleValue() + step;
   }

   public double getValue() {
      return value.doubleValue();
   }

   private static final String[] labels;

   static {
      // rebuilds the string table from its packed form
      final String[] decoded = new String[24];
      int count = 0;
      String packed = "\ru73\u001c";
      int packedLength = packed.length();
      int segmentLength = 5;
      int position = -1;
      int seed = 96;
      boolean lastPart = false;
      while(true) {
         ++position;
         final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
         int index = 0;
         do {
            final int key;
            switch(index % 7) {
               case 0: key = 43; break;
               case 1: key = 121; break;
               case 2: key = 56; break;
               case 3: key = 50; break;
               case 4: key = 8; break;
               case 5: key = 12; break;
               default: key = 41; break;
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
         packed = "\u0003X\u0019\u0006*?\u0007\u0001W\u0011\u001c\">\u0003\u0007%P\u000b\u0010(.\u001c2?]\u001e\u0019*/N\u0005P\u000b\u0010(.\u001cLI\u0016\u0001'$\u001b\u0018\u001e\u0012\u001c!\"\u0003\u0019SSU\"*\u0016\u0005S\n\u0018o$\u001cLM\u001c\u0014#.TL\r?]\u001e\u0019*/'\u0002J\u001a\u0012*9\u0006\u001fW\u0011\u0012#.\u0004\u0018G\u000f\u0010\u0004\u0018G\u000f\u0010\u00139P\u0014\u001b <\u0000LZ\u001e\u0001.k\u001a\u0015N\u001aOo\u0007\u0001_\u0007\u001c\">\u0003\u0007\u0001_\u0007\u001c\">\u0003\u0009\u001cL\u001a\u0016&8\u0007\u0003P\r?]\u001e\u0019*/'\u0002J\u001a\u0012*9\u0007%P\u000b\u0010(.\u001c\u001f-\u001e\u0019\u0019 *\u001aLX\u0016\u0010#/N\u0004_\u000cU|yN\u0003L_C{k\u000c\u0005J\u000c\u0005\u001f]\u001e\u0019*\u0007\u0001W\u0011\u001c\">\u0003\u0006\u0008Q\n\u0017#.\u0009\u001cL\u001a\u0016&8\u0007\u0003P\u0005\u001f]\u001e\u0019*\u00199P\u0014\u001b <\u0000LX\u0013\u001a.?N\u001cL\u001a\u0016&8\u0007\u0003PEU\u0006\u0003X\u0019\u0006*?\u0005*R\u0010\u0014;";
         packedLength = packed.length();
         segmentLength = 6;
         position = -1;
         seed = 71;
         lastPart = true;
      }
      labels = decoded;
      assertionsDisabled = !Trace.class.desiredAssertionStatus();
   }

}
