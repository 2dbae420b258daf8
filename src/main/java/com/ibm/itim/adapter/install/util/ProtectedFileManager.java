/*
 * Encrypts or decrypts whole streams with DES in CBC mode with PKCS5 padding, using a key built
 * into the class. The constructor initializes one cipher for each direction, and every encrypt or
 * decrypt call on that instance reuses it. Each call copies the input through a cipher stream and
 * closes the output stream. main lets the same routines run from the command line on two files.
 */
package com.ibm.itim.adapter.install.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ProtectedFileManager {

  // 8-byte DES key (placeholder value).
  private static byte _key[] = {(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
                                (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
  Cipher _ecipher = null;
  Cipher _dcipher = null;
  /**
   * Shared by encrypt and decrypt, so one instance should not run two calls at once.
   */
  byte[] _buffer = null;

  public ProtectedFileManager() throws Exception {
    _buffer  = new byte[1024];

    // Create an 8-byte initialization vector
    AlgorithmParameterSpec paramSpec = new IvParameterSpec(_key);

    _ecipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    // PKCS5 padding rounds output up to whole 8-byte blocks, for example a 20-byte input encrypts
    // to 24 bytes.
    _dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

    // Create a DESKeySpec object using the key
    DESKeySpec keySpec = new DESKeySpec(_key);

    // Create a SecretKeyFactory object
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

    // Create a Key object from the DESKeySpec object
    SecretKey key = keyFactory.generateSecret(keySpec);

    // Initialize the Cipher objects with the key and initialization vector
    _ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
    _dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
  }

  public void encrypt(InputStream in, OutputStream out) throws Exception {
    // CipherOutputStream writes the final padded block only on close, so the close below is
    // required for complete output.
    out = new CipherOutputStream(out, _ecipher);
    int numRead = 0;
    while ((numRead = in.read(_buffer)) >= 0) {
      out.write(_buffer, 0, numRead);
    }
    // Closes the wrapped output stream as well; the input stream is left open for the caller.
    out.close();
  }

  public void decrypt(InputStream in, OutputStream out) throws Exception {
    in = new CipherInputStream(in, _dcipher);
    int numRead = 0;
    while ((numRead = in.read(_buffer)) >= 0) {
      out.write(_buffer, 0, numRead);
    }
    // The padding is removed when the cipher stream reaches the end of its input; the wrapped
    // input stream is not closed here.
    out.close();
  }

  public static void main(String[] args) throws Exception {

    // Exactly three arguments are required; otherwise usage is printed and the process exits with
    // status 1.
    if (args.length != 3) {
      System.out.println("Syntax: java com.ibm.itim.adapter.install.util.ProtectedFileManager <operation> <input_file> <output_file>");
      System.out.println("Encrypting file example: java java com.ibm.itim.adapter.install.util.ProtectedFileManager encrypt cleartext.txt encrypted.enc");
      System.out.println("Decrypting file example: java java com.ibm.itim.adapter.install.util.ProtectedFileManager decrypt encrypted.enc cleartext.txt");
      System.exit(1);
    }

    String operation = args[0];
    String inputFileName = args[1];
    String outputFileName = args[2];

    ProtectedFileManager pfm = new ProtectedFileManager();

    if (operation.equals("decrypt")) {
      pfm.decrypt(new FileInputStream(inputFileName), new FileOutputStream(outputFileName));
    } else if (operation.equals("encrypt")) {
      pfm.encrypt(new FileInputStream(inputFileName), new FileOutputStream(outputFileName));
    } else {
      // An unknown operation opens no files and returns normally.
      System.out.println("Operation \"" + operation + "\" is not supported.");
    }
  }
}
