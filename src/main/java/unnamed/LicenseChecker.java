package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import annotations.Nullable;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseChecker {
	
	private static final String[] strings = decodeStrings();
	private static final LicenceProduct product = LicenceProduct.MYSURVEYPROJECT;
	private boolean valid = false;
	private LicenseManager2 license;
	private final long warningDays = 10;
	public static final FileFilter2 fileFilter = new ExtensionFormat(strings[31]);
	
	public static final boolean debug = false;
	
	// Decodes the encoded string table used for messages and lookup keys
	private static String[] decodeStrings() {
		String[] out = new String[47];
		int count = decodeBlock("eZTN-\u0016\u001c;d:M\u0009'\u001a=!vB\u0003.\u0011~+0\u0004\u001e*\u0011~4$K\u0000'\u0017*d!E\u0019b\u0006;\"#W\u000f&Tv\u0004,\u001b0!\u0001h\u0001h\u0018b\u001d0d\"L\u000fb\u0004,+<A\u00096T8+:@\u000f0Ty+H 6!vH\u0003!\u00110'3\u0004\u000c+\u0018;d?WJ&\u00153%1A\u000eb\u001b,d?J\u0009-\u0019.(3P\u000fl\u001f\u0016\u001c;d:M\u0009'\u001a=!vL\u000b1T0+vA\u00122\u001d,=v@\u000b6\u0011p\u0013\u0016\u001c;d:M\u0009'\u001a=!v\u000c\u00050\u0010;6v\u000fkT;<&M\u0018'\u0007~79K\u0004l8\u0016\u001c;d:M\u0009'\u001a=!vS\u000b1T3%2AJ$\u001b,d7J\u00056\u001c;6vR\u000f0\u00077+8\u0004\u0005$T*,3\u0004\u001a0\u001b4!5PD", '\u0004', 35, out, 0);
		decodeBlock("\u0004\u00177+2M\u0005h\u0010;:|X\u0001$\u00170\u000fa^==|@\u000f<^\"/0G\u0004f\u000b\u001f\u000c; ;\u000e\u0004:\u0017\"+\u0013\u001c\u00161n0G\u0003-\u00107+|\u0006\u000f:\u001a1<|\u0014\u0004\u00177+2M\u0005h\u0018=\"9\u000e\r!\r''2I\u0014\u0004\u00177+2M\u0005h\u001b,>5\\\u0005;^'!3@\u0019\u0006\u0011t\"5M\u0005&\u001d1n:G\u000c-^#//\u000e\u0006'\u000b:*6\u0018\u00121//K@)\r?n:A\u0012h\u001ft 9Y@$\u00177+2M\u0005h\u0018=\"9\u000e\u0014'^;>9@@<\u00161n,\\\u000f\"\u001b7:r\u0012B2=-9@\u0003-^\"+.]\u0009'\u0010nn\"\u0018\u00121//K@)\r?n:A\u0012h\u001ft 9Y@$\u00177+2M\u0005h\u0018=\"9\u0000\n\u001f\u000c; ;\u000e\u0015;\u001b&\u000f\u00047\u0017\u000b\u0012}%\u00177\u001a\u0018\u001db)\u000c9B;::9\\@<\u00161n9\u0003\r)\u00178n=J\u0004:\u001b'=|A\u0006h\n<+|B\u0009+\u001b:-9\u000e\u0009&^ &9\u000e\u0013-\n '2I\u0013f\u000f\u0004\u00177+2M\u0005h\u001b,>5\\\u0005,\u000e\u0001\nt+$^\u0009:\u001b'n5@@#\u001c\u00161n0G\u0003-\u00107+|H\u0009$\u001bt-3[\u000c,^:!(\u000e\u0002-^&+=JN&\u001c\u00161n0G\u0003-\u00107+|G\u0013h\u001c;;2J@<\u0011t/2A\u0014 \u001b&n8\\\u0009>\u001bz\u0009\u0018,\u001b\u001a\u0019m4\r:\u0006h\u001a57/\u0000\n>\u00118;1KZ>\r:\u0003$\u00177G\u001c\u00161n,\\\u000f\"\u001b7:|G\u0013h\u000e&!(K\u0003<\u001b0n=@\u0004h\u001d5 2A\u0014h\u001c1n3^\u0005&\u001b0n+G\u0014 \u0011!:|G\u0014;^8'?K\u000e+\u001bt(5B\u0005f\u000f\u0004\u00177+2M\u0005h\u000c1()]\u0005,\u0001B\u000f\u0001\u0010\"/0G\u0004h\u0012=-9@\u0003-\u0002aP\u0014\u0011\u0011!<|B\u0009+\u001b:-9\u000eH'\u000c0+.\u000e\u0015\u001f\u000c; ;\u000e\u000c!\u001d1 ?K@>\u001b&=5A\u000e5B1$+2\u000e\u0014 \u001bt>.A\n-\u001d n:\\\u000f%^ &9\u000e\u0004:\u0017\"+|G\u0014h\u00095=|B\u0009+\u001b:=9J@.\u0011&`\u0014\u0001\nt+$^\u0009:\u001b'n(A\r'\u000c&!+\u0000\u0003\u0003;\r\r\u0004\u00177+2M\u0005h\u001b&<3\\'\u001c\u00161n0G\u0003-\u00107+|H\u0009$\u001bt-3[\u000c,^:!(\u000e\u0002-^7&9M\u000b-\u001ann\u000ea^<//\u000e\u00050\u000e=<9JN\u0012\u0004\u00177+2M\u0005h\u0018=\"9\u000e\u0005:\u000c;<(\u001c\u00161n0G\u0003-\u00107+|G\u0013h\u00135*9\u000e\u000f=\nt:3\u000e\u0001&\u0011 &9\\@=\r1<r", '\u0011', 41, out, count);
		return out;
	}

	// Each entry is preceded by its length, except the first one whose length is given
	private static int decodeBlock(String data, int length, int key, String[] out, int count) {
		int pos = 0;
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
			}
			out[count++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length()) return count;
			length = data.charAt(pos);
			pos++;
		}
	}

	private static int mask(int i) {
		switch (i % 7) {
			case 0: return 97;
			case 1: return 87;
			case 2: return 125;
			case 3: return 103;
			case 4: return 117;
			case 5: return 7;
			default: return 73;
		}
	}
	
	public boolean isValid() {return valid;}

	public LicenseManager2 getLicense() {return license;}

	private void setValid(boolean v) {valid = v;}

	public void setLicense(LicenseManager2 l) {this.license = l;}
	
	public LicenseChecker(Window owner, AppConfig cfg, Project prj) {
		
		 if (owner == null) owner = new JFrame();
		 setValid(false);
		 if (prj.isUsable()) {			
		
			 Path path = prj.getPath();
			 File folder = path.toFile();
			 
			 File file = findLicenseFile(folder);
			 
			 if (file == null) {
				 String msg = strings[17] + strings[5] + path + strings[0];
				 JOptionPane.showMessageDialog(owner, msg + strings[32], strings[15], 
						 						JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
				 return;
			 }
			 
			 license = loadLicense(owner, file);
			 
			 if (license == null) return;
			 
			 if (license.getProductVersion() == null || !license.getProductVersion().equals(prj.getVersion())) {
				 String message = "";
				 message += strings[10] + strings[19];
				 if (license.getProductVersion() == null) {
					 message += strings[2];
					 if (2 == 2) {
						 JOptionPane.showMessageDialog(owner, message, strings[38], 
								 							JOptionPane.ERROR_MESSAGE, 
								 							ResourceLocator.getSplashIcon());
						 
						 return;
					 }
				 }
				 
				 message += license.getProductVersion() + strings[34];
				 JOptionPane.showMessageDialog(owner, message, strings[38], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
				 return;
			 }
			 
			 License lic = license.getLicense();
			 if (lic.getLicenseText() == null
					 || lic.getLicenseText().getLicenseExpireDate() == null) {
				 String msg = strings[7] + strings[6];
				 JOptionPane.showMessageDialog(owner, msg, strings[35], JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
				 return;
			 }
			 
			 long orderId = lic.getLicenseText().getLicenseID();
			 
			 if (!lic.getValidationStatus().equals(ValidationStatus.LICENSE_VALID)) {
			 	String msg = strings[8] + orderId + strings[12];
			 	msg += strings[34] + strings[34];
			 	msg += strings[20];
			 	JOptionPane.showMessageDialog(owner, msg, strings[11], 
						 						JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
			 	
			 	return;
			 }
			 
			 Date now = new Date();
			 Date licDate = lic.getLicenseText().getLicenseExpireDate();
			 int days = daysBetween(now, licDate);
			 
			 if (days <= warningDays && days >= 0) {
				 
				 String msg = strings[37] + orderId + strings[9];			 
				 msg += strings[34] + strings[34];
				 if (days == 1) msg += strings[40];
				 else msg += strings[25] + days + strings[29] + strings[34];
				 JOptionPane.showMessageDialog(owner, msg, strings[16], 
						 						JOptionPane.WARNING_MESSAGE, ResourceLocator.getSplashIcon());
				 
			 } 
			 else if (days < 0) {
				 String msg = strings[14] + orderId + strings[44];
				 msg += strings[34] + strings[34];
				 msg += strings[18];
				 JOptionPane.showMessageDialog(owner, msg, strings[24], 
						 						JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
				 
				 return;
			 }
			 
			 String custName = license.getCustomerName();
			 if (!debug && custName != null && !custName.equals("") && !custName.equals(strings[3])) {
				 String volumeSerial = prj.getIdentifier().substring(0,2);
				 volumeSerial = LicenseChecker.volumeSerial(prj.getDataPath());
				 if (volumeSerial == null || !custName.equals(volumeSerial)) {
					 String msg = strings[27] + strings[39];
					 JOptionPane.showMessageDialog(owner, msg, strings[13], 
							 						JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
					 
					 return;
				 }
			 }
			 
			 String custEmail = license.getCustomerMail();
			 if (!debug && custEmail != null && !custEmail.equals("") && !custEmail.equals(strings[4])) {
				 String enteredEmail = cfg.getUserMail();
				 if (enteredEmail == null) enteredEmail = "";
				 if (!custEmail.equalsIgnoreCase(enteredEmail)) {
					String msg = strings[46] + strings[23];
					JOptionPane.showMessageDialog(owner, msg, strings[21], 
							JOptionPane.ERROR_MESSAGE, ResourceLocator.getSplashIcon());
					return;
				}
			 }
			 
			 if (license.isVerified()) {
				 String productKey = "";
				 PasswordDialog d = new PasswordDialog(owner);
				 productKey = d.promptPassword();
				 if (productKey == null) {
					 return;
				 } else if (productKey.equals("")) {
					 return;
				 }
				 license.setProductKey(productKey);
			 }
			 
		 }
		 
		 setValid(true);
		 
	}
	
	public LicenseChecker(File f) {
		valid = false;
		this.license = loadLicense(null, f);
	}
	
	public int daysBetween(Date date1, Date date2) {
		 double res = ((date2.getTime() - date1.getTime()) / 86400000.0);
		 return (int) Math.ceil(res);
	}
	
	private static File findLicenseFile(File folder) {
		 
		 List<File> files = FileUtil.findFiles(folder, fileFilter, false);
		 
		 return files.isEmpty() ? null : files.get(0);
		 
	}

	public static LicenseManager2 loadLicense(Component owner, File file) {
		 
			 LicenseManager2 res = null;
			 License lic = null;
			 if (file != null) {
				 
				 try {
					 
					String stat = strings[22];
					String text = FileUtils.readFileToString(file);
					LicenseParser licp = new LicenseParser(text, product);
					lic = licp.parse();
					if (lic != null) stat = lic.getActivationStatus().toString();
					if (!stat.equals(ActivationStatus.ACTIVATION_COMPLETED.toString()) &&
							!stat.equals(ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())) {
						
						String msg = strings[1] + stat + strings[36];
						JOptionPane.showMessageDialog(owner, msg, strings[33], JOptionPane.ERROR_MESSAGE);
						return null;
					}					
					
				 } catch (IOException e) {
				 	String msg = strings[26];
					JOptionPane.showMessageDialog(owner, msg, strings[45], JOptionPane.ERROR_MESSAGE);
					return null;
				 } catch (Exception e) {
					 String msg = strings[43] + AppLog.describe(e);
					 JOptionPane.showMessageDialog(owner, msg, strings[42], JOptionPane.ERROR_MESSAGE);
					 return null;
				 }
				 
			 }
			 
			 String prjVer = LicenseParser.getField(lic, LicenseField.PROJECTID.name());
			 String code = LicenseParser.getField(lic, LicenseField.LICCODE.name());
			 String custEmail = LicenseParser.getField(lic, LicenseField.LICDNS.name());
			 String custName = LicenseParser.getField(lic, LicenseField.LICHWID.name());
			 String productKey = LicenseParser.getField(lic, LicenseField.KEYSTRING.name());
			 
			 String vs = lic.getValidationStatus().toString();
			 
			 if (lic.getLicenseText() != null) {
				 
				 res = new LicenseManager2(product, lic, file);
				 res.setProductVersion(prjVer);
				 
				 res.setVerified(code.equalsIgnoreCase(strings[28]) ||
				 		code.equalsIgnoreCase(strings[41]));
					 
				 if (custName != null) res.setCustomerName(custName);
				 
				 if (custEmail != null) {
					 res.setCustomerMail(custEmail);
				 }

				 res.setCustomerCompany(pad(productKey));
				 
			 }
			 
			 LicenseParser.cleanup(lic, false);
			 
			 return res;
				 
	}

	public static String pad(String productKey) {
		
		if (productKey == null) return null;
		
		while (productKey.length() < 44) {
			productKey = productKey + " ";
		}
		
		return productKey;
		
	}
	
	@Nullable
	public static String volumeSerial(Path path) {
		
		String res = null;
		if (Checks.isExcluded(path)) return null;
		
		try {
		    
		    FileStore store = Files.getFileStore(path.getRoot());
		    if (store == null) return null;
		    Object vs = store.getAttribute(strings[30]);
		    String ser = vs.toString();
		    if (ser != null) {
			    ser = Integer.toHexString(Integer.parseInt(ser.trim())).toUpperCase();
			    while (ser.length() < 8) ser = "0" + ser;
			    res = ser;
		    }
		    
		} catch (IOException e) {
			AppLog.logger.error(e);
		}
		return res;
	}
	
}
