/*
 * Pins down the rules of Md5Util for text, salt, iteration counts and files, and the JSON text
 * that SmsLogInfo.toString gives, using the well-known MD5 of abc as the reference value.
 */
package com.zalnenex.phone.phonerecovery;

import static org.junit.Assert.assertEquals;

import com.zalnenex.phone.phonerecovery.model.SmsLogInfo;
import com.zalnenex.phone.phonerecovery.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";

    @Test
    public void md5RulesForTextSaltIterationsAndFiles() throws Exception {
        // Empty and null text both give an empty string, not the digest of empty input.
        assertEquals("", Md5Util.md5(""));
        assertEquals("", Md5Util.md5((String) null));
        assertEquals(MD5_ABC, Md5Util.md5("abc"));
        // a leading zero byte keeps its two hex digits
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
        // The salt is appended after the text, a null salt appends the word null, and empty text
        // stays empty whatever the salt.
        assertEquals(Md5Util.md5("abcsalt"), Md5Util.md5("abc", "salt"));
        assertEquals(Md5Util.md5("abcnull"), Md5Util.md5("abc", (String) null));
        assertEquals("", Md5Util.md5("", "salt"));
        // num = 3 hashes four times; num <= 1 hashes twice
        assertEquals(Md5Util.md5(Md5Util.md5(Md5Util.md5(MD5_ABC))), Md5Util.md5("abc", 3));
        // num 0 also hashes twice.
        assertEquals(Md5Util.md5(MD5_ABC), Md5Util.md5("abc", 0));
        assertEquals("", Md5Util.md5("", 3));

        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals(MD5_ABC, Md5Util.md5(file));
        assertEquals(MD5_ABC, Md5Util.niomd5(file));
        // A directory or a missing file gives an empty string instead of an exception.
        assertEquals("", Md5Util.md5(file.getParentFile()));
        assertEquals("", Md5Util.md5(new File(file.getPath() + ".missing")));
        assertEquals("", Md5Util.niomd5(new File(file.getPath() + ".missing")));
        file.delete();
    }

    @Test
    public void smsLogInfoPrintsItsSetFieldsAsJson() {
        SmsLogInfo info = new SmsLogInfo();
        info.setSendNumber("13800000001");
        info.setSendText("验证码 123456");
        info.setSendTime(1700000000000L);
        // The JSON keys come out as sendText, sendNumber, sendTime, not in the order the setters
        // ran.
        assertEquals("{\"sendText\":\"验证码 123456\",\"sendNumber\":\"13800000001\",\"sendTime\":1700000000000}", info.toString());
    }
}
