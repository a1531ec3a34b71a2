/*
 * Scales the views at rate 0.3, then puts panel2's left edge at label1's horizontal midpoint with
 * its bottom 3*scale above label1's top. It also centres label_total on 35% of the width and moves
 * panel3 just past the right edge.
 */
package com.VelneRel.RadarHK.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_2 {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// panel2 sits just above the middle of label1
(views.get("panel2").vw).setLeft((int)((views.get("label1").vw.getLeft())+(views.get("label1").vw.getWidth())/(double)2));
(views.get("panel2").vw).setTop((int)((views.get("label1").vw.getTop())-3d*scale-(views.get("panel2").vw.getHeight())));
(views.get("label_total").vw).setLeft((int)(0.35*width-(views.get("label_total").vw.getWidth())/2));
(views.get("panel3").vw).setLeft((int)((1d*width)+1d*scale));
}
}
