/*
 * Rewrites the pose of a scan stored as XML inside an archive file. The rotation is stored as a
 * quaternion and the translation as an x/y/z triple, written into every pose element, or into a
 * new one made under the data3D section's vectorChild node. saveFromTransform splits a combined
 * transform and passes it to saveRotationAndPosition. That method parses the XML, edits the DOM
 * and serialises it back into the archive's data region through a counting stream, then stores the
 * written and file sizes with writeArchive. Failures are logged and reported as false.
 */
package unnamed;

import unnamed.Matrix2;
import geometry.Matrix3;
import geometry.Vector3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.output.CountingOutputStream;
import org.jogamp.vecmath.Quat4f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AppearanceXmlWriter {

    /**
     * The path is only stored here, and the file is opened again on each save.
     */
    public AppearanceXmlWriter(final Path fileIn){
        filePath = fileIn;
    }

    /**
     * Fills a rotation matrix and a translation vector from transform through its get overloads,
     * then saves both.
     */
    public boolean saveFromTransform(final Matrix3 transform){
        Matrix2 rotation = new Matrix2();
        transform.get(rotation);
        Vector3 translation = new Vector3();
        transform.get(translation);

        return saveRotationAndPosition(rotation, translation);
    }

    public boolean saveRotationAndPosition(final Matrix2 rotation, final Vector3 translation) {
        final Archive2 archive;
        try {
            final File file = filePath.toFile();
            archive = FileIO.openArchive(file);
            final Document xmlDocument = FileIO.parseXml(FileIO.openStream(file, archive));
            // A null parse result returns false without logging, unlike the transformer and I/O
            // failures handled below.
            if (xmlDocument == null)
                return false;
            Element docElement = xmlDocument.getDocumentElement();
            docElement.normalize();

            // getElementsByTagName searches all descendants, so pose elements at any depth under
            // the root are updated, not only direct children.
            List<Element> positionXmlElements =
                    XmlNodes.toList(docElement.getElementsByTagName(xmlNames[19]));
            // With no existing pose, one is created under data3D and then vectorChild. item(0)
            // yields null when a level is absent, and the IOException thrown then is caught below
            // and ends in a logged false.
            if (Checks.isEmpty(positionXmlElements)) {
                positionXmlElements = new ArrayList<Element>(1);

                Node transformation_node = docElement.getElementsByTagName(xmlNames[24]).item(0);
                if (transformation_node == null)
                    throw new IOException(xmlNames[15]);

                Node documentRoot = ((Element) transformation_node).getElementsByTagName(xmlNames[26]).item(0);
                if (documentRoot == null)
                    throw new IOException(xmlNames[16]);

                Element newPositionElement =
                        XmlNodes.createChild((Element) documentRoot, xmlNames[9], "");
                positionXmlElements.add(newPositionElement);
            }

            // Computed once outside the loop because every pose element receives the same
            // rotation.
            final Quat4f quaternion = new Quat4f();
            quaternion.set(rotation);

            for (Node xmlNode : positionXmlElements) {
                Element positionElement = (Element) xmlNode;

                positionElement.setAttribute(xmlNames[5], xmlNames[18]);

                Node orientation_node = positionElement.getElementsByTagName(xmlNames[25]).item(0);
                // An existing rotation descendant is reused, and otherwise a new rotation child is
                // appended to the pose.
                Element orientationElement =(orientation_node instanceof Element)
                        ? (Element) orientation_node
                        : XmlNodes.createChild(positionElement, xmlNames[7], "");
                // Setting empty text content removes the old x/y/z/w children, so repeated saves
                // replace the components instead of appending a second set.
                orientationElement.setTextContent("");
                orientationElement.setAttribute(xmlNames[11], xmlNames[23]);
                XmlNodes.createChild(orientationElement, "x",
                                String.valueOf(quaternion.x))
                        .setAttribute(xmlNames[11], xmlNames[6]);
                XmlNodes.createChild(orientationElement, "y",
                                String.valueOf(quaternion.y))
                        .setAttribute(xmlNames[11], xmlNames[0]);
                XmlNodes.createChild(orientationElement, "z",
                                String.valueOf(quaternion.z))
                        .setAttribute(xmlNames[11], xmlNames[0]);
                XmlNodes.createChild(orientationElement, "w",
                                String.valueOf(quaternion.w))
                        .setAttribute(xmlNames[11], xmlNames[0]);

                Node pos_node = positionElement.getElementsByTagName(xmlNames[22]).item(0);
                Element posElement = (pos_node instanceof Element)
                        ? (Element) pos_node
                        : XmlNodes.createChild(positionElement, xmlNames[3], "");
                posElement.setAttribute(xmlNames[11], xmlNames[23]);
                // As with rotation, the previous x/y/z children are removed before the new
                // translation values are added.
                posElement.setTextContent("");
                XmlNodes.createChild(posElement, "x", String.valueOf(translation.x))
                        .setAttribute(xmlNames[11], xmlNames[0]);
                XmlNodes.createChild(posElement, "y", String.valueOf(translation.y))
                        .setAttribute(xmlNames[11], xmlNames[0]);
                XmlNodes.createChild(posElement, "z", String.valueOf(translation.z))
                        .setAttribute(xmlNames[11], xmlNames[0]);
            }

            // Merges adjacent text nodes left by the edits before serialising.
            docElement.normalize();

            // Both streams close when this block ends, which happens before file.length() is read
            // below.
            try (final RecordingOutputStream xmlStream =
                    new RecordingOutputStream(file, archive.dataOffset, archive.dataSize);
                 final CountingOutputStream xmlStreamCounter =
                    new CountingOutputStream(xmlStream)) {
                final Transformer xmlTransformer = TransformerFactory.newInstance()
                        .newTransformer();
                // Output is indented by two spaces and encoded as UTF-8, keeps the XML declaration
                // and names no CDATA section elements.
                xmlTransformer.setOutputProperty(xmlNames[12], xmlNames[10]);
                xmlTransformer.setOutputProperty(xmlNames[8], xmlNames[4]);
                xmlTransformer.setOutputProperty(xmlNames[17], xmlNames[20]);
                xmlTransformer.setOutputProperty(xmlNames[1], xmlNames[13]);
                xmlTransformer.setOutputProperty(xmlNames[21], "");
                xmlTransformer.transform(new DOMSource(docElement),
                        new StreamResult(xmlStreamCounter));

                // The counter saw every serialised byte, so this is the size of the new XML
                // section.
                archive.writtenSize = xmlStreamCounter.getByteCount();
            }

            archive.fileSize = file.length();
            // Stores the updated size fields of the archive.
            FileIO.writeArchive(file, archive);
            return true;
        } catch (TransformerException e) {
            AppLog.logger.error(xmlNames[2]);
            AppLog.logger.error(AppLog.stackTrace(e));
        } catch (IOException e) {
            AppLog.logger.error(xmlNames[14]);
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        return false;
    }

    private Path filePath;

    /**
     * Holds the message texts, tag names, attribute values and transformer property keys used
     * above, read by index. Several entries repeat the same text.
     */
    private static final String[] xmlNames = {"Float".intern(),"omit-xml-declaration".intern(),"Could not write the XML section".intern(),
            "translation".intern(),"2".intern(),"type".intern(),
            "Float".intern(),"rotation".intern(),"{http://xml.apache.org/xslt}indent-amount".intern(),
            "pose".intern(),"yes".intern(),"type".intern(),
            "indent".intern(),"no".intern(),"Could not update the scan file".intern(),
            "The file has no data3D section".intern(),"The data3D section has no scan".intern(),"encoding".intern(),
            "Structure".intern(),"pose".intern(),"UTF-8".intern(),
            "cdata-section-elements".intern(),"translation".intern(),"Structure".intern(),
            "data3D".intern(),"rotation".intern(),"vectorChild".intern()
    };
}
