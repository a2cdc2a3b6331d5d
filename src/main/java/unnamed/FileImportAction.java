package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import geometry.Vector32;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import javafx.stage.FileChooser.ExtensionFilter;

public class FileImportAction extends FileChooserDialog {

    private static final long serialVersionUID = 7594394434573422671L ;
    public final static NumberFormat NUMBER_FORMAT;
    private String description = "";
    @Nullable public static File selectedFile;
    @Nullable private static ExtensionFilter extensionFilter;

    public static boolean startImport(final CommandFrame parent, @NotNull final Context context) {
        return new FileImportAction(parent, context).showDialog();
    }


    protected FileImportAction(final CommandFrame parent, final Context context){
        super(parent, context);
    }


    @Override
    public List<ExtensionFilter> getFilters() {
        final List<ExtensionFilter> filters = new ArrayList<>();
        filters.add(new ExtensionFilter(strings[8], strings[6]));
        filters.add(new ExtensionFilter(strings[5], strings[3]));
        return filters;
    }


    @Override
    public FileSystemContext getInitialDirectory() {
        return FileSystemContext.OPEN_MULTIPLE;
    }


    @Override
    public File getInitialFile() {
        return FileImportAction.selectedFile;
    }


    @Override
    protected boolean acceptFile(final File file) {
        FileImportAction.selectedFile = file;
        return true;
    }


    @Override
    public ExtensionFilter getSelectedFilter() {
        return FileImportAction.extensionFilter;
    }


    @Override
    protected boolean acceptFilter(final ExtensionFilter fileFilter) {
        FileImportAction.extensionFilter = fileFilter;
        return true;
    }


    @Override
    public boolean showDialog() {
        if (super.showDialog()) {
            return this.processFiles();
        }
        return false;
    }


    public boolean processFiles() {
        final Config2 config = ProjectRegistry.getProject();
        final List<Selection> theImported = new ArrayList<>();
        for (final File file : this.getSelectedFiles()) {
            try (Scanner scanner = new Scanner(file)) {
                while (scanner.hasNextLine()) {
                    this.processLine(config, file, theImported, scanner);
                }
            } catch (final FileNotFoundException | ParseException ex) {
                AppLog.reporter.error(strings[4],
                                      AppLog.describe(ex));
            }
        }
        this.commitImported(config, theImported);
        return true;
    }


    private void processLine(final Config2 config, final File file,
                             final List<Selection> theImported,
                             final Scanner scanner) throws ParseException {
        try {
            final Selection imported = this.parseRecord(file, config,
                                          scanner.nextLine());
            if (imported == null) {
                return;
            }
            theImported.add(imported);
        } catch (final ParseException parseex) {
            throw parseex;
        } catch (final Exception ex) {
            AppLog.reporter.error(strings[2],
                                  AppLog.describe(ex));
        }
    }


    private void commitImported(final Config2 config, final List<Selection> theImported) {
        final ColoredItem coloredItem = config.getWorkspace().getCurrentView();
        final ExportJob importJob = coloredItem.getRootFolder();
        String theFolderNames;
        for (final Selection imported : theImported) {
            theFolderNames = (String) imported.getAttribute(strings[11]);
            final ExportJob folder = importJob.resolveFolder(Checks.isEmpty(theFolderNames) ? new String[0]
                                                 : theFolderNames.split("/"),
                                                 true, true, true, true);
            imported.setAttribute(strings[11], null, false);
            imported.setFolder(folder.getId(), (String) null);
        }
        importJob.getChangeSupport().fireChange(ChangeKind.STRUCTURE_MODIFIED,
                                         importJob, false, null);
    }


    private Selection parseRecord(final File file, final Config2 config,
                                final String record) throws ParseException {
        final String[] bits = record.split("[,;\t]");
        if (bits.length < 4) {
            AppLog.reporter.error(strings[10],
                                  file.getAbsolutePath());
            AppLog.reporter.error(strings[0],record);
            return null;
        }
        String name = "", category = "";
        String notes = "";
        final StringBuilder descriptor = new StringBuilder();
        String ord = "";
        String value = "";
        double nsIx = 0D, ewIx = 0D, radial = 0D;
        if (bits.length == 21) {
            if (bits[0].equals(strings[9])) {
                return null;
            }
            name = bits[0].trim();
            bits[1].trim();
            final String description = bits[15].trim();
            descriptor.append(description);
            notes = bits[16].trim();
            nsIx = this.parseNumber(bits[17].trim());
            ewIx = this.parseNumber(bits[18].trim());
            radial = this.parseNumber(bits[19].trim());
            value = bits[20];
        } else if (bits.length >= 5) {
            final String[] names = bits[0].trim().split("/"); //$NON-NLS-1$
            name = names[names.length - 1];
            category = bits[1].trim();
            if (bits.length > 5) {
                value = bits[5].trim();
                if (bits.length > 6) {
                    notes = bits[6].trim();
                    if (bits.length >= 7) {
                        for (int i = 7; i < bits.length; i++) {
                            descriptor.append(" ").append(bits[i].trim()); //$NON-NLS-1$
                        }
                    }
                }
            }
            nsIx = this.parseNumber(bits[2].trim());
            ewIx = this.parseNumber(bits[3].trim());
            radial = this.parseNumber(bits[4].trim());
        }
        final Vector32 vector = config.createVector(nsIx,ewIx,radial, true);
        final Selection toImport = new Selection(this.context, config);
        final Date imported = new Date();
        toImport.setCreated(imported);
        toImport.setModified(imported);
        toImport.setName(name, false);
        toImport.setPosition(vector, false);
        toImport.setDescription(descriptor.toString(), false);
        toImport.put(new Attribute(notes, URI.class), false);
        toImport.setValue(value, false, true);
        toImport.setAttribute(strings[1], category,false);
        return toImport;
    }


    private double parseNumber(final String text) throws ParseException {
        try {
            final Number val = FileImportAction.NUMBER_FORMAT.parse(text.replace(" ",""));
            return val.doubleValue();
        } catch (final java.lang.NumberFormatException ex1) {
            AppLog.reporter.error(strings[7],text);
        }
        return 0D;
    }


    private static final String[] strings;

    static {
        // Decodes the packed string table: length-prefixed chunks, XOR-masked with a per-part key.
        final String[] decoded = new String[12];
        int count = 0;
        String packed = "ftuT\u000f?\u0010Y=o^@w\u0017Oj;WF2\u001dNn7\u0011\\<\u0018Z';JR\u0008I|oTH8\u0003S";
        int packedLength = packed.length();
        char chunkLength = '!';
        int offset = -1;
        int key = 21;
        boolean secondPart = false;
        while (true) {
            offset++;
            final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 8;
                        break;
                    case 2:
                        mask = 14;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 58;
                        break;
                    case 5:
                        mask = 66;
                        break;
                    default:
                        mask = 100;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "epySL/]O|gRQ/]G1gRJ5\u0009\u0006jj\u0005\u000c?tNU\u001fepySL/]TtvY\u0003/\u0015C1gRJ5\u0009U1qTO>G\u0006jj\u0016e~zPB{\u000eCavOB/\u0018B1gRJ5\u0009U\u0005\u000c?cEW\u0010h~c\u001dB{\u0013S|uXQa]]l\u0014rtoI\u0003=\u0014Jtd\u001dL=]V~~SW(\u0004hpzX\u001fv~~SW(]@x{X\u0003,\u0014Ry7\\\u00039\u001cB1{TM>G\u0006jj\u0008EpcXD4\u000f_";
            packedLength = packed.length();
            chunkLength = '\u0018';
            offset = -1;
            key = 25;
            secondPart = true;
        }
        strings = decoded;
        NUMBER_FORMAT = NumberFormat.getInstance(Locale.US);
    }
}
