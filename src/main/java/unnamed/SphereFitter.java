package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import geom.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;

/** Fits a sphere (center + radius) to a set of points. */
public class SphereFitter extends Model2 {
    /** Estimated radii at or below this are accepted directly, without region growing. */
    public static final double MIN_RADIUS = 0.1;

    private static final String[] STRINGS;

    // Decodes the packed string table.
    static {
        String[] table = new String[66];
        int count = 0;
        String packed = "\u0009N=\u0017a\u0001,\u0009Pw_p\u001b,\u0009Jt\u0017y\u0008;NFu\u0017a\u0001(G\u0003f[y\u0006>LG)\u0018lPs^x\u0008=LG'De\u0001,[F'Et\r \\P'\u0012lJ`R{I/@W=\u0017v\u000c']Fu\u0017\u0009\u0005\u0003uVq\u0000<Z\u0003\u0005LQuXg";
        int packedLength = packed.length();
        int chunkLength = '&';
        int pos = -1;
        int salt = 70;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 111;
                        break;
                    case 1:
                        key = 101;
                        break;
                    case 2:
                        key = 65;
                        break;
                    case 3:
                        key = 113;
                        break;
                    case 4:
                        key = 83;
                        break;
                    case 5:
                        key = 47;
                        break;
                    default:
                        key = 15;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (salt ^ key));
            }
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            packed = "kZ~\u0001e\u001a(\u001fFpLs\u0013:L\u0015}Hf_0Q\u0015eIf_9VAeDg_,O]tSfS\u007fLZ1Hw_6L\u0015\u007fNw_>\\VtQw\u001a;\u0016lPtEf\u001b\u007f[PeD`\u000b6P[1Uf\u000c+L\u0006^VeHu\u001a\u0006LEyDq\u001a\u001fy\\e\u0001e\r0R\u0015p\u0001p\u001a:[\u0015~O#\u000b7Z\u0015bTq\u0019>\\P+\u0006\\P\u007fUf\r\u0005{Z\u007fD-\u0006MTuHv\u000c\u001dqZ1Rb\u0012/SP1Of\u001e-\u001fAyD#\u000c:ZQ1Ql\u00161K!lEyDq\u001a\u007fK]cNv\u00187\u001fS~Tq_4QZfO#\u000f0V[eR9\u0007lEyDq\u001a\u007f\u0008Y\\ell\u001b:S\u001aqZ1Rb\u0012/SPb\u0001b\r0J[u\u0001w\u0017:\u001fFtDg\u000cn@pEq\u0016<\u001fSxU9\u0011lEyDq\u001a\u007fY\\e\u0001e\u001e6SPu\u0010z\\vDm_9VA1Gb\u00163ZQ\u0006\\P\u007fUf\r\u0010{PeD`\u000b6QR1Rs\u0017:MP$qZ1Bl\u00111ZVeDg_-ZRxNm\u000c\u007f^G~Tm\u001b\u007fK]t\u0001p\u001a:[#lPtEf\u001b\u007f[PeD`\u000b6P[1Cz_-ZRxNm_8MZfHm\u0018e\u001fqZ1Rb\u0012/SPb\u0001j\u0011\u007fK]t\u0001p\u001a>MVy\u0001p\u000f7ZGt\u0004KPbU\u0015t[~Vm_/P\\\u007fUpE\u007f\\P\u007fUf\r\u007f\u001alT|Qo\u001a,\u001fZw\u0001w\u0017:\u001fFaIf\r:\u001fXpEf\u0009\u0013\u0015c@g\u0016*L\u0015\u0010lEyDq\u001a\u007fQZe\u0001e\u0010*QQ\roZxOw_:MG~SpE\u0005ZGcNq\u000elEyDq\u001a\u007f^QuDgE\u007f\u0009\u0005\u0015rDm\u000b:M\u0015\u0008\u0013\u0015tSq\u0010-\u001f\u0007|P\u007fUf\r\u007f\u0009\u0013\u0015c@g\u0016*L\u0015\u0004MXpY\u0005IT}Hg\u0008LP}D`\u000b:[\u0002\u0013\u0015\u0017lEyDq\u001a\u007f[PeD`\u000b6P[1Gb\u00163ZQ\u0019y\\e\u0001w\u0017-P@vI#\u00190JG1Rb\u0012/SPb\u001b#qZ1Rs\u0017:MP1Sb\u001b6JF1Bl\n3[\u0015sD#\u001a,K\\|@w\u001a;\nz\\vDm_9VA++lPtEf\u001b\u007f[PeD`\u000b6P[1Cz_8MZfHm\u0018\u007fK]t\u0001p\u001e2OYt\u0001p\u001a+\u0005\u0009K]cDp\u00170SQ&qZ1@{\u0016,\u001fScNn_+WP1Rb\u0012/SPb\u0001m\u001a>M\u0015eIf_,ZPu\u0002\u0013\u0015\u0007lEyDq\u001a\u007f\u0019mT\u007fEl\u0012\u007fLEyDq\u001a,\u001fZw\u0001q\u001e;V@b\u0001\u0003^Y}\u0004MXxO\u0008\u0013\u0015tSq\u0010-\u001f\u0006MTuHv\u000c\u001dkZ~\u0001e\u001a(\u001fFpLs\u0013:L\u0015\u007fDb\r\u007fK]t\u0001p\u001a:[\roZxOw_:MG~SpE\u0008MPvHp\u000b:M\u0009\u0013\u0015c@g\u0016*L\u0015\u0004\u001fTe\u0001\u0005IT}Hg\u0012n@pEq\u0016<\u001fSxU#\u0019>VYtE\rqZ1Rf\u001a;\u001fE~Hm\u000b!sPpRw_,N@pSf\u000c\u007fY\\e\u0001l\u0019\u007f^Y}\u0001p\u001e2OYtR9\u0006MPaNq\u000b";
            packedLength = packed.length();
            chunkLength = '?';
            pos = -1;
            salt = 80;
        }
        STRINGS = table;
    }

    @Override
    public int maxPoints() { return MAX_POINTS; }

    public SphereFitter() { setDimension(PARAM_COUNT); }

    public static final int MAX_POINTS = 100003;
    private static final int PARAM_COUNT = 4;
    public static final int INDEX_W = 0;
    public static final int INDEX_X = 1;
    public static final int INDEX_Y = 2;
    public static final int INDEX_Z = 3;

    @Override
    public int paramCount() { return PARAM_COUNT; }

    // =========================================================
    // Distance and derivative helpers
    // =========================================================

    @Override
    public double signedDistanceError(double px, double py, double pz, double[] params, double[] distOut, double cachedError) {
        return cachedError - params[3];
    }

    @Override
    public double distance(double px, double py, double pz, double[] params, double[] distOut) {
        double cx = params[0], cy = params[1], cz = params[2];
        return Math.sqrt((px - cx) * (px - cx) + (py - cy) * (py - cy) + (pz - cz) * (pz - cz));
    }

    @Override
    public double partialDerivative(int paramIndex, double px, double py, double pz,
                                    double[] params, double[] distOut, double cachedError) {
        double cx = params[0], cy = params[1], cz = params[2];
        double radius = params[3];
        switch(paramIndex) {
            case INDEX_W: return partialX(px, py, pz, cx, cy, cz, radius, cachedError);
            case INDEX_X: return partialY(px, py, pz, cx, cy, cz, radius, cachedError);
            case INDEX_Y: return partialZ(px, py, pz, cx, cy, cz, radius, cachedError);
            case INDEX_Z: return constantDerivative(px, py, pz, cx, cy, cz, radius);
        }
        return 0;
    }

    public static final int FLAG_1 = 0x1;
    public static final int FLAG_2 = 0x2;
    public static final int FLAG_4 = 0x4;

    private static double partialX(double px, double py, double pz, double cx, double cy, double cz, double radius, double distance) {
        return (cx - px) / distance;
    }

    private static double partialY(double px, double py, double pz, double cx, double cy, double cz, double radius, double distance) {
        return (cy - py) / distance;
    }

    private static double partialZ(double px, double py, double pz, double cx, double cy, double cz, double radius, double distance) {
        return (cz - pz) / distance;
    }

    private static double constantDerivative(double px, double py, double pz, double cx, double cy, double cz, double radius) {
        return -1;
    }

    // =========================================================
    // Eigenvalue sphere fitting
    // =========================================================

    /** Adds x, y, z and |p|^2 to sums when isRaw is set, otherwise stores them. */
    private static void accumulateSums(double x, double y, double z, boolean isRaw, double[] sums) {
        if (isRaw) {
            sums[0] += x; sums[1] += y; sums[2] += z;
            sums[3] += x*x + y*y + z*z;
            return;
        }
        sums[0] = x; sums[1] = y; sums[2] = z;
        sums[3] = x*x + y*y + z*z;
    }

    private static void accumulateMoments(double[] data, int n, double[] excess) {
        for (int c = 0; c < excess.length; c++) excess[c] = 0;
        if (n == 0) return;
        for (int i = 0; i < n; i++) accumulateSums(data[3*i], data[3*i+1], data[3*i+2], true, excess);
        for (int c = 0; c < excess.length; c++) excess[c] /= n;
    }

    private static Matrix buildScatterMatrix(double[] data, int n) {
        double[] mean = new double[4]; // x, y, z, |r|^2
        accumulateMoments(data, n, mean);
        double[][] A = new double[4][4];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) A[i][j] = 0;
        double[] dev = new double[4];
        for (int i = 0; i < n; i++) {
            double px = data[3*i], py = data[3*i+1], pz = data[3*i+2];
            accumulateSums(px, py, pz, false, dev);
            for (int c = 0; c < dev.length; c++) dev[c] -= mean[c];
            A[0][0] += dev[0]*dev[0]; A[0][1] += dev[0]*dev[1]; A[0][2] += dev[0]*dev[2]; A[0][3] += dev[0]*dev[3];
            A[1][1] += dev[1]*dev[1]; A[1][2] += dev[1]*dev[2]; A[1][3] += dev[1]*dev[3];
            A[2][2] += dev[2]*dev[2]; A[2][3] += dev[2]*dev[3];
            A[3][3] += dev[3]*dev[3];
        }
        A[1][0] = A[0][1]; A[2][0] = A[0][2]; A[3][0] = A[0][3];
        A[2][1] = A[1][2]; A[3][1] = A[1][3]; A[3][2] = A[2][3];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) A[i][j] /= n;
        return new Matrix(A);
    }

    public static double sphereRmsError(Point3 w, double distance, double[] dataPoints, int numPoints) {
        double sumSqError = 0;

        for (int i = 0; i < numPoints; i++) {
            double error = Math.sqrt(
                (dataPoints[3*i] - w.x) * (dataPoints[3*i] - w.x) +
                (dataPoints[3*i+1] - w.y) * (dataPoints[3*i+1] - w.y) +
                (dataPoints[3*i+2] - w.z) * (dataPoints[3*i+2] - w.z)
            ) - distance;
            sumSqError += error * error;
        }

        return Math.sqrt(sumSqError / numPoints);
    }

    /** Fits a sphere from the eigenvector of the smallest eigenvalue of the scatter matrix. */
    public static ConfigMap fitSphereEigen(double[] data, int n) {
        Matrix scatter = buildScatterMatrix(data, n);
        EigenvalueDecomposition eig = scatter.eig();
        if (eig == null) return null;
        Matrix D = eig.getD();
        if (D == null) return null;
        double[] diagonal = new double[4];
        for (int c = 0; c < 4; c++) diagonal[c] = D.get(c, c);
        double minEigenval = Double.POSITIVE_INFINITY;
        int minIndex = -1;
        for (int k = 0; k < 4; k++) {
            if (diagonal[k] < minEigenval) { minEigenval = diagonal[k]; minIndex = k; }
        }
        double[] bestSolution = new double[4];
        Matrix V = eig.getV();

        for (int i = 0; i < 4; i++) {
            bestSolution[i] = V.get(i, minIndex);
        }
        double sA = bestSolution[0], sB = bestSolution[1], sC = bestSolution[2], sD = bestSolution[3];
        double aAbs = Math.abs(sD);
        if (aAbs < FitSettings.epsilonTiny) return null;
        double[] means = new double[4];
        accumulateMoments(data, n, means);
        double dot = 0;
        for (int c = 0; c < 4; c++) {
            dot += means[c] * bestSolution[c];
        }
        double scale = -1.0 / (2.0 * sD);
        Point3 estimatedCenter = new Point3(scale * sA, scale * sB, scale * sC);

        double numPart = sA*sA + sB*sB + sC*sC + 4.0 * dot * sD;
        double estimatedRadius = Math.sqrt(numPart) / (2.0 * aAbs);

        ConfigMap result = new ConfigMap();
        result.put(STRINGS[39], Boolean.valueOf(true));
        result.put(STRINGS[21], estimatedCenter);
        result.put(STRINGS[55], Double.valueOf(estimatedRadius));
        result.put(STRINGS[4], Double.valueOf(sphereRmsError(estimatedCenter, estimatedRadius, data, n)));

        return result;
    }

    // =========================================================
    // Quadric (algebraic) sphere fitting
    // =========================================================

    private static Matrix buildQuadricMatrix(double[] data, int n) {
        double sumXx = 0, sumYy = 0, sumZz = 0, sumXy = 0, sumXz = 0, sumYz = 0;
        double sumX = 0, sumY = 0, sumZ = 0, sumXs = 0, sumYs = 0, sumZs = 0, sumS = 0, sumSs = 0;

        for (int i = 0; i < n; i++) {
            double px = data[3*i], py = data[3*i+1], pz = data[3*i+2];
            double pxx = px * px, pyy = py * py, pzz = pz * pz;
            double s = 0.5 * (pxx + pyy + pzz);
            sumXx += pxx;
            sumYy += pyy;
            sumZz += pzz;
            sumXy += px * py;
            sumXz += px * pz;
            sumYz += py * pz;
            sumX += px;
            sumY += py;
            sumZ += pz;
            sumXs += s * px;
            sumYs += s * py;
            sumZs += s * pz;
            sumS += s;
            sumSs += s * s;
        }

        double[][] rawMatrix = new double[][] {
            { sumXx, sumXy, sumXz, sumX, sumXs },
            { sumXy, sumYy, sumYz, sumY, sumYs },
            { sumXz, sumYz, sumZz, sumZ, sumZs },
            { sumX,  sumY,  sumZ,  n,    sumS  },
            { sumXs, sumYs, sumZs, sumS, sumSs }
        };

        double[][] conditionMatrix = new double[][] {
            {1, 0, 0, 0, 0}, {0, 1, 0, 0, 0}, {0, 0, 1, 0, 0},
            {0, 0, 0, 0, -1}, {0, 0, 0, -1, 0}
        };

        double[][] result = new double[5][5];
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                result[i][j] = 0;
                for (int k = 0; k < 5; k++) {
                    result[i][j] += rawMatrix[i][k] * conditionMatrix[k][j];
                }
                result[i][j] /= n;
            }
        }
        return new Matrix(result);
    }

    public static ConfigMap fitQuadric(double[] data, int n) {
        Matrix quadric = buildQuadricMatrix(data, n);

        EigenvalueDecomposition eig = quadric.eig();
        if (eig == null) return null;
        Matrix D = eig.getD();
        if (D == null) return null;
        double[] diagonal = new double[5];
        for (int c = 0; c < 5; c++) diagonal[c] = D.get(c, c);
        double minEigenval = Double.POSITIVE_INFINITY;
        int minIndex = -1;
        for (int k = 0; k < 5; k++) {
            if (Math.abs(diagonal[k]) < minEigenval) { minEigenval = Math.abs(diagonal[k]); minIndex = k; }
        }
        double[] solution = new double[5];
        Matrix V = eig.getV();

        for (int i = 0; i < 5; i++) {
            solution[i] = V.get(i, minIndex);
        }
        if (Math.abs(solution[3]) < FitSettings.epsilonTiny) return null;
        solution[0] /= solution[3];
        solution[1] /= solution[3];
        solution[2] /= solution[3];
        solution[4] /= solution[3];
        solution[3] = 1.0;

        Point3 estimatedCenter = new Point3(solution[0], solution[1], solution[2]);
        double estimatedRadius = Math.sqrt(solution[0]*solution[0] + solution[1]*solution[1] + solution[2]*solution[2] - 2.0*solution[4]);

        ConfigMap result = new ConfigMap();
        result.put(STRINGS[61], Boolean.valueOf(true));
        result.put(STRINGS[10], estimatedCenter);
        result.put(STRINGS[12], Double.valueOf(estimatedRadius));
        result.put(STRINGS[32], Double.valueOf(sphereRmsError(estimatedCenter, estimatedRadius, data, n)));

        return result;
    }

    // =========================================================
    // Factory: build from seed geometry
    // =========================================================

    public static Model2 buildFromSeeds(Point3 center, double radius, List<Sample> allPoints, short[] labels) {
        if (center == null || Checks.isEmpty(allPoints)) return null;
        Model2 fitter = new SphereFitter();
        fitter.setParams(toParams(center.x, center.y, center.z, radius));
        fitter.fit(allPoints, labels, new double[allPoints.size()]);
        return fitter;
    }

    public static double[] toParams(double cx, double cy, double cz, double r) {
        return new double[] {
            cx,
            cy,
            cz,
            r
        };
    }

    // =========================================================
    // Sphere detection entry point
    // =========================================================

    public static String runDetection(List<DataIndex> selectedItems, Point3 seed, Vector3 axisE,
                                 Config2 contextProject, int maxPoints, boolean invertAxis,
                                 int labelColor, String labelPrefix, Object config,
                                 ExportJob job, int labelIndex) {
        boolean radiusConstraint = FitSettings.sphereEnableRadiusConstraint;
        double radiusMin = FitSettings.sphereRadiusMin;
        double radiusMax = FitSettings.sphereRadiusMax;
        FitParams input = new FitParams(radiusConstraint, radiusMin, radiusMax);
        input.seed = seed; input.axis = axisE; input.project = contextProject;
        input.setInput(selectedItems);
        input.label = labelPrefix;
        input.progress = Context.current() != null ? Context.current().getProgress() : null;
        ProgressPanel.start(input.progress, Messages.format(STRINGS[22], new Object[0]));
        input.scale = 100.0F;
        input.progress.setActive(true);

        boolean reportFailure = false;
        boolean allOnly = true, selectedOnly = false, activeOnly = false;
        double okThreshold = 2;
        boolean register = false;

        if (config instanceof String) {
            ConfigMap cfg = ConfigReader.parse((String) config);

            if (cfg != null) {
                Iterator iterator = cfg.entries().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String t = (String) entry.getKey();
                    String s = (String) entry.getValue();
                    String option = t.toLowerCase();
                    if (option.equals(STRINGS[7])) {
                        activeOnly = s == null || "".equals(s);
                    } else if (option.equals(STRINGS[40])) {
                        selectedOnly = s == null || "".equals(s);
                    } else if (option.equals(STRINGS[58])) {
                        register = s == null || "".equals(s);
                    } else if (option.equals(STRINGS[47])) {
                        okThreshold = Double.parseDouble(s.trim());
                    } else if (option.equals(STRINGS[52])) {
                        allOnly = s == null || "".equals(s);
                    } else if (option.equals(STRINGS[38])) {
                        radiusConstraint = true;
                        radiusMax = Double.parseDouble(s.trim());
                    } else if (option.equals(STRINGS[53])) {
                        radiusConstraint = true;
                        radiusMin = Double.parseDouble(s.trim());
                    } else if (option.equals(STRINGS[65])) {
                        reportFailure = s == null || "".equals(s);
                    }
                }
                if (radiusConstraint) {
                    input.limits.set(radiusConstraint, radiusMin, radiusMax);
                }
            }
        }

        ScanSummary status = new ScanSummary();
        status.setStep(ScanStep.DETECT);
        status.setState(ScanState.ONGOING);
        ScanQueue.submit(new ScanTask(status));

        Map<SizedItem, SizedItem> overlapCorrectionMap = new HashMap<>();
        List<Zone> cached = null;
        String labelName = STRINGS[50] + labelIndex;
        Model2 fitted = fitCandidate(input, cached, invertAxis, labelColor, job, (float)okThreshold, FLAG_2, overlapCorrectionMap, maxPoints);

        for (Map.Entry<SizedItem, SizedItem> e : overlapCorrectionMap.entrySet()) {
            SizedItem o2 = e.getValue();
            if (o2 != null) {
                o2.dispose();
            }
        }

        if (fitted == null) {
            ScanSummary failed = new ScanSummary();
            failed.setStep(ScanStep.DETECT);
            failed.setState(ScanState.DONE_FAIL);
            ScanQueue.submit(new ScanTask(failed));
            AppLog.logger.error(STRINGS[42]);

            ProgressPanel.finish(input.progress);
            return reportFailure ? STRINGS[30] : null;
        }
        else {
            Config2 project = job!=null?job.getProject():input.project;
            Sphere2 obj = new Sphere2(null, project);
            double[] p = fitted.getParams();
            obj.setCenter(new Point3(p[0], p[1], p[2]),project,false);
            obj.setRadius(p[3],false);
            obj.finish();
            obj.setName(labelName,false);
            obj.setCreated(new Date());
            boolean persist = true;
            Model2 jv2 = obj.buildSplitGeometry(selectedItems, cached, invertAxis, labelColor, overlapCorrectionMap, maxPoints);
            if (jv2 != null) obj.setProperty(STRINGS[16], jv2.toString(), false);

            UserSession session = Sessions.sessionFor(job);
            if (session == null) session = ProjectRegistry.currentSession();
            EntityCache fileCache = session.getEntityCache();
            JobGroup tQueue = session.getMobileObjectTracker();
            {
                fileCache.insert(obj, job, new PageFilter(allOnly, selectedOnly, activeOnly), persist, -1, null);

                if (register) {
                    ProjectRegistry.registry().select(obj);
                }
            }

            ScanSummary done = new ScanSummary();
            done.setStep(ScanStep.DETECT);
            done.setState(ScanState.DONE_SUCCESS);
            done.setAmount(2.0F * obj.getVolume(false));
            ScanQueue.submit(new ScanTask(done));

            ProgressPanel.finish(input.progress);
            AppLog.logger.debug(STRINGS[33] + obj.getLabel());

            tQueue.fire(ChangeKind.ITEM_ADDED, job, false, obj);

            return null;
        }
    }

    // =========================================================
    // Candidate Fitting Engine
    // =========================================================

    /** Threshold for coverage checking — if fewer than 5% of expected surface points are covered, reject. */
    private static final double COVERAGE_THRESHOLD = 0.05;

    public static Model2 fitCandidate(FitParams input, List<Zone> cached,
                                         boolean invertAxis, int labelColor, ExportJob job,
                                         float okThresholdMultiplier, int detectionMode, Map<SizedItem, SizedItem> overlapCorrectionMap, int maxPoints) {
        Config2 project = job!=null?job.getProject():input.project;
        Point3 resolvedSeed = null;
        if (input.seed != null) {
            resolvedSeed = Sessions.resolveCenter(input.seed, input.project, project);
        }
        if (resolvedSeed == null) {
            AppLog.logger.debug(STRINGS[63]);
            return null;
        }
        double radius = 2.0F * okThresholdMultiplier;
        Sphere2 sphereForBuild = new Sphere2(null, project);
        sphereForBuild.setCenter(resolvedSeed,project,false); sphereForBuild.setRadius(0.5 * radius, false); sphereForBuild.finish();
        List<SphereWrapper> wrappers = new ArrayList<>();
        wrappers.add(new SphereWrapper(sphereForBuild));
        List<Sample> fittingPoints = SplitBuilder.build(wrappers, input.getInput(), cached, project, maxPoints, invertAxis, labelColor, null, 0, SampleRef::new, overlapCorrectionMap);
        if (Checks.isEmpty(fittingPoints)) {
            AppLog.logger.debug(STRINGS[25]);
            return null;
        }
        SpatialHash hash = new SpatialHash(100, 0.009999999776482582, fittingPoints, project);
        SeedHit seedHit = hash.findSeed(resolvedSeed.x, resolvedSeed.y, resolvedSeed.z, 0.5 * okThresholdMultiplier);
        if (seedHit == null) { AppLog.logger.error(STRINGS[13]); return null; }
        SampleSet sampler = new SampleSet(hash, seedHit);
        List<Sample> initialBatch = sampler.collect(FitSettings.seedSampleCount);
        if (initialBatch == null) { AppLog.logger.error(STRINGS[56]); return null; }
        AxisEstimate axisResult = AxisEstimate.estimateAxis(initialBatch, FitSettings.seedSampleCount, false);
        if (axisResult == null || axisResult.axis == null) { AppLog.logger.debug(STRINGS[48]); return null; }
        sampler.setBudget(1000);
        List<Sample> outwardPoints = sampler.remaining();
        if (outwardPoints == null) { AppLog.logger.error(STRINGS[17]); return null; }
        Vector3 estimatedAxis = new Vector3(axisResult.axis);
        Vector3 rayE = estimatedAxis;
        Vector3 refinedAxis = RayUtils.refine(resolvedSeed, rayE, outwardPoints);
        if (RayUtils.classify(refinedAxis.x, refinedAxis.y) == 2) {
            rayE = new Vector3(rayE); rayE.negate();
            refinedAxis = RayUtils.refine(resolvedSeed, rayE, outwardPoints);
        }
        estimatedAxis = rayE;
        double estimatedRadius = refinedAxis.z;
        if (estimatedRadius == 0) { AppLog.logger.error(STRINGS[44]); return null; }
        double maxReasonableRadius = 3.0 * estimatedRadius;
        if (estimatedRadius / 3.0 > input.limits.limit()) {
            AppLog.logger.error(STRINGS[1] + estimatedRadius + STRINGS[0]);
            return null;
        }
        rayE = new Vector3(estimatedAxis);
        rayE.negate();
        AxisFrame axisFrame = new AxisFrame();
        axisFrame.setOrigin((Tuple3d) resolvedSeed);
        axisFrame.setAxis((Tuple3d) rayE, false);

        Model2 result = null;
        List<Sample> usedPoints;

        if (detectionMode == 1) {
            if (estimatedRadius <= MIN_RADIUS) {
                Point3 moved = VectorMath.moveAlong(resolvedSeed, estimatedAxis, -estimatedRadius);
                Model2 small = new SphereFitter();
                small.setParams(SphereFitter.toParams(moved.x, moved.y, moved.z, estimatedRadius));
                return small;
            }

            double axialRange = 3.0 * estimatedRadius;
            double delta2 = 0.001;
            int steps = 12;
            double gridStep2 = 2.0 * estimatedRadius / steps;
            List componentGroups = RegionGrower.grow(axisFrame, axialRange, axialRange, fittingPoints, STRINGS[8], 0.0,
                VectorMath.growScale * axialRange / 2.0, null, null, 0.0, input.label, FitSettings.growTolerance,
                gridStep2, 0.3 * gridStep2, delta2, steps, 0.0, Double.POSITIVE_INFINITY, FitSettings.growOption);
            if (Checks.isEmpty(componentGroups)) {
                AppLog.logger.debug(STRINGS[23]);
                return null;
            }

            usedPoints = new ArrayList<>();
            for (Object group : componentGroups) {
                List clusters = (List) group;
                if (clusters == null) continue;
                for (Object item : clusters) {
                    Cluster component = (Cluster) item;
                    if (component == null || component.radius > maxReasonableRadius || Checks.isEmpty(component.members)) continue;
                    for (Object m : component.members) {
                        usedPoints.add(fittingPoints.get(((Integer) m).intValue()));
                    }
                }
            }

            if (Checks.isEmpty(usedPoints)) { AppLog.logger.debug(STRINGS[19]); return null; }

            VectorMath.moveAlong(resolvedSeed, estimatedAxis, -estimatedRadius);
            Model2 minimizer = new SphereFitter();
            if (!((SphereFitter) minimizer).fitFromPoints(usedPoints)) { return null; }
            result = minimizer;
        } else {
            int pointsPerIteration= 100000;
            double obloidTolerance = 0.005;
            usedPoints = outwardPoints;
            SphereFitter initialFit = new SphereFitter();
            if (!initialFit.fitFromPoints(usedPoints)) { AppLog.logger.debug(STRINGS[19]); return null; }
            double[] rawResult = initialFit.getParams();
            initialFit.getError();
            double centerDistance = Math.sqrt((resolvedSeed.x - rawResult[0]) * (resolvedSeed.x - rawResult[0])
                    + (resolvedSeed.y - rawResult[1]) * (resolvedSeed.y - rawResult[1])
                    + (resolvedSeed.z - rawResult[2]) * (resolvedSeed.z - rawResult[2]));
            if (Math.abs(centerDistance - rawResult[3]) > obloidTolerance * rawResult[3]) {
                AppLog.logger.debug(STRINGS[19]); return null;
            }

            final int MAX_FLATTEN_STEPS = 10;
            int flattenSteps = 0;
            Model2 bestImproved = initialFit;
            while (true) {
                Model2 improved = refineFit(sampler, pointsPerIteration, usedPoints, bestImproved, project);
                if (improved == null) break;
                if (improved.getError() > bestImproved.getError()) {
                    if (flattenSteps > MAX_FLATTEN_STEPS) break;
                    flattenSteps++;
                    continue;
                }
                double[] improvedParams = improved.getParams();
                double improvedDist = Math.sqrt((resolvedSeed.x - improvedParams[0]) * (resolvedSeed.x - improvedParams[0])
                        + (resolvedSeed.y - improvedParams[1]) * (resolvedSeed.y - improvedParams[1])
                        + (resolvedSeed.z - improvedParams[2]) * (resolvedSeed.z - improvedParams[2]));
                if (!(Math.abs(improvedDist - improvedParams[3]) > obloidTolerance * improvedParams[3])) {
                    bestImproved = improved;
                }
            }
            result = bestImproved;
        }

        if (result == null) return null;
        Sphere2 sphere = new Sphere2(null, project);
        double[] sphereParams = result.getParams();
        sphere.setCenter(new Point3(sphereParams[0], sphereParams[1], sphereParams[2]),project,false);
        double sphereRadius = sphereParams[3];
        sphere.setRadius(sphereRadius,false); sphere.finish();
        int expectedPoints = (int)(4.0 * Math.PI * sphereRadius * sphereRadius / (FitSettings.pointSpacing * FitSettings.pointSpacing));
        int coveredPoints = 0;
        for (Sample s : usedPoints) {
            if (Math.abs(sphere.radialError(s.getPoint())) < FitSettings.surfaceTolerance) coveredPoints++;
        }
        if ((double) coveredPoints / expectedPoints < COVERAGE_THRESHOLD) {
            AppLog.logger.debug(STRINGS[5]);
            return null;
        }
        return result;
    }

    // =========================================================
    // Iterative Re-fitting
    // =========================================================

    private static Model2 refineFit(SampleSet sampler, int pointsPerIteration, List<Sample> fittingPoints,
                                            Model2 minimizer, Config2 project) {
        if (sampler.isExhausted()) return null;
        sampler.advance(pointsPerIteration);
        List<Sample> newBatch = sampler.nextBatch();
        if (Checks.isEmpty(newBatch)) return null;
        fittingPoints.addAll(newBatch);
        double[] params = minimizer.getParams();
        Point3 center = new Point3(params[0], params[1], params[2]);
        double radius = params[3];
        Sphere2 outerSphere = new Sphere2(null, project);
        outerSphere.setCenter(center,project,false); outerSphere.setRadius(1.2 * radius, false); outerSphere.finish();
        Sphere2 innerSphere = new Sphere2(null, project);
        innerSphere.setCenter(center,project,false); innerSphere.setRadius(0.8 * radius, false); innerSphere.finish();
        List<Sample> shellPoints = new ArrayList<>();
        for (Sample s : fittingPoints) {
            double x = s.getX();
            double y = s.getY();
            double z = s.getZ();
            if (outerSphere.containsPoint(x, y, z) && !innerSphere.containsPoint(x, y, z)) {
                shellPoints.add(s);
            }
        }
        return buildFromSeeds(center, radius, shellPoints, null);
    }

    // =========================================================
    // Test Harness
    // =========================================================

    public static void main(String[] args) {
        Random rng = new Random(0L);
        Point3 trueCenter = new Point3(100.0, 0.0, 0.0);

        final double trueRadius = 1;
        final double pointDensity = 0.005;   // spacing between sample points
        final double noiseStddev = 0.001;

        // Sample points on a noisy sphere from random azimuth and elevation angles.
        int numPoints = (int)(4.0 * Math.PI * trueRadius * trueRadius / (pointDensity * pointDensity));
        double[] distOut = new double[3 * numPoints];
        int offset = 0;
        for (int idx = 0; idx < numPoints; idx++) {
            // Azimuth angle: -π to π
            double theta = (rng.nextDouble() - 0.5) * 2.0 * Math.PI;
            // Elevation angle: -π/2 to π/2
            double phi = (rng.nextDouble() - 0.5) * Math.PI;
            // Uniform radial noise in [-noiseStddev, noiseStddev]
            double noise = noiseStddev * (rng.nextDouble() - 0.5) * 2;
            distOut[offset +0] = trueCenter.x + (trueRadius + noise) * Math.cos(theta) * Math.cos(phi);
            distOut[offset +1] = trueCenter.y + (trueRadius + noise) * Math.sin(theta) * Math.cos(phi);
            distOut[offset +2] = trueCenter.z + (trueRadius + noise) * Math.sin(phi);
            offset += 3;
        }

        System.out.println(STRINGS[45]);
        ConfigMap result = SphereFitter.fitSphereEigen(distOut, numPoints);
        if (result == null) System.out.println(STRINGS[20]);
        if (result != null) {
            result.getBoolean(STRINGS[61], false);
            Point3 c = (Point3) result.get(STRINGS[10]);
            double r = result.getDouble(STRINGS[12], 0.0);
            double u = result.getDouble(STRINGS[32], 0.0);
            System.out.println(STRINGS[2] + c + STRINGS[29] + r + STRINGS[35] + u);
        }

        System.out.println(STRINGS[18]);
        result = SphereFitter.fitQuadric(distOut, numPoints);
        if (result == null) System.out.println(STRINGS[62]);
        if (result != null) {
            result.getBoolean(STRINGS[61], false);
            Point3 c = (Point3) result.get(STRINGS[10]);
            double r = result.getDouble(STRINGS[12], 0.0);
            double u = result.getDouble(STRINGS[32], 0.0);
            System.out.println(STRINGS[36] + c + STRINGS[3] + r + STRINGS[54] + u);
        }

        // Convert flat array to point list for fitter tests.
        System.out.println(STRINGS[28]);
        List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < numPoints; i++) {
            samples.add(new PointSample(distOut[3*i+0], distOut[3*i+1], distOut[3*i+2]));
        }

        System.out.println(STRINGS[43]);
        List<Sample> fewPoints = new ArrayList<>();
        fewPoints.add(samples.get(0));
        fewPoints.add(samples.get(1));
        fewPoints.add(samples.get(2));
        fewPoints.add(samples.get(3));
        Model2 fitter = new SphereFitter();
        ((SphereFitter)fitter).fitFromPoints(fewPoints);
        if (fitter != null) {
            double[] params = fitter.getParams();
            Model2 f = SphereFitter.buildFromSeeds(new Point3(params[0], params[1], params[2]), params[3], fewPoints, null);
            f.getError();
            double[] params2 = f.getParams();
            AppLog.logger.debug(STRINGS[36] + params2[0] + STRINGS[49] + params2[1] + STRINGS[41] + params2[2] + STRINGS[3] + params2[3] + STRINGS[54] + fitter.getError());
        }

        System.out.println(STRINGS[64]);
        fitter = new SphereFitter();
        ((SphereFitter)fitter).fitFromPoints(samples);
        if (fitter != null) {
            double[] params = fitter.getParams();
            AppLog.logger.debug(STRINGS[36] + params[0] + STRINGS[41] + params[1] + STRINGS[41] + params[2] + STRINGS[3] + params[3] + STRINGS[54] + fitter.getError());
        }

        System.out.println(STRINGS[14]);
        List<Sample> knownPoints1 = new ArrayList<>();
        knownPoints1.add(new PointSample(-20.933936501996442, 0.9287282470814026, 6.548711827855398));
        knownPoints1.add(new PointSample(-21.51858421167419, 0.011133721687282216, 6.598995239586808));
        knownPoints1.add(new PointSample(-19.81517871410115, 0.1546376737120947, 5.849390354664491));
        knownPoints1.add(new PointSample(-23.537619431789544, 0.002103257255721802, 3.064570158566127));

        fitter = new SphereFitter();
        {
            ((SphereFitter)fitter).fitFromPoints(knownPoints1);
            double[] p = fitter.params;
            double cx = p[0], cy = p[1], cz = p[2], r = p[3];
            String msg = STRINGS[27] + cx + STRINGS[41] + cy + STRINGS[41] + cz + STRINGS[59] + r + STRINGS[54]
                + fitter.error;
            int errors = 0;
            String errorList = STRINGS[31];
            for (Sample pt : knownPoints1) {
                double z = java.lang.Math.abs(VectorMath.distanceToPoint(pt.getX(),pt.getY(),pt.getZ(),cx,cy,cz) - r);
                if (z > 0.001) { errorList += " " + z; errors++;  }
            }
            if (errors > 0) {
                System.out.println(msg);
                System.out.println(errorList);
            }
        }

        int numSpheresToTest = 1000;
        double radiusToFind = 20.0;
        double centerX = -500.0;
        double centerY = 1000.0;
        double centerZ = 20.0;
        System.out.println(STRINGS[51] + radiusToFind + STRINGS[60] + centerX + STRINGS[41] + centerY + STRINGS[41] + centerZ + "");
        for (long i = 0; i < numSpheresToTest; i++) {
            rng = new Random(i);
            List<Sample> knownPoints = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                double theta = (rng.nextDouble() - 0.5) * 2.0 * Math.PI;
                double phi = (rng.nextDouble() - 0.5) * Math.PI;
                knownPoints.add(new PointSample(centerX + radiusToFind * Math.cos(theta) * Math.cos(phi), centerY + radiusToFind * Math.sin(theta) * Math.cos(phi), centerZ + radiusToFind * Math.sin(phi)));
            }
            fitter = new SphereFitter();
            ((SphereFitter)fitter).fitFromPoints(knownPoints);
            double[] p = fitter.params;
            double cx = p[0], cy = p[1], cz = p[2], r = p[3];
            String msg = STRINGS[15] + i + STRINGS[34] + cx + STRINGS[41] + cy + STRINGS[41] + cz + STRINGS[37] + r + STRINGS[54]
                + fitter.error;
            int errors = 0;
            String errorList = STRINGS[57];
            for (Sample pt : knownPoints) {
                double z = java.lang.Math.abs(VectorMath.distanceToPoint(pt.getX(),pt.getY(),pt.getZ(),cx,cy,cz) - r);
                if (z > 0.001) { errorList += " " + z; errors++;  }
            }
            if (errors > 0) {
                System.out.println(msg);
                System.out.println(errorList);

            }
        }

        System.out.println(STRINGS[6]);

        Point3 seedClose = new Point3(trueCenter.x + trueRadius, trueCenter.y, trueCenter.z);
        double seedRadius = 0.01;

        System.out.println(STRINGS[9]);
        fitter = SphereFitter.buildFromSeeds(seedClose, seedRadius, samples, null);
        double fitterError = fitter.getError();
        double[] params = fitter.getParams();
        System.out.println(STRINGS[36] + params[0] + STRINGS[41] + params[1] + STRINGS[41] + params[2] + STRINGS[3] + params[3] + STRINGS[54] + fitterError);

        System.out.println(STRINGS[24]);
        Config2 project = null;
        SpatialHash hash = new SpatialHash(100, 0.05, samples, project);
        ExportJob job = null;
        FitParams params2 = new FitParams(true, 0.0, 2.0);
        params2.setSpatialHash(hash);
        params2.seed = new Point3(trueCenter.x + trueRadius, trueCenter.y, trueCenter.z);
        params2.axis = null;  // no axis preference
        params2.project = project;
        params2.label = STRINGS[26];
        double okThreshold = 2.0;

        Model2 candidate = fitCandidate(params2, null, false, 0, job, (float) okThreshold, FLAG_1, null, 0);
        if (candidate != null) {
            double[] params3 = candidate.getParams();
            AppLog.logger.debug(STRINGS[36] + params3[0] + STRINGS[41] + params3[1] + STRINGS[41] + params3[2] + STRINGS[3] + params3[3] + STRINGS[54] + candidate.getError());
        }

        System.out.println(STRINGS[46]);
        candidate = fitCandidate(params2, null, false, 0, job, (float) okThreshold, FLAG_2, null, 0);
        if (candidate != null) {
            double[] params3 = candidate.getParams();
            AppLog.logger.debug(STRINGS[36] + params3[0] + STRINGS[41] + params3[1] + STRINGS[41] + params3[2] + STRINGS[3] + params3[3] + STRINGS[54] + candidate.getError());
        }

        System.out.println(STRINGS[11]);
    }

    // =========================================================
    // Direct fitting from a point list
    // =========================================================

    /** Fits the sphere exactly through four points, or by least squares for more. */
    public boolean fitFromPoints(List<Sample> points) {
        if (Checks.isEmpty(points) || points.size() < 4) {
            return false;
        }
        double[] params;
        if (points.size() != 4) {
            double sumX = 0, sumY = 0, sumZ = 0;
            int count = 0;
            for (Sample p : points) {
                sumX += p.getX();
                sumY += p.getY();
                sumZ += p.getZ();
                count++;
            }
            double meanX = sumX / count;
            double meanY = sumY / count;
            double meanZ = sumZ / count;
            double[][] lhs = new double[3][3];
            double[][] rhs = new double[3][1];
            for (Sample p : points) {
                double x = p.getX();
                double y = p.getY();
                double z = p.getZ();
                double sq = x * x + y * y + z * z;
                lhs[0][0] += x * (x - meanX);
                lhs[0][1] += x * (y - meanY);
                lhs[0][2] += x * (z - meanZ);
                lhs[1][0] += y * (x - meanX);
                lhs[1][1] += y * (y - meanY);
                lhs[1][2] += y * (z - meanZ);
                lhs[2][0] += z * (x - meanX);
                lhs[2][1] += z * (y - meanY);
                lhs[2][2] += z * (z - meanZ);
                rhs[0][0] += sq * (x - meanX);
                rhs[1][0] += sq * (y - meanY);
                rhs[2][0] += sq * (z - meanZ);
            }
            double scale = 2.0 / count;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    lhs[i][j] *= scale;
                }
            }
            for (int i = 0; i < 3; i++) {
                rhs[i][0] /= count;
            }
            // Least-squares solution of lhs * center = rhs
            Matrix matrix = new Matrix(lhs);
            Matrix transposed = matrix.transpose();
            Matrix solution = transposed.times(matrix).inverse().times(transposed).times(new Matrix(rhs));
            double cx = solution.get(0, 0);
            double cy = solution.get(1, 0);
            double cz = solution.get(2, 0);
            double sumSq = 0.0;
            for (Sample p : points) {
                double x = p.getX();
                double y = p.getY();
                double z = p.getZ();
                sumSq += (x - cx) * (x - cx) + (y - cy) * (y - cy) + (z - cz) * (z - cz);
            }
            params = toParams(cx, cy, cz, Math.sqrt(sumSq / count));
        } else {
            params = sphereThroughPoints(points.get(0).getPoint(), points.get(1).getPoint(), points.get(2).getPoint(),
                    points.get(3).getPoint());
        }
        if (params == null) {
            return false;
        }
        setParams(params);
        evaluate(points, null);
        return true;
    }

    /** Sphere through four points from 4x4 determinants; null when degenerate. */
    private static double[] sphereThroughPoints(Point3 p1, Point3 p2, Point3 p3, Point3 p4) {
        double x1 = p1.x;
        double y1 = p1.y;
        double z1 = p1.z;
        double x2 = p2.x;
        double y2 = p2.y;
        double z2 = p2.z;
        double x3 = p3.x;
        double y3 = p3.y;
        double z3 = p3.z;
        double x4 = p4.x;
        double y4 = p4.y;
        double z4 = p4.z;
        double s1 = x1 * x1 + y1 * y1 + z1 * z1;
        double s2 = x2 * x2 + y2 * y2 + z2 * z2;
        double s3 = x3 * x3 + y3 * y3 + z3 * z3;
        double s4 = x4 * x4 + y4 * y4 + z4 * z4;
        Matrix4d m11 = new Matrix4d();
        m11.m00 = x1;
        m11.m01 = y1;
        m11.m02 = z1;
        m11.m03 = 1.0;
        m11.m10 = x2;
        m11.m11 = y2;
        m11.m12 = z2;
        m11.m13 = 1.0;
        m11.m20 = x3;
        m11.m21 = y3;
        m11.m22 = z3;
        m11.m23 = 1.0;
        m11.m30 = x4;
        m11.m31 = y4;
        m11.m32 = z4;
        m11.m33 = 1.0;
        Matrix4d m12 = new Matrix4d();
        m12.m00 = s1;
        m12.m01 = y1;
        m12.m02 = z1;
        m12.m03 = 1.0;
        m12.m10 = s2;
        m12.m11 = y2;
        m12.m12 = z2;
        m12.m13 = 1.0;
        m12.m20 = s3;
        m12.m21 = y3;
        m12.m22 = z3;
        m12.m23 = 1.0;
        m12.m30 = s4;
        m12.m31 = y4;
        m12.m32 = z4;
        m12.m33 = 1.0;
        Matrix4d m13 = new Matrix4d();
        m13.m00 = s1;
        m13.m01 = x1;
        m13.m02 = z1;
        m13.m03 = 1.0;
        m13.m10 = s2;
        m13.m11 = x2;
        m13.m12 = z2;
        m13.m13 = 1.0;
        m13.m20 = s3;
        m13.m21 = x3;
        m13.m22 = z3;
        m13.m23 = 1.0;
        m13.m30 = s4;
        m13.m31 = x4;
        m13.m32 = z4;
        m13.m33 = 1.0;
        Matrix4d m14 = new Matrix4d();
        m14.m00 = s1;
        m14.m01 = x1;
        m14.m02 = y1;
        m14.m03 = 1.0;
        m14.m10 = s2;
        m14.m11 = x2;
        m14.m12 = y2;
        m14.m13 = 1.0;
        m14.m20 = s3;
        m14.m21 = x3;
        m14.m22 = y3;
        m14.m23 = 1.0;
        m14.m30 = s4;
        m14.m31 = x4;
        m14.m32 = y4;
        m14.m33 = 1.0;
        Matrix4d m15 = new Matrix4d();
        m15.m00 = s1;
        m15.m01 = x1;
        m15.m02 = y1;
        m15.m03 = z1;
        m15.m10 = s2;
        m15.m11 = x2;
        m15.m12 = y2;
        m15.m13 = z2;
        m15.m20 = s3;
        m15.m21 = x3;
        m15.m22 = y3;
        m15.m23 = z3;
        m15.m30 = s4;
        m15.m31 = x4;
        m15.m32 = y4;
        m15.m33 = z4;
        double det11 = m11.determinant();
        double det12 = -m12.determinant();
        double det13 = m13.determinant();
        double det14 = -m14.determinant();
        double det15 = m15.determinant();
        if (Math.abs(det11) < FitSettings.epsilonTiny) {
            return null;
        }
        double cx = -det12 / (2.0 * det11);
        double cy = -det13 / (2.0 * det11);
        double cz = -det14 / (2.0 * det11);
        double radiusSq = (det12 * det12 + det13 * det13 + det14 * det14 - 4.0 * det11 * det15)
                / (4.0 * det11 * det11);
        if (radiusSq < 0.0) {
            return null;
        }
        return toParams(cx, cy, cz, Math.sqrt(radiusSq));
    }

    // =========================================================
    // Ray and box intersection
    // =========================================================

    /** Nearest hit of a ray on the sphere with its surface normal, or null when missed. */
    public static RayHit intersectRay(Point3 origin, Vector3 direction, Point3 center, double radius) {
        double t = rayDistance(origin.x, origin.y, origin.z, direction.x, direction.y, direction.z, center.x, center.y,
                center.z, radius);
        if (t == Double.POSITIVE_INFINITY) {
            return null;
        }
        double hitX = origin.x + t * direction.x;
        double hitY = origin.y + t * direction.y;
        double hitZ = origin.z + t * direction.z;
        double normalX = (hitX - center.x) / radius;
        double normalY = (hitY - center.y) / radius;
        double normalZ = (hitZ - center.z) / radius;
        RayHit hit = new SurfaceHit();
        hit.setPosition((float) hitX, (float) hitY, (float) hitZ, 0);
        hit.setNormal(NormalCodec.encode(normalX, normalY, normalZ, 10));
        return hit;
    }

    /** Smallest non-negative ray parameter at which the ray meets the sphere, or infinity. */
    public static double rayDistance(double ox, double oy, double oz, double dx, double dy, double dz, double cx,
            double cy, double cz, double radius) {
        double rx = ox - cx;
        double ry = oy - cy;
        double rz = oz - cz;
        double b = dx * rx + dy * ry + dz * rz;
        double discriminant = b * b - (rx * rx + ry * ry + rz * rz - radius * radius);
        if (discriminant < 0.0) {
            return Double.POSITIVE_INFINITY;
        }
        double sqrt = Math.sqrt(discriminant);
        double near = -b - sqrt;
        if (near < 0.0) {
            near = Double.POSITIVE_INFINITY;
        }
        double far = -b + sqrt;
        if (far < 0.0) {
            far = Double.POSITIVE_INFINITY;
        }
        double min = Math.min(near, far);
        if (min == Double.POSITIVE_INFINITY) {
            return Double.POSITIVE_INFINITY;
        }
        return min;
    }

    /** Whether a sphere touches the box, using the squared distance from the center to the box. */
    public static boolean intersectsBox(BoundingBox box, double cx, double cy, double cz, double radius) {
        Point3 min = new Point3();
        Point3 max = new Point3();
        box.getBounds(min, max);
        double radiusSq = radius * radius;
        double distSq = 0.0;
        double[] center = new double[3];
        center[0] = cx;
        center[1] = cy;
        center[2] = cz;
        double[] lower = new double[3];
        lower[0] = (float) min.x;
        lower[1] = (float) min.y;
        lower[2] = (float) min.z;
        double[] upper = new double[3];
        upper[0] = (float) max.x;
        upper[1] = (float) max.y;
        upper[2] = (float) max.z;
        for (int i = 0; i < 3; i++) {
            if (center[i] < lower[i]) {
                distSq += (center[i] - lower[i]) * (center[i] - lower[i]);
            } else if (center[i] > upper[i]) {
                distSq += (center[i] - upper[i]) * (center[i] - upper[i]);
            }
        }
        return distSq <= radiusSq;
    }
}
