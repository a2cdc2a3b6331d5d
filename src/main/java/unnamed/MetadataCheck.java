package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MetadataCheck extends PathDialog {
	
	@Nullable
	private final Config2 session;
	@NotNull
    NoteStore reporter;
	
	private static final String keyChanged;
    private static final String keyAmbiguousCount;
    private static final String keyHeader;
    private static final String keyFileCount;
    private static final String keyMissingCount;
    private static final String keyMissingItem;
    private static final String keyDuplicateLine;
    private static final String duplicateFormat;
    private CheckStep[] steps;
	@NotNull private CheckStep metadataStep;
    
    static {
        // The constants are packed in two runs; every entry is preceded by its length
        // and masked with the run's seed and a seven-step key.
        String[] decoded = new String[18];
        int count = 0;
        String packed = "y\u001e18X0a_%h(\u0014mR--U+GyN)aC$\u0009\u007f\u001e-e_m\n}J8i[9\u00068J8oV(by%\u0008wM<-[m\u0013y\\5h\u001a+\u000et[y%\u0014.\u0014n\u0017c-\\$\u0015kJynU!\u0012uPyyR(G|Q:xW(\u0009l\u001e?dV(Gv_4hIaGlV<c\u001a\"\u0009}\u001e:bV8\nv\u001e)hHm\n}J8i[9\u00068U<t\u0006i9\u0006lK*\u0013|$\u000b}\u001e7bNm\u0001wK7i\u0000m\u001c(C\u0015w(\u0013yZ8y[m\u0001jQ4-[m\u0013y\\5h\u0008w(\u0013yZ8y[\u0018t,\n}MyzS9\u000fwK--[m\u0003w],`_#\u0013\u0010\u001f>]8\u001b=-^\"\u0004mS<cN>&~\"\u0004mS<cN>Gt[?y\u001a,\u000bwP<-\u00128\u0009k_/h^m\u0004p_7j_>N\u0011~\"\u0004mS<cN>G{V8c](\u0003\u0006h(\u0014mR-3{=\u0017tW<~\u001a \u0002l_=lN,G~L6`\u001a,Gl_;a_m\u0001qR<-N\"GlV<-^\"\u0004mS<cN>";
        int packedLength = packed.length();
        int entryLength = 8;
        int offset = -1;
        int seed = 122;
        boolean lastRun = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + entryLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 35;
                    break;
                default:
                    mask = 119;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += entryLength;
            if (offset < packedLength) {
                entryLength = packed.charAt(offset);
                continue;
            }
            if (lastRun) {
                break;
            }
            lastRun = true;
            packed = "s3\u001dg\\x6W7\u0010jA#bDv\u0008l\u0005#fQ:\u0005#Q*s\u0001\"\u001daI' o9\u0008#Db{D\"\u001dgD6w\u0001\"\u001daI'6\u0009x\u001fpSk,\u0001-L~\u0007l?\u000fpL,q\u0009e#\u000coL!wU3\u0004o9\u0008f";
            packedLength = packed.length();
            entryLength = '"';
            offset = -1;
            seed = 97;
        }
        strings4 = decoded;
        keyChanged = new Messages(decoded[17]).toString();
        keyHeader = new Messages(decoded[11]).toString();
        keyFileCount = new Messages(decoded[10]).toString();
        keyMissingCount = new Messages(decoded[7]).toString();
        keyMissingItem = new Messages(decoded[15]).toString();
        keyDuplicateLine = new Messages(decoded[16]).toString();
        duplicateFormat = new Messages(decoded[8]).toString();
        keyAmbiguousCount = new Messages(decoded[9]).toString();
    }
    
    public MetadataCheck(@Nullable Config2 session, @Nullable NoteStore reporter) { 
    	this.steps = new CheckStep[]{StepFactory.create(CoordinateFormat.PATH, strings4[0], PathDialog::getPath, PathDialog::setPath, (dialog) -> {
	         return ComponentState.ENABLED;
	      }), StepFactory.create(CoordinateFormat.STRING_LOG, strings4[3], PathDialog::getName, MetadataCheck::setName, (dialog) -> {
	            return ComponentState.ENABLED;
	       })  };
	   this.session = session;
		
		 metadataStep = this.steps[1];
		if(reporter == null) {
			      	            this.reporter = new NoteStore();
			      	            return;
		}
		     
	    this.reporter = reporter;
	 }
    
    public MetadataCheck() {
        this((Config2)null, (NoteStore)null);
     }
    
	@Override
	public boolean setName(String name) {
       String previous = this.name;
       super.setName(name);
       notifyObservers(this.metadataStep, previous);
       return true;
    }
    
	@Override
    protected boolean isAutoClose() {
       List<Document3> files = this.listFiles(this.session.getWorkspace().getCurrentView().getJob());
       String rootPath = this.getPath().toString();
       Target2 target = Target2.fromPath(rootPath);
       ScanResult scanResult = this.scan(files, target);
       if (!scanResult.valid) {
          this.logFailure();
          return false;
       } else {
          Iterator iterator = scanResult.matched.iterator();

          while(iterator.hasNext()) {
             Document3 f = (Document3)iterator.next();
             f.setFlag(ChangeKind.METADATA_SET_MODIFIED, false);
          }

          String messageKey = scanResult.getMessage();
          this.writeReport(messageKey, scanResult);
          return true;
       }
    }
    
    private List<Document3> listFiles(ExportJob job) {
 	   return job.getContents().documentStream().toList();
 	}
   
	public ScanResult scan(List<Document3> files, Target2 target) {
       ScanResult scanResult = new ScanResult(this, target);
       if (!scanResult.valid) {
          return scanResult;
       } else {
          List<String[]> source = target.getRows();
          String[] keyNames = target.getColumnNames().toArray((size) -> {
             return new String[size];
          });
          Iterator rowIterator = source.iterator();

          while(rowIterator.hasNext()) {
             String[] columns = (String[])rowIterator.next();
             List<Document3> matches = this.matchFiles(files, scanResult, columns[0]);
             Iterator matchIterator = matches.iterator();

             while(matchIterator.hasNext()) {
                Document3 f = (Document3)matchIterator.next();

                for(int i = 1; i < columns.length; ++i) {
                   CheckStep.setValue(f, keyNames[i], columns[i]);
                }
             }

             scanResult.matched.addAll(matches);
          }

          return scanResult;
       }
    }
    
    private List<Document3> matchFiles(List<Document3> files, ScanResult scanResult, String targetFileName) {
 	   List<Document3> matches = files.stream().filter((f) -> {
 	      return f.getFileName().equals(targetFileName);
 	   }).toList();
 	   if (matches.isEmpty()) {
 	      scanResult.missing.add(targetFileName);
 	   }
 	 List<Document3> ambiguous = matches.stream().filter((f) -> {
 	        return !this.collectModified(f, scanResult.modified);
 	     }).toList();
 	    return ambiguous;
    }
    
    private boolean collectModified(Document3 f, List<String> collection) {
 	      if (f.isModified()) {
 	         collection.add(f.getFileName());
 	         return true;
 	      } else {
 	         return false;
 	      }
 	}
    
	private void writeReport(String completeMessage, ScanResult scanResult) {
       this.reporter.addValue(keyHeader, completeMessage);
       scanResult.messages.forEach((s) -> {
          if (!s.equals(completeMessage)) {
             this.reporter.addValue(keyChanged, s);
          }

       });
       this.reporter.addValue(keyFileCount, Integer.toString(scanResult.matched.size()));
       this.reporter.addValue(keyMissingCount, Integer.toString(scanResult.missing.size()));
       scanResult.missing.forEach((s) -> {
          this.reporter.addValue(keyMissingItem, s);
       });
       Map<String, Integer> duplicates = this.countDuplicates(scanResult.matched);
       Iterator iterator = duplicates.entrySet().iterator();

       while(iterator.hasNext()) {
          Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>)iterator.next();
          this.reporter.addValue(keyDuplicateLine, String.format(duplicateFormat, entry.getKey(), entry.getValue()));
       }

       this.reporter.addValue(keyAmbiguousCount, Integer.toString(scanResult.modified.size()));
       this.logFailure();
    }
    
    private Map<String, Integer> countDuplicates(List<Document3> files) {
 	   Map<String, Integer> duplicates = new HashMap<>();
 	   Set<String> seen = new HashSet<>();
 	   Iterator iterator = files.iterator();

 	   while(iterator.hasNext()) {
 	      Document3 f = (Document3)iterator.next();
 	      if (!seen.add(f.getFileName())) {
 	         duplicates.put(f.getFileName(), duplicates.getOrDefault(f.getFileName(), 1) + 1);
 	      }
 	   }

 	   return duplicates;
 	}
    
    private void logFailure() {
        Messages title = new Messages(strings4[6]);
        Messages message = new Messages(strings4[1]);
        Context.getInstance().showDetails(title, message, this.reporter.toText());
     }
    
    @Override
    protected void reloadData() {
        List<Messages> l = new ArrayList<>();
        if (this.canValidate()) {
           l.add(new Messages(strings4[13]));
        } else {
           if (this.isPathValid()) {
              if (!ReportExporter2.DEFAULT.accepts(this.path)) {
                 l.add(new Messages(strings4[14], this.path));
              }
           } else {
              l.add(new Messages(strings4[4], this.path));
           }

           l.add(new Messages(strings4[2]));
        }
        this.setName(l.stream().map(Messages::toString).collect(Collectors.joining("\n")));
     }
    
    @Override
    public Stream<CheckStep> getSteps() {
        return Stream.of(this.steps);
     }
    
    @Override
    public String getDescription() {
       return strings4[12];
    }
    
    @Override
    protected String getTitleKey() {
        return strings4[5];
     }
    private static final String[] strings4;
   
}
