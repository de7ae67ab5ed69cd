/*
 * Makes a four-character code when created and on each refreshCode, and draws its characters one
 * per quarter of the view's width.
 */
package com.valdera.jz.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws a random 4-character code that the register screen asks the user to type.
 */
public class AuthCodeView extends View {
    private static final String CHARS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public AuthCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        refreshCode();
    }

    public String getAuthCode() {
        return code;
    }

    public void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        // Redraws, so the new code shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes follow the view. For a 200×50 view: text size 30, cells 50 wide, characters at x
        // 12.5, 62.5, 112.5 and 162.5, baseline at 35.
        paint.setTextSize(getHeight() * 0.6f);
        float step = getWidth() / 4f;
        for (int i = 0; i < 4; i++) {
            canvas.drawText(code, i, i + 1, step * i + step / 4, getHeight() * 0.7f, paint);
        }
    }
}
