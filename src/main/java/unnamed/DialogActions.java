package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DialogActions {

    public static void showEditor(ScheduleFrame frame, Dataset dataset) {

        Project2 p = frame.getPresenter();

        ArrayList<Area> list = p.find(dataset, true, true);

        if (list.size() > 0) {

            JOptionPane pane = new JOptionPane();

            JOptionPane.showMessageDialog(frame, strings[15], strings[14], JOptionPane.INFORMATION_MESSAGE);

            return;

        }

        RouteEditor editor = new RouteEditor(p, dataset);
        editor.setVisible(true);

        editor.pack();

    }

    public static void showViewer(Project2 project, Dataset dataset) {

        TrackListFrame viewer = new TrackListFrame(project, dataset);
        viewer.setVisible(true);
        viewer.pack();

    }

    /**
     * Detaches the area located for the dataset from the project.
     */
    public static void detachItem(Project2 p, Dataset dataset) {

        Area target = p.locate(dataset);
        p.detach(target, true);

    }

    public static void exportToFile(final ScheduleFrame frame, Dataset dataset) {
        FileChooserDialog2 fc = new FileChooserDialog2();
        fc.setDialogTitle(Messages.get(strings[7]));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(ScheduleFrame.secondFileFilter);
        fc.setFileFilter(ScheduleFrame.secondFileFilter);
        fc.setSelectedFile(new File(dataset.getPath()).getAbsoluteFile());

        if (fc.showDialog(frame, Messages.get(strings[11])) ==
                JFileChooser.APPROVE_OPTION) {

            File file = fc.getSelectedFile();

            String filepath = file.getAbsolutePath() + strings[4];

            try (FileOutputStream stream = new FileOutputStream(filepath)) {
                dataset.write(new DataWriter(stream), strings[0],
                              strings[13], null, false, null);
                System.out.println(strings[9]);
            } catch (Exception ex) {
                AppLog.logger.error(strings[2] + AppLog.format(ex));
            }

            fc.setVisible(true);

        }
    }

    private static final String[] strings;

    // Decodes the texts used by the dialogs.
    static {
        String[] decoded = new String[17];
        int count = 0;
        String encoded = "v\u0015fg\u000c`)VG,\u0013D\\fV@,\u001cq)V_-\u0013C]2\u0003V1CB@2\u0003G!V\r@)VG,\u0009\r\u0011v#OV=V\r[2\u0003R'JZS?\u001c\u0004\u001c\"BG\u000cv#OV=V\r@)VG,\u0011v#OV=V\rF.F\u0013;\\XF#\u001c\u000cw>S\\;G\r@)VG,6f.F\u0013;\\XF#\u0003Z:\u0013]^'ZZ'T\r[(\u0003R'\u0013L@#B\u0013(]I\u0012%B]'\\Y\u0012$F\u0013-VAW2FWg\u000f`)VG,\u0013HJ6LA=VI\u001c\u000e`)VG,\u0013LF2BP!VI\u0006w>S\\;G&\u0012/P\u0013(GYS%KV-\u0013Y]fBA,R^\u0012)E\u0013=[H\u00126Q\\#VNFh\u0003\u0003\u0003h\u0013\u000c`)VG,\u0013D\\fV@,";
        int length = encoded.length();
        char partLength = '\004';
        int key = 102;
        boolean secondBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                char ch = chars[index];
                char mask;
                switch (index % 7) {
                    case 0:
                        mask = 'T';
                        break;

                    case 1:
                        mask = ' ';
                        break;

                    case 2:
                        mask = 'E';
                        break;

                    case 3:
                        mask = 'U';
                        break;

                    case 4:
                        mask = '/';
                        break;

                    case 5:
                        mask = 'U';
                        break;

                    default:
                        mask = 'K';
                        break;
                }
                chars[index] = (char) (ch ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < length) {
                partLength = encoded.charAt(pos);
            } else if (!secondBlock) {
                // the second block has its own first length and key
                encoded = "&n\u0006S{\u001c\u0018\u0006cC\u001azS\u001d\u001eg\u001a\u001ag\u0014M\u001bhC\u0012)\u001f\u0002\u0011m\u0006\u0017)\u0012\u001f\u0017gC\u001coS\u0019\u001ao\u0010Sy\u0001\u0002\u0018c\u0000\u0007%S\u000c\u001cbC\u0010h\u001d\u0003\u001drC\u0011lS\u0008\u0016o\u0017\u0016mS\u0003\u001dqM\n&n\u0006S{\u001c\u0018\u0006cC";
                length = encoded.length();
                partLength = 'P';
                pos = -1;
                key = 38;
                secondBlock = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    public static void deleteItem(final ScheduleFrame frame, Dataset dataset) {
        Project2 p = frame.getPresenter();

        ArrayList<Area> list = p.find(dataset, true, false);

        if (list.size() > 0) {

            JOptionPane pane = new JOptionPane();

            JOptionPane.showMessageDialog(frame, strings[8], strings[1], JOptionPane.INFORMATION_MESSAGE);

        } else {

            if (JOptionPane.showConfirmDialog(frame, strings[6],
                    strings[5], JOptionPane.YES_NO_OPTION)
                    == JOptionPane.YES_OPTION) {

                list = p.find(dataset, false, false);

                if (list.size() > 0) {

                    if (JOptionPane.showConfirmDialog(frame, strings[16] +
                            dataset.getPath() + strings[12] + strings[3],
                            strings[10],
                            JOptionPane.YES_NO_OPTION)
                            == JOptionPane.YES_OPTION) {

                    } else {

                        return;
                    }
                }

                p.remove(dataset);

            }

        }
    }

}
