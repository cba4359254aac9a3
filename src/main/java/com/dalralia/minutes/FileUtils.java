/*
 * Copies a meeting database file, either plainly or through a DES cipher, and restores it from a
 * side backup when a decrypting import fails. tempBackup writes the backup beside the target at
 * the target's path plus "_tempbkp". The three-argument copyFile derives that same path from its
 * destination, so the backup must be made of the destination before a decrypt for rollBackDB to
 * have something to restore. Both the backup and the rollback use the plain channel copy.
 */
package com.dalralia.minutes;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class FileUtils {

	
	/**
	 * Returns false only when creating or filling the backup throws IOException. For example,
	 * /data/x.db is copied to /data/x.db_tempbkp, and any earlier content there is overwritten.
	 */
	public static boolean tempBackup(File dbfile) {
		String original_fpath = dbfile.getAbsolutePath();
		String temp_fpath = original_fpath+"_tempbkp";
		
		File temp_dbfile = new File(temp_fpath);
		try {
			temp_dbfile.createNewFile();
			copyFile(dbfile, temp_dbfile);
		} catch (IOException iox) {
			Log.e("Import Meeting DB", "IO Error", iox);
			return false;
		}
		return true;
	}
	
	
	/**
	 * Streams dbfile through a DES cipher in cipherMode into destFile and returns whether the
	 * result is accepted. Encryption succeeds once the stream is fully written; decryption also
	 * requires that the decrypted text mention all seven table names. Any exception, or a decrypt
	 * that lacks a name, returns false and calls rollBackDB, which restores only in decrypt mode.
	 */
	public static Boolean copyFile(File dbfile, 
                                   File destFile,
					               int cipherMode) {
		Cipher cipher;
	    Boolean success = false;
	    String check_itm = "mtg_itrn";
	    String check_mtg = "mtg_mstr";
	    String check_part = "mtg_part";
	    String check_prt = "part_mstr";
	    String check_aj = "mtg_agnd";
	    String check_dsn = "mtg_disc";
	    String check_atn = "mtg_actn";
	    Boolean item_db_start = false, 
                    mtg_db_start =  false, 
                    part_mstr_db_start = false, 
                    part_db_start = false, 
                    aj_db_start = false, 
                    dsn_db_start = false, 
                    atn_db_start = false, 
                    file_valid= false;
	    
	    
	    // This is the same name tempBackup gives its copy, so rollback finds the backup of
	    // destFile.
	    File backupFile = new File(destFile.getAbsolutePath()+"_tempbkp");
		
	    String  strKey = "YOUR_DES_KEY_HERE";
	    FileInputStream instream = null;
	    FileOutputStream outstream = null;
	    CipherInputStream cis = null;
	            
	    try {
    		cipher = Cipher.getInstance("DES");
    		// The key bytes come from the fixed string in the platform default charset. DESKeySpec
    		// uses the first 8 bytes and throws InvalidKeyException if there are fewer.
    		byte[] arrayBytes = strKey.getBytes();
    		DESKeySpec ks = new DESKeySpec(arrayBytes);
    		SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
    		SecretKey key = skf.generateSecret(ks);
            
    		// Initialize the cipher with the secret key
    		cipher.init(cipherMode, key);
    		
    		instream = new FileInputStream(dbfile);
    		outstream = new FileOutputStream(destFile);
    		// Reads go through the cipher, so the loop below sees the transformed bytes and writes
    		// them unchanged to destFile.
    		cis = new CipherInputStream(instream, cipher);

    		
    		byte[] buffer = new byte[2048];
    		int r;
    		// Carries the last characters of the previous chunk, so a table name split across two
    		// 2048-byte reads is still found.
    		String tail = "";
    		
    		while ((r = cis.read(buffer)) != -1) {
    			String content = tail + new String(buffer, 0, r);
    			// Keeps 9 characters, the length of the longest name. For example, mtg_mstr split
    			// 5 and 3 across two reads is rebuilt from tail plus the next chunk. Re-scanning
    			// the tail is harmless because the flags only ever turn on.
    			tail = content.substring(Math.max(0, content.length() - check_prt.length()));
    			// Validation runs only while decrypting and stops once every name has been seen;
    			// the bytes are written either way.
    			if (cipherMode == Cipher.DECRYPT_MODE && (!file_valid)) {
    				
    				// Validate the DB file
    				if((!item_db_start) && content.contains(check_itm)) {
    					item_db_start = true;
	    			}
	    			if((!mtg_db_start) && content.contains(check_mtg)) {
	    				mtg_db_start = true;
	    			}
	    			
	    			if((!part_mstr_db_start) && content.contains(check_prt)) {
	    				part_mstr_db_start = true;
	    			}
	    			if((!part_db_start) && content.contains(check_part)){
	    				part_db_start = true;
	    			}
					if((!aj_db_start) && content.contains(check_aj)){
	    				aj_db_start = true;
	    			}
					if((!dsn_db_start) && content.contains(check_dsn)){
	    				dsn_db_start = true;
	    			}
					if((!atn_db_start) && content.contains(check_atn)){
	    				atn_db_start = true;
	    			}
					// All seven flags must be set, and they may be found in any order across
					// chunks.
					if((!file_valid) && item_db_start && mtg_db_start && part_mstr_db_start && part_db_start 
							&& aj_db_start && dsn_db_start && atn_db_start) {
						file_valid = true;
					}
	    		}
	    		// Writes the raw buffer rather than content, so the carried tail text never
	    		// reaches the output twice.
	    		outstream.write(buffer, 0, r);
	    	}
	    	outstream.flush();
	    	if(cipherMode == Cipher.ENCRYPT_MODE) {
	    		success = true;
	    	}
	    	else {
	    		if (file_valid) {
	    			success = true;
	    		}
	    		else {
	    			// The decrypt finished its I/O but lacked a table name. The streams are closed
	    			// first, then rollBackDB copies the backup over destFile, replacing the output
	    			// just written.
	    			success = false;
	    			instream.close();
	    			outstream.close();
	    			cis.close();
	    			rollBackDB(cipherMode, backupFile, destFile);
	    		}
	    	}
    		
    	} catch (IOException iox) {
    		Log.e("Import/Export Meeting DB", "IO Error", iox);
    		rollBackDB(cipherMode, backupFile, destFile);
   		
	    } catch (InvalidKeyException ikx) {
	    	Log.e("Import/Export Meeting DB", "Key Error", ikx);
	    	rollBackDB(cipherMode, backupFile, destFile);
	    	
	    } catch(NoSuchAlgorithmException nalx) {
	    	Log.e("Import/Export Meeting DB", "Algorithm Error", nalx);
	    	rollBackDB(cipherMode, backupFile, destFile);
	    	
	    } catch (NoSuchPaddingException nspx) {
	    	Log.e("Import/Export Meeting DB", "Padding Error", nspx);
	    	rollBackDB(cipherMode, backupFile, destFile);
	    } catch (InvalidKeySpecException ikspe) {
	    	Log.e("Import/Export Meeting DB", "KeySpec Error", ikspe);
	    	rollBackDB(cipherMode, backupFile, destFile);
	    } finally {
	    	try {
	    		// Closing is nested under instream because outstream and cis are created only
	    		// after instream, so a null instream means nothing else was opened.
	    		if(instream != null) {
	    			instream.close();
	    			if(outstream != null) {
	    				outstream.close();
	    			
	    			}
	    			if(cis != null) {
	    				cis.close();
	    			}
	    		}
	    		
			} catch (IOException iox) {
				Log.e("Import/Export Meeting DB", "IO Error", iox);
			}
	    	
	    }
	    return success;
	}
	
	
	/**
	 * Copies from into to with one FileChannel.transferTo call, starting at position 0, for the
	 * source's size at that moment. If opening the destination fails, the source stream is closed
	 * before the IOException is rethrown.
	 */
	static void copyFile(File from, File to) throws IOException {
	    FileInputStream fromFileStream = null;
	    FileOutputStream toFileStream = null;
	    fromFileStream = new FileInputStream(from);
	    try {
	        toFileStream = new FileOutputStream(to);
	    } catch (IOException e) {
	        fromFileStream.close();
	        throw e;
	    }
	    java.nio.channels.FileChannel fromChannel = fromFileStream.getChannel();
	    java.nio.channels.FileChannel toChannel = toFileStream.getChannel();
	    try {
	        fromChannel.transferTo(0, fromChannel.size(), toChannel);
	    } finally {
	        if (fromChannel != null) {
	        	fromFileStream.close();
	            fromChannel.close();
	        }
	        if (toChannel != null) {
	        	toFileStream.close();
	            toChannel.close();
	        }
	    }
	} 

	// On a failed import, restore the DB from the temporary backup and remove the backup
	static void rollBackDB(int cipherMode, File temp_dbfile, File dbfile) {
		// Encrypt mode leaves destFile as written. The backup is deleted only after the copy
		// finishes without IOException, so a failed rollback keeps it.
		if (cipherMode == Cipher.DECRYPT_MODE) {
			try {
				copyFile(temp_dbfile, dbfile);
				temp_dbfile.delete();
			} catch (IOException iox) {
				Log.e("Import Meeting DB", "IO Error. Roll back failed", iox);
			}
		}
	}

}
