/*
 * Lays out three lists and two panels: clv3, panel2 and panel4 run from 82*scale to the bottom,
 * clv2 takes panel4's full height, and the image views take panel2's and panel4's heights. Below
 * label2 it stacks edittext1, label12 and edittext2. Three equal labels get tops at panel2's
 * height minus 5*scale minus their own height, label14 is centred between edittext2 and those
 * labels, and clv1 is fitted between edittext1 and label6. Each step reads values set by earlier
 * lines, so panel heights must come before the labels, and the labels before label14 and clv1.
 */
package com.VelneRel.RadarHK.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_visit {

    /**
     * label14's top is edittext2's bottom plus half the leftover gap. With edittext2 ending at
     * 200, label7's top at 400 and label14 40 tall, the top is 200 + (400-200-40)/2 = 280. clv1's
     * height is label6's top minus 5*scale minus edittext1's bottom, for example 400 - 5 - 150 =
     * 245 with scale 1.
     */
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Has to precede scaleAll, which scales by this rate.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
(views.get("clv1").vw).setWidth((int)(1d*width-(0)));
(views.get("clv2").vw).setWidth((int)(1d*width-(0)));
(views.get("clv3").vw).setWidth((int)(1d*width-(0)));
(views.get("clv3").vw).setTop((int)(82d*scale));
(views.get("clv3").vw).setHeight((int)((1d*height)-(82d*scale)));
(views.get("panel2").vw).setTop((int)(82d*scale));
(views.get("panel2").vw).setHeight((int)((1d*height)-(82d*scale)));
(views.get("panel4").vw).setTop((int)(82d*scale));
(views.get("panel4").vw).setHeight((int)((1d*height)-(82d*scale)));
(views.get("clv2").vw).setTop((int)(0d*scale));
(views.get("clv2").vw).setHeight((int)((views.get("panel4").vw.getHeight())-(0d*scale)));
(views.get("label3").vw).setLeft((int)(0));
(views.get("label3").vw).setWidth((int)((0.32*width)-(0)));
(views.get("label4").vw).setLeft((int)(0.33*width));
(views.get("label4").vw).setWidth((int)((0.65*width)-(0.33*width)));
(views.get("label5").vw).setLeft((int)(0.67*width));
(views.get("label5").vw).setWidth((int)((1d*width)-(0.67*width)));
(views.get("label9").vw).setLeft((int)(0.88*width));
(views.get("label9").vw).setWidth((int)((1d*width)-(0.88*width)));
(views.get("label2").vw).setWidth((int)((1d*width)-(0)));
(views.get("label16").vw).setWidth((int)(0.45*width));
(views.get("label16").vw).setLeft((int)(0.45*width));
(views.get("label16").vw).setWidth((int)((1d*width)-(0.45*width)));
(views.get("edittext1").vw).setTop((int)((views.get("label2").vw.getTop())+(views.get("label2").vw.getHeight())));
(views.get("edittext1").vw).setLeft((int)((2d*scale)));
(views.get("edittext1").vw).setWidth((int)(0.99*width-(2d*scale)));
(views.get("label12").vw).setTop((int)((views.get("edittext1").vw.getTop())+(views.get("edittext1").vw.getHeight())));
(views.get("label12").vw).setWidth((int)((1d*width)-(0)));
(views.get("edittext2").vw).setTop((int)((views.get("label12").vw.getTop())+(views.get("label12").vw.getHeight())));
(views.get("edittext2").vw).setLeft((int)(2d*scale));
(views.get("edittext2").vw).setWidth((int)(0.99*width-(2d*scale)));
// three equal-width labels in a row with 5dip gaps
String _arrow;
// The width minus three 5*scale gaps is split three ways. With width 360 and scale 1, each label
// is 115 wide at lefts 5, 125 and 245, so label8 ends exactly at 360.
_arrow = BA.NumberToString((1d*width-15d*scale)/(double)3);
(views.get("label6").vw).setWidth((int)((Double.parseDouble(_arrow))-(0)));
(views.get("label7").vw).setWidth((int)((Double.parseDouble(_arrow))-(0)));
(views.get("label8").vw).setWidth((int)((Double.parseDouble(_arrow))-(0)));
(views.get("label6").vw).setLeft((int)(5d*scale));
(views.get("label7").vw).setLeft((int)(5d*scale+5d*scale+Double.parseDouble(_arrow)));
(views.get("label8").vw).setLeft((int)(15d*scale+Double.parseDouble(_arrow)+Double.parseDouble(_arrow)));
(views.get("label6").vw).setTop((int)((views.get("panel2").vw.getHeight())-5d*scale-(views.get("label6").vw.getHeight())));
(views.get("label7").vw).setTop((int)((views.get("panel2").vw.getHeight())-5d*scale-(views.get("label7").vw.getHeight())));
(views.get("label8").vw).setTop((int)((views.get("panel2").vw.getHeight())-5d*scale-(views.get("label8").vw.getHeight())));
(views.get("label14").vw).setTop((int)((views.get("edittext2").vw.getTop())+(views.get("edittext2").vw.getHeight())+((views.get("label7").vw.getTop())-(views.get("edittext2").vw.getTop()+views.get("edittext2").vw.getHeight())-(views.get("label14").vw.getHeight()))/(double)2));
(views.get("progressbar1").vw).setLeft((int)((1d*width)/(double)2-(views.get("progressbar1").vw.getWidth())/2));
(views.get("progressbar1").vw).setTop((int)(0.4*height-(views.get("progressbar1").vw.getHeight())/2));
(views.get("imageview1").vw).setLeft((int)(0));
(views.get("imageview1").vw).setWidth((int)((1d*width)-(0)));
(views.get("imageview1").vw).setTop((int)(0));
(views.get("imageview1").vw).setHeight((int)((views.get("panel2").vw.getHeight())-(0)));
(views.get("imageview2").vw).setLeft((int)(0));
(views.get("imageview2").vw).setWidth((int)((1d*width)-(0)));
(views.get("imageview2").vw).setTop((int)(0));
(views.get("imageview2").vw).setHeight((int)((views.get("panel4").vw.getHeight())-(0)));
(views.get("clv1").vw).setTop((int)((views.get("edittext1").vw.getTop())+(views.get("edittext1").vw.getHeight())));
(views.get("clv1").vw).setHeight((int)((views.get("label6").vw.getTop())-5d*scale-((views.get("edittext1").vw.getTop())+(views.get("edittext1").vw.getHeight()))));
}
}
