package unnamed;

import geom.Point3;
import geometry.Vector3;
import geometry.Vector32;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Cylinder detection and fitting over sampled points.
 *
 *  1) Candidate generation
 *     - Build seed centers (either a fixed point or sampled along the anchor axis).
 *     - For each seed, run Fitter to get a candidate position, axis and radius.
 *
 *  2) Candidate ranking &amp; span inference
 *     - Group the candidates; with anchors, a multi-candidate group is fitted directly as a straight segment.
 *
 *  3) Sampling &amp; model fit (iterative)
 *     - Collect samples around the seed region in batches and refit the model on the growing sample set.
 *
 *  4) Quality control
 *     - Reject fits with too few surface points or seed centers that are off the surface.
 *
 *  5) Commit
 *     - Create CylinderFace/CylinderRing items and attach the fit metadata.
 */
public class ShapeFitter {

    private static final String[] strings;

    static {
        // Packed string table: length-prefixed chunks, each char XOR-ed with a block key and a position mask.
        int[] mask = { 125, 82, 42, 59, 31, 40, 50 };
        String[] decoded = new String[107];
        int count = 0;
        String packed = "\u0012pE\u001b6\u0001]Fu\u0000T6\u000e\u0009Fx\u0001T#\u0012\u000fT|\u0006\u0011jG\u0009Zt\u0016T#\u0002\u0018V=\u000c\u0007p\u0015\u0018Xx\u0006\u00005\u0003S\u0018|rE\u00075\u0002\u0019\u0012m\n\u001d>\u0013]]oE\u0015>\u0004\u0015]o\u0016\u0009a|\u0008\u0004<\u0002\u000e\u0008=\u001c`x\u0003\u001d$G\u001c^r\u000b\u0013p\u0013\u0015W=\u0004\u000c9\u0014Q\u0012x\u0017\u0006?\u0015]\u001dws\u0001T#\u0009\u001cBm\u0000\u0010p\u0013\u0012\u0012|E\u0018?\u0004\u001c^=\u0006\u001d\"\u0004\u0011W+|rE\u00171\u0009\u0019[y\u0004\u00005G\u001cF=\u0011\u001c5G\u001b[o\u0016\u0000p\u0014\u0018WyE\u001b6G\u0009ZxE\u0013\"\u0008\u0008B$fu\u0000T#\u000f\u001cBxE\u00165\u000b\u0012\\z\u0016T$\u0008]Ss\n\u00008\u0002\u000f\u0012m\u0017\u001b:\u0002\u001eF\u000bbx\u0004\u001fp\u0006\u0005[n_T\u000eax\u0000\u0010p\u0004\u0018\\i\u0000\u0006#]]";
        int packedLength = packed.length();
        char chunkLength = '1';
        int key = 79;
        int position = -1;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "97\u0000BtOH\u001b=\u0000_pCJW,HT5Q]\u0012<\u0006'=AZ/\u0002\u0019$9MAyGKW,O^5DT\u0016,\u0000Ez\u0002L\u00059CT\u000426D\u0011\u000b$=EU5Q]\u0016*CY\u001c%=FXa\u0002Y\u001b7NV5VP\u0012xAI|Q\u0014W=RCzP\u0018\u0013$!NE}GL\u001e;\u0000EpQLW<O_p1W5\u0000^sD\u0018\u00030E\u0011sKL\u0003=D\u0011fWJ\u00119CT/\u0002L\u001f1S\u0011fG]\u0013xIB5P]\u001d=CEpF\u0016\u0004\u00055AI\u000cW*I_r\u0002[\u0018-NE5\u000e11TEpF\u0018\u00059DX`Q\u0018\u000c%=FXa\u0002Y\u001b7NV5\u0001W\u001597\u0000RlNQ\u0019<EC5VWW*EW|L]\u0017$(A_5DQ\u0003xFP|N]\u0013t\u0000TgPW\u0005x\u001f$=EU5A]\u0019,EC5M^\u0011xTYp\u0002K\u0002*FPvG\u0018\u0015!\u0000\u0001.\u0005$=EU5086E\u0011vCV\u00131DPaG\u0018\u0010*ODe\u0018\u0018\u0016 IB5M^W1TB5DQ\u0005+T\u0011vCV\u00131DPaG\u000426D\u0011\u000e4!LX{F]\u0005xF^`L\\\u0008\u00111TtgPW\u0005\u00143=TTvVQ\u00186\u0000W|LQ\u00040EU/\u0002\u0004\u00055I_\u000cW;OCp\u0002[\u0018-NE5\u0007W-NUpP\u0018\u0006\u00131RTvV\u0008[xECgMJW\u0004W,O\u0011\u000e4!LX{F]\u0005xFCzO\u0018%97\u0000ApCSMxSPxRT\u001e6G\u0011t\u0002K\u00070ECp\u0002W\u0011xRPqKM\u0004x\u000e#*AR|L_W+LXvGK\u000f[xECgMJW:EWzP]W\u0003\u00037\u0000\u0006W7VTg\u0002\u0004\u0003=MA\u0001-\u0006\u00039RVpV\u0008W*AU|WKW086E\u0011vCV\u00131DPaG\u0018\u0010*ODe\u0018\u0018\u0016 IB5M^W1TB5DQ\u0005+T\u0011vCV\u00131DPaG\u001e$9MAyGKW1N\u0011aJ]W+EPgAPW*EV|MVMx\u000b'=AZ5C@\u001e+\u001a\u0011\n'=AZ5DW\u00026D\u0001/&11TEpF\u0018\u00030E\u0011|LQ\u00031A]5QH\u00166\u0000Ez\u0002Y\u001b4\u0000BtOH\u001b=S\u0006W7VTg\u0002\u001f97\u0000BtOH\u001b=S\u0011|L\u0018\u00030E\u0011fGY\u0005;H\u0011gG_\u001e7N\u00153=TTvVQ\u0019?\u0000RlNQ\u0019<EC;\u000c\u0016\u000b$=ACvJ\u0018\u0004(A_\u00124!LX{F]\u0005xN^a\u0002^\u0018-NU\u000f$(A_5DQ\u0003xECgMJW\u0007W-NUpP\u0018\u0006W+TTe\u0002\n'=AZ5DW\u00026D\u0006\u0003*ARpQ\u000f4!LX{F]\u0005xAI|Q\u0002W\u0008\u0005=GXfV]\u0005\u00094!LX{F]\u0005x\u0007\u0004-M\\tPA\u000b\u00040AApDQ\u0003,EC\u0002Mx\u0005\u0003*UBa\u001897\u0000BpG\\W(OX{V\u0018\u0018*\u0000P{AP\u0018*S\u001d26D\u0011fLY\u0007(EU5VWW9\u0000]zAY\u001bxCXgAT\u0012\r'=AZ5PY\u00131UB/\u0002\u0006'=AZ/\u0002\u0008\u00111T|zF]\u001b&11TEpF\u0018\u00030E\u0011|LQ\u00031A]5QH\u00166\u0000Ez\u0002Y\u001b4\u0000BtOH\u001b=S\u0017$!NE}GL\u001e;\u0000RlNQ\u0019<EC5V]\u0004,\r$=ACvJ\u0018\u0005=GXzL\u000b$(A_5C@\u001e+\u001a\u0011+97\u0000RtL\\\u001e<AEp\u0002Y\u0003xTYp\u0002^\u001e*SE5Q]\u0012<\u0000^s\u0002L\u001f=\u0000VgMM\u0007\u0008\u00111TtgPW\u0005\u0008[xECgMJW\u000cW;OCp\u0002[\u0018-NE5\u000c%=FXa\u0002Y\u001b7NV5\u000640AX{\u0002\u0004\u00126DB\u0004\u0012<IE\u001597\u0000RlNQ\u0019<EC5VWW*EW|L]\r'=AZ5PY\u00131UB/\u0002\u0006W+TTe\u0002\u001f97\u0000BtOH\u001b=S\u0011|L\u0018\u00030E\u0011fGY\u0005;H\u0011gG_\u001e7N\u000cW*I_r\u0002[\u0018-NE5\u0003\u0005-N\u000e11TEpF\u0018\u00059DX`Q\u0018\u0007W;HP|LK\u0005\u0011*O\\5\u0008\u00111T|zF]\u001b\u001e$9MAyGKW1N\u0011aJ]W+EPgAPW*EV|MVMx\u0008W*AU|WKW\u001e#7O\u0011sGOW+A\\eN]\u0004xO_5VP\u0012xSDgDY\u0014=%97\u0000ApCSMxSPxRT\u001e6G\u0011t\u0002K\u00070ECp\u0002W\u0011xRPqKM\u0004x\u0017$(A_5DQ\u0003xFP|N]\u0013t\u0000TgPW\u0005x\u000f[xECgMJW:EWzP]W\u000e$=EU5A]\u0019,ECf\u0018\u0018\u001797\u0000BtOH\u001b=\u0000_pCJW,HT5Q]\u0012<\u001f$=EU5A]\u0019,EC5M^\u0011xTYp\u0002K\u0002*FPvG\u0018\u0015!\u0000";
            packedLength = packed.length();
            chunkLength = '\u0017';
            key = 10;
            position = -1;
            lastBlock = true;
        }
        strings = decoded;
    }

    /**
     * Detects a cylinder for the given sources, or refits {@code shape} when it is given.
     */
    public static CylinderFace buildItemShape(List<PointSource> samples, CylinderFace shape, Vector32 origin, Config2 project,
                                              boolean autoGroup, int exportMode, boolean radius, double radiusMin, double radiusMax,
                                              boolean noCount, Config2 targetProject, ExportJob targetOwner, int sampleViewMode) {
        FitSettings info = new FitSettings(radius, radiusMin, radiusMax);
        info.startPoint = origin;
        info.selectedItem = null;
        info.project = project;
        info.noRadius = noCount;
        info.setShapes(samples);
        info.debugLabel = FeatureFlags2.DebugMode.isEnabled() ? targetProject.getEntity().getName() : null;
        Map<SizedItem, SizedItem> cache = new HashMap<>();
        CylinderFace result = createGroup(shape, info, null, autoGroup, exportMode, shape != null, targetOwner, cache, sampleViewMode,
                true, shape != null ? shape.isLocked() : false, shape != null ? shape.isFrozen() : false,
                shape != null ? shape.isHidden() : false);
        for (Map.Entry<SizedItem, SizedItem> entry : cache.entrySet()) {
            SizedItem value = entry.getValue();
            if (value != null) {
                value.release();
            }
        }
        return result;
    }

    /**
     * Seeds candidates, grows a sample region around the best one and fits a cylinder to it.
     */
    public static FitResult fitCandidate(FitSettings info, List<Zone> candidates, boolean autoGroup, int exportMode, ExportJob targetOwner,
                                         double radiusMin, double radiusMax, double precision, double itemPrecision,
                                         Map<SizedItem, SizedItem> cache, int sampleViewMode) {
        double maxResidual = 0.01;
        Config2 project = targetOwner != null ? targetOwner.getProject() : null;
        Entity entity = project != null ? project.getEntity() : null;
        JobGroup group = project != null ? project.getGroup() : null;

        // Optional anchor-derived hints used to bias candidate search.
        boolean hasHint = (info.startAnchor != null) && (info.endAnchor != null);
        FitLink link = null;
        Vector3[] axes = null;
        if (info.axisHint != null) {
            Vector3 resolved = AppContext2.resolve(info.axisHint, info.axisHintRef, project);
            VectorMath.validate(resolved);
            axes = new Vector3[] { resolved };
        }
        Vector32[] centers = null;
        Vector32 start = hasHint ? AppContext2.resolve(info.startAnchor, info.startAnchorRef, project) : null;
        Vector32 end = hasHint ? AppContext2.resolve(info.endAnchor, info.endAnchorRef, project) : null;
        Vector3 axis = hasHint ? VectorMath.direction(start, end) : null;
        if (info.startPoint != null) {
            centers = new Vector32[] { AppContext2.resolve(info.startPoint, info.project, project) };
        } else if (hasHint) {
            Vector32 base = start;
            Vector3 dir = axis;
            if (dir != null) {
                // Stage: generate scan centers along the anchor axis (bounded by search volume size).
                double length = VectorMath.distance(base, end);
                int centerCount = Math.min(1 + (int) ((float) length / itemPrecision), FitSettings.searchVolumeSize);
                double step = (centerCount == 1) ? 0.0 : (length / (centerCount - 1));
                centers = new Vector32[centerCount];
                for (int index = 0; index < centerCount; index++) {
                    centers[index] = VectorMath.offset(base, dir, index * step);
                }
            } else {
                centers = new Vector32[] { base };
            }
        }
        if (centers == null) {
            AppLog.logger.debug(strings[71]);
            return null;
        }
        // Stage: fit a candidate from each center.
        Vector32 best = null;
        Vector32 peak = null;
        Vector3 peakAxis = null;
        double peakRadius = 0.0;
        if (info.debugLabel != null) {
            Checks.note(info.debugLabel, strings[13], true);
        }
        AppLog.logger.debug(strings[104] + centers.length + "");
        Candidate[] seeds = new Candidate[centers.length];
        for (int index = 0; index < centers.length; index++) {
            if (ProgressPanel.isCancelled(info.progress)) {
                return null;
            }
            seeds[index] = Fitter.fit(centers[index], axes, radiusMin, radiusMax, precision, info.limits, project,
                    info.getShapes(), candidates, autoGroup, exportMode, info.debugLabel, strings[26] + index, true, cache,
                    sampleViewMode);
        }
        // Stage: group the candidates and take the first group as the dominant region.
        List<Integer> groups = Tracer.group(seeds);
        if (!Checks.isEmpty(groups)) {
            int bestIndex = groups.get(0);
            Candidate bestCandidate = seeds[bestIndex];
            if (bestCandidate == null) {
                AppLog.logger.error(strings[80]);
                return null;
            }
            peak = new Vector32(bestCandidate.x(), bestCandidate.y(), bestCandidate.z());
            peakRadius = bestCandidate.score;
            best = centers[bestIndex];
            if (groups.size() == 1) {
                AppLog.logger.debug(strings[48]);
                peakAxis = new Vector3(bestCandidate.getFrame().getAxis());
                peakAxis.normalize();
            } else {
                Candidate endCandidate = seeds[groups.get(groups.size() - 1)];
                Vector32 endPoint = new Vector32(endCandidate.x(), endCandidate.y(), endCandidate.z());
                peakAxis = VectorMath.direction(peak, endPoint);
                if (hasHint) {
                    // Stage: fit the span between the first and last candidate with their mean radius.
                    double scoreSum = 0.0;
                    for (int groupIndex : groups) {
                        scoreSum += seeds[groupIndex].score;
                    }
                    FitResult fit = fitStraightSegment(peak, endPoint, scoreSum / groups.size(), project, info.getShapes(),
                            candidates, autoGroup, exportMode, cache, sampleViewMode);
                    if (fit != null) {
                        fit.link = link;
                        return fit;
                    }
                }
            }
        }
        CylinderFace outputFace = null;
        Sphere2 outputSphere = null;
        // Stage: build the sampling volume (a cylinder around the peak, or a sphere around the first center).
        double initialRange = 0.2 * radiusMin;
        Vector32 fitMin = null;
        Vector32 fitMax = null;
        double fitMaxRadius = 0.0;
        if (peak != null && peakAxis != null && best != null) {
            AppLog.logger.debug(strings[62]);
            AppLog.logger.debug(strings[74] + peak);
            AppLog.logger.debug(strings[7] + peakAxis);
            AppLog.logger.debug(strings[89] + peakRadius);
            fitMin = VectorMath.offset(peak, peakAxis, -itemPrecision / 2.0);
            fitMax = VectorMath.offset(peak, peakAxis, itemPrecision / 2.0);
            fitMaxRadius = peakRadius;
            outputFace = new CylinderFace(null, project);
            Vector32 spanA;
            Vector32 spanB;
            if (hasHint) {
                double startDepth = VectorMath.dot(VectorMath.difference(peak, start), peakAxis);
                double endDepth = VectorMath.dot(VectorMath.difference(peak, end), peakAxis);
                spanA = VectorMath.offset(peak, peakAxis, startDepth);
                spanB = VectorMath.offset(peak, peakAxis, endDepth);
            } else {
                spanA = VectorMath.offset(peak, peakAxis, -radiusMin / 2.0);
                spanB = VectorMath.offset(peak, peakAxis, radiusMin / 2.0);
            }
            outputFace.setGeometry(spanA, spanB, 1.2 * peakRadius);
        } else {
            AppLog.logger.debug(strings[39] + initialRange + "");
            best = centers[0];
            outputSphere = new Sphere2(null, project);
            outputSphere.setCenter(best, project, false);
            outputSphere.setRadius(0.5 * initialRange, false);
        }
        Document3 item = outputFace == null ? outputSphere : outputFace;
        if (item == null) {
            return null;
        }
        item.finish();
        item.setLabel(strings[78], false);
        List<ShapeZone> targets = new ArrayList<>();
        targets.add(new ShapeZone(item));
        List samples = SplitBuilder.build(targets, info.getShapes(), candidates, project, sampleViewMode, autoGroup,
                exportMode, null, 0, SampleRef::new, cache);
        AppLog.logger.debug(strings[98] + (samples != null ? samples.size() : 0));
        if (Checks.isEmpty(samples)) {
            AppLog.logger.debug(strings[91]);
            return null;
        }
        // Stage: iterative fit over batches of samples growing from the seed.
        double clusterRadius = 0.5 * initialRange;
        SpatialHash search = new SpatialHash(100, 0.01f, samples, project);
        Hit query = search.findSeed(best.x, best.y, best.z, clusterRadius);
        if (query == null) {
            AppLog.logger.debug(strings[9]);
            return null;
        }
        SampleSet interval = new SampleSet(search, query);
        FitResult bestFit = new FitResult();
        Vector32 bestMin = null;
        Vector32 bestMax = null;
        Model2 bestModel = null;
        Model2 lowQualityModel = null;
        int lowQualitySample = 0;
        int totalCollected = 0;
        boolean accepted = false;
        boolean done = false;
        Bounds aggregateBounds = new Bounds();
        List aggregateSamples = new ArrayList<>();
        List batchSamples = new ArrayList<>();
        List batch = new ArrayList<>();
        int processed = 0;
        while (!done) {
            if (ProgressPanel.isCancelled(info.progress)) {
                return null;
            }
            List hits = interval.nextBatch(FitSettings.minPointsPerPlane);
            if (interval.isDone()) {
                done = true;
                break;
            }
            if (hits != null) {
                batch.addAll(hits);
                for (Object hit : hits) {
                    List points = ((Hit) hit).getPoints();
                    if (points != null) {
                        batchSamples.addAll(points);
                    }
                }
            }
            int nextTotal = totalCollected + batchSamples.size();
            if (nextTotal > totalCollected + FitSettings.maxSearchIterations) {
                totalCollected = nextTotal;
                aggregateSamples.addAll(batchSamples);
                aggregateBounds.include(batchSamples);
                batchSamples.clear();
                processed++;
                FitResult updated = fitBoundedRegion(aggregateSamples, aggregateBounds, fitMin, fitMax, fitMaxRadius,
                        info.limits.min(), info.limits.max(), itemPrecision, bestFit);
                if (updated == null) {
                    continue;
                }
                Model2 model = updated.model;
                bestMin = updated.start;
                bestMax = updated.end;
                bestFit = updated;
                if (bestModel == null) {
                    bestModel = model;
                    lowQualityModel = bestModel;
                    lowQualitySample = processed;
                } else if (model.getError() < lowQualityModel.getError()) {
                    lowQualityModel = model;
                }
                fitMin = bestMin;
                fitMax = bestMax;
                fitMaxRadius = (float) model.getParams()[4];
                boolean shouldStop = processed > lowQualitySample + FitSettings.lowQualitySamples
                        || processed >= FitSettings.highQualitySamples;
                if (shouldStop) {
                    accepted = true;
                    done = true;
                    break;
                }
            }
            if (!accepted && processed <= FitSettings.highQualitySamples) {
                continue;
            }
            done = true;
            break;
        }
        if (lowQualityModel == null && fitMin != null && fitMax != null) {
            // No batch fit succeeded: fit the initial span against all collected samples.
            aggregateSamples = samples;
            bestMin = new Vector32(fitMin);
            bestMax = new Vector32(fitMax);
            lowQualityModel = new SphereModule();
            lowQualityModel.setParams(SphereModule.modelParams(bestMin, bestMax, fitMaxRadius));
            Vector3 spanAxis = VectorMath.direction(bestMin, bestMax);
            double spanLength = VectorMath.distance(bestMin, bestMax);
            short[] inliers = new short[aggregateSamples.size()];
            for (int index = 0; index < aggregateSamples.size(); index++) {
                Point3 point = ((Sample) aggregateSamples.get(index)).getPoint();
                double offset = VectorMath.dot(point.x - fitMin.x, point.y - fitMin.y, point.z - fitMin.z, spanAxis.x,
                        spanAxis.y, spanAxis.z);
                inliers[index] = (offset > 0.0 && offset < spanLength) ? (short) 1 : (short) 0;
            }
            double[] weights = new double[aggregateSamples.size()];
            lowQualityModel.fit(aggregateSamples, inliers);
            if (Double.isNaN(lowQualityModel.getError())) {
                AppLog.logger.debug(strings[102] + lowQualityModel.getError());
                return null;
            }
            AppLog.logger.debug(strings[53]);
        }
        if (bestMin != null && bestMax != null) {
            // Stage: build output cylinder and validate surface coverage and the seed centers.
            CylinderFace bestFace = new CylinderFace(null, project);
            double[] params = lowQualityModel.getParams();
            bestFace.setGeometry(bestMin, bestMax, (float) params[4]);
            bestFace.applyParams(params, bestMin, bestMax);
            Vector32 bestA = bestFace.pointAt(0, false);
            Vector32 bestB = bestFace.pointAt(1, false);
            double bestSpan = 0.5 * bestFace.radius(false);
            double coverageFraction = 0.05;
            double spacingSquared = FitSettings.samplingDistance * FitSettings.samplingDistance;
            int validationSamples = (int) (2.0 * Math.PI * bestSpan * bestFace.height(false) / spacingSquared);
            int inlierCount = 0;
            for (Object sample : aggregateSamples) {
                // distance from surface
                if (Math.abs(bestFace.signedDistance(((Sample) sample).getCenter())) < FitSettings.searchVolSize) {
                    inlierCount++;
                }
            }
            if ((double) inlierCount / validationSamples < coverageFraction) {
                AppLog.logger.debug(strings[100]);
                return null;
            }
            for (Vector32 center : centers) {
                double residual = SphereModule.residual(center.x, center.y, center.z, bestA.x, bestA.y, bestA.z, bestB.x,
                        bestB.y, bestB.z, bestSpan);
                if (Math.abs(residual) > maxResidual) {
                    AppLog.logger.debug(strings[24] + residual + strings[0]);
                    return null;
                }
            }
            double fittedRadius = lowQualityModel.getParams()[4];
            AppLog.logger.debug(strings[19] + (float) fittedRadius + strings[36] + lowQualityModel.getError());
            Vector3 axisCandidate = bestFace.normal(false);
            AppLog.logger.debug(strings[64] + axisCandidate);
            if (VectorMath.validate(axisCandidate) && !Checks.isEmpty(aggregateSamples)) {
                // Stage: refit along the cylinder's own axis and keep the parameters if they pass.
                AppLog.logger.debug(strings[84] + axisCandidate + strings[41] + lowQualityModel.getError());
                Vector32 endCandidate = VectorMath.offset(bestMin, axisCandidate, bestFace.height(false));
                double baseAcceptScore = lowQualityModel.getError();
                lowQualityModel = fitCandidateSpan(bestMin, endCandidate, 0.5F * bestFace.radius(false), aggregateSamples, false);
                double tailRadius = lowQualityModel.getParams()[4];
                if (lowQualityModel != null && lowQualityModel.getError() < FitSettings.inlierSpacingLimit
                        && info.limits.contains(tailRadius)) {
                    bestFace.applyParams(lowQualityModel.getParams(), bestMin, bestMax);
                    AppLog.logger.debug(strings[3] + lowQualityModel.getError());
                }
            }
            bestFace.finish();
            FitResult finalResult = new FitResult();
            finalResult.start = bestMin;
            finalResult.end = bestMax;
            finalResult.cylinder = bestFace;
            finalResult.link = link;
            finalResult.model = lowQualityModel;
            return finalResult;
        }
        return null;
    }

    /**
     * Fits a cylinder between two fixed end points with the expected radius as the start value.
     */
    public static FitResult fitStraightSegment(Vector32 start, Vector32 end, double expectedRadius, Config2 project,
                                               List<PointSource> shapes, List<Zone> candidates, boolean autoGroup, int exportMode,
                                               Map<SizedItem, SizedItem> cache, int sampleViewMode) {
        CylinderFace candidateFace = new CylinderFace(null, project);
        candidateFace.setGeometry(start, end, expectedRadius * 1.1);
        candidateFace.finish();
        candidateFace.setLabel(strings[57], false);
        Vector3 axis = VectorMath.direction(start, end);
        List<ShapeZone> targets = new ArrayList<>();
        targets.add(new ShapeZone(candidateFace));
        List samples = SplitBuilder.build(targets, shapes, candidates, project, sampleViewMode, autoGroup,
                exportMode, null, 0, SampleRef::new, cache);
        if (Checks.isEmpty(samples)) {
            return null;
        }
        // Stage: fit the samples between the end points; reject if error > inlierSpacingLimit.
        double[] weights = SphereModule.modelParams(start, end, expectedRadius);
        Model2 lowQualityModel = new SphereModule();
        lowQualityModel.setParams(weights);
        double itemLength = VectorMath.distance(start, end);
        short[] inliers = new short[samples.size()];
        for (int index = 0; index < samples.size(); index++) {
            Sample cursor = (Sample) samples.get(index);
            double offset = VectorMath.dot(cursor.getX() - start.x, cursor.getY() - start.y, cursor.getZ() - start.z, axis.x,
                    axis.y, axis.z);
            inliers[index] = (offset > 0.0 && offset < itemLength) ? (short) 1 : (short) 0;
        }
        double[] distances = new double[samples.size()];
        lowQualityModel.fit(samples, inliers, distances);
        double[] paramsList = lowQualityModel.getParams();
        double flushness = lowQualityModel.getError();
        if (Double.isNaN(flushness) || flushness > FitSettings.inlierSpacingLimit) {
            return null;
        }
        double radius = paramsList[4];
        CylinderFace bestFace = new CylinderFace(null, project);
        bestFace.setGeometry(start, end, (float) radius);
        Vector3 normal = bestFace.normal(false);
        AppLog.logger.debug(strings[79] + normal);
        AppLog.logger.debug(strings[59] + flushness);
        bestFace.finish();
        FitResult result = new FitResult();
        result.start = start;
        result.end = end;
        result.cylinder = bestFace;
        result.model = lowQualityModel;
        return result;
    }

    /**
     * Fits a cylinder along the given axis through the samples' bounds in the axis frame.
     */
    private static FitResult fitAlongAxis(List<Sample> samples, Vector3 axis, double maxRadius, double minLength,
                                          FitResult candidate) {
        if (Checks.isEmpty(samples)) {
            return null;
        }
        if (axis == null || axis.lengthSquared() == 0.0) {
            return null;
        }
        Vector3 normal = new Vector3(axis);
        normal.normalize();
        AxisFrame frame = new AxisFrame();
        frame.setAxis(normal, false);
        Bounds aabb = new Bounds(frame);
        aabb.include(samples);
        double min = aabb.sizeX();
        double max = aabb.sizeY();
        if (aabb.sizeZ() < minLength) {
            return null;
        }
        double candidateRadius = 0.5 * Math.max(min, max);
        double baseX = aabb.min().x;
        double baseY = aabb.min().y;
        double baseMinZ = aabb.min().z;
        double baseMaxZ = aabb.max().z;
        Vector32 candidateStart = frame.toWorld(baseX + candidateRadius, baseY + candidateRadius, baseMinZ);
        Vector32 candidateEnd = frame.toWorld(baseX + candidateRadius, baseY + candidateRadius, baseMaxZ);
        Model2 previous = candidate != null ? candidate.model : null;
        Model2 bestModel = null;
        bestModel = fitCandidateSpan(candidateStart, candidateEnd, candidateRadius, samples, false);
        if (bestModel != null && !(bestModel.getError() > FitSettings.inlierSpacingLimit)
                && !(bestModel.getParams()[4] > maxRadius)) {
            if (previous != null && bestModel.getError() > previous.getError()) {
                return null;
            }
            FitResult result = new FitResult();
            result.model = bestModel;
            result.start = candidateStart;
            result.end = candidateEnd;
            return result;
        }
        return null;
    }

    /**
     * Refits the given span against the samples and stretches it over the projected bounds corners.
     */
    private static FitResult fitBoundedRegion(List<Sample> samples, Bounds bounds, Vector32 start, Vector32 end,
                                              double radius, double rangeRadius, double maxRadius,
                                              double precision, FitResult candidate) {
        if (Checks.isEmpty(samples)) {
            return null;
        }
        FitResult result = null;
        Model2 previous = candidate != null ? candidate.model : null;
        Vector32 previousStart = candidate != null ? candidate.start : null;
        Vector32 previousEnd = candidate != null ? candidate.end : null;
        if (start == null || end == null || radius == 0.0) {
            FitResult bestRegion = candidate;
            for (Object axis : Fitter.axes) {
                FitResult local = fitAlongAxis(samples, (Vector3) axis, maxRadius, precision, bestRegion);
                if (local != null) {
                    bestRegion = local;
                }
            }
            return result;
        }
        Model2 next = fitCandidateSpan(start, end, radius, samples, false);
        if (next != null && next.getError() < FitSettings.inlierSpacingLimit && next.getParams()[4] < maxRadius
                && next.getParams()[4] > rangeRadius && (previous == null || next.getError() < previous.getError())) {
            Model2 bestModel = next;
            // Stage: re-center the span on the fitted axis over the projected bounds corners.
            Vector3 axis = VectorMath.direction(start, end);
            Vector3 shifted = SphereModule.axisOf(bestModel.getParams());
            if (VectorMath.dot(shifted, axis) < 0.0) {
                shifted.negate();
            }
            double minProjection = Double.POSITIVE_INFINITY;
            double maxProjection = Double.NEGATIVE_INFINITY;
            for (Point3 corner : bounds.corners(false)) {
                double cornerProjection = VectorMath.dot(corner.x, corner.y, corner.z, shifted.x, shifted.y, shifted.z);
                if (cornerProjection < minProjection) {
                    minProjection = cornerProjection;
                }
                if (cornerProjection > maxProjection) {
                    maxProjection = cornerProjection;
                }
            }
            double spanLength = maxProjection - minProjection;
            Vector32 center = VectorMath.midpoint(start, end);
            Vector32 newStart = VectorMath.offset(center, shifted, -0.5 * spanLength);
            Vector32 newEnd = VectorMath.offset(center, shifted, 0.5 * spanLength);
            result = new FitResult();
            result.model = bestModel;
            result.start = newStart;
            result.end = newEnd;
            return result;
        }
        return result;
    }

    /**
     * Runs a detection job, labels and registers the created item and reports progress.
     */
    public static String processRecord(FitJob input, int level, Map<SizedItem, SizedItem> cache, int sampleViewMode) {
        // Stage: unpack job inputs and build the selection context.
        List<PointSource> candidates = input.shapes;
        Vector32 request = input.origin;
        Config2 project = input.project;
        boolean autoGroup = input.grouped;
        int exportMode = input.order;
        String shape = input.label;
        Object style = input.source;
        ExportJob targetOwner = input.document;
        boolean widen = FitSettings.enableRadius;
        double radiusMin = FitSettings.cylRadiusMin;
        double radiusMax = FitSettings.cylRadiusMax;
        FitSettings info = new FitSettings(widen, radiusMin, radiusMax);
        info.startPoint = request;
        info.project = project;
        info.setShapes(candidates);
        info.debugLabel = shape;
        info.cache = null;
        info.autoGroup = true;
        Context ctx = Context.current();
        info.progress = (ctx != null) ? ctx.getProgress() : null;
        ProgressPanel.setMessage(info.progress, Messages.format(strings[56], new Object[0]));
        info.progressTotal = 100f;
        if (info.progress != null) {
            info.progress.setIndeterminate(true);
        }
        String title = strings[66] + level;
        info.cache = null;
        info.noRadius = false;
        info.noCount = false;
        boolean returnSummary = false;
        boolean clearTopCylinders = false;
        boolean alignEndsToAnchors = true;
        boolean alignTopsToAnchors = true;
        boolean clearBottomSphere = true;
        boolean clearTopSphere = false;
        boolean register = false;
        // Stage: apply record-level option overrides (an option without value switches it on).
        if (style instanceof String) {
            ConfigMap rec = ConfigReader.parse((String) style);
            if (rec != null) {
                Iterator<Map.Entry<String, String>> iterator = (Iterator) rec.entries().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String ref = entry.getKey();
                    String tok = entry.getValue();
                    String option = ref.toLowerCase();
                    if (option.equals(strings[86])) {
                        info.noRadius = tok == null || "".equals(tok);
                    } else if (option.equals(strings[93])) {
                        info.noCount = tok == null || "".equals(tok);
                        if (info.noCount) {
                            info.noRadius = true;
                        }
                    } else if (option.equals(strings[67])) {
                        returnSummary = tok == null || "".equals(tok);
                    } else if (option.equals(strings[35])) {
                        clearTopCylinders = tok == null || "".equals(tok);
                    } else if (option.equals(strings[87])) {
                        alignTopsToAnchors = tok == null || "".equals(tok);
                    } else if (option.equals(strings[70])) {
                        clearBottomSphere = tok == null || "".equals(tok);
                    } else if (option.equals(strings[44])) {
                        clearTopSphere = tok == null || "".equals(tok);
                    } else if (option.equals(strings[32])) {
                        widen = true;
                        radiusMin = Double.parseDouble(tok.trim());
                    } else if (option.equals(strings[17])) {
                        widen = true;
                        radiusMax = Double.parseDouble(tok.trim());
                    } else if (option.equals(strings[65])) {
                        register = tok == null || "".equals(tok);
                    }
                }
            }
            if (widen) {
                info.limits.set(widen, radiusMin, radiusMax);
            }
        }
        // Stage: emit detection progress update to the UI.
        ScanProgress startProgress = new ScanProgress();
        startProgress.setStep(ScanStep.DETECT);
        startProgress.setState(ScanState.ONGOING);
        ScanQueue.submit(new ScanTask(startProgress));
        Document3 result = createItem(info, null, autoGroup, exportMode, targetOwner, cache, sampleViewMode, clearTopCylinders,
                alignEndsToAnchors, alignTopsToAnchors, clearBottomSphere, clearTopSphere);
        String summary = "";
        ScanProgress finishProgress = new ScanProgress();
        finishProgress.setStep(ScanStep.DETECT);
        if (result == null) {
            finishProgress.setState(ScanState.DONE_FAIL);
            summary = strings[58];
        } else {
            if (!Checks.isBlank(input.title)) {
                title = input.title;
            }
            if (result instanceof CylinderFace) {
                float radius = ((CylinderFace) result).radius(false);
                ScaledValue scaledRadius = new ScaledValue<>(LengthUnit.METRE, radius);
                title = MessageFormat.format(input.title != null ? input.title : "", scaledRadius.convertTo(LengthUnit.INCH).roundTo(1));
            }
            result.setLabel(title, true);
            if (result.getProject() != null && result.getProject().getGroup() != null) {
                result.getProject().getGroup().notifyChange(ChangeKind.GROUP_MODIFIED, targetOwner, false);
            }
            if (register) {
                ProjectRegistry.instance().register(result);
            }
            finishProgress.setState(ScanState.DONE_SUCCESS);
            double height = (result instanceof CylinderRing) ? ((CylinderRing) result).getHeight() : ((CylinderFace) result).height(false);
            int count = (result instanceof CylinderRing) ? (((CylinderRing) result).getCount() - 1) : 1;
            finishProgress.setRatio(height);
            finishProgress.setCount(count);
            finishProgress.setResult(result);
            summary = strings[29];
        }
        ProgressPanel.finish(info.progress);
        ScanQueue.submit(new ScanTask(finishProgress));
        AppLog.logger.debug(strings[31] + summary);
        return returnSummary ? summary : null;
    }

    /**
     * Creates the cylinder item, adds it to the project and optionally replaces it with a ring.
     */
    public static Document3 createItem(FitSettings info, List<Zone> samples, boolean autoGroup, int exportMode,
                                       ExportJob targetOwner, Map<SizedItem, SizedItem> cache, int sampleViewMode,
                                       boolean clearTopSphere, boolean clearBottomSphere, boolean clearTopCylinders,
                                       boolean useAnchors, boolean useAnchorFix) {
        ExportJob resolvedOwner = targetOwner;
        if (resolvedOwner == null) {
            Config2 session = ProjectRegistry.currentSession();
            Entity entity = session != null ? session.getEntity() : null;
            resolvedOwner = (entity != null && entity.getRoot() != null) ? entity.getRoot().getExportJob() : null;
        }
        Config2 resolvedProject = resolvedOwner != null ? resolvedOwner.getProject() : null;
        CylinderFace candidate = createGroup(null, info, samples, autoGroup, exportMode, clearTopSphere, resolvedOwner, cache,
                sampleViewMode, clearBottomSphere, clearTopCylinders, useAnchors, useAnchorFix);
        if (candidate == null) {
            return null;
        }
        // Stage: add the new item and notify its group.
        if (!clearTopSphere && resolvedProject != null && resolvedProject.getEntity() != null
                && resolvedProject.getGroup() != null) {
            PageFilter flags = new PageFilter(clearTopCylinders, useAnchors, useAnchorFix);
            resolvedProject.getEntityCache().insert(candidate, resolvedOwner, flags, clearBottomSphere, -1, null);
            resolvedProject.getGroup().notifyChange(ChangeKind.ITEM_ADDED, targetOwner, false, candidate);
        }
        if (!info.noCount) {
            return candidate;
        }
        CylinderRing preview = finalizeItem(candidate, info, samples, autoGroup, exportMode, cache, sampleViewMode, clearBottomSphere);
        if (preview == null) {
            return null;
        }
        preview.setDirty(false);
        preview.markChanged(ChangeKind.RECALCULATE_SHAPE, false);
        return preview;
    }

    /**
     * Replaces the fitted cylinder by a CylinderRing and places the ring; removes the ring again if placing fails.
     */
    public static CylinderRing finalizeItem(CylinderFace source, FitSettings info, List<Zone> samples, boolean autoGroup,
                                            int exportMode, Map<SizedItem, SizedItem> cache, int sampleViewMode, boolean useAnchorFix) {
        if (source == null) {
            return null;
        }
        Config2 project = source.getSession();
        ColoredItem owner = source.getOwner();
        ExportJob target = owner != null ? owner.getExportJob() : null;
        CylinderRing ring = new CylinderRing(null, source.getSession());
        List<Vector32> ringPoints = new ArrayList<>();
        ringPoints.add(source.pointAt(0, false));
        ringPoints.add(source.pointAt(1, false));
        ring.setRing(ringPoints, 0.5f * source.radius(false));
        ring.finish();
        List<CylinderFace> replaced = new ArrayList<>();
        replaced.add(source);
        if (Context.current() != null) {
            Context.current().notifyEvent(EventType.DELETE_ITEMS, replaced);
        }
        // Stage: transfer the flags to the ring, then add the ring.
        if (project != null && target != null && project.getEntity() != null && project.getGroup() != null) {
            boolean targetLocked = source.isLocked();
            boolean targetFrozen = source.isFrozen();
            boolean targetHidden = source.isHidden();
            PageFilter flags = new PageFilter(targetLocked, targetFrozen, targetHidden);
            project.getEntityCache().insert(ring, target, flags, useAnchorFix, -1, null);
            project.getGroup().notifyChange(ChangeKind.GROUP_MODIFIED, target, false);
        }
        int count = RingPlacer.place(ring, samples, info.getShapes(), autoGroup, exportMode, info.debugLabel, info.limits, cache,
                sampleViewMode, true, true, true, info.progress);
        if (count == -1) {
            List<CylinderRing> removed = new ArrayList<>();
            removed.add(ring);
            if (Context.current() != null) {
                Context.current().notifyEvent(EventType.DELETE_ITEMS, removed);
            }
            return null;
        }
        return ring;
    }

    /**
     * Locates a cylinder, caps it at the anchors when given, applies it to {@code shape} or adds it to the project,
     * and refines its ends when requested.
     */
    public static CylinderFace createGroup(CylinderFace shape, FitSettings info, List<Zone> samples,
                                           boolean autoGroup, int exportMode, boolean clearTopSphere, ExportJob targetOwner,
                                           Map<SizedItem, SizedItem> cache, int sampleViewMode,
                                           boolean clearBottomSphere, boolean clearTopCylinders, boolean useAnchors,
                                           boolean useAnchorFix) {
        ExportJob resolvedOwner = targetOwner;
        if (resolvedOwner == null) {
            if (shape != null && shape.getOwner() != null) {
                resolvedOwner = shape.getOwner().getExportJob();
            } else {
                Config2 session = ProjectRegistry.currentSession();
                if (session != null) {
                    Entity entity = session.getEntity();
                    resolvedOwner = (entity != null && entity.getRoot() != null) ? entity.getRoot().getExportJob() : null;
                }
            }
        }
        Config2 resolvedProject = resolvedOwner != null ? resolvedOwner.getProject() : null;
        if (shape != null && shape.getSession() != resolvedProject) {
            AppLog.logger.error(strings[6]);
            return null;
        }
        FitResult refinedModel = locateCylinder(info, samples, autoGroup, exportMode, resolvedOwner, FitSettings.ratioToleranceAxis,
                FitSettings.minPointSpacing, FitSettings.minInliers, FitSettings.axisTolerance, cache, sampleViewMode);
        if (refinedModel == null) {
            return null;
        }
        CylinderFace resolvedShape = refinedModel.cylinder;
        Model2 resolvedModel = refinedModel.model;
        if (resolvedShape != null && resolvedModel != null) {
            resolvedShape.setProperty(strings[97], resolvedModel.toString(), false);
            resolvedShape.setProperty(strings[30], Double.valueOf(resolvedModel.getError()), false);
            boolean skipRadius = info.noRadius;
            boolean hasAnchors = (info.startAnchor != null) && (info.endAnchor != null);
            Vector32 anchorStart = hasAnchors ? AppContext2.resolve(info.startAnchor, info.startAnchorRef, resolvedProject) : null;
            Vector32 anchorEnd = hasAnchors ? AppContext2.resolve(info.endAnchor, info.endAnchorRef, resolvedProject) : null;
            Vector3 anchorAxis = hasAnchors ? VectorMath.direction(anchorStart, anchorEnd) : null;
            if (hasAnchors && !skipRadius) {
                // Stage: cap the ends at the anchors' projections onto the fitted axis.
                Vector32 p0 = resolvedShape.pointAt(0, false);
                Vector3 dir = resolvedShape.normal(false);
                AxisFrame frame = new AxisFrame();
                frame.setOrigin(p0);
                frame.setAxis(dir, false);
                double cap0 = frame.depthOf(anchorStart.x, anchorStart.y, anchorStart.z);
                double cap1 = frame.depthOf(anchorEnd.x, anchorEnd.y, anchorEnd.z);
                Vector32 end0 = frame.toWorld(0.0, 0.0, cap0);
                Vector32 end1 = frame.toWorld(0.0, 0.0, cap1);
                resolvedShape.setGeometry(end0, end1, 0.5 * resolvedShape.radius(false));
                resolvedShape.updateShape();
            }
            if (ProgressPanel.isCancelled(info.progress)) {
                return null;
            }
            if (shape != null) {
                // Stage: update the provided shape in place when editing an existing cylinder.
                shape.setGeometry(resolvedShape.pointAt(0, false), resolvedShape.pointAt(1, false),
                        0.5 * resolvedShape.radius(false));
                shape.updateShape();
                shape.commit();
                shape.setProperty(strings[75], resolvedModel.toString(), false);
                shape.setProperty(strings[81], Double.valueOf(resolvedModel.getError()), false);
                if (clearTopSphere) {
                    shape.markChanged(ChangeKind.RECALCULATE_SHAPE, false);
                    shape.markChanged(ChangeKind.STRUCTURE_MODIFIED, false);
                }
            } else if (clearTopSphere && resolvedProject != null && resolvedProject.getEntity() != null
                    && resolvedProject.getGroup() != null) {
                PageFilter flags = new PageFilter(clearTopCylinders, useAnchors, useAnchorFix);
                resolvedProject.getEntityCache().insert(resolvedShape, resolvedOwner, flags, clearBottomSphere, -1, null);
                resolvedProject.getGroup().notifyChange(ChangeKind.ITEM_ADDED, resolvedOwner, false, resolvedShape);
            }
            CylinderFace returnShape = shape != null ? shape : resolvedShape;
            if (!skipRadius) {
                return returnShape;
            }
            Model2 debug = refineSide(returnShape, samples, info.getShapes(), info.limits, autoGroup, exportMode, clearTopSphere,
                    cache, sampleViewMode, info.progress);
            if (debug == null) {
                return null;
            }
            returnShape.setProperty(strings[75], debug.toString(), false);
            returnShape.setProperty(strings[81], Double.valueOf(debug.getError()), false);
            return returnShape;
        }
        return null;
    }

    /**
     * Fits a model on the span; with {@code score} set, only samples projecting inside the span count as inliers.
     */
    public static Model2 fitCandidateSpan(Vector32 start, Vector32 end, double radius, List<Sample> samples,
                                          boolean score) {
        if (start == null || end == null || Checks.isEmpty(samples)) {
            return null;
        }
        Vector3 direction = VectorMath.direction(start, end);
        if (direction == null) {
            return null;
        }
        double span = VectorMath.distance(start, end);
        short[] inliers = null;
        if (score) {
            inliers = new short[samples.size()];
            for (int index = 0; index < samples.size(); index++) {
                Sample cursor = samples.get(index);
                double offset = VectorMath.dot(cursor.x() - start.x, cursor.y() - start.y, cursor.z() - start.z, direction.x,
                        direction.y, direction.z);
                inliers[index] = (offset > 0.0 && offset < span) ? (short) 1 : (short) 0;
            }
        }
        return fitCandidateSpan(start, end, radius, samples, inliers);
    }

    /**
     * Fits a model on the span with the given inlier flags.
     */
    public static Model2 fitCandidateSpan(Vector32 start, Vector32 end, double radius, List<Sample> samples,
                                          short[] inliers) {
        if (start == null || end == null || Checks.isEmpty(samples)) {
            return null;
        }
        double[] weights = SphereModule.modelParams(start, end, radius);
        double[] fitDistances = new double[samples.size()];
        Model2 model = new SphereModule();
        model.setParams(weights);
        model.fit(samples, inliers, fitDistances);
        return model;
    }

    /**
     * Refines the ends of {@code shape} using the source of the isolate setting's item.
     */
    public static Model2 measureFromHandle(CylinderFace shape, IsolateSetting setting, Limits limits,
                                           boolean autoGroup, Map<SizedItem, SizedItem> cache, int sampleViewMode, ProgressPanel progress) {
        if (setting != null && setting.getItem() != null && setting.getItem().getSource() != null) {
            List sources = new ArrayList<>();
            sources.add(setting.getItem().getSource());
            return refineSide(shape, setting.getSamples(), sources, limits, false, 0, autoGroup, cache, sampleViewMode, progress);
        }
        return null;
    }

    /**
     * Refines both ends by scanning slices along the axis for a dense or sparse window.
     */
    public static Model2 refineFit(CylinderFace shape, List<Zone> candidates, List<PointSource> samples, Limits limits,
                                   boolean autoGroup, int exportMode, boolean clearTopVolume, Map<SizedItem, SizedItem> cache,
                                   int sampleViewMode, ProgressPanel progress) {
        if (shape == null) {
            AppLog.logger.error(strings[22]);
            return null;
        }
        Config2 project = shape.getSession();
        boolean[] stopEnds = new boolean[2];
        while (true) {
            if (stopEnds[0] && stopEnds[1]) {
                return (shape == null) ? null : shape.measure(samples, candidates, autoGroup, exportMode, cache, sampleViewMode);
            }
            for (int index = 0; index < 2; index++) {
                if (ProgressPanel.isCancelled(progress)) {
                    return null;
                }
                if (stopEnds[index]) {
                    continue;
                }
                Vector32 start = shape.pointAt(0, false);
                Vector32 end = shape.pointAt(1, false);
                double radius = 0.5 * shape.radius(false);
                Vector3 axis0 = shape.normal(false);
                Vector32 origin = (index == 0) ? start : end;
                Vector3 axis = (index == 0) ? new Vector3(-axis0.x, -axis0.y, -axis0.z) : new Vector3(axis0);
                double diskRadius = radius * FitSettings.ratioToleranceDeltaRadius;
                AxisFrame frame = new AxisFrame();
                frame.setOrigin(origin);
                frame.setAxis(axis, false);
                Vector32 sliceEnd = VectorMath.offset(origin, axis, FitSettings.capSearchDepth + FitSettings.capMinDepth);
                CylinderFace slice = new CylinderFace(null, project);
                slice.setGeometry(origin, sliceEnd, diskRadius);
                slice.finish();
                List<ShapeZone> targets = new ArrayList<>();
                targets.add(new ShapeZone(slice, slice.getProject(), IsolateLevel.ISOLATE, 0.0f));
                List coarseSamples = SplitBuilder.build(targets, samples, candidates, project, sampleViewMode,
                        autoGroup, exportMode, null, 0, SampleRef::new, cache);
                if (Checks.isEmpty(coarseSamples)) {
                    stopEnds[index] = true;
                    continue;
                }
                // Stage: move the samples into the end's frame.
                List<Sample> localSamples = new ArrayList<>();
                Bounds localBounds = new Bounds();
                for (Object sample : coarseSamples) {
                    Point3 local = frame.toLocal(((Sample) sample).getPoint());
                    localSamples.add(new Sample(local.x, local.y, local.z));
                    localBounds.addPoint(local);
                }
                float depth = localBounds.extent().z;
                if (depth < FitSettings.capMinDepth) {
                    stopEnds[index] = true;
                    continue;
                }
                int binCount = (int) (depth / (float) FitSettings.sliceStep);
                Histogram ringCounts = new Histogram(binCount, FitSettings.sliceStep, 0.0);
                Histogram coreCounts = new Histogram(binCount, FitSettings.sliceStep, 0.0);
                double[] distances = SphereModule.signedDistances(localSamples, 0.0, 0.0, 0.0, 0.0, 0.0,
                        FitSettings.capSearchDepth, radius);
                double coreThreshold = FitSettings.ratioTolerance * radius;
                for (int sampleIndex = 0; sampleIndex < localSamples.size(); sampleIndex++) {
                    Sample sample = localSamples.get(sampleIndex);
                    double distance = distances[sampleIndex];
                    if (distance < -coreThreshold) {
                        ringCounts.add(sample.z());
                    } else if (distance < coreThreshold) {
                        coreCounts.add(sample.z());
                    }
                }
                int maxBin = Math.max(ringCounts.size(), coreCounts.size());
                if (maxBin < FitSettings.sliceWindow) {
                    stopEnds[index] = true;
                    continue;
                }
                int bestStep = -1;
                int[] countRange = FitSettings.countRange(radius, 3.0 * FitSettings.samplingDistance);
                int minCount = countRange[0];
                int maxCount = countRange[1];
                for (int i = 0; i < maxBin - FitSettings.sliceWindow; i++) {
                    int ringTotal = 0;
                    int coreTotal = 0;
                    for (int j = 0; j < FitSettings.sliceWindow; j++) {
                        ringTotal += (i + j) < ringCounts.size() ? ringCounts.countAt(i + j) : 0;
                        coreTotal += (i + j) < coreCounts.size() ? coreCounts.countAt(i + j) : 0;
                    }
                    if (ringTotal > maxCount) {
                        AppLog.logger.debug(strings[28] + index + strings[61] + i + strings[92] + ringTotal + strings[54]
                                + maxCount + "");
                        bestStep = i;
                        break;
                    }
                    if (coreTotal < minCount) {
                        AppLog.logger.debug(strings[28] + index + strings[61] + i + strings[83] + coreTotal + strings[60]
                                + minCount + "");
                        bestStep = i;
                        break;
                    }
                }
                boolean hit = false;
                int bin = bestStep;
                if (bin == -1) {
                    bin = maxBin - 1;
                    hit = true;
                } else {
                    stopEnds[index] = true;
                }
                // Stage: shift the cap along the axis; without a found window, snap it to a local candidate.
                Vector32 capPoint = VectorMath.offset((index == 0) ? start : end, axis, bin * FitSettings.sliceStep);
                if (hit) {
                    AxisFrame localFrame = new AxisFrame();
                    localFrame.setOrigin(capPoint);
                    localFrame.setAxis(axis, false);
                    Candidate refined = Fitter.fit(localFrame, 2.0 * diskRadius, 2.0 * diskRadius, null, project, coarseSamples,
                            limits, null, null, true, FitSettings.minPointSpacing, FitSettings.minInliers,
                            FitSettings.cosMaxNormalAngle, 0.0, Double.POSITIVE_INFINITY, FitSettings.maxIterations);
                    if (refined != null && Fitter.accept(refined.score, radius)) {
                        capPoint = new Vector32(refined.x(), refined.y(), refined.z());
                        AppLog.logger.debug(strings[72]);
                    }
                }
                shape.setPoint(index, capPoint);
                shape.updateShape();
                if (clearTopVolume) {
                    shape.commit();
                    shape.markChanged(ChangeKind.RECALCULATE_SHAPE, false);
                    shape.setDirty(false);
                }
            }
        }
    }

    public static void main(String[] args) {
        double spacing = 1.0;
        double rows = 4.0;
        double columns = 4.0;
        double heightFactor = 4.0;
        double radiusMin = 0.02;
        double radiusMax = 0.4;
        double pointSpacing = 0.003;
        double jitter = 0.001;
        Path path = Paths.get(strings[46], strings[68], strings[63]);
        FileUtil.createDirectories(path);
        String folder = path.toString();
        Random random = new Random(0L);
        Config2 project = null;
        AppLog.logger.debug(strings[77]);
        // Stage: synthetic cylinders on a grid with noisy surface points.
        List<Sample> candidates = new ArrayList<>();
        Vector3 cylinderAxis = new Vector3(0.0, 0.0, 1.0);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                Vector32 basePoint = new Vector32(row * spacing, column * spacing, 0.0);
                Vector32 endPoint = new Vector32(row * spacing, column * spacing, heightFactor * spacing);
                double measurementRadius = radiusMin + random.nextDouble() * (radiusMax - radiusMin);
                AppLog.logger.debug(strings[38] + basePoint + strings[37] + endPoint + strings[47] + measurementRadius);
                List<Sample> samples = new ArrayList<>();
                AxisFrame frame1 = new AxisFrame();
                frame1.setAxis(cylinderAxis, false);
                frame1.setOrigin(VectorMath.midpoint(basePoint, endPoint));
                double cylinderLength = VectorMath.distance(basePoint, endPoint);
                int sampleCount = (int) (2.0 * Math.PI * measurementRadius * cylinderLength / (pointSpacing * pointSpacing));
                for (int sampleIndex = 0; sampleIndex < sampleCount; sampleIndex++) {
                    double angle = random.nextDouble() * 2.0 * Math.PI;
                    double posAlongAxis = (random.nextDouble() - 0.5) * cylinderLength;
                    double radiusObserved = measurementRadius + (random.nextDouble() - 0.5) * jitter;
                    double cos = Math.cos(angle);
                    double sin = Math.sin(angle);
                    double x2 = radiusObserved * cos;
                    double y2 = radiusObserved * sin;
                    double z2 = posAlongAxis;
                    double worldX = frame1.worldX(x2, y2, z2);
                    double worldY = frame1.worldY(x2, y2, z2);
                    double worldZ = frame1.worldZ(x2, y2, z2);
                    samples.add(new Sample(worldX, worldY, worldZ));
                }
                if (!Checks.isEmpty(samples)) {
                    candidates.addAll(samples);
                }
            }
        }
        AppLog.logger.debug(strings[2] + candidates.size());
        // Stage: tracer scan over the sampled cylinders.
        AppLog.logger.debug(strings[40]);
        double scanRadius = 0.1;
        double scanStep = 0.1;
        double scanLength = 5.0 * scanStep;
        double tracerAngularRes = 0.003;
        double tracerLinearRes = 0.01;
        double tracerWeight = 1.0;
        Bounds candidateBounds = new Bounds();
        candidateBounds.include(candidates);
        int scanRows = (int) (candidateBounds.sizeX() / scanStep);
        int scanCols = (int) (candidateBounds.sizeY() / scanStep);
        int maxScanY = (int) (candidateBounds.sizeZ() / scanStep);
        if (scanRows > 1 && scanCols > 1 && maxScanY > 1) {
            Vector32 centerPoint = candidateBounds.center();
            new Vector32();
            Vector32[] startPoints = new Vector32[] { new Vector32(candidateBounds.min().x, centerPoint.y, centerPoint.z),
                    new Vector32(centerPoint.x, candidateBounds.min().y, centerPoint.z),
                    new Vector32(centerPoint.x, centerPoint.y, candidateBounds.min().z), };
            int[] iterYs = new int[] { scanRows, scanCols, maxScanY };
            Vector3[] lengthAxes = new Vector3[] { VectorMath.unitY(), VectorMath.unitZ(), VectorMath.unitX() };
            Vector3[] widthAxes = new Vector3[] { VectorMath.unitZ(), VectorMath.unitX(), VectorMath.unitY() };
            Vector3[] directions = new Vector3[] { VectorMath.unitX(), VectorMath.unitY(), VectorMath.unitZ() };
            Vector3[] step = new Vector3[] { new Vector3(candidateBounds.sizeY(), candidateBounds.sizeZ(), scanRadius),
                    new Vector3(candidateBounds.sizeZ(), candidateBounds.sizeX(), scanRadius),
                    new Vector3(candidateBounds.sizeX(), candidateBounds.sizeY(), scanRadius), };
            String[] keys = new String[] { strings[52], strings[25], strings[45] };
            new HashMap<>();
            List<CylinderFace> scans = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                // Only the scan along the last direction is run.
                if (i != 2) {
                    continue;
                }
                Vector3 depthAxis = directions[i];
                List peaks = new ArrayList<>();
                for (int iy = 0; iy < iterYs[i]; iy++) {
                    Vector32 base = VectorMath.offset(startPoints[i], depthAxis, iy * scanStep);
                    AxisFrame scanAxis = new AxisFrame();
                    scanAxis.setOrigin(base);
                    scanAxis.setAxes(lengthAxes[i], widthAxes[i], false, false);
                    double scanRadiusSide = 0.6 * step[i].x;
                    double scanRadiusDepth = 0.6 * step[i].y;
                    double applyRadius = 0.5 * step[i].z;
                    String defaultId = keys[i] + (iy + 1);
                    Tracer tracer = Tracer.trace(scanAxis, 2.0 * scanRadiusSide, 2.0 * scanRadiusDepth, project, candidates,
                            FitSettings.cosMaxNormalAngle, 0.0, 0.0, folder, defaultId, true, null, tracerAngularRes, scanRadius,
                            tracerLinearRes, tracerWeight, FitSettings.maxIterations);
                    if (tracer != null && !Checks.isEmpty(tracer.points)) {
                        peaks.add(tracer.points);
                    }
                }
                List chains = Tracer.chain(peaks, FitSettings.chainDistance, scanLength, true, true);
                if (!Checks.isEmpty(chains)) {
                    AppLog.logger.debug(keys[i] + strings[69] + chains.size() + strings[95]);
                    int chainIndex = 0;
                    for (Object chainItem : chains) {
                        List chain = (List) chainItem;
                        chainIndex++;
                        Candidate first = (Candidate) chain.get(0);
                        Candidate last = (Candidate) chain.get(chain.size() - 1);
                        CylinderFace face = new CylinderFace(null, project);
                        face.setLabel(keys[i] + chainIndex, false);
                        Vector32 from = new Vector32(first.x(), first.y(), first.z());
                        Vector32 to = new Vector32(last.x(), last.y(), last.z());
                        double chainRadius = 0.5 * (first.score + last.score);
                        face.setGeometry(from, to, chainRadius);
                        face.finish();
                        scans.add(face);
                        AppLog.logger.debug(strings[85] + Checks.formatPoint(from.x, from.y, from.z, strings[96]) + strings[21]
                                + Checks.formatPoint(to.x, to.y, to.z, strings[42]) + strings[99]
                                + Checks.formatNumber(Double.valueOf(chainRadius)));
                    }
                }
            }
            AppLog.logger.debug(strings[15]);
            return;
        }
        AppLog.logger.error(strings[11]);
    }

    /**
     * Variant of {@link #fitCandidate} used when creating items; it does not reject fits on surface coverage.
     */
    public static FitResult locateCylinder(FitSettings info, List<Zone> candidates, boolean autoGroup, int exportMode, ExportJob targetOwner,
                                           double radiusMin, double radiusMax, double precision, double itemPrecision,
                                           Map<SizedItem, SizedItem> cache, int sampleViewMode) {
        double maxResidual = 0.01;
        Config2 project = targetOwner != null ? targetOwner.getProject() : null;
        Entity entity = project != null ? project.getEntity() : null;
        JobGroup group = project != null ? project.getGroup() : null;
        boolean hasHint = (info.startAnchor != null) && (info.endAnchor != null);
        FitLink link = null;
        Vector3[] axes = null;
        if (info.axisHint != null) {
            Vector3 resolved = AppContext2.resolve(info.axisHint, info.axisHintRef, project);
            VectorMath.validate(resolved);
            axes = new Vector3[] { resolved };
        }
        Vector32[] centers = null;
        Vector32 start = hasHint ? AppContext2.resolve(info.startAnchor, info.startAnchorRef, project) : null;
        Vector32 end = hasHint ? AppContext2.resolve(info.endAnchor, info.endAnchorRef, project) : null;
        Vector3 axis = hasHint ? VectorMath.direction(start, end) : null;
        if (info.startPoint != null) {
            centers = new Vector32[] { AppContext2.resolve(info.startPoint, info.project, project) };
        } else if (hasHint) {
            Vector32 base = start;
            Vector3 dir = axis;
            if (dir != null) {
                double length = VectorMath.distance(base, end);
                int centerCount = Math.min(1 + (int) ((float) length / itemPrecision), FitSettings.searchVolumeSize);
                double step = (centerCount == 1) ? 0.0 : (length / (centerCount - 1));
                centers = new Vector32[centerCount];
                for (int index = 0; index < centerCount; index++) {
                    centers[index] = VectorMath.offset(base, dir, index * step);
                }
            } else {
                centers = new Vector32[] { base };
            }
        }
        if (centers == null) {
            AppLog.logger.debug(strings[1]);
            return null;
        }
        Vector32 best = null;
        Vector32 peak = null;
        Vector3 peakAxis = null;
        double peakRadius = 0.0;
        if (info.debugLabel != null) {
            Checks.note(info.debugLabel, strings[26], true);
        }
        AppLog.logger.debug(strings[8] + centers.length + "");
        Candidate[] seeds = new Candidate[centers.length];
        for (int index = 0; index < centers.length; index++) {
            if (ProgressPanel.isCancelled(info.progress)) {
                return null;
            }
            seeds[index] = Fitter.fit(centers[index], axes, radiusMin, radiusMax, precision, info.limits, project,
                    info.getShapes(), candidates, autoGroup, exportMode, info.debugLabel, strings[26] + index, true, cache,
                    sampleViewMode);
        }
        List<Integer> groups = Tracer.group(seeds);
        if (!Checks.isEmpty(groups)) {
            int bestIndex = groups.get(0);
            Candidate bestCandidate = seeds[bestIndex];
            if (bestCandidate == null) {
                AppLog.logger.error(strings[5]);
                return null;
            }
            peak = new Vector32(bestCandidate.x(), bestCandidate.y(), bestCandidate.z());
            peakRadius = bestCandidate.score;
            best = centers[bestIndex];
            if (groups.size() == 1) {
                AppLog.logger.debug(strings[27]);
                peakAxis = new Vector3(bestCandidate.getFrame().getAxis());
                peakAxis.normalize();
            } else {
                Candidate endCandidate = seeds[groups.get(groups.size() - 1)];
                Vector32 endPoint = new Vector32(endCandidate.x(), endCandidate.y(), endCandidate.z());
                peakAxis = VectorMath.direction(peak, endPoint);
                if (hasHint) {
                    double scoreSum = 0.0;
                    for (int groupIndex : groups) {
                        scoreSum += seeds[groupIndex].score;
                    }
                    FitResult fit = fitStraightSegment(peak, endPoint, scoreSum / groups.size(), project, info.getShapes(),
                            candidates, autoGroup, exportMode, cache, sampleViewMode);
                    if (fit != null) {
                        fit.link = link;
                        return fit;
                    }
                }
            }
        }
        CylinderFace outputFace = null;
        Sphere2 outputSphere = null;
        double initialRange = 0.2 * radiusMin;
        Vector32 fitMin = null;
        Vector32 fitMax = null;
        double fitMaxRadius = 0.0;
        if (peak != null && peakAxis != null && best != null) {
            AppLog.logger.debug(strings[51]);
            AppLog.logger.debug(strings[10] + peak);
            AppLog.logger.debug(strings[50] + peakAxis);
            AppLog.logger.debug(strings[73] + peakRadius);
            fitMin = VectorMath.offset(peak, peakAxis, -itemPrecision / 2.0);
            fitMax = VectorMath.offset(peak, peakAxis, itemPrecision / 2.0);
            fitMaxRadius = peakRadius;
            outputFace = new CylinderFace(null, project);
            Vector32 spanA;
            Vector32 spanB;
            if (hasHint) {
                double startDepth = VectorMath.dot(VectorMath.difference(peak, start), peakAxis);
                double endDepth = VectorMath.dot(VectorMath.difference(peak, end), peakAxis);
                spanA = VectorMath.offset(peak, peakAxis, startDepth);
                spanB = VectorMath.offset(peak, peakAxis, endDepth);
            } else {
                spanA = VectorMath.offset(peak, peakAxis, -radiusMin / 2.0);
                spanB = VectorMath.offset(peak, peakAxis, radiusMin / 2.0);
            }
            outputFace.setGeometry(spanA, spanB, 1.2 * peakRadius);
        } else {
            AppLog.logger.debug(strings[101] + initialRange + "");
            best = centers[0];
            outputSphere = new Sphere2(null, project);
            outputSphere.setCenter(best, project, false);
            outputSphere.setRadius(0.5 * initialRange, false);
        }
        Document3 item = outputFace == null ? outputSphere : outputFace;
        if (item == null) {
            return null;
        }
        item.finish();
        item.setLabel(strings[78], false);
        List<ShapeZone> targets = new ArrayList<>();
        targets.add(new ShapeZone(item));
        List samples = SplitBuilder.build(targets, info.getShapes(), candidates, project, sampleViewMode, autoGroup,
                exportMode, null, 0, SampleRef::new, cache);
        AppLog.logger.debug(strings[49] + (samples != null ? samples.size() : 0));
        if (Checks.isEmpty(samples)) {
            AppLog.logger.debug(strings[55]);
            return null;
        }
        double clusterRadius = 0.5 * initialRange;
        SpatialHash search = new SpatialHash(100, 0.01f, samples, project);
        Hit query = search.findSeed(best.x, best.y, best.z, clusterRadius);
        if (query == null) {
            AppLog.logger.debug(strings[105]);
            return null;
        }
        SampleSet interval = new SampleSet(search, query);
        FitResult bestFit = new FitResult();
        Vector32 bestMin = null;
        Vector32 bestMax = null;
        Model2 bestModel = null;
        Model2 lowQualityModel = null;
        int lowQualitySample = 0;
        int totalCollected = 0;
        boolean accepted = false;
        boolean done = false;
        Bounds aggregateBounds = new Bounds();
        List aggregateSamples = new ArrayList<>();
        List batchSamples = new ArrayList<>();
        List batch = new ArrayList<>();
        int processed = 0;
        while (!done) {
            if (ProgressPanel.isCancelled(info.progress)) {
                return null;
            }
            List hits = interval.nextBatch(FitSettings.minPointsPerPlane);
            if (interval.isDone()) {
                done = true;
                break;
            }
            if (hits != null) {
                batch.addAll(hits);
                for (Object hit : hits) {
                    List points = ((Hit) hit).getPoints();
                    if (points != null) {
                        batchSamples.addAll(points);
                    }
                }
            }
            int nextTotal = totalCollected + batchSamples.size();
            if (nextTotal > totalCollected + FitSettings.maxSearchIterations) {
                totalCollected = nextTotal;
                aggregateSamples.addAll(batchSamples);
                aggregateBounds.include(batchSamples);
                batchSamples.clear();
                processed++;
                FitResult updated = fitBoundedRegion(aggregateSamples, aggregateBounds, fitMin, fitMax, fitMaxRadius,
                        info.limits.min(), info.limits.max(), itemPrecision, bestFit);
                if (updated == null) {
                    continue;
                }
                Model2 model = updated.model;
                bestMin = updated.start;
                bestMax = updated.end;
                bestFit = updated;
                if (bestModel == null) {
                    bestModel = model;
                    lowQualityModel = bestModel;
                    lowQualitySample = processed;
                } else if (model.getError() < lowQualityModel.getError()) {
                    lowQualityModel = model;
                }
                fitMin = bestMin;
                fitMax = bestMax;
                fitMaxRadius = (float) model.getParams()[4];
                boolean shouldStop = processed > lowQualitySample + FitSettings.lowQualitySamples
                        || processed >= FitSettings.highQualitySamples;
                if (shouldStop) {
                    accepted = true;
                    done = true;
                    break;
                }
            }
            if (!accepted && processed <= FitSettings.highQualitySamples) {
                continue;
            }
            done = true;
            break;
        }
        if (lowQualityModel == null && fitMin != null && fitMax != null) {
            aggregateSamples = samples;
            bestMin = new Vector32(fitMin);
            bestMax = new Vector32(fitMax);
            lowQualityModel = new SphereModule();
            lowQualityModel.setParams(SphereModule.modelParams(bestMin, bestMax, fitMaxRadius));
            Vector3 spanAxis = VectorMath.direction(bestMin, bestMax);
            double spanLength = VectorMath.distance(bestMin, bestMax);
            short[] inliers = new short[aggregateSamples.size()];
            for (int index = 0; index < aggregateSamples.size(); index++) {
                Point3 point = ((Sample) aggregateSamples.get(index)).getPoint();
                double offset = VectorMath.dot(point.x - fitMin.x, point.y - fitMin.y, point.z - fitMin.z, spanAxis.x,
                        spanAxis.y, spanAxis.z);
                inliers[index] = (offset > 0.0 && offset < spanLength) ? (short) 1 : (short) 0;
            }
            double[] weights = new double[aggregateSamples.size()];
            lowQualityModel.fit(aggregateSamples, inliers);
            if (Double.isNaN(lowQualityModel.getError())) {
                AppLog.logger.debug(strings[23] + lowQualityModel.getError());
                return null;
            }
            AppLog.logger.debug(strings[76]);
        }
        if (bestMin != null && bestMax != null) {
            CylinderFace bestFace = new CylinderFace(null, project);
            double[] params = lowQualityModel.getParams();
            bestFace.setGeometry(bestMin, bestMax, (float) params[4]);
            bestFace.applyParams(params, bestMin, bestMax);
            Vector32 bestA = bestFace.pointAt(0, false);
            Vector32 bestB = bestFace.pointAt(1, false);
            double bestSpan = 0.5 * bestFace.radius(false);
            double coverageFraction = 0.05;
            double spacingSquared = FitSettings.samplingDistance * FitSettings.samplingDistance;
            int validationSamples = (int) (2.0 * Math.PI * bestSpan * bestFace.height(false) / spacingSquared);
            int inlierCount = 0;
            for (Object sample : aggregateSamples) {
                if (Math.abs(bestFace.signedDistance(((Sample) sample).getCenter())) < FitSettings.searchVolSize) {
                    inlierCount++;
                }
            }
            double coverage = (double) inlierCount / validationSamples;
            for (Vector32 center : centers) {
                double residual = SphereModule.residual(center.x, center.y, center.z, bestA.x, bestA.y, bestA.z, bestB.x,
                        bestB.y, bestB.z, bestSpan);
                if (Math.abs(residual) > maxResidual) {
                    AppLog.logger.debug(strings[106] + residual + strings[16]);
                    return null;
                }
            }
            double fittedRadius = lowQualityModel.getParams()[4];
            AppLog.logger.debug(strings[94] + (float) fittedRadius + strings[82] + lowQualityModel.getError());
            Vector3 axisCandidate = bestFace.normal(false);
            AppLog.logger.debug(strings[64] + axisCandidate);
            if (VectorMath.validate(axisCandidate) && !Checks.isEmpty(aggregateSamples)) {
                AppLog.logger.debug(strings[20] + axisCandidate + strings[103] + lowQualityModel.getError());
                Vector32 endCandidate = VectorMath.offset(bestMin, axisCandidate, bestFace.height(false));
                double baseAcceptScore = lowQualityModel.getError();
                lowQualityModel = fitCandidateSpan(bestMin, endCandidate, 0.5F * bestFace.radius(false), aggregateSamples, false);
                double tailRadius = lowQualityModel.getParams()[4];
                if (lowQualityModel != null && lowQualityModel.getError() < FitSettings.inlierSpacingLimit
                        && info.limits.contains(tailRadius)) {
                    bestFace.applyParams(lowQualityModel.getParams(), bestMin, bestMax);
                    AppLog.logger.debug(strings[14] + lowQualityModel.getError());
                }
            }
            bestFace.finish();
            FitResult finalResult = new FitResult();
            finalResult.start = bestMin;
            finalResult.end = bestMax;
            finalResult.cylinder = bestFace;
            finalResult.link = link;
            finalResult.model = lowQualityModel;
            return finalResult;
        }
        return null;
    }

    /**
     * Refines both ends by scanning slices along the axis for dense core or sparse surface counts.
     */
    public static Model2 refineSide(CylinderFace shape, List<Zone> candidates, List<PointSource> samples, Limits limits,
                                    boolean autoGroup, int exportMode, boolean applyGeometry, Map<SizedItem, SizedItem> cache,
                                    int sampleViewMode, ProgressPanel progress) {
        if (shape == null) {
            AppLog.logger.error(strings[88]);
            return null;
        }
        Config2 project = shape.getSession();
        boolean[] stopEnds = new boolean[2];
        while (true) {
            if (stopEnds[0] && stopEnds[1]) {
                return shape == null ? null : shape.measure(samples, candidates, autoGroup, exportMode, cache, sampleViewMode);
            }
            for (int index = 0; index < 2; index++) {
                if (ProgressPanel.isCancelled(progress)) {
                    return null;
                }
                if (stopEnds[index]) {
                    continue;
                }
                Vector32 start = shape.pointAt(0, false);
                Vector32 end = shape.pointAt(1, false);
                double radius = 0.5 * shape.radius(false);
                Vector3 axis0 = shape.normal(false);
                Vector32 origin = (index == 0) ? start : end;
                Vector3 axis = (index == 0) ? new Vector3(-axis0.x, -axis0.y, -axis0.z) : new Vector3(axis0);
                double sliceRadius = radius * FitSettings.ratioToleranceDeltaRadius;
                AxisFrame frame = new AxisFrame();
                frame.setOrigin(origin);
                frame.setAxis(axis, false);
                double coarseLimit = FitSettings.capSearchDepth + FitSettings.sliceStep * FitSettings.sliceWindow;
                Vector32 sliceEnd = VectorMath.offset(origin, axis, coarseLimit);
                CylinderFace slice = new CylinderFace(null, project);
                slice.setGeometry(origin, sliceEnd, sliceRadius);
                slice.finish();
                List<ShapeZone> targets = new ArrayList<>();
                targets.add(new ShapeZone(slice));
                List coarseSamples = SplitBuilder.build(targets, samples, candidates, project, sampleViewMode, autoGroup,
                        exportMode, null, 0, SampleRef::new, cache);
                if (Checks.isEmpty(coarseSamples)) {
                    stopEnds[index] = true;
                    continue;
                }
                double coreThreshold = FitSettings.ratioTolerance * radius;
                double coarseStep = FitSettings.sliceStep;
                int coreDepthCutoff = (int) (coarseLimit / coarseStep);
                Histogram ringCounts = new Histogram(coreDepthCutoff, coarseStep, 0.0);
                Histogram coreCounts = new Histogram(coreDepthCutoff, coarseStep, 0.0);
                for (Object sample : coarseSamples) {
                    Vector32 cursor = ((Sample) sample).getCenter();
                    double localX = frame.localX(cursor);
                    double localY = frame.localY(cursor);
                    double localZ = frame.localZ(cursor);
                    double ringOffset = Math.sqrt(localX * localX + localY * localY) - radius;
                    if (ringOffset < -coreThreshold) {
                        ringCounts.add(localZ);
                    } else if (ringOffset < coreThreshold) {
                        coreCounts.add(localZ);
                    }
                }
                int bestStep = -1;
                double microDepth = coarseStep / 0.01 * (2.0 * radius / 0.1) * 100.0;
                int minCoreHits = 5;
                int sparseCount = 0;
                int lastSparse = -1;
                int runSteps = FitSettings.sliceWindow;
                int runWindow = coreDepthCutoff - runSteps;
                for (int i = 0; i < runWindow; i++) {
                    int coreTotal = 0;
                    int ringTotal = 0;
                    for (int j = 0; j < runSteps; j++) {
                        coreTotal += (i + j) < coreCounts.size() ? coreCounts.countAt(i + j) : 0;
                        ringTotal += (i + j) < ringCounts.size() ? ringCounts.countAt(i + j) : 0;
                    }
                    if (coreTotal < microDepth) {
                        lastSparse = i;
                        sparseCount++;
                    }
                    if (ringTotal > 2.0 * microDepth) {
                        AppLog.logger.debug(strings[12] + index + strings[90] + i + strings[18] + ringTotal + strings[43]
                                + microDepth + "");
                        bestStep = i;
                        break;
                    }
                    if (sparseCount == minCoreHits) {
                        AppLog.logger.debug(strings[28] + index + strings[61] + i + strings[33] + coreTotal + strings[34]
                                + microDepth + "");
                        bestStep = lastSparse;
                        break;
                    }
                    if (i == runWindow - 1 && lastSparse != -1) {
                        bestStep = lastSparse;
                        break;
                    }
                }
                boolean refine = false;
                int bin = bestStep;
                if (bin == -1) {
                    bin = coreDepthCutoff - 1;
                    refine = true;
                } else {
                    stopEnds[index] = true;
                }
                // Stage: apply the detected end shift.
                shape = shiftEnd(shape, index, bin * coarseStep, refine, applyGeometry, coarseSamples, limits);
            }
        }
    }

    /**
     * Shifts a cylinder endpoint along the axis and optionally snaps it to a local candidate.
     */
    private static CylinderFace shiftEnd(CylinderFace shape, int index, double shift, boolean autoGroup,
                                         boolean applyGeometry, List<Sample> samples, Limits limits) {
        Vector32 start = shape.pointAt(0, false);
        Vector32 end = shape.pointAt(1, false);
        double radius = 0.5 * shape.radius(false);
        Vector3 axis0 = shape.normal(false);
        Vector3 axis = (index == 0) ? new Vector3(-axis0.x, -axis0.y, -axis0.z) : new Vector3(axis0);
        Config2 owner = shape.getSession();
        double sliceRadius = radius * FitSettings.ratioToleranceDeltaRadius;
        Vector32 origin = VectorMath.offset((index == 0) ? start : end, axis, shift);
        if (autoGroup) {
            // Stage: fit a local candidate near the new endpoint for centering.
            AxisFrame localFrame = new AxisFrame();
            localFrame.setOrigin(origin);
            localFrame.setAxis(axis, false);
            double localLimits = 2.0 * sliceRadius;
            Candidate refined = Fitter.fit(localFrame, localLimits, localLimits, null, owner, samples, limits, null, null, true,
                    FitSettings.minPointSpacing, FitSettings.minInliers, FitSettings.cosMaxNormalAngle, 0.0,
                    Double.POSITIVE_INFINITY, FitSettings.maxIterations);
            if (refined != null && Fitter.accept(refined.score, radius)) {
                origin = new Vector32(refined.x(), refined.y(), refined.z());
                AppLog.logger.debug(strings[4]);
            }
        }
        shape.setPoint(index, origin);
        shape.updateShape();
        if (applyGeometry) {
            shape.commit();
            shape.markChanged(ChangeKind.RECALCULATE_SHAPE, false);
            shape.setDirty(false);
        }
        return shape;
    }
}
