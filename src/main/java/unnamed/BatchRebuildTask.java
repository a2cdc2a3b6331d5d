package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BatchRebuildTask extends ProgressWorker {
	private ItemPresenter progressManager;
	private ItemView progressToken;
	private List<Zone> exclusions;
	private Config2 project;
	private RebuildSettings settings;
	private List<Triple<Geometry2.Position2, Geometry2.Vector3, Config2>> entries;
	private boolean[] processed;
	private boolean[] skipped;
	private boolean optionH;
	private boolean optionI;
	private boolean optionJ;
	private boolean optionL;
	private boolean addGroupExclusion;
	private int level;
	
	public List<Zone> getExclusions() {
		return exclusions;
	}
	
	public BatchRebuildTask(final Config2 document, final List<Triple<Geometry2.Position2, Geometry2.Vector3, Config2>> entries0, final List<Zone> exclusions2, final boolean optionL0, final int level2, final boolean addGroupExclusion0, final boolean strict, final boolean optionH0, final boolean optionI0, final boolean optionJ0, final boolean detailed, final ProgressPanel listener0) {
		super(listener0);
		
		boolean bool = ProgressWorker.isTestMode();
		
		this.project = document;
		
		if(Context.getCurrent() != null)
			this.progressManager = Context.getCurrent().getPresenter();
		
		this.entries = new ArrayList<>();
		this.entries.addAll(entries0);
		
		this.exclusions = new ArrayList<>();
		this.exclusions.addAll(exclusions2);
		
		this.processed = new boolean[entries.size()];
		this.skipped = new boolean[entries.size()];
		
		this.addGroupExclusion = addGroupExclusion0;
		this.optionH = optionH0;
		this.optionI = optionI0;
		this.optionJ = optionJ0;
		
		this.settings = new RebuildSettings(optionH, false, optionJ, detailed);
		this.settings.strict = strict;
		this.settings.setSettings(Settings.getInstance());
		this.settings.sourceName = project.getName();
		this.settings.detailed = detailed;
		this.optionL = optionL0;
		this.level = level2;
		
		if(OwnedObservable.getCache() == null) ProgressWorker.setTestMode(!bool);
	}
	
	@Override
	public Integer doInBackground() {
		super.doInBackground();
		
		final boolean log = ProgressWorker.isTestMode();
		
		this.setProgress(0);
		
		this.progressToken = this.progressManager.createItem(decodedStrings[5], 0);

		if(this.listener != null) {
			this.listener.configure(true, true, true, Messages.format(decodedStrings[8]), 0);
			StopAction action = new StopAction(this, "");
			this.listener.setCancelAction(action);
		}
		
		Context context = Context.getCurrent();
		ColoredItem prototype = this.project.getDocument().getItem(true);
		JobGroup group = this.project.getJobGroup();
		ExportJob job = group.getJob(prototype.getKey());
		
		BuildResult result = null;
		Solid rebuiltItem = null;
		int output = 0;
		int loop0_ = 0;
		int newSerial = 1;
		int loop0 = this.entries.size();
		
		int i = 0;
		
		do {
			 if(this.isCancelRequested()) {
				 this.setCancellable(true);
				 return null;
			 }
			
			
			this.setCancellable(false);
			String baseName = new StringBuilder(decodedStrings[0]).append(newSerial).toString();
			Triple<Geometry2.Position2, Geometry2.Vector3, Config2> entry = this.entries.get(i);
			settings.position = entry.getPosition();
			settings.offset = entry.getOffset();
			settings.config = entry.getConfig();
			
			result = ConeModule.build(this.settings, 2, this.exclusions, this.optionL, this.level, this.optionI, false, job, new StringBuilder(decodedStrings[2]).append(baseName).toString());
			if(result != null && result.primary != null) {
				List<Document3> items = new ArrayList<>();
				items.add(result.primary);
				Context.getCurrent().fireEvent(EventType.DELETE_ITEMS, items);
			}
			
			rebuiltItem = result != null ? result.solid : null;

			if(rebuiltItem != null) {
				Document3 shape = rebuiltItem.build(null, job.getConfig(), false, false);
				Model2 model2 = null;
				if(shape instanceof AbstractShape) {
					Map<Object, SizedItem> lClusters = new HashMap<>();
					model2 = ((AbstractShape)shape).buildModel(this.settings.toSettings(), this.exclusions, this.optionL, this.level, lClusters, 2);
					
					Iterator iterator = lClusters.entrySet().iterator();

					while(iterator.hasNext()) {
						SizedItem value = (SizedItem)((Map.Entry)iterator.next()).getValue();
						if(value != null)
							value.release();
					}
				}

				ItemModifier mod2 = rebuiltItem;
				if(this.optionJ)
					mod2 = ModifierFactory.wrap(rebuiltItem, job.getConfig(), this.settings, false);

				if(mod2 != null) {
					if(mod2.handle != null) {
						mod2.handle.close();
					}

					Document3 newProperty = mod2.build(context, job.getConfig(), false, true);
					if(this.optionJ && newProperty instanceof SweepShape)
						((SweepShape)newProperty).setFlag(true);

					newProperty.setName(baseName, false);
					newProperty.setTimestamp(new Date());
					if(model2 != null)
						newProperty.setProperty(decodedStrings[3], model2.toString(), false);

					this.project.getEntityCache().insert(newProperty, job, new PageFilter(true, true, false), true, -1, null);
					group.notifyChange(ChangeKind.GROUP_MODIFIED, job, false);
					List<Document3> targets = rebuiltItem.getMembers(false);
					if(this.addGroupExclusion) {
						AxisFrame frame = AxisFrame.find(targets, false);
						if(frame != null) {
							PrismShape excl = PrismShape.fromPoints(targets, 2.0D * FitSettings.axisTolerance, job.getConfig());
							excl.link(decodedStrings[7], newProperty, false);
							this.exclusions.add(new ShapeZone(excl, IsolateLevel.EXCLUDE));
						}
					}

					PointMatcher candidates1 = new PointMatcher(targets, false);
					int counter = i + 1;

					// entries matched by the rebuilt item need no own pass
					loop:
                    do {
                        if(counter >= loop0) {
                            this.skipped[i] = false;
                            break;
                        }

                        if((!this.processed[counter] || !log)) {
							geometry.Vector32 position = AppContext2.resolve(this.entries.get(counter).getPosition(), this.entries.get(counter).getConfig(), job.getConfig());

							if(candidates1.matches(position.getX(), position.getY(), position.getZ(), FitSettings.axisTolerance)) {
								this.processed[counter] = true;
							}
						}

						++counter;
					} while(log || !log);
				}

				++newSerial;
				if(!log) {
					this.skipped[i] = true;
				}
			} else {
				this.skipped[i] = true;
			}

			this.processed[i] = true;
			this.setCancellable(true);
			
			boolean loop2 = true;
			int counter2 = i + 1;

			loop:
			do {
				if(counter2 >= loop0)
					break loop;

				if(!this.processed[counter2]) {
					i = counter2;
					loop2 = false;
					break loop;
				}

				++counter2;
			} while(log || !log);

			// no unprocessed entry left
			if(loop2)
				break;

			int outputPartial = (int)(100.0F * (float)i / (float)loop0);
			if(outputPartial % 1 == 0 && outputPartial != 0) {
				this.advance(Math.min(outputPartial, 100));
				this.publish(Math.min(outputPartial, 100));
			}

			output = outputPartial;

			this.advance(Math.min(output, 100));
			
			if(i >= loop0)
				loop0_ = 1; 
			
		} while(loop0_ == 0);
		
	
		this.setProgress(Math.min(100, 100));
		if(this.listener != null)
			this.listener.setRunning(false);
	
		ActionListener listener = (e) -> { };
		this.progressManager.updateItem(this.progressToken, decodedStrings[1], 100);
		this.progressManager.removeItem(this.progressToken);
		this.progressManager.showMessage(decodedStrings[6], listener);
		
		return null;
	}
	
	@Override
	public void cancel2() {
		super.cancel2();
		
		if(this.listener != null)
			this.listener.setRunning(false);

		this.progressManager.removeItem(this.progressToken);
		this.progressManager.clearMessage(decodedStrings[4]);
	}
	
	private static final String[] decodedStrings;
	// decodes the string table: each character is XORed with a key and a position-dependent mask
	static {
		String[] obfStrings = new String[9];
		int arrayIndex = 0;

		String seq = "O,Cx#\u0015\u0012]$G~k\u0016>z'FtoRl{*]x\u0007L Ro`^l\u0008y,GPlR)s\u0017]$G~k\u0016>z'FtoRl|$]~fZ z!\r]$G~k\u0016>z'FtoR\u0016]$G~k\u0016>z'FtoRly,]tp^){\u000bz=PqvE%p+|{";
		int seqLength = seq.length();
		int chunkSize = 6;
		int offset = -1;
		
		outer:
		while(true) {
			int keyBase = 95;

			offset++;
			String encodedChunk = seq.substring(offset, offset + chunkSize);
			
			int opType = -1;

			while(true) {
				char[] encodedChars = encodedChunk.toCharArray();
				int pos = 0;

				do {
					int offsetMask;
					switch(pos % 7) {
						case 0:
							offsetMask = 64;
							break;

						case 1:
							offsetMask = 26;
							break;

						case 2:
							offsetMask = 108;
							break;

						case 3:
							offsetMask = 66;
							break;

						case 4:
							offsetMask = 92;
							break;

						case 5:
							offsetMask = 105;
							break;

						default:
							offsetMask = 19;
							break;
					}

					encodedChars[pos] = (char)(encodedChars[pos] ^ (keyBase ^ offsetMask));
					++pos;
				} while(pos < encodedChars.length);

				String decrypted = new String(encodedChars).intern();
				
				switch(opType) {
					case 0:
						obfStrings[arrayIndex++] = decrypted;
						if((offset += chunkSize) < seqLength) {
							chunkSize = seq.charAt(offset);
							break;
						}
						
						break outer;

					default:
						obfStrings[arrayIndex++] = decrypted;
						if((offset += chunkSize) < seqLength) {
							chunkSize = seq.charAt(offset);
							continue outer; 
						}

						seq = "#N>\u001a";
						seqLength = seq.length();
						chunkSize = 4;
						offset = -1;
						break;
				}

				keyBase = 33;

				offset++;
				encodedChunk = seq.substring(offset, offset + chunkSize);

				opType = 0;
			}
		}
	
		decodedStrings = obfStrings;
	}
}
