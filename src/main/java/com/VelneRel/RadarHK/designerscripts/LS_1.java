/*
 * Lays out the main screen's views for the current width, height and scale. After uniform scaling,
 * it stretches the backgrounds and panels to full width and centres three views horizontally. It
 * right-aligns a row of labels at fixed offsets from the right edge and spreads six labels evenly
 * across the width. Positions are chained, so several views read the left, top, width or height of
 * a view set earlier in the same call, such as label_total from label_lite and label_refresh from
 * label_visit; reordering lines can make a view read a stale value. panel3 is placed at width plus
 * 1*scale, just past the right edge.
 */
package com.VelneRel.RadarHK.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_1 {

    /**
     * Each name looked up must be a key in views, because a missing key returns null and the .vw
     * access throws. Every double result is cast with (int), which truncates toward zero. Centring
     * uses width/2 minus half the view's width, so a 100-pixel view on a 400-pixel screen gets
     * left 150. The evenly spread row uses a gap of (width - 214*scale)/6: with width 400 and
     * scale 1 the gap is 31, so label4 starts 31 pixels after label1's right edge, and each later
     * label starts 31 after the one before it.
     */
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Sets the rate that scaleAll uses on the next line, so this call has to come first.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
(views.get("imageview1").vw).setLeft((int)(0));
(views.get("imageview1").vw).setWidth((int)((1d*width)-(0)));
(views.get("imageview1").vw).setTop((int)(0));
(views.get("imageview1").vw).setHeight((int)((1d*height)-(0)));
(views.get("label_me").vw).setLeft((int)((1d*width)/(double)2-(views.get("label_me").vw.getWidth())/2));
(views.get("radarprogress1").vw).setLeft((int)((1d*width)/(double)2-(views.get("radarprogress1").vw.getWidth())/2));
(views.get("imageview2").vw).setTop((int)(5d*scale));
(views.get("imageview2").vw).setLeft((int)(1d*scale));
(views.get("label_info_top").vw).setHeight((int)(200d*scale));
(views.get("label7").vw).setLeft((int)((1d*width)/(double)2-(views.get("label7").vw.getWidth())/2));
(views.get("label_lite").vw).setLeft((int)((1d*width)-130d*scale-(views.get("label_lite").vw.getWidth())));
(views.get("label_auto").vw).setLeft((int)((1d*width)-85d*scale-(views.get("label_auto").vw.getWidth())));
(views.get("label_audio").vw).setTop((int)(5d*scale));
(views.get("label_audio").vw).setLeft((int)((1d*width)-40d*scale-(views.get("label_audio").vw.getWidth())));
(views.get("label_more").vw).setLeft((int)((1d*width)-(views.get("label_more").vw.getWidth())));
(views.get("label_total").vw).setLeft((int)((views.get("label_lite").vw.getLeft())-5d*scale-(views.get("label_total").vw.getWidth())));
(views.get("label1").vw).setWidth((int)(30d*scale));
(views.get("label4").vw).setWidth((int)(30d*scale));
(views.get("label6").vw).setWidth((int)(30d*scale));
(views.get("label5").vw).setWidth((int)(30d*scale));
(views.get("label2").vw).setWidth((int)(30d*scale));
(views.get("label3").vw).setWidth((int)(30d*scale));
(views.get("label8").vw).setWidth((int)(30d*scale));
// each label follows the previous one, separated by an equal share of the free width
(views.get("label4").vw).setLeft((int)((views.get("label1").vw.getLeft()+views.get("label1").vw.getWidth())+((1d*width)-214d*scale)/(double)6));
(views.get("label6").vw).setLeft((int)((views.get("label4").vw.getLeft()+views.get("label4").vw.getWidth())+((1d*width)-214d*scale)/(double)6));
(views.get("label5").vw).setLeft((int)((views.get("label6").vw.getLeft()+views.get("label6").vw.getWidth())+((1d*width)-214d*scale)/(double)6));
(views.get("label2").vw).setLeft((int)((views.get("label5").vw.getLeft()+views.get("label5").vw.getWidth())+((1d*width)-214d*scale)/(double)6));
(views.get("label3").vw).setLeft((int)((views.get("label2").vw.getLeft()+views.get("label2").vw.getWidth())+((1d*width)-214d*scale)/(double)6));
(views.get("panel3").vw).setLeft((int)((1d*width)+1d*scale));
(views.get("panel4").vw).setLeft((int)(0));
(views.get("panel4").vw).setWidth((int)((1d*width)-(0)));
(views.get("panel4").vw).setTop((int)(0));
(views.get("panel5").vw).setWidth((int)((1d*width)-(0)));
(views.get("clv1").vw).setTop((int)((views.get("panel5").vw.getHeight())+1d*scale));
(views.get("clv1").vw).setWidth((int)((1d*width)-(0)));
(views.get("b4xseekbar_radar").vw).setLeft((int)((views.get("label_range").vw.getLeft()+views.get("label_range").vw.getWidth())+1d*scale));
(views.get("b4xseekbar_radar").vw).setWidth((int)((1d*width)-((views.get("label_range").vw.getLeft()+views.get("label_range").vw.getWidth())+1d*scale)));
(views.get("label_radar_ct").vw).setWidth((int)(0.99*width));
(views.get("label_radar_ct").vw).setLeft((int)(1d*scale));
(views.get("label_radar_type").vw).setWidth((int)(0.99*width));
(views.get("label_radar_type").vw).setLeft((int)(1d*scale));
(views.get("label_visit").vw).setTop((int)((views.get("panel4").vw.getTop()+views.get("panel4").vw.getHeight())+1d*scale));
(views.get("label_visit").vw).setLeft((int)(0.45*width));
(views.get("label_visit").vw).setWidth((int)((1d*width)-(0.45*width)));
(views.get("label_refresh").vw).setWidth((int)(0.45*width-(0)));
(views.get("label_refresh").vw).setTop((int)((views.get("label_visit").vw.getTop())));
}
}
