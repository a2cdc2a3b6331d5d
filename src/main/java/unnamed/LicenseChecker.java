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
		int count = decodeBlock("", '\u0004', 35, out, 0);
		decodeBlock("", '\u0011', 41, out, count);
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
			productKey = productKey + "";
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
			    while (ser.length() < 8) ser = "" + ser;
			    res = ser;
		    }
		    
		} catch (IOException e) {
			AppLog.logger.error(e);
		}
		return res;
	}
	
}
