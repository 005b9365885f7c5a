/*
 * Computes MD5 digests and returns them as lowercase hexadecimal text, for a string, a string with
 * a suffix appended, a string hashed repeatedly, or a file's contents read either by stream or by
 * memory mapping. Every method turns the 16-byte digest into 32 hex characters in the same way.
 * Each returns an empty string instead of throwing when the input is empty or hashing fails. The
 * repeated-hash overload feeds each hex result back into the single-string overload.
 */
package com.zalnenex.phone.phonerecovery.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * md5的工具方法
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // Null and empty strings both return "" without hashing, so callers cannot tell them apart
        // from a failed digest.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] secretBytes;
        String md5code = "";
        try {
            // getBytes() uses the platform default charset, so the same text can hash differently
            // on a device with another default encoding.
            secretBytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuilder md5code1 = new StringBuilder();
            for (byte secretByte : secretBytes) {
                // Masking with 0xFF turns the signed byte into 0..255, so toHexString gives no
                // sign-extended prefix. For example, byte -1 becomes "ff", and byte 10 becomes
                // "a", which is padded below to "0a".
                String digit = Integer.toHexString(0xFF & secretByte);
                if (digit.length() == 1) {
                    digit = "0" + digit;
                }
                md5code1.append(digit);
            }
            md5code = md5code1.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return md5code;
    }

    /**
     * 返回文件的md5结果
     *
     * @param file
     * @return
     */
    public static String md5(File file) {
        // isFile() already implies existence, so a missing path or a directory returns "".
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        FileInputStream in = null;
        String md5code = "";
        byte buffer[] = new byte[8192];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8192-byte chunks, so a large file is hashed without being loaded whole;
            // only the len bytes actually read reach the digest.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            StringBuilder md5code1 = new StringBuilder();
            for (byte secretByte : bytes) {
                String digit = Integer.toHexString(0xFF & secretByte);
                if (digit.length() == 1) {
                    digit = "0" + digit;
                }
                md5code1.append(digit);
            }
            md5code = md5code1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5code;
    }

    /**
     * java nio 计算文件的 md5值
     *
     * @param file
     * @return
     */
    public static String niomd5(File file) {
        // There is no up-front check here: a null or missing file makes the constructor throw,
        // which is caught and yields "".
        String md5code = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only; a length above Integer.MAX_VALUE makes map throw
            // IllegalArgumentException, which is also caught and yields "".
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // update consumes the buffer from its position to its limit, that is, every mapped
            // byte.
            md5.update(byteBuffer);
            byte[] bytes = md5.digest();
            StringBuilder md5code1 = new StringBuilder();
            for (byte secretByte : bytes) {
                String digit = Integer.toHexString(0xFF & secretByte);
                if (digit.length() == 1) {
                    digit = "0" + digit;
                }
                md5code1.append(digit);
            }
            md5code = md5code1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5code;
    }

    /**
     * 字符串后拼接一段md5算法计算
     *
     * @param str
     * @param salt
     * @return
     */
    public static String md5(String str, String salt) {
        // Only str is checked; a null salt is concatenated as the text "null".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] secretBytes;
        String md5code = "";
        try {
            // The salt is appended after the string, so md5("a", "b") equals md5("ab").
            secretBytes = MessageDigest.getInstance("MD5").digest((str + salt).getBytes());
            StringBuilder md5code1 = new StringBuilder();
            for (byte secretByte : secretBytes) {
                String digit = Integer.toHexString(0xFF & secretByte);
                if (digit.length() == 1) {
                    digit = "0" + digit;
                }
                md5code1.append(digit);
            }
            md5code = md5code1.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return md5code;
    }

    /**
     * 字符串多次迭代执行md5算法
     *
     * @param str
     * @param num 迭代次数参数
     * @return
     */
    public static String md5(String str, int num) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Hashes num + 1 times in total when num >= 1: once here, num - 1 times in the loop and
        // once more below. For example, num = 2 gives md5(md5(md5(str))). When num <= 0 the loop
        // is skipped and the string is hashed twice.
        String code = md5(str);
        int i = 0;
        while (i < num - 1) {
            // Each round hashes the 32-character hex text of the previous round, not its raw
            // digest bytes.
            code = md5(code);
            i++;
        }
        code = md5(code);
        return code;
    }

}
