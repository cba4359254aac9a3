/*
 * Copies a database file through a DES cipher, encrypting for export or decrypting for import
 * depending on cryptomode. On decryption the plaintext is scanned for seven table names as it
 * streams. The result is true only when all seven appear. Otherwise, and on any caught setup or IO
 * error, rollbackBackup copies the file at out's path plus "_tempbkp" back over out, using
 * copyFile for the restore.
 */
package com.dalralia.minutes;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class MeetingDbTransfer 
{
	/**
	 * Returns true for a completed encryption, or for a decryption in which all seven table names
	 * were seen, and false otherwise; cryptomode is a Cipher mode constant.
	 */
	public static Boolean transferDatabase(File in, File out, int cryptomode)
	{
		InputStream is = null;
		OutputStream os = null;
		CipherInputStream cis = null;
		Boolean rc = false;
		
		String tempBackupPath = out.getAbsolutePath() + "_tempbkp";
		File tempBackup = new File(tempBackupPath);
		
		try
		{
			Cipher c = Cipher.getInstance("DES");

			byte[] key = "DES_KEY_PLACEHOLDER".getBytes();
			// The key spec takes the leading eight bytes of the key array and throws
			// InvalidKeyException if fewer are given.
			DESKeySpec ks = new DESKeySpec(key);
			SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
			SecretKey ky = kf.generateSecret(ks);

			c.init(cryptomode, ky);
			is = new FileInputStream(in);
			os = new FileOutputStream(out);
			// Reading through the CipherInputStream applies the cipher, so both branches below
			// only copy its output to out.
			cis = new CipherInputStream(is, c);

			
			if(cryptomode == Cipher.ENCRYPT_MODE)
			{
				// Set before copying; an IOException in the loop resets it to false in the catch.
				rc = true;
				byte[] b = new byte[2048];
				int i = 0;
				while ((i = cis.read(b)) != -1)
				{
					os.write(b, 0, i);
				}
				os.flush();
			}
			else
			{
				boolean mtg_mstr_failed = false;
				boolean mtg_itrn_failed = false;
				boolean part_mstr_failed = false;
				boolean mtg_part_failed = false;
				boolean mtg_agnd_failed = false;
				boolean mtg_disc_failed = false;
				boolean mtg_actn_failed = false;
				byte[] b = new byte[2048];
				int i = 0;
				String tail = "";
				while ((i = cis.read(b)) != -1)
				{
					String bs = tail + new String(b, 0, i);
					// The last nine characters, the length of the longest name, are carried into
					// the next chunk so that a name split across a 2048-byte boundary is still
					// found. For example, a chunk ending in "mtg_ac" and one starting with "tn"
					// join to contain "mtg_actn". Bytes are decoded with the platform default
					// charset.
					tail = bs.substring(Math.max(0, bs.length() - "part_mstr".length()));

					// Decrypted data counts as a valid database only once every table name was seen
					if (cryptomode == Cipher.DECRYPT_MODE && rc == false)
					{
						if(mtg_mstr_failed == false && bs.contains("mtg_mstr")) mtg_mstr_failed = true;
						if(mtg_itrn_failed == false && bs.contains("mtg_itrn")) mtg_itrn_failed = true;
						if(part_mstr_failed == false && bs.contains("part_mstr")) part_mstr_failed = true;
						if(mtg_part_failed == false && bs.contains("mtg_part")) mtg_part_failed = true;
						if(mtg_agnd_failed == false && bs.contains("mtg_agnd")) mtg_agnd_failed = true;
						if(mtg_disc_failed == false && bs.contains("mtg_disc")) mtg_disc_failed = true;
						if(mtg_actn_failed == false && bs.contains("mtg_actn")) mtg_actn_failed = true;
						if(mtg_mstr_failed && mtg_itrn_failed && part_mstr_failed && mtg_part_failed && mtg_agnd_failed && mtg_disc_failed && mtg_actn_failed) rc = true;
					}

  					// Each chunk is written whether or not the names have been found yet; if the
  					// check fails, the rollback replaces the written file afterwards.
  					os.write(b, 0, i);
				}
				os.flush();

				// The streams are closed before the restore so that out can be overwritten; the
				// finally block closes them again.
				if (rc == false)
				{
					is.close();
					os.close();
					cis.close();
					rollbackBackup(cryptomode, tempBackup, out);
				}
			}
		}
		catch (IOException ioe)
		{
			Log.e("Import/Export Meeting DB", "IO Error", ioe);
			rollbackBackup(cryptomode, tempBackup, out);
			rc = false;
		}
		catch (InvalidKeyException e)
		{
			Log.e("Import/Export Meeting DB", "Key Error", e);
			rollbackBackup(cryptomode, tempBackup, out);
			rc = false;
		}
		catch (NoSuchAlgorithmException e)
		{
			Log.e("Import/Export Meeting DB", "Algorithm Error", e);
			rollbackBackup(cryptomode, tempBackup, out);
			rc = false;
		}
		catch (NoSuchPaddingException e)
		{
			Log.e("Import/Export Meeting DB", "Padding Error", e);
			rollbackBackup(cryptomode, tempBackup, out);
			rc = false;
		}
		catch (InvalidKeySpecException e)
		{
			Log.e("Import/Export Meeting DB", "KeySpec Error", e);
			rollbackBackup(cryptomode, tempBackup, out);
			rc = false;
		}
		finally
		{
			try
			{
				if (is != null)
				{
					is.close();
					if (os != null) os.close();
					if (cis != null) cis.close();
				}
			}
			catch (IOException ioe)
			{
				Log.e("Import/Export Meeting DB", "IO Error", ioe);
			}
		}
		return rc;
	}
	
	/**
	 * Only decryption restores; in encrypt mode the output is left as written. A failed copy is
	 * logged and the temporary file is kept.
	 */
	private static void rollbackBackup(int cryptomode, File tempBackup, File out)
	{
		try
		{
			if(cryptomode == Cipher.DECRYPT_MODE)
			{
				copyFile(tempBackup, out);
				tempBackup.delete();
			}
		}
		catch(IOException e)
		{
			Log.e("Import Meeting DB", "IO Error. Roll back failed", e);
		}
	}

	/**
	 * Overwrites destination with source's bytes; if destination cannot be opened, the input is
	 * closed before the exception propagates.
	 */
	static void copyFile(File source, File destination) throws IOException
	{
		FileInputStream fIn = new FileInputStream(source);
		FileOutputStream fOut;
		try
		{
			fOut = new FileOutputStream(destination);
		}
		catch (IOException e)
		{
			fIn.close();
			throw e;
		}

		FileChannel fIChan = fIn.getChannel();
		FileChannel fOChan = fOut.getChannel();
		try
		{
			long fSize = fIChan.size();
			long mapStart = 0;

			// Transfers the whole size, measured when the copy starts, in one transferTo call from
			// offset zero.
			fIChan.transferTo(mapStart, fSize, fOChan);
		}
		finally
		{
			if (fIChan != null)
			{
				fIn.close();
				fIChan.close();
			}
			if (fOChan != null)
			{
				fOut.close();
				fOChan.close();
			}
		}
	}
}
