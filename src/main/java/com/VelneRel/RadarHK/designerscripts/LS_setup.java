/*
 * Scales the views at rate 0.3, then stretches clv1 across the full width with its top 41*scale
 * down.
 */
package com.VelneRel.RadarHK.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_setup {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
(views.get("clv1").vw).setWidth((int)(1d*width-(0)));
(views.get("clv1").vw).setTop((int)(41d*scale));
}
}
