/*
 * Draws one day of a recording schedule as a vertical timeline. Twelve white lines split the
 * height into equal rows, and each schedule entry paints a coloured bar whose top and bottom are
 * its start and end seconds, scaled against a 24-hour day. The width is split into four equal
 * columns, one for each recording type: general, motion, input alarm and analysis. setSchedules
 * stores the list and invalidates, onSizeChanged records the size, and onDraw uses both.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.webbean.HaiqoraVideoPlanInfo;

import app.common.util.DisplayUtils;

import java.util.List;

public class HaiqoraVideoPlanTimeView extends View {

    /**
     * 水平分隔线的数量
     */
    private int gridLines = 12;

    /**
     * One Paint is shared by every draw call, so each segment method sets its own colour before
     * drawing.
     */
    private Paint paint;
    //画布宽度
    private float viewWidth;
    //画布高度
    private float viewHeight;
    //线宽
    private float lineWidth;
    //绘制的矩形对象
    private RectF rect;

    //普通录像对应的颜色资源id
    private int colorGeneral = R.color.haiqora_color_green;

    //移动帧数侦测录像对应的颜色资源id
    private int colorMotion = R.color.haiqora_color_orange;

    //输入警告录像对应的颜色资源id
    private int colorInputAlarm = R.color.haiqora_color_red;

    //智能分析录像对应的颜色资源id
    private int colorAnalyAlarm = R.color.haiqora_color_purple;


    //请求返回的录像计划列表数据
    private List<HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> schedules;

    //一天的总秒数
    private int secondsPerDay = 24*3600;

    public HaiqoraVideoPlanTimeView(Context context) {
        super(context);
        initPaint();
    }

    public HaiqoraVideoPlanTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HaiqoraVideoPlanTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化畫筆，线宽，矩形对象等
     */
    private void initPaint(){
        //初始化畫筆
        lineWidth = DisplayUtils.dpToPx(getContext(),1);
        // FILL style is used for the segment rectangles; drawLine uses the stroke width set in
        // onDraw.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        //打开抗锯齿
        paint.setAntiAlias(true);
        rect = new RectF();
    }

    /**
     * 外部调用设置录像计划所对应的遍布视图中的高低色段
     * 该方法最后会调用invalidate方法，这样会导致最终会回调onDraw方法
     * @param schedulesToSet 录像计划JavaBean组合而成的列表数据
     */
    public void setSchedules(List<HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> schedulesToSet){
        this.schedules = schedulesToSet;
        invalidate();
    }
    /**
     * 记录视图的宽高
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change, both dimensions are 0, so nothing drawn is visible.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 重写onDraw方法
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0,0);
        // The grid colour and line width are set again on every draw because the segment methods
        // change the paint colour.
        paint.setColor(getResources().getColor(R.color.haiqora_color_color_white));//绘制分隔线
        paint.setStrokeWidth(lineWidth);

        //绘制间距
        float rowHeight = viewHeight/gridLines;
        // Lines are drawn at i times the row height, starting at 0. With a height of 240, lines
        // fall at 0, 20 and so on up to 220, so no line is drawn on the bottom edge.
        for (int i =0;i<gridLines;i++){
            float lineY = rowHeight*i;
            canvas.drawLine(0,lineY,viewWidth,lineY,paint);
        }
        // Without schedules, only the grid is drawn.
        if(schedules == null) return;
        try {
            // One entry can enable several types; each is drawn in its own column, so the bars
            // never cover each other.
            for (HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean schedule : schedules) {
                if(schedule.getEna_general() == 1){
                    drawGeneralSegment(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                }
                if(schedule.getEna_motion() == 1){
                    drawMotionSegment(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                }
                if(schedule.getEna_inputalarm() == 1){
                    drawInputAlarmSegment(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                }
                if(schedule.getEna_analyalarm() == 1){
                    drawAnalyzeSegment(schedule.getStart_time(), schedule.getEnd_time(), canvas);
                }
            }
        }catch(Exception exc){
            exc.printStackTrace();
        }


    }

    /**
     * 绘制一段普通录像所占的时间轴色段
     * @param start_time 录像起始秒数
     * @param end_time 录像结束秒数
     * @param canvas 画布
     */
    private void drawGeneralSegment(int start_time,int end_time,Canvas canvas){
        paint.setColor(getResources().getColor(colorGeneral));
        // With a height of 480, start 21600 and end 43200 give a bar from y 120 to y 240 in the
        // first quarter of the width.
        rect.set(0, ((float) start_time/(float) secondsPerDay) * viewHeight,viewWidth/4, ((float) end_time/(float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect,paint);
    }
    /**
     * 绘制一段移动帧数侦测录像所占的时间色段
     * @param start_time 录像起始秒数
     * @param end_time 录像结束秒数
     * @param canvas 画布
     */
    private void drawMotionSegment(int start_time,int end_time,Canvas canvas){
        paint.setColor(getResources().getColor(colorMotion));
        // Second column, from a quarter to half of the width.
        rect.set(viewWidth/4, ((float) start_time/(float) secondsPerDay) * viewHeight,viewWidth/2, ((float) end_time/(float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect,paint);
    }
    /**
     * 绘制一段输入警告录像所占的时间色段
     * @param start_time 录像起始秒数
     * @param end_time 录像结束秒数
     * @param canvas 画布
     */
    private void drawInputAlarmSegment(int start_time,int end_time,Canvas canvas){
        paint.setColor(getResources().getColor(colorInputAlarm));
        // Third column, from half to three quarters of the width.
        rect.set(viewWidth/2, ((float) start_time/(float) secondsPerDay) * viewHeight,viewWidth*3/4, ((float) end_time/(float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect,paint);
    }
    /**
     * 绘制一段智能分析录像所占的时间色段
     * @param start_time 录像起始秒数
     * @param end_time 录像结束秒数
     * @param canvas 画布
     */
    private void drawAnalyzeSegment(int start_time,int end_time,Canvas canvas){
        paint.setColor(getResources().getColor(colorAnalyAlarm));
        // Fourth column, from three quarters of the width to the right edge.
        rect.set((viewWidth * 3)/4, ((float) start_time/(float) secondsPerDay) * viewHeight,viewWidth, ((float) end_time/(float) secondsPerDay) * viewHeight);
        canvas.drawRect(rect,paint);
    }
}
