/*
 * Scales the views, then splits the width into two rows of three columns. panel1 goes 1*scale
 * below panel4 and is stretched to the bottom, progressbar1 is centred using panel1's height
 * rather than its top, and the full-width panel_tappx is pinned to the bottom edge.
 */
package com.VelneRel.RadarHK.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_help {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// With width 400, label3 gets left 0 and width 132, label4 left 136 and width 128, and label2 left
// 268 and width 132, leaving 4-pixel gaps. The second row uses 0.32 and 0.68 instead, so its gaps
// are wider.
LayoutBuilder.scaleAll(views);
(views.get("label1").vw).setWidth((int)(1d*width-5d*scale));
(views.get("label3").vw).setLeft((int)(0));
(views.get("label3").vw).setWidth((int)((0.33*width)-(0)));
(views.get("label4").vw).setLeft((int)(0.34*width));
(views.get("label4").vw).setWidth((int)((0.66*width)-(0.34*width)));
(views.get("label2").vw).setLeft((int)(0.67*width));
(views.get("label2").vw).setWidth((int)((1d*width)-(0.67*width)));
(views.get("label5").vw).setLeft((int)(0));
(views.get("label5").vw).setWidth((int)((0.32*width)-(0)));
(views.get("label6").vw).setLeft((int)(0.34*width));
(views.get("label6").vw).setWidth((int)((0.66*width)-(0.34*width)));
(views.get("label7").vw).setLeft((int)(0.68*width));
(views.get("label7").vw).setWidth((int)((1d*width)-(0.68*width)));
(views.get("panel1").vw).setTop((int)((views.get("panel4").vw.getTop())+(views.get("panel4").vw.getHeight())+1d*scale));
(views.get("panel1").vw).setHeight((int)((1d*height)-(views.get("panel1").vw.getTop())));
(views.get("progressbar1").vw).setTop((int)((views.get("panel1").vw.getHeight())/(double)2-(views.get("progressbar1").vw.getHeight())/2));
(views.get("progressbar1").vw).setLeft((int)(0.5*width-(views.get("progressbar1").vw.getWidth())/2));
(views.get("panel_tappx").vw).setLeft((int)(0));
(views.get("panel_tappx").vw).setWidth((int)((1d*width)-(0)));
(views.get("panel_tappx").vw).setTop((int)((1d*height)-(views.get("panel_tappx").vw.getHeight())));
}
}
