/*
 * Builds a random four-character picture code on a 200 by 80 bitmap and keeps its text for a later
 * check against user input. getInstance hands out one lazily created instance, which holds the
 * Random and the code. getCode returns null until createBitmap has run once, and each later
 * createBitmap replaces the code.
 */
package com.zalnenex.phone.phonerecovery.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 描述：图片验证码，createBitmap 生成新的随机码并画出，getCode 返回最后画出的码
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200, HEIGHT = 80, LENGTH = 4;
    private static CodeUtils instance;
    private final Random random = new Random();
    private String code;

    public static CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 230));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters are placed 44 px apart starting at x 20, so the four land at 20, 64, 108
            // and 152. The baseline varies from 55 to 69 inside the 80 px height. Colour channels
            // stay below 150, which keeps the glyphs darker than the 230 grey background.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 44, 55 + random.nextInt(15), paint);
        }
        // 干扰线
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
