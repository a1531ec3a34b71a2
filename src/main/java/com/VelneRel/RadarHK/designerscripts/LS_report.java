/*
 * Scales the views and lays out four full-width lists that run down to a strip reserved at the
 * bottom. label2 fills that strip, and label3 to label5 are split into three columns. The strip
 * height depends on screen size; it is chosen once and reused through a string variable. Tops are
 * set again after the branch, so clv1 and clv2 start at 226*scale while clv3 and clv4 end at
 * 82*scale.
 */
package com.VelneRel.RadarHK.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_report {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
(views.get("clv1").vw).setWidth((int)(1d*width-(0)));
(views.get("clv1").vw).setTop((int)(226d*scale));
(views.get("clv2").vw).setWidth((int)(1d*width-(0)));
(views.get("clv2").vw).setTop((int)(226d*scale));
(views.get("clv3").vw).setWidth((int)(1d*width-(0)));
(views.get("clv3").vw).setTop((int)(185d*scale));
(views.get("clv4").vw).setWidth((int)(1d*width-(0)));
(views.get("clv4").vw).setTop((int)(185d*scale));
// space reserved at the bottom, larger on bigger screens
String _dialog_seekbar_bottentspace;
// The strip value is turned into a string and parsed back with Double.parseDouble at each use.
// With height 800, scale 1 and a screen below 6.5, clv1 is 800-55-226 = 519 tall and clv3 is
// 800-55-82 = 663. label2 is 53 tall with top 747, and the later height reassignment computes
// 800-747 = 53 again.
if (LayoutBuilder.getScreenSize()<6.5) { 
_dialog_seekbar_bottentspace = BA.NumberToString(55d*scale);
 }else {
_dialog_seekbar_bottentspace = BA.NumberToString(95d*scale);
 };
(views.get("clv1").vw).setTop((int)(226d*scale));
(views.get("clv1").vw).setHeight((int)((1d*height)-Double.parseDouble(_dialog_seekbar_bottentspace)-(226d*scale)));
(views.get("clv2").vw).setTop((int)(226d*scale));
(views.get("clv2").vw).setHeight((int)((1d*height)-Double.parseDouble(_dialog_seekbar_bottentspace)-(226d*scale)));
(views.get("clv3").vw).setTop((int)(82d*scale));
(views.get("clv3").vw).setHeight((int)((1d*height)-Double.parseDouble(_dialog_seekbar_bottentspace)-(82d*scale)));
(views.get("clv4").vw).setTop((int)(82d*scale));
(views.get("clv4").vw).setHeight((int)((1d*height)-Double.parseDouble(_dialog_seekbar_bottentspace)-(82d*scale)));
(views.get("label2").vw).setHeight((int)(Double.parseDouble(_dialog_seekbar_bottentspace)-2d*scale));
(views.get("label2").vw).setLeft((int)(0));
(views.get("label2").vw).setWidth((int)((1d*width)-(0)));
(views.get("label2").vw).setTop((int)((1d*height)-(views.get("label2").vw.getHeight())));
(views.get("label2").vw).setHeight((int)((1d*height)-((1d*height)-(views.get("label2").vw.getHeight()))));
(views.get("label3").vw).setLeft((int)(0));
(views.get("label3").vw).setWidth((int)((0.33*width)-(0)));
(views.get("label4").vw).setLeft((int)(0.34*width));
(views.get("label4").vw).setWidth((int)((0.66*width)-(0.34*width)));
(views.get("label5").vw).setLeft((int)(0.67*width));
(views.get("label5").vw).setWidth((int)((1d*width)-(0.67*width)));
}
}
