package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

public class BatchCopyTask extends ProgressWorker {
	private List<Result> results;
	private boolean[] processed;
	private boolean[] skipped;
	private double minRatio = 0.05;
	private double maxRatio = 0.8;
	private boolean copyMode;
	private int level;
	private boolean createCopies;
	private boolean optionI;
	private boolean optionJ;
	private boolean optionK;
	private boolean optionL;
	private boolean optionM;
	private List<Zone> exclusions;
	private Config2 project;
	private List<Pair<Geometry2.Position2, Config2>> entries;
	private ItemPresenter progressManager;
	private ItemView progressToken;
	
	public List<Zone> getExclusions() {
		return exclusions;
	}
	
	public BatchCopyTask(final Config2 document, final List<Pair<Geometry2.Position2, Config2>> entries0, final List<Zone> exclusions2, final boolean copyMode0, final int level2, final boolean createCopies0, final boolean optionI0, final boolean optionJ0, final boolean optionK0, final boolean optionL0, final boolean optionM0, final double minRatio0, final double maxRatio0,
			final ProgressPanel listener0) {
		super(listener0);
		
		this.project = document;
		
		if(Context.getCurrent() != null)
			this.progressManager = Context.getCurrent().getPresenter();
		
		this.entries = new ArrayList<>();
		this.entries.addAll(entries0);
		
		this.exclusions = new ArrayList<>();
		this.exclusions.addAll(exclusions2);
		
		this.processed = new boolean[entries.size()];
		this.skipped = new boolean[entries.size()];
		
		this.results = new ArrayList<>();
		
		this.copyMode = copyMode0;
		this.level = level2;
		this.createCopies = createCopies0;
		this.optionI = optionI0;
		this.optionJ = optionJ0;
		this.optionK = optionK0;
		this.optionL = optionL0;
		this.optionM = optionM0;
		this.minRatio = minRatio0;
		this.maxRatio = maxRatio0;
	}
	
	@Override
	public Integer doInBackground() {
		super.doInBackground();
		
		final boolean log = ProgressWorker.isDebugMode();
		this.setProgress(0);
		
		this.progressToken = this.progressManager.createItem(decodedStrings[5], 0);

		if(this.listener != null) {
			this.listener.configure(true, true, true, Messages.format(decodedStrings[0]), 0);
			StopAction action = new StopAction(this, "");
			this.listener.setCancelAction(action);
		}
		
		Context.getCurrent();
		String name2 = this.project.getName();
		ColoredItem prototype = this.project.getDocument().getItem(true);
		ExportJob job = this.project.getJobGroup().getJob(prototype.getKey());
		
		boolean interrupt = false;

		if(interrupt) {
			AppLog.logger.error(decodedStrings[2]);
			
			int percent = 100;
			this.advance(Math.min(percent, 100));
			this.publish(Math.min(percent, 100));
			
			if(this.listener != null)
				this.listener.setRunning(false);

			return null;
		}
		
			int units = 0;
			int nextSerial = 1;
			int loop0 = this.entries.size();
			
			int output = 0;
			int loop1 = 0;
			int i = 0;
			
			FitSettings settings = new FitSettings(true, 0.0D, 0.5D);
			settings.setSettings(Settings.getInstance());
			settings.sourceName = name2;
			settings.extra = null;
			settings.checkOnly = false;
			settings.extra = null;
			settings.allowExtend = optionI;
			settings.allowShrink = optionJ;
			
			do {
				 if(this.isCancelRequested()) {
					 this.setCancellable(true);
					 return null;
				 }
				
				
				this.setCancellable(false);
				String copyName = new StringBuilder(decodedStrings[8]).append(nextSerial).toString();
				Pair<Geometry2.Position2, Config2> entry = this.entries.get(i);
				settings.startPoint = new geometry.Vector32(entry.getKey());
				settings.project = entry.getValue();

				Document3 shape = ShapeFitter.createItem(settings, this.exclusions, this.copyMode, this.level, job, null, units, optionK, true, true, true, false);
				if(shape != null) {
					shape.setName(copyName, true);

					this.results.add(new Result(shape, shape.getBounds()));
					if(this.createCopies) {
						Document3 extra = null;
						if(shape instanceof ConeShape){
							ConeShape replacement = (ConeShape)shape;

							double radius = (1.0D + FitSettings.ratioTolerance) * replacement.getScaledRadius(false);
							ConeShape copy = new ConeShape(null, this.project);
							copy.setAxisRadius(replacement.getAxis(false), radius);
							extra = copy;
						}
						else
						{
							CylinderFace replacement = (CylinderFace)shape;
							double radius = (1.0D + FitSettings.ratioTolerance) * replacement.radius(false) / 2.0D;
							CylinderFace copy = new CylinderFace(null, this.project);
							copy.setGeometry(replacement.pointAt(0, false), replacement.pointAt(1, false), radius);
							extra = copy;
						}

						if(extra != null) {
							extra.rebuild();
							extra.link(decodedStrings[3], shape, false);
							this.exclusions.add(new ShapeZone(extra, IsolateLevel.EXCLUDE));
							int counter = i + 1;

							// entries lying inside the new exclusion need no own pass
							loop:
							do {
								if(counter >= loop0)
									break loop;

								if(!this.processed[counter]) {
									Pair<Geometry2.Position2, Config2> item = this.entries.get(counter);
									geometry.Vector32 position = AppContext2.resolve((Geometry2.Position2)item.getKey(), (UserSession)item.getValue(), extra.getSession());

									if(extra.containsPoint(position.getX(), position.getY(), position.getZ()))
										this.processed[counter] = true;
								}

								++counter;
							} while(!log);
						}
					}

					this.skipped[i] = false;
					++nextSerial;
					
					if(log) this.skipped[i] = true;
				}
				else {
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
				} while(!log);
				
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
				AppLog.logger.debug(new StringBuilder(decodedStrings[6]).append(i).toString());
				
				if(i >= loop0)
					loop1 = 1; 
				
			} while(loop1 == 0);
			
		
			this.setProgress(Math.min(100, 100));
			if(this.listener != null)
				this.listener.setRunning(false);

			ActionListener listener = (e) -> { };
			this.progressManager.updateItem(this.progressToken, decodedStrings[4], 100);
			this.progressManager.removeItem(this.progressToken);
			this.progressManager.showMessage(decodedStrings[7], listener);
		
		return null;
	}
	
	@Override
	public void cancel2() {
		super.cancel2();
		
		if(this.listener != null)
			this.listener.setRunning(false);

		this.progressManager.removeItem(this.progressToken);
		this.progressManager.clearMessage(decodedStrings[1]);
	}
	
	private static final String[] decodedStrings;
	// decodes the string table: each character is XORed with a key and a position-dependent mask
	static {
		String[] obfStrings = new String[9];
		int arrayIndex = 0;

		String seq = "Y\u0003i&\u0007\u0015R?\u0019u3\u001e\u001eF?\u000bir\u001d\u001eP{Jm=\u0007\u0015AlD\u0017]\u000bi1\u0006[Sv\u001e=%\u000f\u0008\u0015|\u000bs1\u000b\u0017Yz\u000e\u0015]\u000bi1\u0006[Sv\u001e=;\u0000\u000fPm\u0018h\"\u001a\u001eQ\u000bz\u0012~>\u001b\u0008\\p\u0004R4\u000e]\u000bi1\u0006[Sv\u001e=6\u0001\u0015P\u0009]\u000bi1\u0006[Sv\u001e\u000bL\u000fx6N\u001fZq\u000f'r\u0012]\u000bi1\u0006[Sv\u001e=4\u0007\u0015\\l\u0002x6";
		int seqLength = seq.length();
		int chunkSize = 30;
		int offset = -1;
		
		outer:
		while(true) {
			int keyBase = 48;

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
							offsetMask = 47;
							break;

						case 1:
							offsetMask = 90;
							break;

						case 2:
							offsetMask = 45;
							break;

						case 3:
							offsetMask = 98;
							break;

						case 4:
							offsetMask = 94;
							break;

						case 5:
							offsetMask = 75;
							break;

						default:
							offsetMask = 5;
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

						seq = "\u000fY;cT\u0009\u0001$LosTH\u0017(\u0018!o\u0012\u0009";
						seqLength = seq.length();
						chunkSize = 20;
						offset = -1;
						break;
				}

				keyBase = 98;

				offset++;
				encodedChunk = seq.substring(offset, offset + chunkSize);

				opType = 0;
			}
		}
	
		decodedStrings = obfStrings;
	}
}
