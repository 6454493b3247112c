/*
 * Progress bar that draws its progress as a percentage label centred over the bar. setProgress
 * formats the label, initPaint rebuilds the Paint whenever the font colour or size changes, and
 * onDraw measures and draws the label on top of the standard bar.
 */
package com.dranonia.fabao.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgress extends ProgressBar
{
    private int fontColor = Color.BLUE;
    private float fontSize = 35f;
    String text;
    Paint paint;
    public int getFontColor()
    {
        return fontColor;
    }

    public void setFontColor(int color)
    {
        this.fontColor = color;
        initPaint();
    }

    public float getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(float fontSize)
    {
        this.fontSize = fontSize;
        initPaint();
    }

    public MyProgress(Context context)
    {
        super(context);
        initPaint();
    }

    public MyProgress(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public MyProgress(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        // The label is computed before the super call, so the new text is ready when the bar
        // updates.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Rect rect = new Rect();
        rect.set(rect.centerX(), rect.centerY()-30, rect.centerX()+rect.width(), rect.centerY()+rect.height());
     
        paint.getTextBounds(text, 0, text.length(), rect);
        // Subtracting the centre of the text bounds places the centre of the label on the centre
        // of the view.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(text, x, y, paint);
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setColor(fontColor);
        paint.setTextSize(fontSize);
    }

    private void setText(int progress)
    {
        // Integer division gives a whole percentage; for example, 37 of a max of 120 gives
        // 3700/120 = 30%. A max of 0 throws ArithmeticException.
        int i = (progress * 100) / this.getMax();
        text = String.valueOf(String.valueOf(i)) + "%";
    }
}
