package app.matching;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;

import geometry.Matrix3;
import unnamed.Checks;
import unnamed.ImageWriter;
import unnamed.Defaults;
import unnamed.NoteStore;
import unnamed.AppLog;
import unnamed.Element2;
import unnamed.ImageFormat;
import unnamed.UserSession;

public class ImageMatcher {

   private static final String[] STRINGS;

   // Decodes the string table: two blocks of length-prefixed chunks, each chunk XOR-masked
   static {
      String[] decoded = new String[31];
      int count = 0;
      String data = "\r\u0018?.\u0011p\u007fIU<#RhrB\u00011zQ\u0013i\u0014*;\u0001}n\r\u00011z\u0002puY\u001a-`R\r~\u0010=5\u001c|:D\u0018?=\u00178\u0008\u0001U-9\u001dj\u007f\r";
      int dataLength = data.length();
      char chunkLength = '\u0013';
      int position = -1;
      int key = 16;
      boolean secondBlock = false;
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 61;
                  break;
               case 1:
                  mask = 101;
                  break;
               case 2:
                  mask = 78;
                  break;
               case 3:
                  mask = 74;
                  break;
               case 4:
                  mask = 98;
                  break;
               case 5:
                  mask = 8;
                  break;
               default:
                  mask = 10;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (secondBlock)
            break;
         data = "2gQQdL\u0008;oBDz\u0006\u001fcDFlC\u0006\u001fcDFlC\u0002[\u0004\u0011z.WN}\u0002\u0015?aK\u0001l\u0011\u00139|\u0005\u0014z.QSh\r\u0012:oQHf\rA3|WN{C\u0006\u001fcDFlC\u0008z.VBf\u0011\u0004v\u0015z.A@}\u0002\u00123z\u0005UfC\u0011>aQNzYk\rsj\u000bQ{\u000c\u00113|QHl\u0010\u0006sj\u000bKy\u0004\u0006\u001fcDFlC\r2gQQdL\u00057zDRl\u0017X~1H\u0008W\u0013\u000e%k\u0005\u0009U\u0007J\u007f.\r}ZHHv&yr\"JA~Rv\n CI\n]\u000e\u0008)K=\u0005%\u000c\u0001!?2}'\u0005\u0009U0J\u007f.\r}ZHHv&yr\"JA~Rv\n CI\n]\u000e\u0008)K=\u0005%\u000c\u0005\u0014l.A@}\u0002\u00123z\u0005UfC\u0011>aQNzC\u0004s>\u0011E\u0014l.A@}\u0002\u00123z\u0005UfC\u0011>aQNzC\rsj\u000bQ{\u000c\u00113|QHl\u0010\u001az.KN)\u0013\u000e%k\u001f\u0001{\u000c\u00157zLNgC\u0004$|JS)\u0013vcDUj\u000b\u00042.GX)\u0013\u00099zJ\u0001*\u000c\u0010gWR}C\u0008;oBD)\u0014z.QSh\r\u0012:oQHf\rA3|WN{C\u000f2gQQdL\u00119}@R'\u0017\u0019\"\rvmI@z\u0010A~RA\n G\u0011vcDUj\u000b\u00042.KN)\u0013\u00099zJ\r~1H\u0008WK\u0008;oBD C\u0011\u0015aKRl\r\u0012#}\u0005D{\u0011\u000e$4\u0005";
         dataLength = data.length();
         chunkLength = '\f';
         position = -1;
         key = 107;
         secondBlock = true;
      }
      STRINGS = decoded;
   }

   private static Map<Integer, CameraPose> parseEntries(Path path) {
      Map<Integer, CameraPose> entries = new TreeMap<Integer, CameraPose>();
      String content = null;
      try {
         content = new String(Files.readAllBytes(path));
      } catch (IOException e) {
         AppLog.LOG.error(AppLog.stackTrace(e));
         return null;
      }
      content = content.replace(STRINGS[7], "\n");
      Pattern p = Pattern.compile(STRINGS[17]);
      Matcher m = p.matcher(content);
      while (m.find()) {
         int id = Integer.parseInt(m.group(1));
         double rot_arr[] = new double[9];
         for (int i = 0; i < 9; i++)
            rot_arr[i] = Double.parseDouble(m.group(2 + i));
         double t_vec_arr[] = new double[3];
         for (int i = 0; i < 3; i++)
            t_vec_arr[i] = Double.parseDouble(m.group(11 + i));

         Pattern p2 = Pattern.compile(STRINGS[29] + id + STRINGS[27]);
         Matcher m2 = p2.matcher(content);
         m2.find();
         int class_id = Integer.parseInt(m2.group(2));
         entries.put(class_id, new CameraPose(id, class_id, rot_arr, t_vec_arr));
      }
      return entries;
   }


   public static boolean matchImages() {
      ImageWriter.init();

      // Read camera poses from dataset
      Path ditpm_DatasetPoses = Paths.get(STRINGS[26]);
      Map<Integer, CameraPose> cameraPoses = parseEntries(ditpm_DatasetPoses);
      if (Checks.isNullOrEmpty(cameraPoses))
         return false;

      // Construct list of entry ids and shuffle with a fixed seed
      List<Integer> list = new ArrayList<Integer>(cameraPoses.keySet());
      Random rng = new Random(0);
      Collections.shuffle(list, rng);

      // Load image data provider
      Path ditpm_Images = Paths.get(STRINGS[4]);
      String format_INT_JPG = STRINGS[14];
      Path ditpm_NVMYML = Paths.get(STRINGS[16]);
      String format_SufixName = STRINGS[19] + ImageFormat.JPG.extension();
      Mat cameraMat_K = new Mat(3, 3, CvType.CV_32FC1);
      cameraMat_K.put(0, 0, new float[]{847.00000000F, 0.00000000F, 959.50000000F, 0.00000000F, 847.00000000F, 719.50000000F, 0.00000000F, 0.00000000F, 1});
      MatOfFloat distCoeffs_D = new MatOfFloat(new float[]{0.054477718254061300F, 0.023057126005349500F, -0.021910382110370500F, 0.005642219413255110F});
      CameraModel photo_provider;
      photo_provider = new CameraModel(cameraMat_K, distCoeffs_D, LensModel.FISHEYE);
      int[] candidateIndices = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
      float[] scaleFactors = {1, 2, 4};
      ClassNames m_ClassSIFT = ClassNames.SIFT;
      Feature2D m_Feature2D_SIFT = MatchingUtils.createDetector(m_ClassSIFT);
      DescriptorMatcher m_Matcher_SIFT = MatchingUtils.createMatcher(m_ClassSIFT);
      List<Pose> dataImager = new ArrayList<Pose>();
      List<Pose> dataDataset = new ArrayList<Pose>();
      Set<Integer> intersectClassesSet = null;
      for (int dbImgIndex : list) {
         Pose queryDescriptors = MatchingUtils.estimatePose(ditpm_Images,
                 format_INT_JPG,
                 candidateIndices,
                 m_Feature2D_SIFT,
                 m_Matcher_SIFT,
                 MatchingUtils.loadReference(ditpm_NVMYML,
                         String.format(format_SufixName,
                                 dbImgIndex),
                         dbImgIndex),
                 photo_provider,
                 scaleFactors);
         Path queryPath = ditpm_Images.resolve(String.format(STRINGS[13],
                 queryDescriptors.getId()));
         Element2 queryDesc = new Element2(queryPath);
         queryDesc.load((NoteStore) null, (UserSession) null, (Map) null);
         Pose qdesc = queryDescriptors;

         if (!qdesc.isValid(5, -1.0)) {
            AppLog.LOG.info(STRINGS[15] + dbImgIndex + STRINGS[28]);
         } else {
            Matrix3 q_rot = qdesc.toMatrix();

            // Perform transformation from visual to dataset coordinate reference system
            Matrix3 rot_qi = Defaults.multiply(new Matrix3[]{queryDesc.getRotation(), Defaults.invert(q_rot)});

            CameraPose dp = cameraPoses.get(dbImgIndex);
            Matrix3 dq_rot = new Pose(dp.getTransform()).toMatrix();
            Matrix3 di_rot = Defaults.invert(dq_rot);
            Matrix3 rot_vdi = Defaults.multiply(new Matrix3[]{rot_qi, di_rot});

            AppLog.LOG.info(STRINGS[10] + dbImgIndex + STRINGS[23] + qdesc.getId() + STRINGS[11] + qdesc.getScore() + STRINGS[12] + rot_vdi.toString());

            Pose rVQ = new Pose(rot_qi);
            rVQ.setId(dbImgIndex);
            rVQ.setScore(qdesc.getScore());

            Pose rVDI = new Pose(rot_vdi);
            rVDI.setId(dbImgIndex);
            rVDI.setScore(qdesc.getScore());

            dataImager.add(rVQ);

            dataDataset.add(rVDI);
         }
         if (dataDataset.size() >= 5) {
            ConsensusResult consensus = MatchingUtils.findConsensus(dataDataset, 5);
            AppLog.LOG.info(STRINGS[30] + consensus.error);
            if (consensus.error < 0.6) {
               intersectClassesSet = consensus.members;
               break;
            }
         }
      }
      if (intersectClassesSet == null)
         return false;

      List<Pose> r_C_Q = new ArrayList<Pose>();
      List<Pose> r_C_DI = new ArrayList<Pose>();

      for (int i = 0; i < dataDataset.size(); i++) {
         if (!intersectClassesSet.contains(dataDataset.get(i).getId()))
            continue;
         r_C_Q.add(dataImager.get(i));
         r_C_DI.add(dataDataset.get(i));
      }

      int[] idxP = MatchingUtils.selectPair(r_C_DI);
      int class_1 = r_C_DI.get(idxP[0]).getId(), class_2 = r_C_DI.get(idxP[1]).getId();
      Pose qA = r_C_Q.get(idxP[0]), qB = r_C_Q.get(idxP[1]);
      Pose dpA = new Pose(cameraPoses.get(class_1).getTransform()),
              dpB = new Pose(cameraPoses.get(class_2).getTransform());
      double q_distance = MatchingUtils.distance(dpA, dpB, -1);
      double std_distance = MatchingUtils.distance(qA, qB, -1);
      // Uniform scale from the ratio of the two pairs' distances
      double scale = std_distance / q_distance;
      Matrix3 r_Sgz = new Matrix3(new double[]{scale, 0, 0, 0, 0, scale, 0, 0, 0, 0, scale, 0, 0, 0, 0, 1});

      Matrix3 r_A = dpA.toMatrix();
      Matrix3 r_B = dpB.toMatrix();

      Matrix3 quA = qA.toMatrix();
      Matrix3 quB = qB.toMatrix();

      Matrix3 scaled_rA = Defaults.multiply(new Matrix3[]{quA, r_Sgz, Defaults.invert(r_A)});
      Matrix3 scaled_rB = Defaults.multiply(new Matrix3[]{quB, r_Sgz, Defaults.invert(r_B)});

      Matrix3 C_Q = Pose.combine(scaled_rA, scaled_rB);

      Pose n_r_DA = new Pose(scaled_rA);
      Pose n_r_DB = new Pose(scaled_rB);
      Pose n_r_CQ = new Pose(C_Q);

      AppLog.LOG.info(STRINGS[24] + class_1 + STRINGS[18] + n_r_DA.describe());
      AppLog.LOG.info(STRINGS[2] + class_2 + STRINGS[20] + n_r_DB.describe());
      AppLog.LOG.info(STRINGS[1] + n_r_CQ.describe());

      // Iterate dataset to compute distances

      for (int id : cameraPoses.keySet()) {
         int dbImgIndex = id;
         Pose queryDescriptors = MatchingUtils.estimatePose(ditpm_Images,
                 format_INT_JPG,
                 candidateIndices,
                 m_Feature2D_SIFT,
                 m_Matcher_SIFT,
                 MatchingUtils.loadReference(ditpm_NVMYML,
                         String.format(format_SufixName,
                                 dbImgIndex),
                         dbImgIndex),
                 photo_provider,
                 scaleFactors);
         Path queryPath = ditpm_Images.resolve(String.format(STRINGS[21],
                 queryDescriptors.getId()));
         Element2 queryDesc = new Element2(queryPath);
         queryDesc.load((NoteStore) null, (UserSession) null, (Map) null);
         Pose qdesc = queryDescriptors;

         if (qdesc.isValid(5, -1.0)) {
            Matrix3 q_rot = qdesc.toMatrix();

            // Perform transformation from visual to dataset coordinate reference system
            Matrix3 rot_qi = Defaults.multiply(new Matrix3[]{queryDesc.getRotation(), Defaults.invert(q_rot)});

            CameraPose dp = cameraPoses.get(dbImgIndex);
            Matrix3 dq_rot = new Pose(dp.getTransform()).toMatrix();

            Matrix3 q_qpph = Defaults.multiply(new Matrix3[]{C_Q, dq_rot, Defaults.invert(r_Sgz)});

            double d_a = MatchingUtils.rotationDistance(rot_qi, q_qpph);
            double d_b = MatchingUtils.translationDistance(rot_qi, q_qpph);

            AppLog.LOG.info(STRINGS[5] + dbImgIndex + STRINGS[0] + qdesc.getId() + STRINGS[3] + qdesc.getScore() + STRINGS[8] + d_a + STRINGS[25] + d_b);
         } else {
            AppLog.LOG.info(STRINGS[6] + dbImgIndex + STRINGS[0] + qdesc.getId() + STRINGS[3] + qdesc.getScore() + STRINGS[22] + ((int) 999999) + STRINGS[9] + ((int) 999999));
         }
      }
      return true;
   }
}
