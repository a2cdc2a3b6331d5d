package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class FileWatcher {

	private static final int POLL_INTERVAL_SECONDS = 1;

	//thread factory used for building the threads of the scheduler
	private static final ThreadFactory threadFactory = (Runnable r) -> {
		Thread t = new Thread(r);
		t.setName(FileWatcher.strings[11]);
		return t;
	};

	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);
	final private AppContext context;
	private WatchService watchService; //the service the watched folders are registered with
	private final Map<String, WatchKey> watchKeys; //these control the polling for file changes
	private ValidationHandler validator; //handler used to validate the monitored items

	private ValidationMode validationMode;
    private boolean closed;
    private File current;
    public FileWatcher(AppContext ctx) {

        watchKeys = new HashMap<>();
        validationMode = ValidationMode.DEFAULT;
        this.context = ctx;

        ConfigEntry setting = (ConfigEntry) AppConfig.getInstance().getSetting((Object) strings[3]);
        Object value = setting.getValue();
        final String mode = value != null ? value.toString() : null;
        if(mode != null) {
                validationMode = ValidationMode.valueOf(mode);
                switch(validationMode) {
                    case VALIDATION:
                        validationMode = ValidationMode.VALIDATION;
                       	validator = new ValidationHandler(this, AppPaths.getServerDirectory(), setting, context);
                        break;

                    case MANDATORYVALIDATION:
                        validationMode = ValidationMode.MANDATORYVALIDATION;
                        validator = new ValidationHandler(this, AppPaths.getServerDirectory(), setting, context);
                        break;

                    case DEFAULT:
                    	validationMode = ValidationMode.DEFAULT;
                    	break;
                    	
                    default:
                         if(AppLog.logger!=null)AppLog.logger.error(strings[6]);
                    }
        }

        //set up the watch service; the watched folders are polled from a separate thread
        try {
            watchService = FileSystems.getDefault().newWatchService();
            scheduler.scheduleAtFixedRate(this::pollWatchedFiles, POLL_INTERVAL_SECONDS, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS);
        }catch (IOException e) {
        	AppLog.logger.debug(AppLog.formatThrowable(e));
        }
    }

    private void pollWatchedFiles() {
        WatchKey key;

        try {
		if(watchKeys==null||watchKeys.size()==0 ){
			return;
		}
        //create a map clone from our map
        ConcurrentHashMap<String,WatchKey> temp = new ConcurrentHashMap<>(watchKeys);
        assert !temp.isEmpty();
        Set<String> newEntries = new HashSet<>();
        for (Map.Entry<String,WatchKey> entry : temp.entrySet()) {
            key = entry.getValue();
            List<WatchEvent<?>> events = key.pollEvents();
            // the directory that is being watched for changes
            Path watched = (Path) key.watchable();
            for (WatchEvent<?> event: events) {
                Path created = watched.resolve((Path) event.context());
                if (created.toString().toLowerCase().endsWith(strings[8])) {
                	newEntries.add(created.toString());
                }
            }
            // let the folder report its next changes
            key.reset();
        }

        // newEntries now holds the changed paths that carry the watched extension
        for (String end : newEntries) {
            File file = new File(end);

        		if(!file.canRead() && file.exists()){
        			if(AppLog.logger!=null)AppLog.logger.error(strings[19] + end);
        			continue;
        		}

            Document4 dfile = FileListManager.getInstance().updateEntry(file.toPath());
            // skip the path if the entry couldn't be built or updated
            if (dfile==null)
                {
            	if(AppLog.logger!=null)
                {
                    AppLog.logger.debug(strings[7] + end + strings[17]);
                }
                    continue;
                }
            processEntry(dfile);

        }
        } catch (Throwable e) {
            if(AppLog.logger!=null)AppLog.logger.error(AppLog.formatThrowable(e));
        }

    }

    public boolean processEntry(Document4 dfile){

        FileListManager fm = FileListManager.getInstance();

        switch(dfile.getExportState()){
            case DELETED: {
    	    boolean notify = false;
    		if(dfile.isPublished() && !dfile.isArchived() || dfile.getEntryState() != null) {
    			if(validator!=null) {
    	    		notify = validator.isAllowed(dfile);

        			if(validator.wasDispatched(dfile)
        					&& dfile.getEntryState()==EntryState.REFUSED) {

        				notify = false;
        			}
        		} else {
        			notify = true;
        		}
    		}
    		if(notify ){
            	notifyFinalized(dfile);
            }
    		return notify;
            }

            case NEW: {
        if(dfile.getEntryState() != null &&
                validationMode.isValidationActive()){

        switch(dfile.getEntryState()){
            case PENDING:
                if(validator!=null &&
                        validator.isAllowed(dfile)) {
                	 if(validator.isAutoSend() &&
                             !validator.wasDispatched(dfile)){
                		 		 fm.processEntry(dfile, dfile.getExportState());
                                 validator.copyToDirectory(dfile);
                                 return true;
                        }

                     PanelFactory.getInstance().showNotification(new Object[] { strings[9] + dfile.getName() + strings[18] });

                    return true;
                } else {
                	return false;
                }

            case REFUSED:
                  if(validator!=null &&
                          validator.isAllowed(dfile)) {
                      validator.refuse(dfile);
                      return true;
                  } else {
                      return false;
                  }

            case VALIDATED:
                if(validator!=null&&validator.isAllowed(dfile)){
                    validator.validate(dfile);
                    return true;
                } else {
                    return false;
                }

            default:
            	AppLog.logger.error(strings[12] + dfile.getFilePath() + strings[13]);
                return false;
        }
        }

        if(dfile.getSource().getParentFile().equals(AppConfig.getInstance().getLocalSource())){
            return false;
        }
        notifyCreation(dfile);
        return false;
            }

            case OUTDATED: {
        if(dfile.getEntryState() != null &&
                validationMode.isValidationActive()){

        switch(dfile.getEntryState()){
            case PENDING:
                	 if(validator.isAutoSend() &&
                             !validator.wasDispatched(dfile)){
                		 		 fm.processEntry(dfile, dfile.getExportState());
                                 validator.copyToDirectory(dfile);
                                 return true;
                        }

                     PanelFactory.getInstance().showNotification(new Object[] { strings[20] + dfile.getName() + strings[10] });

                    return true;

            case REFUSED:
                   if(validator!=null && validator.isAllowed(dfile)) {
                       if(validator.wasDispatched(dfile)) {
                           validator.refuse(dfile);
                           return true;
                       }
                       ItemView notif = EventType2.REFUSAL_IS_SENT.createView(dfile);
                       notif.setMessage(strings[15]);
                       context.getEventQueue().dispatch(notif);
                       FileListManager.getInstance().addListener(dfile, notif);
                      return true;
                  }
                   break;

            case VALIDATED:
                if(validator!=null && validator.wasDispatched(dfile)){
                    validator.validate(dfile);
                    return true;
                }
                break;

            default:
            	AppLog.logger.error(strings[1] + dfile.getFilePath() + strings[5]);
                return false;
        }
        } else {
        	notifyModification(dfile);
        }
        return false;
            }

            case IGNORED:
            case ERROR:
            default:
                return false;
        }

    }
    public void notifyCreation(Document4 myfile){

        if(context==null) { return; }

        ItemView notif = EventType2.CREATION.createView(myfile);
        context.getEventQueue().dispatch(notif);

        FileListManager.getInstance().addListener(myfile,notif);
        
        context.getEventQueue().complete(notif);

    }

    public void notifyModification(Document4 myfile){

        if(context == null) { return; }

        ItemView notif = EventType2.MODIFICATION.createView(myfile);
        context.getEventQueue().dispatch(notif);

        FileListManager.getInstance().addListener(myfile,notif);
        
        context.getEventQueue().complete(notif);

    }

    public void notifyFinalized(Document4 entry){
        if(context == null) { return; }
        EventType2 type = null;
        if(validator != null && entry.getEntryState() != null) {
        	if(entry.getEntryState() == EntryState.VALIDATED)
        		type = EventType2.FINALIZE_VALIDATION;
        	else if(entry.getEntryState() == EntryState.REFUSED)
        		type = EventType2.FINALIZE_REFUSAL;
        } else {
        	// entries without a validation state are reported as deleted
        	type = EventType2.DELETION;
        }
        
        if(type != null) {
	        ItemView notif = type.createView(entry);
	        context.getEventQueue().dispatch(notif);
	        
	        FileListManager.getInstance().addListener(entry, notif);
	        context.getEventQueue().complete(notif);
        }
    }
    public void watch(String path, File filePath){
        WatchKey key =null;
        WatchKey key2=null;
        if(filePath != null){
            if(!filePath.exists()){
                return;
            }
            key = registerPath(filePath);
            if(key!=null){
                key2 = watchKeys.put(path, key);
                current = filePath;
            }
        } else {
            key2 = watchKeys.remove(path);
            current = null;
        }

        cancelKey(key2);
    }

    private WatchKey registerPath(File path){
   	WatchKey key = null;
        try{
            key = path.toPath().register(watchService,
                    StandardWatchEventKinds.ENTRY_CREATE,
                    StandardWatchEventKinds.ENTRY_MODIFY,
                    StandardWatchEventKinds.ENTRY_DELETE);
        } catch (IOException e){
        	if(AppLog.logger!=null)AppLog.logger.error(strings[16] + path.toPath());
        }
        return key;
    }

    private void cancelKey(WatchKey key){
        if(key!=null){
            key.cancel();
        }
    }

    /** The folder watched last (the preferences show it), or null. */
    public File getCurrent() {
        return current;
    }

    public ValidationHandler getValidator() {
        return validator;
    }

    public boolean hasValidator() {
        return (validator!=null);
    }

    public ValidationMode getValidationMode() {
        return validationMode;
    }

	public void markClosed() {
		closed = true;
	}


	// adds the most recent message to the line describing this entry and marks it as changed
	public void notifyGroupModified(Document4 e) {
		

		ActionPolicy av = getValidator();
		String message = av == null ? null : av.getStatusLabel(e);
		if(message == null) {
			
			switch(e.getExportState()) {
		    	case NEW :
		    	case OUTDATED :
		    		message = strings[2];
		    		break;
		    	case UP_TO_DATE :
		    		message = strings[0];

		    		break;
		    	default :
		    		message = "";

			    		break;

			}
		}

        ExportJob group = e.getExportJob();
        ColoredItem ci = group != null ? group.getColoredItem() : null;

		if(ci != null) {
			ci.addMessage(message, e.getEntryState() == null ? ChangeSource.Subscriptions : ChangeSource.ValidationProcess, e.getTimestamp());
			ci.markChanged(ChangeKind.GROUP_MODIFIED_LIGHT, false);

		}
	}
	private static final String[] strings;

	static {
		// decode the string table
		String[] decoded = new String[21];
		int count = 0;
		String blob = "\u0000>\u001c\u001a\u001bu\u0010\u001eG\u000co\u0003\u007f\u0012\u0018T\u0003;\u001cq\u0010QC\u0016.\u0001{^\u001eVB\u0013\u0001\u0010i^\u0007U\u0010<\u001cq\u0010Q_\u000co\u0011w\r\u001a\u00119\u0014r\u0017\u0015Q\u0016&\u001apP\u0012_\u000c)\u001cy\u0006<\u001d\u007f\u000c\u0014T\u000fo]}\u0016\u0010^\u0005*\u0011>\u0018\u0018\\\u0007f";
		int blobLength = blob.length();
		char partLength = 2;
		int position = -1;
		int key = 103;
		boolean lastBlob = false;
		while (true) {
			position++;
			char[] chars = blob.substring(position, position + partLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
					case 0: mask = 40; break;
					case 1: mask = 18; break;
					case 2: mask = 121; break;
					case 3: mask = 25; break;
					case 4: mask = 22; break;
					case 5: mask = 87; break;
					default: mask = 5; break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += partLength) < blobLength) {
				partLength = blob.charAt(position);
				continue;
			}
			if (lastBlob) {
				break;
			}
			lastBlob = true;
			blob = "sr\u001cyw.e\u0006j\u0016{q=jRu\u0018y84dByWd}-\u007fOr\u0010\rhsWrv-y_<\u0011xjy\u0004\u0008j\u0004m\rrt\u00127|6hSq\u0012yly&\u0006t\u0016d8:cGr\u0010r|yjHxW`y0\u007fU<\u0011xjy}Gp\u001esy-bIrY\u000c`u\u001br8.jR\u007f\u001frj\u001csr\u001cyw.e\u0006j\u0016{q=jRu\u0018y8*\u007fGh\u00127w?+\u000b\u00064\u0019roymOp\u0012>\u0007Uh\u0018ey>n\"rt\u00127j<mSo\u0016{8.jU<\u0004rv-+RsWcp<+Ik\u0019rjw\u0018e}\u0019yw-+Q}\u0003tpy\u007fNyWqw5oCnW\n\u001d<\u0004|q){CxY\u0016\u0006k\u0016~l*+@s\u00057n8gOx\u0016cq6e\u0008\u0015e}\u0019yw-+Ty\u0016s8-cC<\u0011~t<+\rrt\u00127|6hSq\u0012yly";
			blobLength = blob.length();
			partLength = 31;
			position = -1;
			key = 14;
		}
		strings = decoded;
		prefix = strings[14];
		suffix = strings[4];
	}
	public static String prefix;
	public static String suffix;
}
