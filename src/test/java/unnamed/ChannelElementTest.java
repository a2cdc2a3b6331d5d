package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** E57-like prototype fields read with their scale, offset and bit width. */
class ChannelElementTest {

    private static ChannelElement field(String xml) throws Exception {
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return new ChannelElement(e);
    }

    @Test
    void scaledPackedAndFloatFields() throws Exception {
        ByteBuffer shorts = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 100).putShort((short) 250);
        LazyArray scaled = field("<x type=\"ScaledInteger\" minimum=\"0\" maximum=\"65535\" scale=\"0.01\" offset=\"5\"/>")
                .read(shorts.flip(), null);
        assertEquals(2, scaled.size());
        assertEquals(6.0, scaled.get(0).doubleValue(), 1e-9);
        assertEquals(7.5, scaled.get(1).doubleValue(), 1e-9);

        // 3-bit values 1..5, least significant bits first
        int packed = 0;
        for (int i = 0; i < 5; i++) {
            packed |= (i + 1) << (3 * i);
        }
        ByteBuffer bytes = ByteBuffer.allocate(2).put((byte) packed).put((byte) (packed >> 8));
        LazyArray values = field("<x type=\"Integer\" minimum=\"0\" maximum=\"7\"/>").read(bytes.flip(), null);
        assertEquals(5, values.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(i + 1, values.get(i).intValue());
        }

        ByteBuffer floats = ByteBuffer.allocate(4).putFloat(2.5f);
        LazyArray single = field("<x type=\"Float\" precision=\"single\"/>").read(floats.flip(), null);
        assertEquals(2.5, single.get(0).doubleValue(), 1e-9);
        assertEquals(1.5, field("<x type=\"Float\">1.5</x>").getValue(), 1e-9);
    }
}
