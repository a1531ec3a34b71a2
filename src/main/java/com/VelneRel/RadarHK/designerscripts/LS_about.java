/*
 * Scales the views, then stacks label2 3*scale below panel2 and label5 2*scale below label2,
 * stretching label5 to the screen bottom. For example, height 800, scale 1 and label2 ending at
 * 150 give label5 top 152 and height 648.
 */
package com.VelneRel.RadarHK.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_about {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
(views.get("label2").vw).setTop((int)((views.get("panel2").vw.getTop())+(views.get("panel2").vw.getHeight())+3d*scale));
(views.get("label5").vw).setTop((int)((views.get("label2").vw.getTop())+(views.get("label2").vw.getHeight())+2d*scale));
(views.get("label5").vw).setHeight((int)((1d*height)-((views.get("label2").vw.getTop())+(views.get("label2").vw.getHeight())+2d*scale)));
}
}
